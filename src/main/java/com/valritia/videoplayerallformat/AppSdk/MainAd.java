/*
 * Gson maps the JSON keys CrossPlatformData, AllHotlink and AccountwiseApp onto three lists, and
 * the getters return them as parsed. A key absent from the response leaves its list null.
 */
package com.valritia.videoplayerallformat.AppSdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the promotion server's response: its three lists of promoted apps.
 */
public class MainAd {

    @SerializedName("CrossPlatformData")
    @Expose
    private List<CrossPlatformDatum> crossPlatformData;
    @SerializedName("AllHotlink")
    @Expose
    private List<AllHotlink> allHotlink;
    @SerializedName("AccountwiseApp")
    @Expose
    private List<AccountwiseApp> accountwiseApp;

    public List<CrossPlatformDatum> getCrossPlatformData() {
        return crossPlatformData;
    }

    public List<AllHotlink> getAllHotlink() {
        return allHotlink;
    }

    public List<AccountwiseApp> getAccountwiseApp() {
        return accountwiseApp;
    }
}
