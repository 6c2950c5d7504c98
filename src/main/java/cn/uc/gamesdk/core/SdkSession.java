/*
 * Clears per-screen payment and login state when an SDK screen closes. It keeps paymentInfo while
 * a pay callback is pending and the account title while a login callback is pending.
 */
package cn.uc.gamesdk.core;

import cn.uc.gamesdk.common.CallbackDispatcher;
import cn.uc.gamesdk.common.GlobalVars;

/**
 * SDK界面的会话数据
 */
public class SdkSession {

	/** 界面关闭时清除本次界面的数据；游戏（例如在回调中）为下一个界面给出的数据保留 */
	public static void clear() {
		if (!CallbackDispatcher.isPayWaiting()) {
			GlobalVars.paymentInfo = null;
		}
		GlobalVars.isPaying = false;
		GlobalVars.orderId = "";
		GlobalVars.cpOrderId = "";
		if (!CallbackDispatcher.isLoginWaiting()) {
			GlobalVars.gameAccountTitle = "";
		}
	}
}
