/*
 * Fills the base dialog with the closed-level title and message. The positive button has no
 * listener and only closes the dialog, while the negative button runs onUnlockClick before the
 * dialog closes.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.vellator.mnemonist_numbers.R

class UnlockLevelDialog(
        context: Context,
        private val onUnlockClick: () -> Unit)
    : BaseDialog(context) {

    override fun configure(builder: AlertDialog.Builder) {
        builder.setTitle(R.string.dialog_closed_level_title)
        builder.setMessage(R.string.dialog_closed_level_message)
        builder.setPositiveButton(R.string.dialod_closed_level_positive_button, null)
        builder.setNegativeButton(R.string.dialod_closed_level_negative_button, DialogInterface.OnClickListener { _, _ ->
            onUnlockClick()
        })
    }
}
