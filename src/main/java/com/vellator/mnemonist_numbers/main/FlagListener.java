package com.vellator.mnemonist_numbers.main;

/**
 * Notified with the flag name and its boolean state.
 */
public interface FlagListener {
	void onFlagChanged(String flag, boolean textRepresentation);
}
