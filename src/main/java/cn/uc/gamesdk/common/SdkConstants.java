/*
 * Compile-time constants for the SDK version, platform, mode and orientation codes and key names,
 * plus device description strings built from android.os.Build when the class is initialised.
 */
package cn.uc.gamesdk.common;

import android.os.Build;

/**
 * SDK常量，SDK配置
 * 
 */

public final class SdkConstants {
	// sdk版本
	public final static String SDK_VERSION = "2.2.1.1";
	// 平台
	public final static String PLATFORM = "android";

	/**
	 * Three mode codes numbered 0, 1 and 2.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = 2;

	/**
	 * AppUtils.isLandscape compares ChannelStore's orientation with this value.
	 */
	public static final String ORIENT_LANDSCAPE = "L";
	public static final String ORIENT_PORTRAIT = "P";
	public static final String KEY_ORIENT = "orient";

	/**
	 * 空白页面
	 */
	public static final String BLANK_PAGE = "about:blank";
	public static final String KEY_NOTIFY_ZONE = "notifyZone";

	public static final String ACTION_BUBBLE_UPDATE = "uc.bubble.update.action";

	// 设备信息
	public static final String DEVICE_INFO = "API Level-" + Build.VERSION.SDK
			+ " - " + Build.MANUFACTURER + "-" + Build.VERSION.RELEASE;
	// 设备型号
	public static final String DEVICE_MODEL = Build.MODEL;
}
