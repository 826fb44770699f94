/*
 * Robolectric walks through MainActivity from the menu into the task picker pager, the task
 * descriptions, tasks one to three, the training result and the theory pager. The helpers look up
 * views inside whichever fragment fills fragment_container. Each click or back is followed by 700
 * ms of clock in 16 ms frame steps, so fragment transitions and delayed page changes finish.
 * Settings are read through a fresh AppSettings over the same application preferences, so they
 * show what the screens saved. setUp pauses frames and marks the learning menu complete before any
 * activity starts, and tearDown clears the RemoteAdConfig instance between tests.
 */
package com.vellator.mnemonist_numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vellator.mnemonist_numbers.main.MainActivity;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.calrenix.MetodicsSelectionFragment;
import app.core.AppSettings;
import app.core.RemoteAdConfig;
import app.learning.fragment.LearningTaskOneFragment;
import app.learning.fragment.LearningTaskTwoFragment;
import app.memorization.MemorizationAllWordsFragment;
import app.menu.ui.MenuFragment;
import app.ui.description.DescriptionFragment;
import app.ui.levels.TaskSelectionFragment;
import app.ui.remember.RememberWriteFragment;
import app.ui.result.ResultFragment;

/** The task picker, descriptions, tasks one and two, training result, theory. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    static AppSettings settings() {
        // A new instance per call, which still reads the one set of preferences the screens write
        // to.
        return new AppSettings(RuntimeEnvironment.getApplication());
    }

    /** Advances the clock in frame steps, so that work posted by each step (layout, chained delays) runs too. */
    static void idle(long ms) {
        // Steps of 16 ms, about one frame. 700 ms takes 44 steps, 704 ms in all, because the loop
        // rounds up.
        for (long t = 0; t < ms; t += 16) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The idle lets the first screen's fragment transaction finish before a test looks for
        // views.
        idle(1000);
        return main;
    }

    static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static View find(MainActivity main, int id) {
        // requireView throws if the current fragment has no view yet, which fails the test at the
        // lookup.
        return screen(main).requireView().findViewById(id);
    }

    static void click(MainActivity main, int id) {
        // performClick returns true only when a click listener handled it, so the assert catches a
        // button that does nothing.
        assertTrue(find(main, id).performClick());
        idle(700);
    }

    static void back(MainActivity main) {
        main.onBackPressed();
        idle(700);
    }

    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(700);
    }

    static String text(MainActivity main, int id) {
        return ((TextView) find(main, id)).getText().toString();
    }

    static ViewPager pager(MainActivity main) {
        return (ViewPager) find(main, R.id.vp_level_selection);
    }

    /** Types each answer into the row of the same index (focus first, as a user does). */
    static void type(MainActivity main, int listId, String... answers) {
        RecyclerView list = (RecyclerView) find(main, listId);
        for (int i = 0; i < answers.length; i++) {
            // Scrolling and a short idle bind the row's view holder.
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            list.scrollToPosition(i);
            idle(32);
            EditText field = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.edit_text);
            // Focus comes before the text, because some fields may handle input through focus
            // changes.
            field.requestFocus();
            field.setText(answers[i]);
        }
        idle(100);
    }

    /** Menu → Training → Start on the given task's page → its description. */
    static void openDescription(MainActivity main, int task) {
        click(main, R.id.button_training);
        // Pager pages are zero-based while tasks are numbered from 1, so task 3 is page 2.
        pager(main).setCurrentItem(task - 1);
        idle(700);
        click(main, R.id.button_start);
        assertEquals(DescriptionFragment.class, screen(main).getClass());
    }

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        settings().setLearningMenuComplete();
    }

    @After
    public void tearDown() {
        RemoteAdConfig.clearInstance();
    }

    @Test
    public void taskPickerShowsTasksFollowsArrowsAndStarts() {
        // A saved rating of 3 for task 2 must appear as three stars on page 1 and nowhere else.
        settings().saveTaskRating(2, 3);
        MainActivity main = start();
        click(main, R.id.button_training);
        TaskSelectionFragment picker = (TaskSelectionFragment) screen(main);
        ViewPager pager = pager(main);
        assertEquals("Training", text(main, R.id.tv_title));
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        String[] titles = {"Images for digits", "Places", "Memorize numbers", "Training complete"};
        for (int i = 0; i < 4; i++) {
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).requireView();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(i == 1 ? 3f : 0f, ((RatingBar) page.findViewById(R.id.rating_bar)).getRating(), 0f);
            assertNotNull(page.findViewById(R.id.tvLevel));
        }

        // The saved current task follows the page as index plus one: page 1 is task 2.
        click(main, R.id.button_right);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, settings().getCurrentTaskLearning());
        // A long press on the right arrow jumps to the last page, and a long press on the left
        // arrow jumps to the first.
        assertTrue(find(main, R.id.button_right).performLongClick());
        idle(700);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(4, settings().getCurrentTaskLearning());
        // On the last page a plain right click stays put, and on the first page a plain left click
        // does too.
        click(main, R.id.button_right);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(find(main, R.id.button_left).performLongClick());
        idle(700);
        assertEquals(0, pager.getCurrentItem());
        click(main, R.id.button_left);
        assertEquals(0, pager.getCurrentItem());
        click(main, R.id.button_right);
        click(main, R.id.button_right);
        assertEquals(3, settings().getCurrentTaskLearning());

        // Back to the menu and in again: the picker opens on the page last shown.
        back(main);
        assertEquals(MenuFragment.class, screen(main).getClass());
        click(main, R.id.button_training);
        // The picker reopens on the saved task minus one, which is page 2 for task 3.
        assertEquals(2, pager(main).getCurrentItem());
        click(main, R.id.button_start);
        assertEquals(DescriptionFragment.class, screen(main).getClass());
        assertEquals("Memorize numbers", text(main, R.id.tv_title_description_learning));
    }

    @Test
    public void descriptionShowsTaskAndBeginOpensIt() {
        settings().setTextSizeInTheory(18);
        settings().setNumeralChunkSize(3);
        MainActivity main = start();
        // scaledDensity converts sp to pixels, so 18 sp becomes 18 × scaledDensity in getTextSize.
        float density = main.getResources().getDisplayMetrics().scaledDensity;

        openDescription(main, 1);
        assertEquals("Images for digits", text(main, R.id.tv_title_description_learning));
        TextView body = (TextView) find(main, R.id.tv_text_description_learning);
        assertTrue(body.getText() instanceof Spanned);
        assertTrue(body.getText().toString().startsWith("Give each digit from 0 to 9"));
        // The description is parsed from HTML into spans, so no raw tags may remain in the text.
        assertFalse(body.getText().toString().contains("<p>"));
        assertEquals(18 * density, body.getTextSize(), 0.01f);
        click(main, R.id.button_begin);
        assertEquals(LearningTaskOneFragment.class, screen(main).getClass());
        back(main);
        assertEquals(DescriptionFragment.class, screen(main).getClass());
        back(main);
        assertEquals(TaskSelectionFragment.class, screen(main).getClass());
        back(main);

        openDescription(main, 2);
        assertEquals("Places", text(main, R.id.tv_title_description_learning));
        click(main, R.id.button_begin);
        assertEquals(LearningTaskTwoFragment.class, screen(main).getClass());
        back(main);
        assertEquals("Places", text(main, R.id.tv_title_description_learning));
        back(main);
        back(main);

        openDescription(main, 3);
        click(main, R.id.button_begin);
        assertEquals(MemorizationAllWordsFragment.class, screen(main).getClass());
        // With 3 digits per chunk the numbers run one chunk per line. Twenty digits give six lines
        // of 3 and a last line of 2.
        assertEquals("407\n162\n839\n513\n726\n480\n59\n", text(main, R.id.text_view_words));
        // Leaving memorisation asks for confirmation, and yes goes back to the picker.
        back(main);
        yes();
        assertEquals(TaskSelectionFragment.class, screen(main).getClass());
        back(main);

        // Task 4 has no rating until its description is opened, and opening it awards 5 at once.
        assertFalse(settings().hasTaskRating(4));
        openDescription(main, 4);
        assertEquals("Training complete", text(main, R.id.tv_title_description_learning));
        assertEquals("Finish training", text(main, R.id.button_begin));
        assertEquals(5, settings().getTaskRating(4));
        click(main, R.id.button_begin);
        assertEquals(MenuFragment.class, screen(main).getClass());
        // Only task 4's five stars have been earned in this test, out of 320.
        assertEquals("5/320", text(main, R.id.tv_count_stars));
    }

    @Test
    public void tasksOneAndTwoScoreFilledFieldsAndReturnToPicker() {
        MainActivity main = start();
        openDescription(main, 1);
        click(main, R.id.button_begin);
        RecyclerView list = (RecyclerView) find(main, R.id.recycler_view_learning_task_one);
        assertEquals(10, list.getAdapter().getItemCount());
        type(main, R.id.recycler_view_learning_task_one,
                "egg ", "candle", "swan", "heart", "sail", "hook", "cherry", "axe", "glasses", "balloon");
        click(main, R.id.button_end_task_one);
        assertEquals("egg", settings().getNumberImage(0));
        assertEquals("balloon", settings().getNumberImage(9));
        // All ten fields filled rate task one 5.
        assertEquals(5, settings().getTaskRating(1));
        assertEquals(TaskSelectionFragment.class, screen(main).getClass());
        // The picker first shows task one's page and moves to the next page only after a delay.
        assertEquals(0, pager(main).getCurrentItem());
        idle(1000);
        assertEquals(1, pager(main).getCurrentItem());
        assertEquals(2, settings().getCurrentTaskLearning());

        click(main, R.id.button_start);
        click(main, R.id.button_begin);
        assertEquals(LearningTaskTwoFragment.class, screen(main).getClass());
        // Task two shows 20 fields, and the 17 filled below rate it 4.
        assertEquals(20, ((RecyclerView) find(main, R.id.recycler_view_learning_task_one)).getAdapter().getItemCount());
        String[] places = new String[17];
        for (int i = 0; i < places.length; i++) places[i] = "place " + i;
        type(main, R.id.recycler_view_learning_task_one, places);
        click(main, R.id.button_end_task_one);
        assertEquals("place 16", settings().getCiceroPlace(16));
        assertEquals(4, settings().getTaskRating(2));
        idle(1500);
        assertEquals(TaskSelectionFragment.class, screen(main).getClass());
        // After this four-star result the picker stays on task two's page, and task two stays
        // current.
        assertEquals(1, pager(main).getCurrentItem());
        assertEquals(2, settings().getCurrentTaskLearning());
        back(main);
        // Five stars from task one plus four from task two give 9.
        assertEquals("9/320", text(main, R.id.tv_count_stars));
    }

    /** Task 3: memorise task_1 (in chunks of 5 digits), then write it back in the write recall. */
    static void runTaskThree(MainActivity main, boolean allCorrect) {
        // A chunk of 5 makes each recall row expect five digits, matching the answers built below.
        settings().setNumeralChunkSize(5);
        openDescription(main, 3);
        click(main, R.id.button_begin);
        // Next ends memorisation, and the confirmation leads to the write recall.
        click(main, R.id.floating_action_button_next);
        yes();
        assertEquals(RememberWriteFragment.class, screen(main).getClass());
        String digits = main.getString(R.string.task_1);
        // Integer division drops a trailing part shorter than five digits, so only full chunks are
        // typed.
        String[] answers = new String[digits.length() / 5];
        for (int i = 0; i < answers.length; i++) answers[i] = digits.substring(i * 5, i * 5 + 5);
        if (!allCorrect) answers = new String[]{"x"};
        type(main, R.id.recycler_view_remember, answers);
        // With a wrong answer, ending needs a click, a confirmation and a second click before the
        // result shows.
        if (!allCorrect) {
            click(main, R.id.button_end_remember);
            yes();
            click(main, R.id.button_end_remember);
        }
        idle(1500);
        assertEquals(ResultFragment.class, screen(main).getClass());
    }

    @Test
    public void trainingResultSavesRatingAndLeadsToNextTask() {
        settings().setLearningRememberWriteComplete();
        MainActivity main = start();
        runTaskThree(main, true);
        assertEquals(5f, ((RatingBar) find(main, R.id.rating_bar_result)).getRating(), 0f);
        assertEquals("Task complete!", text(main, R.id.text_view_result));
        assertEquals(5, settings().getTaskRating(3));
        click(main, R.id.fab_result);
        assertEquals(TaskSelectionFragment.class, screen(main).getClass());
        // The picker opens on task three's page, then after a delay moves to task four, which
        // becomes current.
        assertEquals(2, pager(main).getCurrentItem());
        idle(1000);
        assertEquals(3, pager(main).getCurrentItem());
        assertEquals(4, settings().getCurrentTaskLearning());
    }

    @Test
    public void worseTrainingResultKeepsRatingAndReturnsToSameTask() {
        settings().setLearningRememberWriteComplete();
        settings().saveTaskRating(3, 5);
        MainActivity main = start();
        runTaskThree(main, false);
        // A failed run shows zero stars but keeps the earlier rating of 5, and task three stays
        // current.
        assertEquals(0f, ((RatingBar) find(main, R.id.rating_bar_result)).getRating(), 0f);
        assertEquals("Task failed. Try again.", text(main, R.id.text_view_result));
        assertEquals(5, settings().getTaskRating(3));
        click(main, R.id.fab_result);
        idle(1500);
        assertEquals(TaskSelectionFragment.class, screen(main).getClass());
        assertEquals(2, pager(main).getCurrentItem());
        assertEquals(3, settings().getCurrentTaskLearning());
    }

    @Test
    public void theoryPagerShowsTextsAndRemembersLastPage() {
        settings().setTextSizeInTheory(18);
        MainActivity main = start();
        click(main, R.id.fab_theory);
        assertEquals(MetodicsSelectionFragment.class, screen(main).getClass());
        ViewPager pager = (ViewPager) find(main, R.id.vp_calrenix_selection);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Places", pager.getAdapter().getPageTitle(1));
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2);
        idle(700);
        // The theory pager saves the page index as soon as it changes.
        assertEquals(2, settings().getCalrenixPosition());
        // Without the remote flag the banner container stays hidden.
        assertEquals(View.GONE, find(main, R.id.ads_container).getVisibility());

        back(main);
        assertEquals(MenuFragment.class, screen(main).getClass());
        click(main, R.id.fab_theory);
        pager = (ViewPager) find(main, R.id.vp_calrenix_selection);
        assertEquals(2, pager.getCurrentItem());
        Fragment page = screen(main).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_calrenix_selection + ":2");
        TextView body = page.requireView().findViewById(R.id.text_view_text);
        assertTrue(body.getText().toString().startsWith("Practice. Train a little every day."));
        assertEquals(18 * main.getResources().getDisplayMetrics().scaledDensity, body.getTextSize(), 0.01f);
    }

    @Test
    public void theoryBannerNeedsRemoteFlagAndNoGamePurchase() {
        MainActivity main = start();
        // The flag is given as a Remote Config default after start, and it is read when the theory
        // screen opens.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("ADS_BANNER_THEORY_ENABLED", true));
        click(main, R.id.fab_theory);
        assertEquals(View.VISIBLE, find(main, R.id.ads_container).getVisibility());
        back(main);
        // Buying the game hides the banner even with the remote flag still on.
        settings().setBuyGame(true);
        click(main, R.id.fab_theory);
        assertEquals(View.GONE, find(main, R.id.ads_container).getVisibility());
    }
}
