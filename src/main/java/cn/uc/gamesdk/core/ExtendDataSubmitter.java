/*
 * Sends one type/data pair to the server's ext service on the shared pool and only logs the
 * outcome. The caller gets no result back.
 */
package cn.uc.gamesdk.core;

import cn.uc.gamesdk.common.TaskExecutor;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.util.net.HttpUtil;

import org.json.JSONObject;

/**
 * 向SDK Server提交扩展数据（如分区信息）
 */
public class ExtendDataSubmitter {

	private static final String TAG = "ExtendDataSubmitter";

	public static void submit(final String type, final JSONObject data) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject body = new JSONObject();
					body.put("type", type);
					body.put("data", data);
					JSONObject answer = HttpUtil.postService("ext", body);
					// A missing code defaults to -1 and counts as failure; only 0 counts as
					// success.
					if (answer.optInt("code", -1) == 0) {
						Logger.debug(TAG, "submit", "提交扩展数据成功：" + type);
					} else {
						Logger.error(TAG, "submit", "提交扩展数据失败：" + answer.optString("msg"));
					}
				} catch (Exception e) {
					// Network and JSON errors end up here and are logged, not rethrown.
					Logger.error(TAG, "submit", "提交扩展数据失败：" + type, e);
				}
			}
		});
	}
}
