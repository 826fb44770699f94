package com.vellator.mnemonist_numbers.main;

/**
 * Notified with the picked choice and whether it is the correct one.
 */
public interface FlagListener {
	void onChoiceSelected(String choice, boolean isCorrect);
}
