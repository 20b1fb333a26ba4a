/*
 * Builds a fresh snapshot of the device's videos from MediaStore, first from external storage and
 * then from internal storage, turning each row into a Run_VideoDataModel with formatted duration,
 * on-disk file size, resolution and file extension. The result is a GalleryData holding a flat
 * list in query order and a map from bucket display name to that bucket's videos; both hold the
 * same model objects. fetchFavouriteVideos takes a new snapshot and keeps the videos whose path
 * matches a URL in DBHelper's favourites table. Nothing is cached, so every call queries
 * MediaStore again.
 */
package com.valritia.videoplayerallformat.Helper;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.valritia.videoplayerallformat.MyApplication;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;
import com.valritia.videoplayerallformat.utils_project.CommonMethods_CM;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Run_GalleryHelper {


    public Run_GalleryHelper() {
    }

    public Run_GalleryHelper.GalleryData fetchGalleryVideo(Context c) {

        //get all videos
        HashMap<String, ArrayList<Run_VideoDataModel>> videoFolderMap = new HashMap<>();
        // Keeps cursor order, external rows first; Run_MediaPlayer_Helper relies on this order to
        // pick the next and previous video.
        ArrayList<Run_VideoDataModel> allVideosList = new ArrayList();
        Run_VideoDataModel v = null;

        // A null projection asks for every column, and with no selection or sort order the
        // provider's default order applies.
        Cursor cursor = c.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

        if (cursor != null) {
            cursor.getCount();
            cursor.moveToFirst();
            // Guards the do-while, which would otherwise read from an empty cursor.
            if (cursor.getCount()>0) {
            do {
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent;
                // that happens outside the try below, so it ends the whole fetch rather than
                // skipping one row.
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                long lengthLong = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));



                    {
                    // Size comes from File.length on the DATA path, which gives 0 for a missing or
                    // unreadable file; the extension is the text after the last dot, so
                    // "/sdcard/Movies/clip.mp4" gives "mp4", while a path with no dot gives
                    // lastIndexOf -1, start 0, and the whole path.
                    v = new Run_VideoDataModel(id, url, name,
                            CommonMethods_CM.getDuration(lengthLong),
                            CommonMethods_CM.getFileSize(new File(url).length()),
                            resolution,
                            url.substring(url.lastIndexOf(".") + 1));

                    try {
                        allVideosList.add(v);

                        // The first video of a bucket creates its list and later ones append, so
                        // three rows from one bucket end up as one key with a list of three in
                        // cursor order; a null bucket name is a valid HashMap key and groups such
                        // videos together.
                        if(videoFolderMap.containsKey(folderName)){
                            videoFolderMap.get(folderName).add(v);
                        }else{
                            ArrayList<Run_VideoDataModel> videoList = new ArrayList<>();
                            videoList.add(v);
                            videoFolderMap.put(folderName,videoList);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            while (cursor.moveToNext());
            }
            cursor.close();
        }

        // The cursor variable, closed above, is reused for the internal-storage query. Its rows are
        // added after all external ones.
        cursor = c.getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, null, null, null, null);

        // Internal rows go through the same conversion and land in the same map, so a bucket name
        // found on both volumes gets one merged list.
        if (cursor != null) {
            cursor.getCount();
            cursor.moveToFirst();
            if (cursor.getCount()>0)
            {
            do {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                long lengthLong = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

                {
                    v = new Run_VideoDataModel(id, url, name,
                            CommonMethods_CM.getDuration(lengthLong),
                            CommonMethods_CM.getFileSize(new File(url).length()),
                            resolution,
                            url.substring(url.lastIndexOf(".") + 1));

                    try {

                        allVideosList.add(v);
                        if(videoFolderMap.containsKey(folderName)){
                            videoFolderMap.get(folderName).add(v);
                        }else{
                            ArrayList<Run_VideoDataModel> videoList = new ArrayList<>();
                            videoList.add(v);
                            videoFolderMap.put(folderName,videoList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } while (cursor.moveToNext());
        }
            cursor.close();
        }


        // The map and list built above are handed over directly, not copied.
        return new GalleryData(videoFolderMap,allVideosList);
    }

public class GalleryData{
        /**
         * These initial values are replaced at once by the constructor, which is the only way to
         * build a GalleryData.
         */
        public HashMap<String, ArrayList<Run_VideoDataModel>> videoFolderMap = new HashMap<String, ArrayList<Run_VideoDataModel>>();
       public ArrayList<Run_VideoDataModel> allVideos = new ArrayList<>();
           public GalleryData(HashMap<String, ArrayList<Run_VideoDataModel>> videoFolderMap, ArrayList<Run_VideoDataModel> allVideos){
               this.videoFolderMap = videoFolderMap;
               this.allVideos = allVideos;
           }

}
    /**
     * Method to fetch all the videos with favorites,checking from already fetched videos and database
     * @param c
     * @return returns arraylist of videos
     */
    public  ArrayList<Run_VideoDataModel> fetchFavouriteVideos(Context c){

        ArrayList<Run_VideoDataModel> favvideos = new ArrayList<>();
        // Takes a full new MediaStore snapshot; the result follows its order, external videos
        // first.
        GalleryData galleryData = fetchGalleryVideo(c);
        if (galleryData.allVideos != null) {
            for (Run_VideoDataModel file : galleryData.allVideos) {
                // The favourites table is read again for each video, and a video is added once per
                // matching favourite row, so a URL saved twice as a favourite makes that video
                // appear twice.
                for (Object favourite : ((MyApplication) c.getApplicationContext()).dbHelper.getAllFavUrls()) {
                    if (favourite.equals(file.getUrl())) {
                        //this video is favorite
                        favvideos.add(file);
                    }
                }
            }
        }
        return favvideos;
    }





}
