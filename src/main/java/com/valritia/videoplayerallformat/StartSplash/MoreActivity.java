/*
 * Lists app entries in a four-column grid through SkipAdapter, using the same shared
 * AllCommonKeyPlace.templist that the exit and skip screens rebuild: it is cleared, then
 * CrossData, HotData and a reshuffled AllAppData are appended in order. Interstitial ads are
 * loaded and shown on creation.
 */
package com.valritia.videoplayerallformat.StartSplash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplayerallformat.AdsFlowWise.AllIntertitial;
import com.valritia.videoplayerallformat.AppSdk.AllCommonKeyPlace;
import com.valritia.videoplayerallformat.AppSdk.SkipAdapter;
import com.valritia.videoplayerallformat.R;

import java.util.Collections;

public class MoreActivity extends AppCompatActivity {
    private RecyclerView lv;
    private SkipAdapter adapter1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        AllIntertitial.loadAds(this);
        AllIntertitial.showAds(this);
        AllCommonKeyPlace.templist.clear();
        lv = findViewById(R.id.list);

        AllCommonKeyPlace.templist.addAll(AllCommonKeyPlace.CrossData);
        AllCommonKeyPlace.templist.addAll(AllCommonKeyPlace.HotData);
        Collections.shuffle(AllCommonKeyPlace.AllAppData);
        AllCommonKeyPlace.templist.addAll(AllCommonKeyPlace.AllAppData);


        adapter1 = new SkipAdapter(this, R.layout.exitlistrow, AllCommonKeyPlace.templist);

        lv.setLayoutManager(new GridLayoutManager(this, 4));
        lv.setAdapter(adapter1);

    }

    /**
     * Back finishes this screen and returns to whichever screen opened it, such as ExitActivity,
     * SkipActivity or the main screen's more apps item.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
