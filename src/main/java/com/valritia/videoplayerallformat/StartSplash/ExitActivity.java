/*
 * Shows a four-column grid of app entries and, on the yes view or the back key, a full-screen exit
 * dialog that repeats the entries in a single column. Both lists are built the same way in the
 * static AllCommonKeyPlace.templist: it is cleared, then filled with CrossData, HotData and a
 * freshly shuffled AllAppData, in that order. The dialog's yes button moves on to ThankActivity
 * and finishes this activity, while its no button only closes the dialog. Interstitial ad loading
 * through AllIntertitial starts when the screen is created.
 */
package com.valritia.videoplayerallformat.StartSplash;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplayerallformat.AdsFlowWise.AllIntertitial;
import com.valritia.videoplayerallformat.AppSdk.AllCommonKeyPlace;
import com.valritia.videoplayerallformat.AppSdk.DialogExitAdapter;
import com.valritia.videoplayerallformat.AppSdk.ExitAdapter;
import com.valritia.videoplayerallformat.R;

import java.util.Collections;

public class ExitActivity extends AppCompatActivity {
    private  RecyclerView lv;
    private ExitAdapter adapter1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        AllIntertitial.loadAds(this);
        AllIntertitial.diffAds(this);
        lv = findViewById(R.id.list);
        // templist is static state that MoreActivity, SkipActivity and the exit dialog also
        // refill, so it is cleared first; without that, each visit would append another copy of
        // every entry.
        AllCommonKeyPlace.templist.clear();
        AllCommonKeyPlace.templist.addAll(AllCommonKeyPlace.CrossData);
        AllCommonKeyPlace.templist.addAll(AllCommonKeyPlace.HotData);
        // Collections.shuffle reorders AllAppData itself, not a copy, so the shared list keeps the
        // new order after this screen; CrossData and HotData stay unshuffled ahead of it.
        Collections.shuffle(AllCommonKeyPlace.AllAppData);
        AllCommonKeyPlace.templist.addAll(AllCommonKeyPlace.AllAppData);
        adapter1 = new ExitAdapter(ExitActivity.this, R.layout.exitlistrow, AllCommonKeyPlace.templist);
        lv.setLayoutManager(new GridLayoutManager(this, 4));
        lv.setAdapter(adapter1);

        findViewById(R.id.txtyes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitdialog();
            }
        });

        findViewById(R.id.img_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ExitActivity.this, MoreActivity.class));
            }
        });
    }


    /**
     * Back does not leave directly; it opens the same confirmation dialog as the yes view.
     */
    @Override
    public void onBackPressed() {
        exitdialog();
    }


    public void exitdialog() {

        final Dialog dialog = new Dialog(this, R.style.fulldialog);
        dialog.setContentView(R.layout.exit_dialog);
        // With cancel turned off, the back key does not close the dialog, so txt_yes or txt_no has
        // to be tapped to close it.
        dialog.setCancelable(false);

        FrameLayout BannerFrame = dialog.findViewById(R.id.MainContainer);
        FrameLayout native_add = dialog.findViewById(R.id.native_add);
        final TextView txt_no = dialog.findViewById(R.id.txt_no);
        final TextView txt_yes = dialog.findViewById(R.id.txt_yes);
        RecyclerView lv =  dialog.findViewById(R.id.list);

        // Refilled on every open with a new shuffle of AllAppData, so the dialog's order can
        // differ from the grid behind it.
        AllCommonKeyPlace.templist.clear();
        AllCommonKeyPlace.templist.addAll(AllCommonKeyPlace.CrossData);
        AllCommonKeyPlace.templist.addAll(AllCommonKeyPlace.HotData);
        Collections.shuffle(AllCommonKeyPlace.AllAppData);
        AllCommonKeyPlace.templist.addAll(AllCommonKeyPlace.AllAppData);
        DialogExitAdapter adapter = new DialogExitAdapter(ExitActivity.this, R.layout.dialogexitlistrow, AllCommonKeyPlace.templist);
        lv.setLayoutManager(new GridLayoutManager(this, 1));
        lv.setAdapter(adapter);




        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Greys the chosen yes button and turns no green for the brief moment before the
                // delayed action runs.
                txt_yes.setBackgroundResource(R.drawable.exitbutton_bg);
                txt_yes.setTextColor(Color.parseColor("#B8B1B1"));
                txt_no.setBackgroundResource(R.drawable.exitbutton_greenbg);
                txt_no.setTextColor(Color.parseColor("#ffffff"));
                // The 200 ms delay leaves the colour swap on screen before the dialog goes away. A
                // second tap in that time is not taken.
                txt_yes.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // ThankActivity is started before finish, so the user lands there rather
                        // than on whatever lies beneath this activity.
                        startActivity(new Intent(ExitActivity.this, ThankActivity.class));
                        finish();
                    }
                },200);

            }
        });
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the yes styling, with no turning grey and yes turning green; after 200
                // ms only the dialog is dismissed and the activity stays open.
                txt_yes.setBackgroundResource(R.drawable.exitbutton_greenbg);
                txt_yes.setTextColor(Color.parseColor("#ffffff"));
                txt_no.setBackgroundResource(R.drawable.exitbutton_bg);
                txt_no.setTextColor(Color.parseColor("#B8B1B1"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                },200);

            }
        });

        dialog.show();

    }



}
