package com.vellator.mnemonist_numbers.main;

/**
 * Single callback fired when the action is triggered.
 */
public interface ActionListener {
	void onAction();
}
