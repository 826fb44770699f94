package com.vellator.mnemonist_numbers.main;

import androidx.fragment.app.Fragment;

import info.InfoFragment;

/**
 * Host contract: animated fragment replacement, the tutorial overlay, purchase and interstitial ad
 * calls, and the purchase and overlay listeners.
 */
public interface FragmentHost {
	void replaceFragment(int containerViewId, Fragment fragment, int animEnter, int animExit);

	void addFragment(Fragment fragment);

	void addTextListener(TextListener textListener);

	void setActionListener(ActionListener actionListener);

	void setTitleListener(TitleListener titleListener);

	void purchase(String productId);

	void removeTextListener(TextListener textListener);

	void loadInterstitial();

	InfoFragment getInfoFragment();

	boolean isInterstitialReady();

	void reloadInterstitialWhenOnline();

	void removeInfoFragment();

	void showInterstitial();

	void releaseNetworkMonitor();
}
