/*
 * Creates one DBHelper when the process starts, before any activity, and keeps the activity last
 * passed to setCurrentActivity, marking it as running.
 */
package com.valritia.videoplayerallformat;

import android.app.Activity;
import android.app.Application;

import com.valritia.videoplayerallformat.Helper.DBHelper;

/**
 * Holds the app's database helper and the activity that was resumed last.
 */
public class MyApplication extends Application {

    public DBHelper dbHelper;
    public Activity currentActivity;
    public boolean isRunningActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        dbHelper = new DBHelper(this);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        setRunningActivity(true);
    }

    /**
     * Clears or sets the running flag without touching currentActivity.
     */
    public void setRunningActivity(boolean running) {
        isRunningActivity = running;
    }
}
