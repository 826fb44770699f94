/*
 * Keeps custom level settings in the default shared preferences through one instance. init must
 * create that instance before getInstance, or the !! there throws. Each property reads and writes
 * its own key, with defaults of 7 words, 10 per word and 100 for the whole level.
 */
package app.levelsettings

import android.content.Context
import app.level.mode.AnswerMode
import app.level.mode.CountMode

class LevelSettings private constructor(context: Context) : PreferenceStore(context) {

	companion object {

		private var instance: LevelSettings? = null

		fun init(context: Context) {
			if (instance == null) {
				instance = LevelSettings(context)
			}
		}

		fun getInstance(): LevelSettings {
			return instance!!
		}
	}

	var countWords: Int
		get() = getInt("KEY_CUSTOM_LEVEL_COUNT_WORDS", 7)
		set(value) = put("KEY_CUSTOM_LEVEL_COUNT_WORDS", value)

	var oneWordTime: Int
		get() = getInt("KEY_CUSTOM_LEVEL_ONE_WORD_TIME", 10)
		set(value) = put("KEY_CUSTOM_LEVEL_ONE_WORD_TIME", value)

	var allLevelTime: Int
		get() = getInt("KEY_CUSTOM_LEVEL_ALL_LEVEL_TIME", 100)
		set(value) = put("KEY_CUSTOM_LEVEL_ALL_LEVEL_TIME", value)

	/**
	 * A missing or empty stored key falls back to BY_ONE_NUMBERS; otherwise CountMode.fromKey
	 * turns the stored key into a mode. The setter stores the mode's key, not its name.
	 */
	var memorizationMode: CountMode
		get() = getString("KEY_CUSTOM_LEVEL_MODE_MEMORIZATION", null)?.takeIf {
			it.isNotEmpty()
		}?.let {
			CountMode.fromKey(it)
		} ?: CountMode.BY_ONE_NUMBERS
		set(value) = put("KEY_CUSTOM_LEVEL_MODE_MEMORIZATION", value.key)

	/**
	 * Like memorizationMode, but uses AnswerMode: a missing or empty key gives WRITE, and any
	 * other key goes to AnswerMode.fromKey.
	 */
	var rememberMode: AnswerMode
		get() = getString("KEY_CUSTOM_LEVEL_MODE_REMEMBER", null)?.takeIf {
			it.isNotEmpty()
		}?.let {
			AnswerMode.fromKey(it)
		} ?: AnswerMode.WRITE
		set(value) = put("KEY_CUSTOM_LEVEL_MODE_REMEMBER", value.key)
}
