package app.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.ContextThemeWrapper;

import locale.Language;

import java.util.Locale;

/**
 * Holds the chosen locale in a static field, which lasts only as long as the process. Both
 * override methods do nothing until a locale is applied.
 */
public class LocaleHelper {
    private static Locale currentLocale;

    /**
     * Sets the locale language
     *
     * @param context The context
     * @param language The language to save and apply
     */
    public static void setLocale(Context context, Language language) {
        // The language is stored first and then applied, so it outlives the current process.
        new AppSettings(context).setLanguage(language);

        applyLocale(language.getLocale());
    }

    /**
     * Stores the locale and makes it the default one
     *
     * @param locale The locale to apply
     */
    private static void applyLocale(Locale locale) {
        currentLocale = locale;

        // A null locale leaves the JVM default unchanged but still clears the stored one, which
        // disables both overrides.
        if (locale != null) {
            Locale.setDefault(locale);
        }
    }

    /**
     * Overrides context wrapper configuration with the stored locale
     * <p/>
     * Used for API 17+
     *
     * @param contextThemeWrapper The context wrapper
     */
    public static void overrideWrapperConfiguration(ContextThemeWrapper contextThemeWrapper) {
        // Configuration.setLocale exists from API 17. Older devices go through
        // updateApplicationConfiguration instead.
        if (currentLocale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration configuration = new Configuration();
            configuration.setLocale(currentLocale);

            // ContextThemeWrapper accepts this only before its resources are first used; later
            // calls throw IllegalStateException.
            contextThemeWrapper.applyOverrideConfiguration(configuration);
        }
    }

    /**
     * Updates application resources configuration with the stored locale
     * <p/>
     * Used below API 17
     *
     * @param application   The main application
     * @param configuration The new configuration
     */
    public static void updateApplicationConfiguration(Application application, Configuration configuration) {
        if (currentLocale != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Works on a copy so the configuration passed in is left unchanged.
            Configuration appConfig = new Configuration(configuration);
            appConfig.locale = currentLocale;

            Resources appResources = application.getBaseContext().getResources();
            appResources.updateConfiguration(appConfig, appResources.getDisplayMetrics());
        }
    }
}
