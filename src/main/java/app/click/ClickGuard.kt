@file:JvmName("ClickGuardKt")

package app.click

import android.view.View

fun View.preventMultiClick() {
    // Makes the view unclickable for half a second to prevent multi click.
    isClickable = false

    // Any clickable state set elsewhere within the next 500 ms is overwritten when this runs.
    postDelayed({
        isClickable = true
    }, 500)
}
