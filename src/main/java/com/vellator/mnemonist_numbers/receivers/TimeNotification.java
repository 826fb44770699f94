/*
 * Handles both the scheduled reminder alarm and device boot broadcasts. When reminders are
 * enabled, a boot only reschedules the alarm. A reminder shows a notification if at least one day
 * has passed since the last level, then schedules the next alarm. settings and daysSinceLastLevel
 * are fields assigned in onReceive and read by the helpers, so they must be set before those
 * helpers run.
 */
package com.vellator.mnemonist_numbers.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellator.mnemonist_numbers.R;

import app.core.AppSettings;
import app.alarm.AlarmScheduler;
import app.alarm.NotificationHelper;

public class TimeNotification extends BroadcastReceiver {
    private int daysSinceLastLevel;
    private AppSettings settings;

    private boolean isBootAction(Intent intent) {
        final String action = intent.getAction();
        // Matches the standard boot action and also the reboot and quick-boot power-on variants.
        return Intent.ACTION_BOOT_COMPLETED.equals(action)
                || "android.intent.action.REBOOT".equals(action)
                || "android.intent.action.QUICKBOOT_POWERON".equals(action)
                || "com.htc.intent.action.QUICKBOOT_POWERON".equals(action);
    }

    private void scheduleNextAlarm(Context context) {
        AlarmScheduler.INSTANCE.scheduleAlarm(context, settings.getNotificationTime().getTimeInMillis());
    }

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
        try {
            settings = new AppSettings(context);
            // With reminders disabled, nothing is shown and no new alarm is scheduled, so the
            // alarm chain stops here.
            if (!settings.isNotificationEnabled()) return;

            if (isBootAction(intent)) {
                scheduleNextAlarm(context);
                return;
            }

            // The cast truncates the long day count to int.
            daysSinceLastLevel = (int) settings.getDaysSinceLastLevel();

            // A count of zero skips the notification, but the alarm is still rescheduled below.
            if (daysSinceLastLevel > 0) {
                NotificationHelper.Notifier.showNotification(
                        context,
                        context.getString(R.string.notify_content_title),
                        buildNotificationText(context),
                        R.drawable.ic_notification,
                        true
                );
            }
            scheduleNextAlarm(context);
        } catch (Exception e) {
            // Any exception is only printed, and in that case the next alarm is not scheduled.
            e.printStackTrace();
        }
    }

    private String buildNotificationText(Context context) {
        // For example, 3 days gives the generic text, while 7 days gives the formatted text with 7
        // filled in.
        if (daysSinceLastLevel >= 5) {
            return context.getResources().getString(R.string.text_notification_last_days, daysSinceLastLevel);
        }
        return context.getString(R.string.text_notification);
    }
}
