package com.vellator.mnemonist_numbers.main.ads

/**
 * Callbacks for a rewarded ad; RewardAdListenerAdapter supplies empty defaults.
 */
interface RewardAdListener {

    fun onAdOpened()

    fun onAdClosed()

    fun onRewarded(item: com.google.android.gms.ads.x.a)

    fun onRewardAmount(amount: Int)
}
