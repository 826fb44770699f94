package com.vellator.mnemonist_numbers.main;

/**
 * Receives the text chosen by the user.
 */
public interface TextListener {
	void onTextSelected(String textRepresentation);
}
