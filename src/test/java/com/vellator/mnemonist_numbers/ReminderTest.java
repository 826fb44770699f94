/*
 * Robolectric tests of the daily reminder. They write the last-level date straight into the
 * default shared preferences, send the boot broadcast or the TimeNotification broadcast, and drain
 * the main looper. They then read what the app's receiver scheduled or posted through the shadow
 * alarm and notification managers. Broadcasts run only when the looper is idled, so every send is
 * followed by idleMainLooper before anything is checked.
 */
package com.vellator.mnemonist_numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.vellator.mnemonist_numbers.main.StartScreenActivity;
import com.vellator.mnemonist_numbers.receivers.TimeNotification;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import app.core.AppSettings;

/** The daily reminder, through the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppSettings settings = new AppSettings(app);
    /**
     * The shadows wrap the application's own system services, so they see every alarm and
     * notification the receiver creates.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final ShadowNotificationManager notifications =
            shadowOf(app.getSystemService(NotificationManager.class));

    @Test
    public void bootReschedulesAndTheAlarmRemindsAfterDaysAwayAndSchedulesTheNext() throws Exception {
        // Six days since the last level, so the reminder must use the counted text with 6 further
        // down.
        lastLevelDaysAgo(6);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // Boot only schedules: nothing is posted until the alarm itself fires.
        assertEquals(0, notifications.size());
        // getNextScheduledAlarm takes the alarm out of the shadow's queue, so the peek at the end
        // of the test sees only an alarm scheduled after this one fired.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm(); // it fires
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue("may fire while idle", alarm.isAllowWhileIdle());
        // Compared in whole seconds, so millisecond differences between the two computations of
        // the next 19:00 do not fail the test.
        assertEquals(settings.getNotificationTime().getTimeInMillis() / 1000,
                alarm.getTriggerAtMs() / 1000); // next 19:00

        // Sending the stored PendingIntent delivers the broadcast the way the system would when
        // the alarm goes off.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        Notification shown = notifications.getNotification(0);
        assertEquals("MNEMONIST_NOTIFICATION", shown.getChannelId());
        assertNotNull(app.getSystemService(NotificationManager.class)
                .getNotificationChannel("MNEMONIST_NOTIFICATION"));
        assertEquals(app.getString(R.string.notify_content_title),
                shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.text_notification_last_days, 6), text(shown));
        // getSavedIntent returns the intent that the notification's content PendingIntent was
        // built from, which is what a tap would start.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(StartScreenActivity.class.getName(), tap.getComponent().getClassName());
        assertNotNull("the next alarm", alarms.peekNextScheduledAlarm());
    }

    @Test
    public void reminderTextAndSilenceFollowDaysAndTheSwitch() {
        // Two days away is too few for the counted text, so the plain reminder text is expected.
        lastLevelDaysAgo(2);
        alarm();
        assertEquals(app.getString(R.string.text_notification), text(notifications.getNotification(0)));

        // Clearing here lets the size checks below count only what the next alarms post.
        app.getSystemService(NotificationManager.class).cancelAll();
        settings.saveLastLevelDate(); // played today
        alarm();
        assertEquals(0, notifications.size());
        // Even with nothing shown, firing schedules the following day's alarm; get also removes it
        // from the queue.
        assertNotNull("rescheduled all the same", alarms.getNextScheduledAlarm());

        lastLevelDaysAgo(6);
        settings.setNotificationEnabled(false);
        alarm();
        assertEquals(0, notifications.size());
        // With the switch off no alarm follows, and the queue is empty because the alarm
        // rescheduled above was already taken out.
        assertNull(alarms.peekNextScheduledAlarm());

        // Across New Year (the app counts 365 days a year): the last level a year or so back, on a
        // later day of the year than today (not the 365th, which both formulas count alike).
        settings.setNotificationEnabled(true);
        // The target day of year is tomorrow's number, or 366 near the year's end, and the walk
        // back from yesterday stops on the first earlier date with that number, so the date lies
        // in an earlier year. Example: today is day 40, so the target is day 41 of last year and
        // the expected count is 40 + 365 - 41 = 364.
        LocalDate today = LocalDate.now(), then = today.minusDays(1);
        int day = today.getDayOfYear() < 363 ? today.getDayOfYear() + 1 : 366;
        while (then.getDayOfYear() != day) then = then.minusDays(1);
        // Start of that day in the system zone, as epoch milliseconds like the stored value.
        lastLevel(then.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        alarm();
        assertEquals(app.getString(R.string.text_notification_last_days,
                today.getDayOfYear() + 365 - day), text(notifications.getNotification(0)));
    }

    private void alarm() {
        // An explicit intent to the receiver class, the same delivery the alarm makes.
        app.sendBroadcast(new Intent(app, TimeNotification.class));
        ShadowLooper.idleMainLooper();
    }

    private void lastLevelDaysAgo(int days) {
        // Calendar subtraction keeps the current time of day, so the date is whole days back.
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DAY_OF_MONTH, -days);
        lastLevel(then.getTimeInMillis());
    }

    private void lastLevel(long millis) {
        // Writing the key directly allows any date, including ones saveLastLevelDate cannot
        // produce. commit is synchronous, so the value is stored before the broadcast reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("KEY_LONG_LAST_DATE_LEVEL_COMPLETE", millis).commit(); // AppSettings' key
    }

    private static String text(Notification notification) {
        // The text is read as a CharSequence because it may carry styling, and is turned into a
        // String for equality checks.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
