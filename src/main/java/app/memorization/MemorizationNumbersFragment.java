/*
 * Shows a sequence of numbers one at a time: a left swipe on the number or a countdown reaching
 * zero moves on, and after the last entry the fragment replaces itself with a recall screen. A
 * factory method fills the arguments. onCreate then either takes the given array or generates a
 * random one on first creation, or restores numbers, position and countdown from saved state, and
 * it creates a timer only for a positive time limit. onResume and onPause start and stop that
 * timer, and onTick feeds the displayed time and advances at zero. The screen is kept on from
 * onCreate until onDestroyView.
 */
package app.memorization;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.FragmentHost;
import com.vellator.mnemonist_numbers.main.ResultSource;

import app.core.CountdownTimer;
import app.insets.WindowInsetsKt;
import info.InfoFragment;
import app.level.LevelType;
import app.ui.remember.RememberChoiceFragment;
import app.ui.remember.RememberWriteFragment;

public class MemorizationNumbersFragment extends BaseNumbersFragment implements
        CountdownTimer.OnTickListener,
        View.OnTouchListener,
        ResultSource {

    /**
     * Argument keys use a shared prefix; the KEY_ constants below are used only for saved instance
     * state.
     */
    private static final String ARG_TIME = "MemorizationOneNumbersFragment.ARG_TIME";
    private static final String ARG_IS_USE_TIMER = "MemorizationOneNumbersFragment.ARG_IS_USE_TIMER";
    private static final String ARG_NUMBERS = "MemorizationOneNumbersFragment.ARG_NUMBERS";
    private static final String ARG_LEVEL_TYPE = "MemorizationOneNumbersFragment.ARG_LEVEL_TYPE";
    private static final String ARG_IS_RAND_NUMBERS = "MemorizationOneNumbersFragment.ARG_IS_RAND_NUMBERS";
    private static final String ARG_COUNT_RAND_NUMERALS = "MemorizationOneNumbersFragment.ARG_COUNT_RAND_NUMERALS";
    private static final String ARG_COUNT_CHOICE_NUMBERS = "MemorizationOneNumbersFragment.ARG_COUNT_CHOICE_NUMBERS";
    private static final String KEY_NUMBERS = "KEY_NUMBERS";
    private static final String KEY_INDEX = "KEY_INDEX";
    private static final String KEY_CURRENT_TIME = "KEY_CURRENT_TIME";

    /**
     * Host activity set in onAttach and used for navigation, the interstitial and the info screen.
     */
    private FragmentHost listener;

    private TextSwitcher countSwitcher;
    private TextSwitcher timeSwitcher;
    private TextSwitcher wordSwitcher;
    private String[] numbers;
    private CountdownTimer timer;
    /**
     * Last countdown value reported by the timer, saved so that a recreated fragment resumes the
     * countdown where it stopped.
     */
    private int currentTime;
    private LevelType levelType;
    private int timeLimit;
    private boolean useTimer;
    /**
     * Position in numbers of the entry on screen; it is saved and restored together with the
     * array.
     */
    private int index;
    private boolean randomNumbers;
    /**
     * -1 when the argument is missing; only values above 2 select the multiple-choice recall
     * screen.
     */
    private int choiceCount;
    /**
     * X coordinate where the current swipe started, or 0 after a swipe has already advanced.
     */
    private float touchStartX;

    @Override
    public void onDestroyView() {
        // Any exception from clearing the keep-screen-on flag is printed instead of thrown, so
        // super.onDestroyView still runs.
        try {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the clearFlags call in onDestroyView.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getArguments() != null) {
            timeLimit = getArguments().getInt(ARG_TIME);
            useTimer = getArguments().getBoolean(ARG_IS_USE_TIMER, false);
            randomNumbers = getArguments().getBoolean(ARG_IS_RAND_NUMBERS, false);
            choiceCount = getArguments().getInt(ARG_COUNT_CHOICE_NUMBERS, -1);
            levelType = (LevelType) getArguments().getSerializable(ARG_LEVEL_TYPE);
            // Fresh start: the countdown begins at the full limit and index stays at 0.
            if (savedInstanceState == null) {
                currentTime = timeLimit;
                numbers = getArguments().getStringArray(ARG_NUMBERS);
                // In random mode ARG_NUMBERS is never put by the factory, so the null array read
                // above is replaced by a generated one.
                if (randomNumbers) {
                    int countRandNumbers = getArguments().getInt(ARG_COUNT_RAND_NUMERALS, 0);
                    numbers = generateNumbers(countRandNumbers);
                }
            } else {
                currentTime = savedInstanceState.getInt(KEY_CURRENT_TIME);
                numbers = savedInstanceState.getStringArray(KEY_NUMBERS);
                index = savedInstanceState.getInt(KEY_INDEX);
            }
            if (useTimer) {
                // The timer receives both the full limit and the current value, so it can resume
                // partway through and reset to the full limit later.
                timer = new CountdownTimer(getContext(), timeLimit, currentTime);
                timer.setListener(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here and starting in onResume keeps the countdown from running while the
        // fragment is not in front; onResume also gives the first start after onCreate.
        if (useTimer) {
            timer.stop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TIME, currentTime);
        outState.putStringArray(KEY_NUMBERS, numbers);
        outState.putInt(KEY_INDEX, index);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (useTimer) {
            timer.start();
        }
    }

    @Override
    public LevelType getLevelType() {
        return levelType;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only touches on the number switcher are handled; returning false lets other views
        // process their own events.
        if (view.getId() != R.id.text_switcher_word) {
            return false;
        }
        //------- Проверка хода времени -------
        // Пропустить невозможно, если время истекло
        if (useTimer && currentTime <= 1) {
            return false;
        }
        // Minimum leftward travel in pixels. For example, a touch down at x=500 advances once a
        // move reaches x below 350, since 500-150=350.
        final float deltaSwipe = 150f;

        //------- Проверка свайпа -------
        // Начало перетаскивания
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = event.getX();
        }
        // Продолжение перетаскивания
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float touchCurrentX = event.getX();
            // Следующее слово
            if (touchStartX - deltaSwipe > touchCurrentX) {
                // Setting the start to 0 means later MOVE events of the same gesture cannot pass
                // the check again (0-150 is below any on-screen x), so each gesture advances at
                // most once.
                touchStartX = 0f;
                nextNumber();
            }
        }
        // Consuming the event is needed to keep receiving the MOVE events that follow the DOWN.
        return true;
    }

    @Override
    public void onTick(int currentTime) {
        if (useTimer) {
            this.currentTime = currentTime;
            timeSwitcher.setText(String.valueOf(currentTime));
        }
        if (currentTime == 0) {
            nextNumber();
            vibrate();
        }
    }

    private void nextNumber() {
        // With 5 numbers, index 0..3 advances and index 4 leads to the results.
        if (index < numbers.length - 1) {
            index++;
            updateWordText();
            updateCountText();
            if (useTimer) {
                // Restarts the countdown at the full limit for the new entry.
                timer.reset();
            }
        } else {
            showResults();
        }
    }

    private void setupAnimations() {
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out);
        countSwitcher.setInAnimation(in);
        countSwitcher.setOutAnimation(out);
        timeSwitcher.setInAnimation(in);
        timeSwitcher.setOutAnimation(out);
        wordSwitcher.setInAnimation(getContext(), R.anim.number_next_flip_in);
        wordSwitcher.setOutAnimation(getContext(), R.anim.number_next_flip_out);
    }

    private void updateCountText() {
        // Shown 1-based next to the fixed "/total" text set in onCreateView.
        String countText = String.valueOf(index + 1);
        countSwitcher.setText(countText);
    }

    private void updateWordText() {
        wordSwitcher.setText(numbers[index]);
    }

    protected void showResults() {
        // The default -1 and any value from 0 to 2 fall through to the write-in recall screen.
        if (choiceCount > 2) {
            listener.replaceFragment(R.id.fragment_container,
                    RememberChoiceFragment.newInstance(numbers, choiceCount, levelType),
                    R.anim.next_flip_in, R.anim.next_flip_out
            );
        } else {
            listener.replaceFragment(R.id.fragment_container,
                    RememberWriteFragment.newInstance(numbers, levelType),
                    R.anim.next_flip_in, R.anim.next_flip_out
            );
        }
        // Stops the countdown so that no further ticks call nextNumber after navigation.
        if (useTimer) {
            timer.stop();
        }
    }

    public static MemorizationNumbersFragment newInstanceWithNumbers(
            int timeLimit,
            String[] numbers,
            int choiceCount,
            LevelType levelType
    ) {
        MemorizationNumbersFragment fragment = new MemorizationNumbersFragment();
        Bundle args = new Bundle();
        // A limit of 0 or below disables the timer and hides the time display.
        args.putBoolean(ARG_IS_USE_TIMER, timeLimit > 0);
        args.putInt(ARG_TIME, timeLimit);
        args.putStringArray(ARG_NUMBERS, numbers);
        args.putInt(ARG_COUNT_CHOICE_NUMBERS, choiceCount);
        args.putBoolean(ARG_IS_RAND_NUMBERS, false);
        args.putSerializable(ARG_LEVEL_TYPE, levelType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike newInstanceWithNumbers, no number array is put here; onCreate generates
     * countRandNumerals digits instead.
     */
    public static MemorizationNumbersFragment newInstanceRandom(
            int countRandNumerals,
            int timeLimit,
            int choiceCount,
            LevelType levelType
    ) {
        MemorizationNumbersFragment fragment = new MemorizationNumbersFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT_RAND_NUMERALS, countRandNumerals);
        args.putBoolean(ARG_IS_USE_TIMER, timeLimit > 0);
        args.putInt(ARG_TIME, timeLimit);
        // choiceCount decides the recall mode in showResults.
        args.putInt(ARG_COUNT_CHOICE_NUMBERS, choiceCount);
        args.putBoolean(ARG_IS_RAND_NUMBERS, true);
        args.putSerializable(ARG_LEVEL_TYPE, levelType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach runs first, so the base class has created settings before the host check.
        // A host that does not implement FragmentHost causes a RuntimeException.
        if (context instanceof FragmentHost) {
            listener = (FragmentHost) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnActionFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_memorization_by_one_number, container, false);
        WindowInsetsKt.applySystemInsets(view.findViewById(R.id.vg_root));
        timeSwitcher = view.findViewById(R.id.text_switcher_time);
        countSwitcher = view.findViewById(R.id.text_switcher_count);
        wordSwitcher = view.findViewById(R.id.text_switcher_word);
        // Swipes are detected through onTouch above.
        wordSwitcher.setOnTouchListener(this);
        TextView countTv = view.findViewById(R.id.text_view_count);
        // The total stays fixed because numbers never changes length after onCreate.
        countTv.setText("/" + numbers.length);
        if (!useTimer) {
            timeSwitcher.setVisibility(View.GONE);
        }
        // The texts are set before the animations are attached, so the first entry appears without
        // an animation.
        updateWordText();
        updateCountText();
        setupAnimations();
        listener.loadInterstitial();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The introduction screen is added on top only while memorization learning is unfinished
        // and the host returns null from getInfoFragment().
        if (!settings.isLearningMemorizationComplete() && listener.getInfoFragment() == null) {
            listener.addFragment(InfoFragment.newInstance(1));
        }
    }
}
