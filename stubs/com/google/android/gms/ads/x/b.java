// Stand-in for the Mobile Ads SDK's rewarded ad (no ad server here): a load answers "no fill" unless a test filled it.
package com.google.android.gms.ads.x;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class b {

    private static boolean fillNext;

    private boolean loaded;

    public b(Context context, String adUnitId) {
    }

    /** Test only: the next rewarded load (of any b) fills instead of answering "no fill". */
    public static void fillNextLoad() {
        fillNext = true;
    }

    /**
     * Load: answers on the main looper through callback, a() when a test filled it, otherwise
     * a(3), no fill.
     */
    public void a(AdRequest request, final d_2 callback) {
        final boolean fill = fillNext;
        fillNext = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = fill;
            if (callback != null) {
                if (fill) {
                    callback.a();
                } else {
                    callback.a(3);
                }
            }
        });
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean a() {
        return loaded;
    }

    /** Show a loaded ad once: on the main looper the callback hears the reward, then the close. */
    public void a(Activity activity, final c_2 callback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.a(new a());
                callback.a();
            }
        });
    }
}
