// Stand-in for the Google Mobile Ads SDK's interstitial ad, an ad service that is not rebuilt
// here. A load answers later on the main thread with a new ad, as the SDK answers asynchronously;
// a show shows nothing and reports the ad shown and then dismissed, as if the viewer closed it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    /**
     * Ignores everything but the callback and never fails, whereas the SDK may call
     * onAdFailedToLoad.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            // Both callbacks run before show returns.
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
