/*
 * Callbacks a rewarded ad reports: load success, load failure code, close, and earned reward.
 */
package com.vellator.mnemonist_numbers.main.ads

import com.google.android.gms.ads.rewarded.RewardItem

interface RewardAdListener {

    fun onAdLoaded()

    fun onAdClosed()

    fun onRewarded(item: RewardItem)

    fun onAdFailedToLoad(errorCode: Int)
}
