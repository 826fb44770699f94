/*
 * Supplies the level pager with one fragment per level. getCount takes the page total from
 * LevelSelectionFragment, and getItem maps each zero-based position to a hard-coded level: fixed
 * levels take their chunks from string resources, random levels give only a digit count. Time
 * limits of all-at-once levels are scaled by a factor that doubles them when the chunk size is 1.
 * Returning POSITION_NONE makes the pager rebuild its pages after a data change, so the factor and
 * chunk arrays are read from settings again.
 */
package app.level.pager;

import static app.level.LevelFragment.newFixedInstance;
import static app.level.LevelFragment.newRandomInstance;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vellator.mnemonist_numbers.R;

import app.core.AppSettings;

public class LevelPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Source of the chunk size and of the split level strings used in getItem.
     */
    private AppSettings settings;

    /**
     * The settings object is created once, but the chunk size is read again on every page build in
     * getItem.
     */
    LevelPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        settings = new AppSettings(context);
    }

    /**
     * The page count comes from getMaxLevel, while getItem covers only positions 0 to 59 and returns
     * null beyond them; the two must agree.
     */
    @Override
    public int getCount() {
        return LevelSelectionFragment.getMaxLevel();
    }

    /**
     * FragmentStatePagerAdapter re-creates an existing page on notifyDataSetChanged only when this
     * returns POSITION_NONE; each new LevelFragment then runs its star check again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE; // pages are recreated on every data change
    }

    /**
     * Builds a fresh fragment on each call, so settings are read again for every page the pager
     * asks for.
     */
    @Override
    public Fragment getItem(int position) {
        // k doubles the time of all-at-once levels when chunks are single digits; no one-by-one
        // level is multiplied by it. Level 4 gets 136 with any other chunk size and 272 with size
        // 1.
        int k = settings.getNumeralChunkSize() == 1 ? 2 : 1;

        // position is zero-based and levels are one-based, so each case passes position + 1 as the
        // level. Arguments: level, mode (0 all at once, 1 one by one), chunks or digit count, time
        // limit (0 means none), choice count.
        switch (position + 1) {
            case 1:
                // Level 1: fixed chunks one by one, no time limit, choice count 0.
                return newFixedInstance(1, 1, settings.splitResourceString(R.string.level_1), 0, 0);
            case 2:
                return newFixedInstance(2, 0, settings.splitResourceString(R.string.level_2), 0, 0);
            case 3:
                // Level 3: 14 random digits one by one, untimed, choice count 3.
                return newRandomInstance(3, 1, 14, 0, 3);
            case 4:
                return newFixedInstance(4, 0, settings.splitResourceString(R.string.level_4), 136 * k, 0);
            case 5:
                return newFixedInstance(5, 1, settings.splitResourceString(R.string.level_5), 17, 0);
            case 6:
                return newRandomInstance(6, 0, 20, 0, 0);
            case 7:
                // Level 7: one by one with limit 16 and choice count 3; like every one-by-one
                // limit, 16 is passed without k.
                return newFixedInstance(7, 1, settings.splitResourceString(R.string.level_7), 16, 3);
            case 8:
                return newFixedInstance(8, 0, settings.splitResourceString(R.string.level_8), 120 * k, 4);
            case 9:
                return newRandomInstance(9, 1, 18, 15, 0);

            case 10:
                return newFixedInstance(10, 0, settings.splitResourceString(R.string.level_10), 140 * k, 0);
            case 11:
                return newFixedInstance(11, 1, settings.splitResourceString(R.string.level_11), 0, 5);
            case 12:
                return newRandomInstance(12, 0, 24, 0, 0);
            case 13:
                return newFixedInstance(13, 1, settings.splitResourceString(R.string.level_13), 13, 5);
            case 14:
                return newFixedInstance(14, 0, settings.splitResourceString(R.string.level_14), 120 * k, 5);
            case 15:
                return newRandomInstance(15, 1, 22, 15, 0);
            case 16:
                // Level 16 is the first timed random all-at-once level: 180, or 360 with chunk
                // size 1.
                return newRandomInstance(16, 0, 24, 180 * k, 0);
            case 17:
                return newFixedInstance(17, 1, settings.splitResourceString(R.string.level_17), 0, 5);
            case 18:
                return newFixedInstance(18, 0, settings.splitResourceString(R.string.level_18), 0, 5);
            case 19:
                return newRandomInstance(19, 1, 20, 11, 0);

            case 20:
                return newFixedInstance(20, 0, settings.splitResourceString(R.string.level_20), 100 * k, 5);
            case 21:
                return newRandomInstance(21, 1, 26, 12, 0);
            case 22:
                return newFixedInstance(22, 0, settings.splitResourceString(R.string.level_22), 225 * k, 5);
            case 23:
                return newFixedInstance(23, 1, settings.splitResourceString(R.string.level_23), 0, 5);
            case 24:
                return newRandomInstance(24, 0, 24, 144 * k, 0);
            case 25:
                return newRandomInstance(25, 1, 28, 12, 0);
            case 26:
                return newFixedInstance(26, 0, settings.splitResourceString(R.string.level_26), 0, 5);
            case 27:
                return newRandomInstance(27, 1, 36, 0, 0);
            case 28:
                return newFixedInstance(28, 0, settings.splitResourceString(R.string.level_28), 228 * k, 5);
            case 29:
                return newRandomInstance(29, 1, 42, 10, 0);

            case 30:
                return newFixedInstance(30, 0, settings.splitResourceString(R.string.level_30), 220 * k, 5);
            case 31:
                return newFixedInstance(31, 1, settings.splitResourceString(R.string.level_31), 10, 0);
            case 32:
                return newRandomInstance(32, 0, 48, 0, 5);
            case 33:
                return newRandomInstance(33, 1, 50, 0, 0);
            case 34:
                return newFixedInstance(34, 0, settings.splitResourceString(R.string.level_34), 234 * k, 0);
            case 35:
                return newRandomInstance(35, 1, 54, 9, 5);
            case 36:
                return newFixedInstance(36, 0, settings.splitResourceString(R.string.level_36), 0, 5);
            case 37:
                return newRandomInstance(37, 1, 58, 10, 0);
            case 38:
                return newRandomInstance(38, 0, 60, 300 * k, 0);
            case 39:
                return newFixedInstance(39, 1, settings.splitResourceString(R.string.level_39), 8, 5);

            case 40:
                return newRandomInstance(40, 0, 64, 248 * k, 0);
            case 41:
                return newRandomInstance(41, 1, 66, 0, 0);
            case 42:
                return newRandomInstance(42, 0, 68, 0, 5);
            case 43:
                return newFixedInstance(43, 1, settings.splitResourceString(R.string.level_43), 10, 5);
            case 44:
                return newFixedInstance(44, 0, settings.splitResourceString(R.string.level_44), 360 * k, 0);
            case 45:
                return newRandomInstance(45, 1, 74, 9, 0);
            case 46:
                return newFixedInstance(46, 0, settings.splitResourceString(R.string.level_46), 342 * k, 5);
            case 47:
                return newFixedInstance(47, 1, settings.splitResourceString(R.string.level_47), 8, 5);
            case 48:
                // From level 48 to 60 every time limit is 0, so these levels stay untimed even
                // when timing is on.
                return newRandomInstance(48, 0, 80, 0, 0);
            case 49:
                return newFixedInstance(49, 1, settings.splitResourceString(R.string.level_49), 0, 5);
            case 50:
                // Level 50 raises the random count to 100 digits, all at once.
                return newRandomInstance(50, 0, 100, 0, 0);
            case 51:
                return newFixedInstance(51, 1, settings.splitResourceString(R.string.level_51), 0, 5);
            case 52:
                return newFixedInstance(52, 0, settings.splitResourceString(R.string.level_52), 0, 0);
            case 53:
                return newFixedInstance(53, 1, settings.splitResourceString(R.string.level_53), 0, 5);
            case 54:
                return newFixedInstance(54, 0, settings.splitResourceString(R.string.level_54), 0, 0);
            case 55:
                return newRandomInstance(55, 1, 150, 0, 0);
            case 56:
                return newFixedInstance(56, 0, settings.splitResourceString(R.string.level_56), 0, 5);
            case 57:
                return newFixedInstance(57, 1, settings.splitResourceString(R.string.level_57), 0, 0);
            case 58:
                return newFixedInstance(58, 0, settings.splitResourceString(R.string.level_58), 0, 5);
            case 59:
                return newFixedInstance(59, 1, settings.splitResourceString(R.string.level_59), 0, 0);

            case 60:
                // Level 60 is the last defined page: 200 random digits all at once, untimed,
                // choice count 0.
                return newRandomInstance(60, 0, 200, 0, 0);

            default: return null;
        }
    }
}
