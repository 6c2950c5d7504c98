/*
 * Inserts and reads rows of rex_node, the nodes of a resource project, linked to it by proj_id.
 */
package cn.uc.gamesdk.db.rexproj;

import android.content.ContentValues;
import android.database.Cursor;

import cn.uc.gamesdk.db.DaoBase;
import cn.uc.gamesdk.model.rex.RexNode;
import cn.uc.gamesdk.model.rex.RexProj;

import java.util.ArrayList;

/**
 * 资源节点表的操作
 */
public class RexNodeDao extends DaoBase {

	public static final String DB_TABLE_NAME = "rex_node";

	/** @return 新记录的id，失败时为-1 */
	public long insert(RexNode rexNode) {
		ContentValues values = new ContentValues();
		values.put("proj_id", rexNode.getProjId());
		values.put("rex_node_nbr", rexNode.getRexNodeNbr());
		values.put("node_type", rexNode.getNodeType());
		values.put("entry", rexNode.getEntry());
		values.put("file_name", rexNode.getFileName());
		values.put("is_valid", rexNode.isValid());
		values.put("last_modified", rexNode.getLastModified());
		long id = getWritableDb().insert(DB_TABLE_NAME, null, values);
		// The new id is written back into the node, or -1 on failure, so later rows can link to
		// this node.
		rexNode.setId(id);
		return id;
	}

	/** 查询资源项目的所有节点 */
	public ArrayList<RexNode> findByRexProj(RexProj rexProj) {
		ArrayList<RexNode> list = new ArrayList<RexNode>();
		Cursor cursor = getReadableDb().query(DB_TABLE_NAME, null, "proj_id = ?",
				new String[] { String.valueOf(rexProj.getId()) }, null, null, "_id");
		while (cursor.moveToNext()) {
			RexNode node = new RexNode();
			node.setId(cursor.getLong(cursor.getColumnIndex("_id")));
			node.setProjId(cursor.getLong(cursor.getColumnIndex("proj_id")));
			node.setRexNodeNbr(cursor.getString(cursor.getColumnIndex("rex_node_nbr")));
			node.setNodeType(cursor.getString(cursor.getColumnIndex("node_type")));
			node.setEntry(cursor.getString(cursor.getColumnIndex("entry")));
			node.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
			// Stored as 1 or 0 from a boolean, so 1 means valid.
			node.setValid(cursor.getInt(cursor.getColumnIndex("is_valid")) == 1);
			node.setLastModified(cursor.getLong(cursor.getColumnIndex("last_modified")));
			list.add(node);
		}
		closeCursor(cursor);
		return list;
	}

	public int deleteAll() {
		// Removes every node row for all projects and returns the count deleted.
		return getWritableDb().delete(DB_TABLE_NAME, null, null);
	}
}
