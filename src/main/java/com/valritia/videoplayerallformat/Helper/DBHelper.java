/*
 * Stores two lists of URL strings in a local SQLite database, one table of online addresses and
 * one of favourites, each row holding an integer id and the URL text. Every insert, delete and
 * read opens the database through SQLiteOpenHelper on demand, and deletes and lookups match on the
 * exact URL text. A schema version change drops both tables and rebuilds them empty.
 * Run_GalleryHelper reads the favourites list from here to pick out favourite videos.
 */
package com.valritia.videoplayerallformat.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {


    /**
     * 3rd argument to be passed is CursorFactory instance
     */
    public DBHelper(Context context) {
        // Version 2 is handed to SQLiteOpenHelper; raising it makes onUpgrade run on existing
        // databases, and that wipes every stored URL.
        super(context, "videoplayer.db", null, 2);
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {
        // Both insert methods leave id out of their ContentValues, so SQLite assigns it because id
        // is INTEGER PRIMARY KEY; no unique constraint exists on the URL columns, so the same URL
        // can be stored twice.
        database.execSQL("create table urlsaved"
                + "(id integer primary key,onlineAddressUrl text);\n");

        database.execSQL("create table favsaved"
                + "(id integer primary key,favAddressUrl text)");
    }

    // Method is called during an upgrade of the database,
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {
        // Tables are dropped, not migrated, and onCreate then rebuilds them empty.
        database.execSQL("DROP TABLE IF EXISTS urlsaved");
        database.execSQL("DROP TABLE IF EXISTS favsaved");
        onCreate(database);
    }


    /**
     * Updates the url with the given id in both the online and the favourite table
     */
    public boolean updateUrl(Integer id, String onlineAddressUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("onlineAddressUrl", onlineAddressUrl);
        // The two tables number their rows independently, so id 3 in urlsaved and id 3 in favsaved
        // can hold different URLs; both rows get the new text, and true is returned whatever the
        // update counts are.
        db.update("urlsaved", contentValues, "id = ? ",
                new String[]{Integer.toString(id)});

        contentValues = new ContentValues();
        contentValues.put("favAddressUrl", onlineAddressUrl);
        db.update("favsaved", contentValues, "id = ? ",
                new String[]{Integer.toString(id)});


        return true;
    }

    public boolean insertOnlineUrl(String onlineAddressUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("onlineAddressUrl", onlineAddressUrl);
        // insert reports failure as -1, which is ignored here, so the method returns true either
        // way.
        db.insert("urlsaved", null, contentValues);
        return true;
    }

    public Integer deleteOnlineUrl(String onlineAddressUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose URL equals the argument exactly, duplicates included, and
        // returns how many rows went, 0 when none matched.
        return db.delete("urlsaved", "onlineAddressUrl = ? ",
                new String[]{onlineAddressUrl});
    }



    /**
     *
     * Function to get all online urls in the database
     *
     */
    public ArrayList<String> getAllOnlineUrls() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from urlsaved", null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list comes back; with no ORDER BY, rows come in SQLite's own order.
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list.add(res.getString(res.getColumnIndex("onlineAddressUrl")));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }





    /**
     * Insert a favourite url in the database
     */

    public boolean insertFavUrl(String fav) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("favAddressUrl", fav);
        db.insert("favsaved", null, contentValues);
        return true;
    }

    /**
     *  Delete favorite url from the database
     */
    public Integer deleteFavUrl(String onlineFavourite) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Like deleteOnlineUrl but for favourites: all rows with this exact text go, and the count
        // is returned.
        return db.delete("favsaved", "favAddressUrl = ? ",
                new String[]{onlineFavourite});
    }


    /***
     * Method to check a file is favourite or not
     *
     *
     */
    public boolean isUrlFavourite(String url) {
        String selectString = "" + url + "";
        try{
            SQLiteDatabase db = this.getReadableDatabase();

        // The URL is bound as a selection argument, so it is compared as plain text rather than
        // parsed as SQL; any matching row makes it a favourite, and any exception is printed and
        // yields false.
        Cursor cursor = db.query("favsaved", null, "favAddressUrl = ?",new String[]{
                selectString}, null, null, null);
        if (cursor.getCount() > 0) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return true;
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return false;}catch (Exception e){e.printStackTrace();}

        return false;
    }




    /**
     *
     * Function to get all favourite urls in the database
     *     */
    public ArrayList<String> getAllFavUrls() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from favsaved", null);
        if (res!= null) {
            try {
                // The count check is needed because the do-while reads a row before testing
                // moveToNext; the finally block closes the cursor even if a read throws.
                if (res.getCount() > 0) {
                    res.moveToFirst();
                    do {
                        array_list.add(res.getString(res.getColumnIndex("favAddressUrl")));
                    } while (res.moveToNext());
                }

            }
            finally {
                res.close();
            }
        }
        return array_list;
    }
}
