/*
 * Quotes each literal part of the pattern, joins the parts with .* and matches the whole URL, so
 * "a*b" matches "axb" but not "axbc".
 */
package cn.uc.gamesdk.util;

import java.util.regex.Pattern;

/**
 * 网址模式匹配，模式中的 * 匹配任意字符串
 */
public class UrlPatternMatcher {

	public static boolean matches(String url, String pattern) {
		if (url == null || pattern == null) {
			return false;
		}
		// Limit -1 keeps trailing empty parts, so "a*" still ends in .* and "*" alone becomes .*.
		String[] parts = pattern.split("\\*", -1);
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				regex.append(".*");
			}
			regex.append(Pattern.quote(parts[i]));
		}
		return Pattern.matches(regex.toString(), url);
	}
}
