/*
 * Turns a downloaded, pending resource project into the valid one, and checks that the valid
 * project's files exist on disk. unzipResources looks up the pending project, passes it to
 * updateRexProj and reloads the UI entry config whatever the outcome. updateRexProj drops projects
 * whose nodes do not fit the client API. Otherwise it unzips each node's downloaded archive into
 * its own directory under the project path, then marks the project valid, saves it and records the
 * directory size.
 */
package cn.uc.gamesdk.core.web;

import cn.uc.gamesdk.db.DaoFactory;
import cn.uc.gamesdk.db.rexproj.RexProjDao;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.model.rex.RexNode;
import cn.uc.gamesdk.model.rex.RexProj;
import cn.uc.gamesdk.store.ChannelStore;
import cn.uc.gamesdk.util.FileUtil;
import cn.uc.gamesdk.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 资源文件：应用下载的待更新资源项目，检查当前资源项目的文件
 */
public class ResourceFileUtils {

	private static final String TAG = "ResourceFileUtils";
	private static final int STATE_VALID = 1;

	/**
	 * 应用待更新的资源项目，并刷新界面入口
	 *
	 * @return 是否应用了新的资源项目
	 */
	public static boolean unzipResources(boolean beUsingSDCard) {
		RexProj pendingProj = DaoFactory.getRexProjDao().findPendingRexProj();
		if (pendingProj == null) {
			return false;
		}
		boolean isSucc = updateRexProj(pendingProj);
		// The entry config is reloaded even when unzipping failed.
		UiRexConfig.loadUiHtmlEntryConf();
		return isSucc;
	}

	/**
	 * 解压资源项目各节点的压缩包，成为有效的资源项目；节点与客户端接口不适配时放弃该项目
	 */
	public static boolean updateRexProj(RexProj rexProj) {
		RexProjDao rexProjDao = DaoFactory.getRexProjDao();
		ArrayList<RexNode> rexNodeList = DaoFactory.getRexNodeDao().findByRexProj(rexProj);
		if (!UiRexConfig.isRexNodesFitClientApi(rexNodeList)) {
			Logger.debug(TAG, "updateRexProj", "资源项目与客户端接口不适配，放弃更新：" + rexProj.getLabel());
			// A mismatch deletes the project record before returning false.
			rexProjDao.deleteRexProj(rexProj);
			return false;
		}
		String rexProjPath = UiRexConfig.getRexProjPath(rexProj.getRexProjNbr(), rexProj.isUsingSd());
		try {
			for (RexNode rexNode : rexNodeList) {
				String zipPath = UiRexConfig.getRexNodeTempPath(rexNode);
				// A node whose temp path is null has nothing to unpack and is skipped.
				if (zipPath != null) {
					unzip(zipPath, rexProjPath + File.separator + rexNode.getRexNodeNbr());
					// Each archive is deleted right after it unpacks; an IOException part way
					// leaves earlier nodes unpacked and the project not marked valid.
					FileUtil.delete(zipPath);
				}
			}
		} catch (IOException e) {
			Logger.error(TAG, "updateRexProj", "解压资源失败：" + rexProj.getLabel(), e);
			return false;
		}
		// The valid flag, state 1 and the directory's last-modified time are saved together.
		rexProj.setValid(true);
		rexProj.setState(STATE_VALID);
		rexProj.setLastModified(FileUtil.getLastModified(rexProjPath));
		rexProjDao.saveRexProj(rexProj);
		ChannelStore.setRexProjDirSize(FileUtil.getDirSize(rexProjPath));
		Logger.debug(TAG, "updateRexProj", "资源项目更新成功：" + rexProj.getLabel());
		return true;
	}

	/** 当前有效资源项目的文件是否都在 */
	public static boolean isFileReady(boolean beUsingSDCard) {
		RexProj rexProj = DaoFactory.getRexProjDao().findValidBySdCard(beUsingSDCard);
		if (rexProj == null) {
			return false;
		}
		String rexProjPath = UiRexConfig.getRexProjPath(rexProj.getRexProjNbr(), rexProj.isUsingSd());
		for (RexNode rexNode : DaoFactory.getRexNodeDao().findByRexProj(rexProj)) {
			String entry = rexNode.getEntry();
			// Nodes whose entry is null or starts with http need no local directory; a node 3 with
			// entry index.html requires <projectPath>/3 to be a directory.
			if (entry != null && !entry.startsWith("http") && !new File(rexProjPath + File.separator + rexNode.getRexNodeNbr()).isDirectory()) {
				return false;
			}
		}
		return true;
	}

	private static void unzip(String zipPath, String dstDir) throws IOException {
		ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath));
		try {
			// Canonical destination with a trailing separator, so a sibling such as node12 does
			// not pass as inside node1.
			String dstPath = new File(dstDir).getCanonicalPath() + File.separator;
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File file = new File(dstDir, entry.getName());
				// An entry name such as ../x resolves outside the node directory and aborts the
				// whole unzip with an IOException.
				if (!file.getCanonicalPath().startsWith(dstPath)) {
					throw new IOException("压缩包条目在节点目录之外：" + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					IoUtils.copyToFile(zin, file);
				}
			}
		} finally {
			// The stream is closed even when an entry is rejected.
			zin.close();
		}
	}
}
