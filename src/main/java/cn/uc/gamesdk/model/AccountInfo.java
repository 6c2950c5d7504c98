/*
 * Holds one platform account's name, password, bound ucid and last login time, and serializes them
 * to JSON for callers. It has no validation and no logic except the password handling in toJson.
 */
package cn.uc.gamesdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏平台的账户信息，包含账户名，密码，绑定的ucid，上次登录时间等
 *
 */
public class AccountInfo {
	private String account;
	private String password;
	private String bindedUcid;
	private long lastLoginTime;
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getBindedUcid() {
		return bindedUcid;
	}
	public void setBindedUcid(String binded_Ucid) {
		this.bindedUcid = binded_Ucid;
	}
	
	public long getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	/**
	 * Sets rememberPassword from whether a password is present. For example, a null or empty
	 * password gives rememberPassword false and password "", while "abc" gives true and "abc". A
	 * JSONException is only printed, and the object is returned with the keys put before the
	 * error.
	 */
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("account", account);
			if(null != password && password.length() > 0) {
				jsonObject.put("rememberPassword", true);
				jsonObject.put("password", password);
			} else {
				jsonObject.put("rememberPassword", false);
				jsonObject.put("password", "");
			}
			jsonObject.put("lastLoginTime", lastLoginTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
