/*
 * Fills the base dialog with a title, a message and two buttons: the positive button runs buyClick
 * and the negative button runs adsClick. AlertDialog buttons also dismiss the dialog after their
 * listener runs.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.vellator.mnemonist_numbers.R

class CustomLevelDialog(
        context: Context,
        private val buyClick: () -> Unit,
        private val adsClick: () -> Unit)
    : BaseDialog(context) {

    override fun configure(builder: AlertDialog.Builder) {
        builder.setTitle(R.string.dialog_custom_level_title)
        builder.setMessage(R.string.dialog_custom_level_comment)
        builder.setPositiveButton(R.string.dialog_custom_level_button_buy, DialogInterface.OnClickListener { _, _ ->
            buyClick()
        })
        builder.setNegativeButton(R.string.dialog_custom_level_button_ads, DialogInterface.OnClickListener { _, _ ->
            adsClick()
        })
    }
}
