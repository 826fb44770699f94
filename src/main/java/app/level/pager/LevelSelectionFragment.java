/*
 * Shows the levels as a horizontally paged list and lets the user move between them, start the
 * shown level, or unlock it through a purchase flow. Each page the pager selects is saved to
 * AppSettings as the current level, which is the page index plus one. The start button reads that
 * saved level back to choose between starting the page fragment's level and showing the unlock
 * dialog. Arguments from newInstance give an optional start level, selected as soon as the view
 * exists, and an optional next level, scrolled to slowly after a delay. The hosting activity must
 * implement FragmentHost: this fragment registers as its text listener in onCreate, removes itself
 * in onDestroy, and rebuilds the pager when a star pack purchase is reported back.
 */
package app.level.pager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.FragmentHost;
import com.vellator.mnemonist_numbers.main.Readiness;
import com.vellator.mnemonist_numbers.main.TextListener;
import com.vellator.mnemonist_numbers.view.MyViewPager;

import java.util.Objects;

import app.core.AppSettings;
import app.insets.WindowInsetsKt;
import dialogs.PurchaseDialog;
import dialogs.UnlockLevelDialog;
import app.level.LevelFragmentListener;

public class LevelSelectionFragment extends Fragment implements ViewPager.OnPageChangeListener, Readiness, TextListener, PurchaseDialog.OnPurchaseClickListener {

    private FragmentHost host;

    private AppSettings progress;

    /**
     * Written by onPageScrollStateChanged and set to true in onCreate, so the delayed scroll can
     * run even if no scroll state event has arrived yet.
     */
    private boolean isPagerIdle;

    /**
     * Stays null until the unlock dialog's callback builds it, and each unlock attempt replaces it
     * with a new dialog.
     */
    private PurchaseDialog purchaseDialog;

    private MyViewPager viewPager;

    private LevelPagerAdapter pagerAdapter;

    // Asks to unlock the level first, then opens the purchase dialog
    private void showUnlockDialog() {
        // The callback returns null because the dialog's callback must return a value. The
        // purchase dialog is kept in a field so onConsumablePurchased can dismiss it later.
        new UnlockLevelDialog(Objects.requireNonNull(getContext()), () -> {
            purchaseDialog = new PurchaseDialog(
                    1,
                    getContext(),
                    LevelSelectionFragment.this
            );
            purchaseDialog.show();

            return null;
        }).show();
    }

    private void goToFirstPage() {
        viewPager.setCurrentItem(0);
    }

    private void goToLastPage() {
        // Passes getMaxLevel() directly as the page index, which is the same inclusive bound that
        // goToNextPage allows.
        viewPager.setCurrentItem(getMaxLevel());
    }

    private void goToNextPage() {
        // The bound includes getMaxLevel() itself: on page 59, curr becomes 60, which passes the
        // check and scrolls.
        int curr = viewPager.getCurrentItem() + 1;

        if (curr <= getMaxLevel()) {
            viewPager.setCurrentItem(curr, true);
        }
    }

    private void goToPreviousPage() {
        int curr = viewPager.getCurrentItem() - 1;

        // On page 0, curr is -1 and nothing happens, so the left button stops at the first page.
        if (curr > -1) {
            viewPager.setCurrentItem(curr, true);
        }
    }

    private void resetPager() {
        // Clearing the adapter and setting the same one again makes the pager rebuild its pages
        // from the adapter, so the pages reflect a completed purchase. The saved level is then
        // selected again, with level 1 mapping to page 0.
        viewPager.setAdapter(null);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(progress.getCurrentLevel() - 1);
    }

    private static final String ARG_START_LEVEL = "LevelSelectionFragment.ARG_START_LEVEL";

    private static final String ARG_NEXT_LEVEL = "LevelSelectionFragment.ARG_NEXT_LEVEL";

    /**
     * startLevel and nextLevel stay 0 when their argument is absent, and onViewCreated treats 0 as
     * no level.
     */
    private int startLevel;

    private int nextLevel;

    /**
     * Used as a level number when startLevel and nextLevel are clamped, and as a page index bound
     * in goToNextPage and goToLastPage.
     */
    public static int getMaxLevel() {
        return 60;
    }

    /**
     * ARG_NEXT_LEVEL is left unset, so nextLevel reads as 0 and no delayed scroll is scheduled.
     */
    public static LevelSelectionFragment newInstance(int startLevel) {
        LevelSelectionFragment fragment = new LevelSelectionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_START_LEVEL, startLevel);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The next level is scrolled to about one second after the start level is selected, as long as
     * the pager is idle by then.
     */
    public static LevelSelectionFragment newInstance(int startLevel, int nextLevel) {
        LevelSelectionFragment fragment = new LevelSelectionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_START_LEVEL, startLevel);
        args.putInt(ARG_NEXT_LEVEL, nextLevel);
        fragment.setArguments(args);

