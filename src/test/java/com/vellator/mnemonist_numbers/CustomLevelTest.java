package com.vellator.mnemonist_numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.vellator.mnemonist_numbers.main.MainActivity;

import app.core.AppSettings;
import app.level.mode.AnswerMode;
import app.level.mode.CountMode;
import app.level.mode.CustomLevelFragment;
import app.levelsettings.LevelSettings;
import app.memorization.MemorizationAllWordsFragment;
import app.memorization.MemorizationNumbersFragment;
import app.ui.remember.RememberChoiceFragment;
import app.ui.result.ResultFragment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The custom level, from the menu. */
@RunWith(RobolectricTestRunner.class)
public class CustomLevelTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        rebindLevelSettings();
        new AppSettings(RuntimeEnvironment.getApplication()).setLearningMenuComplete();
    }

    /** LevelSettings is a process singleton: rebinds it to this test's application. */
    static void rebindLevelSettings() throws Exception {
        Field instance = LevelSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LevelSettings.Companion.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void customLevelIsSetUpBoughtByAdAndPlayedBackToItself() throws Exception {
        openCustomLevel();
        LevelSettings settings = LevelSettings.Companion.getInstance();
        View time = view(R.id.cvTime);
        View words = view(R.id.cvWords);
        assertEquals("10", number(time)); // by-one mode shows the per-number time
        click(R.id.rbAllWords);
        assertEquals(CountMode.ALL_NUMBERS, settings.getMemorizationMode());
        assertEquals("100", number(time)); // all-at-once mode shows the level time
        for (int i = 0; i < 5; i++) time.findViewById(R.id.buttonIncrement).performClick();
        assertEquals(105, settings.getAllLevelTime());
        words.findViewById(R.id.buttonDecrement).performClick();
        assertEquals(6, settings.getCountWords());
        // Long press repeats until the finger lifts.
        View plus = words.findViewById(R.id.buttonIncrement);
        plus.performLongClick();
        waitFor(() -> settings.getCountWords() >= 8);
        long now = SystemClock.uptimeMillis();
        plus.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> false, 200); // a step that was on its way when the finger lifted
        int repeated = settings.getCountWords();
        assertTrue("auto-repeat: " + repeated, repeated >= 8);
        waitFor(() -> false, 300);
        assertEquals(repeated, settings.getCountWords());
        assertEquals(String.valueOf(repeated), number(words));
        click(R.id.rbChoice);
        assertEquals(AnswerMode.CHOICE, settings.getRememberMode());

        // Not bought: Start asks; Buy goes to billing, which ends unpaid.
        click(R.id.buttonStart);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertFalse(new AppSettings(activity).isBuyCustomLevel());
        assertTrue(current() instanceof CustomLevelFragment);

        // Ads with no fill: the loading dialog shows the stand-in's error and closes.
        click(R.id.buttonStart);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        idle();
        assertEquals(activity.getString(R.string.ads_error_no_fill), ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(current() instanceof CustomLevelFragment);

        // A filled ad: the loading dialog shows it; its screen covers the app (pause) before
        // the reward and the close arrive, and then the level starts.
        com.google.android.gms.ads.rewarded.RewardedAd.fillNextLoad();
        click(R.id.buttonStart);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        post(controller::pause); // queued behind the button's click, ahead of the ad's load
        idle();
        controller.resume();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(current() instanceof MemorizationAllWordsFragment);
        String[] numbers = ((TextView) view(R.id.text_view_words)).getText().toString().split("\n");
        assertEquals(repeated, numbers.length);
        TextSwitcher clock = (TextSwitcher) view(R.id.text_switcher_time);
        // Robolectric's ViewAnimator shadow keeps its own displayed child: look at both.
        java.util.function.Supplier<String> left = () -> ((TextView) clock.getChildAt(0)).getText()
                + "|" + ((TextView) clock.getChildAt(1)).getText();
        waitFor(() -> !left.get().equals("|"));
        assertTrue("countdown from the level time: " + left.get(), left.get().matches(".*\\b10[1-5]\\b.*"));

        // Recall by choice (5 options), end early, result, and its button goes back here.
        click(R.id.floating_action_button_next);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertTrue(current() instanceof RememberChoiceFragment);
        assertEquals("/" + repeated, ((TextView) view(R.id.text_view_count)).getText().toString());
        click(R.id.button_end_remember);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        idle();
        click(R.id.button_end_remember);
        assertTrue(current() instanceof ResultFragment);
        click(R.id.fab_result);
        assertTrue(current() instanceof CustomLevelFragment);
    }

    @Test
    public void offlineAdsSaySoBoughtLevelStartsAtOnceWithNoTimeLimitWhenTimeIsOff() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_time_in_levels), false).commit();
        openCustomLevel();
        assertEquals(View.GONE, view(R.id.cvTime).getVisibility());
        assertEquals(app.getString(R.string.custom_level_info_time_disabled),
                ((TextView) view(R.id.tvInfo)).getText().toString());

        // Offline: Ads tells so and loads nothing.
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(R.id.buttonStart);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        idle();
        assertEquals(app.getString(R.string.error_no_network_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size()); // only the ask

        // Bought through billing (the stand-in completes this one flow): Start plays at once.
        BillingClient.completeNextPurchase("custom_level");
        click(R.id.buttonStart);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertTrue(new AppSettings(activity).isBuyCustomLevel());
        click(R.id.buttonStart);
        assertTrue(current() instanceof MemorizationNumbersFragment);
        assertEquals(View.GONE, view(R.id.text_switcher_time).getVisibility());
    }

    private void openCustomLevel() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        click(R.id.button_custom_level);
        assertTrue(current() instanceof CustomLevelFragment);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View view(int id) {
        return current().requireView().findViewById(id);
    }

    private static String number(View counter) {
        return ((TextView) counter.findViewById(R.id.tvNumber)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * The countdown and the counter's repeat run on timer threads: lets their steps reach the main
     * looper until {@code done} holds, for at most {@code millis}.
     */
    static void waitFor(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 20) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        waitFor(done, 5000);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The last traversal of that second runs only once the clock moves on.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
