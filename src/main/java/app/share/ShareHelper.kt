/*
 * Opens the app's store page, the email composer, or any link through implicit intents. Failures
 * are caught, and the user sees a toast where the code shows one.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import app.toast.showToast
import com.vellator.mnemonist_numbers.R

class ShareHelper {
    companion object ShareActions {
        fun Context.getPlayMarketLink(): String {
            // Web page for this package, used when no app handles the market URI.
            return "https://play.google.com/store/apps/details?id=${packageName}"
        }

        fun openPlayMarket(context: Context?) {
            // A null context makes this a no-op.
            if (context != null) {
                // The store app is tried first. If it throws, for example because no activity
                // handles the market scheme, the web page opens instead.
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${context.packageName}")
                        )
                    )
                } catch (e: Exception) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(context.getPlayMarketLink())
                        )
                    )
                }
            }
        }

        /**
         * Uses all of sendEmail's defaults: the fixed recipient, the app name as subject, and no
         * attachment.
         */
        fun sendFeedbackEmail(context: Context) {
            sendEmail(context)
        }

        fun sendEmail(
            context: Context,
            emailTo: Array<String> = arrayOf("feedback@app.example"),
            @StringRes subjectResId: Int = R.string.app_name,
            fileUri: Uri = Uri.EMPTY
        ) {
            try {
                val emailIntent = Intent(Intent.ACTION_SEND)
                // This lets the chosen email app read the attached content URI.
                emailIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                // This MIME type limits the chooser mostly to email clients.
                emailIntent.type = "message/rfc822"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, emailTo)
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(subjectResId))
                // Uri.EMPTY is the default that means no attachment, so EXTRA_STREAM is added only
                // for a real file.
                if (fileUri != Uri.EMPTY) {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                }
                context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.chooser_email_title)))
            } catch (e: Exception) {
                e.printStackTrace()
                // The error toast replaces the chooser when no activity can be started.
                showToast(context, R.string.error_chooser_email)
            }
        }

        fun openLink(context: Context?, link: String) {
            if (context != null) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(link)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    showToast(context, R.string.error)
                }
            }
        }
    }
}
