/*
 * Writes and reads rows of rex_file, the files that belong to a resource node, linked by node_id.
 */
package cn.uc.gamesdk.db.rexproj;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.uc.gamesdk.db.DaoBase;
import cn.uc.gamesdk.model.rex.RexFile;
import cn.uc.gamesdk.model.rex.RexNode;

import java.util.ArrayList;

/**
 * 资源文件表的操作
 */
public class RexFileDao extends DaoBase {

	public static final String DB_TABLE_NAME = "rex_file";

	public void insertAll(ArrayList<RexFile> files) {
		SQLiteDatabase db = getWritableDb();
		// The whole batch is one transaction: all rows commit together, and an exception rolls
		// back every insert. insert reports a rejected row by returning -1 rather than throwing,
		// so that row is skipped while the rest still commit.
		db.beginTransaction();
		try {
			for (RexFile file : files) {
				ContentValues values = new ContentValues();
				values.put("node_id", file.getNodeId());
				values.put("name", file.getName());
				values.put("path", file.getPath());
				values.put("is_valid", file.isValid());
				values.put("last_modified", file.getLastModified());
				db.insert(DB_TABLE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 查询资源节点的所有文件 */
	public ArrayList<RexFile> getFiles(RexNode rexNode) {
		ArrayList<RexFile> list = new ArrayList<RexFile>();
		Cursor cursor = getReadableDb().query(DB_TABLE_NAME, null, "node_id = ?",
				new String[] { String.valueOf(rexNode.getId()) }, null, null, "_id");
		while (cursor.moveToNext()) {
			RexFile file = new RexFile();
			file.setNodeId(cursor.getLong(cursor.getColumnIndex("node_id")));
			file.setName(cursor.getString(cursor.getColumnIndex("name")));
			file.setPath(cursor.getString(cursor.getColumnIndex("path")));
			// is_valid was written from a boolean and stored as 1 or 0, so 1 means valid.
			file.setValid(cursor.getInt(cursor.getColumnIndex("is_valid")) == 1);
			file.setLastModified(cursor.getLong(cursor.getColumnIndex("last_modified")));
			list.add(file);
		}
		closeCursor(cursor);
		return list;
	}

	public int deleteAll() {
		// Removes every file row for all nodes and returns how many were deleted.
		return getWritableDb().delete(DB_TABLE_NAME, null, null);
	}
}
