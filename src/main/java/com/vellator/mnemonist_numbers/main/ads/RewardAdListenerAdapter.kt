package com.vellator.mnemonist_numbers.main.ads

/**
 * Every callback is a no-op, so subclasses override only what they need.
 */
open class RewardAdListenerAdapter : RewardAdListener {

    override fun onAdOpened() {}

    override fun onAdClosed() {}

    override fun onRewarded(item: com.google.android.gms.ads.x.a) {}

    override fun onRewardAmount(amount: Int) {}
}
