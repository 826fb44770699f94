package com.vellator.mnemonist_numbers.main;

import app.level.LevelType;

/**
 * Supplies the LevelType that counts as the result.
 */
public interface ResultSource {
	LevelType getResult();
}
