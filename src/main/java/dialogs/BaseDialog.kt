/*
 * Builds an AlertDialog once, lazily. create() gets a builder from createBuilder(), lets the
 * subclass fill it in configure(), then stores the result. show() creates the dialog on first use
 * and shows it only if it is not already showing. dismiss() does nothing before creation or while
 * the dialog is hidden.
 */
package dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.vellator.mnemonist_numbers.R

abstract class BaseDialog(protected val context: Context) {

    /**
     * Reading this before create() throws UninitializedPropertyAccessException, which is why
     * dismiss() checks isCreated first.
     */
    protected lateinit var dialog: AlertDialog
    var isCreated = false
        private set

    open fun show() {
        if (!isCreated) {
            create()
        }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    open fun dismiss() {
        if (isCreated && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    protected fun inflateView(resId: Int): View {
        return LayoutInflater.from(context).inflate(resId, null)
    }

    fun create() {
        if (!isCreated) {
            val builder = createBuilder()
            configure(builder)
            dialog = builder.create()
            // If the window is null, the safe calls skip setting the animation style.
            dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
            isCreated = true
        }
    }

    protected abstract fun configure(builder: AlertDialog.Builder)

    protected open fun createBuilder(): AlertDialog.Builder {
        return AlertDialog.Builder(context, R.style.DialogTheme)
    }
}
