/*
 * Sends JSON bodies by POST and parses JSON replies; postService adds the session id, finds the
 * URL by key and guarantees a data object.
 */
package cn.uc.gamesdk.util.net;

import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.config.UrlConfig;
import cn.uc.gamesdk.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与SDK Server的通信：POST JSON，应答为 {code, msg, data}
 */
public class HttpUtil {

	/**
	 * Used for both connect and read: 15000 ms, i.e. 15 seconds each.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * @return SDK Server的应答
	 * @throws IOException 网络异常或应答不是JSON
	 */
	public static JSONObject post(String url, JSONObject body) throws IOException {
		if (url == null) {
			throw new IOException("服务地址为空");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = null;
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			// UTF-8 bytes, to match the charset declared in Content-Type.
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			in = conn.getInputStream();
			return new JSONObject(IoUtils.readString(in));
		} catch (JSONException e) {
			// Parse errors are rethrown as IOException, so callers handle one exception type.
			throw new IOException("应答格式错误", e);
		} finally {
			IoUtils.closeQuietly(in);
			conn.disconnect();
		}
	}

	/**
	 * 以当前会话id（sid）POST到初始化下发的服务地址
	 *
	 * @return SDK Server的应答，总带有data
	 * @throws IOException 网络异常
	 */
	public static JSONObject postService(String urlKey, JSONObject body) throws IOException {
		try {
			// Adds sid to the caller's own body object, e.g. {service: x} becomes {service: x,
			// sid: ...}.
			body.put("sid", GlobalVars.sessionId);
			JSONObject answer = post(UrlConfig.getUrl(urlKey), body);
			// A reply without a data object gets an empty one, so callers can call
			// getJSONObject("data") on any code.
			if (answer.optJSONObject("data") == null) {
				answer.put("data", new JSONObject());
			}
			return answer;
		} catch (JSONException e) {
			throw new IOException("请求参数错误", e);
		}
	}
}
