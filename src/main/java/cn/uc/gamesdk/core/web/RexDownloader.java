/*
 * Checks the SDK server for a newer resource project. When one exists, it downloads each node's
 * archive and records the project as pending (state 2) along with its nodes. downloadRexProj wraps
 * the work: it raises isDownloading under the lock, runs download, then clears the flag and passes
 * the result once to downloadListener, which it also clears. download itself is synchronized on
 * the class, so two downloads never overlap; the separate lock object only guards the flag and the
 * listener.
 */
package cn.uc.gamesdk.core.web;

import cn.uc.gamesdk.common.Callback;
import cn.uc.gamesdk.db.DaoFactory;
import cn.uc.gamesdk.db.rexproj.RexNodeDao;
import cn.uc.gamesdk.db.rexproj.RexProjDao;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.model.rex.RexNode;
import cn.uc.gamesdk.model.rex.RexProj;
import cn.uc.gamesdk.store.ChannelStore;
import cn.uc.gamesdk.util.IoUtils;
import cn.uc.gamesdk.util.StringUtil;
import cn.uc.gamesdk.util.net.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资源项目的更新下载：向SDK Server查询比当前更新的资源项目，下载各节点的压缩包，保存为待更新（状态2）的项目
 */
public class RexDownloader {

	private static final String TAG = "RexDownloader";
	/** 待更新的资源项目状态 */
	private static final int STATE_PENDING = 2;

	/**
	 * isDownloading and downloadListener are read and written together under this lock, so a
	 * listener set while isDownloading is true is picked up by the finally block.
	 */
	public static Object lock = new Object();
	public static boolean isDownloading = false;
	public static Callback<Boolean> downloadListener = null;

	public static boolean downloadRexProj(boolean beUsingSDCard, RexProj curRexProj, int updateFreq) {
		UiRexController.updateFreq = updateFreq;
		return downloadRexProj(beUsingSDCard, curRexProj);
	}

	/**
	 * @return 是否下载了新的资源项目
	 */
	public static boolean downloadRexProj(boolean beUsingSDCard, RexProj curRexProj) {
		synchronized (lock) {
			isDownloading = true;
		}
		boolean isSucc = false;
		try {
			isSucc = download(beUsingSDCard, curRexProj);
		} finally {
			// Placed in finally, so the flag clears and the listener is still called even if
			// download throws.
			Callback<Boolean> listener;
			synchronized (lock) {
				isDownloading = false;
				listener = downloadListener;
				downloadListener = null;
			}
			if (listener != null) {
				listener.callback(Boolean.valueOf(isSucc));
			}
		}
		return isSucc;
	}

	private static synchronized boolean download(boolean beUsingSDCard, RexProj curRexProj) {
		try {
			JSONObject body = new JSONObject();
			// With no current project, the request sends empty strings for both the number and the
			// version.
			body.put("rexProjNbr", curRexProj == null ? "" : curRexProj.getRexProjNbr());
			body.put("version", curRexProj == null || curRexProj.getVersion() == null ? "" : curRexProj.getVersion());
			JSONObject answer = HttpUtil.postService("rex", body);
			if (answer.optInt("code", -1) != 0) {
				Logger.error(TAG, "download", "查询资源更新失败：" + answer.optString("msg"));
				return false;
			}
			// The time is recorded once the server answers with code 0, even if no new project
			// follows.
			ChannelStore.setRexLastUpdateTime(System.currentTimeMillis());
			JSONObject data = answer.getJSONObject("data");
			if (!data.has("rexProjNbr")) {
				Logger.debug(TAG, "download", "没有新的资源项目");
				return false;
			}
			// 同一编号的项目已是当前项目，或已下载待更新
			String rexProjNbr = data.getString("rexProjNbr");
			RexProjDao rexProjDao = DaoFactory.getRexProjDao();
			RexProj validProj = rexProjDao.findValidBySdCard(beUsingSDCard);
			RexProj pendingProj = rexProjDao.findPendingRexProj();
			// If this number is already the valid project on this storage, there is nothing new
			// and the result is false. If it is already downloaded and pending, it counts as
			// available, so the result is true without downloading again.
			if (validProj != null && rexProjNbr.equals(validProj.getRexProjNbr())) {
				return false;
			}
			if (pendingProj != null && rexProjNbr.equals(pendingProj.getRexProjNbr())) {
				return true;
			}

			RexProj rexProj = new RexProj();
			rexProj.setRexProjNbr(rexProjNbr);
			rexProj.setVersion(data.optString("version"));
			rexProj.setUsingSd(beUsingSDCard);
			rexProj.setState(STATE_PENDING);
			rexProj.setValid(false);
			ArrayList<RexNode> rexNodeList = new ArrayList<RexNode>();
			// A missing nodes array, or any node that fails to parse or download, throws; the
			// catch then returns false before anything is saved.
			JSONArray nodes = data.getJSONArray("nodes");
			for (int i = 0; i < nodes.length(); i++) {
				JSONObject nodeJson = nodes.getJSONObject(i);
				RexNode rexNode = new RexNode();
				rexNode.setRexNodeNbr(nodeJson.getString("rexNodeNbr"));
				rexNode.setNodeType(nodeJson.optString("nodeType"));
				rexNode.setEntry(nodeJson.optString("entry"));
				String url = nodeJson.optString("url");
				if (StringUtil.isNotEmpty(url)) {
					// The archive is named projectNbr_nodeNbr.zip, so project P7 node 3 gives
					// P7_3.zip. A node without a url keeps no file name.
					rexNode.setFileName(rexProj.getRexProjNbr() + "_" + rexNode.getRexNodeNbr() + ".zip");
					downloadFile(url, UiRexConfig.getRexNodeTempPath(rexNode));
				}
				rexNodeList.add(rexNode);
			}

			// The project is saved only after every archive is on disk. Nodes are inserted after
			// it, each taking the id the project carries after saveRexProj.
			rexProjDao.saveRexProj(rexProj);
			RexNodeDao rexNodeDao = DaoFactory.getRexNodeDao();
			for (RexNode rexNode : rexNodeList) {
				rexNode.setProjId(rexProj.getId().longValue());
				// Nodes are stored valid, while the project itself is stored invalid and pending.
				rexNode.setValid(true);
				rexNodeDao.insert(rexNode);
			}
			Logger.debug(TAG, "download", "下载资源项目成功：" + rexProj.getLabel());
			return true;
		} catch (Exception e) {
			Logger.error(TAG, "download", "下载资源项目失败", e);
			return false;
		}
	}

	private static void downloadFile(String url, String path) throws IOException {
		// Streams the url into the given path, and the stream is closed even when copying fails.
		InputStream in = new URL(url).openStream();
		try {
			IoUtils.copyToFile(in, new File(path));
		} finally {
			IoUtils.closeQuietly(in);
		}
	}
}
