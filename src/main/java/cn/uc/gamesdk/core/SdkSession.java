package cn.uc.gamesdk.core;

import cn.uc.gamesdk.common.GlobalVars;

/**
 * SDK界面的会话数据
 */
public class SdkSession {

	/** 界面关闭时清除本次界面的数据 */
	public static void clear() {
		GlobalVars.paymentInfo = null;
		GlobalVars.isPaying = false;
		GlobalVars.orderId = "";
		GlobalVars.cpOrderId = "";
		GlobalVars.productId = "";
	}
}
