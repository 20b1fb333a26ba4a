/*
 * Fetches the promotion server's response through a Retrofit client, turns its three lists into
 * AppModel entries in the shared AllCommonKeyPlace lists, then starts SkipActivity and finishes.
 * The request runs in the background while both callbacks run on the main thread. A parsed
 * response, an empty body and a failed call all end in openSkip.
 */
package com.valritia.videoplayerallformat.StartSplash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valritia.videoplayerallformat.AppSdk.APIInterface;
import com.valritia.videoplayerallformat.AppSdk.AccountwiseApp;
import com.valritia.videoplayerallformat.AppSdk.AllCommonKeyPlace;
import com.valritia.videoplayerallformat.AppSdk.AllHotlink;
import com.valritia.videoplayerallformat.AppSdk.AppModel;
import com.valritia.videoplayerallformat.AppSdk.CrossPlatformDatum;
import com.valritia.videoplayerallformat.AppSdk.MainAd;
import com.valritia.videoplayerallformat.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The launcher: loads the promoted apps from the promotion server, then opens SkipActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APIInterface apiInterface = new Retrofit.Builder()
                .baseUrl(getString(R.string.promo_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .build().create(APIInterface.class);
        apiInterface.doGetListResources().enqueue(new Callback<MainAd>() {
            @Override
            public void onResponse(Call<MainAd> call, Response<MainAd> response) {
                MainAd mainAd = response.body();
                // A null body, as with an error status, leaves the lists from an earlier load
                // untouched.
                if (mainAd != null) {
                    // Clearing first makes a repeated launch in the same process replace the
                    // entries instead of appending them.
                    AllCommonKeyPlace.CrossData.clear();
                    AllCommonKeyPlace.HotData.clear();
                    AllCommonKeyPlace.AllAppData.clear();
                    AllCommonKeyPlace.mainlist.clear();
                    for (CrossPlatformDatum d : mainAd.getCrossPlatformData()) {
                        AllCommonKeyPlace.CrossData.add(new AppModel(d.getAppName(), d.getLogo(), d.getPackageName(), d.getPromoBanner()));
                    }
                    for (AllHotlink d : mainAd.getAllHotlink()) {
                        AllCommonKeyPlace.HotData.add(new AppModel(d.getAppName(), d.getLogo(), d.getPackageName(), d.getPromoBanner()));
                    }
                    for (AccountwiseApp d : mainAd.getAccountwiseApp()) {
                        AllCommonKeyPlace.AllAppData.add(new AppModel(d.getAppName(), d.getLogo(), d.getPackageName(), d.getPromoBanner()));
                    }
                    // mainlist holds the three lists end to end: cross-platform apps first, then
                    // hotlinks, then account apps; with 2, 0 and 1 entries it holds 3.
                    AllCommonKeyPlace.mainlist.addAll(AllCommonKeyPlace.CrossData);
                    AllCommonKeyPlace.mainlist.addAll(AllCommonKeyPlace.HotData);
                    AllCommonKeyPlace.mainlist.addAll(AllCommonKeyPlace.AllAppData);
                }
                openSkip();
            }

            @Override
            public void onFailure(Call<MainAd> call, Throwable t) {
                openSkip();
            }
        });
    }

    /**
     * finish takes the splash off the back stack, so back from SkipActivity doesn't return to it.
     */
    private void openSkip() {
        startActivity(new Intent(this, SkipActivity.class));
        finish();
    }
}
