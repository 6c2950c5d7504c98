/*
 * Creates the SDK's root folder in the app's private files directory, reports whether external
 * storage is mounted, and copies assets to disk. copyAssets walks an asset tree depth first,
 * creating folders as it goes and calling the callback once per file written.
 */
package cn.uc.gamesdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * SDK目录：应用私有目录、SD卡目录，及assets的拷贝
 */
public class FileDirUtil {

	private static final String DIR_ROOT = "ucgamesdk";

	/** 创建SDK在应用私有目录下的根目录 */
	public static void init(Context ctx) {
		new File(ctx.getFilesDir(), DIR_ROOT).mkdirs();
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** @return SD卡根目录，不可用时为空串 */
	public static String getSdCardRootPath() {
		if (!isSdCardAvailable()) {
			return "";
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 把assets下的文件或目录拷贝到目标路径，每拷贝一个文件回调一次
	 *
	 * @return 是否成功；assets中不存在的路径没有可拷贝的内容，视为成功
	 */
	public static boolean copyAssets(AssetManager am, String src, String dst, ItemCallback<File> callback) {
		try {
			String[] children = am.list(src);
			// AssetManager.list gives a folder's children and an empty list for a file, so only a
			// non-empty list means recursion; e.g. "web" holding a.html and img copies web/a.html,
			// then walks web/img.
			if (children != null && children.length > 0) {
				new File(dst).mkdirs();
				for (String child : children) {
					// Asset paths join with a slash, disk paths with the platform separator; the
					// first failing child stops the walk, and files already copied stay.
					if (!copyAssets(am, src + "/" + child, dst + File.separator + child, callback)) {
						return false;
					}
				}
				return true;
			}
			InputStream in;
			try {
				in = am.open(src);
			} catch (FileNotFoundException e) {
				return true;
			}
			File file = new File(dst);
			try {
				IoUtils.copyToFile(in, file);
			} finally {
				IoUtils.closeQuietly(in);
			}
			callback.accept(file);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
