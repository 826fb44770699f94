/*
 * Schedules and cancels one wake-up alarm that sends a broadcast to TimeNotification. Both methods
 * build the same broadcast PendingIntent (same component, request code 0), so cancelAlarm clears
 * whatever scheduleAlarm set. Any exception is printed and swallowed, and a missing AlarmManager
 * makes both calls do nothing, so callers get no sign of failure.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.vellator.mnemonist_numbers.receivers.TimeNotification

object AlarmScheduler {
    fun scheduleAlarm(context: Context, triggerAtMillis: Long) {
        try {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            val intent = Intent(context, TimeNotification::class.java)
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            // Clearing the earlier alarm first means only one pending alarm exists at a time.
            alarmManager?.cancel(pendingIntent)
            // From API 23 on, setAndAllowWhileIdle lets the alarm fire during Doze; older versions
            // use plain set. RTC_WAKEUP treats triggerAtMillis as wall-clock epoch milliseconds
            // and wakes the device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager?.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
            } else {
                alarmManager?.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancelAlarm(context: Context) {
        try {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val intent = Intent(context, TimeNotification::class.java)
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            alarmManager?.cancel(pendingIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
