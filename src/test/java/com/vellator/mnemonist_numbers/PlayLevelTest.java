/*
 * Drives the app through Robolectric the way a user would. Each test first writes stars, the
 * current level and learning flags through AppSettings. It then builds MainActivity and taps from
 * the menu into the level picker, where it plays, buys or leaves a level. Assertions cover the
 * fragment shown in fragment_container, the on-screen text and what AppSettings has stored.
 * Waiting goes through idle, which advances the paused main looper in 50 ms steps, while the
 * countdowns, which tick on their own thread, are awaited through tick. Every activity built is
 * kept in started so tearDown can pause and destroy it.
 */
package com.vellator.mnemonist_numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.vellator.mnemonist_numbers.main.MainActivity;
import com.vellator.mnemonist_numbers.view.RateAppView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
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

import app.core.AppSettings;
import app.core.CountdownTimer;
import app.level.LevelFragment;
import app.level.pager.LevelSelectionFragment;
import app.memorization.MemorizationAllWordsFragment;
import app.memorization.MemorizationNumbersFragment;
import app.ui.remember.RememberChoiceFragment;
import app.ui.remember.RememberWriteFragment;
import app.ui.result.ResultFragment;
import info.InfoFragment;

/** A level played from the menu to the result, and leaving a game. */
@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest {

    /**
     * Every controller openPicker builds, so tearDown can wind each one down; playLevelOne builds
     * a new activity on each call, so some tests leave two here.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    /**
     * The activity from the latest openPicker call; screen, click and the other helpers look
     * everything up through it.
     */
    private MainActivity activity;
    /**
     * Writes the application's stored settings, so values set before openPicker shape what the
     * picker shows, and values read after a run show what the game saved.
     */
    private AppSettings settings;

    @Before
    public void setUp() {
        // With the choreographer paused, frame callbacks wait for the main looper's clock to move
        // on, which is why idle advances time in small steps.
        ShadowChoreographer.setPaused(true);
        settings = new AppSettings(RuntimeEnvironment.getApplication());
        // Marks the menu and write-recall tutorials as seen so their overlays do not cover the
        // buttons these tests tap; the memorization tutorial is left on for the test that checks
        // it.
        settings.setLearningMenuComplete();
        settings.setLearningRememberWriteComplete();
    }

    @After
    public void tearDown() {
        // Pausing stops the countdowns' timer threads.
        for (ActivityController<MainActivity> c : started) c.pause().stop().destroy();
    }

    // ------------------------------------------------------------ level picker

    @Test
    public void pickerArrowsMovePagesAndTheShownPageBecomesCurrent() {
        openPicker();
        // One page per level, 60 in all, starting on page 0, which is level 1.
        assertEquals(60, pager().getAdapter().getCount());
        assertEquals(0, pager().getCurrentItem());
        click(R.id.button_right);
        click(R.id.button_right);
        assertEquals(2, pager().getCurrentItem());
        // The stored current level is the page index plus one: page 2 is level 3.
        assertEquals(3, settings.getCurrentLevel());
        click(R.id.button_left);
        assertEquals(2, settings.getCurrentLevel());
        // A long press jumps straight to the last page, index 59, which is level 60.
        longClick(R.id.button_right);
        assertEquals(59, pager().getCurrentItem());
        assertEquals(60, settings.getCurrentLevel());
        // A plain press on the last page leaves the pager where it is.
        click(R.id.button_right);
        assertEquals(59, pager().getCurrentItem());
        // A long press on the left arrow goes back to index 0, level 1, and a plain press there
        // stays at index 0.
        longClick(R.id.button_left);
        assertEquals(1, settings.getCurrentLevel());
        click(R.id.button_left);
        assertEquals(0, pager().getCurrentItem());
    }

    @Test
    public void lockedLevelAsksToUnlockAndBoughtStarsOpenIt() {
        openPicker();
        // Moves to page 1, level 2, the first level that needs stars.
        click(R.id.button_right);
        // Level 2 needs (2 - 1) * 4 stars: its page shows the lock with the 4 stars missing.
        assertEquals("4", text(page(2), R.id.tv_need_stars));
        // With too few stars, Start stays on the picker and shows the unlock dialog instead.
        click(R.id.button_start);
        assertTrue(screen() instanceof LevelSelectionFragment);
        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_closed_level_message), text(unlock, android.R.id.message));
        // The unlock dialog's negative button leads to the purchase list; idle lets the new window
        // lay out before its rows are read.
        unlock.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(200);
        Dialog purchases = ShadowDialog.getLatestDialog();
        assertTrue(purchases != unlock && purchases.isShowing());
        RecyclerView products = purchases.findViewById(R.id.recycler_view);
        assertEquals(3, products.getChildCount());

        // The billing stand-in answers unpaid: nothing changes.
        buy(products, 0);
        assertEquals(0, settings.getStars());
        assertEquals("4", text(page(2), R.id.tv_need_stars));

        // Arms the billing client so the next purchase of product star15 completes.
        BillingClient.completeNextPurchase("star15");
        buy(products, 0);
        // A completed purchase adds 15 stars and closes the list; 15 is above the 4 that level 2
        // needs, so its page now shows the level's number count instead of the lock.
        assertEquals(15, settings.getStars());
        assertFalse(purchases.isShowing());
        assertEquals(1, pager().getCurrentItem());
        assertEquals("12", text(page(2), R.id.tv_count_numbers));
    }

    // ------------------------------------------------------------ level page

    @Test
    public void levelPageShowsTheLevelAndStartPlaysIt() {
        // saveRating(4, 3) stores a 3-star rating for level 4, which the page's rating bar shows
        // below.
        settings.addStars(9);
        settings.saveRating(4, 3);
        settings.setCurrentLevel(4);
        openPicker();
        View page = page(4);
        // Level 4: fixed digits, all at once, 136 s doubled for one-digit chunks.
        assertEquals("272", text(page, R.id.tv_time));
        assertEquals("16", text(page, R.id.tv_count_numbers));
        assertEquals("No", text(page, R.id.tv_random));
        assertEquals("All numbers at once", text(page, R.id.tv_mode));
        assertEquals(3f, ((RatingBar) page.findViewById(R.id.rating_bar_task)).getRating(), 0f);
        // Long presses on the row titles explain them in a toast.
        page.findViewById(R.id.tv_level_randrom_title).performLongClick();
        assertEquals(activity.getString(R.string.info_random), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.tv_level_mode_title).performLongClick();
        assertEquals(activity.getString(R.string.info_mode), ShadowToast.getTextOfLatestToast());

        // Level 3: random digits, one at a time, no time limit.
        click(R.id.button_left);
        page = page(3);
        assertEquals("No limit", text(page, R.id.tv_time));
        assertEquals("14", text(page, R.id.tv_count_numbers));
        assertEquals("Yes", text(page, R.id.tv_random));
        assertEquals("One number at a time", text(page, R.id.tv_mode));
        click(R.id.button_start);
        assertTrue(screen() instanceof MemorizationNumbersFragment);
        assertEquals("/14", text(screen().getView(), R.id.text_view_count));
        // A single digit, since this level shows one number at a time.
        assertTrue(switcherText(R.id.text_switcher_word).matches("[0-9]"));
    }

    @Test
    public void timeInLevelsOffShowsOffAndPlaysWithoutTimer() {
        // Writes the time-in-levels preference under the app's key string; commit stores it before
        // the activity is built, and false turns every limit off.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.key_time_in_levels), false).commit();
        // 16 stars are (5 - 1) * 4, enough to open level 5.
        settings.addStars(16);
        settings.setCurrentLevel(5);
        openPicker();
        assertEquals("Off", text(page(5), R.id.tv_time));
        click(R.id.button_start);
        assertTrue(screen() instanceof MemorizationNumbersFragment);
        // With limits off, the time switcher is hidden rather than left blank.
        assertEquals(View.GONE, screen().getView().findViewById(R.id.text_switcher_time).getVisibility());
    }

    // ------------------------------------------------------------ all at once

    @Test
    public void allAtOnceShowsTheNumbersWithTheFullTimeThenNextGoesToRecall() throws Exception {
        // 12 stars are exactly (4 - 1) * 4, enough to open level 4.
        settings.addStars(12);
        settings.setCurrentLevel(4);
        openPicker();
        // Pressed without click so that only 300 ms of looper time pass before the checks.
        screen().getView().findViewById(R.id.button_start).performClick();
        idle(300);
        assertTrue(screen() instanceof MemorizationAllWordsFragment);
        // Expects each character of the level's string on its own line: replaceAll turns 12 into
        // 1, newline, 2, newline.
        assertEquals(activity.getString(R.string.level_4).replaceAll("(.)", "$1\n"),
                text(screen().getView(), R.id.text_view_words));
        // The countdown starts once and shows the whole limit first, then counts down by seconds.
        assertEquals("272", tick(R.id.text_switcher_time, ""));
        assertEquals("271", tick(R.id.text_switcher_time, "272"));

        // Next asks for confirmation, and No keeps the memorization screen.
        click(R.id.floating_action_button_next);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.message_memorization_dialog_next), text(confirm, android.R.id.message));
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1000);
        assertTrue(screen() instanceof MemorizationAllWordsFragment);
        click(R.id.floating_action_button_next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        // Yes leads to write recall with one row per number, 16 for level 4.
        assertTrue(screen() instanceof RememberWriteFragment);
        assertEquals(16, ((RecyclerView) screen().getView().findViewById(R.id.recycler_view_remember))
                .getAdapter().getItemCount());
    }

    @Test
    public void allAtOnceTimeOutVibratesAndGoesToChoiceRecall() {
        // Level 8: all at once, 240 s, 4 choices.
        settings.addStars(28);
        // The 28 stars added above are exactly (8 - 1) * 4, the amount level 8 needs.
        settings.setCurrentLevel(8);
        openPicker();
        click(R.id.button_start);
        // The countdown's last tick.
        ((MemorizationAllWordsFragment) screen()).onTick(0);
        // Time running out vibrates for 30 ms and goes to choice recall.
        idle(1000);
        assertEquals(30, shadowOf(vibrator()).getMilliseconds());
        assertTrue(screen() instanceof RememberChoiceFragment);
    }

    // ------------------------------------------------------------ one at a time

    @Test
    public void oneAtATimeShowsTutorialThenSwipesThroughToRecall() {
        openPicker();
        click(R.id.button_start);
        assertTrue(screen() instanceof MemorizationNumbersFragment);
        // setUp leaves the memorization tutorial unseen, so level 1 opens with its overlay in the
        // tutorial container.
        Fragment tutorial = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_learning_text_container);
        assertTrue(tutorial instanceof InfoFragment);
        idle(1000);
        // A touch down anywhere on the overlay dismisses it and records the tutorial as seen.
        touch(tutorial.getView().findViewById(R.id.info_container), MotionEvent.ACTION_DOWN, 10);
        idle(1000);
        assertTrue(settings.isLearningMemorizationComplete());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_learning_text_container));

        // The screen shows level 1's digits in order, one per swipe.
        String digits = activity.getString(R.string.level_1);
        assertEquals("/10", text(screen().getView(), R.id.text_view_count));
        assertEquals(digits.substring(0, 1), switcherText(R.id.text_switcher_word));
        swipeLeft();
        assertEquals("2", switcherText(R.id.text_switcher_count));
        assertEquals(digits.substring(1, 2), switcherText(R.id.text_switcher_word));
        // With the swipe above these make ten: nine reach the tenth number and the last one leaves
        // it for write recall.
        for (int i = 1; i < 10; i++) swipeLeft();
        idle(1000);
        assertTrue(screen() instanceof RememberWriteFragment);
    }

    @Test
    public void oneAtATimeTimerGivesEachNumberTheFullTimeAndMovesOn() throws Exception {
        // Level 5: fixed digits, one at a time, 17 s per number.
        settings.addStars(16);
        // Marks the tutorial as seen so no overlay covers the number screen.
        settings.setLearningMemorizationComplete();
        settings.setCurrentLevel(5);
        openPicker();
        screen().getView().findViewById(R.id.button_start).performClick();
        idle(300);
        assertEquals("17", tick(R.id.text_switcher_time, ""));
        // The countdown's last tick for the first number.
        ((MemorizationNumbersFragment) screen()).onTick(0);
        // Zero seconds left moves to number 2 and vibrates for 30 ms.
        idle(100);
        assertEquals("2", switcherText(R.id.text_switcher_count));
        assertEquals(30, shadowOf(vibrator()).getMilliseconds());
        // The next number's countdown starts again from the whole limit.
        assertTrue(Integer.parseInt(tick(R.id.text_switcher_time, "0")) >= 16);
        new CountdownTimer(RuntimeEnvironment.getApplication(), 17, 17).setListener(null); // detaches
    }

    // ------------------------------------------------------------ result

    @Test
    public void fullRunSavesFiveStarsAndTheFabSlidesToTheNextLevel() {
        // Ten right answers out of ten give 5 stars, add 5 to the star total and mark level 1
        // complete; with only level 1 done, no rate prompt is shown.
        playLevelOne(10);
        assertEquals(5f, ((RatingBar) screen().getView().findViewById(R.id.rating_bar_result)).getRating(), 0f);
        assertEquals("Level complete!", text(screen().getView(), R.id.text_view_result));
        assertEquals(5, settings.getRating(1));
        assertEquals(5, settings.getStars());
        assertTrue(settings.isLevelComplete(1));
        assertEquals(0, rateViews());

        // The result button returns to the picker, which then slides on, so after 1.5 s it shows
        // index 1 and level 2 is current.
        click(R.id.fab_result);
        assertTrue(screen() instanceof LevelSelectionFragment);
        idle(1500);
        assertEquals(1, pager().getCurrentItem());
        assertEquals(2, settings.getCurrentLevel());
    }

    @Test
    public void partialRunCountsAndAFailedRunKeepsTheBestRating() {
        // 8 of 10 right still completes the level, with 3 stars.
        playLevelOne(8);
        assertEquals("Level complete!", text(screen().getView(), R.id.text_view_result));
        assertEquals(3, settings.getRating(1));
        assertEquals(3, settings.getStars());

        // 0 right fails the level; the saved rating and the star total stay at 3 from the better
        // run.
        playLevelOne(0);
        assertEquals("Level failed. Try again.", text(screen().getView(), R.id.text_view_result));
        assertEquals(3, settings.getRating(1));
        assertEquals(3, settings.getStars());
        // After a failure the picker stays on level 1, index 0.
        click(R.id.fab_result);
        idle(1500);
        assertEquals(0, pager().getCurrentItem());
        assertEquals(1, settings.getCurrentLevel());
    }

    @Test
    public void endGameScreenComesOnceAfterTheLastLevel() {
        // With levels 2 to 60 already complete, finishing level 1 completes the last open level
        // and brings up the end-game text.
        for (int level = 2; level <= 60; level++) settings.setLevelComplete(level);
        playLevelOne(10);
        assertEquals(activity.getString(R.string.result_end_game_text), text(screen().getView(), R.id.tv_end_game_text));
        // Back from the end-game screen returns to the result screen, whose Continue button leads
        // to the picker.
        activity.onBackPressed();
        idle(1000);
        assertTrue(screen() instanceof ResultFragment);
        click(R.id.button_continue);
        assertTrue(screen() instanceof LevelSelectionFragment);

        // A second completion no longer shows the end-game screen.
        playLevelOne(10);
        assertEquals("Level complete!", text(screen().getView(), R.id.text_view_result));
    }

    @Test
    public void ratePromptAfterFiveLevelsAndTenTapsGiveFiveStarsOnce() {
        // Levels 2 to 5 plus level 1 make five completed levels, which brings the rate prompt onto
        // the result screen.
        for (int level = 2; level <= 5; level++) settings.setLevelComplete(level);
        playLevelOne(10);
        ViewGroup root = screen().getView().findViewById(R.id.vg_root);
        assertEquals(1, rateViews());
        assertEquals(activity.getString(R.string.rate_app_step_one_title), text(root, R.id.tvTitle));
        // Positive in step one moves to step two, and positive there shows the thanks step, which
        // is gone 600 ms later.
        root.findViewById(R.id.buttonPositive).performClick();
        assertEquals(activity.getString(R.string.rate_app_step_two_title), text(root, R.id.tvTitle));
        root.findViewById(R.id.buttonPositive).performClick();
        assertEquals(activity.getString(R.string.rate_app_step_three_title), text(root, R.id.tvCenter));
        idle(600);
        assertEquals(0, rateViews());
        assertFalse(settings.isRateAppInLevelsEnabled());
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("market://"));

        // Taps on the result text count toward a reward: ten taps within 3 s add 5 stars.
        View result = root.findViewById(R.id.text_view_result);
        // Taps older than 3 s no longer count.
        for (int i = 0; i < 9; i++) result.performClick();
        idle(3100);
        // After the wait only this tap counts, so the total stays at the 5 stars from the rating.
        result.performClick();
        assertEquals(5, settings.getStars());
        // Twenty more taps would make two groups of ten, yet the reward comes once: the total
        // rises by 5 to 10.
        for (int i = 0; i < 20; i++) result.performClick();
        assertEquals("+5", ShadowToast.getTextOfLatestToast());
        assertEquals(10, settings.getStars());
    }

    // ------------------------------------------------------------ exit

    @Test
    public void backOnAGameScreenAsksAndYesGoesToThePicker() {
        // Level 2 needs 4 stars and shows all numbers at once, so Start leads to the all-words
        // screen.
        settings.addStars(4);
        settings.setCurrentLevel(2);
        openPicker();
        click(R.id.button_start);
        assertTrue(screen() instanceof MemorizationAllWordsFragment);
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.message_exit_level), text(exit, android.R.id.message));
        // No closes the dialog and the game goes on.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1000);
        assertTrue(screen() instanceof MemorizationAllWordsFragment);
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertTrue(screen() instanceof LevelSelectionFragment);
        // Yes leaves for the picker on the level's own page, index 1 for level 2.
        assertEquals(1, pager().getCurrentItem());
    }

    // ------------------------------------------------------------ path

    private void openPicker() {
        // setup() runs create, start, postCreate and resume; the following second lets the menu
        // lay out before Levels is tapped.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        activity = controller.get();
        idle(1000);
        click(R.id.button_levels);
        assertTrue(screen() instanceof LevelSelectionFragment);
    }

    /** Menu → levels → Start on level 1 (ten one-digit numbers), then types `right` answers. */
    private void playLevelOne(int right) {
        // Marking the tutorial as seen keeps its overlay from taking the swipes.
        settings.setLearningMemorizationComplete();
        settings.setCurrentLevel(1);
        openPicker();
        click(R.id.button_start);
        // Ten swipes pass all ten numbers and move on to write recall.
        for (int i = 0; i < 10; i++) swipeLeft();
        idle(1000);
        String digits = activity.getString(R.string.level_1);
        RecyclerView rows = screen().getView().findViewById(R.id.recycler_view_remember);
        for (int i = 0; i < right; i++) {
            // Rows are found by adapter position; each gets focus before its text, as when typed.
            EditText field = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.edit_text);
            field.requestFocus();
            // Row i gets the digit at place i of level 1's string, so it is right.
            field.setText(digits.substring(i, i + 1));
            idle(50);
        }
        // With a wrong or empty row, End asks first, Yes reveals the answers and a second End
        // opens the result; with all ten right, the result opens by itself during the idle below.
        if (right < 10) {
            click(R.id.button_end_remember);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(500);
            click(R.id.button_end_remember);
        }
        idle(1500);
        assertTrue(screen() instanceof ResultFragment);
    }

    /** Lets ms pass in small steps, so that frames (layout of new windows) run between them. */
    private static void idle(long ms) {
        // For ms = 120 the looper advances 50, 50 and then 20 ms; for ms = 0 it advances nothing.
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(Math.min(50, ms - t), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The countdowns tick on a timer thread: lets the ticks reach the main looper until the
     * switcher shows another text than {@code shown} (at most 5 s), and returns it.
     */
    private String tick(int id, String shown) throws InterruptedException {
        CustomLevelTest.waitFor(() -> !shown.equals(switcherText(id)));
        return switcherText(id);
    }

    /**
     * The fragment in the main container, which is the screen the user sees.
     */
    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void click(int id) {
        // performClick returns false when no listener ran, so a dead button fails here; then a
        // second passes for the transition.
        assertTrue(screen().getView().findViewById(id).performClick());
        idle(1000);
    }

    private void longClick(int id) {
        assertTrue(screen().getView().findViewById(id).performLongClick());
        idle(1000);
    }

    private ViewPager pager() {
        return screen().getView().findViewById(R.id.vp_level_selection);
    }

    /** The view of the picker's page for this level. */
    private View page(int level) {
        for (Fragment f : screen().getChildFragmentManager().getFragments()) {
            // Only pages the pager has built have a view; when none matches the level, the loop
            // ends and throws.
            if (f.getArguments().getInt(LevelFragment.ARG_LEVEL) == level && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for level " + level);
    }

    private int rateViews() {
        ViewGroup root = screen().getView().findViewById(R.id.vg_root);
        int n = 0;
        // Counts visible RateAppView children directly under vg_root; a hidden prompt counts as
        // none.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof RateAppView && root.getChildAt(i).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    /**
     * The latest text of a TextSwitcher. Robolectric's ViewAnimator shadow keeps the shown index
     * apart from ViewSwitcher's own, so setText always writes the second child.
     */
    private String switcherText(int id) {
        TextSwitcher switcher = screen().getView().findViewById(id);
        return ((TextView) switcher.getChildAt(1)).getText().toString();
    }

    private void swipeLeft() {
        View word = screen().getView().findViewById(R.id.text_switcher_word);
        // A drag from x = 400 to x = 200 at y = 100, 200 px leftward, which moves to the next
        // number.
        touch(word, MotionEvent.ACTION_DOWN, 400);
        touch(word, MotionEvent.ACTION_MOVE, 200);
        touch(word, MotionEvent.ACTION_UP, 200);
        idle(100);
    }

    private static void touch(View view, int action, float x) {
        // Down time and event time are both 0 and y is fixed at 100; only the action and x vary.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    private Vibrator vibrator() {
        // Robolectric's shadow of this service records the length of the last vibration.
        return (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void buy(RecyclerView products, int row) {
        // getChildAt counts laid-out rows, so row must be one already on screen.
        products.getChildAt(row).findViewById(R.id.button_buy).performClick();
        idle(1000);
    }
}
