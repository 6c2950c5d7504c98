/*
 * Each log call is filtered by a global level, printed to logcat under one tag, and appended with
 * a timestamp to an in-memory buffer. Once the buffer passes 8192 characters, or whenever flush is
 * called, the buffer is appended to a file under the app's files directory. The writer stays open
 * across flushes until close is called. Every method that touches the buffer or the writer is
 * synchronized on the class.
 */
package cn.uc.gamesdk.log;

import android.util.Log;

import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.common.GlobalVars;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK日志：达到级别的日志输出到logcat，并缓存后写入SDK目录下的日志文件
 */
public class Logger {

	private static final String LOG_TAG = "UCGameSDK";
	private static final String LOG_FILE = "ucgamesdk/log/ucgamesdk.log";
	/**
	 * Counted in characters, not bytes, and checked after each append.
	 */
	private static final int BUFFER_LIMIT = 8192;

	private static UCLogLevel logLevel = UCLogLevel.DEBUG;
	private static final StringBuilder buffer = new StringBuilder();
	private static Writer writer = null;

	public static void setLogLevel(UCLogLevel level) {
		// A null level is ignored and the previous level is kept.
		if (level != null) {
			logLevel = level;
		}
	}

	public static void trace(String tag, String method, String phase, String msg) {
		log(UCLogLevel.DEBUG, tag, method, phase + " " + msg, null);
	}

	public static void debug(String tag, String method, String msg) {
		log(UCLogLevel.DEBUG, tag, method, msg, null);
	}

	public static void info(String tag, String method, String msg) {
		// info logs at DEBUG, because UCLogLevel has no INFO.
		log(UCLogLevel.DEBUG, tag, method, msg, null);
	}

	public static void warn(String tag, String method, String msg) {
		log(UCLogLevel.WARN, tag, method, msg, null);
	}

	public static void warn(String tag, String method, String errorType, String msg) {
		log(UCLogLevel.WARN, tag, method, "[" + errorType + "] " + msg, null);
	}

	public static void error(String tag, String method, String msg) {
		log(UCLogLevel.ERROR, tag, method, msg, null);
	}

	public static void error(String tag, String method, String errorType, String msg) {
		log(UCLogLevel.ERROR, tag, method, "[" + errorType + "] " + msg, null);
	}

	public static void error(String tag, String method, String msg, Throwable e) {
		log(UCLogLevel.ERROR, tag, method, msg, e);
	}

	public static void error(String tag, String method, String errorType, String msg, Throwable e) {
		log(UCLogLevel.ERROR, tag, method, "[" + errorType + "] " + msg, e);
	}

	/** 记录事件及其阶段，并保存事件的时间 */
	public static void logEvent(String event, String phase, String msg) {
		// The time is stored even when the level filters the message out.
		GlobalVars.lastEventTimes.put(event, Long.valueOf(System.currentTimeMillis()));
		log(UCLogLevel.DEBUG, "event", event, phase + " " + msg, null);
	}

	/** 把缓存的日志写入日志文件 */
	public static synchronized void flush() {
		// An empty buffer needs no write. Without an app context there is no files directory, so
		// the buffer is kept and keeps growing until a context exists.
		if (buffer.length() == 0 || GlobalVars.appContext == null) {
			return;
		}
		try {
			if (writer == null) {
				File file = new File(GlobalVars.appContext.getFilesDir(), LOG_FILE);
				file.getParentFile().mkdirs();
				// Opened in append mode, so entries from earlier runs are kept.
				writer = new FileWriter(file, true);
			}
			writer.write(buffer.toString());
			writer.flush();
			// The buffer is cleared only after a successful write, so a failed write retries the
			// same text on the next flush.
			buffer.setLength(0);
		} catch (IOException e) {
			Log.e(LOG_TAG, "写日志文件失败", e);
		}
	}

	/** 关闭日志文件 */
	public static synchronized void close() {
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				Log.e(LOG_TAG, "关闭日志文件失败", e);
			}
			// Set to null so the next flush reopens the file.
			writer = null;
		}
	}

	private static synchronized void log(UCLogLevel level, String tag, String method, String msg, Throwable e) {
		// Ordinals run DEBUG 0, WARN 1, ERROR 2. With the level at WARN, a debug call (0 < 1) is
		// dropped, while warn and error calls pass.
		if (level.ordinal() < logLevel.ordinal()) {
			return;
		}
		String line = tag + "." + method + ": " + msg;
		if (level == UCLogLevel.ERROR) {
			Log.e(LOG_TAG, line, e);
		} else if (level == UCLogLevel.WARN) {
			Log.w(LOG_TAG, line, e);
		} else {
			Log.d(LOG_TAG, line, e);
		}
		buffer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
				.append(' ').append(level).append(' ').append(line);
		if (e != null) {
			// The stack trace is appended to the same entry, right after the message.
			buffer.append(" ").append(Log.getStackTraceString(e));
		}
		buffer.append('\n');
		if (buffer.length() > BUFFER_LIMIT) {
			// flush is also synchronized on the class, and the lock is reentrant, so this call
			// from inside log does not block.
			flush();
		}
	}
}
