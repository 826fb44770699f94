package app.level.mode

enum class AnswerMode(val key: String, val code: Int) {
    WRITE("WRITE", -1),
    CHOICE("CHOICE", 5);


    companion object AnswerModeParser {
        /**
         * Matches key exactly; an unknown name gives null.
         */
        fun fromKey(key: String): AnswerMode? {
            return AnswerMode.values().find { it.key == key }
        }
    }
}
