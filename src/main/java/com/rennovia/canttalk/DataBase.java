/*
 * Every read opens a cursor on the one table, copies each row into a map keyed by column name and
 * closes the cursor before returning. Writes print and swallow their exceptions instead of passing
 * them up. Dates are compared as text, which orders them correctly because the stored pattern puts
 * larger units first and pads every field.
 */
package com.rennovia.canttalk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * SQLite helper for the log of rejected calls: one row a call, with the caller's name, number,
 * date ("yyyy-MM-dd HH:mm:ss", as PhoneStateReceiver.getdatetime writes it) and showdate, all
 * read back as strings. The name is the number for a caller who is not in the contacts.
 */
public class DataBase extends SQLiteOpenHelper {

    /**
     * Name of the SQLite file the helper opens. Changing it starts a new, empty log.
     */
    public static String DATABASE_NAME = "rejectedcalls";
    /**
     * Schema version handed to SQLiteOpenHelper, which calls onCreate only when the file does not
     * yet exist.
     */
    public static int DATABASE_VERSION = 1;
    public static String Table_calls = "tablecalls";
    public static String Key_id = "id";
    public static String Key_name = "name";
    public static String Key_number = "number";
    /**
     * Existing files already hold this column name, so renaming the constant would make queries on
     * them fail.
     */
    public static String Key_date = "icomingdate";
    public static String Key_showdate = "showdate";

    DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // AUTOINCREMENT keeps ids rising and never reuses the id of a deleted row. Every other
        // column is TEXT.
        String CreateCallTableQuery = "CREATE TABLE " + Table_calls + "(" + Key_id + " INTEGER PRIMARY KEY   AUTOINCREMENT, " + Key_name + " TEXT," + Key_number + " TEXT," + Key_date + " TEXT," + Key_showdate + " TEXT )";
        sqLiteDatabase.execSQL(CreateCallTableQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * The parameters run name, date, number, showdate, which is not the table's column order, so
     * callers must follow this order.
     */
    public void insertContact(String name, String date, String number, String showdate) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Key_name, name);
            values.put(Key_date, date);
            values.put(Key_number, number);
            values.put(Key_showdate, showdate);
            db.insert(Table_calls, null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //get call list
    public ArrayList<HashMap<String, String>> getcontactlist() {
        ArrayList<HashMap<String, String>> arrdatalist = new ArrayList<HashMap<String, String>>();
        // There is no ORDER BY, so the list comes back in whatever order SQLite returns the rows.
        Cursor cursor = this.getReadableDatabase().rawQuery("Select * from " + Table_calls, null);
        while (cursor.moveToNext()) {
            arrdatalist.add(readRow(cursor));
        }
        cursor.close();
        return arrdatalist;
    }

    /**
     * The row of this name; if several rows share it, the last row read wins. With no match the
     * map is empty.
     */
    public HashMap<String, String> getuserdetails(String name) {
        HashMap<String, String> amap = new HashMap<String, String>();
        // The name is bound as a parameter. Several rows can share a name, because the table has
        // no unique constraint on it.
        Cursor cursor = this.getReadableDatabase().rawQuery("Select * from " + Table_calls + " where " + Key_name + " = ?", new String[]{String.valueOf(name)});
        while (cursor.moveToNext()) {
            amap = readRow(cursor);
        }
        cursor.close();
        return amap;
    }

    private HashMap<String, String> readRow(Cursor cursor) {
        HashMap<String, String> map = new HashMap<String, String>();
        // getColumnIndexOrThrow makes a missing column fail with IllegalArgumentException instead
        // of reading index -1. Every column, the id included, comes back as a string.
        for (String key : new String[]{Key_id, Key_name, Key_number, Key_date, Key_showdate}) {
            map.put(key, cursor.getString(cursor.getColumnIndexOrThrow(key)));
        }
        return map;
    }

    /**
     * 1 when a row has this name, else 0. A null name matches no row.
     */
    public int CheckExistuser(String name) {
        Cursor cursor = this.getReadableDatabase().rawQuery("Select * from " + Table_calls + " where " + Key_name + " = ?", new String[]{String.valueOf(name)});
        // Only the row count matters here; the row contents are never read.
        int status = cursor.getCount() > 0 ? 1 : 0;
        cursor.close();
        return status;
    }

    /**
     * How many rows of this number have a date at or after since, compared as text in the
     * stored pattern.
     */
    public int CheckUserCallHistory(String since, String number) {
        // Example: with since set two minutes before now and three rows for this number stored
        // inside that span, the result is 3. Rows for other numbers and rows older than since are
        // not counted.
        Cursor cursor = this.getReadableDatabase().rawQuery("Select * from " + Table_calls + " where " + Key_number + " = ? AND " + Key_date + " >= ?", new String[]{String.valueOf(number), since});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Deletes the rows whose date is before cutoff. The result is 1 whenever the statement ran,
     * and 0 only when it threw.
     */
    public int Deleteonecontact(String cutoff) throws ParseException {
        int status;
        try {
            // The test is strictly less-than, so a row stamped exactly at cutoff is kept. Rows
            // from every number are removed, not only one caller's.
            this.getWritableDatabase().execSQL("Delete from " + Table_calls + " where " + Key_date + " < ?", new Object[]{cutoff});
            status = 1;
        } catch (Exception ex) {
            status = 0;
            ex.printStackTrace();
        }
        return status;
    }
}
