/*
 * Builds and immediately shows a themed alert with one message and one positive button, and
 * returns the shown dialog so the caller can dismiss it later; the message and button text are
 * string resource ids.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.vellator.mnemonist_numbers.R;

public class AlertDialogs {

    public static AlertDialog showConfirmDialog(
            Context context,
            int message,
            int buttonTitle,
            DialogInterface.OnClickListener listener
    ) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(buttonTitle, listener);
        final AlertDialog dialog = alertDialogBuilder.create();
        if (dialog.getWindow() != null) {
            // Applied after create() but before show(), so the window already carries this
            // animation style when it is first displayed.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        }
        dialog.show();
        return dialog;
    }

}
