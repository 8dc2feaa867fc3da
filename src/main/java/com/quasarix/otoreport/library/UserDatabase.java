/*
 * Keeps the signed-in member as row 1 of a one-table SQLite database at schema version 1, and maps
 * that row to a MemberInfo. load reads the row back, update rewrites columns through a SET clause
 * the caller builds, and clear removes every row, so the next load returns the empty MemberInfo.
 */
package com.quasarix.otoreport.library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database. Table user holds the signed-in member in row 1.
 */
public class UserDatabase extends SQLiteOpenHelper {
    public static final String NAME = "otoreport.db";

    public UserDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT NOT NULL with an empty default, so an insert that names only some
        // columns still leaves load a non-null string in each of the others.
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, idmember TEXT NOT NULL DEFAULT '', "
                + "nama TEXT NOT NULL DEFAULT '', level TEXT NOT NULL DEFAULT '', saldo TEXT NOT NULL DEFAULT '', "
                + "komisi TEXT NOT NULL DEFAULT '', poin TEXT NOT NULL DEFAULT '', flashnews TEXT NOT NULL DEFAULT '', "
                + "filtermenu TEXT NOT NULL DEFAULT '', session TEXT NOT NULL DEFAULT '', pin TEXT NOT NULL DEFAULT '', "
                + "kunci TEXT NOT NULL DEFAULT '')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored member, or the signed-out state when there is none.
     */
    public MemberInfo load() {
        // Columns are read by position, so this select order must match the argument order of the
        // MemberInfo constructor, and level is never selected. try-with-resources closes the
        // cursor on both returns.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT idmember, nama, saldo, komisi, poin, flashnews, "
                + "filtermenu, session, pin, kunci FROM user WHERE id = ?", new String[]{"1"})) {
            // When there is no row 1, as after clear, this returns the no-argument MemberInfo
            // instead of null.
            if (!c.moveToFirst()) {
                return new MemberInfo();
            }
            return new MemberInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9));
        }
    }

    /**
     * Runs "UPDATE table SET setClause WHERE id = ?"; the SET clause comes built and quoted.
     */
    public void update(String table, String setClause, String id) {
        // Only the id is bound as a parameter; table and setClause are pasted into the SQL text as
        // given. For example, update("user", "saldo='Rp 900'", "1") runs UPDATE user SET saldo='Rp
        // 900' WHERE id = ?.
        getWritableDatabase().execSQL("UPDATE " + table + " SET " + setClause + " WHERE id = ?", new Object[]{id});
    }

    /**
     * Forgets the stored member: the signed-out state.
     */
    public void clear() {
        // A null where clause deletes every row of user, not only row 1.
        getWritableDatabase().delete("user", null, null);
    }
}
