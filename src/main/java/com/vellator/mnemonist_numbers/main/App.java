package com.vellator.mnemonist_numbers.main;

import android.content.res.Configuration;

import androidx.appcompat.app.e_2;

import app.core.AppSettings;
import app.core.LocaleHelper;
import app.analytics.AnalyticsTracker;
import app.levelsettings.LevelSettings;
import locale.Language;
import support.base.BaseApplication;

public class App extends BaseApplication {

    /**
     * With no saved language, the locale is left as it is.
     */
    private void applyLanguage() {
        AppSettings appSettings = new AppSettings(this);
        Language language = appSettings.loadLanguage();
        if (language != null) {
            LocaleHelper.setLocale(this, language);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super so the framework has handled the change first.
        LocaleHelper.updateApplicationConfiguration(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        e_2.a(true);

        // The saved language is applied first. Only then is the application configuration updated
        // from the base context's current configuration.
        applyLanguage();
        LocaleHelper.updateApplicationConfiguration(this,
                getBaseContext().getResources().getConfiguration());

        AnalyticsTracker.Companion.init(getApplicationContext());
        LevelSettings.companion.init(getApplicationContext());

    }
}
