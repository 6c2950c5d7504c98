/*
 * Landscape is required for null or any non-http(s) URL; http and https pages return false.
 */
package cn.uc.gamesdk.core.web;

/**
 * 界面的屏幕方向：SDK自己的页面随游戏方向，外部网页固定竖屏
 */
public class OrientationPolicy {

	public boolean requiresLandscape(String url) {
		return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
	}
}
