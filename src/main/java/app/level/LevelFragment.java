/*
 * Shows one level's details page and starts its memorization screen. The two factories pack either
 * a fixed array of digit chunks or a random digit count into the fragment arguments, and onCreate
 * unpacks them, reading the chunks or the count according to the random flag. onCreateView asks
 * AppSettings whether enough stars are collected and inflates either the details layout (time,
 * digit count, rating, randomness, mode) or a lock layout showing the stars still missing.
 * startNextLevel picks one of four launchers by mode and random flag, and each hands the stored
 * values to a memorization fragment through the attached FragmentHost.
 */
package app.level;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.core.AppSettings;
import dialogs.PurchaseDialog;
import app.memorization.MemorizationAllWordsFragment;
import app.memorization.MemorizationNumbersFragment;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.FragmentHost;
import com.vellator.mnemonist_numbers.view.LevelTextView;

public class LevelFragment extends Fragment implements PurchaseDialog.OnPurchaseClickListener, LevelFragmentListener {
    /**
     * Argument keys; IS_RAND_NUMBERS decides whether onCreate reads ARG_NUMBERS or
     * ARG_COUNT_RAND_NUMERALS, and each factory sets only the key that matches its flag.
     */
    public static final String ARG_LEVEL = "LevelFragment.ARG_LEVEL";
    public static final String ARG_NUMBERS = "LevelFragment.ARG_NUMBERS";
    public static final String ARG_TIME = "LevelFragment.ARG_TIME";
    public static final String ARG_COUNT_CHOICE_NUMBERS = "LevelFragment.ARG_COUNT_CHOICE_NUMBERS";
    public static final String ARG_COUNT_RAND_NUMERALS = "LevelFragment.ARG_COUNT_RAND_NUMERALS";
    public static final String ARG_MEMORIZATION_MODE = "LevelFragment.ARG_MEMORIZATION_MODE";
    public static final String IS_RAND_NUMBERS = "LevelFragment.IS_RAND_NUMBERS";

    private int level;
    /**
     * Digit chunks of a fixed level; stays null for random levels, which use randomCount instead.
     */
    private String[] numbers;
    /**
     * 0 is shown as unlimited, and it is also forced here when settings turn level timing off.
     */
    private int timeLimit;
    /**
     * Falls back to -1 if the argument is absent, though both factories always set it.
     */
    private int choiceCount;
    private int randomCount;
    private int memorizationMode; // 0 - all numbers at once, 1 - one by one
    private boolean randomNumbers;

    /**
     * Set in onAttach; used for replacing the screen and for purchases.
     */
    private FragmentHost navigator;
    private AppSettings settings;

