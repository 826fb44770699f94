package app.level.mode

enum class AnswerMode(val displayName: String, val code: Int) {
    WRITE("WRITE", -1),
    CHOICE("CHOICE", 5);


    companion object AnswerModeParser {
        /**
         * Matches displayName exactly; an unknown name gives null.
         */
        fun fromName(key: String): AnswerMode? {
            return AnswerMode.values().find { it.displayName == key }
        }
    }
}
