/*
 * Reads and writes the SDK's settings in the private SharedPreferences file named ucgamesdk: the
 * channel id, the resource config option and pack time, the last update time, the project
 * directory size, and counters and flags keyed by names the caller supplies. Every method except
 * getOrientation fetches the preferences through GlobalVars.appContext, so that context must be
 * set before they run; getOrientation only reads GlobalVars.orientation. Each write commits
 * synchronously and ignores the returned success flag.
 */
package cn.uc.gamesdk.store;

import android.content.Context;
import android.content.SharedPreferences;

import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.common.SdkConstants;

/**
 * SDK首选项：渠道号、资源配置选项、资源项目的打包时间、更新时间与目录大小、计数与菜单标记
 */
public class ChannelStore {

	private static final String PREFS_NAME = "ucgamesdk";
	private static final String KEY_CHANNEL_ID = "channelId";
	private static final String KEY_REX_CONFIG_OPTION = "rexConfigOption";
	private static final String KEY_REX_PACK_TIME = "rexPackTime";
	private static final String KEY_REX_LAST_UPDATE_TIME = "rexLastUpdateTime";
	private static final String KEY_REX_PROJ_DIR_SIZE = "rexProjDirSize";

	private static SharedPreferences prefs() {
		return GlobalVars.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getChannelId() {
		return prefs().getString(KEY_CHANNEL_ID, "");
	}

	public static void saveChannelId(String channelId) {
		prefs().edit().putString(KEY_CHANNEL_ID, channelId).commit();
	}

	public static String getOrientation() {
		// Only LANDSCAPE maps to the landscape constant; any other value, including null, yields
		// portrait.
		return GlobalVars.orientation == UCOrientation.LANDSCAPE ? SdkConstants.ORIENT_LANDSCAPE
				: SdkConstants.ORIENT_PORTRAIT;
	}

	public static String getRexConfigOption() {
		return prefs().getString(KEY_REX_CONFIG_OPTION, "");
	}

	public static void setRexConfigOption(String option) {
		prefs().edit().putString(KEY_REX_CONFIG_OPTION, option).commit();
	}

	public static String getRexPackTime() {
		return prefs().getString(KEY_REX_PACK_TIME, "");
	}

	public static void setRexPackTime(String packTime) {
		prefs().edit().putString(KEY_REX_PACK_TIME, packTime).commit();
	}

	public static long getRexLastUpdateTime() {
		return prefs().getLong(KEY_REX_LAST_UPDATE_TIME, 0L);
	}

	public static void setRexLastUpdateTime(long time) {
		prefs().edit().putLong(KEY_REX_LAST_UPDATE_TIME, time).commit();
	}

	/**
	 * Needed because the getter returns 0 both for a stored size of 0 and for a size that was
	 * never saved.
	 */
	public static boolean hasRexProjDirSize() {
		return prefs().contains(KEY_REX_PROJ_DIR_SIZE);
	}

	public static long getRexProjDirSize() {
		return prefs().getLong(KEY_REX_PROJ_DIR_SIZE, 0L);
	}

	public static void setRexProjDirSize(long size) {
		prefs().edit().putLong(KEY_REX_PROJ_DIR_SIZE, size).commit();
	}

	public static int getCount(String key) {
		// Counts live under "count_" plus the key and flags under "flag_" plus the key, so
		// setCount("menu", 3) and setFlag("menu", true) write separate entries.
		return prefs().getInt("count_" + key, 0);
	}

	public static void setCount(String key, int count) {
		prefs().edit().putInt("count_" + key, count).commit();
	}

	public static void setFlag(String key, boolean flag) {
		prefs().edit().putBoolean("flag_" + key, flag).commit();
	}
}
