/*
 * Keeps ad settings and a first-run flag as strings in the private SharedPreferences file named by
 * USER_PREFS. The constructor opens the file and creates one editor that every setter reuses; each
 * setter writes one key and commits at once, while each getter reads one key and returns an empty
 * string when it is absent. The key names live in public, non-final fields, so code that changes a
 * field changes where its getter and setter read and write.
 */
package com.valritia.videoplayerallformat.AppSdk;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    /**
     * Both handles are public, so other classes can read or write the file without going through
     * the getters and setters.
     */
    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;
    //preference name
    public String USER_PREFS = "USER PREFS";
    /**
     * Key names, not values; each field below is the key string its own getter and setter use.
     */
    public  String isFirstTime = "isFirstTime";

    // global ad value
    public String onoffAd = "password";
    public String Am_app_id = "Am_app_id";
    public   String Am_inter = "Am_inter";

    public String Am_native = "Am_native";
    public  String Am_Banner = "Am_Banner";
    public  String Fb_inter = "Fb_inter";
 public  String Fb_Banner = "Fb_Banner";
    public String Fb_Native = "Fb_Native";
    public  String Fb_Reward_Video = "Fb_Reward_Video";
    public String Fb_App_id = "Fb_App_id";
    public  String Ad_Priority = "Ad_Priority";
    public  String StartAppId = "StartAppId";

    public String pri = "pri";
    public String f_ads = "f_ads";
    public  String fb_ad_id = "fb_ad_id";
    public  String fb_ad_native = "fb_ad_native";
    public  String fb_ad_inter = "fb_ad_inter";
    public  String fb_ad_rect = "fb_ad_rect";
    /**
     * This key is also the one fb_nav_banner uses, so the two getter and setter pairs share one
     * stored entry.
     */
    public  String fb_ad_banner = "fb_ad_ban";
    /**
     * Same key text as fb_ad_banner, so setFb_nav_banner overwrites the value getFb_ad_banner
     * returns, and the reverse.
     */
    public  String fb_nav_banner = "fb_ad_ban";

    public  String ad_id = "ad_id";
    public  String ad_native = "ad_native";
    public  String ad_inter = "ad_inter";
    public  String ad_rect = "ad_rect";
    /**
     * The key text is shortened to ad_ban, so that is the entry name in the file, not ad_banner.
     */
    public  String ad_banner = "ad_ban";





    public AppPrefs(Context context)
    {
        // MODE_PRIVATE limits the file to this app; the same name from any Context gives the same
        // stored data.
        appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        // One editor kept for the life of this object; each commit writes whatever it has pending,
        // so edits staged through prefEditor elsewhere go out with the next setter call.
        prefEditor = appSharedPref.edit();
    }



    //static ad preferences


    public  String getisFirstTime() {
        // An empty default means "never set" looks the same as a stored empty string.
        return appSharedPref.getString(isFirstTime, "");
    }

    public void setisFirstTime(String status) {
        // commit writes to disk before returning, so calling this on the main thread blocks it;
        // the boolean result is ignored, so a failed write goes unnoticed.
        prefEditor.putString(isFirstTime, status).commit();
    }


    public  String getFb_nav_banner() {
        // Reads the shared fb_ad_ban key, so this returns whatever either banner setter last
        // stored.
        return appSharedPref.getString(fb_nav_banner, "");
    }

    public void setFb_nav_banner(String status) {
        prefEditor.putString(fb_nav_banner, status).commit();
    }

    public  String getFb_ad_id() {
        return appSharedPref.getString(fb_ad_id, "");
    }

    public void setFb_ad_id(String status) {
        prefEditor.putString(fb_ad_id, status).commit();
    }

    public  String getFb_ad_native() {
        return appSharedPref.getString(fb_ad_native, "");
    }

    public void setFb_ad_native(String status) {
        prefEditor.putString(fb_ad_native, status).commit();
    }

    public  String getFb_ad_inter() {
        return appSharedPref.getString(fb_ad_inter, "");
    }

    public void setFb_ad_inter(String status) {
        prefEditor.putString(fb_ad_inter, status).commit();
    }

    public  String getFb_ad_rect() {
        return appSharedPref.getString(fb_ad_rect, "");
    }

    public void setFb_ad_rect(String status) {
        prefEditor.putString(fb_ad_rect, status).commit();
    }

    public  String getFb_ad_banner() {
        return appSharedPref.getString(fb_ad_banner, "");
    }

    public void setFb_ad_banner(String status) {
        prefEditor.putString(fb_ad_banner, status).commit();
    }

    public  String getAd_id() {
        return appSharedPref.getString(ad_id, "");
    }

    public void setAd_id(String status) {
        prefEditor.putString(ad_id, status).commit();
    }

    public  String getAd_native() {
        return appSharedPref.getString(ad_native, "");
    }

    public void setAd_native(String status) {
        prefEditor.putString(ad_native, status).commit();
    }

    public  String getAd_inter() {
        return appSharedPref.getString(ad_inter, "");
    }

    public void setAd_inter(String status) {
        prefEditor.putString(ad_inter, status).commit();
    }

    public  String getAd_rect() {
        return appSharedPref.getString(ad_rect, "");
    }

    public void setAd_rect(String status) {
        prefEditor.putString(ad_rect, status).commit();
    }


    public  String getAd_banner() {
        return appSharedPref.getString(ad_banner, "");
    }

    public void setAd_banner(String status) {
        prefEditor.putString(ad_banner, status).commit();
    }

    public  String getPri() {
        return appSharedPref.getString(pri, "");
    }

    public void setPri(String status) {
        prefEditor.putString(pri, status).commit();
    }

    public  String getF_ads() {
        return appSharedPref.getString(f_ads, "");
    }

    public void setF_ads(String status) {
        prefEditor.putString(f_ads, status).commit();
    }
    public  String getonoff() {
        // Returns the raw stored string; how it maps to on or off is left to callers.
        return appSharedPref.getString(onoffAd, "");
    }

    public void setonoff(String status) {
        prefEditor.putString(onoffAd, status).commit();
    }


    // AdMob ids
    public  String getAm_app_id() {
        // Returns the stored AdMob app id, or an empty string before any value has been set.
        return appSharedPref.getString(Am_app_id, "");
    }

    public void setAm_app_id(String status) {
        prefEditor.putString(Am_app_id, status).commit();
    }
    public  String getAm_inter() {
        return appSharedPref.getString(Am_inter, "");
    }

    public void setAm_inter(String status) {
        prefEditor.putString(Am_inter, status).commit();
    }
    public  String getAm_native() {
        return appSharedPref.getString(Am_native, "");
    }

    public void setAm_native(String status) {
        prefEditor.putString(Am_native, status).commit();
    }
    public  String getAm_Banner() {
        return appSharedPref.getString(Am_Banner, "");
    }

    public void setAm_Banner(String status) {
        prefEditor.putString(Am_Banner, status).commit();
    }


    // Facebook ids



    public  String getFb_inter() {
        // Same pattern as the ids above: the value, or an empty string when the key is absent.
        return appSharedPref.getString(Fb_inter, "");
    }

    public void setFb_inter(String status) {
        prefEditor.putString(Fb_inter, status).commit();
    }
    public  String getFb_Banner() {
        return appSharedPref.getString(Fb_Banner, "");
    }

    public void setFb_Banner(String status) {
        prefEditor.putString(Fb_Banner, status).commit();
    }
    public  String getFb_Native() {
        return appSharedPref.getString(Fb_Native, "");
    }

    public void setFb_Native(String status) {
        prefEditor.putString(Fb_Native, status).commit();
    }
    public  String getFb_Reward_Video() {
        return appSharedPref.getString(Fb_Reward_Video, "");
    }

    public void setFb_Reward_Video(String status) {
        prefEditor.putString(Fb_Reward_Video, status).commit();
    }
    public  String getFb_App_id() {
        return appSharedPref.getString(Fb_App_id, "");
    }

    public void setFb_App_id(String status) {
        prefEditor.putString(Fb_App_id, status).commit();
    }   public  String getAd_Priority() {
        return appSharedPref.getString(Ad_Priority, "");
    }

    public void setAd_Priority(String status) {
        prefEditor.putString(Ad_Priority, status).commit();
    }

    public  String getStartAppId() {
        // An empty result means no id was ever committed under this key.
        return appSharedPref.getString(StartAppId, "");
    }

    public void setStartAppId(String status) {
        prefEditor.putString(StartAppId, status).commit();
    }





}
