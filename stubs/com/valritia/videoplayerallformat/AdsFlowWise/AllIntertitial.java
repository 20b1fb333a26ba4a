package com.valritia.videoplayerallformat.AdsFlowWise;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitials: it serves no ad and covers nothing.
 */
public class AllIntertitial {

    public static void loadAds(Activity activity) {
    }

    public static void showAds(Activity activity) {
    }

    public static void diffAds(Activity activity) {
    }
}
