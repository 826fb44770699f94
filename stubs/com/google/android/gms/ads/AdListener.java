// Stand-in for the Mobile Ads SDK's interstitial listener: only the callback the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
