/*
 * Adds system-bar insets on top of a view's own padding. The padding is recorded once, before the
 * listener is installed, and every later inset dispatch adds the current insets to that stored
 * value, so repeated dispatches never accumulate. An insets request is then made, or postponed
 * until the view is attached.
 */
@file:JvmName("WindowInsetsKt")

package app.insets

import android.annotation.TargetApi
import android.os.Build
import android.view.View
import android.view.WindowInsets

@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
fun View.doOnApplyWindowInsets(
    f: (view: View, insets: WindowInsets, initialPadding: InitialPadding) -> Unit
) {
    // This value is read once. If padding were read inside the listener, each dispatch would add
    // insets to already-inset padding.
    val initialPadding = readPadding()

    setOnApplyWindowInsetsListener { v, insets ->
        f(v, insets, initialPadding)
        // Returning the insets unconsumed lets other views in the hierarchy still receive them.
        insets
    }

    requestInsetsWhenAttached()
}

private fun View.readPadding(): InitialPadding {
    return InitialPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
}

// Insets are only dispatched to attached views, so the request waits until the view is attached.
@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
private fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself, so the request runs only on the first attach.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        }
        addOnAttachStateChangeListener(listener)
    }
}

@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
fun View.applySystemWindows(
    left: Boolean,
    top: Boolean,
    right: Boolean,
    bottom: Boolean
) {
    doOnApplyWindowInsets { v, insets, initialPadding ->
        val leftPadding = if (left) insets.systemWindowInsetLeft else 0
        val topPadding = if (top) insets.systemWindowInsetTop else 0
        val rightPadding = if (right) insets.systemWindowInsetRight else 0
        val bottomPadding = if (bottom) insets.systemWindowInsetBottom else 0

        v.setPadding(
                initialPadding.left + leftPadding,
                initialPadding.top + topPadding,
                initialPadding.right + rightPadding,
                initialPadding.bottom + bottomPadding
            )
    }
}

fun applySystemInsets(view: View) {
    // The inset listener API is used only from Lollipop on; older versions keep their padding
    // unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        view.applySystemWindows(
            left = true,
            top = true,
            right = true,
            bottom = true
        )
    }
}
