/*
 * Shows the player settings screen: three switches and two checkboxes bound to boolean values in
 * MyPrefrences, plus two round swatches painted with the stored primary and accent colours.
 * onCreate sets the layout and requests an interstitial and a large banner through the ad helpers.
 * It then looks up the views and loads the stored values into them before any listener is
 * attached. Every change writes the new value straight to MyPrefrences and calls refreshActivity,
 * which finishes this screen and starts it again with its own intent, so all values and colours
 * are read again from scratch.
 */
package com.valritia.videoplayerallformat.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;

import androidx.appcompat.widget.SwitchCompat;

import com.valritia.videoplayerallformat.AdsFlowWise.AllBannerAds;
import com.valritia.videoplayerallformat.AdsFlowWise.AllIntertitial;
import com.valritia.videoplayerallformat.AppSdk.AllCommonKeyPlace;
import com.valritia.videoplayerallformat.MyApplication;
import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.customViews.Run_ColorChooserDialog;
import com.valritia.videoplayerallformat.interfaces.ColorListener;
import com.valritia.videoplayerallformat.theme.ThemeCompatActivity_CM;
import com.valritia.videoplayerallformat.utils_project.MyPrefrences;

public class Run_SettingActivity extends ThemeCompatActivity_CM implements CompoundButton.OnCheckedChangeListener {

    CheckBox checkBox_inverttheme, checkBox_navtheme;
    Switch switch_repeatlooping, switch_autocontrollerhide;
    SwitchCompat switch_autoplay;
    ImageButton imageView_accentcolor, imageView_primarycolor;
    MyPrefrences myPrefrences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setLayout is handed the layout before super.onCreate runs, and every view lookup below
        // comes after both calls.
        setLayout(R.layout.activity_setting_cm);
        super.onCreate(savedInstanceState);

        // An interstitial is loaded and shown on each creation; since every setting change
        // restarts the screen, each change passes through here again.
        AllIntertitial.loadAds(this);
        AllIntertitial.showAds(this);

        AllBannerAds.Large_Banner(Run_SettingActivity.this, findViewById(R.id.MainContainer), findViewById(R.id.img_square));

