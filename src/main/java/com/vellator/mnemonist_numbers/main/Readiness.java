package com.vellator.mnemonist_numbers.main;

/**
 * Called on a back press; returning true consumes it.
 */
public interface Readiness {
	boolean onBackPressed();
}
