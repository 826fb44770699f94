// Stand-in for the Mobile Ads SDK's rewarded-ad show callback, passed to RewardedAd.show(Activity, RewardedAdCallback).
package com.google.android.gms.ads.rewarded;

public interface RewardedAdCallback {

    /** The user earned the reward. */
    void onUserEarnedReward(RewardItem rewardItem);

    /** The ad was closed. */
    void onRewardedAdClosed();

    /** The ad could not be shown. */
    void onRewardedAdFailedToShow(int errorCode);
}
