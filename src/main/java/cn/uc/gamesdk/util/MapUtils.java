/*
 * Formats a string map as one line for logs.
 */
package cn.uc.gamesdk.util;

import java.util.Map;

/**
 * Map工具
 */
public class MapUtils {

	/** 格式化为 key=value 的列表，用于日志 */
	public static String format(Map<String, String> map) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// A length above 1 means an entry already follows the brace; e.g. {a=1, b=2}, while an
			// empty map gives {}.
			if (sb.length() > 1) {
				sb.append(", ");
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.append('}').toString();
	}
}
