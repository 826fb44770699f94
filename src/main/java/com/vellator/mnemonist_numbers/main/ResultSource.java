package com.vellator.mnemonist_numbers.main;

import app.level.LevelType;

/**
 * Supplies the LevelType of the screen's level.
 */
public interface ResultSource {
	LevelType getLevelType();
}
