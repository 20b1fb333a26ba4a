/*
 * Lets the user attach a subtitle file to the video that is playing. subtitlesDialog shows a
 * dialog and opens the system file picker with request code 10; the chosen path must then be
 * stored with setFilesubtitle and shown with updateUIDialog, which needs the dialog that
 * subtitlesDialog created. On Done, a VTT file goes to VideoView.addSubtitleSource, while an SRT
 * file is added to the MediaPlayer as a timed text track whose text is drawn into a given
 * TextView.
 */
package com.valritia.videoplayerallformat.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.valritia.videoplayerallformat.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Run_Subtitle_Helper {


    public Dialog dialog;
    /**
     * A Handler made with no arguments binds to the looper of the thread that builds this helper,
     * so timed text updates run on that thread.
     */
    public Handler handler = new Handler();
    Activity activity;

    /**
     * call_Srt_Subtitles adds tracks to this player and replaces its timed text listener.
     */
    private MediaPlayer mediaPlayer;
    String filesubtitle;

    public Run_Subtitle_Helper(Activity activity,MediaPlayer mediaPlayer) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;

    }



    /*
    *
    * Show dialog function for subtitle files
    *
    * */


    public void showdialog() {

        // A new Dialog on every call replaces the field, so the listeners set in subtitlesDialog
        // attach to the latest dialog.
        dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.run_activity_videoplayer_subtitledialog_cm);
        dialog.show();
    }


    /********* To get the srt/vtt file name ********/

    public void setFilesubtitle(String name) {

        filesubtitle = name;

    }

    public String getFileSubtitle() {

        return filesubtitle;
    }


    /***
     * This gets the subtitile source
     * @param fileName
     * @return attached SUBTITLE
     */

    public InputStream getSubtitleSource(String fileName) {
        File file = new File(fileName);
        // Returns null for a missing file and also when opening fails, since that exception is
        // ignored; the stream is handed to the caller still open.
        if (!file.exists()) return null;

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
        } catch (Exception ex) {
        }
        return stream;


    }

    public void updateUIDialog() {


        try {
            // The extension is the text after the last dot; a null path throws here and the empty
            // catch leaves the dialog as it was.
            String subtitleexten = getFileSubtitle().substring(getFileSubtitle().lastIndexOf(".") + 1);

            // Below KitKat the dialog is not updated at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (subtitleexten != null) {

                    // Either supported type shows the Done button, and only VTT also shows the
                    // caption settings row.
                    if (subtitleexten.equals("vtt") || subtitleexten.equals("srt")) {
                        ((TextView) dialog.findViewById(R.id.textView_subtitlefile)).setText("File Selected : " + getFileSubtitle());

                        dialog.findViewById(R.id.textView_done).setVisibility(View.VISIBLE);

                        if (subtitleexten.equals("vtt")) {
                            dialog.findViewById(R.id.linearsetting).setVisibility(View.VISIBLE);

                        }
                    } else if (!subtitleexten.equals("srt")) {

                        ((TextView) dialog.findViewById(R.id.textView_subtitlefile)).setText("File Selected : Not Supported ,only select srt/vtt extention subtitle files");

                    }


                }


            }
        } catch (Exception e) {

        }


    }


    /*
    *
    * Main viewmedia .Subtitle Dialog
    * */


    public void subtitlesDialog(final VideoView videoView, final TextView textView) {


        showdialog();


        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // The chosen file comes back through the activity's result callback under request code 10,
        // not through this method.
        getIntent.setType("file/*");


        activity.startActivityForResult(getIntent, 10);


        dialog.findViewById(R.id.buttonsettingcaption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open the system settings so that the user can configure the captions display options
                activity.startActivity(new Intent(Settings.ACTION_CAPTIONING_SETTINGS));
            }
        });


        // To hide dialog box
        dialog.findViewById(R.id.textView_Cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();

            }

        });


        dialog.findViewById(R.id.textView_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                getFileSubtitle();
                try {
                    // Same extension rule as updateUIDialog; any exception is swallowed and the
                    // dialog is still dismissed below.
                    String subtitleexten = getFileSubtitle().substring(getFileSubtitle().lastIndexOf(".") + 1);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (subtitleexten.equals("vtt")) {

                            // The VTT stream is tagged as English, and the TextView is hidden
                            // because VideoView draws these subtitles itself.
                            videoView.addSubtitleSource(getSubtitleSource(getFileSubtitle()),
                                    MediaFormat.createSubtitleFormat(
                                            "text/vtt",
                                            Locale.ENGLISH.getLanguage()));
                            textView.setVisibility(View.GONE);
                        } else if (subtitleexten.equals("srt")) {
                            textView.setVisibility(View.VISIBLE);
                            // SRT text is not drawn by VideoView; the listener set in
                            // call_Srt_Subtitles writes it into this TextView.
                            call_Srt_Subtitles(textView);


                        } else {

                            Toast.makeText(activity, "Only srt/vtt files supported", Toast.LENGTH_SHORT).show();
                            textView.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {

                }

                dialog.dismiss();

            }
        });

    }


    public static class VideoPlayer_Extras_Subtitles_Srtfiles {

        /**
         * Returns the last track of the given type, or -1 if there is none. An added source comes
         * after the tracks embedded in the video.
         */
        public int findTrackIndexFor(int mediaTrackType, MediaPlayer.TrackInfo[] trackInfo) {
            // Keeps the last matching index; for tracks of type video, audio, timed text, timed
            // text, asking for timed text gives 3.
            int index = -1;
            for (int i = 0; i < trackInfo.length; i++) {
                if (trackInfo[i].getTrackType() == mediaTrackType) {
                    index = i;
                }
            }
            return index;
        }


    }




    /* To show subtitles file srt */

   public void call_Srt_Subtitles(final TextView textView) {

       VideoPlayer_Extras_Subtitles_Srtfiles videoPlayer_extras_subtitles_srtfiles = new VideoPlayer_Extras_Subtitles_Srtfiles();
        try {


            // If adding the source fails, no track is selected and no listener is installed.
            mediaPlayer.addTimedTextSource(getFileSubtitle(), MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);


        } catch (IOException e) {
            // Only IOException is caught; other exceptions from addTimedTextSource reach the
            // caller, where the Done handler's catch swallows them.
            e.printStackTrace();
            return;
        }

       // Select the added timed text track
        int textTrackIndex = videoPlayer_extras_subtitles_srtfiles.findTrackIndexFor(
                MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, mediaPlayer.getTrackInfo());
        // With no timed text track the index is -1 and nothing is selected, though the listener
        // below is still installed.
        if (textTrackIndex >= 0) {
            mediaPlayer.selectTrack(textTrackIndex);


        }


        // Setting a listener replaces any earlier one, so only the latest TextView receives text;
        // the cue is posted to the handler so setText runs on the handler's thread.
        mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            public void onTimedText(MediaPlayer mp, final TimedText text) {
                if (text != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText("" + text.getText());
                        }
                    });
                }
            }
        });
    }


}
