/*
 * Plain holder of stored login settings: a row id, username, password, an auto-login marker and
 * the last successful login time. There is no validation and no conversion.
 */
package cn.uc.gamesdk.model;

public class LoginSettings {
	private int id;
	private String username;
	private String password;
	/**
	 * Kept as an int rather than a boolean, so the values it takes are set by whoever stores it.
	 */
	private int autoLogin;           //是否自动登录
	private long lastLogin;       //上一次成功登录的时间
	
	
	public String getUsername() {
		return username;
	}

	public void setUsername(String _username) {
		username = _username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String _password) {
		password = _password;
	}

	public int getAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(int _autologin) {
		autoLogin = _autologin;
	}

	public long getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(long _lastlogin) {
		lastLogin = _lastlogin;
	}

	public int getId() {
		return id;
	}

	public void setId(int _id) {
		this.id = _id;
	}

}
