/*
 * Methods here are called by page scripts and return a JSON string {code, msg} built by result.
 * Both login paths post to the ucid URL through loginWith, which on code 0 with data stores the
 * sid, marks the user logged in, notifies the game and closes the screen. pay and logout likewise
 * report through CallbackDispatcher and then finish the hosting Activity on its UI thread. Game
 * account login relies on the IGameUserLogin registered with CallbackDispatcher to turn account
 * and password into a token.
 */
package cn.uc.gamesdk.service;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.common.CallbackDispatcher;
import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.config.UrlConfig;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.util.net.HttpUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK页面调用的接口（JavaScript名称 ucgamesdk）。返回给页面的结果为 {code, msg}
 */
public class CommonService {

	private static final String TAG = "CommonService";

	/** 进入当前界面的原生来源页面信息 */
	public static JSONObject currentNativeSourcePageInfo = null;

	private final Activity activity;

	public CommonService(Activity activity) {
		this.activity = activity;
	}

	/** UC帐号登录 */
	@JavascriptInterface
	public String login(String account, String password) {
		JSONObject body = new JSONObject();
		try {
			body.put("account", account);
			body.put("password", password);
		} catch (JSONException e) {
			return result(UCGameSDKStatusCode.FAIL, e.getMessage());
		}
		return loginWith(body);
	}

	/** 游戏帐号登录：由游戏的IGameUserLogin校验帐号并给出令牌 */
	@JavascriptInterface
	public String loginGameUser(String account, String password) {
		IGameUserLogin gameUserLogin = CallbackDispatcher.getGameUserLogin();
		// No registered IGameUserLogin and a null token both fail with LOGIN_GAME_USER_AUTH_FAIL
		// before any request is made.
		String token = gameUserLogin == null ? null : gameUserLogin.process(account, password);
		if (token == null) {
			return result(UCGameSDKStatusCode.LOGIN_GAME_USER_AUTH_FAIL, "游戏帐号校验失败");
		}
		JSONObject body = new JSONObject();
		try {
			// Only the token is sent to the server; the account and password stay with the game.
			body.put("gameUser", token);
		} catch (JSONException e) {
			return result(UCGameSDKStatusCode.LOGIN_GAME_USER_OTHER_FAIL, e.getMessage());
		}
		return loginWith(body);
	}

	/** 登录页面上显示的游戏帐号名称 */
	@JavascriptInterface
	public String getGameAccountTitle() {
		return GlobalVars.gameAccountTitle;
	}

	/** 按支付方式充值 */
	@JavascriptInterface
	public String pay(int payWay) {
		PaymentInfo paymentInfo = GlobalVars.paymentInfo;
		JSONObject answer;
		try {
			JSONObject body = new JSONObject();
			body.put("payWay", payWay);
			// Without paymentInfo, only payWay and sid are sent.
			if (paymentInfo != null) {
				body.put("amount", paymentInfo.getAmount());
				body.put("serverId", paymentInfo.getServerId());
				body.put("roleId", paymentInfo.getRoleId());
				body.put("roleName", paymentInfo.getRoleName());
				body.put("customInfo", paymentInfo.getCustomInfo());
			}
			answer = HttpUtil.postService("pay", body);
		} catch (Exception e) {
			Logger.error(TAG, "pay", "充值请求失败", e);
			// A network failure returns to the page without notifying the game and leaves the
			// screen open.
			return result(UCGameSDKStatusCode.FAIL, "网络异常，请稍后再试");
		}
		if (answer.optInt("code", -1) != 0) {
			// A nonzero code reports FAIL to the game with no order.
			CallbackDispatcher.notifyPay(UCGameSDKStatusCode.FAIL, null);
		} else {
			JSONObject data = answer.optJSONObject("data");
			OrderInfo orderInfo = new OrderInfo();
			orderInfo.setOrderId(data.optString("orderId"));
			orderInfo.setOrderAmount((float) data.optDouble("orderAmount", 0));
			orderInfo.setPayWay(data.optInt("payWay", payWay));
			GlobalVars.orderId = orderInfo.getOrderId();
			// The order is passed on, but the status is SUCCESS only when the reply says paid, so
			// an unpaid order still reaches the game, marked FAIL.
			CallbackDispatcher.notifyPay(data.optBoolean("paid", false) ? UCGameSDKStatusCode.SUCCESS
					: UCGameSDKStatusCode.FAIL, orderInfo);
		}
		// The screen closes whenever the server answered, whatever the code.
		closeUI();
		// The page gets the server's own code and msg.
		return result(answer.optInt("code", -1), answer.optString("msg"));
	}

	/** 退出登录 */
	@JavascriptInterface
	public void logout() {
		// Clears the session before notifying the game, so a logout callback already sees the user
		// logged out.
		GlobalVars.isLoggedIn = false;
		GlobalVars.sessionId = "";
		CallbackDispatcher.notifyLogout(UCGameSDKStatusCode.SUCCESS, "退出登录");
		closeUI();
	}

	private String loginWith(JSONObject body) {
		JSONObject answer;
		try {
			answer = HttpUtil.post(UrlConfig.getUrl("ucid"), body);
		} catch (IOException e) {
			Logger.error(TAG, "login", "登录请求失败", e);
			// Any IOException, including a missing ucid URL or a non-JSON reply, maps to
			// LOGIN_GAME_USER_NETWORK_FAIL, also for UC account login.
			return result(UCGameSDKStatusCode.LOGIN_GAME_USER_NETWORK_FAIL, "网络异常，请稍后再试");
		}
		int code = answer.optInt("code", -1);
		JSONObject data = answer.optJSONObject("data");
		// Code 0 without data is returned with code 0, but nothing is stored and the screen stays
		// open.
		if (code != 0 || data == null) {
			return result(code, answer.optString("msg"));
		}
		String sid = data.optString("sid");
		GlobalVars.sessionId = sid;
		GlobalVars.isLoggedIn = true;
		CallbackDispatcher.notifyLogin(UCGameSDKStatusCode.SUCCESS, sid);
		closeUI();
		return result(UCGameSDKStatusCode.SUCCESS, sid);
	}

	private void closeUI() {
		// finish has to run on the UI thread, and JavascriptInterface methods are called on
		// another thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		});
	}

	/**
	 * A null msg is dropped by JSONObject.put, so the string may hold only code.
	 */
	private static String result(int code, String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.put("msg", msg);
		} catch (JSONException e) {
			// 不会发生
		}
		return json.toString();
	}
}
