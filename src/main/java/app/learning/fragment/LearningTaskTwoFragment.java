/*
 * Runs the second learning exercise: twenty unlabeled text fields, each bound by index to a stored
 * place string in AppSettings. As in the first exercise, a watcher added on focus saves every
 * change. The end button or back turns the count of filled fields into a 0 to 5 rating stored for
 * the task. The end button then returns to task selection, naming the next task as well only after
 * a full rating when that task has no rating yet.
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

public class LearningTaskTwoFragment extends Fragment implements Readiness {

    private static final String ARG_TASK = "LearningTaskTwoFragment.ARG_TASK";
    private AppSettings storage;
    private int taskNumber;
    private FragmentHost listener;

    public static LearningTaskTwoFragment newInstance(int task) {
        LearningTaskTwoFragment fragment = new LearningTaskTwoFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_TASK, task);
        fragment.setArguments(arguments);
        return fragment;
    }

    public LearningTaskTwoFragment() {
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
        // Back stores the rating without navigating; unlike the end button it does not hide the
        // keyboard.
        saveProgress(calculateRating());
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the first exercise's screen layout, so the scroll, list and button ids below come
        // from that layout.
        View rootView = inflater.inflate(R.layout.fragment_learning_task_one, container, false);

        View scrollView = rootView.findViewById(R.id.scroll_view);
        WindowInsetsKt.applySystemInsets(scrollView);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_learning_task_one);
        TaskTwoAdapter adapter = new TaskTwoAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        Button endButton = rootView.findViewById(R.id.button_end_task_one);
        endButton.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(getActivity());
            int progress = calculateRating();
            saveProgress(progress);
            navigateNext(progress);
        });

        return rootView;
    }

    // Rating from 0 to 5 depending on how many of the fields are filled in
    private int calculateRating() {
        int counter = 0;
        for (int i = 0; i < 20; i++) {
            if (!storage.getCiceroPlace(i).equals("")) {
                counter++;
            }
        }
        // Each empty field costs a quarter point: 17 filled gives 5 - 3/4 = 4.25, truncated to 4;
        // all 20 give 5 and none give 0.
        float rating = 5.0f - (((20 - counter) / 4f));
        return (int) rating;
    }

    private void saveProgress(int progress) {
        int previousRating = storage.getTaskRating(taskNumber);
        // Only an improvement updates the last-level date, while the rating is overwritten every
        // time, lower or higher.
        if (progress > previousRating) {
            storage.saveLastLevelDate();
        }
        storage.saveTaskRating(taskNumber, progress);
    }

    private void navigateNext(int rating) {
        // The next task comes from the stored current learning task rather than taskNumber.
        int nextTask = storage.getCurrentTaskLearning() + 1;

        boolean hasRatedNextTask = storage.hasTaskRating(nextTask);
        // Both tasks are passed only for a full rating while the following task is still unrated;
        // otherwise the selection opens at this task.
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


    private final class TaskTwoAdapter extends RecyclerView.Adapter<TaskTwoAdapter.TaskTwoViewHolder> {

        private Context context;
        private AppSettings storage;

        TaskTwoAdapter(Context context) {
            this.context = context;
            this.storage = new AppSettings(context);
        }

        @Override
        public TaskTwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_recycler_view_task_three, parent, false);
            return new TaskTwoViewHolder(itemView);
        }

        /**
         * Watcher from the most recent focus gain, shared across all rows; losing focus in any row
         * removes this one.
         */
        private TaskTwoWatcher lastWatcher;

        @Override
        public void onBindViewHolder(final TaskTwoViewHolder holder, final int position) {
            holder.editText.setText(storage.getCiceroPlace(position));

            // Storage is written only through a watcher added on focus gain, after the setText
            // above has already filled the field.
            holder.editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    lastWatcher = new TaskTwoWatcher(position);
                    holder.editText.addTextChangedListener(lastWatcher);
                } else {
                    holder.editText.removeTextChangedListener(lastWatcher);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Twenty rows; calculateRating checks the same indices 0..19, so both must change
            // together.
            return 20;
        }

        class TaskTwoViewHolder extends RecyclerView.ViewHolder {

            EditText editText;

            TaskTwoViewHolder(View itemView) {
                super(itemView);
                editText = itemView.findViewById(R.id.edit_text);
            }

        }

        private class TaskTwoWatcher implements TextWatcher {

            private int position;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence string, int start, int before, int count) {
                // Every keystroke stores the full current text of the field under the row's index.
                storage.setCiceroPlace(position, string.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            private TaskTwoWatcher(int position) {
                // The index is captured when the field gains focus and stays fixed until the
                // watcher is removed.
                this.position = position;
            }
        }

    }

}
