/*
 * Runs SDK start-up as a TaskExecutor task: it posts the game ids and channel to the server's
 * /init, applies the returned URLs, service config and update frequency, then prepares UI
 * resources. The result goes to the game through CallbackDispatcher.notifyInit. A failed request
 * or a nonzero code reports INIT_FAIL and stops before any config is applied. Success is reported,
 * and isInitialized set, only from the resourcesReady callback, whether resources are checked
 * first or skipped.
 */
package cn.uc.gamesdk.core;

import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.common.Callback;
import cn.uc.gamesdk.common.CallbackDispatcher;
import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.common.TaskExecutor;
import cn.uc.gamesdk.config.UrlConfig;
import cn.uc.gamesdk.core.web.UiRexController;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.model.config.ServiceConfigParams;
import cn.uc.gamesdk.update.UpdateFreqManager;
import cn.uc.gamesdk.util.net.HttpUtil;

import org.json.JSONObject;

/**
 * SDK初始化：向SDK Server初始化，再准备界面资源，完成后通知游戏
 */
public class SdkInitializer {

	private static final String TAG = "SdkInitializer";

	public static void init() {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				initInBackground();
			}
		});
	}

	private static void initInBackground() {
		// Resource options are set before the request, so the later resource step sees them.
		UiRexController.setOption(GlobalVars.initRexConfigOption);
		JSONObject data;
		try {
			JSONObject body = new JSONObject();
			GameParamInfo gameParams = GlobalVars.gameParams;
			// Without game params, the body carries only channelId.
			if (gameParams != null) {
				body.put("gameId", gameParams.getGameId());
				body.put("cpId", gameParams.getCpId());
				body.put("serverId", gameParams.getServerId());
			}
			body.put("channelId", GlobalVars.channelId);
			JSONObject answer = HttpUtil.post(UrlConfig.getDomain() + "/init", body);
			if (answer.optInt("code", -1) != 0) {
				Logger.error(TAG, "init", "SDK Server初始化失败：" + answer.optString("msg"));
				CallbackDispatcher.notifyInit(UCGameSDKStatusCode.INIT_FAIL, "初始化失败：" + answer.optString("msg"));
				return;
			}
			data = answer.getJSONObject("data");
		} catch (Exception e) {
			Logger.error(TAG, "init", "SDK Server初始化请求失败", e);
			CallbackDispatcher.notifyInit(UCGameSDKStatusCode.INIT_FAIL, "初始化失败，请检查网络");
			return;
		}

		// URLs are applied first, since the count updates started next look up their service URLs.
		UrlConfig.setUrls(data.optJSONObject("urls"));
		CounterUtil.startUpdates(new ServiceConfigParams(data.optString("serviceConfig", "{}")));
		// -1 when the reply has no updateFreq; the value goes both to UpdateFreqManager listeners
		// and to the resource check.
		int updateFreq = data.optInt("updateFreq", -1);
		UpdateFreqManager.setUpdateFreq(updateFreq);

		Callback<String> resourcesReady = new Callback<String>() {
			@Override
			public void callback(String response) {
				GlobalVars.isInitialized = true;
				Logger.logEvent("init", "success", "");
				CallbackDispatcher.notifyInit(UCGameSDKStatusCode.SUCCESS, "初始化成功");
			}
		};
		// With resource init off, the resource database is reset and success is reported at once
		// with an empty response.
		if (UiRexController.rexInitEnabled) {
			UiRexController.checkAndInitResource(UiRexController.isUsingSdCard(), updateFreq, resourcesReady);
		} else {
			UiRexController.resetRexDatabase();
			resourcesReady.callback("");
		}
	}
}
