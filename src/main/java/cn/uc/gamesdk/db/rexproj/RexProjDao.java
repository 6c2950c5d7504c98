/*
 * Stores resource-project records in the SQLite table rex_proj and turns its rows back into
 * RexProj objects. A row is identified by its project number together with its storage flag, and
 * the flag is queried as the string 1 or 0. saveRexProj inserts or updates by that pair. Before it
 * writes a valid record, it clears the valid flag on every row with the same storage flag, which
 * is why findValidBySdCard expects one valid row per storage location. Every reader builds its
 * objects through toRexProj, and each method that touches the table gets its database handle from
 * the getters inherited from DaoBase.
 */
package cn.uc.gamesdk.db.rexproj;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.uc.gamesdk.bridge.WebBridge;
import cn.uc.gamesdk.db.DaoBase;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.model.rex.RexProj;

import java.util.ArrayList;

/**
 *
 * 实现数据库表的增、删、改操作方法
 *
 *
 */
public class RexProjDao extends DaoBase {

	/**
	 * Log tag passed to Logger when more than one valid row is found.
	 */
	public static final String TAG = "RexProjDao";

	public static final String DB_TABLE_NAME = "rex_proj";

	/**
	 * Matches one logical record. The arguments must be given in this order: project number first,
	 * then "1" or "0" for the storage flag.
	 */
	public static final String UNIQUE_SELECTION = Columns.REX_PROJ_NBR + " = ? and "
			+ Columns.USING_SD + " = ?";

	/**
	 * toRexProj looks up each of these columns by name, so any query whose rows are passed to
	 * toRexProj must select all of them.
	 */
	public static String[] DEFAULT_PROJECTION = new String[] {
			Columns._ID,
			Columns.REX_PROJ_NBR,
			Columns.USING_SD,
			Columns.STATE,
			Columns.IS_VALID,
			Columns.LAST_MODIFIED
	};

	public RexProjDao() {
		super();
	}

	/**
	 * 保存资源项目信息
	 *
	 * @param rexProj
	 *            资源项目信息
	 */
	public Long saveRexProj(RexProj rexProj) {

		SQLiteDatabase db = this.getWritableDb();
		// The lookup runs before anything is written, so its row count decides between insert and
		// update for this number and flag pair.
		Cursor cursor = db.query(DB_TABLE_NAME, new String[] { Columns._ID },
				UNIQUE_SELECTION, new String[] { rexProj.getRexProjNbr(),
						rexProj.isUsingSd() ? "1" : "0" }, null, null, null);
		// Invalidation comes before the write. The record's own valid flag is then written last
		// and is not cleared by the invalidation.
		if (rexProj.isValid()) {
			invalidateRexProj(rexProj);
		}
		// The 4 is only an initial capacity. Five values are put, and ContentValues grows to hold
		// them.
		ContentValues values = new ContentValues(4);
		values.put(Columns.REX_PROJ_NBR, rexProj.getRexProjNbr());
		values.put(Columns.USING_SD, rexProj.isUsingSd());
		values.put(Columns.STATE, rexProj.getState());
		values.put(Columns.IS_VALID, rexProj.isValid());
		values.put(Columns.LAST_MODIFIED, rexProj.getLastModified());
		// Stays -1 only if insert reports failure, because SQLiteDatabase.insert returns -1 on
		// error.
		long rexProjId = -1;
		if (cursor.getCount() == 0) {
			rexProjId = db.insert(DB_TABLE_NAME, null, values);
		} else {
			db.update(DB_TABLE_NAME, values, UNIQUE_SELECTION,
					new String[] { rexProj.getRexProjNbr(),
							rexProj.isUsingSd() ? "1" : "0" });
			// On the update path the id is taken from the first row the earlier lookup found.
			cursor.moveToNext();
			rexProjId = cursor.getLong(cursor.getColumnIndex(Columns._ID));
		}
		rexProj.setId(rexProjId);
		closeCursor(cursor);
		// Runs after every save, whether it inserted or updated.
		WebBridge.toClearWebviewRAMCacheOnce();
		return rexProjId;
	}

	/**
	 * 查询所有资源项目信息
	 */
	public ArrayList<RexProj> findAll() {
		SQLiteDatabase db = this.getReadableDb();
		ArrayList<RexProj> retList = new ArrayList<RexProj>();
		Cursor cursor = db.query(DB_TABLE_NAME, DEFAULT_PROJECTION, null,
				null, null, null, null);
		while (cursor.moveToNext()) {
			retList.add(toRexProj(cursor));
		}
		closeCursor(cursor);
		return retList;
	}

	/**
	 * 查询当前有效的资源项目信息
	 */
	public RexProj findValidBySdCard(boolean beUsingSDCard) {
		SQLiteDatabase db = this.getReadableDb();
		Cursor cursor = db.query(DB_TABLE_NAME, DEFAULT_PROJECTION, Columns.USING_SD + " =? and "
				+ Columns.IS_VALID + " = 1", new String[] { beUsingSDCard ? "1"
						: "0" }, null, null, null);
		RexProj tmpRexProj = null;
		// Several valid rows for one storage flag are only logged. The first row is still
		// returned.
		if (cursor.getCount() > 1) {
			Logger.warn(TAG, "findCurValidRexProj",
					"DB operation problem", "存在多个有效的资源项目");
		}
		// toRexProj never returns null, so this loop takes the first row. With no matching row the
		// method returns null.
		while (cursor.moveToNext()) {
			tmpRexProj = toRexProj(cursor);
			if (tmpRexProj != null) {
				break;
			}
		}
		closeCursor(cursor);
		return tmpRexProj;
	}

