/*
 * Holds one static listener per kind of SDK result and delivers each result on the main thread.
 * Init, login, pay, user-center and business listeners are read and cleared before delivery, so
 * each one receives a single result, and a listener set inside the callback is kept for the next
 * result. Logout, float-button, friend-list, VIP and VIP-info listeners stay until they are
 * replaced. All state is guarded by the class lock, and the float-open flag is also reset here
 * when the float UI closes.
 */
package cn.uc.gamesdk.common;

import android.os.Looper;

import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.UCFriendList;
import cn.uc.gamesdk.info.VipInfo;

import java.util.HashMap;

/**
 * 游戏回调的分发：每类一个侦听器，回调都在主线程执行。
 * 界面类（登录、充值、个人中心、业务）的侦听器只收一次结果，回调前即清除，游戏可在回调中设置新的侦听器。
 */
public class CallbackDispatcher {

	private static UCCallbackListener<String> initListener;
	private static UCCallbackListener<String> loginListener;
	private static UCCallbackListener<OrderInfo> payListener;
	private static UCCallbackListener<String> userCenterListener;
	/**
	 * Keyed by business name. A second registration under the same name replaces the first, and
	 * notifyBusiness removes the entry when it delivers.
	 */
	private static HashMap<String, UCCallbackListener<String>> businessListeners = new HashMap<String, UCCallbackListener<String>>();
	private static UCCallbackListener<String> logoutListener;
	private static UCCallbackListener<String> floatButtonListener;
	private static UCCallbackListener<UCFriendList> friendListListener;
	private static UCCallbackListener<Boolean> isVipListener;
	private static UCCallbackListener<VipInfo> vipInfoListener;
	private static IGameUserLogin gameUserLogin;
	/**
	 * Set through setFloatOpened and cleared by notifyEvent on SDK_CLOSE.
	 */
	private static boolean floatOpened = false;
	private static boolean userCenterParam = false;

	public static synchronized void setInitListener(UCCallbackListener<String> listener) {
		initListener = listener;
	}

	public static synchronized void setLoginListener(UCCallbackListener<String> listener) {
		loginListener = listener;
	}

	public static synchronized void setPayListener(UCCallbackListener<OrderInfo> listener) {
		payListener = listener;
	}

	public static synchronized void setUserCenterListener(UCCallbackListener<String> listener) {
		userCenterListener = listener;
	}

	public static synchronized void setBusinessListener(String business, UCCallbackListener<String> listener) {
		businessListeners.put(business, listener);
	}

	public static synchronized void setLogoutListener(UCCallbackListener<String> listener) {
		logoutListener = listener;
	}

	public static synchronized void setFloatButtonListener(UCCallbackListener<String> listener) {
		floatButtonListener = listener;
	}

	public static synchronized void setFriendListListener(UCCallbackListener<UCFriendList> listener) {
		friendListListener = listener;
	}

	public static synchronized void setIsVipListener(UCCallbackListener<Boolean> listener) {
		isVipListener = listener;
	}

	public static synchronized void setVipInfoListener(UCCallbackListener<VipInfo> listener) {
		vipInfoListener = listener;
	}

	public static synchronized void setGameUserLogin(IGameUserLogin login) {
		gameUserLogin = login;
	}

	public static synchronized IGameUserLogin getGameUserLogin() {
		return gameUserLogin;
	}

	public static synchronized void setFloatOpened(boolean opened) {
		floatOpened = opened;
	}

	public static synchronized boolean isFloatOpened() {
		return floatOpened;
	}

	/** 游戏是否在等待登录界面的结果 */
	public static synchronized boolean isLoginWaiting() {
		// Stays true from setLoginListener until notifyLogin takes the listener.
		return loginListener != null;
	}

	/** 游戏是否在等待充值界面的结果 */
	public static synchronized boolean isPayWaiting() {
		return payListener != null;
	}

	public static synchronized void setUserCenterParam(boolean param) {
		userCenterParam = param;
	}

