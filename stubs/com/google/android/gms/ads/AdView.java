// Stand-in for the Mobile Ads SDK's banner view (no ad server here): a plain View, a load fills nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No fill: nothing is loaded and the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
