/*
 * Typed access to the app's default SharedPreferences for playback and theme settings. Each setter
 * writes through the one editor made in the constructor and calls apply. apply updates the
 * in-memory values at once and writes to disk in the background, so a getter right after a setter
 * sees the new value. Getters fall back to fixed defaults when a key was never stored.
 */
package com.valritia.videoplayerallformat.utils_project;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyPrefrences {
    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    private static final String ISAUTOPLAY = "isAutoPlay";
    private static final String ACCENTCOLOR = "accentcolor";
    private static final String ISAUTOHIDE = "isautoHide";
    private static final String ISREPEATLOOPING = "isRepeatLooping";
    private static final String PRIMARYCOLOR = "primarycolor";
    private static final String INVERTTHEME = "inverttheme";
    private static final String NAVTHEME = "navtheme";
    /**
     * Public, unlike the other keys, so code outside this class can use the same key.
     */
    public static final String ISADSTOSTOP = "isAdsToStop";

    public MyPrefrences(Context con) {
        context = con;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    public void set_AUTOCONTROLHIDE(boolean isChecked) {
        editor.putBoolean(ISAUTOHIDE, isChecked);
        editor.apply();
    }

    /**
     * Auto-hide, autoplay, repeat looping and navigation-bar tinting default to true; theme
     * inversion and the ads flag default to false.
     */
    public Boolean getAUTOCONTROLHIDE() {
        return prefs.getBoolean(ISAUTOHIDE, true);
    }

    public Boolean getISAUTOPLAY() {
        return prefs.getBoolean(ISAUTOPLAY, true);
    }

    public void setISAUTOPLAY(boolean checked) {
        editor.putBoolean(ISAUTOPLAY, checked);
        editor.apply();
    }

    public Boolean getISREPEATLOOPING() {
        return prefs.getBoolean(ISREPEATLOOPING, true);
    }

    public void setISREPEATLOOPING(boolean checked) {
        editor.putBoolean(ISREPEATLOOPING, checked);
        editor.apply();
    }

    /**
     * Colors are stored as ARGB ints; refreshUI in ThemeCompatActivity_CM reads this one and may
     * invert it.
     */
    public Integer getPRIMARYCOLOR() {
        return prefs.getInt(PRIMARYCOLOR, 0xFF03A9F4);
    }

    public void setPRIMARYCOLOR(int value) {
        editor.putInt(PRIMARYCOLOR, value);
        editor.apply();
    }

    public Integer getACCENTCOLOR() {

        return prefs.getInt(ACCENTCOLOR,0xFF000000);
    }

    public void setACCENTCOLOR(int value) {

        editor.putInt(ACCENTCOLOR, value);
        editor.apply();
    }

    public boolean getINVERTTHEME() {
        return prefs.getBoolean(INVERTTHEME, false);
    }

    public void setINVERTTHEME( boolean checked) {
        editor.putBoolean(INVERTTHEME, checked);
        editor.apply();
    }


    /**
     * Read by refreshUI to decide whether the navigation bar is tinted along with the status bar.
     */
    public boolean getNAVTHEME() {
        return prefs.getBoolean(NAVTHEME, true);
    }

    public void setNAVTHEME(boolean checked) {
        editor.putBoolean(NAVTHEME, checked);
        editor.apply();
    }

    public boolean getISADSTOSTOP() {
        return prefs.getBoolean(ISADSTOSTOP,false);
    }

    public void setISADSTOSTOP(boolean checked) {
        editor.putBoolean(ISADSTOSTOP, checked);
        editor.apply();
    }
}
