// Stand-in for the Mobile Ads SDK's reward item, handed to RewardedAdCallback.onUserEarnedReward when a filled rewarded ad is shown.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
