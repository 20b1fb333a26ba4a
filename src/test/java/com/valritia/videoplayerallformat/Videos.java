/*
 * Puts test videos where the app looks for them: register() installs MediaStoreProvider under the
 * "media" authority, and add() writes a real file and then inserts its row, so the app can read
 * the row and a delete removes the file too.
 */
package com.valritia.videoplayerallformat;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import host.MediaStoreProvider;

/**
 * Test helper: registers the MediaStore stand-in and adds video files to it, as the device does.
 */
public class Videos {

    public static void register() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Creates the file (folder/name under the app's files) and inserts its row; returns the path. */
    public static String add(Context context, String folder, String name, long durationMs, String resolution) throws IOException {
        File dir = new File(context.getFilesDir(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // 2048 zero bytes give the file a real size on disk; mkdirs above ignores its result, so
        // an existing folder is fine.
        Files.write(file.toPath(), new byte[2048]);
        insert(context, file.getAbsolutePath(), durationMs, resolution);
        return file.getAbsolutePath();
    }

    public static Uri insert(Context context, String path, long durationMs, String resolution) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.RESOLUTION, resolution);
        // The folder shown for the video is the parent directory's name, so path must have a
        // parent; the returned uri ends in the new row id and its volume is "external".
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
