/*
 * Reads the channel id from a text file packed in the app's assets, trimming surrounding
 * whitespace such as a trailing newline.
 */
package cn.uc.gamesdk.channel;

import android.content.Context;

import cn.uc.gamesdk.common.AppUtils;

/**
 * 从assets的渠道配置读取渠道号
 */
public class ChannelResolver {

	private static final String CHANNEL_ASSET = "ucgamesdk/config/channel";

	public static String resolveChannelId(Context ctx) {
		return AppUtils.readAssetText(CHANNEL_ASSET).trim();
	}
}
