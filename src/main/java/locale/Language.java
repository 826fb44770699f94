/*
 * Lists the supported app languages with their language codes and display names, and maps a code
 * string back to its entry.
 */
package locale;

import java.util.Locale;

public enum Language {

    RUSSIAN("ru", "Русский", "russia"),
    ENGLISH("en", "English", "english");

    private final String code;
    private final String displayName;

    Language(String code, String displayName, String assetPkFileName) {
        this.code = code;
        this.displayName = displayName;
    }

    /**
     * Requires an exact, case-sensitive match; null input or an unknown code such as "EN" returns
     * null.
     */
    public static Language fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (Language language : Language.values()) {
            if (language.code.equals(code)) {
                return language;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    /**
     * A new language-only Locale is built on each call.
     */
    public Locale getLocale() {
        return new Locale(code);
    }

    public String getDisplayName() {
        return displayName;
    }

}
