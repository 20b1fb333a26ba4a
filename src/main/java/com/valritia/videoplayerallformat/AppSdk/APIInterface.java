/*
 * Declares one Retrofit GET call whose response body is converted to MainAd, with the package name
 * and DAId fixed in the query string.
 */
package com.valritia.videoplayerallformat.AppSdk;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {

   /**
    * The query is a constant, so every call requests the same record set; Retrofit resolves the
    * relative path against the base URL of whatever Retrofit instance creates this interface.
    */
   @GET("prelax_sdk/Web-services/Displayrecord.php?PackageName=com.valritia.videoplayerallformat&&DAId=154")
   Call<MainAd> doGetListResources();

}
