/*
 * Holds one process-wide JSON object of client settings; setConfig rejects null and replaces any
 * earlier object, and the getters return the given default until one is set.
 */
package cn.uc.gamesdk.common;

import org.json.JSONObject;

/**
 * 客户自定义配置
 * 
 */
public class ClientConfig {

	public static final String KEY_SAMPLE = "keySample";

	private static JSONObject config;

	public static void setConfig(JSONObject clientConfigJSONObject) {
		if (clientConfigJSONObject == null) {
			throw new NullPointerException("sdk client config can't be NULL");
		}

		config = clientConfigJSONObject;
	}

	public static JSONObject getConfig() {
		return config;
	}

	public static String getString(String key, String defValue) {
		if (config == null) {
			return defValue;
		}

		// optString and optInt also return the default when the key is missing.
		return config.optString(key, defValue);
	}

	public static int getInt(String key, int defValue) {
		if (config == null) {
			return defValue;
		}

		return config.optInt(key, defValue);
	}
}
