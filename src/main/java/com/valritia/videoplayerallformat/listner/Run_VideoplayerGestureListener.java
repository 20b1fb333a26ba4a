package com.valritia.videoplayerallformat.listner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valritia.videoplayerallformat.R;
import com.valritia.videoplayerallformat.customViews.Run_CustomMediaController;
import com.valritia.videoplayerallformat.customViews.Run_VodView;
import com.valritia.videoplayerallformat.utils_project.CommonMethods_CM;

/**
 * Player gestures: a tap shows or hides the controls; a horizontal drag seeks; a vertical drag
 * changes the brightness on the left half of the screen and the volume on the right half.
 */
public class Run_VideoplayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    Activity activity;
    Run_VodView videoView;
    Run_CustomMediaController controller;
    AudioManager audioManager;
    /** Set on the first move of a drag: true for a seek, false for brightness or volume. */
    Boolean isHorizontal;
    int startPosition;
    float startBrightness;
    int startVolume;
    /** Set on the touch down: true when it began on the shown title bar or controller. */
    boolean onControls;

    public Run_VideoplayerGestureListener(Activity activity, Run_VodView videoView, Run_CustomMediaController controller) {
        this.activity = activity;
        this.videoView = videoView;
        this.controller = controller;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        isHorizontal = null;
        // A touch that begins on the shown controls is left to their own views.
        onControls = isOn(R.id.titlebar, e) || isOn(R.id.controller, e);
        return true;
    }

    private boolean isOn(int id, MotionEvent e) {
        View view = activity.findViewById(id);
        Rect rect = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) e.getX(), (int) e.getY());
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (onControls) return false;
        if (controller.isShowing) {
            controller.hide();
        } else {
            controller.show();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (onControls) return false;
        View root = activity.getWindow().getDecorView();
        float dx = e2.getX() - e1.getX();
        float dy = e1.getY() - e2.getY();
        if (isHorizontal == null) {
            isHorizontal = Math.abs(dx) >= Math.abs(dy);
            startPosition = videoView.getCurrentPosition();
            startBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (startBrightness < 0) startBrightness = 0.5f;
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        if (isHorizontal) {
            // A drag across the whole width moves 100 s.
            int target = Math.max(0, Math.min(videoView.getDuration(),
                    startPosition + (int) (dx / root.getWidth() * 100000)));
            videoView.seekTo(target);
            show(R.id.app_video_fastForward_box, R.id.app_video_fastForward,
                    CommonMethods_CM.getDurationForController(target) + "/"
                            + CommonMethods_CM.getDurationForController(videoView.getDuration()));
        } else if (e1.getX() < root.getWidth() / 2f) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = Math.max(0.01f, Math.min(1f, startBrightness + dy / root.getHeight()));
            activity.getWindow().setAttributes(lp);
            show(R.id.app_video_brightness_box, R.id.app_video_brightness, (int) (lp.screenBrightness * 100) + "%");
        } else {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.max(0, Math.min(max, startVolume + Math.round(dy / root.getHeight() * max)));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            show(R.id.app_video_volume_box, R.id.app_video_volume, volume * 100 / max + "%");
        }
        return true;
    }

    private void show(int box, int text, String value) {
        activity.findViewById(box).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(text)).setText(value);
    }
}
