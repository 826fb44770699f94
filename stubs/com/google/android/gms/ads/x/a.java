// Stand-in for the Mobile Ads SDK's reward item, handed to c_2.a(a) when a filled rewarded ad is shown.
package com.google.android.gms.ads.x;

public class a {
}