    /**
     * No random count is stored, so for these levels randomCount keeps its default of 0.
     */
    public static LevelFragment newFixedInstance(int level, int memorizationMode, String[] numbers, int timeLimit, int choiceCount) {
        LevelFragment fragment = new LevelFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LEVEL, level);
        args.putStringArray(ARG_NUMBERS, numbers);
        args.putInt(ARG_TIME, timeLimit);
        args.putInt(ARG_MEMORIZATION_MODE, memorizationMode);
        args.putBoolean(IS_RAND_NUMBERS, false);
        args.putInt(ARG_COUNT_CHOICE_NUMBERS, choiceCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the digit count is stored, no chunk array, so numbers stays null for these levels.
     */
    public static LevelFragment newRandomInstance(int level, int memorizationMode, int randNumbersCount, int timeLimit, int choiceCount) {
        LevelFragment fragment = new LevelFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LEVEL, level);
        args.putInt(ARG_TIME, timeLimit);
        args.putInt(ARG_MEMORIZATION_MODE, memorizationMode);
        args.putBoolean(IS_RAND_NUMBERS, true);
        args.putInt(ARG_COUNT_CHOICE_NUMBERS, choiceCount);
        args.putInt(ARG_COUNT_RAND_NUMERALS, randNumbersCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView, which runs after onCreate, needs it for the star
        // check.
        settings = new AppSettings(getContext());

        if (getArguments() != null) {
            level = getArguments().getInt(ARG_LEVEL);
            timeLimit = getArguments().getInt(ARG_TIME);
            memorizationMode = getArguments().getInt(ARG_MEMORIZATION_MODE);
            randomNumbers = getArguments().getBoolean(IS_RAND_NUMBERS);
            // Only the field matching the flag is filled; the other keeps its default, null or 0.
            if (randomNumbers) {
                randomCount = getArguments().getInt(ARG_COUNT_RAND_NUMERALS, 0);
            } else {
                numbers = getArguments().getStringArray(ARG_NUMBERS);
            }
            choiceCount = getArguments().getInt(ARG_COUNT_CHOICE_NUMBERS, -1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any other context throws, so navigator is set before any launcher or
        // onPurchaseSelected can run.
        if (context instanceof FragmentHost) {
            navigator = (FragmentHost) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnActionFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The same star check guards startNextLevel, so a page shown locked never launches a
        // session.
        if (settings.hasEnoughStars(level)) {
            view = inflater.inflate(R.layout.fragment_level, container, false);
            bindContent(view);
        } else {
            view = inflater.inflate(R.layout.fragment_level_lock, container, false);
            bindLockedView(view);
        }
        return view;
    }

    /**
     * Random levels store the digit count directly. Fixed levels count every chunk but the last as
     * a full chunk of getNumeralChunkSize() digits and add the real length of the last one: 4
     * chunks with size 2 and last chunk "7" give 3 * 2 + 1 = 7. This expects a non-empty array
     * whose inner chunks are full.
     */
    private int totalDigits() {
        return randomNumbers ? randomCount : (numbers.length - 1) * settings.getNumeralChunkSize() + numbers[numbers.length - 1].length();
    }

    private void bindContent(View view) {
        RatingBar ratingBar = view.findViewById(R.id.rating_bar_task);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvCount = view.findViewById(R.id.tv_count_numbers);
        TextView tvRandom = view.findViewById(R.id.tv_random);
        TextView tvMode = view.findViewById(R.id.tv_mode);

        // With timing on, a limit of 0 reads as unlimited; with timing off the label reads off
        // whatever limit was passed.
        if (settings.isTimeInLevels()) {
            if (timeLimit != 0) {
                tvTime.setText(String.valueOf(timeLimit));
            } else {
                tvTime.setText(getString(R.string.text_time_infinum));
            }
        } else {
            tvTime.setText(getString(R.string.off));
            //Если время в уровнях отключено, то устанавливаем обязательно timeLimit = 0;
            timeLimit = 0;
        }

        tvCount.setText(String.valueOf(totalDigits()));
        ratingBar.setRating(settings.getRating(level));

        if (randomNumbers) tvRandom.setText(getString(R.string.yes));
        else tvRandom.setText(getString(R.string.no));

        // Any mode other than 0 or 1 leaves the label with its layout text.
        if (memorizationMode == 0) {
            tvMode.setText(getString(R.string.mode_all_numbers));
        } else if (memorizationMode == 1) {
            tvMode.setText(getString(R.string.mode_by_one));
        }

        //Установка номера уровня
        LevelTextView levelTextView = view.findViewById(R.id.tvLevel);
        levelTextView.setLevelNumber(String.valueOf(level));

        // Hints are bound only from here, so the locked layout gets none.
        bindHintListeners(view);
    }

    private void bindHintListeners(View view) {
        // If a title view is missing, findViewById returns null and the exception is caught and
        // printed, so the page still shows.
        try {
            view.findViewById(R.id.tv_level_randrom_title).setOnLongClickListener(v -> {
                showToast(R.string.info_random);
                return true;
            });
            view.findViewById(R.id.tv_level_mode_title).setOnLongClickListener(v -> {
                showToast(R.string.info_mode);
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(int stringRes) {
        Toast toast = Toast.makeText(getContext(), stringRes, Toast.LENGTH_LONG);
        // Places the long toast at the top, offset 32 pixels down.
        toast.setGravity(Gravity.TOP, 0, 32);
        toast.show();
    }

    private void bindLockedView(View view) {
        LevelTextView levelTextView = view.findViewById(R.id.circle_button_lock);
        levelTextView.setLevelNumber(String.valueOf(level));

        TextView textView = view.findViewById(R.id.tv_need_stars);
        // Stars still needed are the level's offset minus the stars collected: an offset of 30
        // with 22 stars shows 8.
        textView.setText(String.valueOf(settings.getLevelOffset(level) - settings.getStars()));
    }

    /**
     * Called from outside the page through LevelFragmentListener. Mode 0 with the random flag goes
     * to startRandomAll, mode 1 without it to startFixedByOne, and a locked level or any other
     * mode starts nothing.
     */
    @Override
    public void startNextLevel() {
        if (settings.hasEnoughStars(level)) { //Проверяем достаточно ли звезд собрано для перехода на этот экран
            if (memorizationMode == 0) {
                if (randomNumbers) {
                    startRandomAll();
                } else {
                    startFixedAll();
                }
            } else if (memorizationMode == 1) {
                if (randomNumbers) {
                    startRandomByOne();
                } else {
                    startFixedByOne();
                }
            }
        }
    }

    /**
     * Each launcher swaps a memorization fragment into fragment_container with the zoom animations
     * and LevelType.DEFAULT; the fixed launchers pass the chunk array, the random ones the digit
     * count.
     */
    private void startFixedAll() {
        navigator.replaceFragment(R.id.fragment_container,
                MemorizationAllWordsFragment.newInstance(timeLimit, numbers, choiceCount, LevelType.DEFAULT),
                R.anim.next_zoom_enter, R.anim.next_zoom_exit);
    }

    private void startRandomAll() {
        navigator.replaceFragment(R.id.fragment_container,
                MemorizationAllWordsFragment.newRandomInstance(randomCount, timeLimit, choiceCount, LevelType.DEFAULT),
                R.anim.next_zoom_enter, R.anim.next_zoom_exit);
    }

    private void startRandomByOne() {
        navigator.replaceFragment(R.id.fragment_container,
                MemorizationNumbersFragment.newInstanceRandom(randomCount, timeLimit, choiceCount, LevelType.DEFAULT),
                R.anim.next_zoom_enter, R.anim.next_zoom_exit);
    }

    private void startFixedByOne() {
        navigator.replaceFragment(R.id.fragment_container,
                MemorizationNumbersFragment.newInstanceWithNumbers(timeLimit, numbers, choiceCount, LevelType.DEFAULT),
                R.anim.next_zoom_enter, R.anim.next_zoom_exit);
    }

    /**
     * Forwards the dialog's choice to the host by its tag, unchanged.
     */
    @Override
    public void onPurchaseSelected(String tag) {
        navigator.purchase(tag);
    }
}
