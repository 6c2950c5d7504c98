/*
 * Process-wide mutable SDK state kept in static fields that other classes read and write directly.
 * saveToBundle and restoreFromBundle use reflection over each static non-final field to write the
 * state into a Bundle and read it back. Fields whose declared type is not primitive, String or
 * Serializable, such as mainHandler and appContext, are skipped by both and keep their current
 * values.
 */
package cn.uc.gamesdk.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.UCUIStyle;
import cn.uc.gamesdk.core.listener.ResultListener;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.log.Logger;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * SDK的全局变量
 * 
 */
public class GlobalVars {
	private static final String TAG = "GlobalVars";

	/** SDK的主线程handler */
	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 全局的应用环境 */
	public static Context appContext = null;

	/**
	 * 标记整个SDK 是否以调试模式初始化
	 */
	public static boolean isDebugMode = false;

	public static boolean isDevMode = false;

	/**
	 * 初始化参数
	 */
	public static GameParamInfo gameParams = null;

	/** 用户sessionId */
	public static String sessionId = "";

	/**
	 * Like every int here, restored as 0 when its key is absent from the bundle.
	 */
	public static int loginStatus = 0;
	public static String userId = "";
	public static String userName = "";
	public static String sessionToken = "";

	public static boolean isPaying = false;

	public static String orderId = "";

	public static String gameAccountTitle = "";

	public static PaymentInfo paymentInfo = null;

	public static String cpOrderId = "";

	public static String notifyUrl = "";

	/** 登录的监听器 */
	public static ResultListener loginListener = null;

	/** 外部设置的UI样式，默认使用UCUIStyle的标准样式 */
	public static UCUIStyle uiStyle = UCUIStyle.STANDARD;

	public static boolean isInitialized = false;

	public static boolean isLoggedIn = false;

	/** SDK界面是否正在显示 */
	public static boolean isSdkUiShowing = false;

	/** 记录所有的事件类型上次执行的时间 */
	public static HashMap<String, Long> lastEventTimes = new HashMap<String, Long>();
	/** 需要延迟提交且未提交的事件名称列表 */
	public static ArrayList<String> pendingEvents = new ArrayList<String>();

	public static String channelId = "";

	public static UCOrientation orientation = UCOrientation.PORTRAIT;

	/** 开发配置指定的资源配置选项，初始化时生效 */
	public static String initRexConfigOption = "";

	/**
	 * Its declared type HashMap is Serializable, so the whole nested map is saved and restored
	 * with the other fields.
	 */
	public static HashMap<String, HashMap<String, Integer>> errorCounts = new HashMap<String, HashMap<String, Integer>>();

	/**
	 * Final fields such as TAG are skipped; the check uses the declared field type, so HashMap and
	 * ArrayList fields like lastEventTimes and pendingEvents count as Serializable.
	 */
	public static void saveToBundle(Bundle bundle) {
		if (bundle == null) {
			return;
		}

		try {
			// The order of getDeclaredFields is not fixed; if an exception stops the loop, fields
			// already written stay in the bundle and the rest are lost.
			Field[] fields = GlobalVars.class.getDeclaredFields();
			for (Field item : fields) {
				int modifiers = item.getModifiers();
				Class<?> type = item.getType();
				String sFieldName = item.getName();
				if (Modifier.isStatic(modifiers)
						&& !Modifier.isFinal(modifiers)) {
					if (type.isPrimitive()) {
						if (type.equals(int.class)) {
							bundle.putInt(sFieldName, item.getInt(null));
						} else if (type.equals(boolean.class)) {
							bundle.putBoolean(sFieldName, item.getBoolean(null));
						} else if (type.equals(byte.class)) {
							bundle.putByte(sFieldName, item.getByte(null));
						} else if (type.equals(char.class)) {
							bundle.putChar(sFieldName, item.getChar(null));
						} else if (type.equals(short.class)) {
							bundle.putShort(sFieldName, item.getShort(null));
						} else if (type.equals(float.class)) {
							bundle.putFloat(sFieldName, item.getFloat(null));
						} else if (type.equals(double.class)) {
							bundle.putDouble(sFieldName, item.getDouble(null));
						} else if (type.equals(long.class)) {
							bundle.putLong(sFieldName, item.getLong(null));
						}
					} else if (type.equals(String.class)) {
						// A null String field is stored as null under its name.
						bundle.putString(sFieldName, (String) item.get(null));
					} else if (Serializable.class.isAssignableFrom(type)) {
						bundle.putSerializable(sFieldName,
								(Serializable) item.get(null));
					}
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, "save", "unknown error", "保存全局变量出错！", e);
		}
	}

	/**
	 * Keys absent from the bundle overwrite fields with 0, false or (char)0, and with null for
	 * String and Serializable fields, so a String field set to "" becomes null.
	 */
	public static void restoreFromBundle(Bundle bundle) {
		if (bundle == null) {
			return;
		}

		try {
			Field[] fields = GlobalVars.class.getDeclaredFields();
			for (Field item : fields) {
				int modifiers = item.getModifiers();
				Class<?> type = item.getType();
				String sFieldName = item.getName();
				if (Modifier.isStatic(modifiers)
						&& !Modifier.isFinal(modifiers)) {
					if (type.isPrimitive()) {
						if (type.equals(int.class)) {
							item.setInt(null, bundle.getInt(sFieldName, 0));
						} else if (type.equals(boolean.class)) {
							item.setBoolean(null,
									bundle.getBoolean(sFieldName, false));
						} else if (type.equals(byte.class)) {
							item.setByte(null, bundle.getByte(sFieldName,
									(byte) 0));
						} else if (type.equals(char.class)) {
							item.setChar(null,
									bundle.getChar(sFieldName, (char) 0));
						} else if (type.equals(short.class)) {
							item.setShort(null,
									bundle.getShort(sFieldName, (short) 0));
						} else if (type.equals(float.class)) {
							item.setFloat(null,
									bundle.getFloat(sFieldName, (float) 0));
						} else if (type.equals(double.class)) {
							item.setDouble(null,
									bundle.getDouble(sFieldName, 0));
						} else if (type.equals(long.class)) {
							item.setLong(null, bundle.getLong(sFieldName, 0));
						}
					} else if (type.equals(String.class)) {
						item.set(null, bundle.getString(sFieldName));
					} else if (Serializable.class.isAssignableFrom(type)) {
						// The value is set without a type check; if the stored value does not fit
						// the field, Field.set throws, the loop ends and later fields are not
						// restored.
						item.set(null, bundle.getSerializable(sFieldName));
					}
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, "read", "unknown error", "恢复全局变量出错！", e);
		}
	}
}
