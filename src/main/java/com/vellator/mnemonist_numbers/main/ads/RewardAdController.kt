/*
 * Declares loading and showing of a rewarded ad, with listener registration.
 */
package com.vellator.mnemonist_numbers.main.ads

interface RewardAdController {

    fun addListener(listener: RewardAdListener)

    fun removeListener(listener: RewardAdListener)

    fun showAd(): Boolean

    fun loadAd()
}
