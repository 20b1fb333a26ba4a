/*
 * Shared names and numbers for the app: database and table names, keys for stored or passed
 * values, a request code, and system UI visibility masks used for fullscreen playback.
 */
package com.valritia.videoplayerallformat.utils_project;

import android.view.View;

public class AppConstants_CM {

    public static final String FAV_TABLE_NAME = "favsaved";
    public static final String ONLINE_ADDRESS_URLS ="onlineAddressUrl" ;
    public static final String FAV_ADDRESS_URLS = "favAddressUrl";
    public static final String URL_TABLE_NAME = "urlsaved";
    public static final String ISGRID ="isGrid" ;
    public static final String ARRAYDATA = "arraydata";
    public static final String VIDEOPOSITION ="videoposition" ;
    public static final String VIDEOCLASS ="videoclass" ;
    /**
     * Hides the status and navigation bars in sticky immersive mode while the layout stays sized
     * as if the bars were shown, so content does not shift when they appear.
     */
    public static final int hideFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    public static final int showFlag = 2304;
    public static final String SQLITE_DATABASE_NAME = "videoplayer.db";
    public static final int MINISCREEN_REQUEST_CODE = 5463;
}