	/**
	 * 查询状态为 2 的资源项目信息
	 */
	public RexProj findPendingRexProj() {
		SQLiteDatabase db = this.getReadableDb();
		// Matches rows whose state column equals 2 and returns the first one, or null when none
		// match.
		Cursor cursor = db.query(DB_TABLE_NAME, DEFAULT_PROJECTION, Columns.STATE + " = ? ", new String[] {String.valueOf(2)}, null,
				null, null);
		RexProj tmpRexProj = null;
		while(cursor.moveToNext()){
			tmpRexProj = toRexProj(cursor);
			if(tmpRexProj != null){
				break;
			}
		}

		closeCursor(cursor);
		return  tmpRexProj;
	}
	/**
	 * 删除指定的资源项目信息
	 *
	 * @param rexProj
	 *            资源项目信息
	 */
	public int deleteRexProj(RexProj rexProj) {
		SQLiteDatabase db = this.getWritableDb();
		// Returns how many rows matched the project number and storage flag and were deleted.
		return db.delete(
				DB_TABLE_NAME,
				UNIQUE_SELECTION,
				new String[] { rexProj.getRexProjNbr(),
						rexProj.isUsingSd() ? "1" : "0" });
	}

	/**
	 * 删除所有资源项目信息
	 */
	public int deleteAll() {
		SQLiteDatabase db = this.getWritableDb();
		// A null where clause deletes every row. The count of removed rows is returned.
		int linesCount = db.delete(DB_TABLE_NAME, null, null);
		return linesCount;
	}

	/**
	 * 根据资源存储位置来删除资源项目信息
	 *
	 * @param beUsingSDCard
	 *            是否存在于存储卡中
	 */
	public ArrayList<RexProj> removeBySdCard(boolean beUsingSDCard) {
		SQLiteDatabase db = this.getWritableDb();
		String selection = Columns.USING_SD + "= ?";
		String[] selectionArgs = new String[] { beUsingSDCard ? "1" : "0"};
		// The rows are read before the delete with the same selection and arguments, so the
		// returned list describes the rows that the delete removes.
		Cursor cursor = db.query(DB_TABLE_NAME, DEFAULT_PROJECTION, selection, selectionArgs,
				null, null, null);
		ArrayList<RexProj> list = new ArrayList<RexProj>(cursor.getCount());
		while (cursor.moveToNext()) {
			RexProj rexProj = toRexProj(cursor);
			list.add(rexProj);
		}
		db.delete(DB_TABLE_NAME, selection, selectionArgs);
		closeCursor(cursor);
		return list;
	}
	// 以下为私有方法
	/**
	 * 使当前有效的资源项目无效
	 *
	 * @param rexProj
	 *            资源项目
	 */
	private int invalidateRexProj(RexProj rexProj) {
		// Clears the valid flag on every valid row that shares the record's storage flag, whatever
		// its project number, and returns how many rows changed.
		SQLiteDatabase db = this.getWritableDb();
		ContentValues values = new ContentValues();
		values.put(Columns.IS_VALID, 0);
		int count = db.update(DB_TABLE_NAME, values, Columns.IS_VALID
				+ " = ? and " + Columns.USING_SD + " = ? ", new String[] {
				"1", rexProj.isUsingSd() ? "1" : "0" });
		return count;
	}

	/**
	 * Builds a RexProj from the cursor's current row. Each flag is true only when the stored
	 * integer is exactly 1, so 0 or any other value reads as false.
	 */
	private RexProj toRexProj(Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndex(Columns._ID));
		String rexProjNbr = cursor.getString(cursor
				.getColumnIndex(Columns.REX_PROJ_NBR));
		boolean isValid = cursor.getInt(cursor.getColumnIndex(Columns.IS_VALID)) == 1 ? true
				: false;
		boolean usingSD = cursor.getInt(cursor.getColumnIndex(Columns.USING_SD)) == 1 ? true
				: false;
		long lastModified = cursor.getLong(cursor
				.getColumnIndex(Columns.LAST_MODIFIED));
		int state = cursor.getInt(cursor
				.getColumnIndex(Columns.STATE));

		RexProj rexProj = new RexProj();
		rexProj.setLastModified(lastModified);
		rexProj.setUsingSd(usingSD);
		rexProj.setState(state);
		rexProj.setValid(isValid);
		rexProj.setRexProjNbr(rexProjNbr);
		rexProj.setId(id);
		return rexProj;
	}

	/**
	 * 资源项目表字段描述
	 *
	 */
	public static final class Columns implements BaseColumns {
		/**
		 * 资源项目号
		 */
		public static final String REX_PROJ_NBR = "rex_proj_nbr";

		/**
		 * 是否存放于SD卡
		 */
		public static final String USING_SD = "using_sd";

		/**
		 * 是否为有效
		 */
		public static final String IS_VALID = "is_valid";

		/**
		 * 最后更新时间
		 */
		public static final String LAST_MODIFIED = "last_modified";

		/**
		 * 项目状态
		 */
		public static final String STATE = "state";
		/**
		 * The private constructor stops this holder of column names from being instantiated.
		 */
		private Columns() {
		}
	}

}
