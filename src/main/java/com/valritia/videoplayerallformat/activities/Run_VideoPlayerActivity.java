/*
 * Plays one video full screen from a Run_VideoDataModel passed as the "videoclass" extra, starting
 * at the "videoposition" extra in milliseconds. Setup runs in onResume, not onCreate. Each resume
 * reads the extras and points the Run_VodView at the model's URL, and once the player is prepared
 * it seeks, starts and creates the controller, subtitle helper and gesture handling. onPause
 * writes the current time back into the same intent. The screen's orientation can follow the
 * video's frame shape, stay locked or follow the sensor, and the mini-screen option hands the
 * model and position to a floating service and closes this screen.
 */
package com.valritia.videoplayerallformat.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.valritia.videoplayerallformat.Helper.Run_Subtitle_Helper;
import com.valritia.videoplayerallformat.MyApplication;
import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.customViews.Run_CustomMediaController;
import com.valritia.videoplayerallformat.customViews.Run_VodView;
import com.valritia.videoplayerallformat.listner.Run_VideoplayerGestureListener;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;
import com.valritia.videoplayerallformat.service.Run_FloatingScreenService;
import com.valritia.videoplayerallformat.service.Run_FloatingScreenServicesExtra;
import com.valritia.videoplayerallformat.utils_project.AppConstants_CM;
import com.valritia.videoplayerallformat.utils_project.CommonMethods_CM;

import java.io.IOException;

