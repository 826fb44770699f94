package com.vellator.mnemonist_numbers.main;

/**
 * Receives the new title text whenever it changes.
 */
public interface TitleListener {
	void onTitleChanged(String textRepresentation);
}
