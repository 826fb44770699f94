package com.vellator.mnemonist_numbers.main;

/**
 * Called when the tutorial overlay is removed.
 */
public interface ActionListener {
	void onInfoFragmentRemoved();
}
