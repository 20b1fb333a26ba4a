/*
 * A Gson data holder for one app entry in a JSON response, with each field filled from the JSON
 * key named in its SerializedName annotation. Every value, counts such as Downloads and Views
 * included, is kept as the raw string from the payload, with no parsing or checks. Fields whose
 * keys are absent stay null, so readers must handle null from any getter.
 */
package com.valritia.videoplayerallformat.AppSdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountwiseApp {

    /**
     * Expose only matters when Gson is built to skip fields without it; with a default Gson every
     * field here is read anyway.
     */
    @SerializedName("AppName")
    @Expose
    private String appName;
    @SerializedName("PackageName")
    @Expose
    private String packageName;
    @SerializedName("AId")
    @Expose
    private String aId;
    /**
     * Kept apart from AId because the payload sends two separate identifiers; both stay strings
     * even when they look numeric.
     */
    @SerializedName("DAId")
    @Expose
    private String dAId;
    /**
     * Downloads and Views arrive as strings and are stored unchanged, so any numeric use needs
     * parsing by the caller.
     */
    @SerializedName("Downloads")
    @Expose
    private String downloads;
    @SerializedName("Views")
    @Expose
    private String views;
    @SerializedName("PromoBanner")
    @Expose
    private String promoBanner;
    @SerializedName("Logo")
    @Expose
    private String logo;
    /**
     * The key must match the payload's spelling letter for letter, ShortDiscription included, or
     * Gson leaves this field null.
     */
    @SerializedName("ShortDiscription")
    @Expose
    private String shortDiscription;
    @SerializedName("PrimaryLogos")
    @Expose
    private String primaryLogos;
    /**
     * This key is lowercase, unlike its neighbours; Gson matches keys by case, so writing it as
     * SSBanner would leave the field empty.
     */
    @SerializedName("ssbanner")
    @Expose
    private String ssbanner;
    @SerializedName("Icon")
    @Expose
    private String icon;
    /**
     * TId is kept as an opaque string and nothing in this class reads it.
     */
    @SerializedName("TId")
    @Expose
    private String tId;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAId() {
        return aId;
    }

    public void setAId(String aId) {
        this.aId = aId;
    }

    public String getDAId() {
        return dAId;
    }

    public void setDAId(String dAId) {
        this.dAId = dAId;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getPromoBanner() {
        return promoBanner;
    }

    public void setPromoBanner(String promoBanner) {
        this.promoBanner = promoBanner;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShortDiscription() {
        return shortDiscription;
    }

    public void setShortDiscription(String shortDiscription) {
        this.shortDiscription = shortDiscription;
    }

    public String getPrimaryLogos() {
        return primaryLogos;
    }

    public void setPrimaryLogos(String primaryLogos) {
        this.primaryLogos = primaryLogos;
    }

    public String getSsbanner() {
        return ssbanner;
    }

    public void setSsbanner(String ssbanner) {
        this.ssbanner = ssbanner;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTId() {
        return tId;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

}
