/*
 * Moves playback to the video before or after the current one in the gallery order. Each call
 * fetches the gallery list afresh, finds the current video by comparing paths, starts
 * Run_VideoPlayerActivity with the neighbour under the "videoclass" extra and finishes the held
 * activity.
 */
package com.valritia.videoplayerallformat.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valritia.videoplayerallformat.activities.Run_VideoPlayerActivity;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;

public class Run_MediaPlayer_Helper {



    /**
     * Used to build the intent, start the player and finish the current screen, so it must be the
     * activity now showing playback.
     */
    public Activity activity;

    public Run_MediaPlayer_Helper(Activity activity) {
        this.activity = activity;

    }




     /* To play next file from media player
                *
                *
                *
                * */


    public  void nextVideoPlay(Context context, Run_VideoDataModel currentVideoData) {
        // A fresh MediaStore query, so the neighbour reflects the gallery as it is now, not when
        // playback began.
        Run_GalleryHelper.GalleryData galleryData = new Run_GalleryHelper().fetchGalleryVideo(context);

        if (galleryData.allVideos != null) {

            // The loop stops one short of the end so that i + 1 stays in range; with three videos
            // and the current one at index 2 the loop covers only 0 and 1, so nothing starts and
            // the current activity stays open, as it does when the path is not found at all.
            for(int i=0;i<galleryData.allVideos.size()-1;i++)
            {
                if(galleryData.allVideos.get(i)!=null && galleryData.allVideos.get(i).getUrl()!=null){
                    if( galleryData.allVideos.get(i).getUrl().equals(currentVideoData.getUrl())){
                        Intent intent = new Intent(activity.getApplicationContext(), Run_VideoPlayerActivity.class);
                        intent.putExtra("videoclass", galleryData.allVideos.get(i + 1));
                        activity.startActivity(intent);
                        // Finishing the old player keeps it off the back stack; break stops at the
                        // first matching path.
                        activity.finish();
                        break;
                    }
                }
            }
        }
    }




    /* To play previous file from media player
        * */
    public void preVideoPlay(Context context,Run_VideoDataModel currentVideoData) {
        Run_GalleryHelper.GalleryData galleryData = new Run_GalleryHelper().fetchGalleryVideo(context);
        if (galleryData.allVideos != null) {

           // Starting at 1 keeps i - 1 valid, so the first video in the list has no previous one
           // and the call does nothing for it.
           for(int i=1;i<galleryData.allVideos.size();i++){
                if(galleryData.allVideos.get(i)!=null && galleryData.allVideos.get(i).getUrl()!=null){
                    if(galleryData.allVideos.get(i).getUrl().equals(currentVideoData.getUrl()) ){
                        Intent intent = new Intent(activity.getApplicationContext(), Run_VideoPlayerActivity.class);
                        intent.putExtra("videoclass",  galleryData.allVideos.get(i - 1));
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    }
                }
            }
        }
    }
}
