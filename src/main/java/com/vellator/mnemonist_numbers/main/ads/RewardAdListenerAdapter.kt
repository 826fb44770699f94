/*
 * Implements every RewardAdListener callback as a no-op, so subclasses override only the events
 * they need.
 */
package com.vellator.mnemonist_numbers.main.ads

import com.google.android.gms.ads.rewarded.RewardItem

open class RewardAdListenerAdapter : RewardAdListener {

    override fun onAdLoaded() {}

    override fun onAdClosed() {}

    override fun onRewarded(item: RewardItem) {}

    override fun onAdFailedToLoad(errorCode: Int) {}
}
