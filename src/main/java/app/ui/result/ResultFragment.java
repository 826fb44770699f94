/*
 * Shows the outcome of a finished level or task as a star rating, writes the result into
 * AppSettings and sends the user onward through the host's FragmentHost. onCreate reads the rating
 * and level type from the arguments and restores the cancelable flag. onCreateView then builds one
 * of four views: end game, default, training or finish. Each of these writes progress while it is
 * built, and most also log analytics. Their buttons replace this screen with a selection screen.
 * When the rating is below five and the host has an interstitial ready, the ad flow starts first.
 */
package app.ui.result;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.FragmentHost;
import com.vellator.mnemonist_numbers.main.Readiness;
import com.vellator.mnemonist_numbers.main.ResultSource;
import com.vellator.mnemonist_numbers.view.RateAppView;

import androidx.core.view.ViewCompat;

import app.level.LevelType;
import app.level.mode.CustomLevelFragment;
import app.level.pager.LevelSelectionFragment;
import app.ui.levels.TaskSelectionFragment;
import app.core.AppSettings;
import app.core.PulseAnimator;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.insets.WindowInsetsKt;
import app.share.ShareHelper;
import dialogs.AlertDialogs;

/**
 * Result screen shown after a default level, a training task or any other level type. levelType
 * picks the layout and what progress is recorded. onBackPressed consumes the press unless
 * cancelable is set.
 */
public class ResultFragment extends Fragment implements Readiness, ResultSource {

    /**
     * Bundle keys. The first two carry the newInstance arguments, and the third keeps cancelable
     * across saved-state recreation.
     */
    private static final String ARG_RATING = "ResultFragment.ARG_RATING";
    private static final String ARG_LEVEL_TYPE = "ResultFragment.ARG_LEVEL_TYPE";
    private static final String KEY_IS_CANCELABLE = "KEY_IS_CANCELABLE";

    /**
     * Set in onAttach by casting the context, so the host activity must implement FragmentHost or
     * attaching throws ClassCastException.
     */
    private FragmentHost navigator;
    private AppSettings progress;
    private PulseAnimator clickEffect;

    /**
     * Star count from the arguments. Zero means failure (see hasStars). Five is the only value
     * that suppresses interstitials and allows the rate prompt.
     */
    private int rating;
    private LevelType levelType;
    /**
     * Number of taps on the result text in the last three seconds. Each tap adds one and schedules
     * its own decrement.
     */
    private int clickCount;
    /**
     * True on a fresh create. Only the end-game view clears it, and it is saved so that back stays
     * blocked after recreation.
     */
    private boolean cancelable;

    public static ResultFragment newInstance(int rating, LevelType levelType) {
        ResultFragment fragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RATING, rating);
        args.putSerializable(ARG_LEVEL_TYPE, levelType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, rating stays 0 and levelType stays null. A null type falls through
        // onCreateView to the finish view.
        if (getArguments() != null) {
            this.rating = getArguments().getInt(ARG_RATING);
            this.levelType = (LevelType) getArguments().getSerializable(ARG_LEVEL_TYPE);
        }
        // A saved state restores the flag, so an end-game screen rebuilt after rotation still
        // consumes back.
        if (savedInstanceState != null) {
            cancelable = savedInstanceState.getBoolean(KEY_IS_CANCELABLE);
        } else {
            cancelable = true;
        }
        // onAttach runs before onCreate, so getContext() and getActivity() are already available
        // here.
        progress = new AppSettings(getContext());
        clickEffect = new PulseAnimator(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        navigator = (FragmentHost) context;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_CANCELABLE, cancelable);
    }

    /**
     * Returns true, meaning the press is consumed, only while not cancelable. When cancelable and
     * an ad can show, the ad flow starts and false is still returned, so the host handles back as
     * well.
     */
    @Override
    public boolean onBackPressed() {
        if (canShowInterstitial() && cancelable) {
            showAdThenExit();
        }
        return !cancelable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The completed count is read before recordLevelResult marks the current level. For
        // example, if getMaxLevel() returned 30, a count of 29 with at least one star and the
        // end-game flag unset selects the end-game view.
        if (levelType == LevelType.DEFAULT) {
            if (progress.getCompletedLevelCount() == LevelSelectionFragment.getMaxLevel() - 1
                    && hasStars() && !progress.isResultEndGame()) {
                return createEndGameView(inflater, container);
            }
            return createDefaultView(inflater, container);
        } else if (levelType == LevelType.TRAINING) {
            return createTrainingView(inflater, container);
        } else {
            return createFinishView(inflater, container);
        }
    }

