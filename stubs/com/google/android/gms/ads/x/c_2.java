// Stand-in for the Mobile Ads SDK's rewarded-ad show callback, passed to b.a(Activity, c_2).
package com.google.android.gms.ads.x;

public interface c_2 {

    /** The user earned the reward. */
    void a(a rewardItem);

    /** The ad was closed. */
    void a();

    /** The ad could not be shown. */
    void a(int errorCode);
}
