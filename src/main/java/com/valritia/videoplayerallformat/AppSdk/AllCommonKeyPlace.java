/*
 * Process-wide static state that any class in the app can read or replace, holding app lists, UI
 * references and small counters. Most lists start empty, so they can be iterated at once; descs
 * starts null. Values last until the process ends and are not synchronized.
 */
package com.valritia.videoplayerallformat.AppSdk;

import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AllCommonKeyPlace {
    public static ArrayList<AppModel> CrossData = new ArrayList<>();
    public static ArrayList<AppModel> HotData = new ArrayList<>();
    public static ArrayList<AppModel> AllAppData = new ArrayList<>();

    /**
     * Starts null, unlike the lists above, so callers must check for null before using it.
     */
    public static ArrayList<String> descs = null;

    public static String _url1;

    /**
     * Static view references outlive any one screen; whoever sets them owns refreshing or clearing
     * them.
     */
    public static TextView mButtonPreview;
    public static TextView mButtonApply;

    public static RelativeLayout mLayout;

    public static String flag = "";

    public static String Primarycolor = "";

    public static ArrayList<AppModel> mainlist =new ArrayList<>();

    public static int guidetextnumber =0;




    /**
     * Two plain int counters starting at zero; nothing here bounds their range.
     */
    public static int pos =0;

    public static int pos2 =0;

    public static boolean counter =false;

    public static String name = "";

    public static ArrayList<AppModel> templist = new ArrayList<>();
}
