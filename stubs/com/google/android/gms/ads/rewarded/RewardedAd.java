// Stand-in for the Mobile Ads SDK's rewarded ad (no ad server here): a load answers "no fill" unless a test filled it.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    private static boolean fillNext;

    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    /** Test only: the next rewarded load (of any RewardedAd) fills instead of answering "no fill". */
    public static void fillNextLoad() {
        fillNext = true;
    }

    /**
     * Load: answers on the main looper through callback, onRewardedAdLoaded() when a test filled
     * it, otherwise onRewardedAdFailedToLoad(3), no fill.
     */
    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        final boolean fill = fillNext;
        fillNext = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = fill;
            if (callback != null) {
                if (fill) {
                    callback.onRewardedAdLoaded();
                } else {
                    callback.onRewardedAdFailedToLoad(3);
                }
            }
        });
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Show a loaded ad once: on the main looper the callback hears the reward, then the close. */
    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onUserEarnedReward(new RewardItem());
                callback.onRewardedAdClosed();
            }
        });
    }
}
