package cn.uc.gamesdk.common;

import org.json.JSONObject;

/**
 * JSON描述提供者
 * 
 */
public interface JsonProvider {

	/**
	 * 将JSON信息转化为JSONObject
	 */
	public JSONObject toJsonObject();
}
