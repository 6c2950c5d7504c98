/*
 * Downloads a URL to a file on the calling thread and reports through the handler: one total-size
 * message, a progress message after every chunk, then finished or failed. It returns true only
 * once the file is fully written and closed.
 */
package cn.uc.gamesdk.util.net;

import android.os.Handler;
import android.os.Message;

import cn.uc.gamesdk.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包到文件，进度通过handler通知：0 总大小(arg1)，2 已下载大小(arg1)，3 完成，6 失败
 */
public class ApkDownloader {

	public static final int MSG_TOTAL_SIZE = 0;
	public static final int MSG_PROGRESS = 2;
	public static final int MSG_FINISHED = 3;
	public static final int MSG_FAILED = 6;

	public boolean download(String url, String path, Handler handler) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// This is -1 when the server sends no length, and it is passed on unchanged.
			int total = conn.getContentLength();
			handler.sendMessage(Message.obtain(handler, MSG_TOTAL_SIZE, total, 0));
			in = conn.getInputStream();
			File file = new File(path);
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int done = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				// arg1 is the running total; e.g. reads of 8192, 8192 and 3616 bytes send 8192,
				// 16384 and 20000.
				handler.sendMessage(Message.obtain(handler, MSG_PROGRESS, done, 0));
			}
			out.close();
			// Closing here lets a failed close end in the failure path; clearing out stops finally
			// from closing it again.
			out = null;
			handler.sendEmptyMessage(MSG_FINISHED);
			return true;
		} catch (IOException e) {
			handler.sendEmptyMessage(MSG_FAILED);
			return false;
		} finally {
			IoUtils.closeQuietly(in);
			IoUtils.closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
