package com.vellator.mnemonist_numbers.main;

/**
 * Receives the id of a purchased star or hint pack.
 */
public interface TextListener {
	void onConsumablePurchased(String productId);
}
