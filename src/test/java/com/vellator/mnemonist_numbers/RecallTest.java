/*
 * Covers the two recall screens, each reached through startRecall: a custom level in all-at-once
 * mode with the write or the choice answer mode, then Next and Yes. Tests read the numbers off the
 * memorization screen and check rows, outlines and hint counts against them. They then end recall
 * and check the remembered count AppSettings stores. Each step is followed by idle, which advances
 * the paused main looper by a second and a bit so dialogs and layout run. The helpers look views
 * up afresh from the current fragment every time.
 */
package com.vellator.mnemonist_numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.vellator.mnemonist_numbers.main.MainActivity;

import app.core.AppSettings;
import app.ui.remember.RememberChoiceFragment;
import app.ui.remember.RememberWriteFragment;
import app.ui.result.ResultFragment;
import info.InfoFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/**
 * Recall by writing and by choice, reached from the menu through the
 * (bought) custom level, all numbers at once, Next and Yes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecallTest {

    private MainActivity activity;
    /**
     * Hint and remembered counts are checked through it, and the hint count is set through it
     * before a test starts.
     */
    private AppSettings prefs;

    @Before
    public void setUp() throws Exception {
        // Frame callbacks wait for the looper clock, which idle advances.
        ShadowChoreographer.setPaused(true);
        CustomLevelTest.rebindLevelSettings();
        prefs = new AppSettings(RuntimeEnvironment.getApplication());
        prefs.setLearningMenuComplete();
        // All learning steps except the voice-mode tutorials are marked seen, and the custom level
        // is marked bought so its button opens the setup.
        prefs.setLearningRememberWriteComplete();
        prefs.setLearningRememberChoiceComplete();
        prefs.setBuyCustomLevel(true);
    }

    @Test
    public void writingChecksAsTypedHintEndAsksShowsAnswersThenResult() {
        String[] numbers = startRecall(R.id.rbWrite);
        assertTrue(current() instanceof RememberWriteFragment);
        assertEquals(numbers.length, rows().getChildCount());
        type(0, numbers[0]);
        // A right answer turns the row green and moves focus to the next row.
        assertEquals(R.drawable.contur_green, outline(0));
        assertTrue("focus moves on", edit(1).hasFocus());
        type(1, numbers[1] + "9");
        assertEquals(R.drawable.contur_dark, outline(1)); // wrong while typing
        edit(2).requestFocus();
        assertEquals(R.drawable.contur_red, outline(1)); // wrong once left

        edit(3).performLongClick(); // hint: fills the answer for one hint
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(numbers[3], edit(3).getText().toString());
        assertEquals(R.drawable.contur_green, outline(3));
        // One hint used leaves 2, and the screen shows the same count.
        assertEquals(2, prefs.getHints());
        assertEquals("2", text(R.id.tv_count_hint));

        click(R.id.button_end_remember); // wrong and empty answers: asks first
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.text_result), text(R.id.button_end_remember));
        // After Yes every row shows its right number, and only row 0 (typed) and row 3 (hinted)
        // are green.
        for (int i = 0; i < numbers.length; i++) {
            assertEquals(numbers[i], edit(i).getText().toString());
            assertEquals(i == 0 || i == 3 ? R.drawable.contur_green : R.drawable.contur_red, outline(i));
        }
        click(R.id.button_end_remember);
        assertTrue(current() instanceof ResultFragment);
        // The stored count equals the green rows, 2 here, so a hinted row counts as remembered.
        assertEquals(2, prefs.getRememberedWords());
    }

    @Test
    public void noHintsOffersPurchaseAndAllRightOpensResultByItself() {
        // Subtracting the current count sets hints to 0, so a long press offers a purchase
        // instead.
        prefs.addHints(-prefs.getHints());
        String[] numbers = startRecall(R.id.rbWrite);
        edit(0).performLongClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE); // Buy
        RecyclerView products = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The first product is 15 hints; this purchase ends unpaid, so the count stays 0.
        assertEquals("15 hints", ((TextView) products.getChildAt(0)
                .findViewById(R.id.tv_purchase_title)).getText().toString());
        products.getChildAt(0).findViewById(R.id.button_buy).performClick();
        idle(); // the billing stand-in ends unpaid
        assertEquals(0, prefs.getHints());

        // Typing every row right makes the result open without End once time passes.
        for (int i = 0; i < numbers.length; i++) type(i, numbers[i]);
        assertTrue(current() instanceof RememberWriteFragment);
        idle();
        assertTrue(current() instanceof ResultFragment);
        assertEquals(numbers.length, prefs.getRememberedWords());
        assertEquals(5f, ((android.widget.RatingBar) view(R.id.rating_bar_result)).getRating(), 0f);
    }

    @Test
    public void voiceModesFillRowsAndAutoModeMovesToTheNextRow() {
        String[] numbers = startRecall(R.id.rbWrite);

        click(R.id.ib_mode_write); // keyboard -> voice, one number; first time: tutorial 5
        continueTutorial();
        assertTrue(prefs.isLearningRwSrModeOneComplete());
        edit(0).performClick(); // no microphone permission yet: it is asked for
        idle();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        edit(0).performClick();
        // The accent outline marks the row that is listening.
        assertEquals(R.drawable.contur_accent, outline(0));
        idle(); // speaking
        // The heard text fills the listening row and is checked like typed input.
        answer(numbers[0]);
        assertEquals(numbers[0], edit(0).getText().toString());
        assertEquals(R.drawable.contur_green, outline(0));

        click(R.id.ib_mode_write); // -> voice, automatic; first time: tutorial 6
        continueTutorial();
        assertTrue(prefs.isLearningRwSrModeAutoComplete());
        edit(1).performClick();
        idle();
        answer(numbers[1] + " " + numbers[2]); // one phrase fills two rows
        assertEquals(numbers[1], edit(1).getText().toString());
        assertEquals(numbers[2], edit(2).getText().toString());
        assertEquals(R.drawable.contur_accent, outline(3)); // listening on the next row
        idle();
        NestedScrollView scroll = (NestedScrollView) view(R.id.nested_scroll_view_remember);
        scroll.computeScroll(); // the smooth scroll's step that drawing (not run here) takes
        assertTrue("scrolled to the next row", scroll.getScrollY() > 0);

        click(R.id.ib_mode_write); // -> keyboard again
        // The mode button cycles keyboard, voice one, voice auto and back; after the third press
        // it shows the keyboard icon again and rows take focus.
        assertEquals(R.drawable.ic_keyboard, shadowOf(((ImageButton) view(R.id.ib_mode_write))
                .getDrawable()).getCreatedFromResId());
        assertTrue(edit(4).isFocusable());
    }

    @Test
    public void choicePicksPerNumberHintHighlightsEndShowsListThenResult() {
        // 1 minus the current count sets hints to exactly one.
        prefs.addHints(1 - prefs.getHints());
        String[] numbers = startRecall(R.id.rbChoice);
        assertTrue(current() instanceof RememberChoiceFragment);
        assertEquals("/" + numbers.length, text(R.id.text_view_count));
        RecyclerView options = rows();
        // Five option buttons are offered per number.
        assertEquals(5, options.getChildCount());
        View wrong = option(numbers[0], false); // a long press explains and answers nothing
        // Both events share this down time, and the second of looper time between them is longer
        // than the platform's long-press timeout, so the press counts as a long press.
        long down = SystemClock.uptimeMillis();
        wrong.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle();
        wrong.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals(activity.getString(R.string.info_button_choice_remember), ShadowToast.getTextOfLatestToast());
        assertFalse("still at number 1", shows((TextSwitcher) view(R.id.text_switcher_index), "2"));

        click(R.id.ib_hint); // one hint: highlights the right option
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, prefs.getHints());
        View right = option(numbers[0], true);
        assertEquals(R.drawable.true_button_choice_remember_background,
                shadowOf(right.getBackground()).getCreatedFromResId());
        // Picking an option moves to number 2, and a wrong option there moves on as well.
        right.performClick();
        idle();
        assertTrue("at number 2", shows((TextSwitcher) view(R.id.text_switcher_index), "2"));
        option(numbers[1], false).performClick();
        idle();

        click(R.id.ib_hint); // no hints: buy; here the billing stand-in completes the purchase
        BillingClient.completeNextPurchase("hints15");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        RecyclerView products = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        products.getChildAt(0).findViewById(R.id.button_buy).performClick();
        idle();
        assertEquals(15, prefs.getHints());
        assertEquals("15", text(R.id.tv_count_hint));

        // End asks first because rows are wrong; after Yes only row 0 is green and only it counts
        // as remembered.
        click(R.id.button_end_remember);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.text_result), text(R.id.button_end_remember));
        for (int i = 0; i < numbers.length; i++) {
            assertEquals(numbers[i], edit(i).getText().toString());
            assertEquals(i == 0 ? R.drawable.contur_green : R.drawable.contur_red, outline(i));
        }
        click(R.id.button_end_remember);
        assertTrue(current() instanceof ResultFragment);
        assertEquals(1, prefs.getRememberedWords());
    }

    /** Menu -> custom level (all at once, the given answer mode) -> Start -> Next -> Yes. */
    private String[] startRecall(int answerMode) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Custom level, then all-at-once mode and the requested answer mode, then Start.
        click(R.id.button_custom_level);
        click(R.id.rbAllWords);
        click(answerMode);
        click(R.id.buttonStart);
        // The memorization screen lists the numbers one per line; more than four are needed
        // because the tests use rows up to index 4.
        String[] numbers = text(R.id.text_view_words).split("\n");
        assertTrue(Arrays.toString(numbers), numbers.length > 4);
        // Next and Yes leave memorization for the chosen recall screen.
        click(R.id.floating_action_button_next);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        return numbers;
    }

    private void continueTutorial() {
        Fragment overlay = activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_learning_text_container);
        assertTrue(overlay instanceof InfoFragment);
        // The overlay's button closes it, and the container must then be empty.
        overlay.requireView().findViewById(R.id.button_learning).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_learning_text_container));
    }

    private static void answer(String heard) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<>(Arrays.asList(heard)));
        // Delivers heard as the only recognition result to the most recently created recognizer,
        // as when speech ends.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    /** The option button with (or without) the given text. */
    private View option(String number, boolean same) {
        // Returns the first button whose text equals number when same is true, or the first that
        // differs when it is false; if none does, it throws.
        for (int i = 0; i < rows().getChildCount(); i++) {
            TextView b = (TextView) rows().getChildAt(i);
            if (b.getText().toString().equals(number) == same) return b;
        }
        throw new AssertionError(number);
    }

    /** Robolectric's ViewAnimator shadow keeps its own displayed child: look at both. */
    private static boolean shows(TextSwitcher switcher, String text) {
        return text.contentEquals(((TextView) switcher.getChildAt(0)).getText())
                || text.contentEquals(((TextView) switcher.getChildAt(1)).getText());
    }

    private void type(int row, String text) {
        // Focus comes first, as when a user types, so that the focus-driven outlines and focus
        // moves behave the same.
        edit(row).requestFocus();
        edit(row).setText(text);
    }

    private RecyclerView rows() {
        return (RecyclerView) view(R.id.recycler_view_remember);
    }

    private EditText edit(int row) {
        // getChildAt counts laid-out rows, not adapter positions, so row must be on screen.
        return rows().getChildAt(row).findViewById(R.id.edit_text);
    }

    private int outline(int row) {
        // The drawable resource the row's background was created from, such as contur_green for a
        // right answer.
        return shadowOf(rows().getChildAt(row).getBackground()).getCreatedFromResId();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View view(int id) {
        return current().requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private static void dialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(which).performClick();
        idle();
    }

    private static void idle() {
        // A second of looper time covers dialogs, fragment transactions and the timed steps the
        // last action started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The last traversal of that second runs only once the clock moves on.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
