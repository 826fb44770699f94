/*
 * Shows a loading dialog that cannot be cancelled while a rewarded ad loads. The context must
 * implement RewardAdController, or construction throws ClassCastException. show() checks the
 * network, registers the ad listener, asks for a load, and then shows the dialog. When the ad
 * loads, the listener asks the controller to show it and closes the dialog. When loading fails, it
 * closes the dialog and shows a toast for the error code. Every dismissal removes the listener
 * again.
 */
package dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import app.core.NetworkMonitor
import app.toast.showToast

import com.vellator.mnemonist_numbers.R
import com.vellator.mnemonist_numbers.main.ads.RewardAdController
import com.vellator.mnemonist_numbers.main.ads.RewardAdListenerAdapter

@SuppressLint("InflateParams")
class RewardedVideoDialog(context: Context) : BaseDialog(context) {

    private val callback = context as RewardAdController

    private val networkMonitor = NetworkMonitor(context)

    /**
     * A single listener instance is kept so that addListener and removeListener refer to the same
     * object.
     */
    private val adListener = object : RewardAdListenerAdapter() {

        override fun onAdLoaded() {
            callback.showAd()
            // Dismissing here fires the dismiss listener, which unregisters adListener after the
            // ad is shown.
            dismiss()
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            dismiss()
            showAdError(errorCode)
        }
    }

    override fun show() {
        if (!isCreated) {
            create()
        }
        if (!dialog.isShowing) {
            // Without a network, nothing is loaded and the dialog stays hidden; the user only sees
            // a toast.
            if (networkMonitor.isNetworkAvailable()) {
                with(callback) {
                    addListener(adListener)
                    loadAd()
                }
                dialog.show()
            } else {
                showToast(R.string.error_no_network_connection)
            }
        }
    }

    private fun showToast(resId: Int) {
        showToast(context, resId)
    }

    override fun configure(builder: AlertDialog.Builder) {
        val view = inflateView(R.layout.dialog_loading_rewarded_video_ad)
        builder.setView(view)
        // Because the dialog cannot be cancelled, back presses and outside taps leave it open.
        // Only the cancel button or an ad result closes it.
        builder.setCancelable(false)

        with(view) {
            findViewById<AppCompatButton>(R.id.buttonCancel).setOnClickListener { dismiss() }
        }

        // The ad listener is removed each time the dialog closes, however it was closed.
        builder.setOnDismissListener(DialogInterface.OnDismissListener {
            callback.removeListener(adListener)
        })
    }

    // Maps the ad failure code to a message
    private fun showAdError(errorCode: Int) = with(context) {
        // Codes 0 to 3 get their own messages. Any other code, such as 5, falls back to the
        // unknown-error text.
        showToast(
                when(errorCode) {
                    0 -> R.string.ads_error_internal
                    1 -> R.string.ads_error_invalid_request
                    2 -> R.string.ads_error_network
                    3 -> R.string.ads_error_no_fill
                    else -> R.string.error_unknown_error
                })
    }
}
