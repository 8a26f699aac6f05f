package net.sl.kpwl;

import android.content.Context;

/**
 * The favourites: the same table and methods as ClarificationDB, kept in a database file of its
 * own, so that the clarification row never shows as a favourite.
 */
public class PlaylistDB extends ClarificationDB {
    public static final String DATABASE_NAME = "playlist_db.sqlite";

    public PlaylistDB(Context context)
    {
        super(context, DATABASE_NAME);
    }
}