public class Run_VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * The video being played, read from the "videoclass" extra on every resume; dialogInfo and
     * startservicesfunc read it as well.
     */
    public Run_VideoDataModel videoDataModel;

    /**
     * These stay null until the first onPrepared and are then created once and reused, so code
     * that can run earlier checks them for null first.
     */
    public Run_Subtitle_Helper subtitle_helper;
    public MediaPlayer mediaPlayer;
    public Run_CustomMediaController controller;
    public Run_VideoplayerGestureListener videoplayerGestureListener;
    public GestureDetector gestureDetector;
    public Run_VodView videoView;

    /**
     * Holds getIntent() while the screen runs; startservicesfunc replaces it with the service
     * intent just before finishing.
     */
    private Intent intent;
    private ImageView imageView_lockorientation, imageView_orientation;
    /**
     * True means the orientation is held rather than following the sensor; the lock button flips
     * it through changeLock.
     */
    private boolean isLocked = true;
    /**
     * Playback time in milliseconds that the player seeks to once the video is prepared.
     */
    public int position = 0;
    private TextView textViewDisplaySubtitles, textView_Header;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; views and playback are set up in onResume, so they are
        // redone each time the screen comes back.
        setContentView(R.layout.run_activity_videoplayer_cm);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MyApplication) getApplicationContext()).setCurrentActivity(Run_VideoPlayerActivity.this);

        // initialize restarts the video from the saved position; refreshLock and
        // refreshOrientation then match the lock and orientation icons to the current state.
        initialize();
        refreshLock();
        refreshOrientation();
    }

    @Override
    public void onPause() {
        // videoView is assigned in initialize during onResume, which runs before any pause.
        super.onPause();
        ((MyApplication) getApplicationContext()).setRunningActivity(false);
        // Current playback time, in milliseconds, at the moment the screen is left. It goes back
        // into the "videoposition" extra, so the next resume continues from it.
        position = videoView.getCurrentPosition();
        getIntent().putExtra("videoposition", position);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void initialize() {
        intent = getIntent();
        textView_Header = findViewById(R.id.textView_Header);

        imageView_lockorientation = findViewById(R.id.imageView_lockorientation);
        imageView_orientation = findViewById(R.id.imageView_orientation);

        videoView = findViewById(R.id.fragmentvideoplayer_videoview);
        textViewDisplaySubtitles = findViewById(R.id.textViewDisplaySubtitles);
        // Without a "videoclass" model the activity closes. A missing "videoposition" starts
        // playback at 0; onPause stores in it the time the screen was left at.
        if (intent != null) {
            position = intent.getIntExtra("videoposition", 0);
            videoDataModel = intent.getParcelableExtra("videoclass");
            if (videoDataModel != null) {
                textView_Header.setText(videoDataModel.getTitle());
                launchVideo();
            } else {
                finish();
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // gestureDetector stays null until the video is prepared, so earlier touches skip gesture
        // handling. On ACTION_UP the fast-forward, brightness and volume boxes are hidden. Each
        // event is still passed on to super, so ordinary clicks reach their views.
        if (gestureDetector != null && ev != null) {
            gestureDetector.onTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                findViewById(R.id.app_video_fastForward_box).setVisibility(
                        View.GONE);
                findViewById(R.id.app_video_brightness_box).setVisibility(
                        View.GONE);
                findViewById(R.id.app_video_volume_box).setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the options menu anchored to the tapped view; the chosen item comes back to
     * onMenuItemClick.
     */
    public void showMenuOptions(View view) {

        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(
                R.menu.videoplayeractivity_options, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();

    }

    /**
     * Shows a details dialog for the current video. The views exist once setContentView has run,
     * so they are filled after show(). Each line is a label string followed by a value, and the
     * duration is the playing view's length in milliseconds, formatted by
     * CommonMethods_CM.getDuration.
     */
    public void dialogInfo() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_videodescription_cm);
        dialog.findViewById(R.id.buttoncancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        ((TextView) dialog
                .findViewById(R.id.fragmentvideodescription_titletextview))
                .setText(videoDataModel.getTitle());
        ((TextView) dialog
                .findViewById(R.id.fragmentvideodescription_durationtextview))
                .setText(getResources().getString(R.string.Duration) + CommonMethods_CM.getDuration(videoView.getDuration()));
        ((TextView) dialog
                .findViewById(R.id.fragmentvideodescription_extentiontextview))
                .setText(getResources().getString(R.string.Extention)
                        + videoDataModel.getExtention());
        ((TextView) dialog
                .findViewById(R.id.fragmentvideodescription_sizetextview))
                .setText(getResources().getString(R.string.Size)
                        + videoDataModel.getSize());
        ((TextView) dialog.findViewById(R.id.fragmentvideodescription_urltextview))
                .setText(getResources().getString(R.string.url)
                        + videoDataModel.getUrl());
        ((TextView) dialog
                .findViewById(R.id.fragmentvideodescription_resolutiontextview))
                .setText(getResources().getString(R.string.Resolution)
                        + videoDataModel.getResolution());
    }

    public void launchVideo() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Asks the surface for a buffer the size of the whole display in pixels, for example 1080
        // by 2340 on such a screen, whatever size the video itself has.
        videoView.getHolder().setFixedSize(dm.widthPixels, dm.heightPixels);

        try {
            // launchVideo is only called when videoDataModel is non-null.
            if (intent != null) {
                videoView.setVideoURI(Uri.parse(videoDataModel.getUrl()));

                // Reads a frame before playback to pick portrait or landscape; a failure there is
                // caught inside, so playback still goes ahead.
                setVideoMatchingOrientation(videoDataModel.getUrl());

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The prepared MediaPlayer is kept for the subtitle helper. Seeking before
                        // start makes playback continue from position, which is 0 on a first
                        // launch.
                        mediaPlayer = mp;
                        videoView.seekTo(position);
                        videoView.start();
                        // Prepare runs again on every resume, because initialize sets the URI each
                        // time; an existing controller gets pause() instead of being replaced.
                        if (controller == null) {
                            controller = new Run_CustomMediaController(Run_VideoPlayerActivity.this, videoDataModel, videoView);
                        } else {
                            controller.pause();
                        }
                        // The helper, the gesture listener and the detector are built only on the
                        // first prepare, so the helper keeps the MediaPlayer it was given then.
                        if (subtitle_helper == null) {
                            subtitle_helper = new Run_Subtitle_Helper(Run_VideoPlayerActivity.this, mediaPlayer);
                        }
                        if (videoplayerGestureListener == null) {
                            videoplayerGestureListener = new Run_VideoplayerGestureListener(Run_VideoPlayerActivity.this, videoView, controller);
                        }

                        if (gestureDetector == null) {
                            gestureDetector = new GestureDetector(Run_VideoPlayerActivity.this, videoplayerGestureListener);
                        }

                    }
                });

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // At the end of playback the controller, if one exists, is shown and then
                        // paused.
                        if (controller != null) {
                            controller.show();
                            controller.pause();
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Any exception while setting the source or the listeners ends in a long toast, and
            // the screen stays open without playback.
            Toast.makeText(getApplicationContext(), "Some Issue Occur ..Plz recheck Network and Url", Toast.LENGTH_LONG).show();
        }
    }

    // Sets the screen orientation to match the shape of the video's frame
    private void setVideoMatchingOrientation(String path) {
        // A source that cannot be read, or a null frame, throws a RuntimeException that is caught
        // below and leaves the requested orientation unchanged; the retriever is released either
        // way.
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(this, Uri.parse(path));
            Bitmap bmp = metaRetriever.getFrameAtTime();
            // getFrameAtTime() with no time takes a frame from near the start. A frame narrower
            // than it is tall, for example 1080 by 1920, requests portrait, while wide or square
            // frames, for example 1920 by 1080 or 720 by 720, request landscape.
            if (bmp.getWidth() < bmp.getHeight()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // portrait
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // landscape
            }
            // This only updates the icon, from the configuration the screen has at this moment.
            refreshOrientation();
        } catch (RuntimeException ex) {

        } finally {
            try {
                metaRetriever.release();
            } catch (IOException ex) {
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One handler serves all the screen's buttons; the captions button opens the system
        // captioning settings screen.
        if (id == R.id.imageView_menu) {
            showMenuOptions(v);
        } else if (id == R.id.imageView_back) {
            onBackPressed();
        } else if (id == R.id.imageView_lockorientation) {
            changeLock();
        } else if (id == R.id.imageView_orientation) {
            changeOrientation();
        } else if (id == R.id.buttonsettingcaption) {
            startActivity(new Intent(Settings.ACTION_CAPTIONING_SETTINGS));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Each item handled here returns true; any other id goes to onOptionsItemSelected.
        switch (item.getItemId()) {
            case R.id.option_cancel:
                finish();
                return true;

            case R.id.option_info:
                dialogInfo();
                return true;
            case R.id.option_subtitle:
                // The helper exists once the video is prepared; before that there is nothing to add
                // subtitles to.
                if (subtitle_helper != null) {
                    subtitle_helper.subtitlesDialog(videoView, textViewDisplaySubtitles);
                }
                return true;
            // Leads either to the overlay permission screen or straight to the floating service.
            case R.id.option_miniscreen:
                checkDrawOverlayPermission();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the icon changes here; orientation values other than landscape and portrait leave
        // it as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageView_orientation.setImageResource(R.drawable.orientation_land);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            imageView_orientation.setImageResource(R.drawable.orientation_potrate);
        }
    }

    // Locking and unlocking orientation
    private void changeLock() {
        // Each tap flips between a held orientation and one that follows the sensor.
        isLocked = !isLocked;
        refreshLock();
    }

    /**
     * isLocked starts true, so the first resume requests SCREEN_ORIENTATION_LOCKED, unless the
     * video's frame has already fixed portrait or landscape.
     */
    private void refreshLock() {
        // Trace: a landscape video requests LANDSCAPE, and locking keeps it. Unlocking sets
        // SENSOR. Locking again then finds SENSOR, which is neither portrait nor landscape, so it
        // requests LOCKED and holds whatever rotation the screen has at that moment.
        if (isLocked) {
            imageView_lockorientation.setImageResource(R.drawable.orientationlock);

            //keep in current orientation, or in the one matched to the video
            int requested = getRequestedOrientation();
            if (requested != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    && requested != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
        } else {
            imageView_lockorientation
                    .setImageResource(R.drawable.orientationunlock);
            // Follow the orientation sensor
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    // Changing orientation
    private void changeOrientation() {
        // Flips on the current configuration rather than the requested value, so an undefined
        // configuration goes to portrait. isLocked and its icon are left unchanged, even though
        // the request is now a fixed orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // landscape
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // portrait
        }
    }

    /**
     * Any configuration other than portrait shows the landscape icon.
     */
    private void refreshOrientation() {
        // update orientation icon
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            imageView_orientation
                    .setImageResource(R.drawable.orientation_potrate);
        } else {
            imageView_orientation.setImageResource(R.drawable.orientation_land);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 with RESULT_OK is the subtitle file pick. The path part of the returned
        // Uri goes to the helper and its dialog is refreshed, which requires subtitle_helper to
        // exist already.
        super.onActivityResult(requestCode, resultCode, data);
        // Subtitle file picked
        if (requestCode == 10 && resultCode == RESULT_OK) {
            subtitle_helper.setFilesubtitle(data.getData().getPath());
            subtitle_helper.updateUIDialog();
        }
        // MINISCREEN_REQUEST_CODE matches the request made in checkDrawOverlayPermission. The
        // permission is checked again instead of relying on resultCode, because the user can
        // leave the settings screen without granting it.
        if (requestCode == AppConstants_CM.MINISCREEN_REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Settings.canDrawOverlays(this)) {
            startservicesfunc();
        }
    }

    public void checkDrawOverlayPermission() {
        // Before API 23 (M) the overlay permission is not asked for at runtime, so the service
        // starts at once. From M on, a missing permission sends the user to this app's overlay
        // settings page, and onActivityResult starts the service if the permission has been
        // granted on return.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startservicesfunc();
        } else {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, AppConstants_CM.MINISCREEN_REQUEST_CODE);
            } else {
                startservicesfunc();
            }
        }
    }

    private void startservicesfunc() {
        // The service gets the same two extras this screen reads, the model and the current
        // playback time in milliseconds, and this screen then finishes.
        new Run_FloatingScreenServicesExtra(this).stopifservicesrunning();
        intent = new Intent(getApplicationContext(), Run_FloatingScreenService.class);
        intent.putExtra("videoposition", videoView.getCurrentPosition());
        intent.putExtra("videoclass", videoDataModel);
        startService(intent);
        finish();
    }

}
