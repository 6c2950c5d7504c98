/*
 * Small wrappers over java.io.File for existence, folder creation, recursive delete, total size
 * and last-modified time.
 */
package cn.uc.gamesdk.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static boolean createDir(String path) {
		return new File(path).mkdirs();
	}

	/** 删除文件或整个目录 */
	public static boolean delete(String path) {
		return delete(new File(path));
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children go first because File.delete fails on a non-empty folder; their results
				// are ignored, so only the top-level delete decides the return value.
				delete(child);
			}
		}
		return file.delete();
	}

	/** 目录下所有文件的大小之和 */
	public static long getDirSize(String path) {
		return getSize(new File(path));
	}

	private static long getSize(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			// listFiles returns null for a plain file or a path that cannot be listed; a file adds
			// its length, anything else adds 0.
			return file.isFile() ? file.length() : 0L;
		}
		long size = 0L;
		for (File child : children) {
			size += getSize(child);
		}
		return size;
	}

	public static long getLastModified(String path) {
		return new File(path).lastModified();
	}
}
