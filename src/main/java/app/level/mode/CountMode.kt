/*
 * Memorization modes stored by string key; fromKey returns the first exact key match, or null when
 * none matches.
 */
package app.level.mode

enum class CountMode(val key: String) {
    BY_ONE_NUMBERS("BY_ONE_WORDS"),
    ALL_NUMBERS("ALL_WORDS");


    companion object CountModeParser {
        fun fromKey(key: String): CountMode? {
            return values().firstOrNull { it.key == key }
        }
    }
}
