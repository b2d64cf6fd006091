/*
 * Keeps favourite contacts in one local SQLite table and gives the screens list, lookup, update,
 * delete and duplicate checks over it. Each method gets the database from the helper, runs one
 * query or statement and returns plain maps or status ints. insertContact fills only number and
 * name, and UpdateContact fills name, mobile and email. Lookups by number compare exact strings.
 */
package com.rennovia.canttalk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.StrictMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * SQLite helper for the favourites table, whose rows hold an autoincrement id, a number, a
 * name, a date, a mobile and an email, all read back as strings.
 */
public class Favourite_DataBase extends SQLiteOpenHelper {

    /**
     * These names feed both the CREATE statement and every query. onCreate runs only when the
     * database file does not exist yet, so a change here shapes only newly created databases.
     */
    public static String DATABASE_NAME = "favouritecontatct";
    public static int DATABASE_VERSION = 1;
    public static String Table_favourite = "tablefavourite";
    public static String Key_name = "name";
    public static String Key_number = "number";
    public static String Key_date = "icomingdate";
    public static String Key_email = "email";
    public static String Key_showdate = "showdate";
    public static String Key_mobile = "mobile";
    public static String Key_id = "id";
    public static String Key_password = "password";
    Context context;


    /**
     * No database is opened here; SQLiteOpenHelper opens it on the first getWritableDatabase or
     * getReadableDatabase call, which also triggers onCreate for a new file.
     */
    Favourite_DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;

        StrictMode.ThreadPolicy policy = StrictMode.getThreadPolicy();
        StrictMode.ThreadPolicy policy2 = new StrictMode.ThreadPolicy.Builder(policy).permitDiskWrites().build();
        StrictMode.setThreadPolicy(policy2);
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The number is stored as TEXT, so every lookup by number compares exact strings.
        String CreateContactTableQuery = "CREATE TABLE " + Table_favourite + "(" + Key_id + " INTEGER PRIMARY KEY   AUTOINCREMENT, " + Key_number + " TEXT," + Key_name + " TEXT," + Key_date + " TEXT," + Key_mobile + " TEXT," + Key_email + " TEXT )";
        sqLiteDatabase.execSQL(CreateContactTableQuery);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * The id is assigned by AUTOINCREMENT, and the date, mobile and email columns stay null. Any
     * exception is printed and swallowed, so the caller cannot tell whether a row was written.
     */
    public void insertContact(String number, String name) {
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Key_number, number);
            values.put(Key_name, name);

                // insert method
                db.insert(Table_favourite, null, values);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //get contact list
    public ArrayList<HashMap<String, String>> getcontactlist() {
        // On an empty table moveToFirst returns false and an empty list comes back. The map keys
        // are the literal strings "Key_id", "Key_number" and "Key_name", not the column names.
        ArrayList<HashMap<String, String>> arrdatalist = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "Select * from " + Table_favourite;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();

                String id = cursor.getString(cursor.getColumnIndexOrThrow(Key_id));
                String number = cursor.getString(cursor.getColumnIndexOrThrow(Key_number));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(Key_name));

                map.put("Key_id", id);
                map.put("Key_number", number);
                map.put("Key_name", name);

                arrdatalist.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrdatalist;
    }

    /**
     * The keys here are the column names "id", "number" and "name", unlike getcontactlist. If
     * several rows share the number, each loop pass overwrites the map, so the last row wins. No
     * match gives an empty map.
     */
    public HashMap<String, String> getuserdetails(String number) {
        HashMap<String, String> amap = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "Select * from " + Table_favourite + " where " + Key_number + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(number)});
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(Key_id));
                String ph_number = cursor.getString(cursor.getColumnIndexOrThrow(Key_number));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(Key_name));


                amap.put(Key_id, id);
                amap.put(Key_number, ph_number);
                amap.put(Key_name, name);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return amap;
    }

    /**
     * After moveToLast, moveToNext returns false, so the body runs once and the map holds the last
     * row in query order. An empty table gives an empty map.
     */
    public HashMap<String, String> getlastdate() {
        HashMap<String, String> amap = new HashMap<String, String>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "Select * from " + Table_favourite;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToLast()) {
            do {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(Key_id));
                String ph_number = cursor.getString(cursor.getColumnIndexOrThrow(Key_number));
                String dl_date = cursor.getString(cursor.getColumnIndexOrThrow(Key_date));


                amap.put(Key_id, id);
                amap.put(Key_number, ph_number);
                amap.put(Key_date, dl_date);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return amap;
    }

    /**
     * The row is matched by id. The number is left unchanged, while the name is overwritten and
     * mobile and email are set.
     */
    public void UpdateContact(String name, String emailid, String mobile, String keyid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(Key_name, name);
        cv.put(Key_mobile, mobile);
        cv.put(Key_email, emailid);
        db.update(Table_favourite, cv, Key_id + "=?", new String[]{String.valueOf(keyid)});
        db.close();
    }

    /**
     * Returns 1 whenever the statement runs without throwing, even if no row matched. For example,
     * deleting a number that is not stored still returns 1. It returns 0 only when an exception is
     * caught.
     */
    public int Deleteonecontact(String number) throws ParseException {
        int status;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("Delete from " + Table_favourite + " where " + Key_number + "=?", new Object[]{String.valueOf(number)});
            status = 1;
            db.close();
        } catch (Exception ex) {
            status = 0;
            ex.printStackTrace();
        }

        return status;
    }

    /**
     * Same status rule as Deleteonecontact, but the row is matched by id.
     */
    public int Deletefavourite(String id) throws ParseException {
        int status;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("Delete from " + Table_favourite + " where " + Key_id + "=?", new Object[]{String.valueOf(id)});
            status = 1;
            db.close();
        } catch (Exception ex) {
            status = 0;
            ex.printStackTrace();
        }

        return status;
    }

    public int CheckExistuser() {
        String Query = "Select * from " + Table_favourite;
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
        }

        cursor.close();
        return cursor.getCount();
    }

    //Searching
    public int CheckSingleExistuser(String number, String onlynumber) {
        // Starts at 1 and drops to 0 only when the cursor has zero rows. A match on either
        // argument counts, and two stored copies still give 1.
        int status = 1;
        String Query = "Select * from " + Table_favourite + " where " + Key_number + " = ? OR " + Key_number + " =?";
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, new String[]{String.valueOf(number), String.valueOf(onlynumber)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            status = 0;

        }
        cursor.close();
        return status;

    }

    /**
     * Formats the current time in the default time zone, with two spaces between the date and time
     * parts and one trailing space, so any string compare must keep that exact spacing.
     */
    public static String getdatetime() {
        return new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss ").format(new Date());
    }

}
