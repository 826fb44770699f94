/*
 * Builds random digit sequences for memorization screens and gives subclasses an optional
 * vibration. AppSettings is created in onAttach, and the Random and Vibrator are created in
 * onCreate, so generateNumbers and vibrate work only after onCreate has run. generateNumbers draws
 * chunk values whose width comes from the settings. It avoids repeated values until every value in
 * the range has been used, joins them, cuts the result to the requested digit count and lets the
 * settings split it into the returned array.
 */
package app.memorization;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;

import app.core.AppSettings;

import java.util.HashSet;
import java.util.Set;
import java.util.Random;

public abstract class BaseNumbersFragment extends Fragment {

    protected AppSettings settings;
    private Random random;
    /**
     * Stays null when vibration is disabled in settings, which makes vibrate and onDestroyView do
     * nothing.
     */
    private Vibrator vibrator;

    /**
     * 10 raised to the chunk size: exclusive upper bound of a chunk.
     */
    private int getMaxNumber() {
        int chunkSize = settings.getNumeralChunkSize();
        int max = 1;
        for (int i = 0; i < chunkSize; i++) {
            max *= 10;
        }
        return max;
    }

    /**
     * Lowest chunk value; 0 when a chunk has a single digit.
     */
    private int getMinNumber() {
        // With a chunk size of 2, max is 100 and this is 10, so chunks range over 10..99 and never
        // get a leading zero. With a chunk size of 1, max is 10 and this would be 1, so 0 is
        // returned and all ten digits 0..9 are allowed.
        int minWithNumeral = getMaxNumber() / 10;
        return minWithNumeral == 1 ? 0 : minWithNumeral;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        settings = new AppSettings(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        random = new Random();
        if (settings.isVibrationEnabled()) {
            vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected String[] generateNumbers(int randomNumeralsCount) {
        StringBuilder sb = new StringBuilder();
        Set<Integer> usedNumbers = new HashSet<>();
        int maxNumber = getMaxNumber();
        int minNumber = getMinNumber();
        int chunkCount = settings.getChunkCount(randomNumeralsCount);
        int usedNumbersLimit = maxNumber - minNumber;
        for (int i = 0; i < chunkCount; i++) {
            // Once every value in the range has been drawn, the set is emptied. Without this, the
            // do-while below could never find an unused value and would loop forever.
            if (usedNumbers.size() >= usedNumbersLimit) {
                usedNumbers.clear();
            }
            int numberPrefix;
            do {
                // nextInt(limit) yields 0..limit-1, so values fall in minNumber..maxNumber-1. For
                // example, 10..99 for two-digit chunks.
                numberPrefix = minNumber + random.nextInt(usedNumbersLimit);
            } while (!usedNumbers.add(numberPrefix));
            sb.append(String.valueOf(numberPrefix));
        }
        // Удаление последней части, если она не пройдет по количеству символов
        String numbersString = sb.length() > randomNumeralsCount
                ? sb.substring(0, randomNumeralsCount)
                : sb.toString();
        return settings.splitString(numbersString);
    }

    protected void vibrate() {
        if (vibrator != null) {
            vibrator.vibrate(settings.getVibrationDuration());
        }
    }
}
