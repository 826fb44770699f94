/*
 * Robolectric tests for the tutorial overlays. Each overlay appears as an InfoFragment in
 * fragment_learning_text_container on a screen's first visit. Once dismissed, it sets its
 * completion flag in AppSettings, leaves the container empty and does not come back. Screens are
 * reached and driven through TrainingTest's shared helpers, and earlier flags are set up front so
 * that only the overlay under test appears. Pausing the Robolectric choreographer in setUp ties
 * animation frames to the time the tests step with idle, which lets lowestScale sample the menu
 * button's heartbeat.
 */
package com.vellator.mnemonist_numbers;

import static com.vellator.mnemonist_numbers.TrainingTest.click;
import static com.vellator.mnemonist_numbers.TrainingTest.find;
import static com.vellator.mnemonist_numbers.TrainingTest.idle;
import static com.vellator.mnemonist_numbers.TrainingTest.screen;
import static com.vellator.mnemonist_numbers.TrainingTest.settings;
import static com.vellator.mnemonist_numbers.TrainingTest.start;
import static com.vellator.mnemonist_numbers.TrainingTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellator.mnemonist_numbers.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.core.AppSettings;
import app.memorization.MemorizationNumbersFragment;
import app.menu.ui.MenuFragment;
import app.ui.remember.RememberChoiceFragment;
import app.ui.remember.RememberWriteFragment;
import info.InfoFragment;

/** The tutorial overlays shown above the screens on their first visit. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * Whatever fragment fills the overlay container, or null when no overlay is up, which the
     * tests assert after each dismissal.
     */
    private static Fragment overlay(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_learning_text_container);
    }

    /** The overlay shown now, with the given text. */
    private static View overlayView(MainActivity main, int textId) {
        Fragment overlay = overlay(main);
        // The message carries the fragment's text, or null, so a failure names what holds the
        // container instead.
        assertTrue(String.valueOf(overlay), overlay instanceof InfoFragment);
        View view = overlay.requireView();
        assertEquals(main.getString(textId), ((TextView) view.findViewById(R.id.tv_learning)).getText().toString());
        return view;
    }

    private static boolean touch(View view) {
        // A single ACTION_DOWN at (10, 10) with both times 0; the result is whether any view in
        // the tree took the touch, so true on the container means the overlay is swallowing input.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    /** Lowest scale the view takes over the next second (the heartbeat dips to 0.8). */
    private static float lowestScale(View view) {
        float lowest = view.getScaleX();
        // Samples every 16 ms, one frame at 60 fps: 63 steps cover t = 0 to 992, so 1008 ms are
        // stepped in all, and the starting value is counted as well.
        for (int t = 0; t < 1000; t += 16) {
            idle(16);
            lowest = Math.min(lowest, view.getScaleX());
        }
        return lowest;
    }

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void menuTutorialShownOnceAndContinueStartsTrainingHeartbeat() {
        MainActivity main = start();
        View info = overlayView(main, R.string.learning_text_menu);
        View container = main.findViewById(R.id.fragment_learning_text_container);
        View training = find(main, R.id.button_training);
        assertEquals(View.VISIBLE, info.findViewById(R.id.button_learning).getVisibility());
        // While the overlay is up, it takes touches on the container, and the training button
        // below does not pulse: its lowest scale is exactly 1, with no tolerance.
        assertTrue(touch(container));
        assertEquals(1f, lowestScale(training), 0f);

        assertTrue(info.findViewById(R.id.button_learning).performClick());
        // The checks below run only after 700 ms have been stepped past the continue click.
        idle(700);
        assertTrue(settings().isLearningMenuComplete());
        assertNull(overlay(main));
        assertFalse(touch(container));
        // Below 0.9 rather than 0.8, since the 16 ms samples may miss the exact bottom of the dip.
        assertTrue(lowestScale(training) < 0.9f);

        // Leaving the menu and coming back must not bring the overlay back once its flag is set.
        click(main, R.id.button_training);
        main.onBackPressed();
        idle(1500);
        assertEquals(MenuFragment.class, screen(main).getClass());
        assertNull(overlay(main));
    }

    @Test
    public void touchTutorialsOnOneByOneMemorisationAndChoiceRecall() {
        AppSettings settings = settings();
        settings.setLearningMenuComplete();
        MainActivity main = start();
        click(main, R.id.button_levels);
        click(main, R.id.button_start);
        assertEquals(MemorizationNumbersFragment.class, screen(main).getClass());
        View info = overlayView(main, R.string.learning_text_memorization);
        // A touch right after the overlay appears does not dismiss it; only after 1000 ms have
        // been stepped does the next touch complete the lesson.
        touch(info);
        assertFalse(settings.isLearningMemorizationComplete());
        idle(1000);
        touch(info);
        idle(700);
        assertTrue(settings.isLearningMemorizationComplete());
        assertNull(overlay(main));
        main.onBackPressed();
        yes();

        // Level 8 (all at once, recall by choice) opens once its stars are collected.
        settings.addStars(28);
        settings.setCurrentLevel(8);
        main.onBackPressed();
        idle(1500);
        click(main, R.id.button_levels);
        click(main, R.id.button_start);
        // Next ends memorisation and yes confirms, which leads to choice recall for this level, as
        // asserted below.
        click(main, R.id.floating_action_button_next);
        yes();
        assertEquals(RememberChoiceFragment.class, screen(main).getClass());
        info = overlayView(main, R.string.learning_text_remember_choice);
        idle(1000);
        assertTrue(touch(info));
        idle(700);
        assertTrue(settings.isLearningRememberChoiceComplete());
        assertNull(overlay(main));
    }

    @Test
    public void writeRecallTutorialsForWritingAndBothVoiceModes() {
        AppSettings settings = settings();
        settings.setLearningMenuComplete();
        MainActivity main = start();
        // Opens level 3's description through TrainingTest; begin, next and yes then lead to write
        // recall.
        TrainingTest.openDescription(main, 3);
        click(main, R.id.button_begin);
        click(main, R.id.floating_action_button_next);
        yes();
        assertEquals(RememberWriteFragment.class, screen(main).getClass());
        View info = overlayView(main, R.string.learning_text_remember_write);
        idle(1000);
        assertTrue(touch(info));
        idle(700);
        assertTrue(settings.isLearningRememberWriteComplete());
        assertNull(overlay(main));

        click(main, R.id.ib_mode_write);
        info = overlayView(main, R.string.learning_text_rw_sr_mode_one);
        // Back while the mode-one overlay is up keeps the write-recall screen open; the lesson is
        // then completed through the overlay's button.
        main.onBackPressed();
        idle(700);
        assertEquals(RememberWriteFragment.class, screen(main).getClass());
        assertTrue(info.findViewById(R.id.button_learning).performClick());
        idle(700);
        assertTrue(settings.isLearningRwSrModeOneComplete());
        assertNull(overlay(main));

        // A second press moves on to the auto voice mode, which has its own overlay.
        click(main, R.id.ib_mode_write);
        info = overlayView(main, R.string.learning_text_rw_sr_mode_auto);
        assertTrue(info.findViewById(R.id.button_learning).performClick());
        idle(700);
        assertTrue(settings.isLearningRwSrModeAutoComplete());
        assertNull(overlay(main));

        // Both voice lessons done: switching modes shows no more overlays.
        click(main, R.id.ib_mode_write);
        click(main, R.id.ib_mode_write);
        assertNull(overlay(main));
    }
}
