package cn.uc.gamesdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台账号登录信息
 */
public class UcidInfo {
	/**
	 * 登录账号
	 */
	private String account;
	/**
	 * 登录密码
	 */
	private String password;
	/**
	 * UCID 最后登录时间
	 */
	private long lastLoginTime;
	/**
	 * 判断是否是自动注册
	 */
	private boolean randomPassword;
	
	/**
	 * 登录游戏ID
	 */
	private int gameId = 0;
	/**
	 * 登录游戏名字
	 */
	private String gameName = "";
	
	/**
	 * UCID 状态
	 */
	private String status = "A";
	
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
	
	public long getLastLoginTime() {
		return lastLoginTime;
	}
	
	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	
	public boolean isRandomPassword() {
		return randomPassword;
	}
	
	public void setRandomPassword(boolean isRandomPwd) {
		this.randomPassword = isRandomPwd;
	}
	
	public int getGameId() {
		return gameId;
	}
	
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
	
	public String getGameName() {
		return gameName;
	}
	
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Uses the same password rule as AccountInfo: rememberPassword is true only for a non-null,
	 * non-empty password, and otherwise password is written as "". It also adds the
	 * random-password flag and the game id and name. The status field is not included.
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
			jsonObject.put("isRandomPassword", randomPassword);
			jsonObject.put("gameId", this.gameId);
			jsonObject.put("gameName", this.gameName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Compares only the account name. This object's account must be set, because its equals method
	 * is called directly.
	 */
	@Override
    public boolean equals(Object obj) 
	{       
		boolean isEquals = false;
		
        if (!(obj instanceof UcidInfo)) 
        {            
            return isEquals;       
        }
        
        UcidInfo ucidInfo = (UcidInfo)obj;
        isEquals = this.account.equals(ucidInfo.getAccount());
        return isEquals;    
    }      

	/**
	 * Hashes the account name alone, which matches equals, so the account must be set before an
	 * instance goes into a hash-based collection.
	 */
	@Override
	public int hashCode() {
		return account.hashCode();
	}
}
