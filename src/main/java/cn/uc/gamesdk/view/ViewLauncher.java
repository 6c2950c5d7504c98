/*
 * Starts SdkWebActivity from the application context, either as a web page for a business name or
 * as a native page taken from CommonService's current source-page info.
 */
package cn.uc.gamesdk.view;

import android.content.Intent;

import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.service.CommonService;

import org.json.JSONObject;

/**
 * 打开SDK界面
 */
public class ViewLauncher {

	/** 打开业务的界面；从SDK界面内再次打开时由onNewIntent接收 */
	public static void launch(String business) {
		Intent intent = newIntent(SdkWebActivity.ACTIVITY_WORK_TYPE_WEBVIEW);
		intent.putExtra("h5EntryKey", business);
		intent.putExtra("uiBusiness", business);
		GlobalVars.appContext.startActivity(intent);
	}

	/**
	 * 返回游戏前，若当前界面来自一个原生页面，则回到该页面
	 *
	 * @return 是否已处理
	 */
	public static boolean handleBack() {
		JSONObject source = CommonService.currentNativeSourcePageInfo;
		if (source == null || !source.has("nativePageId")) {
			return false;
		}
		Intent intent = newIntent(SdkWebActivity.ACTIVITY_WORK_TYPE_NATIVE_UI);
		// optInt yields 0 if the value is not a number.
		intent.putExtra("nativePageId", source.optInt("nativePageId"));
		GlobalVars.appContext.startActivity(intent);
		return true;
	}

	private static Intent newIntent(int workType) {
		Intent intent = new Intent(GlobalVars.appContext, SdkWebActivity.class);
		intent.putExtra(SdkWebActivity.ACTIVITY_WORK_TYPE, workType);
		// NEW_TASK is required when starting from a non-activity context; SINGLE_TOP sends the
		// intent through onNewIntent to an instance already on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}
}
