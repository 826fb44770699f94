/*
 * Posts a single high-priority notification with a title and a message that expands to full text.
 * When asked, tapping it opens StartScreenActivity. On API 26 and up, the code first registers a
 * channel whose id must equal the builder's channel id. Errors are printed and swallowed.
 */
package app.alarm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.vellator.mnemonist_numbers.R
import com.vellator.mnemonist_numbers.main.StartScreenActivity

class NotificationHelper {
    companion object Notifier {
        fun showNotification(
            context: Context,
            title: String,
            message: String,
            icon: Int,
            openApp: Boolean
        ) {
            try {
                // This channel id string also appears in the NotificationChannel and setChannelId
                // calls below. All three must stay identical, or the notification is posted to a
                // channel that doesn't exist.
                val builder = NotificationCompat.Builder(context, "MNEMONIST_NOTIFICATION")
                builder.setSmallIcon(icon)
                builder.setContentTitle(title)
                builder.setContentText(message)
                // The notification is removed once the user taps it.
                builder.setAutoCancel(true)
                // BigTextStyle shows the whole message when expanded; setContentText alone shows a
                // single truncated line.
                val style = NotificationCompat.BigTextStyle()
                style.bigText(message)
                builder.setStyle(style)
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                // If openApp is false, no content intent is set, so tapping only dismisses the
                // notification.
                if (openApp) {
                    val resultIntent = Intent(context, StartScreenActivity::class.java)
                    // NEW_TASK is needed because the context may not be an activity. CLEAR_TOP
                    // reuses an existing StartScreenActivity and closes the activities above it.
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    builder.setContentIntent(
                        PendingIntent.getActivity(
                            context,
                            0,
                            resultIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                        )
                    )
                }

                val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // Channels exist only from API 26. Registering the same id on every call is
                // allowed: an existing channel keeps its user-changed settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val mChannel = NotificationChannel("MNEMONIST_NOTIFICATION", "MNEMONIST_CHANNEL", importance)
                    mChannel.enableLights(true)
                    mChannel.lightColor = ContextCompat.getColor(context, R.color.colorAccent)
                    mChannel.enableVibration(true)

                    builder.setChannelId("MNEMONIST_NOTIFICATION")
                    mNotificationManager.createNotificationChannel(mChannel)
                }

                // The fixed id 0 means each new notification replaces the previous one instead of
                // stacking.
                mNotificationManager.notify(0, builder.build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
