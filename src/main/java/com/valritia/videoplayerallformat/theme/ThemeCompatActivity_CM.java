/*
 * Applies the user's saved theme colors to an activity's window and title bar. A subclass calls
 * setLayout before onCreate so the chosen layout gets inflated. onCreate and onResume then call
 * refreshUI, which reads the colors from the shared MyPrefrences and inverts them if that option
 * is on. It then darkens the result for the status bar, and for the navigation bar when enabled,
 * and paints the title bar.
 */
package com.valritia.videoplayerallformat.theme;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valritia.videoplayerallformat.AppSdk.AllCommonKeyPlace;
import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.utils_project.MyPrefrences;

public class ThemeCompatActivity_CM extends AppCompatActivity {

    int layout;
    /**
     * Static, so each onCreate replaces it with an instance bound to the newest activity.
     */
    static MyPrefrences myPrefrences;

    SharedPreferences prefs;
    boolean previouslyStarted;

    /**
     * Scales each RGB channel by 0.9 and rounds, keeping alpha; e.g. a green channel of 169
     * becomes round(152.1) = 152. Window bar colors are set only on Lollipop and later.
     */
    public static void setPrimaryDarkColor(Activity activity,int color, boolean tintNavBar) {
        // darken the color
        float f = 0.90f;
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        color = Color.argb(a,
                Math.min(Math.round(r * f), 255),
                Math.min(Math.round(g * f), 255),
                Math.min(Math.round(b * f), 255));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
            if (tintNavBar) {
                activity.getWindow().setNavigationBarColor(color);
            }
        }
    }

    /**
     * Walks the view tree depth first, recursing into every ViewGroup and recoloring each TextView
     * at any depth; other views are left unchanged.
     */
    public static void setAccentColor(ViewGroup vg, Integer color) {
        int count = vg.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = vg.getChildAt(i);
            if (v instanceof ViewGroup) setAccentColor((ViewGroup) v, color);
            else if (v instanceof TextView) ((TextView) v).setTextColor(color);
        }
    }

    /**
     * Must be called before onCreate runs, because onCreate passes this id to setContentView.
     */
    public void setLayout(int id) {
        layout = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myPrefrences = new MyPrefrences(this);
        this.setContentView(layout);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        previouslyStarted = prefs.getBoolean(getString(R.string.pref_previously_started), false);
        refreshUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, so color changes made on another screen show when the user
        // returns here.
        refreshUI();
    }

    public void refreshUI() {
        // With inversion on, XOR with 0x00FFFFFF flips the three color channels and keeps alpha,
        // e.g. 0xFF03A9F4 becomes 0xFFFC560B.
        int primaryColor = myPrefrences.getINVERTTHEME() ? myPrefrences.getPRIMARYCOLOR() ^ 0x00FFFFFF : myPrefrences.getPRIMARYCOLOR();
        setPrimaryDarkColor(this,primaryColor, myPrefrences.getNAVTHEME());
        setPrimaryColor(this,primaryColor);
    }

    public void setPrimaryColor(Activity activity, final int PrimaryColor) {
        try {
            // When AllCommonKeyPlace.Primarycolor is "SetColor", the title bar takes the color and
            // the header image is hidden; otherwise the header image is shown. If the layout lacks
            // either view, findViewById returns null and the resulting exception is swallowed.
            if (AllCommonKeyPlace.Primarycolor.equals("SetColor")) {
                View lyBars = activity.findViewById(R.id.titlebar);
                lyBars.setBackgroundColor(PrimaryColor);
                View imageView = activity.findViewById(R.id.img_header);
                imageView.setVisibility(View.GONE);
            } else {
                View imageView = activity.findViewById(R.id.img_header);
                imageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }
}
