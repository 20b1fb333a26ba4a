/*
 * Tests the video player screen under Robolectric. It is opened the way a user opens it: tap
 * builds a main screen and clicks a row in the all-videos tab, so the intent carries the same
 * "videoclass" parcel the app sends. play then does the device's part: it sets the duration on the
 * shadow video view and fires its prepared listener. The tests check the playback controls,
 * settings, next and previous, touch gestures, orientation, the info and subtitle dialogs and the
 * floating mini screen through views, started intents and the dialog and window-manager shadows.
 * Time-based behaviour is driven by idling the paused main looper for set durations. The helpers
 * text, icon and menu read the field player, which play resets on each call.
 */
package com.valritia.videoplayerallformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplayerallformat.activities.Run_MainActivity;
import com.valritia.videoplayerallformat.activities.Run_VideoPlayerActivity;
import com.valritia.videoplayerallformat.customViews.Run_VodView;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;
import com.valritia.videoplayerallformat.service.Run_FloatingScreenService;
import com.valritia.videoplayerallformat.utils_project.MyPrefrences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * The application context used to seed the store, write preferences and look up system
     * services.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<Run_VideoPlayerActivity> screen;
    private Run_VideoPlayerActivity player;
    private ShadowVideoView video;
    private Run_VodView view;
    private String clipC;

    @Before
    public void setUp() throws Exception {
        Videos.register();
        Videos.add(app, "Movies", "a.mp4", 60000, "1920x1080");
        Videos.add(app, "Movies", "b.mp4", 120000, "1920x1080");
        // Only the Camera clip's path is kept; it is the URI that later gets a portrait frame.
        clipC = Videos.add(app, "Camera", "c.mp4", 30000, "1080x1920");
    }

    /** Opens the player the way the app does: a tap on the video's row in the all-videos tab. */
    private Intent tap(String title) {
        // Builds a fresh main screen on each call and clicks each row whose texts contain the
        // title; the returned intent is the first activity that screen started, or null when no
        // row matched.
        Run_MainActivity main = Robolectric.buildActivity(Run_MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.navigation_allvideos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recycleview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (LaunchFlowTest.texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).findViewById(R.id.toplinearcustom).performClick();
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the player on the intent and plays the device's part: the video is prepared. */
    private MediaPlayer play(Intent intent, int durationMs) {
        // The duration is set after setup and before the prepared callback, so that the activity
        // reads the right length when preparation is reported.
        screen = Robolectric.buildActivity(Run_VideoPlayerActivity.class, intent).setup();
        player = screen.get();
        view = player.findViewById(R.id.fragmentvideoplayer_videoview);
        video = shadowOf(view);
        video.setDuration(durationMs);
        // A plain MediaPlayer is passed to onPrepared and returned, so that the subtitle test can
        // later read the listener the activity attached to this same object.
        MediaPlayer mediaPlayer = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(mediaPlayer);
        shadowOf(Looper.getMainLooper()).idle();
        return mediaPlayer;
    }

    private void tick() {
        // Advances the main-looper clock by 500 ms, which runs any progress refresh or hide that
        // falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Reads the resource id the ImageView's drawable was created from, so icon swaps can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void menu(int id) {
        PopupMenu popup = new PopupMenu(player, player.findViewById(R.id.imageView_menu));
        popup.inflate(R.menu.videoplayeractivity_options);
        MenuItem item = popup.getMenu().findItem(id);
        assertTrue(player.onMenuItemClick(item));
    }

    @Test
    public void playShowsTitleAndControlsWork() {
        play(tap("b.mp4"), 120000);
        assertEquals("b.mp4", text(R.id.textView_Header));
        // With default settings, the video is started once it is prepared and the play button
        // shows the pause icon.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        tick();
        // 120000 ms is shown as hours, minutes and seconds: "0:02:00".
        assertEquals("0:02:00", text(R.id.time_max));
        assertEquals(R.drawable.pause, icon(R.id.play));

        player.findViewById(R.id.play).performClick();
        tick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.play, icon(R.id.play));

        // Fast-forward adds 10 s from 0. Two steps back from 10000 stop at 0 rather than going
        // negative, and a step forward from 115000 stops at the 120000 duration instead of
        // reaching 125000.
        player.findViewById(R.id.fastforward).performClick();
        assertEquals(10000, view.getCurrentPosition());
        player.findViewById(R.id.fastbackward).performClick();
        player.findViewById(R.id.fastbackward).performClick();
        assertEquals(0, view.getCurrentPosition());
        view.seekTo(115000);
        player.findViewById(R.id.fastforward).performClick();
        assertEquals(120000, view.getCurrentPosition());

        SeekBar seekBar = player.findViewById(R.id.controller_seekbar);
        // Here a progress of 30 seeks to 30000 ms. onStopTrackingTouch is called directly because
        // setProgress alone does not end a touch.
        seekBar.setProgress(30);
        player.controller.onStopTrackingTouch(seekBar);
        assertEquals(30000, view.getCurrentPosition());
        tick();
        assertEquals("0:00:30", text(R.id.time_current));

        // left and resumed, it goes on from the same time; once destroyed, nothing refreshes
        screen.pause().resume();
        // After pause and resume the test fires the prepared listener again, and playback
        // continues from the same 30000.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(30000, view.getCurrentPosition());
        screen.pause().stop().destroy();
        // Once the activity is destroyed, a seek to 60000 and a tick leave the label at 0:00:30,
        // so the periodic refresh has stopped.
        view.seekTo(60000);
        tick();
        assertEquals("0:00:30", text(R.id.time_current));
    }

    @Test
    public void settingsDriveAutoplayAutoHideAndRepeat() {
        Intent intent = tap("b.mp4");
        play(intent, 120000);
        player.controller.show();
        // With default settings, controls that are shown hide within 3600 ms, and the title bar
        // goes with them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertFalse(player.controller.isShowing);
        assertEquals(View.GONE, player.findViewById(R.id.titlebar).getVisibility());
        // With repeat on, a tick at 119000 leaves the position alone, while a tick at 119500
        // restarts playback from 0.
        view.seekTo(119000);
        tick();
        assertEquals(119000, view.getCurrentPosition());
        view.seekTo(119500);
        tick();
        assertEquals(0, view.getCurrentPosition());

        // The three settings are turned off before the second play, so the new screen reads them:
        // it starts paused, the controls stay shown after 3600 ms, and 119500 is not rewound.
        MyPrefrences prefs = new MyPrefrences(app);
        prefs.setISAUTOPLAY(false);
        prefs.set_AUTOCONTROLHIDE(false);
        prefs.setISREPEATLOOPING(false);
        play(intent, 120000);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        player.controller.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertTrue(player.controller.isShowing);
        view.seekTo(119500);
        tick();
        assertEquals(119500, view.getCurrentPosition());
    }

    @Test
    public void nextAndPreviousFollowGalleryOrder() {
        play(tap("b.mp4"), 120000);
        // The order is a, b, c: next from b.mp4 starts c.mp4 and finishes this screen, and
        // previous from b.mp4 starts a.mp4.
        player.findViewById(R.id.next).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals("c.mp4", ((Run_VideoDataModel) next.getParcelableExtra("videoclass")).getTitle());
        assertTrue(player.isFinishing());

        play(tap("b.mp4"), 120000);
        player.findViewById(R.id.previous).performClick();
        assertEquals("a.mp4", ((Run_VideoDataModel) shadowOf(player).getNextStartedActivity().getParcelableExtra("videoclass")).getTitle());

        // Next from c.mp4, the last clip, starts nothing and the screen stays open; previous from
        // a.mp4, the first clip, starts nothing either.
        play(next, 30000);
        player.findViewById(R.id.next).performClick();
        assertNull(shadowOf(player).getNextStartedActivity());
        assertFalse(player.isFinishing());

        play(tap("a.mp4"), 60000);
        player.findViewById(R.id.previous).performClick();
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    private void drag(float x1, float y1, float x2, float y2) {
        // Sends a down and then four moves 20 ms apart, spaced evenly to the end point, e.g. from
        // 0.1 to 0.6 of the width the moves land at 0.225, 0.35, 0.475 and 0.6. No up is sent, so
        // the gesture stays open until release.
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 4; i++) {
            player.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
        }
    }

    private void tap(float x, float y) {
        // Down and up 50 ms apart at one point, then 400 ms of idling so that any delayed tap
        // handling has run.
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private void release() {
        // Ends the open drag with an up event 100 ms later at (0, 0), which lets the test check
        // that the gesture's overlay box hides.
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void gesturesToggleControlsSeekAndSetBrightnessAndVolume() {
        play(tap("b.mp4"), 120000);
        int width = player.getWindow().getDecorView().getWidth();
        int height = player.getWindow().getDecorView().getHeight();

        // a tap on play is the button's alone: it pauses and the controls stay
        int[] at = new int[2];
        // The play button's centre in window coordinates is its location plus half its size; a
        // touch there goes to the button and not to the screen's tap handling.
        View play = player.findViewById(R.id.play);
        play.getLocationInWindow(at);
        tap(at[0] + play.getWidth() / 2f, at[1] + play.getHeight() / 2f);
        assertTrue(player.controller.isShowing);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        // A tap in the middle of the screen hides the controls.
        tap(width / 2f, height / 2f);
        assertFalse(player.controller.isShowing);

        // Starting from 0, a horizontal drag across half the width seeks to 50000 ms and shows the
        // position over the duration in the seek box.
        drag(width * 0.1f, height / 2f, width * 0.6f, height / 2f);
        assertEquals(50000, view.getCurrentPosition());
        assertEquals(View.VISIBLE, player.findViewById(R.id.app_video_fastForward_box).getVisibility());
        assertEquals("0:00:50/0:02:00", text(R.id.app_video_fastForward));
        release();
        assertEquals(View.GONE, player.findViewById(R.id.app_video_fastForward_box).getVisibility());

        // On the left side, an upward drag of half the height sets the window brightness to the
        // full 1.0, shown as "100%".
        drag(width * 0.2f, height * 0.8f, width * 0.2f, height * 0.3f);
        assertEquals(1f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(View.VISIBLE, player.findViewById(R.id.app_video_brightness_box).getVisibility());
        assertEquals("100%", text(R.id.app_video_brightness));
        release();

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 0, so the result reflects only the drag. On the right side, an upward
        // drag of half the height sets the music stream to half its maximum, rounded, and the
        // brightness box is hidden while the volume box shows.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        drag(width * 0.8f, height * 0.8f, width * 0.8f, height * 0.3f);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(Math.round(max * 0.5f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, player.findViewById(R.id.app_video_volume_box).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.app_video_brightness_box).getVisibility());
        release();
    }

    @Test
    public void orientationLockAndRotate() {
        play(tap("a.mp4"), 60000);
        // The player starts locked, with the lock icon shown. Unlocking requests sensor
        // orientation and swaps the icon, and the rotate button, which shows the portrait icon,
        // then requests landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, player.getRequestedOrientation());
        assertEquals(R.drawable.orientationlock, icon(R.id.imageView_lockorientation));
        player.findViewById(R.id.imageView_lockorientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.getRequestedOrientation());
        assertEquals(R.drawable.orientationunlock, icon(R.id.imageView_lockorientation));
        assertEquals(R.drawable.orientation_potrate, icon(R.id.imageView_orientation));
        player.findViewById(R.id.imageView_orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        // a portrait frame turns the locked screen to portrait
        ShadowMediaMetadataRetriever.addFrame(app, Uri.parse(clipC), 1, Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        play(tap("c.mp4"), 30000);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(R.drawable.orientationlock, icon(R.id.imageView_lockorientation));
    }

    @Test
    public void infoDialogAndCancel() {
        play(tap("b.mp4"), 120000);
        menu(R.id.option_info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's texts are joined with "|" so their order is checked: name, duration (120000
        // ms as "2 min, 0 sec"), extension, size, path and resolution. The path is only checked to
        // end in Movies/b.mp4.
        String shown = String.join("|", LaunchFlowTest.texts(dialog.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("b.mp4|Duration : 2 min, 0 sec|Extension : mp4|Size : 2.00 Kb|Path : "));
        assertTrue(shown, shown.contains("Movies/b.mp4|Resolution : 1920x1080"));
        // Cancel in the dialog closes the dialog alone; the cancel menu item finishes the player.
        dialog.findViewById(R.id.buttoncancel).performClick();
        assertFalse(dialog.isShowing());
        menu(R.id.option_cancel);
        assertTrue(player.isFinishing());
    }

    private Dialog pickSubtitle(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        // Writes a subtitle file with one cue into the app's files directory. The subtitle item
        // shows a dialog and starts a GET_CONTENT picker for a result, and the file's URI is sent
        // back as that result. The dialog is captured before the result arrives, so callers see
        // how it reacted to the picked file.
        Files.write(file.toPath(), "1\n00:00:01,000 --> 00:00:02,000\nHello\n".getBytes());
        menu(R.id.option_subtitle);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Intent picker = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(player).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return dialog;
    }

    @Test
    public void srtSubtitlesShowTimedText() throws Exception {
        MediaPlayer mediaPlayer = play(tap("a.mp4"), 60000);
        Dialog dialog = pickSubtitle("clip.srt");
        // For a .srt file, the done button shows and linearsetting stays hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.textView_done).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.linearsetting).getVisibility());
        dialog.findViewById(R.id.textView_done).performClick();
        assertFalse(dialog.isShowing());

        // MediaPlayer has no getter for its timed-text listener, so the listener the activity set
        // is read from the private field and sent a "Hello" cue; the idle lets the resulting UI
        // update run.
        Field field = MediaPlayer.class.getDeclaredField("mOnTimedTextListener");
        field.setAccessible(true);
        ((MediaPlayer.OnTimedTextListener) field.get(mediaPlayer)).onTimedText(mediaPlayer, new TimedText("Hello", new Rect()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, player.findViewById(R.id.textViewDisplaySubtitles).getVisibility());
        assertEquals("Hello", text(R.id.textViewDisplaySubtitles));
    }

    @Test
    public void vttGoesToVideoViewAndOtherKindsAreRefused() throws Exception {
        // before the video is prepared there is nothing to add subtitles to
        player = Robolectric.buildActivity(Run_VideoPlayerActivity.class, tap("a.mp4")).setup().get();
        menu(R.id.option_subtitle);
        assertNull(ShadowDialog.getLatestDialog());

        play(tap("a.mp4"), 60000);
        Dialog vtt = pickSubtitle("clip.vtt");
        // A .vtt file shows linearsetting, and after done the on-screen subtitle text view stays
        // hidden.
        assertEquals(View.VISIBLE, vtt.findViewById(R.id.linearsetting).getVisibility());
        vtt.findViewById(R.id.textView_done).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.textViewDisplaySubtitles).getVisibility());

        // Any other extension shows "Not Supported" in the file label and hides done.
        Dialog other = pickSubtitle("clip.txt");
        assertTrue(((TextView) other.findViewById(R.id.textView_subtitlefile)).getText().toString().contains("Not Supported"));
        assertEquals(View.GONE, other.findViewById(R.id.textView_done).getVisibility());
    }

    /** The mini screen's window, null when none is shown. */
    private View floatingWindow() {
        // Walks every view the window manager holds, through its shadow, and returns the first one
        // that contains floating_videoview.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            if (window.findViewById(R.id.floating_videoview) != null) return window;
        }
        return null;
    }

    @Test
    public void miniScreenAsksPermissionThenPlaysInAWindow() {
        play(tap("b.mp4"), 120000);
        // The seek comes before the mini screen so the handoff can be checked to carry 42000.
        view.seekTo(42000);
        menu(R.id.option_miniscreen);
        // Without overlay permission, the item starts the overlay-permission settings for a result
        // with request code 5463, and no service starts yet.
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        assertEquals(5463, ask.requestCode);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Once overlays are allowed and the result is delivered, the floating service starts and
        // the player finishes.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(player).receiveResult(ask.intent, Activity.RESULT_OK, null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Run_FloatingScreenService.class.getName(), start.getComponent().getClassName());
        assertTrue(player.isFinishing());

        // Builds the service from the started intent and runs create and one start command; its
        // window is 240 by 135, and the mini view plays from 42000.
        ServiceController<Run_FloatingScreenService> controller = Robolectric.buildService(Run_FloatingScreenService.class, start).create().startCommand(0, 1);
        View window = floatingWindow();
        assertEquals(240, window.getLayoutParams().width);
        assertEquals(135, window.getLayoutParams().height);
        Run_VodView mini = window.findViewById(R.id.floating_videoview);
        assertEquals(42000, mini.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(mini).getCurrentVideoState());

        // Full screen starts the player with "videoposition" set to the mini view's position,
        // 50000, and the service stops itself; destroying the service removes its window.
        mini.seekTo(50000);
        window.findViewById(R.id.floating_fullscreen).performClick();
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Run_VideoPlayerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(50000, full.getIntExtra("videoposition", 0));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertNull(floatingWindow());

        // Replaying that intent resumes the player at 50000.
        play(full, 120000);
        assertEquals(50000, view.getCurrentPosition());
    }

    @Test
    public void miniScreenCloseEndsTheService() {
        // Overlays are allowed from the start, so the item starts the service without asking; the
        // close button makes the service stop itself.
        ShadowSettings.setCanDrawOverlays(true);
        play(tap("a.mp4"), 60000);
        menu(R.id.option_miniscreen);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<Run_FloatingScreenService> controller = Robolectric.buildService(Run_FloatingScreenService.class, start).create().startCommand(0, 1);
        floatingWindow().findViewById(R.id.floating_close).performClick();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
