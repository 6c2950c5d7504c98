/*
 * Checks whether the secure payment plugin package is installed and, if not, takes the user
 * through download and install with dialogs. installIfMissing picks a local file path (kept in
 * apkPath) and a URL, then shows the download prompt. On confirm, startDownload shows a progress
 * dialog and runs downloadApk on a new thread, which hands downloadHandler to ApkDownloader. The
 * handler updates progressDialog from download messages, then either opens the install prompt for
 * apkPath or shows a failure dialog. progressDialog and apkPath are instance state shared between
 * the dialog callbacks and the handler.
 */
package cn.uc.gamesdk.alipay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.uc.gamesdk.config.UrlConfig;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.util.FileDirUtil;
import cn.uc.gamesdk.util.FileUtil;
import cn.uc.gamesdk.util.net.ApkDownloader;

import java.io.File;
import java.util.List;

/**
 * 检查是否安装支付宝安全插件,安装过就返回;没安装过提示下载插件,并安装
 *
 */
public class AliPayInstaller {
	public final static String ALIPAY_PATH = "misc/alipay";
	
	static final String TAG = "MobileSecurePayHelper";
	/**
	 * Created for each download by startDownload and set back to null by dismissProgress, so
	 * messages that arrive after a dismiss skip the progress updates.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Only installIfMissing sets this; the finished-download handler opens the install prompt on
	 * this path, not on the path passed to showDownloadPrompt.
	 */
	private String apkPath = "";
	Context context = null;

	public AliPayInstaller(Context context) {
		this.context = context;
	}

	/**
	 * 检测支付宝安全插件是否已经安装 如果没有安装，则弹出下载安装对话框
	 * 
	 * @return 为true表示已安装，false 表示未安装
	 */
	public boolean installIfMissing() {

		// Returns at once with the installed state; false means a prompt was shown, not that a
		// download or install took place.
		boolean isInstalled = isAlipayInstalled();
		if (!isInstalled) {
			apkPath = resolveApkPath();
			String apkUrl = resolveDownloadUrl();
			Logger.debug(TAG, "detectMobile_sp", "apk url: " + apkUrl);
			// 弹出下载提示
			showDownloadPrompt(context, apkUrl, apkPath);
		}
		return isInstalled;
	}

	private String resolveApkPath() {
		String sdCardRootPath = FileDirUtil.getSdCardRootPath();
		// A null or empty SD card root falls back to the app cache directory; root "/sdcard" gives
		// "/sdcard/ucgamesdk/tmp/aliuc.apk".
		if (sdCardRootPath != null && sdCardRootPath.length() > 0) {
			// 没有文件夹，创建文件夹
			if (!FileUtil.exists(sdCardRootPath + "/ucgamesdk/tmp")) {
				FileUtil.createDir(sdCardRootPath + "/ucgamesdk/tmp");
			}

			return sdCardRootPath + "/ucgamesdk/tmp/aliuc.apk";
		} else {
			// The cache directory belongs to the app alone, which is why showInstallPrompt widens
			// the file's permissions when the SD card is not available.
			File cacheDir = context.getCacheDir();
			return cacheDir.getAbsolutePath() + "/aliuc.apk";
		}
	}

	private String resolveDownloadUrl() {
		String domain = UrlConfig.getDomain();
		return domain != null && domain.length() > 0 ? domain
				+ "/"
				+ ALIPAY_PATH
				: "http://sdk.games.example/"
						+ ALIPAY_PATH;
	}

