/*
 * Plain holder of system configuration values: last update time, mobile number, imsi, refer,
 * download and login URLs, two delay values, a pay key and a user agent. Nothing here validates,
 * converts or persists them. Each field keeps its Java default (0 or null) until its setter is
 * called.
 */
package cn.uc.gamesdk.model;

/**
 * 系统配置
 * */
public class AppConfig {
	
	private long lastUpdate;
	private String mobileNum;
	private String imsi;
	private String referUrl;
	private String downUrl;
	/**
	 * The unit of this delay is not fixed by this class; callers decide how to read it.
	 */
	private int delayDown;
	/**
	 * Like delayDown, this is a plain int whose unit is set by callers.
	 */
	private int delayLogin;
	private String payKey;
	private String loginUrl;
	private String userAgent;
	
	
	public long getLastUpdate() {
		return lastUpdate;
	}
	public void setLastUpdate(long lastupdate) {
		this.lastUpdate = lastupdate;
	}
	
	public int getDelayDown() {
		return delayDown;
	}
	public void setDelayDown(int delayDown) {
		this.delayDown = delayDown;
	}
	public int getDelayLogin() {
		return delayLogin;
	}
	public void setDelayLogin(int delayLogin) {
		this.delayLogin = delayLogin;
	}
	public String getMobileNum() {
		return mobileNum;
	}
	/**
	 * The imsi setter and getter are not next to each other, but both work on the same field.
	 */
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getDownUrl() {
		return downUrl;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public String getReferUrl() {
		return referUrl;
	}
	public void setReferUrl(String referUrl) {
		this.referUrl = referUrl;
	}
	
	public String getImsi(){
		return this.imsi;
	}
	
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}
	
	public String getPayKey() {
		return payKey;
	}
	public void setPayKey(String payKey) {
		this.payKey = payKey;
	}
	public String getUserAgent() {
		return userAgent;
	}
	public void setUserAgent(String ua) {
		this.userAgent = ua;
	}
	public String getLoginUrl() {
		return loginUrl;
	}
	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	
}
