package com.valritia.videoplayerallformat.StartSplash;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.valritia.videoplayerallformat.AdsFlowWise.AllBannerAds;
import com.valritia.videoplayerallformat.AdsFlowWise.AllIntertitial;
import com.valritia.videoplayerallformat.R;

public class ThankActivity extends AppCompatActivity implements View.OnClickListener {

    TextView ll_yes, ll_no;
    LinearLayout rl_ratenow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank);
        initView();
    }

    private void initView() {

        AllIntertitial.loadAds(this);
        AllIntertitial.diffAds(this);

        FrameLayout MainContainer = findViewById(R.id.MainContainer);
        ImageView img_square = findViewById(R.id.img_square);
        AllBannerAds.Large_Banner(this, MainContainer, img_square);

        ll_yes = findViewById(R.id.ll_yes);
        ll_no = findViewById(R.id.ll_no);
        rl_ratenow = findViewById(R.id.rl_ratenow);
        ll_yes.setOnClickListener(this);
        ll_no.setOnClickListener(this);
        LottieAnimationView animation_view = findViewById(R.id.animation_view);
        animation_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratedialog();
            }
        });


    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @Override
    public void onClick(View view) {
        // The activity itself is the click listener for both ll_yes and ll_no, so this switch on
        // view ids tells the two apart; any other id does nothing.
        switch (view.getId()) {
            case R.id.ll_yes:
                finishAffinity();
                break;
            case R.id.ll_no:
                finish();
                break;
        }
    }

    public void ratedialog() {
        final Dialog dialog_rate = new Dialog(this, R.style.fulldialog);
        dialog_rate.setContentView(R.layout.rate_dailog);


        dialog_rate.findViewById(R.id.txtmaybe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_rate.dismiss();
            }
        });
        dialog_rate.findViewById(R.id.txtok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_rate.dismiss();
                String packageName = "com.valritia.videoplayerallformat";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                startActivity(intent);
            }
        });


        // setCancelable is never turned off here, so the back key closes this dialog too, unlike
        // the exit dialog in ExitActivity.
        dialog_rate.show();

    }






}