        initialize();
        setting();
    }

    @Override
    public void onPause() {
        // After the base pause, the application object is told that no activity is running;
        // onResume registers this screen as the current one again.
        super.onPause();
        ((MyApplication) getApplicationContext()).setRunningActivity(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyApplication) getApplicationContext()).setCurrentActivity(Run_SettingActivity.this);
    }

    private void initialize() {
        // Every later read and write goes through this MyPrefrences, so initialize must run before
        // setting and before any listener can fire.
        myPrefrences = new MyPrefrences(this);
        switch_autocontrollerhide = findViewById(R.id.switch_autocontrollerhide);
        switch_autoplay = findViewById(R.id.switch_autoplay);
        switch_repeatlooping = findViewById(R.id.switch_repeatlooping);
        checkBox_inverttheme = findViewById(R.id.checkBox_inverttheme);
        checkBox_navtheme = findViewById(R.id.checkBox_navtheme);
        imageView_primarycolor = findViewById(R.id.imageView_primarycolor);
        imageView_accentcolor = findViewById(R.id.imageView_accentcolor);
    }

    private void setting() {
        // Checked states are set before the listeners are attached. A setChecked on a button that
        // already has a listener would call onCheckedChanged, which writes the value back and
        // calls refreshActivity, so each creation would restart the screen again.
        switch_autocontrollerhide.setChecked(myPrefrences.getAUTOCONTROLHIDE());
        switch_autoplay.setChecked(myPrefrences.getISAUTOPLAY());
        switch_repeatlooping.setChecked(myPrefrences.getISREPEATLOOPING());
        checkBox_navtheme.setChecked(myPrefrences.getNAVTHEME());
        checkBox_inverttheme.setChecked(myPrefrences.getINVERTTHEME());
        switch_autocontrollerhide.setOnCheckedChangeListener(this);
        switch_autoplay.setOnCheckedChangeListener(this);
        switch_repeatlooping.setOnCheckedChangeListener(this);
        checkBox_inverttheme.setOnCheckedChangeListener(this);
        checkBox_navtheme.setOnCheckedChangeListener(this);


        // setBackground exists from API 16 (JELLY_BEAN) on; older devices go through ColorizeOld
        // and the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Colorize(imageView_primarycolor, myPrefrences.getPRIMARYCOLOR());
            Colorize(imageView_accentcolor, myPrefrences.getACCENTCOLOR());
        } else {
            ColorizeOld(imageView_primarycolor, myPrefrences.getPRIMARYCOLOR());
            ColorizeOld(imageView_accentcolor, myPrefrences.getACCENTCOLOR());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on the view id: each branch stores isChecked under its own key and restarts
        // the screen, while ids not listed are ignored.
        int id = buttonView.getId();
        if (id == R.id.switch_autocontrollerhide) {
            myPrefrences.set_AUTOCONTROLHIDE(isChecked);
            refreshActivity();
        } else if (id == R.id.switch_autoplay) {
            myPrefrences.setISAUTOPLAY(isChecked);
            refreshActivity();
        } else if (id == R.id.switch_repeatlooping) {
            myPrefrences.setISREPEATLOOPING(isChecked);
            refreshActivity();
        } else if (id == R.id.checkBox_inverttheme) {
            myPrefrences.setINVERTTHEME(isChecked);
            refreshActivity();
        } else if (id == R.id.checkBox_navtheme) {
            myPrefrences.setNAVTHEME(isChecked);
            refreshActivity();
        }
    }

    /**
     * Handles clicks on the two colour swatches. Each opens a Run_ColorChooserDialog, and once a
     * colour is tapped it is stored as an int and the screen is restarted so the swatches show it.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imageView_primarycolor) {

            // Only the primary branch sets this shared static field to "SetColor" before its
            // dialog opens; the accent branch leaves it as it was.
            AllCommonKeyPlace.Primarycolor = "SetColor";


            final Run_ColorChooserDialog dialog = new Run_ColorChooserDialog(Run_SettingActivity.this);
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_colordialog));
            dialog.setTitle(R.string.app_name);
            dialog.setColorListener(new ColorListener() {
                @Override
                public void OnColorClick(View v, int color) {
                    myPrefrences.setPRIMARYCOLOR(color);
                    refreshActivity();
                }
            });
            dialog.show();

        } else if (id == R.id.imageView_accentcolor) {
            final Run_ColorChooserDialog dialog = new Run_ColorChooserDialog(Run_SettingActivity.this);
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_colordialog));
            dialog.setTitle(R.string.app_name);
            dialog.setColorListener(new ColorListener() {
                @Override
                public void OnColorClick(View v, int color) {
                    myPrefrences.setACCENTCOLOR(color);
                    refreshActivity();
                }
            });
            dialog.show();
        }

    }

    /**
     * Restarts this screen with the same intent it was started with. overridePendingTransition(0,
     * 0) around finish, together with FLAG_ACTIVITY_NO_ANIMATION on the relaunch, keeps the swap
     * from playing a transition.
     */
    public void refreshActivity() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Sets the given view's background to an oval filled with color; setting() calls it with the
     * stored primary and accent colours.
     */
    private void Colorize(View view, int color) {
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.setBounds((int) getResources().getDimension(R.dimen.miniroundbutton),
                (int) getResources().getDimension(R.dimen.miniroundbutton),
                (int) getResources().getDimension(R.dimen.miniroundbutton),
                (int) getResources().getDimension(R.dimen.miniroundbutton));
        oval.getPaint().setStyle(Paint.Style.FILL);
        oval.getPaint().setColor(color);
        view.setBackground(oval);
    }

    /**
     * Builds the same filled oval as Colorize, but sets it through setBackgroundDrawable for
     * devices below API 16.
     */
    private void ColorizeOld(View view, int color) {
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.getPaint().setStrokeWidth(1.0F);
        oval.setBounds((int) getResources().getDimension(R.dimen.miniroundbutton),
                (int) getResources().getDimension(R.dimen.miniroundbutton),
                (int) getResources().getDimension(R.dimen.miniroundbutton),
                (int) getResources().getDimension(R.dimen.miniroundbutton));
        oval.getPaint().setStyle(Paint.Style.FILL);
        oval.getPaint().setColor(color);
        view.setBackgroundDrawable(oval);
    }

}
