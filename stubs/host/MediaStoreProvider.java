package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the device's MediaStore (authority "media"), backed by SQLite. It holds the video
 * columns the app reads, for the "external" and "internal" volumes; the start and the tests
 * register it with Robolectric. Deleting a row also deletes its file, as the device does.
 */
public class MediaStoreProvider extends ContentProvider {

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "mediastore.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table video(_id integer primary key autoincrement, volume text, _data text,"
                        + " _display_name text, resolution text, duration integer, bucket_display_name text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The volume clause, narrowed to one row when the uri ends in an id. */
    private String where(Uri uri, String selection) {
        String where = "volume = ?" + (uri.getPathSegments().size() > 3 ? " and _id = " + ContentUris.parseId(uri) : "");
        return selection == null ? where : where + " and (" + selection + ")";
    }

    private String[] args(Uri uri, String[] selectionArgs) {
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = uri.getPathSegments().get(0);
        if (selectionArgs != null) System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query("video", projection, where(uri, selection), args(uri, selectionArgs),
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("volume", uri.getPathSegments().get(0));
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("video", null, row));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        return helper.getWritableDatabase().delete("video", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
