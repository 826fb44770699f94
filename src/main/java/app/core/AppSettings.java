/*
 * Keeps the app's persistent state in the default SharedPreferences: star and hint counts,
 * per-level completion and ratings, notification time, boolean flags, per-digit and per-place
 * strings, language and the numeral chunk size. Star totals grow through saveRating, which adds
 * the rise in a level's best rating, and through two one-time bonuses of 5 each; hasEnoughStars
 * compares the total with a per-level threshold. Completing a level raises a completed-level count
 * once per level and stamps the time read by getDaysSinceLastLevel. Some writes use commit, which
 * writes to disk before returning, others apply, which updates memory at once and writes later.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationManagerCompat;

import com.vellator.mnemonist_numbers.R;

import dialogs.TextSizeDialog;
import locale.Language;
import app.ui.levels.TaskSelectionFragment;
import app.level.pager.LevelSelectionFragment;

import java.util.Calendar;
import java.util.Date;

public class AppSettings {
    private SharedPreferences sPref;
    /**
     * Used to resolve preference keys and strings from resources and to reach the notification
     * manager.
     */
    private Context context;

    public AppSettings(Context context) {
        sPref = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    public boolean isBuyCustomLevel() {
        return sPref.getBoolean("KEY_IS_BUY_CUSTOM_LEVEL", false);
    }

    public void setBuyCustomLevel(boolean enabled) {
        sPref.edit().putBoolean("KEY_IS_BUY_CUSTOM_LEVEL", enabled).apply();
    }

    public boolean isBonusMenuTitle() {
        return sPref.getBoolean("KEY_IS_BONUS_MENU_TITLE", false);
    }

    /**
     * Grants 5 stars at most once: the flag is set only after addStars, and once it is set the
     * check skips both steps.
     */
    public void awardBonusMenuTitle() {
        if (!isBonusMenuTitle()) {
            addStars(5);
            sPref.edit().putBoolean("KEY_IS_BONUS_MENU_TITLE", true).commit();
        }
    }

    public boolean isBonusResultTextView() {
        return sPref.getBoolean("KEY_IS_BONUS_RESULT_TEXT_VIEW", false);
    }

    /**
     * Same one-time 5-star grant as awardBonusMenuTitle, kept under its own flag.
     */
    public void awardBonusResultTextView() {
        if (!isBonusResultTextView()) {
            addStars(5);
            sPref.edit().putBoolean("KEY_IS_BONUS_RESULT_TEXT_VIEW", true).commit();
        }
    }

    /**
     * A stored 0 means no date yet: the current time is saved and returned, so the first call
     * starts the day count from now.
     */
    public Date getLastLevelDate() {
        long date = sPref.getLong("KEY_LONG_LAST_DATE_LEVEL_COMPLETE", 0);
        if (date == 0) {
            saveLastLevelDate();
            date = Calendar.getInstance().getTimeInMillis();
        }
        return new Date(date);
    }

    /**
     * Counts days by day of year only, without the year. Example: last level on day 360 and today
     * day 5 gives 5 + (365 - 360) = 10; last on day 40 and today day 45 gives 5.
     */
    public long getDaysSinceLastLevel() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getLastLevelDate());

        int day1 = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int day2 = cal.get(Calendar.DAY_OF_YEAR);

        int lostday = (day1 < day2) ?
                day1 + (365 - day2) : day1 - day2;
        if (lostday < 0) {
            saveLastLevelDate();
        }
        return lostday;
    }

    public void saveLastLevelDate() {
        Calendar cal = Calendar.getInstance();
        sPref.edit().putLong("KEY_LONG_LAST_DATE_LEVEL_COMPLETE", cal.getTimeInMillis()).commit();
    }

    /**
     * Adds to the current total and commits synchronously, so the next getStars sees the new sum.
     */
    public void addStars(int add) {
        sPref.edit().putInt("KEY_INT_COUNT_STARS", getStars() + add).commit();
    }

    /**
     * Raises the completed-level count only while this level's flag is still unset, so replaying a
     * finished level does not count it twice.
     */
    private void countLevelComplete(int level) {
        if (!isLevelComplete(level)) {
            sPref.edit().putInt("KEY_INT_COUNT_LEVEL_COMPLETE", getCompletedLevelCount() + 1).commit();
        }
    }

    public void setLevelComplete(int levelNumber) {
        // Must run before the flag is written below: once the flag is true, countLevelComplete
        // sees the level as done and skips the increment.
        countLevelComplete(levelNumber);
        sPref.edit().putBoolean("KEY_LEVEL_COMPLETE" + String.valueOf(levelNumber), true).apply();
        // Also restarts the day count read by getDaysSinceLastLevel.
        saveLastLevelDate();
    }

    public int getVibrationDuration() {
        return 30;
    }

    /**
     * Star threshold for a level, 4 per level after the first: level 1 needs 0, level 3 needs (3 -
     * 1) * 4 = 8.
     */
    public int getLevelOffset(int level) {
        return (level - 1) * 4;
    }

    public int getCompletedLevelCount() {
        return sPref.getInt("KEY_INT_COUNT_LEVEL_COMPLETE", 0);
    }

    /**
     * With 8 stars level 3 passes and level 4, needing 12, does not.
     */
    public boolean hasEnoughStars(int levelNumber) {
        return getStars() >= getLevelOffset(levelNumber);
    }

    public int getStars() {
        return sPref.getInt("KEY_INT_COUNT_STARS", 0);
    }

    public boolean isTimeInLevels() {
        // Defaults to true until the user changes the setting.
        return sPref.getBoolean(context.getString(R.string.key_time_in_levels), true);
    }

    public boolean isVibrationEnabled() {
        return sPref.getBoolean(context.getString(R.string.key_vibration), true);
    }

    public boolean isNotificationEnabled() {
        // The stored preference counts only when the system allows the app's notifications;
        // otherwise this returns false whatever is stored.
        if (areNotificationsEnabled()) {
            return sPref.getBoolean(context.getString(R.string.key_notification), true);
        }
        return false;
    }

    public boolean areNotificationsEnabled() {
        try {
            // If the system query throws, the error is printed and notifications are reported as
            // allowed.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    public void setNotificationEnabled(boolean enable) {
        sPref.edit().putBoolean(context.getString(R.string.key_notification), enable).apply();
    }

    public void setNotificationTime(int hour, int minute) {
        // Hour and minute are committed separately; the readers default to 19 and 0 when nothing
        // is stored.
        sPref.edit().putInt("KEY_INT_TIME_HOUR_NOTIFICATION", hour).commit();
        sPref.edit().putInt("KEY_INT_TIME_MINUTE_NOTIFICATION", minute).commit();
    }

    public String getNotificationTimeText() {
        return formatTime(sPref.getInt("KEY_INT_TIME_HOUR_NOTIFICATION", 19),
                sPref.getInt("KEY_INT_TIME_MINUTE_NOTIFICATION", 0));
    }

    /**
     * Zero-pads each part to two digits: (7, 5) gives "07:05", (19, 30) gives "19:30".
     */
    public String formatTime(int hour, int minute) {
        return ((hour < 10) ? "0" + hour : String.valueOf(hour))
                + ":" + ((minute < 10) ? "0" + minute : String.valueOf(minute));
    }

    /**
     * Returns the next moment the stored time occurs. With 19:00 stored, at 18:59 it gives today
     * at 19:00; at 19:00 or later it moves to tomorrow at 19:00.
     */
    public Calendar getNotificationTime() {
        Calendar time = Calendar.getInstance();
        int hour = sPref.getInt("KEY_INT_TIME_HOUR_NOTIFICATION", 19);
        int minute = sPref.getInt("KEY_INT_TIME_MINUTE_NOTIFICATION", 0);
        if (time.get(Calendar.HOUR_OF_DAY) > hour
                || time.get(Calendar.HOUR_OF_DAY) == hour
                && time.get(Calendar.MINUTE) >= minute) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The day is moved first, then hour, minute and second are set, so the result falls
        // exactly on the minute.
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        return time;
    }

    public int getRating(int levelNumber) {
        return sPref.getInt("KEY_INT_RATING" + String.valueOf(levelNumber), 0);
    }

    /**
     * Keeps only the best rating per level and pays the difference in stars: old 1, new 3 gives +2
     * stars; a lower or equal rating changes nothing.
     */
    public void saveRating(int levelNumber, int rating) {
        int old = getRating(levelNumber);
        if (rating > old) {
            sPref.edit().putInt("KEY_INT_RATING" + String.valueOf(levelNumber), rating).commit();
            addStars(rating - old);
        }
    }

    public boolean isLevelComplete(int levelNumber) {
        return sPref.getBoolean("KEY_LEVEL_COMPLETE" + String.valueOf(levelNumber), false);
    }

    public String getStringResource(int id) {
        return context.getString(id);
    }

    public int getCurrentLevel() {
        return sPref.getInt("KEY_INT_CURRENT_LEVEL", 1);
    }

    public void setCurrentLevel(int number) {
        // Out-of-range numbers are ignored silently, leaving the stored level unchanged; the upper
        // bound comes from LevelSelectionFragment.getMaxLevel().
        if (number > 0 && number <= LevelSelectionFragment.getMaxLevel()) {
            sPref.edit().putInt("KEY_INT_CURRENT_LEVEL", number).commit();
        }
    }

    public boolean isBuyGame() {
        return sPref.getBoolean("KEY_IS_BUY_GAME", false);
    }

    public void setBuyGame(boolean enable) {
        sPref.edit().putBoolean("KEY_IS_BUY_GAME", enable).apply();
    }

    public boolean isInterstitialDialogEnabled() {
        return sPref.getBoolean("KEY_IS_SHOW_ADS_INTERSTITIAL_DIALOG", true);
    }

    public void setInterstitialDialogEnabled(boolean enable) {
        sPref.edit().putBoolean("KEY_IS_SHOW_ADS_INTERSTITIAL_DIALOG", enable).apply();
    }

    public boolean isResultEndGame() {
        return sPref.getBoolean("KEY_IS_SHOW_RESULT_END_GAME", false);
    }

    public void setResultEndGame(boolean enable) {
        sPref.edit().putBoolean("KEY_IS_SHOW_RESULT_END_GAME", enable).commit();
    }

    public boolean isFabCalrenixAnimation() {
        return sPref.getBoolean("KEY_IS_FAB_METODICS_ANIMATION", true);
    }

    public void setFabCalrenixAnimation(boolean enable) {
        sPref.edit().putBoolean("KEY_IS_FAB_METODICS_ANIMATION", enable).commit();
    }

    public boolean isLearningMenuComplete() {
        return sPref.getBoolean("KEY_IS_SHOW_LEARNING_MENU_COMPLETE", false);
    }

    public void setLearningMenuComplete() {
        sPref.edit().putBoolean("KEY_IS_SHOW_LEARNING_MENU_COMPLETE", true).commit();
    }

    public boolean isLearningMemorizationComplete() {
        return sPref.getBoolean("KEY_IS_SHOW_LEARNING_MEMORIZATION_COMPLETE", false);
    }

    public void setLearningMemorizationComplete() {
        sPref.edit().putBoolean("KEY_IS_SHOW_LEARNING_MEMORIZATION_COMPLETE", true).commit();
    }

    public boolean isLearningRememberWriteComplete() {
        return sPref.getBoolean("KEY_IS_SHOW_LEARNING_REMEMBER_WRITE_COMPLETE", false);
    }

    public void setLearningRememberWriteComplete() {
        sPref.edit().putBoolean("KEY_IS_SHOW_LEARNING_REMEMBER_WRITE_COMPLETE", true).commit();
    }

    public boolean isLearningRememberChoiceComplete() {
        return sPref.getBoolean("KEY_IS_SHOW_LEARNING_REMEMBER_CHOICE_COMPLETE", false);
    }

    public void setLearningRememberChoiceComplete() {
        sPref.edit().putBoolean("KEY_IS_SHOW_LEARNING_REMEMBER_CHOICE_COMPLETE", true).commit();
    }

    public boolean isLearningRwSrModeOneComplete() {
        // The key ends with a space; the setter below uses the identical string, and both must
        // stay in step or the stored flag is no longer found.
        return sPref.getBoolean("KEY_IS_SHOW_LEARNING_RW_SR_MODE_ONE_COMPLETE ", false);
    }

    public void setLearningRwSrModeOneComplete() {
        sPref.edit().putBoolean("KEY_IS_SHOW_LEARNING_RW_SR_MODE_ONE_COMPLETE ", true).commit();
    }

    public boolean isLearningRwSrModeAutoComplete() {
        return sPref.getBoolean("KEY_IS_SHOW_LEARNING_RW_SR_MODE_AUTO_COMPLETE", false);
    }

    public void setLearningRwSrModeAutoComplete() {
        sPref.edit().putBoolean("KEY_IS_SHOW_LEARNING_RW_SR_MODE_AUTO_COMPLETE", true).commit();
    }

    public int getCurrentTaskLearning() {
        return sPref.getInt("KEY_INT_CURRENT_TASK_LEARNING", 1);
    }

    public void setCurrentTaskLearning(int number) {
        // Numbers outside 1 to TaskSelectionFragment.getPageCount() are ignored.
        if (number > 0 && number <= TaskSelectionFragment.getPageCount()) {
            sPref.edit().putInt("KEY_INT_CURRENT_TASK_LEARNING", number).apply();
        }
    }

    public int getHints() {
        // Starts at 3 hints before anything is stored.
        return sPref.getInt("KEY_INT_COUNT_HINTS", 3);
    }

    public void addHints(int add) {
        sPref.edit().putInt("KEY_INT_COUNT_HINTS", getHints() + add).commit();
    }

    public int getTextSizeInTheory() {
        // Default is the second entry of TextSizeDialog.values.
        return sPref.getInt("KEY_TEXT_SIZE_IN_THEORY", TextSizeDialog.values[1]);
    }

    public void setTextSizeInTheory(int textSize) {
        sPref.edit().putInt("KEY_TEXT_SIZE_IN_THEORY", textSize).apply();
    }

    public int getNumeralChunkSize() {
        // Chunk size read by getChunkCount and both split methods; defaults to 1, and the setter
        // below only stores 1 to 6.
        return sPref.getInt("KEY_INT_COUNT_NUMERAL_MODE_MEMORIZATION_ONE", 1);
    }

    public void setNumeralChunkSize(int modeMemorizationOne) {
        // Values outside 1 to 6 are ignored.
        if (modeMemorizationOne >= 1 && modeMemorizationOne <= 6) {
            sPref.edit().putInt("KEY_INT_COUNT_NUMERAL_MODE_MEMORIZATION_ONE", modeMemorizationOne)
                    .apply();
        }
    }

    public String getNumberImage(int number) {
        // Only digits 0 to 9 have a key; any other number returns an empty string.
        if (number >= 0 && number <= 9) {
            return sPref.getString("KEY_STRING_NUMBER_IMAGE_" + String.valueOf(number), "");
        }
        return "";
    }

    public void setNumberImage(int number, String string) {
        // Numbers outside 0 to 9 are ignored.
        if (number >= 0 && number <= 9) {
            sPref.edit().putString("KEY_STRING_NUMBER_IMAGE_" + String.valueOf(number), string)
                    .apply();
        }
    }

    public int getCalrenixPosition() {
        return sPref.getInt("KEY_INT_METODICS_POSITION", 0);
    }

    public void setCalrenixPosition(int number) {
        sPref.edit().putInt("KEY_INT_METODICS_POSITION", number).commit();
    }

    public String getCiceroPlace(int number) {
        // Unlike the digit strings there is no range check; any number forms its own key.
        return sPref.getString("KEY_STRING_PLACE_CICERO_" + String.valueOf(number), "");
    }

    public void setCiceroPlace(int number, String text) {
        sPref.edit().putString("KEY_STRING_PLACE_CICERO_" + String.valueOf(number), text).apply();
    }

    public int getRememberedWords() {
        return sPref.getInt("KEY_INT_COUNT_REMEMBERED_WORDS", 0);
    }

    public void addRememberedWords(int add) {
        sPref.edit().putInt("KEY_INT_COUNT_REMEMBERED_WORDS", getRememberedWords() + add)
                .commit();
    }

    public boolean isRateAppInTrainingEnabled() {
        return sPref.getBoolean("KEY_IS_RATE_APP_IN_TRAINING_ENABLED", true);
    }

    public void setRateAppInTrainingEnabled(boolean enable) {
        sPref.edit().putBoolean("KEY_IS_RATE_APP_IN_TRAINING_ENABLED", enable).apply();
    }

    public int getTaskRating(int task) {
        return sPref.getInt("KEY_INT_RATING_TASK_" + String.valueOf(task), 0);
    }

    public void saveTaskRating(int task, int taskRating) {
        sPref.edit().putInt("KEY_INT_RATING_TASK_" + String.valueOf(task), taskRating).apply();
    }

    public void saveTaskRatingIfBetter(int task, int taskRating, boolean isBetter) {
        // With isBetter the stored rating only rises; without it the new value always overwrites,
        // even a lower one.
        if (isBetter) {
            if (taskRating > getTaskRating(task)) {
                saveTaskRating(task, taskRating);
            }
        } else {
            saveTaskRating(task, taskRating);
        }
    }

    public boolean hasTaskRating(int task) {
        // A stored rating of 0 counts the same as no rating.
        return getTaskRating(task) > 0;
    }

    public boolean isRateAppInLevelsEnabled() {
        return sPref.getBoolean("KEY_IS_RATE_APP_IN_LEVELS_ENABLED", true);
    }

    public void setRateAppInLevelsEnabled(boolean enable) {
        sPref.edit().putBoolean("KEY_IS_RATE_APP_IN_LEVELS_ENABLED", enable).apply();
    }

    public Language getLanguage() {
        Language language = loadLanguage();
        // Falls back to English when loadLanguage yields null.
        if (language == null) {
            return Language.ENGLISH;
        }

        return language;
    }

    public void setLanguage(Language language) {
        sPref.edit().putString("KEY_STRING_CURRENT_LANGUAGE", language.getCode()).apply();
    }

    public Language loadLanguage() {
        // Passes null to Language.fromCode when no code has been saved.
        String code = sPref.getString("KEY_STRING_CURRENT_LANGUAGE", null);
        return Language.fromCode(code);
    }

    /**
     * Ceiling division of length by chunk size: length 7 with size 3 gives 7 / 3 = 2 plus 1 for
     * the remainder, so 3 chunks; length 6 gives exactly 2.
     */
    public int getChunkCount(int length) {
        int chunkSize = getNumeralChunkSize();
        int extra = (length % chunkSize == 0) ? 0 : 1;
        return length / chunkSize + extra;
    }

    /**
     * Splits a string resource into chunks of the stored size, the last holding the remainder:
     * "1234567" with size 3 gives "123", "456", "7". The text must be non-empty, since the last
     * chunk is written at index chunkCount - 1.
     */
    public String[] splitResourceString(int resId) {
        String text = getStringResource(resId);
        int chunkSize = getNumeralChunkSize();
        int chunkCount = getChunkCount(text.length());
        String[] chunks = new String[chunkCount];
        int i = 0;
        // Every chunk but the last has exactly chunkSize characters; the last takes whatever
        // remains, which may be shorter.
        for (; i < chunkCount - 1; i++) {
            chunks[i] = text.substring(i * chunkSize, (i + 1) * chunkSize);
        }
        chunks[i] = text.substring(i * chunkSize);
        return chunks;
    }

    /**
     * Same split as splitResourceString applied to the given text, with the same non-empty
     * requirement.
     */
    public String[] splitString(String text) {
        int chunkSize = getNumeralChunkSize();
        int chunkCount = getChunkCount(text.length());
        String[] chunks = new String[chunkCount];
        int i = 0;
        for (; i < chunkCount - 1; i++) {
            chunks[i] = text.substring(i * chunkSize, (i + 1) * chunkSize);
        }
        chunks[i] = text.substring(i * chunkSize);
        return chunks;
    }
}
