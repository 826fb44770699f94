/*
 * Shows the title and HTML description of one learning task, and the begin button then opens the
 * screen for that task. onCreate reads the task number from the arguments. onCreateView uses it to
 * pick entries from two string arrays and to choose the click target: tasks 1 and 2 open their
 * learning fragments, task 3 opens MemorizationAllWordsFragment with LevelType.TRAINING, and task
 * 4 returns to the menu. Navigation goes through the host activity, which onAttach stores as a
 * FragmentHost.
 */
package app.ui.description;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.FragmentHost;


import app.core.AppSettings;
import app.insets.WindowInsetsKt;
import app.learning.fragment.LearningTaskOneFragment;
import app.learning.fragment.LearningTaskTwoFragment;
import app.level.LevelType;
import app.memorization.MemorizationAllWordsFragment;
import app.menu.ui.MenuFragment;

public class DescriptionFragment extends Fragment {

    /**
     * Bundle key for the 1-based task number passed by newInstance.
     */
    private static final String ARG_TASK = "LearningDescriptionFragment.ARG_TASK";

    /**
     * 1-based task number. It stays 0 when the fragment has no arguments, which leaves the title
     * and text unset and makes the begin button do nothing.
     */
    private int taskNumber;
    private AppSettings appSettings;
    private FragmentHost mainActivity;


    /*
     * *********************************************************************************************
     * Formatting
     * ********************************************************************************************
     */

    @SuppressWarnings("deprecation")
    private Spanned toSpanned(String string) {
        // Returns null for null input or when parsing throws; a TextView given null shows empty
        // text.
        if (string == null) return null;
        try {
            // From API 24 the list-separator flag is passed; older releases only offer the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(string, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST);
            } else {
                return Html.fromHtml(string);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
     * *********************************************************************************************
     * Live cycle
     * *********************************************************************************************
     */

    public DescriptionFragment() {
        // Required empty public constructor
    }

    public static DescriptionFragment newInstance(int task) {
        DescriptionFragment fragment = new DescriptionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TASK, task);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appSettings = new AppSettings(context);
        // The host activity must implement FragmentHost, otherwise this cast throws
        // ClassCastException.
        mainActivity = (FragmentHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to 1 when arguments exist but lack the key.
            taskNumber = getArguments().getInt(ARG_TASK, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learning_description, container, false);
        WindowInsetsKt.applySystemInsets(view.findViewById(R.id.scroll_view));


        TextView titleView = view.findViewById(R.id.tv_title_description_learning);

        TextView textView = view.findViewById(R.id.tv_text_description_learning);
        // The text size is in scaled pixels and is read from the stored settings.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, new AppSettings(getContext()).getTextSizeInTheory());
        // Makes the links inside the parsed HTML clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        if (taskNumber > 0) {
            String[] titles = getResources().getStringArray(R.array.learning_task_title);
            // The arrays are 0-based, so task 3 reads index 2; a task number beyond the array
            // length keeps the layout's default title.
            if (taskNumber <= titles.length) titleView.setText(titles[taskNumber - 1]);

            String[] texts = getResources().getStringArray(R.array.learning_description_text);
            if (taskNumber <= texts.length) textView.setText(toSpanned(texts[taskNumber - 1]));
        }

        Button beginButton = view.findViewById(R.id.button_begin);
        beginButton.setOnClickListener(v -> {
            switch (taskNumber) {
                case 1:
                    mainActivity.replaceFragment(R.id.fragment_container, LearningTaskOneFragment.newInstance(taskNumber),
                            R.anim.next_zoom_enter, R.anim.next_zoom_exit
                    );
                    break;
                case 2:
                    mainActivity.replaceFragment(R.id.fragment_container, LearningTaskTwoFragment.newInstance(taskNumber),
                            R.anim.next_zoom_enter, R.anim.next_zoom_exit
                    );
                    break;
                case 3:
                    // The task_1 string resource is split into phrases, which become the word list
                    // for a training memorization run.
                    String[] phrases = appSettings.splitResourceString(R.string.task_1);
                    mainActivity.replaceFragment(R.id.fragment_container, MemorizationAllWordsFragment
                            .newInstance(
                                    0,
                                    phrases,
                                    0,
                                    LevelType.TRAINING
                            ), R.anim.next_zoom_enter, R.anim.next_zoom_exit
                    );
                    break;
                case 4:
                    // The last task leads back to the menu, so it uses the back animations instead
                    // of the forward zoom.
                    mainActivity.replaceFragment(R.id.fragment_container, MenuFragment.newInstance(),
                            R.anim.back_zoom_enter, R.anim.back_zoom_exit);
                    break;
                default:
                    break;
            }
        });

        if (taskNumber == 4) {
            // Opening the final description records a rating of 5 for task 4 and relabels the
            // button as the end of learning; this runs each time the view is created.
            appSettings.saveTaskRating(taskNumber, 5);
            beginButton.setText(R.string.text_button_end_learning);
        }
        return view;
    }
}
