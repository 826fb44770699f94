/*
 * Runs the recall step of a memorization exercise. A list of expected words is shown as numbered
 * empty rows, and the user fills each row by typing or by speech; every entry is checked against
 * the expected word for that row. RememberWriteFragment owns the screen, the input-mode button and
 * the end flow. The nested WriteAdapter holds per-row answer state, binds rows according to the
 * static sModeWrite input mode, drives the speech recognizer and decides when every row is
 * correct. The adapter switches from writing mode 0 to reading mode 1 when the user ends early,
 * and hideKeyboardAndNext then credits the correct words and replaces the screen with
 * ResultFragment. Adapter data is parcelled into the saved instance state and copied into a fresh
 * adapter on recreation, while the input mode is saved beside it.
 */
package app.ui.remember;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Vibrator;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.MainActivity;
import com.vellator.mnemonist_numbers.main.PermissionCallback;
import com.vellator.mnemonist_numbers.main.Readiness;
import com.vellator.mnemonist_numbers.main.FragmentHost;
import com.vellator.mnemonist_numbers.main.TextListener;
import com.vellator.mnemonist_numbers.main.ResultSource;

import app.click.ClickGuardKt;
import app.core.AppSettings;
import app.core.KeyboardUtils;
import app.core.PulseAnimator;
import app.core.SpeechInput;
import dialogs.PurchaseDialog;
import info.InfoFragment;
import app.insets.WindowInsetsKt;
import app.level.LevelType;
import app.ui.result.ResultFragment;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Gets its host by casting the context to FragmentHost in onAttach, so the hosting activity must
 * implement it. onAttach also creates prefs, which onCreate and onCreateView rely on, so those
 * callbacks need onAttach to have run first. The fragment serves as the adapter's
 * PermissionCallback and receives hint-use and scroll requests from it.
 */
public class RememberWriteFragment extends Fragment implements PermissionCallback, Readiness, TextListener, ResultSource {

    /**
     * Argument keys written by newInstance and read back in onCreate; without these arguments
     * mNumbers stays null and the adapter constructor fails on numbers.length, so the fragment
     * must be created through newInstance.
     */
    private final static String ARG_NUMBERS = "RememberWriteFragment.ARG_NUMBERS";
    private final static String ARG_LEVEL_TYPE = "RememberWriteFragment.ARG_LEVEL_TYPE";

    private NestedScrollView mScrollView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private FrameLayout mAdditionalButtonsLayout;
    private Button mButtonEnd;
    private TextView mTvCountHint;
    private WriteAdapter mAdapter;
    /**
     * Expected words in display order; row i shows the number i + 1 and is checked against
     * mNumbers[i].
     */
    private String[] mNumbers;
    private FragmentHost listener;
    private LevelType mLevelType;
    private ImageButton mIbModeWrite;
    /**
     * Created in onAttach; supplies the hint count and the learning flags that decide whether info
     * screens and the pulse are shown.
     */
    private AppSettings prefs;
    private PulseAnimator mPulseAnimator;

    public RememberWriteFragment() {
    }

    public static RememberWriteFragment newInstance(String[] numbers, LevelType type) {
        RememberWriteFragment fragment = new RememberWriteFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_NUMBERS, numbers);
        args.putSerializable(ARG_LEVEL_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keys for the parcelled adapter and the input mode in the saved instance state.
     */
    private final static String KEY_ADAPTER = "KEY_ADAPTER";
    private final static String KEY_MODE_WRITE = "KEY_MODE_WRITE";

    /**
     * Input mode, shared with WriteAdapter because it is static: 1 is keyboard input, 2 is voice
     * input for one row, 3 is voice input that moves on to the next row after a match. Every
     * instance reads the same value; onCreate sets it either to the saved value or to 1.
     */
    private static int sModeWrite;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole adapter is parcelled, carrying the words, row states, resultShown, mode and
        // level name.
        outState.putParcelable(KEY_ADAPTER, mAdapter);
        outState.putInt(KEY_MODE_WRITE, sModeWrite);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_remember_write, container, false);
        WindowInsetsKt.applySystemInsets(rootView.findViewById(R.id.nested_scroll_view_remember));
        mAdditionalButtonsLayout = rootView.findViewById(R.id.frame_layout_remember_info);

        mButtonEnd = rootView.findViewById(R.id.button_end_remember);
        mTvCountHint = rootView.findViewById(R.id.tv_count_hint);
        mIbModeWrite = rootView.findViewById(R.id.ib_mode_write);

        mScrollView = rootView.findViewById(R.id.nested_scroll_view_remember);
        mScrollView.setSmoothScrollingEnabled(true);

        mRecyclerView = rootView.findViewById(R.id.recycler_view_remember);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // A fresh adapter is built from the arguments every time the view is created; saved
        // answers are then copied into it below, because the parcelled adapter has no context,
        // recognizer or collator of its own.
        mAdapter = new WriteAdapter(getContext(), mNumbers, mRecyclerView, mLevelType);

