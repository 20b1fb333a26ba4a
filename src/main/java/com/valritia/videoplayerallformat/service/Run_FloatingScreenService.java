/*
 * Started with a "videoclass" model and an optional "videoposition", the service inflates a small
 * window, adds it over other apps through WindowManager and plays the video from that position.
 * The close button stops the service, and the fullscreen button hands the model and current
 * position to Run_VideoPlayerActivity before stopping. onDestroy removes the window, so stopping
 * by either button or from outside takes it off the screen.
 */
package com.valritia.videoplayerallformat.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.activities.Run_VideoPlayerActivity;
import com.valritia.videoplayerallformat.customViews.Run_VodView;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;

/**
 * The mini screen: a small window over other apps that plays the video from the given position.
 */
public class Run_FloatingScreenService extends Service {

    WindowManager windowManager;
    View floatingView;
    Run_VodView videoView;
    Run_VideoDataModel videoDataModel;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface; the service is driven only by start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        videoDataModel = intent.getParcelableExtra("videoclass");
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Inflated against a parent so that the window keeps the layout's own size.
        floatingView = LayoutInflater.from(this).inflate(R.layout.run_floating_window, new FrameLayout(this), false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                floatingView.getLayoutParams().width, floatingView.getLayoutParams().height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Anchors the window at the top-start corner of the screen.
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(floatingView, params);

        videoView = floatingView.findViewById(R.id.floating_videoview);
        videoView.setVideoURI(Uri.parse(videoDataModel.getUrl()));
        // Without the extra, playback starts at the beginning.
        videoView.seekTo(intent.getIntExtra("videoposition", 0));
        videoView.start();

        floatingView.findViewById(R.id.floating_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        floatingView.findViewById(R.id.floating_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent player = new Intent(getApplicationContext(), Run_VideoPlayerActivity.class);
                // NEW_TASK is needed to start an activity from a service context.
                player.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                player.putExtra("videoclass", videoDataModel);
                // The position is read before stopSelf leads to onDestroy removing the window, so
                // the player resumes where the mini screen was.
                player.putExtra("videoposition", videoView.getCurrentPosition());
                startActivity(player);
                stopSelf();
            }
        });
        // If the process is killed, the service is not recreated with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a second onDestroy, or one that comes before any start,
        // from removing the window again or touching an unset windowManager.
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            floatingView = null;
        }
    }
}
