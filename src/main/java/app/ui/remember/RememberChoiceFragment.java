/*
 * Runs a multiple-choice recall quiz over an array of number strings. For each position in turn, a
 * RecyclerView lists choiceCount buttons: one holds the number at that position and the rest hold
 * other entries of the same array. Each pick is appended to an info line and stored in
 * rememberedNumbers with state 1 on a match and 0 otherwise. Then currentIndex advances and a
 * fresh ChoiceAdapter is built for the next position. After the last pick, or when the user
 * confirms ending early, showResult swaps the list to a WriteAdapter holding the recorded items,
 * and from then on the end button routes to it. Hints are counted in AppSettings and highlight the
 * correct button; the index, end flag, recorded items and current choices are saved to the
 * instance-state Bundle so a recreated view shows the same question.
 */
package app.ui.remember;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppSettings;
import app.insets.WindowInsetsKt;
import dialogs.PurchaseDialog;
import info.InfoFragment;
import app.level.LevelType;
import app.ui.remember.RememberWriteFragment.WriteAdapter;
import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.FragmentHost;
import com.vellator.mnemonist_numbers.main.FlagListener;
import com.vellator.mnemonist_numbers.main.Readiness;
import com.vellator.mnemonist_numbers.main.ResultSource;
import com.vellator.mnemonist_numbers.main.TextListener;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class RememberChoiceFragment extends Fragment implements FlagListener, PurchaseDialog.OnPurchaseClickListener, Readiness,
        TextListener, ResultSource {
    /**
     * Keys prefixed ARG_ go into the arguments Bundle built by newInstance, as does
     * KEY_LEVEL_TYPE; the other KEY_ entries are written in onSaveInstanceState and read back in
     * onCreate and onCreateView.
     */
    private static final String ARG_NUMBERS = "RememberChoiceFragment.ARG_NUMBERS";
    private static final String KEY_INDEX = "RememberChoiceFragment.KEY_INDEX";
    private static final String KEY_IS_END = "RememberChoiceFragment.KEY_IS_END";
    private static final String KEY_CHOICE_ADAPTER = "RememberChoiceFragment.KEY_CHOICE_ADAPTER";
    private static final String KEY_REMEMBERED_NUMBERS = "RememberChoiceFragment.KEY_REMEMBERED_NUMBERS";
    private static final String ARG_COUNT_CHOICE_NUMBERS = "RememberChoiceFragment.ARG_COUNT_CHOICE_NUMBERS";
    private static final String KEY_LEVEL_TYPE = "RememberChoiceFragment.KEY_LEVEL_TYPE";

    private AppSettings settings;
    private String[] numbers;
    /**
     * One entry per number, filled in order by onChoiceSelected with the picked text and a state
     * of 1 for a match or 0 otherwise; if the quiz is ended early, later entries keep their
     * freshly constructed values.
     */
    private WriteAdapter.WordItem[] rememberedNumbers;
    /**
     * Position in numbers being asked now; it is also passed as the correct index of each new
     * ChoiceAdapter and shown one-based by updateIndexText.
     */
    private int currentIndex;
    private FragmentHost host;
    private RecyclerView choiceRecycler;
    /**
     * Latest ChoiceAdapter created; it stays set after showResult installs a WriteAdapter, and it
     * is what onSaveInstanceState parcels.
     */
    private ChoiceAdapter choiceAdapter;
    private TextView infoText;
    private Button endButton;
    private TextSwitcher indexSwitcher;
    /**
     * Set to true in showResult and saved, so a recreated view goes straight back to the result
     * list and the end button no longer asks for confirmation.
     */
    private boolean isEnd;
    private FrameLayout infoFrame;
    /**
     * Buttons per question, clamped in onCreate to at most numbers.length.
     */
    private int choiceCount;
    private LevelType levelType;
    private TextView countText;
    private TextView hintCountText;
    private ImageButton hintButton;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Confirms spending a hint. On yes, the current adapter highlights the correct button and
     * deducts one hint, then the displayed count is re-read; any exception there, such as the
     * adapter not being a ChoiceAdapter, is printed and ignored.
     */
    private void showHintDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogTheme);
        builder.setTitle(R.string.hint_dialog_title);
        builder.setMessage(R.string.hint_dialog_message);
        builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            try {
                ((ChoiceAdapter) choiceRecycler.getAdapter()).useHint();
                updateHintCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        builder.setNegativeButton(R.string.no, null);

        Dialog dialog = builder.create();
        try {
            // A failure to set the window animation is only printed, so the dialog is still shown.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    /**
     * Shown by the hint button when no hints are left; choosing buy opens a PurchaseDialog with
     * this fragment as its listener, which leads to onPurchaseSelected.
     */
    private void showBuyHintDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogTheme);
        builder.setTitle(R.string.buy_hint_dialog_title);
        builder.setMessage(R.string.buy_hint_dialog_message);
        builder.setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    PurchaseDialog purchaseDialog = new PurchaseDialog(2, getContext(), RememberChoiceFragment.this);
                    purchaseDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);

        Dialog dialog = builder.create();
        try {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    @Override
    public void onPurchaseSelected(String key) {
        host.purchase(key);
    }

    private void updateHintCount() {
        int hint = settings.getHints();
        hintCountText.setText(String.valueOf(hint));
    }

    @Override
    public void onConsumablePurchased(String productId) {
        updateHintCount();
    }

    @Override
    public void onChoiceSelected(String choice, boolean isCorrect) {
        appendInfo(choice);
        rememberedNumbers[currentIndex].text = choice;
        rememberedNumbers[currentIndex].state = isCorrect ? 1 : 0;
        currentIndex++;
        if (currentIndex == numbers.length) {
            showResult();
        } else {
            choiceRecycler.setAdapter(createAdapter(numbers, currentIndex));
            updateIndexText();
        }
    }

    /**
     * Adds each picked text to the info line without a separator, so it shows the sequence chosen
     * so far; it is skipped when the view or the text is null.
     */
    private void appendInfo(String text) {
        if (infoText != null
                && text != null) {
            infoText.append(text);
        }
    }

    private void showInfoText() {
        if (infoText != null) {
            infoText.setVisibility(View.VISIBLE);
        }
    }

    private void hideInfoText() {
        if (infoText != null) {
            infoText.setVisibility(View.GONE);
        }
    }

    private void hideInfoFrame() {
        infoFrame.setVisibility(View.GONE);
    }

    /**
     * Gives the index label a zoom-in for the incoming number and a zoom-out for the outgoing one
     * each time its text changes.
     */
    private void setupAnimations() {
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out);
        indexSwitcher.setInAnimation(in);
        indexSwitcher.setOutAnimation(out);
    }

    private void updateIndexText() {
        // Shown one-based: with currentIndex 2 and ten numbers, the label reads 3 beside the count
        // text /10.
        indexSwitcher.setText(String.valueOf(currentIndex + 1));
    }

    private void showToast(int message) {
        // Places the message near the top of the screen, 32 pixels down, for the long duration.
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 32);
        toast.show();
    }

    private ChoiceAdapter createAdapter(String[] numbers, int mainIndex) {
        // Makes numbers[mainIndex] the correct answer and keeps the adapter in choiceAdapter so it
        // can be saved with the instance state.
        choiceAdapter = new ChoiceAdapter(getContext(), numbers, mainIndex, choiceCount, this);
        return choiceAdapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement FragmentHost, otherwise this cast throws
        // ClassCastException.
        host = (FragmentHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // numbers, choiceCount and levelType come from the arguments on every creation, including
        // recreation, while progress comes from savedInstanceState.
        if (getArguments() != null) {
            numbers = getArguments().getStringArray(ARG_NUMBERS);
            choiceCount = clampCount(getArguments().getInt(ARG_COUNT_CHOICE_NUMBERS), numbers);
            levelType = (LevelType) getArguments().getSerializable(KEY_LEVEL_TYPE);
        }

        if (savedInstanceState == null) {
            // Fresh start: one empty WordItem per number, so onChoiceSelected can set fields by
            // index.
            rememberedNumbers = new WriteAdapter.WordItem[numbers.length];
            for (int i = 0; i < numbers.length; i++)
                rememberedNumbers[i] = new WriteAdapter.WordItem();
        } else {
            try {
                // The restored array is copied element by element into a WordItem[]. If it
                // is missing or holds another type, the catch starts over with empty entries.
                Parcelable[] temp = savedInstanceState.getParcelableArray(KEY_REMEMBERED_NUMBERS);
                rememberedNumbers = new WriteAdapter.WordItem[temp.length];
                System.arraycopy(temp, 0, rememberedNumbers, 0, temp.length);
            } catch (Exception e) {
                e.printStackTrace();
                rememberedNumbers = new WriteAdapter.WordItem[numbers.length];
                for (int i = 0; i < numbers.length; i++)
                    rememberedNumbers[i] = new WriteAdapter.WordItem();
            }
            // With no saved value these default to 0 and false.
            currentIndex = savedInstanceState.getInt(KEY_INDEX);
            isEnd = savedInstanceState.getBoolean(KEY_IS_END);
        }

        settings = new AppSettings(getContext());
        // Registered here and removed again in onDestroyView.
        host.addTextListener(this);
    }

    private int clampCount(int numbersCount, String[] otherNumbers) {
        // Caps the requested count at the number of available numbers, so generateChoices can
        // always find enough distinct indices; for example, 4 requested with 3 numbers gives 3.
        return Math.min(numbersCount, otherNumbers.length);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(RememberChoiceFragment.KEY_INDEX, currentIndex);
        outState.putBoolean(RememberChoiceFragment.KEY_IS_END, isEnd);
        // The ChoiceAdapter is parceled only for its choices and correct position, which
        // onCreateView copies into a new adapter.
        outState.putParcelable(RememberChoiceFragment.KEY_CHOICE_ADAPTER, choiceAdapter);
        outState.putParcelableArray(RememberChoiceFragment.KEY_REMEMBERED_NUMBERS, rememberedNumbers);
    }

    public static RememberChoiceFragment newInstance(String[] numbers,
                                                     int countChoice,
                                                     LevelType levelType) {
        RememberChoiceFragment fragment = new RememberChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray(ARG_NUMBERS, numbers);
        bundle.putInt(ARG_COUNT_CHOICE_NUMBERS, countChoice);
        bundle.putSerializable(KEY_LEVEL_TYPE, levelType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remember_choice, container, false);
        WindowInsetsKt.applySystemInsets(view.findViewById(R.id.scroll_view));

        infoFrame = view.findViewById(R.id.frame_layout_remember_info);
        choiceRecycler = view.findViewById(R.id.recycler_view_remember);
        choiceRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        countText = view.findViewById(R.id.text_view_count);
        // Total shown after the one-based index label, e.g. /10.
        countText.setText("/" + numbers.length);

        indexSwitcher = view.findViewById(R.id.text_switcher_index);

        endButton = view.findViewById(R.id.button_end_remember);
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the end, the button asks for confirmation. Afterwards showResult has
                // installed a WriteAdapter, so the cast holds.
                if (!isEnd) {
                    showEndDialog();
                } else {
                    WriteAdapter adapter = (WriteAdapter) choiceRecycler.getAdapter();
                    // Passes the fragment's root view captured in onCreateView, not the clicked
                    // button v.
                    adapter.hideKeyboardAndNext(view);
                }
            }
        });

        hintCountText = view.findViewById(R.id.tv_count_hint);

        hintButton = view.findViewById(R.id.ib_hint);
        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With hints left, the tap asks to spend one; at zero it offers to buy more.
                if (settings.getHints() > 0) {
                    showHintDialog();
                } else {
                    showBuyHintDialog();
                }
            }
        });

        infoText = view.findViewById(R.id.tv_info_choice_numbers);

        // If the quiz had ended, the result list is rebuilt from the restored rememberedNumbers.
        // Otherwise, a new adapter for currentIndex is created and then given the saved choices
        // and correct position, so the same buttons reappear; if reading the saved adapter fails,
        // the freshly randomised choices stay.
        if (savedInstanceState != null) {
            if (isEnd) {
                showResult();
            } else {
                showInfoText();
                choiceAdapter = createAdapter(numbers, currentIndex);
                try {
                    ChoiceAdapter adapter = savedInstanceState.getParcelable(KEY_CHOICE_ADAPTER);
                    choiceAdapter.setChoices(adapter.getChoices());
                    choiceAdapter.setSelectedIndex(adapter.getSelectedIndex());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                choiceRecycler.setAdapter(choiceAdapter);
            }
        } else {
            // First creation starts at question 0 with newly generated choices.
            choiceRecycler.setAdapter(createAdapter(numbers, currentIndex));
        }

        // These run after every branch; updateIndexText comes before setupAnimations, so the
        // initial label is set before the zoom animations are attached.
        updateHintCount();
        updateIndexText();
        setupAnimations();
        setupHintListeners(view);

        if (host != null) {
            // Asks the host to reload an interstitial once online; onDestroyView releases the
            // host's network monitor.
            host.reloadInterstitialWhenOnline();
        }

        return view;
    }

    /**
     * Long presses on the hint button and on the hint-count layout both show the hints
     * explanation. Returning true consumes the long press so it is not also delivered as a click;
     * a missing view is caught and printed.
     */
    private void setupHintListeners(View view) {
        try {
            View imageButton = view.findViewById(R.id.ib_hint);
            imageButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RememberChoiceFragment.this.showToast(R.string.info_hints);
                    return true;
                }
            });

            View linearLayout = view.findViewById(R.id.linear_layout_hints_count);
            linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RememberChoiceFragment.this.showToast(R.string.info_hints);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adds the tutorial InfoFragment only while settings mark this screen's tutorial
        // unfinished and the host is not already showing one, so recreation does not stack a
        // second copy.
        if (!settings.isLearningRememberChoiceComplete()
                && host.getInfoFragment() == null) {
            host.addFragment(InfoFragment.newInstance(4));
        }

    }

    /**
     * Ends the quiz: hides the running info, sets isEnd, replaces the choice list with a finished
     * WriteAdapter holding rememberedNumbers and changes the button label. Reached from the last
     * pick, from the end dialog, or from a restored view with isEnd set.
     */
    private void showResult() {
        hideInfoText();
        hideInfoFrame();
        isEnd = true;
        WriteAdapter adapter = new WriteAdapter(getContext(), numbers, choiceRecycler, levelType);
        adapter.markFinished();
        adapter.setItems(this.rememberedNumbers);
        replaceAdapter(adapter);
        endButton.setText(R.string.text_result);
    }

    /**
     * Detaches the old adapter and layout manager before attaching the new adapter with a new
     * LinearLayoutManager, so the result list is laid out afresh rather than by the manager used
     * for the choice buttons; then requests a full rebind.
     */
    public void replaceAdapter(RecyclerView.Adapter adapter) {
        choiceRecycler.setAdapter(null);
        choiceRecycler.setLayoutManager(null);
        choiceRecycler.setAdapter(adapter);
        choiceRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (host != null) {
            // Undoes the registration made in onCreate.
            host.removeTextListener(this);
            host.releaseNetworkMonitor();
        }
    }

    private void showEndDialog() {
        // Confirms ending early; the message differs between TRAINING and all other level types.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogTheme);
        builder.setTitle(R.string.text_end);
        if (levelType == LevelType.TRAINING) {
            builder.setMessage(R.string.message_end_remember_task);
        } else {
            builder.setMessage(R.string.message_end_remember_level);
        }
        builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            // The button label switches to the result text, and from then on its click is routed
            // to the WriteAdapter.
            showResult();
        });
        builder.setNegativeButton(R.string.no, null);

        Dialog dialog = builder.create();
        try {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    @Override
    public LevelType getLevelType() {
        // Returns the level type read from the arguments in onCreate.
        return levelType;
    }

    /**
     * Shows one question as choiceCount buttons and reports each tap to the FlagListener along
     * with whether its text equals numbers[correctIndex]. It is Parcelable only to carry its data
     * through saved state: an instance built from a Parcel has no context, listener or settings,
     * and only its getChoices and getSelectedIndex are read.
     */
    private static class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> implements Parcelable {

        class ChoiceViewHolder extends RecyclerView.ViewHolder {

            Button choiceButton;

            public ChoiceViewHolder(View itemView) {
                super(itemView);
                choiceButton = itemView.findViewById(R.id.button);
            }
        }

        private Context context;
        private FlagListener listener;

        private String[] numbers;

        private int choiceCount;
        /**
         * Index into numbers of the right answer.
         */
        private int correctIndex;

        private String[] choices;
        /**
         * Position in choices that holds the right answer, drawn at random in generateChoices; it
         * is not a position the user picked.
         */
        private int selectedIndex;
        /**
         * Button last bound at selectedIndex; useHint changes its background.
         */
        private Button selectedButton;


        private Vibrator vibrator;
        private AppSettings settings;

        public ChoiceAdapter(Context context, String[] numbers, int correctIndex,
                             int choiceCount, FlagListener flagListener) {
            settings = new AppSettings(context);
            this.context = context;

            this.numbers = numbers;
            this.choiceCount = choiceCount;
            this.correctIndex = correctIndex;
            this.choices = generateChoices();

            this.listener = flagListener;

            // The vibrator is fetched only if vibration is enabled at construction; otherwise
            // vibrate does nothing.
            if (settings.isVibrationEnabled())
                vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        // Puts the correct number at a random position and fills the others with distinct other numbers
        private String[] generateChoices() {

            // Example: numbers {12, 47, 90, 33}, correctIndex 1, choiceCount 3. If position 2 is
            // drawn, it gets 47; positions 0 and 1 then draw random indices, retrying any already
            // in the set, which starts with 1. Drawing 3 then 0 gives {33, 12, 47}.
            String[] choicesList = new String[choiceCount];

            Set<Integer> set = new HashSet<>();
            Random random = new Random();
            set.add(correctIndex);
            // Random.nextInt needs a positive bound, so choiceCount must be at least 1.
            selectedIndex = random.nextInt(choiceCount);
            choicesList[selectedIndex] = numbers[correctIndex];

            int index;
            for (int i = 0; i < choiceCount; i++) {
                if (i != selectedIndex) {
                    // Retries until an unused index comes up; this ends because choiceCount is at
                    // most numbers.length. Distinctness is by index, so equal strings at different
                    // indices can still appear twice.
                    while (true) {
                        index = random.nextInt(numbers.length);
                        if (set.add(index)) {
                            break;
                        }
                    }
                    choicesList[i] = numbers[index];
                }
            }

            return choicesList;
        }

        private void vibrate() {
            // Vibrates for 50 milliseconds when a vibrator was obtained.
            if (vibrator != null)
                vibrator.vibrate(50);
        }

        public String[] getChoices() {
            return choices;
        }

        public void useHint() {
            // Changes the background of the correct button and then deducts one hint; if that
            // button has not been bound yet, the call throws before any hint is deducted.
            if (settings.getHints() > 0) {
                selectedButton.setBackgroundResource(R.drawable.true_button_choice_remember_background);
                settings.addHints(-1);
                vibrate();
            }
        }

        /**
         * Rebuilds an adapter through the data-only Parcel constructor.
         */
        public static final Creator<ChoiceAdapter> CREATOR = new Creator<ChoiceAdapter>() {
            @Override
            public ChoiceAdapter createFromParcel(Parcel in) {
                return new ChoiceAdapter(in);
            }

            @Override
            public ChoiceAdapter[] newArray(int size) {
                return new ChoiceAdapter[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in ChoiceAdapter(Parcel): numbers,
            // choiceCount, correctIndex, choices, selectedIndex.
            dest.writeStringArray(this.numbers);
            dest.writeInt(this.choiceCount);
            dest.writeInt(this.correctIndex);
            dest.writeStringArray(this.choices);
            dest.writeInt(this.selectedIndex);
        }

        /**
         * Data-only constructor: context, listener, settings and vibrator stay null, so the
         * instance cannot inflate rows and is never set on a RecyclerView.
         */
        protected ChoiceAdapter(Parcel in) {
            this.numbers = in.createStringArray();
            this.choiceCount = in.readInt();
            this.correctIndex = in.readInt();
            this.choices = in.createStringArray();
            this.selectedIndex = in.readInt();
        }

        private void showToast(int message) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 32);
            toast.show();
        }

        @Override
        public void onBindViewHolder(final ChoiceViewHolder holder, int position) {
            // Remembers the button bound at the correct position so useHint can reach it.
            if (position == selectedIndex) {
                selectedButton = holder.choiceButton;
            }

            holder.choiceButton.setText(choices[position]);
            holder.choiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time via getAdapterPosition. Correctness
                    // compares strings, so a distractor with the same text as the answer also
                    // counts as correct.
                    listener.onChoiceSelected(choices[holder.getAdapterPosition()],
                            numbers[correctIndex].equals(choices[holder.getAdapterPosition()]));
                    vibrate();
                }
            });
            holder.choiceButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press explains the choice buttons instead of selecting one.
                    ChoiceAdapter.this.showToast(R.string.info_button_choice_remember);
                    return true;
                }
            });
        }

        @Override
        public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_recycler_choice, parent, false);
            return new ChoiceViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // One row per choice, matching the length of the generated choices.
            return choiceCount;
        }

        public void setSelectedIndex(int selectedIndex) {
            // Used with setChoices to put a saved question onto a newly created adapter.
            this.selectedIndex = selectedIndex;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setChoices(String[] choices) {
            this.choices = choices;
        }
    }

}
