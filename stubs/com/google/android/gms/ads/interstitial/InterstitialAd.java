// Stand-in for the ad service: no ads are fetched or drawn. See README.md.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** A loaded blank interstitial; showing it puts nothing on screen. */
public class InterstitialAd {
    private InterstitialAd() {
    }

    /**
     * Succeeds at once; real loads are asynchronous.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
    }
}