	public static synchronized void notifyInit(int code, String msg) {
		// The listener is read and then cleared before delivery. If the callback sets a new init
		// listener, that new one survives for the next result.
		UCCallbackListener<String> listener = initListener;
		initListener = null;
		deliver(listener, code, msg);
	}

	public static synchronized void notifyLogin(int code, String sid) {
		UCCallbackListener<String> listener = loginListener;
		loginListener = null;
		deliver(listener, code, sid);
	}

	public static void notifyLoginExit(int code, String msg) {
		// Leaving the login screen ends the same one-shot wait as a result does, so it also
		// consumes the login listener.
		notifyLogin(code, msg);
	}

	public static synchronized void notifyPay(int code, OrderInfo order) {
		UCCallbackListener<OrderInfo> listener = payListener;
		payListener = null;
		deliver(listener, code, order);
	}

	public static void notifyPayExit(int code, OrderInfo order) {
		// Leaving the pay screen consumes the pay listener just as a pay result would.
		notifyPay(code, order);
	}

	public static synchronized void notifyUserCenter(int code, String msg) {
		UCCallbackListener<String> listener = userCenterListener;
		userCenterListener = null;
		deliver(listener, code, msg);
	}

	public static void notifyUserCenterExit(int code, String msg) {
		notifyUserCenter(code, msg);
		// The same code and message go to two places: the user-center listener and any business
		// listener registered under "userCenter".
		notifyBusiness("userCenter", code, msg);
	}

	/** 个人中心页面（底部菜单条）的操作结果 */
	public static void notifyResult(int code, String msg) {
		notifyUserCenter(code, msg);
	}

	public static synchronized void notifyBusiness(String business, int code, String msg) {
		// remove both takes the entry and clears it. An unknown business, or a null listener
		// stored for it, yields null, and deliver ignores null.
		deliver(businessListeners.remove(business), code, msg);
	}

	public static void notifyExit(String business, int code, String msg) {
		notifyBusiness(business, code, msg);
	}

	public static synchronized void notifyLogout(int code, String msg) {
		// This listener is not cleared, so every logout is reported to the same listener.
		deliver(logoutListener, code, msg);
	}

	/** 悬浮按钮事件：SDK_OPEN / SDK_CLOSE */
	public static synchronized void notifyEvent(int code, String msg) {
		// SDK_CLOSE means the UI that the float menu opened is gone, so isFloatOpened turns false
		// before the listener runs. SDK_OPEN leaves the flag as it was set through setFloatOpened.
		if (code == UCGameSDKStatusCode.SDK_CLOSE) {
			floatOpened = false; // 悬浮菜单打开的界面已关闭
		}
		deliver(floatButtonListener, code, msg);
	}

	public static synchronized void notifyFriendList(int code, UCFriendList friendList) {
		deliver(friendListListener, code, friendList);
	}

	public static synchronized void notifyIsVip(int code, boolean isVip) {
		// Boxed so the generic deliver can carry it.
		deliver(isVipListener, code, Boolean.valueOf(isVip));
	}

	public static synchronized void notifyVipInfo(int code, VipInfo vipInfo) {
		deliver(vipInfoListener, code, vipInfo);
	}

	/**
	 * 界面关闭后调用。关闭界面的侦听器在收到结果时已清除；
	 * 游戏为其它界面设置的侦听器（例如在回调中再次登录、充值）保留
	 */
	public static synchronized void clearCallbacks() {
	}

	private static <T> void deliver(final UCCallbackListener<T> listener, final int code, final T data) {
		// With no listener registered, the result is dropped.
		if (listener == null) {
			return;
		}
		Runnable task = new Runnable() {
			@Override
			public void run() {
				listener.callback(code, data);
			}
		};
		// On the main thread the callback runs at once, still inside the caller's class lock;
		// because that lock is reentrant, the callback may call the setters. From any other thread
		// the callback is posted to GlobalVars.mainHandler and runs after the lock is released.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			GlobalVars.mainHandler.post(task);
		}
	}
}
