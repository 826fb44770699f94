/*
 * Runs the first learning exercise: ten numbered text fields, 0 to 9, each bound to a stored entry
 * read and written through AppSettings by index. A watcher attached while a field has focus saves
 * typing as it happens. Finishing with the button or going back trims the entries, turns the count
 * of filled fields into a 0 to 5 rating and stores it for the task. The button also returns to
 * task selection, passing the next task along only when the rating is full and that task has none
 * yet. onAttach must run before the rest, since every later step uses storage and the host.
 */
package app.learning.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.FragmentHost;
import com.vellator.mnemonist_numbers.main.Readiness;

import app.core.AppSettings;
import app.core.KeyboardUtils;
import app.insets.WindowInsetsKt;
import app.ui.levels.TaskSelectionFragment;

public class LearningTaskOneFragment extends Fragment implements Readiness {

    private static final String ARG_TASK = "LearningTaskOneFragment.ARG_TASK";
    private AppSettings storage;
    private int taskNumber;
    private FragmentHost listener;

    public static LearningTaskOneFragment newInstance(int task) {
        LearningTaskOneFragment fragment = new LearningTaskOneFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_TASK, task);
        fragment.setArguments(arguments);
        return fragment;
    }

    public LearningTaskOneFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        storage = new AppSettings(context);
        listener = (FragmentHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            taskNumber = getArguments().getInt(ARG_TASK);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back saves the same way as the end button but navigates nowhere itself.
        saveAnswers();
        saveProgress(calculateRating());
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_learning_task_one, container, false);

        View scrollView = rootView.findViewById(R.id.scroll_view);
        WindowInsetsKt.applySystemInsets(scrollView);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_learning_task_one);
        // The adapter builds its own AppSettings from this context rather than using the
        // fragment's field.
        TaskOneAdapter adapter = new TaskOneAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        Button endButton = rootView.findViewById(R.id.button_end_task_one);
        endButton.setOnClickListener(v -> {
            // Trimming runs before the rating, so a field holding only spaces becomes empty and is
            // not counted.
            saveAnswers();
            KeyboardUtils.hideKeyboard(getActivity());
            int progress = calculateRating();
            saveProgress(progress);
            navigateNext(progress);
        });

        return rootView;
    }

    private void saveAnswers() {
        try {
            // The bound 10 must match getItemCount and calculateRating.
            for (int i = 0; i < 10; i++) {
                // Each entry is written back trimmed; an exception at any index is printed and
                // swallowed, and the later indices stay untrimmed.
                storage.setNumberImage(i, storage.getNumberImage(i).trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rating from 0 to 5 depending on how many of the fields are filled in
    private int calculateRating() {
        int counter = 0;
        for (int i = 0; i < 10; i++) {
            if (!storage.getNumberImage(i).equals("")) {
                counter++;
            }
        }
        // Each empty field costs half a point: 7 filled gives 5 - 3/2 = 3.5, which the cast
        // truncates to 3; all 10 filled give 5 and none give 0, so the result stays within 0..5.
        float rating = 5.0f - (((10 - counter) / 2f));
        return (int) rating;
    }

    private void saveProgress(int progress) {
        int previousRating = storage.getTaskRating(taskNumber);
        // Only an improvement over the stored rating updates the last-level date; the rating
        // itself is stored every time, so a lower score replaces a higher one.
        if (progress > previousRating) {
            storage.saveLastLevelDate();
        }
        storage.saveTaskRating(taskNumber, progress);
    }

    private void navigateNext(int rating) {
        // The next task is derived from the stored current learning task, not from taskNumber.
        int nextTask = storage.getCurrentTaskLearning() + 1;

        boolean hasRatedNextTask = storage.hasTaskRating(nextTask);
        // A full rating, with the following task still unrated, opens the selection screen with
        // both tasks; any other outcome opens it at this task alone.
        if (!hasRatedNextTask && rating == 5) {
            listener.replaceFragment(
                    R.id.fragment_container,
                    TaskSelectionFragment.newInstanceWithTasks(taskNumber, nextTask),
                    R.anim.back_zoom_enter,
                    R.anim.back_zoom_exit);
            return;
        }

        listener.replaceFragment(
                R.id.fragment_container,
                TaskSelectionFragment.newInstanceWithStartTask(taskNumber),
                R.anim.back_zoom_enter,
                R.anim.back_zoom_exit);
    }


    private final class TaskOneAdapter extends RecyclerView.Adapter<TaskOneAdapter.TaskOneViewHolder> {

        private Context context;
        private AppSettings storage;

        TaskOneAdapter(Context context) {
            this.context = context;
            this.storage = new AppSettings(context);
        }

        @Override
        public TaskOneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_recycler_view_task_one, parent, false);
            return new TaskOneViewHolder(itemView);
        }

        /**
         * Holds the watcher added at the latest focus gain in any row; all holders share it, and
         * it is the one removed when a field loses focus.
         */
        private TaskOneWatcher lastWatcher;

        @Override
        public void onBindViewHolder(final TaskOneViewHolder holder, final int position) {
            // Row labels run from 0 to 9 and equal the storage index the row edits.
            holder.textView.setText(String.valueOf(position));
            holder.editText.setText(storage.getNumberImage(position));

            // Watchers come and go with focus, so edits reach storage only while the user is in
            // the field; the setText above runs before this listener can add one.
            holder.editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    lastWatcher = new TaskOneWatcher(position);
                    holder.editText.addTextChangedListener(lastWatcher);
                } else {
                    holder.editText.removeTextChangedListener(lastWatcher);
                }
            });
        }

        @Override
        public int getItemCount() {
            return 10;
        }

        class TaskOneViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            EditText editText;

            TaskOneViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.text_view_counter);
                editText = itemView.findViewById(R.id.edit_text);
            }

        }

        private class TaskOneWatcher implements TextWatcher {

            private int position;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence string, int start, int before, int count) {
                // Stores the whole current text on every change, untrimmed; trimming waits for
                // saveAnswers.
                storage.setNumberImage(position, string.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            /**
             * The row index is fixed when focus is gained, and all text typed until focus leaves
             * is stored under it.
             */
            private TaskOneWatcher(int position) {
                this.position = position;
            }
        }

    }

}
