/*
 * Shows the learning tasks in a ViewPager with a custom page transformer and previous, next and
 * start buttons. onCreate reads an optional start task and next task from the arguments and resets
 * the current level setting, and onCreateView builds the pager. onViewCreated then jumps to the
 * start task and, one second later, slowly scrolls to the next task if the pager is at rest. Each
 * selected page is saved as the current learning task, and the start button asks the visible
 * page's fragment to start its level.
 */
package app.ui.levels;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.view.MyViewPager;

import app.core.AppSettings;
import app.insets.WindowInsetsKt;
import app.level.LevelFragmentListener;
import app.level.pager.ZoomPageTransformer;

public class TaskSelectionFragment extends Fragment implements ViewPager.OnPageChangeListener {

    /**
     * Both keys are optional; a missing key reads as 0, which disables that jump or scroll.
     */
    private static final String ARG_START_TASK = "LevelSelectionFragment.ARG_START_TASK";
    private static final String ARG_NEXT_TASK = "LevelSelectionFragment.ARG_NEXT_TASK";

    private AppSettings appSettings;
    private MyViewPager pager;
    private TaskPagerAdapter pagerAdapter;
    private int startTask;
    private int nextTask;
    /**
     * Tracks whether the pager is at rest, so the delayed scroll does not run during a drag or
     * settle.
     */
    private boolean scrollIdle;


    /*
     * *********************************************************************************************
     * Manage pages
     * ********************************************************************************************
     */

    private void moveToFirstPage() {
        pager.setCurrentItem(0);
    }

    private void moveToLastPage() {
        pager.setCurrentItem(getPageCount());
    }

    private void moveToNextPage() {
        int position = pager.getCurrentItem() + 1;
        if (position <= getPageCount()) pager.setCurrentItem(position, true);
    }

    private void moveToPreviousPage() {
        // Stops at the first page: from index 0 the target would be -1, so nothing happens.
        int position = pager.getCurrentItem() - 1;
        if (position > -1) pager.setCurrentItem(position, true);
    }

    /*
     * *********************************************************************************************
     * Providers
     * *********************************************************************************************
     */

    private void setupNavigationButtons(@NonNull View root) {
        ImageButton backButton = root.findViewById(R.id.button_left);
        ImageButton nextButton = root.findViewById(R.id.button_right);
        Button startButton = root.findViewById(R.id.button_start);
        backButton.setOnClickListener(view -> moveToPreviousPage());
        nextButton.setOnClickListener(view -> moveToNextPage());
        // Returning true consumes the long press, so the ordinary click does not also move one
        // page.
        backButton.setOnLongClickListener(view -> {
            moveToFirstPage();
            return true;
        });
        nextButton.setOnLongClickListener(view -> {
            moveToLastPage();
            return true;
        });
        // The current page's fragment is fetched or created through the adapter and must implement
        // LevelFragmentListener, otherwise the cast throws ClassCastException.
        startButton.setOnClickListener(view -> ((LevelFragmentListener) getPageAt(pager.getCurrentItem())).startNextLevel());
    }

    private void setupViewPager(@NonNull View root) {
        int pageMargin = getResources().getDimensionPixelSize(R.dimen.page_margin_view_pager_level);
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.padding_top_view_pager_level);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.padding_bottom_view_pager_level);

        pager = root.findViewById(R.id.vp_level_selection);
        pager.addOnPageChangeListener(this);
        // With clipping off and horizontal padding equal to the page margin, the neighbouring
        // pages stay visible in the padding beside the current one.
        pager.setClipChildren(false);
        pager.setClipToPadding(false);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Three pages on each side are kept alive, which with four pages keeps every page
        // instantiated.
        pager.setOffscreenPageLimit(3);
        pager.setPadding(pageMargin, paddingTop, pageMargin, paddingBottom);

        pagerAdapter = new TaskPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        // Settings for animation
        ZoomPageTransformer transformer = new ZoomPageTransformer();
        // The transformer is given the same margin that is used as horizontal padding.
        transformer.setPagePadding(pageMargin);
        pager.setPageTransformer(false, transformer);
    }

    private void setupTitle(@NonNull View root) {
        ((AppCompatTextView) root.findViewById(R.id.tv_title)).setText(R.string.text_learning);
    }

    /*
     * *********************************************************************************************
     * Live cycle
     * *********************************************************************************************
     */

    public TaskSelectionFragment() {
        // Required empty public constructor
    }

    public static TaskSelectionFragment newInstanceWithStartTask(int startTask) {
        TaskSelectionFragment fragment = new TaskSelectionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_START_TASK, startTask);
        fragment.setArguments(args);
        return fragment;
    }

    public static TaskSelectionFragment newInstanceWithTasks(int startTask, int nextTask) {
        TaskSelectionFragment fragment = new TaskSelectionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_START_TASK, startTask);
        args.putInt(ARG_NEXT_TASK, nextTask);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_selection, container, false);
        WindowInsetsKt.applySystemInsets(view.findViewById(R.id.cl_root));

        setupTitle(view);
        setupViewPager(view);
        setupNavigationButtons(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            startTask = getArguments().getInt(ARG_START_TASK);
            nextTask = getArguments().getInt(ARG_NEXT_TASK);
        }
        appSettings = new AppSettings(getContext());
        // Resets the current level setting each time this screen is created.
        appSettings.setCurrentLevel(0);
        // Starts as idle because no scroll state change has been reported yet.
        scrollIdle = true;
    }


    private Fragment getPageAt(int position) {
        // instantiateItem returns the page already created for this position, or creates it
        // through getItem.
        return (Fragment) pagerAdapter.instantiateItem(pager, position);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (startTask > 0) {
            // Clamps to the page count, then converts to a 0-based index: a start task of 7
            // becomes 4, so index 3 is shown.
            if (startTask > getPageCount()) {
                startTask = getPageCount();
            }
            pager.setCurrentItem(startTask - 1, true);
        }
        if (nextTask > 0) {
            if (nextTask > getPageCount()) {
                nextTask = getPageCount();
            }
            // After one second the pager scrolls to the next task at five times the normal scroll
            // duration, and half a second later the factor goes back to 1. Any exception there is
            // printed, not thrown.
            new Handler().postDelayed(() -> {
                try {
                    if (scrollIdle) {
                        pager.setScrollDurationFactor(5);
                        pager.setCurrentItem(nextTask - 1, true);
                        new Handler().postDelayed(() -> pager.setScrollDurationFactor(1), 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 1000);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Stored as a 1-based number: selecting index 2 saves task 3.
        appSettings.setCurrentTaskLearning(position + 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any state other than idle, such as dragging or settling, marks the pager as busy.
        scrollIdle = (state == ViewPager.SCROLL_STATE_IDLE);
    }


    /**
     * Used both for the bounds in this class and as the adapter's count.
     */
    public static int getPageCount() {
        return 4;
    }

}
