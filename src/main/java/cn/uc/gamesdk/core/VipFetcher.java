/*
 * Queries the server's vip service as a TaskExecutor task and reports either the isVip flag or a
 * VipInfo through CallbackDispatcher. Both paths share queryVip, which returns the reply's data on
 * code 0 and null on a nonzero code or an exception, so any failure maps to VIP_FAIL or
 * VIPINFO_FAIL.
 */
package cn.uc.gamesdk.core;

import android.content.Context;

import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.common.CallbackDispatcher;
import cn.uc.gamesdk.common.TaskExecutor;
import cn.uc.gamesdk.info.VipInfo;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.util.net.HttpUtil;

import org.json.JSONObject;

/**
 * 查询UC平台的VIP状态与VIP信息
 */
public class VipFetcher {

	private static final String TAG = "VipFetcher";

	public static void fetchIsVip(Context ctx) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				JSONObject data = queryVip();
				if (data == null) {
					CallbackDispatcher.notifyIsVip(UCGameSDKStatusCode.VIP_FAIL, false);
				} else {
					// A reply without isVip counts as not VIP.
					CallbackDispatcher.notifyIsVip(UCGameSDKStatusCode.SUCCESS, data.optBoolean("isVip", false));
				}
			}
		});
	}

	public static void fetchVipInfo(Context ctx) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				JSONObject data = queryVip();
				if (data == null) {
					CallbackDispatcher.notifyVipInfo(UCGameSDKStatusCode.VIPINFO_FAIL, null);
					return;
				}
				VipInfo vipInfo = new VipInfo();
				// A missing grade becomes 0 and a missing validTo an empty string.
				vipInfo.setGrade(data.optInt("grade", 0));
				vipInfo.setValidTo(data.optString("validTo", ""));
				CallbackDispatcher.notifyVipInfo(UCGameSDKStatusCode.SUCCESS, vipInfo);
			}
		});
	}

	/** @return 应答的data，失败时为null */
	private static JSONObject queryVip() {
		try {
			JSONObject answer = HttpUtil.postService("vip", new JSONObject());
			if (answer.optInt("code", -1) == 0) {
				return answer.getJSONObject("data");
			}
			Logger.error(TAG, "queryVip", "查询VIP失败：" + answer.optString("msg"));
		} catch (Exception e) {
			Logger.error(TAG, "queryVip", "查询VIP失败", e);
		}
		return null;
	}
}
