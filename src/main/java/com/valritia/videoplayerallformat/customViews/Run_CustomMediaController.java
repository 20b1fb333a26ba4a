/*
 * Drives the playback controls already present in the activity layout for a Run_VodView: the
 * buttons, a seek bar in whole seconds, and the current and total time labels. The constructor
 * must find the title bar before init, because init sizes the slide animations from its height.
 * setting then wires the listeners and starts or pauses playback according to the autoplay
 * preference. A 500 ms loop refreshes the time, seek bar and play icon, and handles repeat. show
 * and hide slide the title bar and controls in and out together with system UI flags, and
 * isShowing records which of the two ran last.
 */
package com.valritia.videoplayerallformat.customViews;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.valritia.videoplayerallformat.Helper.Run_MediaPlayer_Helper;
import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;
import com.valritia.videoplayerallformat.utils_project.CommonMethods_CM;
import com.valritia.videoplayerallformat.utils_project.MyPrefrences;

public class Run_CustomMediaController implements
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener{

    /**
     * Set only by play() and pause(). updateView picks the play or pause icon from it.
     */
    public boolean isPlaying = true;
    public boolean isShowing = true;
    Activity activity;
    Handler handler;
    Runnable runnable;

    View controllerView;
    TextView time_current;
    TextView time_max;
    SeekBar controller_seekbar;
    ImageButton play;
    ImageButton previous;
    ImageButton next;
    ImageButton fastforward;
    ImageButton fastbackward;
    private TranslateAnimation controllerDownWardAnimate;
    private TranslateAnimation controllerUpWardAnimate;
    private TranslateAnimation titleDownWardAnimate;
    private TranslateAnimation titleUpWardAnimate;
    private AppBarLayout titlebar;
    private Handler mHandler = new Handler();
    /**
     * The isShowing guard keeps a hide that was already done by hand from running again when the
     * timer fires.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing)
                hide();
        }
    };
    Run_VodView videoView;
    private Run_VideoDataModel videoDataModel;
    private Run_MediaPlayer_Helper mediaPlayer_helper;
    private MyPrefrences myPrefrences;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3500;

    public Run_CustomMediaController(Activity activity, Run_VideoDataModel videoDataModel, Run_VodView videoView) {
        this.activity = activity;
        this.videoDataModel = videoDataModel;
        this.videoView = videoView;
        myPrefrences = new MyPrefrences(activity);
        mediaPlayer_helper = new Run_MediaPlayer_Helper(activity);
        titlebar = activity.findViewById(R.id.titlebar);
        init();
        setting();
        secondTick();
    }

    public void init() {
        controllerView = activity.findViewById(R.id.controller);
        time_current = activity.findViewById(R.id.time_current);
        time_max = activity.findViewById(R.id.time_max);
        controller_seekbar = activity.findViewById(R.id.controller_seekbar);
        previous = activity.findViewById(R.id.previous);
        fastbackward = activity.findViewById(R.id.fastbackward);
        play = activity.findViewById(R.id.play);
        fastforward = activity.findViewById(R.id.fastforward);
        next = activity.findViewById(R.id.next);

        // The offsets use the heights at the moment init runs and are not read again. The title
        // bar moves up by its own height and the controller moves down by its own.
        titleUpWardAnimate = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -titlebar.getHeight()
        );

        titleDownWardAnimate = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -titlebar.getHeight(),
                Animation.ABSOLUTE, 0f
        );

        controllerUpWardAnimate = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, controllerView.getHeight(),
                Animation.ABSOLUTE, 0f
        );

        controllerDownWardAnimate = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, controllerView.getHeight()
        );

    }

    public void setting() {
        // The duration is read once here, so the total label and the seek bar max keep that value.
        // The seek bar counts whole seconds: a duration of 95400 ms gives a max of 95.
        time_max.setText(CommonMethods_CM.getDurationForController(videoView.getDuration()));
        controller_seekbar.setMax(videoView.getDuration() / 1000);
        controller_seekbar.setOnSeekBarChangeListener(this);

        previous.setOnClickListener(this);
        next.setOnClickListener(this);
        fastbackward.setOnClickListener(this);
        fastforward.setOnClickListener(this);
        play.setOnClickListener(this);

        // With autoplay on, playback starts at once. Otherwise the video waits, paused.
        if (myPrefrences.getISAUTOPLAY()) {
            play();
        } else pause();
    }

    // Refreshes the controller every 500 ms
    private void secondTick() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The loop keeps itself alive by reposting before each update, until the activity
                // is destroyed; then it ends and no longer holds the activity and its views.
                if (activity.isDestroyed()) return;
                handler.postDelayed(this, 500);
                updateView();
            }
        };
        // The first refresh is queued with no delay. Each run then queues the next one.
        handler.postDelayed(runnable, 0);
    }

    public void updateView() {
        time_current.setText(CommonMethods_CM.getDurationForController(videoView.getCurrentPosition()));
        // Progress is in seconds to match the max: a position of 30999 ms shows 30.
        controller_seekbar.setProgress(videoView.getCurrentPosition() / 1000);
        play.setImageResource(isPlaying ? R.drawable.pause : R.drawable.play);
        // The last 500 ms, one refresh, counts as the end, so repeat rewinds to 0 before the
        // completion listener pauses. With duration 60500, position 60000 rewinds and 59000 does not.
        if (videoView.getCurrentPosition() >= videoView.getDuration() - 500) {
            if (myPrefrences.getISREPEATLOOPING()) {
                videoView.seekTo(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.previous) {
            onPreviousClick();
        }
        if (id == R.id.next) {
            onNextClick();
        }
        if (id == R.id.fastbackward) {
            onFastBackWard();
        }
        if (id == R.id.fastforward) {
            onFastForward();
        }
        // Toggles by the controller's own isPlaying flag rather than by asking the view.
        if (id == R.id.play) {
            if (isPlaying) pause();
            else {
                play();
            }
        }
    }

    public void play() {
        videoView.start();
        isPlaying = true;
    }

    public void pause() {
        videoView.pause();
        isPlaying = false;
    }

    public void show() {
        // Lets the system bars show again. The stable layout flag keeps content from shifting as
        // they appear.
        activity.getWindow().getDecorView().
                setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                );

        slideAnim(
                titleDownWardAnimate,
                titlebar,
                false
        );
        slideAnim(
                controllerUpWardAnimate,
                controllerView,
                false
        );
        // delayedHide cancels any pending hide first, so each show restarts the 3500 ms countdown.
        if (myPrefrences.getAUTOCONTROLHIDE())
            delayedHide(AUTO_HIDE_DELAY_MILLIS);

        isShowing = true;
    }

    public void hide() {
        // Hides the status and navigation bars. The sticky immersive flag lets a swipe reveal them
        // briefly without clearing these flags.
        activity.getWindow().getDecorView().
                setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        slideAnim(
                titleUpWardAnimate,
                titlebar,
                true
        );
        slideAnim(
                controllerDownWardAnimate,
                controllerView,
                true
        );

        isShowing = false;
    }

    public void onFastForward() {
        int i = videoView.getCurrentPosition() + 10000;
        // Clamps to the end: at 55000 ms of 60000, adding 10000 gives 65000, so it seeks to 60000.
        videoView.seekTo((i >= videoView.getDuration()) ? videoView.getDuration() : i);
    }

    public void onFastBackWard() {
        int i = videoView.getCurrentPosition() - 10000;
        // Clamps to the start: at 4000 ms, subtracting 10000 gives -6000, so it seeks to 0.
        videoView.seekTo((i <= 0) ? 0 : i);
    }

    public void onPreviousClick() {
        // Delegates to the helper with the activity and the current video's model. The next button
        // does the same through nextVideoPlay.
        mediaPlayer_helper.preVideoPlay(activity, videoDataModel);
    }

    public void onNextClick() {
        mediaPlayer_helper.nextVideoPlay(activity, videoDataModel);
    }

    private void delayedHide(int delayMillis) {
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, delayMillis);
    }

    public void slideAnim(final TranslateAnimation translateAnimation, final View view, boolean isOut) {
        // Visibility is set before the animation starts, so the final state holds whether or not
        // the animation plays.
        view.setVisibility((isOut) ? View.GONE : View.VISIBLE);
        translateAnimation.setDuration(500);
        view.startAnimation(translateAnimation);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the drag ends, since onProgressChanged does nothing. It converts seconds
        // back to milliseconds: progress 30 seeks to 30000.
        videoView.seekTo(seekBar.getProgress() * 1000);
    }
}
