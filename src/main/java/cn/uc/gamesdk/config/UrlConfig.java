/*
 * Keeps the SDK server domain, which can be replaced for debugging, and the service URLs from the
 * init response, keyed by name.
 */
package cn.uc.gamesdk.config;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * SDK Server的域名与初始化时下发的服务地址
 */
public class UrlConfig {

	private static final String DEFAULT_DOMAIN = "http://sdk.games.example";

	private static String domain = DEFAULT_DOMAIN;
	private static HashMap<String, String> urls = new HashMap<String, String>();

	public static void setDebugHost(String debugHost) {
		domain = debugHost;
	}

	public static String getDomain() {
		return domain;
	}

	public static String getUrl(String key) {
		// Returns null for any key that the last setUrls did not supply.
		return urls.get(key);
	}

	/** 保存初始化下发的服务地址 */
	public static void setUrls(JSONObject urlsJson) {
		// The map is cleared first, so keys missing from the new response disappear, and a null
		// response leaves the map empty.
		urls.clear();
		if (urlsJson == null) {
			return;
		}
		Iterator<String> keys = urlsJson.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			urls.put(key, urlsJson.optString(key));
		}
	}
}
