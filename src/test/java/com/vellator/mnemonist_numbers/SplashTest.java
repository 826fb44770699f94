/*
 * Starts StartScreenActivity with frames paused and moves the clock in 10 ms steps. Each step
 * samples every number view's alpha and visibility to count full fade-in and fade-out cycles. The
 * activity is stopped and restarted between samples to check that the fades stop and start with
 * the screen. Finally it dispatches system insets to the background and reads the titles' margins.
 */
package com.vellator.mnemonist_numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import com.vellator.mnemonist_numbers.main.StartScreenActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * The splash screen, beside LaunchTest (which checks that MainActivity opens after one second): the
 * splash's 50 numbers fade in and out, stop with the screen and start again with it, and the
 * titles take the system insets.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void fiftyNumbersFadeInAndOutWhileShownAndTitlesTakeInsets() {
        // Paused frames make the fades move only as idle advances the clock, so the samples are
        // deterministic.
        ShadowChoreographer.setPaused(true);
        ActivityController<StartScreenActivity> controller =
                Robolectric.buildActivity(StartScreenActivity.class).setup();
        ViewGroup background = controller.get().findViewById(R.id.background);
        // The first 50 children are the numbers and the last two are the titles, which is why the
        // loops below stop at index 50.
        assertEquals(52, background.getChildCount()); // 50 numbers and the two titles
        // A short idle lets every fade start, so animate().getDuration() reads the duration each
        // number was given.
        idle(20);
        for (int i = 0; i < 50; i++) {
            int number = Integer.parseInt(((TextView) background.getChildAt(i)).getText().toString());
            assertTrue(number >= 0 && number < 100);
            long duration = background.getChildAt(i).animate().getDuration();
            assertTrue("duration " + duration, duration >= 100 && duration <= 400);
        }
        // Each shows (≤ 400 ms) and hides (≤ 400 ms) again.
        assertEquals(50, countCycles(background, 900));

        controller.pause().stop();
        // The idle lets any fade already running end, so the next window would count only newly
        // started cycles.
        idle(1000);
        assertEquals("stopped with the screen", 0, countCycles(background, 500));
        // restart().resume() brings the screen back through onRestart, onStart and onResume, which
        // must start the fades again.
        controller.restart().resume();
        assertEquals("started again", 50, countCycles(background, 900));

        View title = controller.get().findViewById(R.id.iv_title);
        View titleNumbers = controller.get().findViewById(R.id.iv_title_numbers);
        // A top inset of 40 and a bottom inset of 30 should become the top title's top margin and
        // the lower title's bottom margin.
        background.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 40, 0, 30)).build());
        assertEquals(40, ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).topMargin);
        assertEquals(30, ((ViewGroup.MarginLayoutParams) titleNumbers.getLayoutParams()).bottomMargin);
    }

    /** How many of the 50 numbers become fully shown and then fully hidden within the time. */
    private static int countCycles(ViewGroup background, long millis) {
        // One flag pair per number: shown is set once the number is fully opaque while visible,
        // and cycled is set once it then reaches zero. Each number counts at most once, however
        // often it repeats.
        boolean[] shown = new boolean[50];
        boolean[] cycled = new boolean[50];
        for (long t = 0; t < millis; t += 10) {
            idle(10);
            for (int i = 0; i < 50; i++) {
                float alpha = background.getChildAt(i).getAlpha();
                // The exact float compares rely on each fade ending exactly on 1 or 0.
                if (alpha == 1f && background.getChildAt(i).getVisibility() == View.VISIBLE) {
                    shown[i] = true;
                }
                if (shown[i] && alpha == 0f) cycled[i] = true;
            }
        }
        int count = 0;
        for (boolean c : cycled) if (c) count++;
        return count;
    }

    private static void idle(long millis) {
        // The clock moves in 10 ms steps so that work posted during each step runs before the
        // next. A value that is not a multiple of 10 rounds up to the next step.
        for (long t = 0; t < millis; t += 10) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }
}
