/*
 * Keeps one SQLite table of teacher homework at schema version 1. It is created on first open and
 * dropped and recreated on any version change. Rows are upserted by homework id and deleted by id,
 * and each call opens the writable database through the helper.
 */
package com.zenmeto.spps.sqlLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenmeto.spps.model.Homework_Items;

/**
 * The app's local store: the teacher's homework as last listed, keyed by homework id. The
 * teacher's list writes each row it shows; deleting a homework removes its row.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "spps.db";
    private static final String TABLE_TEACHER_HOMEWORK = "teacher_homework";

    public DataBaseHelper(Context context) {
        // Raising this version number makes onUpgrade drop every stored homework row.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // homework_id is the primary key, so there is at most one row per homework. Every column
        // is TEXT because the values come straight from the item's string getters.
        db.execSQL("CREATE TABLE " + TABLE_TEACHER_HOMEWORK + " (homework_id TEXT PRIMARY KEY, subject TEXT, standard TEXT,"
                + " division TEXT, title TEXT, description TEXT, submission_date TEXT, added_date TEXT, attachment TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating the table discards the whole cache rather than migrating it. The
        // rows come back only when the list writes them again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEACHER_HOMEWORK);
        onCreate(db);
    }

    /**
     * Maps each Homework_Items getter to its column, with the first image path stored as the
     * attachment.
     */
    public void InsertteacherHomework(Homework_Items item) {
        ContentValues values = new ContentValues();
        values.put("homework_id", item.getListId());
        values.put("subject", item.getsubjectName());
        values.put("standard", item.getstandard());
        values.put("division", item.getdivision());
        values.put("title", item.gethomeworkTitle());
        values.put("description", item.gethomework());
        values.put("submission_date", item.getsubmissionDate());
        values.put("added_date", item.getaddedDate());
        values.put("attachment", item.getFirstImagePath());
        // CONFLICT_REPLACE turns a second insert with the same homework id into an overwrite
        // instead of a constraint error, so listing the same homework again just refreshes its
        // row.
        getWritableDatabase().insertWithOnConflict(TABLE_TEACHER_HOMEWORK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void DeleteteacherHomework(String homeworkId) {
        // The id is passed as a bound argument rather than built into the SQL. An id with no row
        // deletes nothing.
        getWritableDatabase().delete(TABLE_TEACHER_HOMEWORK, "homework_id = ?", new String[]{homeworkId});
    }
}
