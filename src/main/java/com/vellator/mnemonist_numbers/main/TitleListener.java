package com.vellator.mnemonist_numbers.main;

/**
 * Receives the id of every purchased product.
 */
public interface TitleListener {
	void onPurchaseCompleted(String productId);
}