        return fragment;
    }

    private void setupButtons(View view) {
        AppCompatImageButton btnLeft = view.findViewById(R.id.button_left);
        AppCompatImageButton btnRight = view.findViewById(R.id.button_right);
        AppCompatButton btnStart = view.findViewById(R.id.button_start);

        btnLeft.setOnClickListener(v -> goToPreviousPage());
        btnRight.setOnClickListener(v -> goToNextPage());
        // Long presses jump straight to either end. Returning true consumes the long press, so no
        // click follows it.
        btnLeft.setOnLongClickListener(v -> {
            goToFirstPage();
            return true;
        });
        btnRight.setOnLongClickListener(v -> {
            goToLastPage();
            return true;
        });

        btnStart.setOnClickListener(v -> {
            // The saved level equals the visible page index plus one because onPageSelected keeps
            // it in step. The page's fragment is fetched through the adapter and is cast, so it
            // must implement LevelFragmentListener.
            if (progress.hasEnoughStars(progress.getCurrentLevel())) {
                ((LevelFragmentListener) getPageFragment(viewPager.getCurrentItem())).startNextLevel();
            } else {
                showUnlockDialog();
            }
        });
    }

    private void setupPager(View view) {
        // The same page margin pads both sides of the pager and is handed to ZoomPageTransformer,
        // which does nothing unless that padding is positive.
        int pageMargin = getResources().getDimensionPixelSize(R.dimen.page_margin_view_pager_level);
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.padding_top_view_pager_level);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.padding_bottom_view_pager_level);

        viewPager = view.findViewById(R.id.vp_level_selection);
        viewPager.addOnPageChangeListener(this);
        // Turning off clipping lets the neighbouring pages show inside the side padding.
        viewPager.setClipChildren(false);
        viewPager.setClipToPadding(false);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // ViewPager counts this limit on each side, so up to three pages on either side of the
        // current one stay attached.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPadding(
                pageMargin,
                paddingTop,
                pageMargin,
                paddingBottom
        );

        // Using the child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerAdapter = new LevelPagerAdapter(getContext(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        ZoomPageTransformer pageTransformer = new ZoomPageTransformer();
        pageTransformer.setPagePadding(pageMargin);
        viewPager.setPageTransformer(false, pageTransformer);
    }

    private void setupTitle(View view) {
        AppCompatTextView textTitle = view.findViewById(R.id.tv_title);
        textTitle.setText(R.string.level_selection_title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity does not implement FragmentHost.
        host = (FragmentHost) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (host != null) {
            host.removeTextListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            startLevel = getArguments().getInt(ARG_START_LEVEL);
            nextLevel = getArguments().getInt(ARG_NEXT_LEVEL);
        }
        // onAttach has already run by this point, so host is set when the text listener is
        // registered.
        progress = new AppSettings(getContext());
        isPagerIdle = true;
        host.addTextListener(this);
    }

    private Fragment getPageFragment(int position) {
        // The result is cast to Fragment, so the adapter must return Fragment instances for every
        // position.
        return (Fragment) pagerAdapter.instantiateItem(viewPager, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_selection, container, false);
        WindowInsetsKt.applySystemInsets(view.findViewById(R.id.cl_root));

        setupTitle(view);
        // Assigns viewPager, which the button listeners and onViewCreated both use.
        setupPager(view);
        setupButtons(view);

        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * isPagerIdle is true only while the pager is idle. The delayed scroll in
     * onViewCreated checks it and skips itself if the pager is being dragged or is settling.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        isPagerIdle = (state == ViewPager.SCROLL_STATE_IDLE);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPurchaseSelected(String resultSource) {
        host.purchase(resultSource);
    }

    @Override
    public void onConsumablePurchased(String productId) {
        // Only the three star packs rebuild the pager; any other id is ignored. productId must
        // not be null.
        if (productId.equals("star15") || productId.equals("star50") || productId.equals("star150")) {
            if (purchaseDialog != null) {
                purchaseDialog.dismiss();
            }
            resetPager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // For example, a startLevel of 75 is clamped to 60, saved as the current level, and the
        // pager moves to page 59. That page change calls onPageSelected, which saves the same
        // level again.
        if (startLevel > 0) {
            if (startLevel > getMaxLevel()) {
                startLevel = getMaxLevel();
            }

            progress.setCurrentLevel(startLevel);

            viewPager.setCurrentItem(startLevel - 1, true);
        }

        if (nextLevel > 0) {
            if (nextLevel > getMaxLevel()) {
                nextLevel = getMaxLevel();
            }

            // After one second, the scroll runs only if the pager is not being dragged or
            // settling. It scrolls to the next level's page five times slower, and restores normal
            // speed 500 ms later. Any exception thrown here is only printed.
            new Handler().postDelayed(() -> {
                try {
                    if (isPagerIdle) {
                        viewPager.setScrollDurationFactor(5);
                        viewPager.setCurrentItem(nextLevel - 1, true);
                        new Handler().postDelayed(() -> viewPager.setScrollDurationFactor(1), 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 1000);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Page position is level position + 1, so page 0 stores level 1.
        progress.setCurrentLevel(position + 1);
    }
}
