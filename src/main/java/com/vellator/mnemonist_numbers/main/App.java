package com.vellator.mnemonist_numbers.main;

import android.content.res.Configuration;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;

import app.core.AppSettings;
import app.core.LocaleHelper;
import app.analytics.AnalyticsTracker;
import app.levelsettings.LevelSettings;
import locale.Language;

public class App extends Application {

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

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // MainActivity's hide-then-remove screen swaps rely on the fragment library's earlier
        // state manager: the new one removes a view whose animation is still set and then clears
        // it, so the view stays drawn among the container's disappearing children.
        FragmentManager.enableNewStateManager(false);

        // The saved language is applied first. Only then is the application configuration updated
        // from the base context's current configuration.
        applyLanguage();
        LocaleHelper.updateApplicationConfiguration(this,
                getBaseContext().getResources().getConfiguration());

        AnalyticsTracker.Companion.init(getApplicationContext());
        LevelSettings.Companion.init(getApplicationContext());

    }
}
