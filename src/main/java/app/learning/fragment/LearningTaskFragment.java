/*
 * Shows an introduction screen for one learning task: the task number arrives through the fragment
 * arguments, picks a title from a string array, and fills a rating bar from stored settings and a
 * level label. The host activity must implement FragmentHost, because onAttach casts it and
 * startNextLevel uses it to replace this screen with the description for the same task. onCreate
 * reads the arguments before onCreateView uses taskNumber.
 */
package app.learning.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.FragmentHost;
import com.vellator.mnemonist_numbers.view.LevelTextView;

import app.core.AppSettings;
import app.level.LevelFragmentListener;
import app.ui.description.DescriptionFragment;

public class LearningTaskFragment extends Fragment implements LevelFragmentListener {

    /**
     * Bundle key written by newInstance and read back in onCreate; both must use this same
     * constant.
     */
    private static final String ARG_TASK = "LearningTaskFragment.ARG_TASK";

    private AppSettings storage;
    private FragmentHost listener;
    private int taskNumber;

    public static LearningTaskFragment newInstance(int taskNumber) {
        LearningTaskFragment fragment = new LearningTaskFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_TASK, taskNumber);
        fragment.setArguments(arguments);
        return fragment;
    }

    public LearningTaskFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the hosting context does not implement
        // FragmentHost.
        listener = (FragmentHost) context;
        storage = new AppSettings(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives task 1; with no arguments at all taskNumber stays 0, which the
            // title range check below skips.
            taskNumber = getArguments().getInt(ARG_TASK, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_learning_task, container, false);
        TextView taskTitle = rootView.findViewById(R.id.tv_title);
        String[] taskTitles = getResources().getStringArray(R.array.learning_task_title);
        // Task numbers are 1-based: task 3 shows taskTitles[2], and a number outside 1..length
        // leaves the layout's own title text.
        if (taskNumber > 0 && taskNumber <= taskTitles.length) {
            taskTitle.setText(taskTitles[taskNumber - 1]);
        }

        RatingBar ratingBar = rootView.findViewById(R.id.rating_bar);
        // Shows the rating the exercise screens last stored for this task number.
        ratingBar.setRating(storage.getTaskRating(taskNumber));

        LevelTextView levelNumber = rootView.findViewById(R.id.tvLevel);
        levelNumber.setLevelNumber(String.valueOf(taskNumber));

        return rootView;
    }

    @Override
    public void startNextLevel() {
        // Moves forward to the description of the same task, using the zoom-in animations.
        listener.replaceFragment(
                R.id.fragment_container,
                DescriptionFragment.newInstance(taskNumber),
                R.anim.next_zoom_enter,
                R.anim.next_zoom_exit);
    }
}
