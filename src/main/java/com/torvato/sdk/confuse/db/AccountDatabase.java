/*
 * Keeps saved logins in one SQLite table keyed by user name. save deletes any row with that name
 * and inserts a fresh one, so a re-saved account gets a new, normally highest, rowid. getAccounts
 * orders by rowid, so it lists that account last. Each call opens the database and closes it
 * before returning.
 */
package com.torvato.sdk.confuse.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the accounts that logged in, oldest first; saving an account again moves it last.
 */
public class AccountDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "confuse_accounts.db";
    private static final String TABLE = "accounts";
    private static final String COL_USER_NAME = "user_name";
    private static final String COL_USER_VNAME = "user_vname";
    private static final String COL_PASSWORD = "password";

    public AccountDatabase(Context context) {
        // Version 1. Raising it runs onUpgrade, which drops the table and with it every saved
        // account.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COL_USER_NAME + " TEXT PRIMARY KEY, "
                + COL_USER_VNAME + " TEXT, " + COL_PASSWORD + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void save(Context context, AccountInfo account) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Deleting first, rather than updating in place, is what moves a re-saved account to
            // the end. String.valueOf turns a null name into the text "null" for the match.
            db.delete(TABLE, COL_USER_NAME + " = ?", new String[]{String.valueOf(account.getUserName())});
            ContentValues values = new ContentValues();
            values.put(COL_USER_NAME, account.getUserName());
            values.put(COL_USER_VNAME, account.getUserVname());
            values.put(COL_PASSWORD, account.getPassword());
            db.insert(TABLE, null, values);
        } finally {
            db.close();
        }
    }

    public List<AccountInfo> getAccounts(Context context) {
        List<AccountInfo> accounts = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{COL_USER_NAME, COL_USER_VNAME, COL_PASSWORD},
                null, null, null, null, "rowid ASC");
        try {
            while (cursor.moveToNext()) {
                AccountInfo account = new AccountInfo();
                // Column indexes 0 to 2 follow the projection order given to the query, not the
                // table's.
                account.setUserName(cursor.getString(0));
                account.setUserVname(cursor.getString(1));
                account.setPassword(cursor.getString(2));
                accounts.add(account);
            }
        } finally {
            cursor.close();
            // The database is closed after each read as well. The returned list is independent of
            // it, and an empty table gives an empty list.
            db.close();
        }
        return accounts;
    }
}
