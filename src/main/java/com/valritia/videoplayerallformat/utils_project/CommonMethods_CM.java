/*
 * Static helpers used across the player, none of which keep state between calls. They cover a
 * thumbnail cache in the app cache directory, bitmap loading and corner rounding, and MediaStore
 * lookups that turn a content URI or an id into a path or thumbnail. Others delete a video by path
 * and format durations and file sizes. The cache functions work as a set: getCacheFileForBitmap
 * names a file, putBitmapInDiskCache writes to it and getBitmap reads it back.
 */
package com.valritia.videoplayerallformat.utils_project;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import com.valritia.videoplayerallformat.Helper.Run_GalleryHelper;
import com.valritia.videoplayerallformat.models.Run_VideoDataModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This Class is used for using common methods and cal the methods whenever it is needed
 *
 */

public class CommonMethods_CM {

    /**
     * The file name is the URI's hashCode, so two URIs with equal hash codes share one cache file.
     */
    public static File getCacheFileForBitmap(Context context, Uri video) {
        String cacheDir = getCacheDir(context);
        return new File(cacheDir, video.hashCode() + "");
    }

    /**
     * Creates the thumbnails subfolder under the app cache directory on first use and returns its
     * absolute path.
     */
    public static String getCacheDir(Context context) {
        File fi = new File(context.getCacheDir(), "thumbnails");
        if (!fi.exists()) {
            fi.mkdirs();
        }
        return fi.getAbsolutePath();
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Failures are printed, not thrown,
     * and the stream is closed either way.
     */
    public static void putBitmapInDiskCache(File f, Bitmap bm) {
        try {
            f.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(f)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or reading throws; BitmapFactory also returns null for
     * data it cannot decode.
     */
    public static Bitmap getBitmap(String fileUrl) {
        try {
            File file = new File(fileUrl);
            if (file.exists()) {
                try (FileInputStream stream = new FileInputStream(fileUrl)) {
                    return BitmapFactory.decodeStream(stream);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Draws a white rounded rectangle as a mask, then draws the source with SRC_IN so only pixels
     * inside the mask remain and the corners turn transparent. The output keeps the source size
     * and uses ARGB_8888 so corners can hold alpha.
     */
    public static Bitmap transformRoundEdges(Bitmap bitmap, float roundTopLeft, float roundTopRight, float roundBottomRight, float roundBottomLeft) {

        if (bitmap == null) {
            return bitmap;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        Path bodypath = new Path();
        // addRoundRect expects an x and y radius for each corner in the order top-left, top-right,
        // bottom-right, bottom-left; repeating each value makes the corners circular.
        float[] radius = new float[]{roundTopLeft, roundTopLeft, roundTopRight, roundTopRight,
                roundBottomRight, roundBottomRight, roundBottomLeft, roundBottomLeft};
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        bodypath.addRoundRect(rectF, radius, Path.Direction.CW);
        canvas.drawPath(bodypath, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Asks MediaStore for the small thumbnail of the video with this id; inSampleSize 1 decodes
     * without downscaling. Returns null when the resolver is missing or no thumbnail comes back.
     */
    public static Bitmap bitmapSet(Context context, long vidId) {
        ContentResolver crThumb = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap curThumb = null;
        if (crThumb != null) {
            curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, vidId,
                    MediaStore.Video.Thumbnails.MINI_KIND, options);
        }
        return curThumb;
    }

    /**
     * Two-step lookup: the first column of the URI's row is read as a document id, then matched
     * against MediaStore video _ID to read the file path from the DATA column. Returns null when
     * either query finds no row.
     */
    public static String getContentPath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null,
                null, null, null);
        if (cursor == null) {
            return null;
        } else {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                String document_id = cursor.getString(0);
                // Keeps the text after the last colon, so "video:42" gives "42"; with no colon,
                // lastIndexOf is -1 and the whole string is kept.
                document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
                cursor.close();
                cursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Video.Media._ID + " = ? ",
                        new String[]{document_id}, null);
                if (cursor == null) {
                    return null;
                }
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    cursor.close();
                    String videoName = new File(data).getAbsolutePath();
                    return videoName.replace("%20", " ");
                }
            }
            // Also reached when the second query has no rows, in which case it closes that second
            // cursor.
            cursor.close();
            return null;
        }
    }

    public static String getFilePath(Uri uri) {
        String path = uri.toString();
        if (path.startsWith("file://"))
            path = path.replace("file://", "");
        else if (path.startsWith("//"))
            path = path.replace("//", "/");

        String videoName = new File(path).getAbsolutePath();
        return videoName.replace("%20", " ");
    }

    /**
     * The input is in milliseconds. Zero gives a placeholder; 125000 gives "2 min, 5 sec".
     */
    public static String getDuration(long timeInMillis) {
        if (timeInMillis == 0) {
            return " ** min : ** sec";
        }
        // Minutes are not folded into hours: 3725000 ms gives "62 min, 5 sec".
        return String.format("%d min, %d sec", TimeUnit.MILLISECONDS.toMinutes(timeInMillis)
                , TimeUnit.MILLISECONDS.toSeconds(timeInMillis)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMillis)));
    }

    /**
     * Formats as h:mm:ss with hours taken modulo 24: 3725000 ms gives "1:02:05", and 25 hours
     * gives "1:00:00".
     */
    public static String getDurationForController(long timeInMillis) {
        long inSeconds = timeInMillis / 1000;
        return String.format("%d:%02d:%02d",
                (inSeconds / 3600) % 24, (inSeconds / 60) % 60, inSeconds % 60);
    }

    /**
     * Uses the largest binary unit below the size, with two decimals: 1572864 bytes gives "1.50
     * Mb" and 512 bytes gives "0.50 Kb". Sizes of 1024 Gb or more give an empty string.
     */
    public static String getFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;

        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        return "";
    }

    /**
     * Compares the class name, ignoring case, with the top activity of each task the
     * ActivityManager returns.
     */
    public static Boolean isActivityRunning(Activity activityContext, Class activityClass) {
        ActivityManager activityManager = (ActivityManager) activityContext.getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getName().equalsIgnoreCase(task.topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the whole gallery list on each call and scans all of it; with no break, the last video
     * whose url matches wins. Returns null when nothing matches or the list is null.
     */
    public static Run_VideoDataModel getDataModelFromUrl(Context context, String url) {
        Run_VideoDataModel videoObj2 = null;
        Run_GalleryHelper galleryManager = new Run_GalleryHelper();
        ArrayList<Run_VideoDataModel> allVideos = galleryManager.fetchGalleryVideo(context).allVideos;
        if (allVideos != null) {
            for (Run_VideoDataModel videoObj : allVideos) {
                if (videoObj.getUrl().equals(url)) {
                    videoObj2 = videoObj;
                }
            }
        }
        return videoObj2;
    }

    /**
     * Finds the MediaStore row whose DATA equals the path and deletes it through its content URI;
     * only the first match is removed, and nothing happens when no row matches.
     */
    public static void deletingfromMemory(Context context, String videoPath) {
        String MEDIASTORE_VIDEO_SELECTION = MediaStore.Video.Media.DATA + " = ?";
        String[] arg = new String[]{videoPath};
        String[] projection = {MediaStore.Video.Media._ID};
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor videoCursor = contentResolver.query(videoUri, projection, MEDIASTORE_VIDEO_SELECTION, arg, null);


        if (videoCursor.moveToFirst()) {
            int videoColumn = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            long vId = videoCursor.getLong(videoColumn);
            Uri contentUri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, vId);
            contentResolver.delete(contentUri, null, null);
        }
        videoCursor.close();
    }
}
