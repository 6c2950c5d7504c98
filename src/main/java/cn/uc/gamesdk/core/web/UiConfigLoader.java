/*
 * Finds the JSON config that sits beside a page of the current resource project. It strips the
 * query and anchor, requires the page to lie under the project root, and swaps the last extension
 * for .json; for example, root/pages/login.html?id=1 reads pages/login.json.
 */
package cn.uc.gamesdk.core.web;

import org.json.JSONObject;

/**
 * 界面配置：当前资源项目中页面旁的同名JSON（x.html 对应 x.json）
 */
public class UiConfigLoader {

	/** @return 页面的界面配置，没有时为null */
	public static JSONObject loadConfig(String url) {
		String page = normalizeUrl(url);
		String root = UiRexConfig.getCurrentRexProjUrl() + "/";
		// A page outside the current project gives null, just as a missing file or bad JSON does.
		if (page == null || !page.startsWith(root)) {
			return null;
		}
		String relativePath = page.substring(root.length());
		int dot = relativePath.lastIndexOf('.');
		if (dot < 0) {
			return null;
		}
		try {
			return new JSONObject(UiRexConfig.readFileInCurrentRexProj(relativePath.substring(0, dot) + ".json"));
		} catch (Exception e) {
			return null;
		}
	}

	/** 去掉网址的查询串与锚点 */
	public static String normalizeUrl(String url) {
		if (url == null) {
			return null;
		}
		int end = url.length();
		int query = url.indexOf('?');
		int hash = url.indexOf('#');
		if (query >= 0) {
			end = query;
		}
		// Whichever of ? and # comes first ends the path, so a#b?c gives a.
		if (hash >= 0 && hash < end) {
			end = hash;
		}
		return url.substring(0, end);
	}
}