	/**
	 * 弹出对话框 询问用户是否安装已下载的支付宝安全插件
	 */
	public void showInstallPrompt(Context context, final String cachePath) {

		AlertDialog.Builder installDialog = new AlertDialog.Builder(context);
		installDialog.setIcon(android.R.drawable.ic_dialog_alert);
		installDialog.setTitle("确定安装？");
		installDialog.setMessage("是否安装支付宝安全插件");
		installDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// 安装包不在SD卡上时，先放开文件读权限以便安装程序读取
				if(!FileDirUtil.isSdCardAvailable()){
					// Mode 644 keeps owner read-write and adds read for group and others.
					FilePermission.chmod("644", cachePath);
				}

				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK lets startActivity succeed when the context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// A file URI with the package archive MIME type routes the view intent to the
				// system package installer.
				intent.setDataAndType(Uri.parse("file://" + cachePath),
						"application/vnd.android.package-archive");
				context.startActivity(intent);

				return;
			}
		});
		installDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				return;
			}
		});
		installDialog.show();

	}

	public void showDownloadPrompt(final Context ctx, final String url,
			final String path) {
		AlertDialog.Builder downloadDialog = new AlertDialog.Builder(ctx);
		downloadDialog.setTitle("确定下载?");
		downloadDialog.setMessage("你尚未安装支付宝安全插件,是否下载支付宝安全插件?");
		downloadDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// The download starts only on confirm; cancelling just closes the dialog.
				startDownload(ctx, url, path);
				return;
			}
		});
		downloadDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				return;
			}
		});
		// Logged each time the prompt is shown, before the user decides.
		Logger.logEvent("aliPluginPromptDown", "S", "");
		downloadDialog.show();
	};

	private void showDownloadFailed(Context ctx) {
		AlertDialog.Builder failedDialog = new AlertDialog.Builder(ctx);
		failedDialog.setTitle("下载失败");
		failedDialog.setIcon(android.R.drawable.ic_delete);
		failedDialog.setMessage("下载支付宝安全插件失败");
		failedDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				return;
			}
		});
		failedDialog.show();
	}

	private void startDownload(final Context ctx, final String url,
			final String path) {
		progressDialog = new ProgressDialog(ctx);
		progressDialog.setTitle("下载中");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so the user cannot close the dialog while the worker thread keeps
		// posting progress.
		progressDialog.setCancelable(false);

		Logger.logEvent("aliPluginDownStart", "S", "");

		// The download runs off the calling thread; its results reach the UI only as
		// downloadHandler messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadApk(url, path);
			}
		}).start();
		progressDialog.show();
	}

	/**
	 * Built by the field initializer with the no-argument Handler constructor, so it binds to the
	 * looper of the thread that constructs this object; that thread must have a looper.
	 */
	private Handler downloadHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case ApkDownloader.MSG_TOTAL_SIZE:
					int totalSize = msg.arg1;
					// A total size of zero or less is handled as a failed download.
					if (totalSize > 0) {
						if (progressDialog != null) {
							progressDialog.setMax(totalSize);
						}
					} else {
						// 通知用户下载失败
						dismissProgress();
						showDownloadFailed(context);
					}
					break;
				case ApkDownloader.MSG_PROGRESS:
					int finishedSize = msg.arg1;
					if (progressDialog != null) {
						progressDialog.setProgress(finishedSize);
					}
					break;
				case ApkDownloader.MSG_FINISHED:
					dismissProgress();
					Logger.logEvent("aliPluginDownFinish", "S", "");
					// 下载完成，通知安装
					showInstallPrompt(context, apkPath);
					break;
				case ApkDownloader.MSG_FAILED:
					// 下载失败，结束下载、通知用户下载失败
					dismissProgress();
					showDownloadFailed(context);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/* 检查是否安装支付宝 */
	public boolean isAlipayInstalled() {
		PackageManager manager = context.getPackageManager();
		List<PackageInfo> pkgList = manager.getInstalledPackages(0);
		// Linear scan over every installed package with a case-insensitive match on the package
		// name; the first match returns true.
		for (int i = 0; i < pkgList.size(); i++) {
			PackageInfo pkgInfo = pkgList.get(i);
			if (pkgInfo.packageName.equalsIgnoreCase("com.alipay.android.app")) {
				return true;
			}
		}
		return false;
	}

	public static PackageInfo getArchiveInfo(Context context,
			String archiveFilePath) {
		// Reads metadata from an archive file that need not be installed; PackageManager returns
		// null when the file cannot be parsed.
		PackageInfo apkInfo = context.getPackageManager().getPackageArchiveInfo(
				archiveFilePath, PackageManager.GET_META_DATA);
		return apkInfo;
	}

	/**
	 * 下载插件安装包到指定文件
	 */
	public boolean downloadApk(String strurl, String filename) {
		// Stays false if the downloader throws; the worker thread that calls this ignores the
		// result.
		boolean bRet = false;
		try {
			ApkDownloader conn = new ApkDownloader();
			Logger.debug(TAG, "retrieveApkFromNet", "apk Url addr:" + strurl);
			bRet = conn.download(strurl, filename, downloadHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bRet;
	}

	/**
	 * 关闭等待对话框
	 */
	void dismissProgress() {
		try {
			// The null check and the reset let both the failure and finish paths call this, and
			// repeated calls do nothing.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
