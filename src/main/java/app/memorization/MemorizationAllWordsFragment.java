/*
 * Shows a list of strings to memorise, one per line, with an optional countdown, and then passes
 * the same list on to a recall screen. One factory passes the list in directly, and the other
 * passes a count that onCreate hands to generateNumbers. On recreation, onCreate restores the
 * remaining time and the list from saved state, so the recall screen gets exactly what was shown.
 * The countdown starts in onResume and stops in onPause. When the countdown reaches zero, or when
 * the user confirms the next dialog, showResults opens a choice-based or written recall screen
 * depending on choiceCount.
 */
package app.memorization;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.FragmentHost;
import com.vellator.mnemonist_numbers.main.ResultSource;

import app.core.CountdownTimer;
import app.insets.WindowInsetsKt;
import app.level.LevelType;
import app.ui.remember.RememberChoiceFragment;
import app.ui.remember.RememberWriteFragment;

public class MemorizationAllWordsFragment extends BaseNumbersFragment implements CountdownTimer.OnTickListener, ResultSource {

    // ------------------------- Bundle Arguments -------------------------


    private static final String ARG_TIME = "MemorizationAllWordsFragment.ARG_TIME";

    private static final String ARG_NUMBERS = "MemorizationAllWordsFragment.ARG_NUMBERS";

    /**
     * Read only when ARG_IS_RAND_NUMBERS is true.
     */
    private static final String ARG_COUNT_RAND_NUMERALS = "MemorizationAllWordsFragment.ARG_COUNT_RAND_NUMERALS";

    private static final String ARG_IS_RAND_NUMBERS = "MemorizationAllWordsFragment.ARG_IS_RAND_NUMBERS";

    private static final String ARG_COUNT_CHOICE_NUMBERS = "MemorizationAllWordsFragment.ARG_COUNT_CHOICE_NUMBERS";

    private static final String ARG_IS_USE_TIMER = "MemorizationAllWordsFragment.ARG_IS_USE_TIMER";

    private static final String ARG_LEVEL_TYPE = "MemorizationAllWordsFragment.ARG_LEVEL_TYPE";

    // ------------------------- Bundle Keys -------------------------

    private static final String KEY_CURRENT_TIME = "KEY_CURRENT_TIME";

    private static final String KEY_NUMBERS = "KEY_NUMBERS";

    // ------------------------- Values -------------------------

    private int timeLimit;
    /**
     * Remaining seconds: starts at timeLimit, then follows onTick, and is saved so that a
     * recreated fragment rebuilds its countdown from this value.
     */
    private int currentTime;

    /**
     * The factories set this to true exactly when timeLimit is above 0. When it is false,
     * countdown is never built, so every countdown call is guarded by this flag.
     */
    private boolean isUseTimer;

    private CountdownTimer countdown;

    /**
     * The list that is shown and later handed on. It is saved in instance state so that a
     * generated list does not change when the fragment is recreated.
     */
    private String[] numbers;

    /**
     * Above 0 selects the choice-based recall screen, and 0 or less selects written recall.
     */
    private int choiceCount;

    private boolean isRandNumbers;

    private LevelType levelType;

    private FragmentHost host;

    // ---------------------------- Views ----------------------------

    private TextView wordsView;

    private TextSwitcher timeSwitcher;

    private FloatingActionButton nextButton;

    // ------------------------------ Factory Methods ---------------------------

    public static MemorizationAllWordsFragment newInstance(int timeLimit, String[] numbers, int choiceCount, LevelType levelType) {
        MemorizationAllWordsFragment fragment = new MemorizationAllWordsFragment();

        Bundle args = new Bundle();
        // A limit of zero or less turns the timer off.
        args.putBoolean(ARG_IS_USE_TIMER, timeLimit > 0);
        args.putInt(ARG_TIME, timeLimit);
        args.putStringArray(ARG_NUMBERS, numbers);
        // The list is fixed here, so ARG_COUNT_RAND_NUMERALS is never set.
        args.putBoolean(ARG_IS_RAND_NUMBERS, false);
        args.putInt(ARG_COUNT_CHOICE_NUMBERS, choiceCount);
        args.putSerializable(ARG_LEVEL_TYPE, levelType);
        fragment.setArguments(args);

        return fragment;
    }

