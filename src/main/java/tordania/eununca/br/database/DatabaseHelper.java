package tordania.eununca.br.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import tordania.eununca.br.R;
import tordania.eununca.br.model.ListItem;

/**
 * Works on the database that SplashScreen extracts. Each call opens the file and closes it again,
 * and none creates it, so nothing touches the path before the extraction.
 */
public class DatabaseHelper {
    /**
     * The mixed category, whose page plays the phrases of every category.
     */
    public static final int MIXED = 0;

    private final String path;

    public DatabaseHelper(Context context) {
        this.path = context.getDatabasePath(context.getString(R.string.dbname)).getPath();
    }

    private SQLiteDatabase open() {
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * 0 when the row, the table or the file is missing or unreadable.
     */
    public int getVersion(String name) {
        try (SQLiteDatabase db = open();
             Cursor cursor = db.rawQuery("SELECT VER_VALOR FROM EVERSAO WHERE VER_NOME = ?", new String[]{name})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            Log.e("getVersion", e.toString());
            return 0;
        }
    }

    public void updateVersion(int value, String name) {
        try (SQLiteDatabase db = open()) {
            ContentValues values = new ContentValues();
            values.put("VER_NOME", name);
            values.put("VER_VALOR", value);
            db.replace("EVERSAO", null, values);
        }
    }

    /**
     * Deletes the rows of table where whereStart, a column and an operator, holds for arg.
     */
    public void deleteRows(String table, String whereStart, String arg) {
        try (SQLiteDatabase db = open()) {
            db.delete(table.trim(), whereStart + " ?", new String[]{arg});
        }
    }

    /**
     * With tabs, every category as a tab (title and type), the mixed one first; without, the
     * categories a phrase can belong to, as spinner entries (id and name).
     */
    public ArrayList<ListItem> listFrases(boolean tabs) {
        ArrayList<ListItem> items = new ArrayList<>();
        try (SQLiteDatabase db = open();
             Cursor cursor = tabs
                     ? db.rawQuery("SELECT CAT_COD, CAT_NOME FROM ECATEGORIA ORDER BY CAT_COD", null)
                     : db.rawQuery("SELECT CAT_COD, CAT_NOME FROM ECATEGORIA WHERE CAT_COD <> ? ORDER BY CAT_COD",
                     new String[]{String.valueOf(MIXED)})) {
            while (cursor.moveToNext()) {
                items.add(tabs ? new ListItem(cursor.getString(1), cursor.getInt(0)) : new ListItem(cursor.getInt(0), cursor.getString(1)));
            }
        }
        return items;
    }

    /**
     * Draws a phrase of the category (of any, for the mixed one) that ETEMP doesn't hold yet and
     * records it there; null when none is left.
     */
    public String nextFrase(int tipo) {
        try (SQLiteDatabase db = open();
             Cursor cursor = db.rawQuery("SELECT FRA_COD, FRA_TEXTO FROM EFRASE WHERE (? = ? OR FRA_CAT = ?)"
                     + " AND FRA_COD NOT IN (SELECT TEMP_COD FROM ETEMP) ORDER BY RANDOM() LIMIT 1",
                     new String[]{String.valueOf(tipo), String.valueOf(MIXED), String.valueOf(tipo)})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ContentValues values = new ContentValues();
            values.put("TEMP_COD", cursor.getInt(0));
            db.insert("ETEMP", null, values);
            return cursor.getString(1);
        }
    }
}
