package com.vellator.mnemonist_numbers.main;

/**
 * Turns the daily reminder notification on and off.
 */
public interface ProgressListener {
	void onNotificationsEnabled();

	void onNotificationsDisabled();
}
