/*
 * Starts the app the way a launcher would: it resolves the launcher activity from the package's
 * launch intent, runs it until it starts MainActivity, then builds MainActivity from that intent.
 * It lets the clock advance, prints every visible text in the window and checks for the star count
 * and the learning menu text.
 */
package com.vellator.mnemonist_numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellator.mnemonist_numbers.main.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: launches the app as a launcher does and prints what MainActivity
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensSplashThenMainActivity() throws Exception {
        // Frames follow the clock, as on a device, so the splash's endless fade loop can't spin.
        ShadowChoreographer.setPaused(true);
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so the test follows whichever activity the package declares
        // as its launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // One second of looper time lets the splash's delayed work run and start the next
        // activity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself, so that back from MainActivity does not return to it.
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so any extras it passed reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The clock moves in steps, so that what a delayed task posts runs after it, as on a device.
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        StringBuilder shown = new StringBuilder();
        collectTexts(main.getWindow().getDecorView(), shown);
        System.out.println("MainActivity shows:\n" + shown);
        // The text holding "/320" is the star counter, shown only once the menu has loaded.
        assertTrue(shown.toString(), shown.indexOf("/320") >= 0);
        assertTrue(shown.toString(), shown.indexOf(main.getString(R.string.learning_text_menu)) >= 0);
    }

    /**
     * Walks the view tree depth first, appending each visible non-empty text as an indented line;
     * a hidden view ends the walk for its whole subtree.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
