package com.vellator.mnemonist_numbers.main;

/**
 * Reports whether the implementer is ready to proceed.
 */
public interface Readiness {
	boolean isReady();
}
