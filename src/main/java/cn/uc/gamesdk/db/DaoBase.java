/*
 * Shares one SQLiteOpenHelper among all DAO instances, building it from GlobalVars.appContext and
 * rebuilding it whenever that context object changes. Subclasses get readable or writable
 * databases through it, and the helper creates the four resource tables when the database is first
 * created.
 */
package cn.uc.gamesdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.uc.gamesdk.common.GlobalVars;

/**
 * 数据库访问的基类：应用上下文上的一个SQLiteOpenHelper
 */
public class DaoBase {

	private static final String DB_NAME = "ucgamesdk.db";
	private static final int DB_VERSION = 1;

	private static SQLiteOpenHelper helper;
	private static Context helperContext;

	public DaoBase() {
	}

	/**
	 * synchronized so that two threads arriving on first use do not build two helpers.
	 */
	private static synchronized SQLiteOpenHelper getHelper() {
		Context context = GlobalVars.appContext;
		// The context is compared by reference, so a different context object means a new helper,
		// and the next database call opens through it.
		if (helper == null || helperContext != context) {
			helper = new DbHelper(context);
			helperContext = context;
		}
		return helper;
	}

	protected SQLiteDatabase getReadableDb() {
		return getHelper().getReadableDatabase();
	}

	protected SQLiteDatabase getWritableDb() {
		return getHelper().getWritableDatabase();
	}

	/**
	 * Does nothing for null or for a cursor that is already closed.
	 */
	protected void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// rex_node.proj_id points to rex_proj._id and rex_file.node_id points to rex_node._id.
			// The is_valid columns receive booleans through ContentValues, so they hold 1 or 0.
			db.execSQL("CREATE TABLE rex_proj (_id INTEGER PRIMARY KEY AUTOINCREMENT, rex_proj_nbr TEXT, "
					+ "using_sd INTEGER, state INTEGER, is_valid INTEGER, last_modified INTEGER)");
			db.execSQL("CREATE TABLE rex_node (_id INTEGER PRIMARY KEY AUTOINCREMENT, proj_id INTEGER, "
					+ "rex_node_nbr TEXT, node_type TEXT, entry TEXT, file_name TEXT, is_valid INTEGER, last_modified INTEGER)");
			db.execSQL("CREATE TABLE rex_file (_id INTEGER PRIMARY KEY AUTOINCREMENT, node_id INTEGER, "
					+ "name TEXT, path TEXT, is_valid INTEGER, last_modified INTEGER)");
			db.execSQL("CREATE TABLE rex_node_task (_id INTEGER PRIMARY KEY AUTOINCREMENT, node_id INTEGER, state INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
