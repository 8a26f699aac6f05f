/*
 * Stores album and number rows in one SQLite table inside its own database file, using
 * SQLiteOpenHelper to create the table on first open and to rebuild it on a version change. Rows
 * are added with a derived album-plus-number key, deleted by that key and read back as Playlist
 * objects. In this package the table works as a seen flag: Clarification and ClarificationDialog
 * insert a row, and Index checks whether any rows exist.
 */
package net.sl.kpwl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ClarificationDB extends SQLiteOpenHelper{
    public static final String DATABASE_NAME = "clarification_db.sqlite";
    private HashMap hp;
    public static final String TABLE_NAME = "clarification";

    public static final String COLUMN_ALB = "alb";

    public static final String COLUMN_NUM = "num";

    public static final String COLUMN_ID = "id";

    public static final String COLUMN_ALB_NUM = "albnum";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which drops every
     * stored row.
     */
    private static final int DB_VERSION = 1;

    /**
     * create the table
     */
    private static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, alb TEXT NOT NULL, num TEXT NOT NULL, albnum TEXT NOT NULL);";



    public ClarificationDB(Context context)
    {
        super(context, DATABASE_NAME , null, DB_VERSION);


    }

    /**
     * Opens the same table in another database file, as PlaylistDB does.
     */
    protected ClarificationDB(Context context, String databaseName)
    {
        super(context, databaseName, null, DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        // SQLiteOpenHelper runs this only when the database file is first created, on the first
        // getWritableDatabase or getReadableDatabase call.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion)
    {
        // The table is dropped without copying its rows, so an upgrade loses all of them,
        // including the row Index checks, and the clarification screen is shown again.
        db.execSQL("DROP TABLE "+ TABLE_NAME);
        onCreate(db);
    }


    /**
     * Add a song to the table
     * @param alb album
     * @param num song number
     * @return always true
     */
    public boolean addChansonToPlaylist (String alb, int num)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contantValues = new ContentValues();
        contantValues.put(COLUMN_ALB, alb);
        contantValues.put(COLUMN_NUM, Integer.toString(num));
        // The key is plain concatenation, so ("a", 1) gives "a1", while ("a1", 1) and ("a", 11)
        // both give "a11". The table has no unique constraint, so repeated calls add duplicate
        // rows.
        contantValues.put(COLUMN_ALB_NUM, new String (alb + Integer.toString(num)));
        db.insert(TABLE_NAME, null, contantValues);
        db.close();
        return true;
    }



    /**
     * delete a song
     * @param alb album
     * @param num song number
     * @return number of deleted rows
     */
    public Integer deleteChanson(String alb, int num)
    {
        String albnum = new String (alb + Integer.toString(num));
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose key matches, duplicates included, and returns how many were
        // removed, which is 0 when none match.
        return db.delete(TABLE_NAME,
                "albnum = ?",
                new String[] { albnum });


    }

    public int numberOfRows()
    {
        int numRows = (int) DatabaseUtils.queryNumEntries(this.getWritableDatabase(), TABLE_NAME);
        return numRows;
    }



    /**
     * Return the playlist
     * @return ArrayList<Playlist>
     */
    public ArrayList<Playlist> getAllPlaylistRows ()
    {
        String alb = "";
        String num="";
        ArrayList<Playlist> playlist = new ArrayList<>();
        ArrayList<Playlist> playlistNull = new ArrayList<>();
        boolean isNull = true;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select * from "+ TABLE_NAME, null );


        if (cursor.moveToFirst())
        {
            do
            {
                alb = cursor.getString(cursor.getColumnIndex(COLUMN_ALB));
                num = cursor.getString(cursor.getColumnIndex(COLUMN_NUM));
                playlist.add(new Playlist(alb, num));
                isNull = false;
            } while (cursor.moveToNext());
        }
        // The players read this on every row they draw; an open cursor keeps its window.
        cursor.close();

        // With no rows both lists are empty, so the caller gets an empty list, never null.
        if (isNull == false)
        {
            playlistNull = playlist;
        }

        return playlistNull;
    }








}
