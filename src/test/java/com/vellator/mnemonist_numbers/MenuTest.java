/*
 * Robolectric tests that build MainActivity with start() and drive it through clicks, long
 * presses, back presses and dialog buttons, then check the fragment in fragment_container, toasts,
 * started intents and the counts that AppSettings stores. Each helper that acts on the UI lets the
 * main looper run afterwards through idle, in 20 ms steps, because setUp pauses the choreographer
 * so frames come only as the clock moves. The settings field writes the same stored values the
 * activity reads, so a test can set stars, hints or flags before start() and read their effects
 * afterwards.
 */
package com.vellator.mnemonist_numbers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.vellator.mnemonist_numbers.main.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.calrenix.MetodicsSelectionFragment;
import app.core.AppSettings;
import app.level.mode.CustomLevelFragment;
import app.level.pager.LevelSelectionFragment;
import app.menu.ui.MenuFragment;
import app.purchases.PurchasesFragment;
import app.recommend.RecommendAppsFragment;
import app.ui.levels.TaskSelectionFragment;
import app.ui.result.ResultFragment;
import app.ui.settings.SettingsFragment;

/**
 * The menu, purchases, recommended apps, the error report and back
 * navigation, each from MainActivity's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MenuTest {

    /**
     * The test application; Robolectric gives each test a fresh one, so stored values start empty.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppSettings settings = new AppSettings(app);
    /**
     * Set by start(); a test that calls start() again works with the newly built activity from
     * then on.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // With frames tied to the looper clock, the idle helpers decide how much animation and
        // layout runs.
        ShadowChoreographer.setPaused(true);
        // Stored before any test builds MainActivity, so every activity reads this flag already
        // set.
        settings.setLearningMenuComplete();
    }

    @Test
    public void menuCountsStarsAndHintsExplainsOnLongPressAndGivesTitleBonusOnce() {
        settings.addStars(10);
        settings.saveTaskRating(2, 4);
        start();
        assertEquals("14/320", text(R.id.tv_count_stars)); // 60 levels and 4 tasks, 5 stars each
        assertEquals("3", text(R.id.tv_count_hints));

        int[] views = {R.id.tv_count_stars, R.id.tv_count_hints, R.id.fab_buy, R.id.fab_theory,
                R.id.fab_settings, R.id.fab_report_error, R.id.fab_more_apps};
        int[] infos = {R.string.info_stars, R.string.info_hints, R.string.info_purchase,
                R.string.info_metodics, R.string.info_settings, R.string.info_report_error,
                R.string.info_more_apps};
        // views and infos are parallel arrays; each long press must report itself handled and
        // toast the matching info string.
        for (int i = 0; i < views.length; i++) {
            assertTrue(main.findViewById(views[i]).performLongClick());
            assertEquals(app.getString(infos[i]), ShadowToast.getTextOfLatestToast());
        }

        // Nine taps, a pause, then one more tap add up to ten, but across two windows, so no bonus
        // is given yet.
        tapTitle(9);
        idle(3100); // taps count only for 3 s
        tapTitle(1);
        assertEquals("14/320", text(R.id.tv_count_stars));
        // Ten taps inside one window give +5: the display goes 14 to 19 and the stored stars 10 to
        // 15.
        tapTitle(10);
        assertEquals("+5", ShadowToast.getTextOfLatestToast());
        assertEquals("19/320", text(R.id.tv_count_stars));
        idle(3100);
        // A second run of ten taps gives nothing, so stored stars stay at 15.
        tapTitle(10);
        assertEquals(15, settings.getStars());

        // Past the maximum only the count is shown.
        settings.addStars(400);
        // A newly built menu reads the new total: 15 + 400 stars + 4 from the task rating = 419,
        // which is above 320.
        start();
        assertEquals("419", text(R.id.tv_count_stars));
    }

    @Test
    public void menuButtonsOpenTheirScreensAndBackReturnsToMenu() {
        start();
        int[] buttons = {R.id.button_levels, R.id.button_custom_level, R.id.button_training,
                R.id.fab_buy, R.id.fab_theory, R.id.fab_settings, R.id.fab_more_apps};
        Class<?>[] screens = {LevelSelectionFragment.class, CustomLevelFragment.class,
                TaskSelectionFragment.class, PurchasesFragment.class,
                MetodicsSelectionFragment.class, SettingsFragment.class,
                RecommendAppsFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(screens[i], current().getClass());
            back();
            assertTrue(current() instanceof MenuFragment);
            // Exactly one fragment left after back shows the opened screen was removed, not just
            // hidden under the menu.
            assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        }
        main.onBackPressed();
        assertTrue("back on the menu leaves the app", main.isFinishing());
    }

    @Test
    public void backToTheMenuLeavesNoEarlierScreenDrawnOverIt() throws Exception {
        start();
        for (Runnable step : new Runnable[]{() -> main.findViewById(R.id.button_levels).performClick(),
                () -> main.findViewById(R.id.button_start).performClick(), main::onBackPressed,
                () -> ((AlertDialog) ShadowDialog.getLatestDialog())
                        .getButton(DialogInterface.BUTTON_POSITIVE).performClick(),
                main::onBackPressed}) {
            step.run();
            // As a device does: a frame every 16 ms, drawn at the window's drawing time.
            for (int frame = 0; frame < 60; frame++) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                View decor = main.getWindow().getDecorView();
                // mAttachInfo and its mDrawingTime are hidden platform fields, so they are reached
                // by reflection; setting the drawing time to the current clock lets exit
                // animations move on and end.
                Object attachInfo = field(View.class, "mAttachInfo").get(decor);
                field(attachInfo.getClass(), "mDrawingTime").set(attachInfo, SystemClock.uptimeMillis());
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                        Bitmap.Config.ARGB_8888)));
            }
        }
        assertTrue(current() instanceof MenuFragment);
        // mDisappearingChildren holds views a ViewGroup keeps drawing while their removal
        // animates; null means it was never needed.
        List<?> drawn = (List<?>) field(ViewGroup.class, "mDisappearingChildren")
                .get(main.findViewById(R.id.fragment_container));
        assertTrue("screens left drawn over the menu: " + drawn, drawn == null || drawn.isEmpty());
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, which is why callers pass
     * View or ViewGroup, not a subclass.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void purchasesListProductsAndApplyOnlyCompletedOnes() throws Exception {
        // An empty cache file, created so that buying the game can be shown to delete it.
        File cached = new File(app.getCacheDir(), "ad.tmp");
        assertTrue(cached.createNewFile());
        start();
        click(R.id.fab_buy);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // getChildCount counts only rows that are laid out, so all eight must fit on the class's
        // h800dp screen.
        assertEquals(8, list.getChildCount());
        buy(list, 4); // the store answers unpaid: nothing changes
        assertEquals(0, settings.getStars());

        String[] titles = app.getResources().getStringArray(R.array.title_purchases);
        String[] keys = {"game", "custom_level", "star15", "star50", "star150", "hints15",
                "hints30", "hints50"};
        // titles, keys, icons, stars and hints are parallel arrays indexed by row.
        int star = R.drawable.ic_star_border_black_24dp, hint = R.drawable.ic_help_outline_black_24dp;
        int[] icons = {R.drawable.ic_no_ad, R.drawable.ic_settings_user_black_24dp, star, star, star,
                hint, hint, hint};
        int[] stars = {0, 0, 15, 50, 150, 0, 0, 0};
        int[] hints = {0, 0, 0, 0, 0, 15, 30, 50};
        for (int i = 0; i < 8; i++) {
            View row = list.getChildAt(i);
            assertEquals(titles[i], text(row, R.id.tv_purchase_title));
            // The shadow tells which drawable resource the icon was loaded from.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.iv_ico_purchase))
                    .getDrawable()).getCreatedFromResId());
            int starsBefore = settings.getStars(), hintsBefore = settings.getHints();
            // Marks this key's next purchase as completed before its Buy button is pressed.
            BillingClient.completeNextPurchase(keys[i]);
            buy(list, i);
            // The key is the failure message; comparing deltas keeps earlier rows' purchases out
            // of each row's check.
            assertEquals(keys[i], stars[i], settings.getStars() - starsBefore);
            assertEquals(keys[i], hints[i], settings.getHints() - hintsBefore);
            // Only the first two products, game and custom level, show the success mark once
            // bought.
            assertEquals(keys[i], i < 2, list.getChildAt(i).findViewById(R.id.iv_buy_success).isShown());
        }
        assertTrue(settings.isBuyGame() && settings.isBuyCustomLevel());
        // A row recycled from an owned product shows Buy again for its new product.
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(0);
        // Rebinds the holder of row 0, an owned product, to row 7, which has not been bought.
        list.getAdapter().bindViewHolder(recycled, 7);
        assertTrue(recycled.itemView.findViewById(R.id.button_buy).isShown());
        assertFalse(recycled.itemView.findViewById(R.id.iv_buy_success).isShown());
        assertFalse("buying the game clears the caches", cached.exists());
        back();
        // 215 = 15 + 50 + 150 stars bought; 98 hints = 15 + 30 + 50 bought plus the starting 3 the
        // menu test shows.
        assertEquals("215/320", text(R.id.tv_count_stars));
        assertEquals("98", text(R.id.tv_count_hints));
    }

    @Test
    public void recommendedAppsOpenTheirStorePagesAndTheDeveloperPage() {
        start();
        click(R.id.fab_more_apps);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        String[] titles = app.getResources().getStringArray(R.array.recomend_apps_titles);
        String[] packages = {"com.example.myvnlfree", "com.example.myvnlpro", "com.example.mnemonist"};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(titles[i], text(row, R.id.tv_recomend_title));
            row.findViewById(R.id.button_go_to_play).performClick();
            // getNextStartedActivity removes the intent it returns, so each row's check sees that
            // row's own intent.
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + packages[i], store.getDataString());
        }
        // Cleared so that entry 0 of the log below comes from this click.
        ShadowLog.clear();
        click(R.id.button_more_apps);
        Intent developer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertTrue(developer.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg
                .startsWith("button_all_apps_click"));
    }

    @Test
    public void reportButtonOpensEmailChooser() {
        start();
        click(R.id.fab_report_error);
        // The email intent is wrapped in a chooser, so its fields are read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.chooser_email_title),
                chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"feedback@app.example"},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backFromAResultGoesToThePickerItsLevelTypeNames() {
        settings.setLearningRememberWriteComplete();
        start();
        click(R.id.button_training);
        click(R.id.button_right);
        click(R.id.button_right);
        click(R.id.button_start);
        click(R.id.button_begin); // task 3: memorise and recall digits
        recallAll(R.string.task_1);
        back();
        assertTrue(current() instanceof TaskSelectionFragment);
        back();

        settings.addStars(4); // level 2 opens with 4 stars
        // From the menu: levels, one step right to level 2, then start.
        click(R.id.button_levels);
        click(R.id.button_right);
        click(R.id.button_start);
        recallAll(R.string.level_2);
        back();
        assertTrue(current() instanceof LevelSelectionFragment);
        assertEquals(2, settings.getCurrentLevel());
    }

    /** On the all-at-once memorising screen: Next, then every digit typed right → the result. */
    private void recallAll(int digitsId) {
        click(R.id.floating_action_button_next);
        confirm();
        String digits = app.getString(digitsId);
        RecyclerView rows = main.findViewById(R.id.recycler_view_remember);
        // One answer row per digit of the given string resource.
        assertEquals(digits.length(), rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView answer = row.findViewById(R.id.edit_text);
            answer.requestFocus();
            // Views can sit in a different order from adapter positions, so the digit is taken by
            // each row's adapter position, not by its child index.
            answer.setText(String.valueOf(digits.charAt(rows.getChildAdapterPosition(row))));
        }
        // Gives the app time to check the answers and show the result screen.
        idle(1500);
        assertTrue(current() instanceof ResultFragment);
    }

    private void start() {
        // setup() takes the activity through create, start and resume, then one second of idling
        // lets the menu load.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        // Searches the whole window, so it also finds views outside the current fragment.
        return text(main.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle(1000);
    }

    private void back() {
        main.onBackPressed();
        idle(1000);
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
    }

    private void tapTitle(int times) {
        // No idling between taps, so all of them fall inside the same counting window.
        for (int i = 0; i < times; i++) main.findViewById(R.id.iv_tittle).performClick();
    }

    private void buy(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.button_buy).performClick();
        idle(200);
    }

    /** Lets time pass in frame-sized steps, so that layout passes run on the way. */
    static void idle(long millis) {
        // Rounds up to whole 20 ms steps: idle(1000) runs 50 steps, and idle(30) runs 2 steps, or
        // 40 ms.
        for (long t = 0; t < millis; t += 20) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
}
