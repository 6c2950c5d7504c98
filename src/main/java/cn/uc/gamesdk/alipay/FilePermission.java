/*
 * Runs the system chmod command with the given mode on a path and waits for it to end; an
 * IOException or an interruption is logged, not thrown, so the caller never learns of failure.
 */
package cn.uc.gamesdk.alipay;

import cn.uc.gamesdk.log.Logger;

import java.io.IOException;

/**
 * 修改文件权限，使安装程序能读取应用私有目录下的安装包
 */
public class FilePermission {

	public static void chmod(String mode, String path) {
		try {
			Process process = Runtime.getRuntime().exec(new String[] { "chmod", mode, path });
			process.waitFor();
			process.destroy();
		} catch (IOException e) {
			Logger.error("FilePermission", "chmod", "修改文件权限失败：" + path, e);
		} catch (InterruptedException e) {
			Logger.error("FilePermission", "chmod", "修改文件权限被中断：" + path, e);
		}
	}
}
