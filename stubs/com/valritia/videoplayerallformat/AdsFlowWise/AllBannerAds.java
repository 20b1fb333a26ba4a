package com.valritia.videoplayerallformat.AdsFlowWise;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the ad network's banners: it serves no ad, so the banner area keeps its
 * placeholder image showing.
 */
public class AllBannerAds {

    public static void Large_Banner(Context context, FrameLayout container, ImageView placeholder) {
    }
}