    /**
     * Setting the end-game flag makes the check in onCreateView fail from now on, so this view can
     * be chosen only once. Clearing cancelable makes back do nothing here, which leaves the
     * continue button as the only way out.
     */
    private View createEndGameView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_result_end_game, container, false);
        WindowInsetsKt.applySystemInsets(root.findViewById(R.id.vg_root));

        cancelable = false;
        progress.setResultEndGame(true);
        recordLevelResult();

        TextView textView = root.findViewById(R.id.tv_end_game_text);

        root.findViewById(R.id.button_continue).setOnClickListener(v -> navigator.replaceFragment(R.id.fragment_container,
                LevelSelectionFragment.newInstance(progress.getCurrentLevel()),
                R.anim.back_zoom_enter,
                R.anim.back_zoom_exit));

        textView.setText(R.string.result_end_game_text);

        logLevelComplete();

        AnalyticsTracker.Companion.getInstance().logEvent(AnalyticsEvent.ALL_GAME_COMPLETE, null);

        return root;
    }

    /**
     * Records the rating and may add the rate prompt. Its button starts the ad flow when allowed,
     * then navigates at once without waiting for the ad. With stars and an incomplete next level,
     * for example current 7 and level 8 not complete, it opens newInstance(7, 8). Otherwise it
     * opens newInstance(7).
     */
    private View createDefaultView(LayoutInflater inflater, ViewGroup container) {
        View root = inflateResultView(inflater, container);

        recordLevelResult();
        addRateView(root);

        root.findViewById(R.id.fab_result).setOnClickListener(view -> {
            if (canShowInterstitial()) {
                showAdThenExit();
            }
            if (hasStars()) {
                int nextLevel = progress.getCurrentLevel() + 1;
                if (!progress.isLevelComplete(nextLevel)) {
                    navigator.replaceFragment(R.id.fragment_container,
                            LevelSelectionFragment.newInstance(progress.getCurrentLevel(), nextLevel),
                            R.anim.back_zoom_enter,
                            R.anim.back_zoom_exit);
                    return;
                }
            }
            navigator.replaceFragment(R.id.fragment_container,
                    LevelSelectionFragment.newInstance(progress.getCurrentLevel()),
                    R.anim.back_zoom_enter,
                    R.anim.back_zoom_exit);
        });

        logLevelComplete();

        return root;
    }

    /**
     * Works like the default view but keyed on tasks. The button never starts an interstitial, and
     * the next task is offered when it has no saved rating.
     */
    private View createTrainingView(LayoutInflater inflater, ViewGroup container) {
        View root = inflateResultView(inflater, container);

        recordTrainingResult();
        addRateView(root);

        root.findViewById(R.id.fab_result).setOnClickListener(view -> {
            if (hasStars()) {
                int nextTask = progress.getCurrentTaskLearning() + 1;
                if (!progress.hasTaskRating(nextTask)) {
                    navigator.replaceFragment(R.id.fragment_container,
                            TaskSelectionFragment.newInstanceWithTasks(progress.getCurrentTaskLearning(), nextTask),
                            R.anim.back_zoom_enter,
                            R.anim.back_zoom_exit);
                    return;
                }
            }
            navigator.replaceFragment(R.id.fragment_container,
                    TaskSelectionFragment.newInstanceWithStartTask(progress.getCurrentTaskLearning()),
                    R.anim.back_zoom_enter,
                    R.anim.back_zoom_exit);
        });

        return root;
    }

    /**
     * Used for every type other than DEFAULT and TRAINING. It stores no rating, only the
     * last-level date on success, and always returns to CustomLevelFragment.
     */
    private View createFinishView(LayoutInflater inflater, ViewGroup container) {
        View root = inflateResultView(inflater, container);

        saveProgress();

        root.findViewById(R.id.fab_result).setOnClickListener(view -> {
            if (canShowInterstitial()) {
                showAdThenExit();
            }
            navigator.replaceFragment(R.id.fragment_container,
                    new CustomLevelFragment(),
                    R.anim.back_zoom_enter,
                    R.anim.back_zoom_exit);
        });

        logCustomLevelComplete();

        return root;
    }

    /**
     * Shared layout for the three non-end-game views. Only a success message gets the tap listener
     * that feeds onViewTapped.
     */
    private View inflateResultView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_result, container, false);
        WindowInsetsKt.applySystemInsets(root.findViewById(R.id.vg_root));

        RatingBar ratingBar = root.findViewById(R.id.rating_bar_result);
        TextView textView = root.findViewById(R.id.text_view_result);

        ratingBar.setRating(rating);

        if (hasStars()) {
            textView.setText(getCompleteMessage());
            textView.setOnClickListener(this::onViewTapped);
        } else {
            textView.setText(getFailedMessage());
        }

        return root;
    }

    /**
     * Writes the date only when the rating is above zero.
     */
    private void saveProgress() {
        if (hasStars()) {
            progress.saveLastLevelDate();
        }
    }

    /**
     * The rating is saved even when it is zero. Only a rating above zero marks the level complete.
     */
    private void recordLevelResult() {
        progress.saveRating(progress.getCurrentLevel(), rating);
        if (hasStars()) {
            progress.setLevelComplete(progress.getCurrentLevel());
        }
    }

    /**
     * A date is saved only when the rating is above zero.
     */
    private void recordTrainingResult() {
        progress.saveTaskRatingIfBetter(progress.getCurrentTaskLearning(), rating, true);
        if (hasStars()) {
            progress.saveLastLevelDate();
        }
    }

    private String getCompleteMessage() {
        return levelType == LevelType.TRAINING
                ? getString(R.string.task_complete)
                : getString(R.string.level_complete);
    }

    private String getFailedMessage() {
        return levelType == LevelType.TRAINING
                ? getString(R.string.task_failed)
                : getString(R.string.level_failed);
    }

    /**
     * A perfect rating of 5 never triggers an interstitial. Any lower rating does so only when the
     * host reports one ready.
     */
    private boolean canShowInterstitial() {
        return rating < 5 && navigator.isInterstitialReady();
    }

    /**
     * Requires five stars and more than four completed levels, for example a count of 5. The count
     * is read after recordLevelResult has already run.
     */
    private boolean shouldShowRateDefault() {
        return levelType == LevelType.DEFAULT
                && progress.isRateAppInLevelsEnabled()
                && rating == 5 && progress.getCompletedLevelCount() > 4;
    }

    private boolean shouldShowRateTraining() {
        return levelType == LevelType.TRAINING
                && progress.isRateAppInTrainingEnabled()
                && rating == 5;
    }

    private boolean hasStars() {
        return rating > 0;
    }

    private void logCustomLevelComplete() {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsParam.LEVEL_COMPLETE_RATING.toString(), String.valueOf(rating));
        AnalyticsTracker.Companion.getInstance().logEvent(AnalyticsEvent.CUSTOM_LEVEL_COMPLETE, bundle);
    }

    private void logLevelComplete() {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsParam.LEVEL_NUMBER.toString(), String.valueOf(progress.getCurrentLevel()));
        bundle.putString(AnalyticsParam.LEVEL_COMPLETE_RATING.toString(), String.valueOf(rating));
        AnalyticsTracker.Companion.getInstance().logEvent(AnalyticsEvent.LEVEL_COMPLETE, bundle);
    }

    /**
     * Does not navigate; the callers do that after it returns. While the dialog setting is
     * enabled, a dialog that can't be dismissed asks first. Pressing OK turns the setting off so
     * that later ads show directly.
     */
    private void showAdThenExit() {
        if (progress.isInterstitialDialogEnabled()) {
            AlertDialogs.showConfirmDialog(getContext(),
                    R.string.ads_interstitial_dialog_message,
                    R.string.common_ok,
                    (dialog, which) -> {
                        progress.setInterstitialDialogEnabled(false);
                        navigator.showInterstitial();
                    }).setCancelable(false);
        } else {
            navigator.showInterstitial();
        }
    }

    /**
     * Each tap schedules a decrement on the current thread's looper after 3000 ms, so clickCount
     * counts the taps within a sliding three-second window. Reaching exactly 10 awards the bonus
     * once, and after that every tap returns at the top.
     */
    private void onViewTapped(View view) {
        if (progress.isBonusResultTextView()) {
            return;
        }
        clickCount++;
        clickEffect.startPulse(view);

        if (clickCount == 10) {
            progress.awardBonusResultTextView();
            Toast.makeText(getContext(), "+5", Toast.LENGTH_LONG).show();
        }

        new Handler().postDelayed(() -> clickCount--, 3000);
    }

    /**
     * The new view needs a generated id before clone(), because ConstraintSet requires ids on all
     * children. The set then pins its bottom to the parent's bottom.
     */
    private void addRateView(View root) {
        if (shouldShowRateDefault() || shouldShowRateTraining()) {
            final ConstraintLayout rootView = root.findViewById(R.id.vg_root);
            final RateAppView rateView = new RateAppView(root.getContext());
            rateView.setId(ViewCompat.generateViewId());

            rootView.addView(rateView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            ConstraintSet set = new ConstraintSet();
            set.clone(rootView);
            set.connect(rateView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.applyTo(rootView);

            rateView.setOnRateAppListener(new RateAppView.RateAppListener() {
                @Override
                public void onRated() {
                    progress.setRateAppInLevelsEnabled(false);
                    progress.setRateAppInTrainingEnabled(false);
                    ShareHelper.ShareActions.openPlayMarket(getContext());
                }

                @Override
                public void onDeclined() {
                    if (levelType == LevelType.DEFAULT) {
                        progress.setRateAppInLevelsEnabled(false);
                    } else if (levelType == LevelType.TRAINING) {
                        progress.setRateAppInTrainingEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * ResultSource accessor. It returns null when no arguments were supplied.
     */
    @Override
    public LevelType getLevelType() {
        return levelType;
    }
}
