/*
 * Shows long-duration toasts from string resources and tries to centre their text.
 */
@file:JvmName("ToastKt")

package app.toast

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Kept as a shorter name; every toast goes through the centred variant.
 */
fun showToast(context: Context, @StringRes messageResId: Int) {
    showCenteredToast(context, messageResId)
}

fun showCenteredToast(context: Context, @StringRes messageResId: Int) {
    val toast = Toast.makeText(context, messageResId, Toast.LENGTH_LONG)
    // If the toast exposes no view, the text keeps its default alignment.
    val messageTextView = toast.view?.findViewById<TextView>(android.R.id.message)
    messageTextView?.apply {
        gravity = Gravity.CENTER
    }
    toast.show()
}
