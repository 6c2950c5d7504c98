/*
 * Returns a new DAO object on each call instead of caching one. RexNodeDao, RexFileDao and
 * RexNodeTaskDao keep no fields, so fresh instances share everything through DaoBase's static
 * helper.
 */
package cn.uc.gamesdk.db;

import cn.uc.gamesdk.db.rexproj.RexFileDao;
import cn.uc.gamesdk.db.rexproj.RexNodeDao;
import cn.uc.gamesdk.db.rexproj.RexNodeTaskDao;
import cn.uc.gamesdk.db.rexproj.RexProjDao;

/**
 * 数据库访问对象的工厂
 */
public class DaoFactory {

	public static RexProjDao getRexProjDao() {
		return new RexProjDao();
	}

	public static RexNodeDao getRexNodeDao() {
		return new RexNodeDao();
	}

	public static RexFileDao getRexFileDao() {
		return new RexFileDao();
	}

	public static RexNodeTaskDao getRexNodeTaskDao() {
		return new RexNodeTaskDao();
	}
}
