/*
 * Gives access to the rex_node_task table only to empty it; deleteAll returns how many rows it
 * removed.
 */
package cn.uc.gamesdk.db.rexproj;

import cn.uc.gamesdk.db.DaoBase;

/**
 * 资源节点任务表的操作
 */
public class RexNodeTaskDao extends DaoBase {

	public static final String DB_TABLE_NAME = "rex_node_task";

	public int deleteAll() {
		return getWritableDb().delete(DB_TABLE_NAME, null, null);
	}
}
