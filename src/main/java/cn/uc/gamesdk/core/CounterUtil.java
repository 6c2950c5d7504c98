/*
 * Keeps per-service counts for menu bubbles and menu flags in ChannelStore, and refreshes the
 * counts from the server. startUpdates stores the service config and runs one update through
 * TaskExecutor. Each update posts service by service, saves the counts that succeed and broadcasts
 * ACTION_BUBBLE_UPDATE. When the configured frequency is positive, it then schedules the next run
 * on the main handler, which hands the work back to TaskExecutor.
 */
package cn.uc.gamesdk.core;

import android.content.Intent;

import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.common.SdkConstants;
import cn.uc.gamesdk.common.TaskExecutor;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.model.config.ServiceConfigParams;
import cn.uc.gamesdk.store.ChannelStore;
import cn.uc.gamesdk.util.net.HttpUtil;

import org.json.JSONObject;

/**
 * 菜单各业务的数目（气泡）与菜单标记；按服务配置定时向SDK Server更新数目
 */
public class CounterUtil {

	private static final String TAG = "CounterUtil";
	private static final String MENU_TYPE = "menu";
	private static final long MILLIS_PER_MINUTE = 60000L;

	/**
	 * Set by startUpdates and read by updateCounts, so startUpdates must come first.
	 */
	private static ServiceConfigParams serviceConfig;

	private static final Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			updateCounts();
		}
	};

	private static final Runnable scheduleTask = new Runnable() {
		@Override
		public void run() {
			TaskExecutor.execute(updateTask);
		}
	};

	public static int getCount(String menuType, String service) {
		// Keys are menuType_service, so getCount("menu", "msg") reads what updateCounts stored for
		// service msg.
		return ChannelStore.getCount(menuType + "_" + service);
	}

	/** 记录菜单是否在显示 */
	public static void record(String menuType, boolean showing) {
		ChannelStore.setFlag("record_" + menuType, showing);
	}

	/** 设置菜单的新内容标记 */
	public static void setNewFlag(String menuType, boolean isNew) {
		ChannelStore.setFlag("new_" + menuType, isNew);
	}

	/** 初始化时更新一次数目，之后每 updateFreq 分钟更新一次 */
	public static void startUpdates(ServiceConfigParams params) {
		serviceConfig = params;
		// Cancels a timer left over from an earlier start, so only the new config drives updates.
		GlobalVars.mainHandler.removeCallbacks(scheduleTask);
		TaskExecutor.execute(updateTask);
	}

	/**
	 * Synchronized so that runs from the timer and from startUpdates do not overlap.
	 */
	private static synchronized void updateCounts() {
		ServiceConfigParams params = serviceConfig;
		if (params.getServices() != null) {
			for (String service : params.getServices()) {
				try {
					JSONObject body = new JSONObject();
					body.put("service", service);
					JSONObject answer = HttpUtil.postService("count", body);
					// Only code 0 stores a count; a failed service keeps its previous stored count
					// and the loop moves on.
					if (answer.optInt("code", -1) == 0) {
						ChannelStore.setCount(MENU_TYPE + "_" + service, answer.getJSONObject("data").optInt("count", 0));
					}
				} catch (Exception e) {
					Logger.error(TAG, "updateCounts", "更新数目失败：" + service, e);
				}
			}
			// Sent once per run, after all services, whatever their outcome.
			GlobalVars.appContext.sendBroadcast(new Intent(SdkConstants.ACTION_BUBBLE_UPDATE));
		}
		if (params.getUpdateFreq() > 0) {
			GlobalVars.mainHandler.removeCallbacks(scheduleTask); // 只留一条定时更新
			// Frequency is in minutes: 5 gives a delay of 300000 ms.
			GlobalVars.mainHandler.postDelayed(scheduleTask, params.getUpdateFreq() * MILLIS_PER_MINUTE);
		}
	}
}
