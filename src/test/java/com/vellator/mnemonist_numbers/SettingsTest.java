/*
 * UI tests of MainActivity's settings screen and language list under Robolectric. Preference rows
 * are found by their title text in the settings list, and their summaries are read back after a
 * short idle. Frames are paused in setUp, so animations advance only when the clock is moved. pick
 * briefly unpauses them because recreating the activity needs running frames. controller and main
 * always point at the current activity instance and are replaced after each recreate. tearDown
 * resets LocaleHelper's static locale and the default Locale so a pick does not carry into the
 * next test.
 */
package com.vellator.mnemonist_numbers;

import static com.vellator.mnemonist_numbers.MenuTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.vellator.mnemonist_numbers.main.MainActivity;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.core.AppSettings;
import app.core.LocaleHelper;
import app.menu.ui.MenuFragment;
import app.ui.language.LanguageFragment;
import app.ui.settings.SettingsFragment;
import locale.Language;

/** The settings screen and the language list (first run and from Settings). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppSettings settings = new AppSettings(app);
    private final Locale systemLocale = Locale.getDefault();
    /**
     * Kept so pick can fetch the activity instance that replaces main after a recreate.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // With the choreographer paused, frame callbacks run only as idle advances the clock,
        // which keeps screen transitions step-by-step.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() throws Exception {
        // LocaleHelper keeps the chosen locale in a static field for the life of the process.
        java.lang.reflect.Field current = LocaleHelper.class.getDeclaredField("currentLocale");
        current.setAccessible(true);
        current.set(null, null);
        // The system locale saved when the test instance was built is restored, because picking a
        // language or firstRun changes the JVM default.
        Locale.setDefault(systemLocale);
    }

    @Test
    public void settingsSaveTogglesTextSizeAndDigitsPerChunk() {
        // Both switches start on, so one click on each row turns it off.
        openSettings();
        clickRow(R.string.settings_time_in_levels_title);
        clickRow(R.string.settings_vibration_title);
        assertFalse(settings.isTimeInLevels());
        assertFalse(settings.isVibrationEnabled());

        clickRow(R.string.settings_theory_text_size_title);
        // Progress maps to sizes in steps of 2 sp from 12: progress 1 is 14 sp and progress 3
        // gives 12 + 2 × 3 = 18 sp.
        assertEquals(1, seekBar().getProgress()); // 14 sp
        seekBar().setProgress(3);
        assertEquals(18, settings.getTextSizeInTheory());
        assertEquals("18sp", summary(R.string.settings_theory_text_size_title));
        // Dismissed so the next seekBar() call finds the seek bar of the dialog opened next.
        ShadowDialog.getLatestDialog().dismiss();

        clickRow(R.string.settings_count_numerals_title);
        assertEquals(0, seekBar().getProgress());
        // Progress is chunk size minus one: progress 2 saves 3 digits per chunk.
        seekBar().setProgress(2);
        assertEquals("3", summary(R.string.settings_count_numerals_title));
        assertEquals(3, settings.getNumeralChunkSize());
        // Ten digits in chunks of 3 split as 3, 3, 3 and 1, giving four parts.
        assertEquals(4, settings.splitResourceString(R.string.level_1).length); // its 10 digits
    }

    @Test
    public void reminderOnAsksTimeAndSchedulesOffCancels() {
        openSettings();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Starting the activity already scheduled the reminder, since the switch is on by default.
        assertNotNull("on by default, scheduled at start", alarms.peekNextScheduledAlarm());

        // The first click switches the reminder off, and the alarm must be cancelled along with
        // it.
        clickRow(R.string.settings_notification_title);
        assertEquals(app.getString(R.string.off), summary(R.string.settings_notification_title));
        assertFalse(settings.isNotificationEnabled());
        assertNull(alarms.peekNextScheduledAlarm());

        // Switching on opens a TimePickerDialog as a child fragment of the settings screen. The
        // loop keeps the last one it finds.
        clickRow(R.string.settings_notification_title);
        TimePickerDialog picker = null;
        for (Fragment f : current().getChildFragmentManager().getFragments()) {
            if (f instanceof TimePickerDialog) picker = (TimePickerDialog) f;
        }
        assertTrue(picker.is24HourMode());
        RadialPickerLayout dial = picker.getDialog().findViewById(R.id.mdtp_time_picker);
        // The dial starts on 19:00, the default reminder hour.
        assertEquals(19, dial.getHours());
        dial.setTime(new Timepoint(7, 30));
        // OK saves the dialed time, turns the switch on and reschedules the alarm.
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        assertEquals(app.getString(R.string.settings_info_notify) + " 07:30",
                summary(R.string.settings_notification_title));
        assertTrue(settings.isNotificationEnabled());
        Calendar at = Calendar.getInstance();
        // The trigger time is read back in the default time zone, the same zone the hour and
        // minute were dialed in.
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        // Without the system's permission the switch stays off and a toast says why.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        clickRow(R.string.settings_notification_title);
        assertEquals(app.getString(R.string.toast_notification_error_insufficient_permissions),
                ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.text_notification_error_insufficient_permissions),
                summary(R.string.settings_notification_title));
    }

    @Test
    public void languageFromSettingsIsSavedAppliedAndBackReturnsToSettings() {
        openSettings();
        // Robolectric runs with an English system locale, so English is already the saved language
        // here.
        assertEquals("English", summary(R.string.settings_language_title));
        clickRow(R.string.settings_language_title);
        assertEquals(app.getString(R.string.language_title), text(R.id.tv_title));
        assertTrue(language("English").isChecked());

        pick("Русский");
        assertEquals(Language.RUSSIAN, settings.loadLanguage());
        // Both the JVM default and the activity's resources configuration must switch to Russian.
        assertEquals("ru", Locale.getDefault().getLanguage());
        assertEquals("ru", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(language("Русский").isChecked());
        assertEquals("Язык", text(R.id.tv_title)); // the screen's own text follows the pick

        // Back from the language list returns to the settings screen in the recreated activity,
        // whose summary shows the new language.
        main.onBackPressed();
        idle(1000);
        assertTrue(current() instanceof SettingsFragment);
        assertEquals("Русский", summary(R.string.settings_language_title));
    }

    @Test
    public void firstRunAsksLanguageThenOpensMenuOrLeavesOnBack() {
        // German matches no Language, so no language counts as chosen and the app shows the
        // first-run list.
        Locale.setDefault(Locale.GERMAN); // no Language for it: a first run
        // Two activities are started. The first is kept for the back check at the end, and the
        // second becomes main.
        MainActivity declined = start();
        start();
        assertEquals(app.getString(R.string.choose_language_title), text(R.id.tv_title));
        assertFalse(language("English").isChecked());
        assertFalse(language("Русский").isChecked());

        pick("English");
        assertEquals(Language.ENGLISH, settings.loadLanguage());
        assertTrue(current() instanceof MenuFragment);

        // The first activity still shows the first-run list, and back there finishes it instead of
        // going to the menu.
        declined.onBackPressed();
        assertTrue("back on the first-run list leaves the app", declined.isFinishing());
    }

    private MainActivity start() {
        // setup runs create, start and resume. The idle then lets the first fragment transaction
        // finish.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        return main = controller.get();
    }

    private void openSettings() {
        settings.setLearningMenuComplete();
        start();
        main.findViewById(R.id.fab_settings).performClick();
        idle(1000);
        assertTrue(current() instanceof SettingsFragment);
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The preference row with this title. */
    private View row(int titleId) {
        // The settings fragment hosts a PreferenceFragmentCompat in R.id.content, and its list
        // view holds the rows. Only attached rows are children, which the tall 800dp screen in
        // @Config leaves room for.
        ViewGroup list = ((PreferenceFragmentCompat) current().getChildFragmentManager()
                .findFragmentById(R.id.content)).getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(android.R.id.title);
            // contentEquals compares the title String with the row's CharSequence, which may be a
            // spannable and not a String.
            if (main.getString(titleId).contentEquals(title.getText())) return list.getChildAt(i);
        }
        // A missing row fails with its title as the message.
        throw new AssertionError(main.getString(titleId));
    }

    private void clickRow(int titleId) {
        row(titleId).performClick();
        idle(1000);
    }

    private String summary(int titleId) {
        // Summaries are updated by posted work, so the short idle lets it run before reading.
        idle(100);
        return ((TextView) row(titleId).findViewById(android.R.id.summary)).getText().toString();
    }

    private static SeekBar seekBar() {
        // The latest dialog is the one opened by the last clickRow, since each text-size or
        // digit-count dialog is dismissed before the next.
        return ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar);
    }

    private RadioButton language(String name) {
        ViewGroup list = main.findViewById(R.id.rv_language);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child of the language list is itself a RadioButton, so it is cast directly.
            RadioButton button = (RadioButton) list.getChildAt(i);
            if (name.contentEquals(button.getText())) return button;
        }
        throw new AssertionError(name);
    }

    /** Picks a language: the activity recreates (Robolectric's recreate needs running frames). */
    private void pick(String name) {
        // Frames run only while the click is handled and the looper drained, so the recreate can
        // complete. They are paused again before idle moves the clock.
        ShadowChoreographer.setPaused(false);
        language(name).performClick();
        ShadowLooper.idleMainLooper();
        ShadowChoreographer.setPaused(true);
        idle(1000);
        // controller.get() returns the new activity once recreation is done, so a differing
        // instance proves the recreate happened.
        assertTrue("the activity is recreated", controller.get() != main);
        main = controller.get();
    }
}
