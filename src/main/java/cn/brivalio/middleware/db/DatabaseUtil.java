package cn.brivalio.middleware.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database of the SDK libraries and resources, one row each.
 */
public class DatabaseUtil {
	public static final String DATABASE_NAME = "brivalio.db";
	public static final String TABLE_RESOURCE = "resource";
	private static final int DATABASE_VERSION = 1;

	private final DatabaseHelper helper;
	private SQLiteDatabase db;

	public DatabaseUtil(Context ctx) {
		helper = new DatabaseHelper(ctx);
	}

	public DatabaseUtil open() {
		db = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}

	/**
	 * Writes one resource row, replacing a row of the same id left by an earlier try; returns its
	 * row id and throws SQLException on failure.
	 */
	public long createResource(ContentValues values) {
		return db.replaceOrThrow(TABLE_RESOURCE, null, values);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context ctx) {
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_RESOURCE + " (id INTEGER PRIMARY KEY, name TEXT,"
					+ " version TEXT, type INTEGER, file_path TEXT, created_date INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