        if (savedInstanceState != null) {
            try {
                final WriteAdapter savedAdapter = savedInstanceState.getParcelable(KEY_ADAPTER);
                if (savedAdapter != null) {
                    // A failure while reading the saved adapter is only logged, leaving the fresh,
                    // empty rows in place.
                    mAdapter.copyFrom(savedAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A screen that was already in reading mode before recreation is put back into it,
            // with the result label on the end button and the hint area hidden.
            if (mAdapter.mode == 1) {
                finishWriting();
            }
        }

        mRecyclerView.setAdapter(mAdapter);

        // In writing mode the button asks whether to end early; in reading mode it leads to the
        // result screen.
        mButtonEnd.setOnClickListener(v -> {
            if (mAdapter.getMode() == 0) {
                // When every row is already correct, a click does nothing here.
                if (!mAdapter.isAllCorrect()) {
                    showEndDialog();
                }
            } else {
                // resultShown inside hideKeyboardAndNext stops a second transition if the button
                // is pressed again.
                mAdapter.hideKeyboardAndNext(rootView);
            }
        });

        updateHintCount();

        rootView.findViewById(R.id.ib_hint).setOnClickListener(v ->
                showToast(R.string.toast_message_ib_hint));

        mAdapter.setListener(this);


        // Once both voice-mode info screens have been seen, the mode button only cycles; otherwise
        // it pulses and opens the matching info screen the first time mode 2 or mode 3 is reached.
        if (prefs.isLearningRwSrModeOneComplete() && prefs.isLearningRwSrModeAutoComplete()) {
            mIbModeWrite.setOnClickListener(v -> {
                cycleMode();
            });
        } else {
            mPulseAnimator.startHeartbeat(mIbModeWrite);
            mIbModeWrite.setOnClickListener(v -> {
                ClickGuardKt.preventMultiClick(v);

                // The checks below run after cycleMode, so they see the mode just entered: from
                // mode 1, one tap reaches mode 2 and may open info page 5, and a second tap
                // reaches mode 3 and may open page 6.
                cycleMode();

                // The info screen opens only when listener.getInfoFragment() returns null.
                if (sModeWrite == 2 && (!prefs.isLearningRwSrModeOneComplete()) && listener.getInfoFragment() == null) {
                    InfoFragment fragment = InfoFragment.newInstance(5);
                    listener.addFragment(fragment);
                }
                if (sModeWrite == 3 && (!prefs.isLearningRwSrModeAutoComplete())) {
                    // The pulse stops on reaching mode 3 while its info screen is still unseen,
                    // even when another info screen is already open and page 6 is not added.
                    mPulseAnimator.stop();
                    if (listener.getInfoFragment() == null) {
                        InfoFragment fragment = InfoFragment.newInstance(6);
                        listener.addFragment(fragment);
                    }
                }
            });
        }

        setupHintLongClicks(rootView);
        // Sets the icon for the current mode and rebuilds the rows, which picks up a mode restored
        // in onCreate.
        applyMode();
        if (listener != null) {
            listener.reloadInterstitialWhenOnline();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The general info screen opens on early visits only while no other info screen is
        // showing.
        if (!prefs.isLearningRememberWriteComplete() && listener.getInfoFragment() == null) {
            listener.addFragment(InfoFragment.newInstance(2));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 23412 is the request code the adapter uses when asking for RECORD_AUDIO. The toast
        // appears only when the request was denied and the system would not show a rationale, as
        // happens after the user has chosen not to be asked again.
        if (requestCode == 23412 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_DENIED
                && !ActivityCompat.shouldShowRequestPermissionRationale(getMainActivity(), Manifest.permission.RECORD_AUDIO)) {
            showToast(R.string.sr_message_error_insufficient_permissions);
        }
    }

    private void cycleMode() {
        // Cycles 1 to 2 to 3 and back to 1: for 3, 3 % 3 + 1 = 1; for 1, 1 % 3 + 1 = 2.
        sModeWrite = sModeWrite % 3 + 1;
        applyMode();
    }

    private void finishWriting() {
        // Switches the adapter to reading mode and rebuilds all rows, so each row shows its
        // expected word with a green or red border; the end button then leads to the result.
        mAdapter.markFinished();
        refreshList();
        mButtonEnd.setText(R.string.text_result);
        hideHintInfo();
    }

    private void showEndDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.DialogTheme);
        dialogBuilder.setTitle(R.string.text_end);
        // Training sessions and levels get different confirmation texts.
        if (mLevelType == LevelType.TRAINING) {
            dialogBuilder.setMessage(R.string.message_end_remember_task);
        } else {
            dialogBuilder.setMessage(R.string.message_end_remember_level);
        }
        dialogBuilder.setPositiveButton(R.string.yes,
                (dialog, id) -> {
                    finishWriting();
                });
        dialogBuilder.setNegativeButton(R.string.no, null);
        AlertDialog alertDialog = dialogBuilder.create();
        try {
            // A failure while setting the window animation is logged, and the dialog still shows.
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        } catch (Exception e) {
            e.printStackTrace();
        }
        alertDialog.show();
    }

    private void setupHintLongClicks(View root) {
        try {
            // The hint button and the hint-count area both show the same explanation on long
            // press.
            root.findViewById(R.id.ib_hint).setOnLongClickListener(v -> {
                showToast(R.string.info_hints);
                return true;
            });
            root.findViewById(R.id.linear_layout_hints_count).setOnLongClickListener(v -> {
                showToast(R.string.info_hints);
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateHintCount() {
        // Reads the stored hint count, which changes after a hint is used or a hint purchase
        // completes.
        int hints = prefs.getHints();
        mTvCountHint.setText(String.valueOf(hints));
    }

    private void applyMode() {
        // A recognition started under the old mode is cancelled first, and its row border is
        // reset.
        mAdapter.cancelIfListening();
        if (sModeWrite == 1) {
            mIbModeWrite.setImageResource(R.drawable.ic_keyboard);
        } else if (sModeWrite == 2) {
            mIbModeWrite.setImageResource(R.drawable.ic_voice_one);
            // Voice modes make the fields non-focusable, so an open keyboard would have nothing to
            // type into.
            KeyboardUtils.hideKeyboard(getActivity());
        } else {
            mIbModeWrite.setImageResource(R.drawable.ic_voice_auto);
            KeyboardUtils.hideKeyboard(getActivity());
        }
        // Rows are rebuilt because bindItem chooses focusability and click or focus listeners from
        // sModeWrite at bind time.
        refreshList();
    }

    private void hideHintInfo() {
        mAdditionalButtonsLayout.setVisibility(View.GONE);
    }

    private void showToast(int msgId) {
        Toast toast = Toast.makeText(getContext(), msgId, Toast.LENGTH_LONG);
        // Toasts sit at the top of the screen, 32 pixels down.
        toast.setGravity(Gravity.TOP, 0, 32);
        toast.show();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The recognizer is destroyed together with the view; the next onCreateView builds a new
        // adapter with a new recognizer.
        if (mAdapter != null) {
            mAdapter.stopSpeech();
        }
        if (mPulseAnimator != null) {
            mPulseAnimator.stop();
        }
        if (listener != null) {
            // Removes the text listener registered in onCreate.
            listener.removeTextListener(this);
            listener.releaseNetworkMonitor();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (mAdapter != null) {
            // Pausing only cancels a running recognition and resets that row's border; the
            // recognizer stays usable.
            mAdapter.pauseSpeech();
        }
        super.onPause();
    }

    @Override
    public void onConsumablePurchased(String productId) {
        updateHintCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mNumbers = getArguments().getStringArray(ARG_NUMBERS);
            mLevelType = (LevelType) getArguments().getSerializable(ARG_LEVEL_TYPE);
        }

        if (savedInstanceState != null) {
            // Restores the shared mode from saved state; a fresh start resets it to keyboard
            // input, overriding any value left by an earlier instance.
            sModeWrite = savedInstanceState.getInt(KEY_MODE_WRITE);
        } else {
            sModeWrite = 1;
        }

        // listener was set in onAttach, which runs before onCreate.
        listener.addTextListener(this);
        mPulseAnimator = new PulseAnimator(getActivity());
    }

    @Override
    public LevelType getLevelType() {
        return mLevelType;
    }

    @Override
    public void onWordReached(int position) {
        scrollToPosition(position);
    }

    @Override
    public void onHintUsed() {
        updateHintCount();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }


    /**
     * Uses the row's y position inside the RecyclerView as the scroll target of the enclosing
     * NestedScrollView. An index past the last row is ignored, and a row without a view makes
     * findViewByPosition return null; the resulting exception is caught, so nothing scrolls.
     */
    private void scrollToPosition(int index) {
        try {
            int lastItem = mLayoutManager.getItemCount() - 1;
            if (index <= (lastItem)) {
                int y = (int) mLayoutManager.findViewByPosition(index).getY();
                mScrollView.smoothScrollTo(0, y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (FragmentHost) context;
        prefs = new AppSettings(context);
    }

    private void refreshList() {
        // Detaching and reattaching both the adapter and the layout manager drops the existing row
        // views, so every row is created and bound again under the current mode and sModeWrite.
        mRecyclerView.setAdapter(null);
        mRecyclerView.setLayoutManager(null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds one WordItem per expected word and is where all answers are judged. In writing mode,
     * rows bind according to sModeWrite: keyboard text is checked on every change through
     * AnswerWatcher, and voice input goes through SpeechInput. The speech callbacks act on
     * currentHolder and currentPosition, which startRecognitionAt sets. The adapter is Parcelable
     * so its data survives recreation, and it is also the click target of the purchase dialog.
     */
    public static class WriteAdapter extends RecyclerView.Adapter<WriteAdapter.ItemHolder>
            implements Parcelable,
            PurchaseDialog.OnPurchaseClickListener,
            SpeechInput.SpeechCallback {

        /**
         * Reads the fields in the same order writeToParcel writes them. An adapter built this way
         * has no context, recognizer or collator; the fragment only reads it through copyFrom.
         */
        protected WriteAdapter(Parcel in) {
            mNumbers = in.createStringArray();
            mWordItems = in.createTypedArray(WordItem.CREATOR);
            resultShown = in.readByte() != 0;
            mode = in.readInt();
            // The level type travels as its enum name and is turned back with valueOf.
            mLevelType = LevelType.valueOf(in.readString());
        }

        public final static Parcelable.Creator<WriteAdapter> CREATOR = new Parcelable.Creator<WriteAdapter>() {
            @Override
            public WriteAdapter createFromParcel(Parcel in) {
                return new WriteAdapter(in);
            }

            @Override
            public WriteAdapter[] newArray(int size) {
                return new WriteAdapter[size];
            }
        };

        /**
         * The host, obtained by casting the context, so the context passed in must implement
         * FragmentHost.
         */
        private FragmentHost activity;
        private Context mContext;
        private LevelType mLevelType;
        /**
         * The fragment, set through setListener right after construction; permission requests,
         * hint use and scroll requests go through it.
         */
        private PermissionCallback listener;
        /**
         * mode is 0 while writing and 1 after finishing; currentPosition and currentHolder name
         * the row that voice input is for; busyErrorsCount counts busy errors since speech last
         * began.
         */
        private int mode, currentPosition, busyErrorsCount;
        private Collator mCollator;
        private RecyclerView mRecyclerView;
        private ItemHolder currentHolder;
        private String[] mNumbers;
        private WordItem[] mWordItems;
        private SpeechInput speechRecognizer;
        private Vibrator vibrator;
        /**
         * Set once the result screen has been requested, and parcelled so the block survives
         * recreation.
         */
        private boolean resultShown;
        /**
         * The watcher attached to the row that most recently gained focus; it is removed when a
         * row loses focus.
         */
        private AnswerWatcher watcher;
        private AppSettings settings;

        public WriteAdapter(Context context, String[] numbers, RecyclerView recyclerView, LevelType type) {
            settings = new AppSettings(context);
            this.mContext = context;
            mNumbers = numbers;
            // Every row starts as an empty, unwritten WordItem.
            mWordItems = new WordItem[numbers.length];
            for (int i = 0; i < mWordItems.length; i++) {
                mWordItems[i] = new WordItem();
            }
            // Russian collation at PRIMARY strength treats words that differ only in case or
            // accents as equal.
            mCollator = Collator.getInstance(new Locale("ru", "RU"));
            mCollator.setStrength(Collator.PRIMARY);
            mRecyclerView = recyclerView;
            activity = (FragmentHost) mContext;
            mode = 0;
            mLevelType = type;
            // The vibrator is fetched only when vibration is enabled in settings; both vibrate
            // methods skip a null vibrator.
            if (settings.isVibrationEnabled()) {
                vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            }
            // The adapter receives the recognizer's callbacks itself.
            speechRecognizer = new SpeechInput(context, this);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return mNumbers.length;
        }

        public void bindItem(final ItemHolder holder, final int position) {
            if (mode == 0) { // если режим написания
                // The last row's keyboard action becomes Done.
                if (position == mNumbers.length - 1) { // если последний эдемент
                    holder.mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                holder.mEditText.setText(mWordItems[position].text);
                holder.mTextViewNumber.setText(String.valueOf(position + 1));
                // In writing mode the border reflects the row's state: green for correct, red for
                // wrong, dark for unwritten.
                setItemBackground(holder, position);

                if (sModeWrite == 1) {
                    holder.mEditText.setFocusable(true);
                    holder.mEditText.setClickable(true);
                    holder.mEditText.setCursorVisible(true);

                    holder.mEditText.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            // A new watcher is made on each focus gain, so edits are judged
                            // against this row's position.
                            watcher = new AnswerWatcher(position, holder);
                            holder.mEditText.addTextChangedListener(watcher);
                        } else {
                            // Typing only ever marks a wrong entry dark; the red border appears
                            // here, once the row loses focus holding a non-empty wrong answer,
                            // while an emptied row goes back to unwritten.
                            holder.mEditText.removeTextChangedListener(watcher);
                            // если элемент отмечен как ошибка
                            if (mWordItems[position].state == 0) {
                                // проверить состояние эдиттекста
                                if (holder.mEditText.getText().length() > 0) { // если не пустой
                                    vibrateLong();
                                    // красный контур
                                    holder.mLayout.setBackgroundResource(R.drawable.contur_red);
                                } else { // если пустой
                                    // состояние элемента - не написано
                                    mWordItems[position].state = 2;
                                    // темный контур
                                    holder.mLayout.setBackgroundResource(R.drawable.contur_dark);
                                }
                            }
                        }
                    });
                } else if (sModeWrite == 2) {
                    // In voice mode the field cannot take focus or show a cursor, so a tap starts
                    // listening for this row, or stops a recognition that is already running.
                    holder.mEditText.setFocusable(false);
                    holder.mEditText.setClickable(false);
                    holder.mEditText.setCursorVisible(false);

                    holder.mEditText.setOnClickListener(v -> {
                        if (!speechRecognizer.isListening()) {
                            startRecognitionAt(holder, position);
                        } else {
                            stopRecognition();
                        }
                    });
                } else if (sModeWrite == 3) {
                    // Binds the same way as mode 2; the two voice modes differ only in how
                    // onResults handles the results.
                    holder.mEditText.setFocusable(false);
                    holder.mEditText.setClickable(false);
                    holder.mEditText.setCursorVisible(false);

                    holder.mEditText.setOnClickListener(v -> {
                        if (!speechRecognizer.isListening()) {
                            startRecognitionAt(holder, position);
                        } else {
                            stopRecognition();
                        }
                    });
                }

                // A long press spends a hint when one is left; otherwise it offers to buy more.
                holder.mEditText.setOnLongClickListener(v -> {
                    if (settings.getHints() > 0) {
                        showHintDialog(holder, position);
                    } else {
                        showBuyHintDialog(holder);
                    }
                    return true;
                });
            } else { // если режим чтения
                // Reading mode shows the expected word, read-only and without long-press hints.
                holder.mEditText.setText(mNumbers[position]);
                holder.mTextViewNumber.setText(String.valueOf(position + 1));
                holder.mEditText.setFocusable(false);
                holder.mEditText.setClickable(false);
                holder.mEditText.setCursorVisible(false);
                holder.mEditText.setLongClickable(false);

                // Unwritten rows count as wrong here and also get a red border.
                if (mWordItems[position].state == 1) {
                    holder.mLayout.setBackgroundResource(R.drawable.contur_green);
                } else {
                    holder.mLayout.setBackgroundResource(R.drawable.contur_red);
                }
            }
        }

        private void startRecognitionAt(final ItemHolder holder, int position) {
            try {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) ==
                        PackageManager.PERMISSION_GRANTED) {
                    // A row that is already correct is never reopened for voice input.
                    boolean canStart = mWordItems[position].state != 1;
                    // currentHolder and currentPosition change only when listening has actually
                    // started; otherwise the callbacks keep pointing at the previous row.
                    if (canStart && speechRecognizer.startListening()) {
                        holder.mLayout.setBackgroundResource(R.drawable.contur_accent);
                        currentHolder = holder;
                        currentPosition = position;
                    }
                } else {
                    // The request goes through the fragment, whose onRequestPermissionsResult
                    // checks this same code.
                    listener.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                            23412);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void vibrateShort() {
            if (vibrator != null) {
                // A 30 ms pulse confirms a correct answer or a used hint; the 100 ms pulse in
                // vibrateLong marks a wrong typed answer.
                vibrator.vibrate(30);
            }
        }

        private void vibrateLong() {
            if (vibrator != null) {
                vibrator.vibrate(100);
            }
        }

        private ItemHolder findHolder(int position) {
            // Returns null when no view is bound at that position, for example when the row is not
            // laid out.
            return (ItemHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        }

        private class AnswerWatcher implements TextWatcher {
            private int position;
            private ItemHolder holder;

            public AnswerWatcher(int position, ItemHolder holder) {
                this.position = position;
                this.holder = holder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, down to a single character, is judged at once, so the row turns
                // green as soon as the text matches.
                applyAnswer(holder, position, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }

        private void showToast(int messageId) {
            Toast toast = Toast.makeText(mContext, messageId, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 32);
            toast.show();
        }

        void hideKeyboardAndNext(View rootView) {
            // resultShown is set once the result screen has been requested. A later delayed call
            // from applyAnswer or the hint dialog, or a press of the end button, therefore cannot add remembered words or replace the
            // fragment a second time.
            if (!resultShown) {
                resultShown = true;

                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Adds this session's correct rows to the stored total of remembered words before
                // leaving the screen.
                settings.addRememberedWords(countCorrect());
                // The rating is computed from the row states at this moment.
                activity.replaceFragment(
                        R.id.fragment_container,
                        ResultFragment.newInstance(computeRating(), mLevelType),
                        R.anim.next_flip_in, R.anim.next_flip_out
                );
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The whole row is the FrameLayout whose background carries the state border.
         */
        class ItemHolder extends RecyclerView.ViewHolder {

            FrameLayout mLayout;
            EditText mEditText;
            TextView mTextViewNumber;

            ItemHolder(View view) {
                super(view);

                mTextViewNumber = view.findViewById(R.id.text_view_counter);
                mEditText = view.findViewById(R.id.edit_text);
                mLayout = (FrameLayout) view;
            }
        }

        public void setListener(PermissionCallback listener) {
            this.listener = listener;
        }

        public int getMode() {
            return mode;
        }

        /**
         * text is what the row shows while writing; a new item starts empty and unwritten.
         */
        public static class WordItem implements Parcelable {
            String text;
            int state; // 0 - ошибка, 1 - правильно, 2 - не написано

            public WordItem() {
                text = "";
                state = 2;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(text);
                dest.writeInt(state);
            }

            public final static Parcelable.Creator<WordItem> CREATOR = new Parcelable.Creator<WordItem>() {
                @Override
                public WordItem createFromParcel(Parcel in) {
                    return new WordItem(in);
                }

                @Override
                public WordItem[] newArray(int size) {
                    return new WordItem[size];
                }
            };

            protected WordItem(Parcel in) {
                text = in.readString();
                state = in.readInt();
            }

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(mNumbers);
            // The row states are written as a typed array, matching createTypedArray with
            // WordItem.CREATOR in the parcel constructor.
            dest.writeTypedArray(mWordItems, 0);
            dest.writeByte((byte) (resultShown ? 1 : 0));
            dest.writeInt(mode);
            dest.writeString(mLevelType.name());
        }

        private void setItemBackground(ItemHolder holder, int position) {
            try {
                // Positions outside the item array are ignored; a state other than 0, 1 or 2
                // leaves the background unchanged.
                if (position < mWordItems.length) {
                    if (mWordItems[position].state == 1) {
                        // зеленый контур
                        holder.mLayout.setBackgroundResource(R.drawable.contur_green);
                    } else if (mWordItems[position].state == 0) {
                        // красный контур
                        holder.mLayout.setBackgroundResource(R.drawable.contur_red);
                    } else if (mWordItems[position].state == 2) {
                        // темный контур
                        holder.mLayout.setBackgroundResource(R.drawable.contur_dark);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private int countCorrect() {
            int result = 0;
            for (WordItem item : mWordItems) {
                if (item.state == 1) {
                    result++;
                }
            }
            return result;
        }

        /**
         * With no correct rows the rating is always 0, even for lists of five words or fewer,
         * where the formula would stay positive: for 3 words and 0 correct, 5 - 3 = 2, yet 0 is
         * returned.
         */
        private int computeRating() {
            int correct = countCorrect();
            if (correct == 0) {
                return 0;
            }
            // Each row not marked correct costs one point out of 5. For 10 words with 8 correct, 5
            // - 2 = 3; for 10 words with 3 correct, 5 - 7 is negative and the rating becomes 0.
            int temp = 5 - (mNumbers.length - correct);
            return temp > 0 ? temp : 0;
        }

        private void destroyRecognizer() {
            try {
                speechRecognizer.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void stopSpeech() {
            // stopSpeech destroys the recognizer when the view goes away, while pauseSpeech below
            // only cancels the current recognition.
            destroyRecognizer();
        }

        private void pauseSpeech() {
            cancelRecognition();
        }

        public WordItem[] getItems() {
            return mWordItems;
        }

        public void setItems(WordItem[] items) {
            mWordItems = items;
        }

        public String[] getWords() {
            return mNumbers;
        }

        public void copyFrom(WriteAdapter adapter) {
            // Takes the saved arrays by reference and keeps this adapter's own context,
            // recognizer, collator and level type.
            this.mNumbers = adapter.getWords();
            this.mWordItems = adapter.getItems();
            this.resultShown = adapter.resultShown;
            this.mode = adapter.getMode();
        }

        private void cancelIfListening() {
            try {
                // Cancels only while listening, so switching modes while idle leaves row borders
                // untouched.
                if (speechRecognizer.isListening()) {
                    cancelRecognition();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void stopRecognition() {
            try {
                // The row border is restored only when stopListening returns true.
                if (speechRecognizer.stopListening()) {
                    setItemBackground(currentHolder, currentPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private boolean advanceWord() {
            try {
                // Moves to the next row if there is one; the holder is null when that row has no
                // view.
                if (currentPosition + 1 < getItemCount()) {
                    currentHolder = findHolder(++currentPosition);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Starts listening on the item reached by advanceWord and has the fragment scroll toward
         * it. onWordReached in the fragment only scrolls.
         */
        private void startRecognitionAtCurrent() {
            try {
                startRecognitionAt(currentHolder, currentPosition);
                // The fragment scrolls to the new row; listening itself was already started by the
                // previous line.
                listener.onWordReached(currentPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPurchaseSelected(String productId) {
            // Forwards the chosen product to the host, which runs the purchase; the fragment later
            // hears about it through onConsumablePurchased.
            activity.purchase(productId);
        }

        public void markFinished() {
            mode = 1;
        }

        /**
         * An unwritten row counts as not correct, and an empty list counts as all correct.
         */
        boolean isAllCorrect() {
            for (WordItem item : mWordItems) {
                if (item.state != 1) {
                    return false;
                }
            }
            return true;
        }

        private boolean wordsMatch(String first, String second) {
            // Null or empty input never matches. Both sides are trimmed and lowercased before
            // collation, so " Word " matches "word".
            if (first != null && !first.equals("") && second != null && !second.equals("")) {
                return mCollator.compare(first.trim().toLowerCase(), second.trim().toLowerCase()) == 0;
            }
            return false;
        }

        private void cancelRecognition() {
            try {
                // Cancelling drops the pending result and restores the border of the row that was
                // listening.
                speechRecognizer.cancel();
                setItemBackground(currentHolder, currentPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void highlightCurrent() {
            try {
                // Marks the row whose recognition is ready to hear speech.
                currentHolder.mLayout.setBackgroundResource(R.drawable.contur_selected_start_recognition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showBuyHintDialog(ItemHolder holder) {
            // The accent border marks the pressed row while a dialog is open. Cancelling or
            // dismissing rebinds all rows, which restores the state borders.
            holder.mLayout.setBackgroundResource(R.drawable.contur_accent);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.DialogTheme);
            dialogBuilder.setTitle(R.string.buy_hint_dialog_title);
            dialogBuilder.setMessage(R.string.buy_hint_dialog_message);
            dialogBuilder.setPositiveButton(R.string.buy,
                    (dialog, id) -> {
                        try {
                            // Purchases chosen in this dialog come back through
                            // onPurchaseSelected.
                            PurchaseDialog purchaseDialog = new PurchaseDialog(2, mContext, WriteAdapter.this);
                            purchaseDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
            dialogBuilder.setNegativeButton(R.string.cancel, (dialog, i) -> notifyDataSetChanged());
            Dialog alertDialog = dialogBuilder.create();
            try {
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            } catch (Exception e) {
                e.printStackTrace();
            }
            alertDialog.show();
            // The dismiss listener is set after show and still covers every later dismissal.
            alertDialog.setOnDismissListener(dialog -> notifyDataSetChanged());
        }

        private void showHintDialog(final ItemHolder holder, final int position) {
            holder.mLayout.setBackgroundResource(R.drawable.contur_accent);

            // The count is checked again here, and rows already correct are skipped, so no hint is
            // spent on them.
            if (settings.getHints() > 0 && mWordItems[position].state != 1) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.DialogTheme);
                dialogBuilder.setTitle(R.string.hint_dialog_title);
                dialogBuilder.setMessage(R.string.hint_dialog_message);
                dialogBuilder.setPositiveButton(R.string.yes,
                        (dialog, id) -> {
                            // уменьшить значение Подсказки
                            settings.addHints(-1);

                            //значение Слова подставить в editext и сделать зеленым
                            mWordItems[position].text = mNumbers[position];
                            // The row now holds the expected word and counts as correct, just as
                            // if it had been typed.
                            mWordItems[position].state = 1;

                            // обновить текущий фрагмент
                            if (listener != null) {
                                // The fragment reloads the shown hint count in onHintUsed.
                                listener.onHintUsed();
                            }

                            // A full rebind shows the filled word and the green border.
                            notifyDataSetChanged();

                            // если были одобрены все слова
                            if (isAllCorrect()) {
                                // скрыть клавиатуру
                                new Handler().postDelayed(() -> {
                                    hideKeyboardAndNext(holder.mEditText);
                                }, 1000);
                            }

                            vibrateShort();
                        });
                dialogBuilder.setNegativeButton(R.string.no,
                        (dialog, id) -> notifyDataSetChanged());
                Dialog alertDialog = dialogBuilder.create();
                try {
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                alertDialog.show();
                alertDialog.setOnDismissListener(dialog -> notifyDataSetChanged());
            } else {
                // With no dialog shown, rows are rebound after 300 ms to clear the accent border
                // set above.
                new Handler().postDelayed(() -> notifyDataSetChanged(), 300);
            }
        }

        private void applyAnswer(ItemHolder holder, int position, String text) {
            // The text is stored even when it is wrong, so a rebind shows what was entered.
            mWordItems[position].text = text;

            if (wordsMatch(text, mNumbers[position])) {
                vibrateShort();
                mWordItems[position].state = 1;

                holder.mLayout.setBackgroundResource(R.drawable.contur_green);

                // Focus moves to the next row only when that row has a bound view.
                if (position < mNumbers.length - 1) {
                    ItemHolder next = findHolder(position + 1);
                    if (next != null) {
                        next.mEditText.requestFocus();
                    }
                }

                if (isAllCorrect()) {
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(holder.mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The result screen follows 1000 ms later; if several such posts fire,
                    // resultShown lets only the first one act.
                    new Handler().postDelayed(() -> {
                        hideKeyboardAndNext(holder.mEditText);
                    }, 1000);
                }
            } else {
                mWordItems[position].state = 0;

                // While typing, a non-matching entry is shown dark instead of red, since a partly
                // typed word does not match yet; voice results are complete entries and show red.
                if (sModeWrite == 1) {
                    holder.mLayout.setBackgroundResource(R.drawable.contur_dark);
                } else {
                    // красный контур
                    holder.mLayout.setBackgroundResource(R.drawable.contur_red);
                }
            }
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            // Marks the row once the recognizer is ready to hear speech.
            highlightCurrent();
        }

        @Override
        public void onBeginningOfSpeech() {
            // The busy-error counter restarts once speech has begun.
            busyErrorsCount = 0;
        }

        @Override
        public void onEndOfSpeech() {
            // When speech ends, the row returns to its state border while results are pending.
            setItemBackground(currentHolder, currentPosition);
        }

        @Override
        public void onError(int error) {
            // Every error first restores the row's state border; network timeout, no match and
            // speech timeout are only logged, with no toast.
            setItemBackground(currentHolder, currentPosition);
            switch (error) {
                case SpeechRecognizer.ERROR_AUDIO:
                    Log.d("RVAdapterWrite", "ERROR_AUDIO");
                    showToast(R.string.sr_message_error_audio);
                    break;
                case SpeechRecognizer.ERROR_CLIENT:
                    Log.d("RVAdapterWrite", "ERROR_CLIENT");
                    showToast(R.string.sr_message_error_client);
                    break;
                case SpeechRecognizer.ERROR_NETWORK:
                    Log.d("RVAdapterWrite", "ERROR_NETWORK");
                    showToast(R.string.sr_message_error_network);
                    break;
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                    Log.d("RVAdapterWrite", "ERROR_NETWORK_TIMEOUT");
                    break;
                case SpeechRecognizer.ERROR_NO_MATCH:
                    Log.d("RVAdapterWrite", "ERROR_NO_MATCH");
                    break;
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                    Log.d("RVAdapterWrite", "ERROR_RECOGNIZER_BUSY");
                    // Each busy error cancels the recognizer. The toast appears from the fourth
                    // busy error in a row, and the counter resets when speech begins.
                    busyErrorsCount++;
                    speechRecognizer.cancel();
                    if (busyErrorsCount > 3) {
                        showToast(R.string.sr_message_error_recognizer_busy);
                    }
                    break;
                case SpeechRecognizer.ERROR_SERVER:
                    Log.d("RVAdapterWrite", "ERROR_SERVER");
                    showToast(R.string.sr_message_error_server);
                    break;
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    Log.d("RVAdapterWrite", "ERROR_SPEECH_TIMEOUT");
                    break;
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                    Log.d("RVAdapterWrite", "ERROR_INSUFFICIENT_PERMISSIONS");
                    showToast(R.string.sr_message_error_insufficient_permissions);
                    break;
            }
        }

        @Override
        public void onResults(ArrayList<String> data) {
            try {
                // Mode 2 fills only the current row and never moves on.
                if (sModeWrite == 2) {
                    String buf = "";
                    for (int i = 0; i < data.size(); i++) {
                        Log.d("RVAdapterWrite", "data[" + i + "] = " + data.get(i));
                        buf = buf + data.get(i);

                        // Uses plain case-insensitive containment, not the collator, so a
                        // hypothesis that contains the expected word anywhere counts as right and
                        // the expected word itself is entered.
                        if (data.get(i).toLowerCase().contains(mNumbers[currentPosition].toLowerCase())) {
                            currentHolder.mEditText.setText(mNumbers[currentPosition]);
                            applyAnswer(currentHolder, currentPosition, mNumbers[currentPosition]);
                            return;
                        }
                    }
                    // When no hypothesis matches, all of them are joined without separators
                    // (hypotheses "cat" and "cap" give "catcap") and judged like typed text,
                    // unless the row is already correct.
                    if (mWordItems[currentPosition].state != 1) {
                        currentHolder.mEditText.setText(buf);
                        applyAnswer(currentHolder, currentPosition, buf);
                    }
                } else {
                    // Mode 3 compares single spoken words and can fill several rows from one
                    // utterance.
                    boolean isRight = false;
                    String buf = "";
                    for (int i = 0; i < data.size(); i++) {
                        Log.d("RVAdapterWrite", "data[" + i + "] = " + data.get(i));
                        // Hypotheses are split on single spaces.
                        String[] words = data.get(i).split(" ");
                        for (int j = 0; j < words.length; j++) {
                            Log.d("RVAdapterWrite", "words[" + j + "] = " + words[j]);
                            // The joined fallback text starts with a space; wordsMatch trims it
                            // before comparing.
                            buf = buf + " " + words[j];

                            // After a match the comparison moves on to the next expected word. For
                            // example, with expected words "a", "b", "c" in rows 0 to 2 and the
                            // spoken text "a b", rows 0 and 1 are filled and listening restarts at
                            // row 2.
                            if (wordsMatch(words[j], mNumbers[currentPosition])) {
                                Log.d("RVAdapterWrite", "equals true");
                                currentHolder.mEditText.setText(mNumbers[currentPosition]);
                                applyAnswer(currentHolder, currentPosition, mNumbers[currentPosition]);
                                isRight = true;
                                if (!advanceWord()) {
                                    // At the last row the loop stops and no new recognition is
                                    // started.
                                    return;
                                }
                            }
                        }
                    }

                    // The joined text is written into the current row and judged only when nothing
                    // matched; otherwise listening restarts at currentPosition, which after a
                    // match is the row following the last match.
                    if (mWordItems[currentPosition].state != 1 && !isRight) {
                        currentHolder.mEditText.setText(buf);
                        applyAnswer(currentHolder, currentPosition, buf);
                    } else {
                        startRecognitionAtCurrent();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
