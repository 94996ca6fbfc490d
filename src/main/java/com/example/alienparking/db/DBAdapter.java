/*
 * Manages a SQLite table of score slots numbered 1 to 5. DatabaseHelper creates the table the
 * first time the database is opened and seeds the five slots with placeholder values. Callers must
 * call open() before any query, update or insert, because db is set only there, and call close()
 * when finished. setLevelScoreData overwrites a slot by its number, deleteAllScores resets the
 * table to the five placeholders, and addLevelScoreData appends a further row.
 */
package com.example.alienparking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Low level interface for access to the database
 * 
 */
public class DBAdapter {
	/**
	 * Column names, which are also the keys used in ContentValues and query results.
	 */
	public static final String SCORE_NO = "no";
	public static final String SCORE_NAME = "name";
	public static final String SCORE_LEVEL = "level";
	public static final String SCORE_HIGHSCORE = "highscore";

	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "aliengparking";
	private static final String DATABASE_TABLE_SCORE = "score";
	private static final int DATABASE_VERSION = 1;
	/**
	 * The no, name and level columns are text and must not be null; highscore has integer affinity
	 * and may be null.
	 */
	private static final String DATABASE_CREATE_SCORE = "create table "
			+ DATABASE_TABLE_SCORE + " (" + SCORE_NO + " text not null, "
			+ SCORE_NAME + " text not null, " + SCORE_LEVEL + " text not null, "
			+ SCORE_HIGHSCORE + " integer);";

	private final Context context;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	
	/**
	 * Constructing the adapter does not open the database; SQLiteOpenHelper opens it only when
	 * open() asks for it.
	 */
	public DBAdapter(Context ctx) {
		this.context = ctx;
		dbHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// A null cursor factory means the default cursors; the stored version is compared with
			// DATABASE_VERSION when the database is opened.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not exist yet, so the seed rows are written
			// just once.
			db.execSQL(DATABASE_CREATE_SCORE);
			insertScore(db);
		}

		private void insertScore(SQLiteDatabase db) {
			ContentValues initialValues = new ContentValues();
			int i;
			// Writes slots 1 to 5. The ContentValues is cleared after each insert so that no key
			// carries over into the next row.
			for (i = 1; i <= 5; i++) {
				initialValues.put(SCORE_NO, i);
				initialValues.put(SCORE_NAME, "-");
				initialValues.put(SCORE_LEVEL, "-");
				initialValues.put(SCORE_HIGHSCORE, "-");
				db.insert(DATABASE_TABLE_SCORE, null, initialValues);
				initialValues.clear();
			}
		}

		/**
		 * Called only when DATABASE_VERSION is higher than the version recorded in the existing
		 * database file.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS titles");
			onCreate(db);
		}
	}

	// ---opens the database---
	public DBAdapter open() throws SQLException {
		// On the first call this creates the database file, which runs onCreate.
		db = dbHelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		dbHelper.close();
	}

	// ---retrieves all the scores---
	public Cursor getAllScores() {
		// Null arguments select every column and every row, in no guaranteed order.
		return db.query(DATABASE_TABLE_SCORE, null, null, null, null, null,
				null);
	}

	// ---retrieves all the scores ordered by highscore---
	public Cursor getAllSortedScores() {
		// Sorts ascending. SQLite orders integers before text, so scores 300 and 120 with three
		// "-" rows come back as 120, 300, -, -, -.
		return db.query(DATABASE_TABLE_SCORE, null, null, null, null, null,
				SCORE_HIGHSCORE);
	}

	public void deleteAllScores() {
		// A null where clause deletes every row; the loop then reseeds the same five placeholder
		// slots as insertScore.
		db.delete(DATABASE_TABLE_SCORE, null, null);
		ContentValues initialValues = new ContentValues();
		int i;
		for (i = 1; i <= 5; i++) {
			initialValues.put(SCORE_NO, i);
			initialValues.put(SCORE_NAME, "-");
			initialValues.put(SCORE_LEVEL, "-");
			initialValues.put(SCORE_HIGHSCORE, "-");
			db.insert(DATABASE_TABLE_SCORE, null, initialValues);
			initialValues.clear();
		}
	}

	// ---updates a score row---
	public void setLevelScoreData(int pNo, String pName, String pLevel,
			int pScore) {
		ContentValues args = new ContentValues();
		args.put(SCORE_NAME, pName);
		args.put(SCORE_LEVEL, pLevel);
		args.put(SCORE_HIGHSCORE, pScore);
		// Matches the slot whose no equals pNo as text; for example, pNo 3 gives the clause no
		// ='3'. If no row matches, nothing is changed and no row is created.
		db.update(DATABASE_TABLE_SCORE, args, SCORE_NO + " ='"
				+ String.valueOf(pNo) + "'", null);
	}

	// ---inserts a score row into the database---
	public void addLevelScoreData(int pNo, String pName, String pLevel,
			int pScore) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(SCORE_NO, pNo);
		initialValues.put(SCORE_NAME, pName);
		initialValues.put(SCORE_LEVEL, pLevel);
		initialValues.put(SCORE_HIGHSCORE, pScore);
		// Nothing here checks for an existing slot with the same no, and the table has no key, so
		// duplicate numbers can coexist.
		db.insert(DATABASE_TABLE_SCORE, null, initialValues);
	}
}
