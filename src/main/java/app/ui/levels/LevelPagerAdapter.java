package app.ui.levels;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;

import app.learning.fragment.LearningTaskFragment;

public class LevelPagerAdapter extends n {

    LevelPagerAdapter(@NonNull androidx.fragment.app.i fm) {
        super(fm, 1);
    }


    @Override
    public int getCount() {
        // The count comes from LevelSelectionFragment, so both always agree.
        return LevelSelectionFragment.getPageCount();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Pages are 0-based and tasks 1-based, so page 0 shows task 1.
        return LearningTaskFragment.newInstance(position + 1);
    }

}
