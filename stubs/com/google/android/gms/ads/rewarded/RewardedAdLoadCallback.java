// Stand-in for the Mobile Ads SDK's rewarded-ad load callback, passed to RewardedAd.loadAd(AdRequest, RewardedAdLoadCallback).
package com.google.android.gms.ads.rewarded;

public interface RewardedAdLoadCallback {

    /** The ad loaded and can be shown (MainActivity forwards it as onAdLoaded). */
    void onRewardedAdLoaded();

    /** The load failed with this error code (MainActivity forwards it as onAdFailedToLoad). */
    void onRewardedAdFailedToLoad(int errorCode);
}
