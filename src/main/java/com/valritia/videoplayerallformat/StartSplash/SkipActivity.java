/*
 * Shows a four-column grid of app entries built in the shared AllCommonKeyPlace.templist, with a
 * skip control that leads on to StartActivity and a more control that opens MoreActivity.
 * Interstitial ads are loaded and shown when the screen is created. Back does not go to
 * StartActivity. It picks ExitActivity or ThankActivity depending on whether
 * AllCommonKeyPlace.mainlist holds anything.
 */
package com.valritia.videoplayerallformat.StartSplash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplayerallformat.AdsFlowWise.AllIntertitial;
import com.valritia.videoplayerallformat.AppSdk.AllCommonKeyPlace;
import com.valritia.videoplayerallformat.AppSdk.SkipAdapter;
import com.valritia.videoplayerallformat.R;

import java.util.Collections;

public class SkipActivity extends AppCompatActivity {
    private RecyclerView lv;
    private SkipAdapter adapter1;
    ImageView skip;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        AllIntertitial.loadAds(this);
        AllIntertitial.showAds(this);
        AllCommonKeyPlace.templist.clear();
        lv = findViewById(R.id.list);
        skip = findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(SkipActivity.this, StartActivity.class));
                // Finishing after the start removes this screen from the task, so back from
                // StartActivity will not return here.
                finish();
            }
        });

        findViewById(R.id.img_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SkipActivity.this, MoreActivity.class));
            }
        });

        AllCommonKeyPlace.templist.addAll(AllCommonKeyPlace.CrossData);
        AllCommonKeyPlace.templist.addAll(AllCommonKeyPlace.HotData);
        Collections.shuffle(AllCommonKeyPlace.AllAppData);
        AllCommonKeyPlace.templist.addAll(AllCommonKeyPlace.AllAppData);

        adapter1 = new SkipAdapter(SkipActivity.this, R.layout.exitlistrow, AllCommonKeyPlace.templist);

        lv.setLayoutManager(new GridLayoutManager(this, 4));
        lv.setAdapter(adapter1);
    }

    @Override
    public void onBackPressed() {
        // A non-empty mainlist sends the user to ExitActivity, and an empty one goes straight to
        // ThankActivity. This activity is not finished either way, so it stays in the task beneath
        // the new screen.
        if (!AllCommonKeyPlace.mainlist.isEmpty()) {
            startActivity(new Intent(SkipActivity.this, ExitActivity.class));
        } else {
            startActivity(new Intent(SkipActivity.this, ThankActivity.class));
        }

    }
}