    public static MemorizationAllWordsFragment newRandomInstance(int countRandNumerals, int timeLimit, int choiceCount, LevelType levelType) {
        MemorizationAllWordsFragment fragment = new MemorizationAllWordsFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_COUNT_RAND_NUMERALS, countRandNumerals);
        args.putBoolean(ARG_IS_USE_TIMER, timeLimit > 0);
        args.putInt(ARG_TIME, timeLimit);
        // ARG_NUMBERS is left out, and onCreate replaces the empty list with
        // generateNumbers(countRandNumerals).
        args.putBoolean(ARG_IS_RAND_NUMBERS, true);
        args.putInt(ARG_COUNT_CHOICE_NUMBERS, choiceCount);
        args.putSerializable(ARG_LEVEL_TYPE, levelType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public LevelType getLevelType() {
        return levelType;
    }

    // ------------------------------ Lifecycle --------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen awake while memorising. onDestroy() clears the flag again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Without arguments nothing is read here, so isUseTimer stays false and countdown stays
        // null.
        if (getArguments() != null) {
            timeLimit = getArguments().getInt(ARG_TIME);
            isUseTimer = getArguments().getBoolean(ARG_IS_USE_TIMER);
            isRandNumbers = getArguments().getBoolean(ARG_IS_RAND_NUMBERS);
            choiceCount = getArguments().getInt(ARG_COUNT_CHOICE_NUMBERS);
            levelType = (LevelType) getArguments().getSerializable(ARG_LEVEL_TYPE);

            // On first creation the list comes from the arguments or is generated. On recreation,
            // both values saved in onSaveInstanceState are restored instead.
            if (savedInstanceState == null) {
                currentTime = timeLimit;
                numbers = getArguments().getStringArray(ARG_NUMBERS);
                if (isRandNumbers) {
                    numbers = generateNumbers(getArguments().getInt(ARG_COUNT_RAND_NUMERALS));
                }
            } else {
                currentTime = savedInstanceState.getInt(KEY_CURRENT_TIME);
                numbers = savedInstanceState.getStringArray(KEY_NUMBERS);
            }

            if (isUseTimer) {
                // The countdown is given both the full limit and the remaining time, which is less
                // than the limit after recreation.
                countdown = new CountdownTimer(getContext(), timeLimit, currentTime);
                countdown.setListener(this);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (FragmentHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_memorization_all_numbers, container, false);
        WindowInsetsKt.applySystemInsets(view.findViewById(R.id.vg_root));

        wordsView = view.findViewById(R.id.text_view_words);
        timeSwitcher = view.findViewById(R.id.text_switcher_time);
        nextButton = view.findViewById(R.id.floating_action_button_next);
        nextButton.setOnClickListener(v -> {
            showNextDialog();
        });

        // Every string is followed by a newline, including the last one.
        wordsView.setText(joinNumbers());

        if (!isUseTimer) {
            timeSwitcher.setVisibility(View.GONE);
        }

        setupAnimations();

        host.loadInterstitial();

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();

        if (isUseTimer) {
            // Paired with start() in onResume, so the countdown runs only while this screen is
            // resumed.
            countdown.stop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TIME, currentTime);
        outState.putStringArray(KEY_NUMBERS, numbers);
    }

    @Override
    public void onDestroy() {
        // Any failure while clearing the flag is only logged, so super.onDestroy() still runs.
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isUseTimer) {
            countdown.start();
        }
    }

    // -------------------------------- Utils ----------------------------------

    private String joinNumbers() {
        // For example, {"12","34"} becomes "12\n34\n", and an empty array gives an empty string.
        String number = "";

        for (int i = 0; i < numbers.length; i++) {
            number += numbers[i] + "\n";
        }

        return number;
    }

    // ------------------------ Time Switcher ------------------------

    private void setupAnimations() {
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out);

        timeSwitcher.setInAnimation(in);
        timeSwitcher.setOutAnimation(out);
    }

    // ------------------------ Dialog next ------------------------
    private void showNextDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogTheme);
        builder.setMessage(R.string.message_memorization_dialog_next);
        // The Yes button opens the results. The No button has no listener, so it only closes the
        // dialog.
        builder.setPositiveButton(R.string.yes, (dialog, id) -> showResults());

        builder.setNegativeButton(R.string.no, null);

        Dialog dialog = builder.create();
        // Any exception from setting the window animation, such as no window being available, is
        // only printed, and the dialog is still shown.
        try {
            //noinspection ConstantConditions
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.show();
    }

    @Override
    public void onTick(int currentSec) {
        // The time is stored and shown only when a timer is used, but the zero check runs either
        // way. At 0 the results open and vibrate() is called.
        if (isUseTimer) {
            currentTime = currentSec;
            timeSwitcher.setText(String.valueOf(currentSec));
        }
        if (currentSec == 0) {
            showResults();
            vibrate();
        }
    }

    protected void showResults() {
        // Both recall screens receive the same numbers and levelType and use the same flip
        // animations. The countdown is then stopped on both paths, whether the timer ran out or
        // the dialog was confirmed.
        if (choiceCount > 0) {
            host.replaceFragment(R.id.fragment_container, RememberChoiceFragment.newInstance(numbers, choiceCount, levelType), R.anim.next_flip_in, R.anim.next_flip_out);
        } else {
            host.replaceFragment(R.id.fragment_container, RememberWriteFragment.newInstance(numbers, levelType), R.anim.next_flip_in, R.anim.next_flip_out);
        }

        if (isUseTimer) {
            countdown.stop();
        }
    }
}
