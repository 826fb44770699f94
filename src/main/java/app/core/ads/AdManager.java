/*
 * Loads and shows interstitial and rewarded ads for one activity, and retries the interstitial
 * once connectivity returns after a load failure. initialize() must run first because it creates
 * the interstitial that isInterstitialReady(), loadInterstitial() and showInterstitial() use. A
 * load failure with error code 2 sets interstitialNetworkError, and reloadInterstitialWhenOnline()
 * then watches the network and requests a new interstitial when it connects. Rewarded ads take
 * their load callback and reward listener from setters, and these are read at load time and show
 * time.
 */
package app.core.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.core.NetworkMonitor;

public class AdManager {

    private Activity activity;
    private NetworkMonitor networkMonitor;
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    /**
     * Written on each interstitial load failure, true only for code 2, and cleared when the
     * monitor reports a reconnect. It gates both releaseNetworkMonitor() and
     * reloadInterstitialWhenOnline().
     */
    private boolean interstitialNetworkError;
    private RewardedAdCallback rewardListener;
    private RewardedAdLoadCallback rewardedLoadCallback;

    public AdManager(final Activity activity) {
        this.activity = activity;
        networkMonitor = new NetworkMonitor(this.activity);
    }

    private void createInterstitial() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // remember whether loading failed with error code 2
                interstitialNetworkError = (errorCode == 2);
            }
        });
    }

    private void createRewarded() {
        rewardedAd = new RewardedAd(activity, "YOUR_REWARDED_AD_UNIT_ID");
    }

    public void releaseNetworkMonitor() {
        // Releases the monitor only while a failed interstitial load is waiting for a retry.
        if( interstitialNetworkError ) {
            networkMonitor.release();
        }
    }

    public void initialize() {
        MobileAds.initialize(activity, "YOUR_ADMOB_APP_ID");
        createInterstitial();
    }

    public boolean isInterstitialReady() { return interstitialAd.isLoaded(); }

    public void loadInterstitial() { interstitialAd.loadAd(new AdRequest.Builder().build()); }

    /**
     * Every call builds a new rewarded object and replaces the previous one. The load callback
     * must be set beforehand, since it is passed at load time.
     */
    public void loadRewarded() {
        createRewarded();
        rewardedAd.loadAd(new AdRequest.Builder().build(), rewardedLoadCallback);
    }

    public void pauseNetworkMonitor() { networkMonitor.pause(); }

    public void resumeNetworkMonitor() {
        networkMonitor.resume();
    }

    public void showInterstitial() {
        if (isInterstitialReady())
            interstitialAd.show();
    }

    /**
     * Returns false without showing anything when no rewarded ad has been created or it has not
     * finished loading.
     */
    public boolean showRewarded() {

        if ((rewardedAd != null) && (rewardedAd.isLoaded())) {
            // Passes the listener held at this moment, so a later setRewardListener() call does
            // not change an ad that is already showing.
            rewardedAd.show(activity, rewardListener);
            return true;
        } else
            return false;
    }

    public void setRewardListener(RewardedAdCallback listener) { this.rewardListener = listener; }

    public void setRewardedLoadCallback(RewardedAdLoadCallback callback) {
        this.rewardedLoadCallback = callback;
    }

    /**
     * Does nothing unless interstitialNetworkError is set. Otherwise, when connectivity returns, the
     * flag is cleared, the monitor released and a new interstitial requested; a disconnect only
     * releases the monitor.
     */
    public void reloadInterstitialWhenOnline() {
        if (interstitialNetworkError) {
            networkMonitor.start(new NetworkMonitor.Listener() {
                @Override
                public void onDisconnected() { networkMonitor.release(); }

                @Override
                public void onConnected() {
                    interstitialNetworkError = false;
                    networkMonitor.release();
                    loadInterstitial();
                }
            });
        }
    }
}
