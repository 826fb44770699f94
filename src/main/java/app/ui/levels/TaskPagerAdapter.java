/*
 * Supplies one learning-task page for each pager position, creating each page as a
 * LearningTaskFragment.
 */
package app.ui.levels;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.learning.fragment.LearningTaskFragment;

public class TaskPagerAdapter extends FragmentStatePagerAdapter {

    TaskPagerAdapter(@NonNull FragmentManager fm) {
        // Only the visible page is resumed; the others stop at the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }


    @Override
    public int getCount() {
        // The count comes from TaskSelectionFragment, so both always agree.
        return TaskSelectionFragment.getPageCount();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions are 0-based and tasks are 1-based, so position 0 becomes task 1.
        return LearningTaskFragment.newInstance(position + 1);
    }

}
