/*
 * A plain mutable record of an app entry's name, thumbnail URL, package name and banner URL, as
 * shown by the exit dialog adapter. It has no checks, so any field may be null.
 */
package com.valritia.videoplayerallformat.AppSdk;

public class AppModel {

    private  String Appname;

    private String thumbnailUrl;

    private String bannerurl;

    private String PackageName;

    public AppModel() {

    }


    /**
     * The arguments come in the order name, thumbnail, package, banner, which differs from the
     * field order; swapping the last two silently stores a URL as the package.
     */
    public AppModel(String name, String  thumbnailUrl,String PackageName,String bannerurl) {

        this.Appname = name;
        this.thumbnailUrl = thumbnailUrl;

        this.PackageName = PackageName;

        this.bannerurl =bannerurl;
    }


    public String getAppname() {

        return Appname;
    }

    public void setAppname(String name) {
        this.Appname = name;
    }

    public String getBannerurl() {
        return bannerurl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * The adapter appends this value to the store URL it opens, so it should be a bare package
     * name.
     */
    public  String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }
}
