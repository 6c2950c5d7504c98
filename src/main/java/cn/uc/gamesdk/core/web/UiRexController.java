/*
 * Keeps a local copy of the UI resource project (rex project) consistent between files on disk and
 * its database records. On startup, checkAndInitResource looks for a valid project and then does
 * one of four things: recopies it from bundled assets when the asset pack version changed or the
 * directory size no longer matches, applies a pending update, starts a foreground download, or
 * schedules a background download based on an hourly update frequency. The static rexUpdateEnabled
 * flag, which applyJsonConfig can change, gates updates. RexDownloader's lock, isDownloading and
 * downloadListener are shared with the download-listener timeout thread. After each check the HTML
 * entry config is reloaded and one update-frequency listener is registered in place of any earlier
 * one.
 */
package cn.uc.gamesdk.core.web;

import android.content.Intent;

import cn.uc.gamesdk.common.Action;
import cn.uc.gamesdk.common.AppUtils;
import cn.uc.gamesdk.common.Callback;
import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.db.DaoFactory;
import cn.uc.gamesdk.db.rexproj.RexFileDao;
import cn.uc.gamesdk.db.rexproj.RexNodeDao;
import cn.uc.gamesdk.db.rexproj.RexNodeTaskDao;
import cn.uc.gamesdk.db.rexproj.RexProjDao;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.model.rex.RexFile;
import cn.uc.gamesdk.model.rex.RexNode;
import cn.uc.gamesdk.model.rex.RexProj;
import cn.uc.gamesdk.store.ChannelStore;
import cn.uc.gamesdk.update.UpdateFreqListener;
import cn.uc.gamesdk.update.UpdateFreqManager;
import cn.uc.gamesdk.util.FileDirUtil;
import cn.uc.gamesdk.util.FileUtil;
import cn.uc.gamesdk.util.ItemCallback;
import cn.uc.gamesdk.util.StringUtil;
import cn.uc.gamesdk.view.SdkWebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class UiRexController {
	public static final String TAG = "UIRexCtrl";
	public static final String OPTION_NONE = "";
	public static final String OPTION_DEV = "dev";
	public static final String OPTION_TEST = "test";
	public static final String OPTION_BETA = "beta";
	public static int updateFreq = -1;
	public static boolean rexInitEnabled = true;
	public static boolean rexUpdateEnabled = true;
	
	/**
	 * Set by checkAndInitResource and called with an empty string once resources can be used;
	 * checkUpdateAsync also calls it when isInit is true.
	 */
	public static Callback<String> uiRexListener = null;
	/**
	 * isUpdateDue uses this to turn an update frequency in hours into milliseconds, e.g. 24 hours
	 * gives 86,400,000 ms.
	 */
	private static final long MILLIS_PER_HOUR = 3600000L;//一个小时
	public static final String UI_URL_KEY = "ui_url_key";
	public static final int OPTION_MIN_LENGTH = 4;
	/**
	 * Runs on the path where no valid project exists; checkAndInitResource calls execute only when
	 * isRunning returns false, so two initializations are not started over each other.
	 */
	public static final Action<Boolean> initCallback = new Action<Boolean>() {

		@Override
		public void run(Boolean beUsingSDCard) {
			initResources(beUsingSDCard);
			if (GlobalVars.isDevMode) {
				AppUtils.showToast("开发提示：资源初始化执行完毕");
			}
			// Registered after initialization so that frequency-driven downloads compare against
			// the project that was just recorded.
			registerUpdateFreqListener(beUsingSDCard);
		}
	};
	
	/** 资源项目是否存放于SD卡：固定使用应用私有目录 */
	public static boolean isUsingSdCard() {
        return false;
	}

	public static void setOption(String option) {
		UiRexConfig.setRexConfigOption(option);
	}

	public static boolean isOptionSet(String option) {
		return StringUtil.isEqual(option, "");
	}

	/**
	 * When a download is in progress, the listener replaces whatever listener the downloader was
	 * holding; otherwise it is cleared and the new listener is told false at once. Either way, a
	 * watchdog thread is started.
	 */
	public static synchronized void setRexDownloadListener(final Callback<Boolean> rexDownloadListener) {
		synchronized (RexDownloader.lock) {
			if (RexDownloader.isDownloading) {
				RexDownloader.downloadListener = rexDownloadListener;
			} else {
				RexDownloader.downloadListener = null;
				// Runs while RexDownloader.lock is held, so the callback must not wait on another
				// thread that needs the same lock.
				rexDownloadListener.callback(false);
			}
		}
		// 超时后若仍是本监听在等待，回调失败，并清理监听和下载状态
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(60000L);//超时设置一分钟 
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				synchronized (RexDownloader.lock) {
					// This is a reference comparison, so the watchdog does nothing if a later call
					// replaced the listener or the downloader already cleared it; in the
					// immediate-false case downloadListener is null, so the watchdog never fires a
					// second time.
					if (RexDownloader.downloadListener == rexDownloadListener) {
						Logger.info("UIRexCtrl", "setRexDownloadListener", "下载回调超时");
						RexDownloader.downloadListener.callback(false);
						RexDownloader.downloadListener = null;
						// With isDownloading false, isRexDownloading reports no download, and the
						// frequency listener may start a new one.
						RexDownloader.isDownloading = false;
					}
				}
			}
		}).start();
	}

	public static boolean isRexDownloading() {
		return RexDownloader.isDownloading;
	}

	public static void initHtmlEntryConfig() {
		Logger.trace("UIRexCtrl", "initUIHtmlEntryConf", "enter", "");
		UiRexConfig.loadUiHtmlEntryConf();
		Logger.trace("UIRexCtrl", "initUIHtmlEntryConf", "cost", "");
	}

	//启动前台下载更新
	public static void startFrontDownload(int sdkOperType) {
		Logger.info("UIRexCtrl", "frontDownloadAndUnzip", "前台下载与更新");
		Intent intent = new Intent(GlobalVars.appContext, SdkWebActivity.class);
		intent.putExtra(SdkWebActivity.ACTIVITY_WORK_TYPE, SdkWebActivity.ACTIVITY_WORK_TYPE_REX_UPDATE);
		intent.putExtra(SdkWebActivity.SDK_REX_ACTION, SdkWebActivity.SDK_REX_ACTION_INIT);
		// NEW_TASK is required because the activity is started from the application context rather
		// than from an activity; the other flags bring an existing SdkWebActivity forward instead
		// of stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		GlobalVars.appContext.startActivity(intent);
	}

	/**
	 * Clears project folders and tables for both the SD-card and private locations, then reloads
	 * the entry config from the emptied state.
	 */
	public static void resetRexDatabase() {
		Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化－初始化和更新被屏蔽isInitUpdateVailable＝false，资源被重置");
		clearRexData(true);
		clearRexData(false);
		RexProjDao rexProjDao = DaoFactory.getRexProjDao();
		RexNodeDao nodeDao = DaoFactory.getRexNodeDao();
		RexFileDao fileDao = DaoFactory.getRexFileDao();
		rexProjDao.deleteAll();
		nodeDao.deleteAll();
		fileDao.deleteAll();
		UiRexConfig.loadUiHtmlEntryConf();
	}

	/**
	 * Returns true on every path. Callers learn about progress through uiRexCtrlListener, not from
	 * the return value.
	 */
	public static boolean checkAndInitResource(boolean beUsingSDCard, int initUpdateFreq, Callback<String> uiRexCtrlListener) {
		uiRexListener = uiRexCtrlListener;
		// Resets the shared download state so that the frequency listener and isRexDownloading
		// both start from not-downloading.
		RexDownloader.isDownloading = false;
		RexDownloader.downloadListener = null;
		Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化开始");
		RexProjDao rexProjDao = DaoFactory.getRexProjDao();
		RexProj curRexProj = rexProjDao.findValidBySdCard(beUsingSDCard);
		
		if (curRexProj != null) {
			
			Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化－有效资源项目：" + curRexProj.getLabel());
			String currentPackTime = UiRexConfig.loadAssetRexProj().getVersion();
			String lastPackTime = ChannelStore.getRexPackTime();
			// initializeHtml stores the asset version as the pack time, so a mismatch means the
			// bundled assets changed since the last copy. A null stored value also counts as a
			// mismatch. Example: asset version "B" against stored "A" leads to clearing the data
			// and copying again.
			if (!currentPackTime.equals(lastPackTime)) {
				Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化－默认资源打包时间不一致，执行初始化，当前打包时间：" + currentPackTime + "上次打包时间:" + lastPackTime);
				// Clears the private-storage location, which isUsingSdCard always selects.
				clearRexData(false);
				initResources(beUsingSDCard);
			} else {
				
				// Looked up before the integrity check, but used only if the check passes; a
				// failed check resets to the bundled assets and drops the update path.
				RexProj upProj = rexProjDao.findPendingRexProj();//需要更新
				boolean isRexProjIntegrity = checkIntegrityBySize(curRexProj);
				if (!isRexProjIntegrity) {
					Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化－完整性校验失败");
					resetResources(beUsingSDCard);
				} else {
					Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化－完整性校验成功");
					if (upProj != null) {
						Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化－需要更新的资源项目：" + upProj);
						boolean isUpdateSucc = ResourceFileUtils.updateRexProj(upProj);
						if (isUpdateSucc) {
							Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化－更新成功");
						} else {
							Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化－更新失败");
							resetResources(beUsingSDCard);
						}
					} else {
						// When the SDK UI is hidden and the frequency is 0, this path returns
						// early. It skips the entry-config load, the listener callback and the
						// listener registration below and leaves them to the foreground activity
						// flow.
						if ((!GlobalVars.isSdkUiShowing) && (initUpdateFreq == 0)) {
							Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化－前台更新");
							startFrontDownload(1);
							return true;
						}
						downloadIfDue(initUpdateFreq, beUsingSDCard);
					}
				}
			}
			// Shared tail of every valid-project branch except the early return above.
			initHtmlEntryConfig();
			if (uiRexListener != null) {
				uiRexListener.callback("");
			}
			registerUpdateFreqListener(beUsingSDCard);
		} else {
			// The entry config is loaded and the listener notified before initCallback runs, so
			// the caller can continue with whatever config is available.
			initHtmlEntryConfig();
			if (uiRexListener != null) {
				uiRexListener.callback("");
			}
			if (AppUtils.hasFreeSpace(3)) {
				if (initCallback.isRunning()) {
					if (GlobalVars.isDevMode) {
						AppUtils.showToast("开发提示：资源初始化逻辑已经在运行");
					}
				}else
					initCallback.execute(beUsingSDCard);
			}else
				AppUtils.showToast("温馨提示：亲，手机存储空间不足，请及时清理");
		}
		return true;
	}

	/**
	 * Holds the last registered listener so the next registration can remove it first.
	 */
	private static UpdateFreqListener updateFreqListener = null;

	/**
	 * 添加了一个监听器，替换之前添加的
	 */
	private static synchronized void registerUpdateFreqListener(final boolean beUsingSDCard) {
		// Removing before adding, inside a synchronized method, keeps at most one listener from
		// this class registered.
		UpdateFreqManager.removeListener(updateFreqListener);
		UpdateFreqManager.addListener(updateFreqListener = new UpdateFreqListener(){

			@Override
			public void onUpdateFreq(int updateFreq) {
				// Skips when a download is running or a downloaded project is still waiting to be
				// unzipped, so a frequency change cannot start a second download over one that has
				// not been applied.
				if (!RexDownloader.isDownloading && !hasPendingProject(beUsingSDCard)) {
					downloadIfDue(updateFreq, beUsingSDCard);
				} else {
					Logger.debug("UIRexCtrl", "handle", "更新频率监听－资源已在下载或者已有更新，对此更新频率不做任何操作");
				}
			}});

	}

	/**
	 * Fallback chain: copy from assets; if that fails, wipe the partial data, download a full
	 * project with no current project to compare against, then unzip it. If the download also
	 * fails, no valid project remains.
	 */
	private static void initResources(boolean beUsingSDCard) {
		if (!AppUtils.hasFreeSpace(2)) {
			Logger.warn("UIRexCtrl", "initLogic", "系统空间不足2MB，不进行初始化");
			return;
		}
		//扫描了一遍所有的内容文件，写入数据库
		Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化－未初始化,执行初始化");
		if (!initializeHtml(beUsingSDCard)) {
			Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化－执行初始化失败，请求服务器实时执行下载更新");
			// Removes files and rows left by the failed copy before the downloaded project is
			// written.
			clearRexData(beUsingSDCard);
			if (RexDownloader.downloadRexProj(beUsingSDCard, null)) {
				Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化－执行初始化失败，请求服务器实时执行下载成功");
				if (ResourceFileUtils.unzipResources(beUsingSDCard)) {
					Logger.debug("UIRexCtrl", "checkInitialized", "检查初始化－执行初始化失败，请求服务器实时执行更新成功");
				} else {
					Logger.error("UIRexCtrl", "checkInitialized", "resource manager error", "检查初始化－没有资源项目，请求下载也失败，你这是坑爹啊～～");
				}
			}
		}
	}

	// 在新线程中检查更新，完成后回调并注册更新频率监听
	public static void checkUpdateAsync(final boolean isInit, final boolean beUsingSDCard, final Callback<String> listener) {
		// Order matters: the update runs first, then listener (which must be non-null), then
		// uiRexListener when isInit is true, and registration last so that the frequency listener
		// does not download over this update.
		new Thread(new Runnable() {
			public void run() {
				UiRexController.checkUpdateNow(beUsingSDCard);
				listener.callback("");
				if (isInit && uiRexListener != null) {
					uiRexListener.callback("");
				}
				registerUpdateFreqListener(beUsingSDCard);
			}
		}).start();
	}

	/**
	 * Returns false only when updates are disabled, or when unzipping fails after a successful
	 * download; in that case the resources are reset to the bundled assets.
	 */
	public static boolean checkUpdateNow(boolean beUsingSDCard) {
		boolean isSucc = true;
		// 判断更新开关是否开启
		if (!rexUpdateEnabled) {
			UiRexConfig.loadUiHtmlEntryConf();
			Logger.debug("UIRexCtrl", "syncCheckUpdate", "更新评率为零-没有启用更新机制");
			isSucc = false;
		} else {
			RexProjDao rexProjDao = new RexProjDao();
			RexProj curValidProj = rexProjDao.findValidBySdCard(beUsingSDCard);
			Logger.debug("UIRexCtrl", "downloadUpdateRightNow", "更新评率为零－立即下载更新");
			if (RexDownloader.downloadRexProj(beUsingSDCard, curValidProj)) {
				Logger.debug("UIRexCtrl", "downloadUpdateRightNow", "更新评率为零－立即下载更新， 下载成功");
				if (ResourceFileUtils.unzipResources(beUsingSDCard)) {
					Logger.debug("UIRexCtrl", "downloadUpdateRightNow", "更新评率为零－解压");
					
				} else {
					resetResources(beUsingSDCard);
					isSucc = false;
				}
			}

			// Reloaded whether or not anything was downloaded, so entries reflect the project
			// currently on disk.
			UiRexConfig.loadUiHtmlEntryConf();
		}
		return isSucc;
	}

	/** 
	 *	进行新来一次的初始化，包含数据库清理
	 */
	public static void resetResources(boolean beUsingSDCard) {
		Logger.debug("UIRexCtrl", "checkInitialized", "资源重置开始");
		clearRexData(beUsingSDCard);
		if (!initializeHtml(beUsingSDCard)) {
			clearRexData(beUsingSDCard);
		}
		Logger.debug("UIRexCtrl", "checkInitialized", "资源重置结束");
	}
	
	public static boolean hasPendingProject(boolean beUsingSDCard) {
		RexProjDao rexProjDao = new RexProjDao();
		return rexProjDao.findPendingRexProj() != null;
	}

	/**
	 * uiRexCtrlListener is called after the unzip whatever its result, and it must be non-null.
	 */
	public static void updateResourcesAsync(final boolean beUsingSDCard, final Callback<String> uiRexCtrlListener) {
				new Thread(new Runnable(){
					public void run(){
						ResourceFileUtils.unzipResources(beUsingSDCard);
						uiRexCtrlListener.callback("");
					}
				
		}).start();
		
	}

	// 上次更新时间晚于当前时间，或距今已超过更新频率（小时）时需要下载
	private static boolean isUpdateDue(int updateFreq) {
		long rexLastUpdateTime = ChannelStore.getRexLastUpdateTime();
		long currentTime = System.currentTimeMillis();
		Logger.debug("UIRexCtrl", "checkDownload", "检查下载－上次更新时间：" + rexLastUpdateTime + ",当前更新频率：" + updateFreq + "(小时), " + "当前系统时间：" + currentTime);
		// Multiplying by a long constant widens updateFreq, so large hour counts do not overflow
		// int. Example: frequency 24 and last update 25 hours ago gives 90,000,000 > 86,400,000,
		// so an update is due. A clock set back gives a negative difference, which is also due.
		// With frequency 0, any positive elapsed time is due.
		return (currentTime - rexLastUpdateTime < 0L) || 
				(currentTime - rexLastUpdateTime > updateFreq * MILLIS_PER_HOUR);

	}

	/**
	 * Does nothing when updates are disabled. When an update is due, the download runs on a new
	 * thread and is passed the current valid project and the frequency.
	 */
	public static void downloadIfDue(final int updateFreq, final boolean beUsingSDCard) {
		if (rexUpdateEnabled) {
			Logger.debug("UIRexCtrl", "checkDownload", "检查下载－开始执行");
			if (isUpdateDue(updateFreq)) {
				Logger.debug("UIRexCtrl", "checkDownload", "更新频率满足下载条件");
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						RexProjDao projDao = DaoFactory.getRexProjDao();
						RexProj currValidProj = projDao.findValidBySdCard(beUsingSDCard);
						if(currValidProj==null){
							
							Logger.error("UIRexCtrl", "checkDownload", "SDK INNER API call error", 
									"当前不存在有效项目资源，资源模块代码逻辑有问题，请开发review排查");
							
						}else{
							boolean isDownloadSucc = RexDownloader.downloadRexProj(beUsingSDCard, currValidProj, updateFreq);
								if (isDownloadSucc) {
									Logger.debug("UIRexCtrl", "checkDownload", "检查下载－下载成功, 检查对应的有效资源项目："+( currValidProj!=null?currValidProj.getLabel():""));
								}
		
						}
					}
				}).start();
			} else {
				Logger.debug("UIRexCtrl", "checkDownload", "检查下载－更新频率未满足下载更新条件");
			}
		}
	}

	public static String getH5EntryPath(String h5EntryKey) {
		return UiRexConfig.getClientApiUrl(h5EntryKey);
	}

	/**
	 * An entry is available only when its configured path is neither null nor empty.
	 */
	public static boolean isH5EntryAvailable(String h5EntryKey) {
		String configUrl = getH5EntryPath(h5EntryKey);
		return StringUtil.isNotEmpty(configUrl);
	}

	public static void clearRexData(boolean beUsingSDCard) {
		Logger.trace("UIRexCtrl", "clearRexData", "enter", "");
		Logger.debug("UIRexCtrl", "clearRexData", "清理资源数据库-清理条件，sd卡是否可用＝" + beUsingSDCard);
		RexProjDao projDao = DaoFactory.getRexProjDao();
		RexNodeDao nodeDao = DaoFactory.getRexNodeDao();
		RexFileDao fileDao = DaoFactory.getRexFileDao();
		RexNodeTaskDao taskDao = DaoFactory.getRexNodeTaskDao();
		// Deletes the project root for the chosen location. The deleteAll calls below take no
		// location argument, so they remove the records for both locations.
		FileUtil.delete(UiRexConfig.getRexProjRootPath(beUsingSDCard));
		projDao.deleteAll();
		nodeDao.deleteAll();
		fileDao.deleteAll();
		taskDao.deleteAll();
		Logger.trace("UIRexCtrl", "clearRexData", "cost", "");
	}

	// 比较资源项目文件夹大小与上次记录的大小，校验资源完整性
	private static boolean checkIntegrityBySize(RexProj rexProj) {
		long rexProjDirSize = FileUtil.getDirSize(UiRexConfig.getRexProjPath(rexProj.getRexProjNbr(), rexProj.isUsingSd()));
		if (!ChannelStore.hasRexProjDirSize()) {
			
			
			ChannelStore.setRexProjDirSize(rexProjDirSize);
		} else {
			long lastRexProjFileSize = ChannelStore.getRexProjDirSize();
			Logger.debug("UIRexCtrl", "rexProjIntegrityCheckByFileSize", "资源完整性校验，资源项目文件夹大小比较: old=" + lastRexProjFileSize + ", new =" + rexProjDirSize);
			if ((rexProjDirSize != lastRexProjFileSize) && (lastRexProjFileSize != 0L)) {
				Logger.debug("UIRexCtrl", "rexProjIntegrityCheckByFileSize", "资源完整性校验，资源项目文件夹大小不一致: old=" + lastRexProjFileSize + ", new =" + rexProjDirSize);
				Logger.error("UIRexCtrl", "rexProjIntegrityCheckByFileSize", "resource manager error", "资源完整性校验，资源项目文件夹大小不一致: old=" + lastRexProjFileSize + ", new =" + rexProjDirSize);
				return false;
			}
		}
		return true;
	}

	// 比较数据库记录的修改时间与文件实际修改时间
	@Deprecated
	private static boolean checkIntegrityByModTime(RexProj rexProj) {
		RexNodeDao rexNodeDao = DaoFactory.getRexNodeDao();
		RexFileDao rexFileDao = DaoFactory.getRexFileDao();
		ArrayList<RexNode> nodeList = rexNodeDao.findByRexProj(rexProj);
		ArrayList<RexFile> rexFileList = new ArrayList<>();
		int i = 0;
		for (int len = nodeList.size(); i < len; i++) {
			RexNode rexNode = nodeList.get(i);
			rexFileList.addAll(rexFileDao.getFiles(rexNode));
		}

		long rexProjDirSize = FileUtil.getDirSize(UiRexConfig.getRexProjPath(rexProj.getRexProjNbr(), false));
		Logger.info("UIRexCtrl", "rexProjIntegrityCheck", "完整性校验时资源项目文件大小＝" + rexProjDirSize);

		boolean integrityCheckSucc = true;
		Iterator<RexFile> iterator = rexFileList.iterator();
		while (iterator.hasNext()) {
			RexFile rexFile = iterator.next();
			long dbLastModified = rexFile.getLastModified();
			long fileLastModified = FileUtil.getLastModified(rexFile.getPath());
			if (fileLastModified == dbLastModified) {
				continue;
			}
			if (GlobalVars.isDevMode) {
				AppUtils.showToast("开发提示：完整性校验失败，请保留日志");
			}
			Logger.debug("UIRexCtrl", "rexProjIntegrityCheck", "资源完整性校验，" 
					+ "数据库记录的时间与文件修改时间不一致: path" 
					+ rexFile.getPath() + ", 文件名=" + rexFile.getName() 
					+ ",修改时间:"	+ dbLastModified + "(数据库) vs " + fileLastModified + "(文件)");
			integrityCheckSucc = false;
			break;
		}
		return integrityCheckSucc;
	}

	// 将asset中的初始资源项目拷贝到目标目录，并保存资源项目、节点及文件的数据库记录
	protected static boolean initializeHtml(boolean beUsingSDCard) {
		Logger.trace("UIRexCtrl", "initializeHtml", "enter", "");
		
		RexProj initialRexProj = UiRexConfig.loadAssetRexProj();
		// Stored before copying starts, so it is recorded even when the copy later fails.
		ChannelStore.setRexPackTime(initialRexProj.getVersion());
		String initialRexProjNbr = initialRexProj.getRexProjNbr();
		String assetProjFolderName = UiRexConfig.getRelativeRexProjPath(initialRexProjNbr);
		String dstRexProjAbsPath = UiRexConfig.getRexProjPath(initialRexProjNbr, beUsingSDCard);
		Logger.debug("UIRexCtrl", "initializeHtml", "检查初始化－执行初始化，拷贝文件，资源项目asset目录源路径：" + assetProjFolderName + "，目的路径：" + dstRexProjAbsPath);
		boolean isCopySucc = false;
		long startTime = System.currentTimeMillis();
		long endTime = System.currentTimeMillis();
		ArrayList<RexNode> rexNodeList = initialRexProj.getRexNodeList();
		// Maps each node number to the files copied for that node; copyAssets fills it through the
		// callback, and the database pass reads it later.
		HashMap<String, ArrayList<File>> nodeNbrFileMap = new HashMap<>(4);
		int len = rexNodeList.size();
		for (int i = 0; i < len; i++) {
			RexNode rexNode = rexNodeList.get(i);
			String rexNodeNbr = rexNode.getRexNodeNbr();
			String assetNodeFolderName = assetProjFolderName + File.separator + rexNodeNbr;
			String dstRexNodeAbsPath = dstRexProjAbsPath + File.separator + rexNodeNbr;
			final ArrayList<File> fileList = new ArrayList<>();
			isCopySucc = FileDirUtil.copyAssets(GlobalVars.appContext.getAssets(), assetNodeFolderName, dstRexNodeAbsPath, new ItemCallback<File>(){
				@Override
				public void accept(File file)
					{
						fileList.add(file);
					}
					});
			nodeNbrFileMap.put(rexNodeNbr, fileList);
			// Stops at the first failing node, and the false result skips every database write.
			if (!isCopySucc) {
				Logger.debug("UIRexCtrl", "initializeHtml", "检查初始化－执行初始化失败，文件操作异常");
				break;
			}
		}
		endTime = System.currentTimeMillis();
		Logger.debug("UIRexCtrl", "initializeHtml", "检查初始化－执行初始化，拷贝文件耗时=" + (endTime - startTime) / 1000.0F + "s");
		if (isCopySucc) {
			Logger.debug("UIRexCtrl", "initializeHtml", "检查初始化－执行初始化成功，保存资源项目及资源节点数据库记录");
			HashMap<String, Long> nodeNbrIdMap = new HashMap<>(4);
			RexProjDao rexProjDao = DaoFactory.getRexProjDao();
			startTime = System.currentTimeMillis();
			Logger.debug("UIRexCtrl", "initializeHtml", "检查初始化－执行初始化成功，保存数据库记录， 资源项目绝对路径：" + dstRexProjAbsPath);
			initialRexProj.setUsingSd(beUsingSDCard);
			initialRexProj.setValid(true);
			initialRexProj.setState(1);
			initialRexProj.setLastModified(FileUtil.getLastModified(dstRexProjAbsPath));
			// The project row is saved first; each node row then takes initialRexProj.getId() as
			// its project id.
			rexProjDao.saveRexProj(initialRexProj);
			Iterator<RexNode> nodeIterator = rexNodeList.iterator();
			RexNodeDao rexNodeDao = DaoFactory.getRexNodeDao();
			while (nodeIterator.hasNext()) {
				RexNode n = nodeIterator.next();
				n.setProjId(initialRexProj.getId());
				n.setValid(true);
				n.setLastModified(FileUtil.getLastModified(dstRexProjAbsPath + File.separator + n.getRexNodeNbr()));
				long rexNodeId = rexNodeDao.insert(n);
				// An insert result of -1 ends initialization; the project row and any nodes
				// already inserted stay until a caller clears them.
				if (rexNodeId == -1L) {
					Logger.trace("UIRexCtrl", "initializeHtml", "cost", "保存失败");
					return false;
				}
				nodeNbrIdMap.put(n.getRexNodeNbr(), rexNodeId);
			}
			// File rows are written per node number, so duplicate node numbers keep only the last
			// copied file list and the last inserted node id.
			Iterator<String> keyIterator = nodeNbrIdMap.keySet().iterator();
			RexFileDao rexFileDao = DaoFactory.getRexFileDao();
			while (keyIterator.hasNext()) {
				String rexNodeNbr = keyIterator.next();
				long rexNodeId = nodeNbrIdMap.get(rexNodeNbr);
				Iterator<File> fileIterator = nodeNbrFileMap.get(rexNodeNbr).iterator();
				ArrayList<RexFile> rexFileList = new ArrayList<>();
				while (fileIterator.hasNext()) {
					File file = fileIterator.next();
					RexFile rexFile = new RexFile();
					rexFile.setLastModified(file.lastModified());
					rexFile.setPath(file.getAbsolutePath());
					rexFile.setValid(true);
					rexFile.setNodeId(rexNodeId);
					rexFile.setName(file.getName());
					rexFileList.add(rexFile);
				}
				rexFileDao.insertAll(rexFileList);
			}
			endTime = System.currentTimeMillis();
			long rexProjDirSize = FileUtil.getDirSize(dstRexProjAbsPath);
			Logger.info("UIRexCtrl", "initializeHtml", "检查初始化－执行初始化后的资源项目文件大小＝" + rexProjDirSize);
			// This size becomes the baseline that checkIntegrityBySize compares against on later
			// starts.
			ChannelStore.setRexProjDirSize(rexProjDirSize);
			Logger.debug("UIRexCtrl", "initializeHtml", "检查初始化－执行初始化成功，保存数据库耗时＝" + (endTime - startTime) / 1000.0F + "s");
			Logger.trace("UIRexCtrl", "initializeHtml", "cost", "");
			return true;
		}
		Logger.trace("UIRexCtrl", "initializeHtml", "cost", "拷贝失败");
		return false;
	}

	/**
	 * A null object changes nothing, and only keys that are present change a value; optBoolean
	 * falls back to true when a present value cannot be read as a boolean.
	 */
	public static void applyJsonConfig(JSONObject jsonConfig) {
		if (jsonConfig != null) {
			if (jsonConfig.has("rexInitEnable")) {
				rexInitEnabled = jsonConfig.optBoolean("rexInitEnable", true);
			}
			if (jsonConfig.has("rexUpdateEnable")) {
				rexUpdateEnabled = jsonConfig.optBoolean("rexUpdateEnable", true);
			}			
			if (jsonConfig.has("initRexConfigOption")) {
				GlobalVars.initRexConfigOption = jsonConfig.optString("initRexConfigOption", "");
			}
		}
	}
}
