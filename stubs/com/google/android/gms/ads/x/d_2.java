// Stand-in for the Mobile Ads SDK's rewarded-ad load callback, passed to b.a(AdRequest, d_2).
package com.google.android.gms.ads.x;

public interface d_2 {

    /** The ad loaded and can be shown (MainActivity forwards it as onAdOpened). */
    void a();

    /** The load failed with this error code (MainActivity forwards it as onRewardAmount). */
    void a(int errorCode);
}
