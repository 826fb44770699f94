package com.vellator.mnemonist_numbers.main;

/**
 * Paired callbacks marking the start and end of work.
 */
public interface ProgressListener {
	void onStarted();

	void onFinished();
}
