package com.pelrivex.Extras;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the maker's interstitial-ad helper (ads are not rebuilt): it keeps the count and
 * shows nothing. Every n-th showads() and every Forceshowads() is where an ad would show.
 */
public class FullInterstitialAd {
    private int every;
    private int calls;
    int shown;

    public FullInterstitialAd(Context context, Activity activity, int every) {
        this.every = every;
    }

    public void showads() {
        calls++;
        if (calls % every == 0) shown++;
    }

    public void Forceshowads() {
        shown++;
    }
}
