package com.vellator.mnemonist_numbers.main;

import androidx.fragment.app.Fragment;

import info.InfoFragment;

/**
 * Host contract: animated fragment replacement, three listener slots, title, progress indicator
 * and back-stack control.
 */
public interface FragmentHost {
	void replaceFragment(int layoutID, Fragment fragment, int nAnimIn, int nAnimOut);

	void addFragment(Fragment fragment);

	void setFirstListener(TextListener textListener);

	void setSecondListener(ActionListener actionListener);

	void setThirdListener(TitleListener titleListener);

	void setTitle(String titleText);

	void removeListener(TextListener textListener);

	void clearBackStack();

	InfoFragment getSettings();

	boolean isBackEnabled();

	void showProgress();

	void hideProgress();

	void onNavigationChanged();

	void refreshView();
}
