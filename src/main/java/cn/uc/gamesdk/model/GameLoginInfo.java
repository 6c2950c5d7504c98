/*
 * Records that an account has logged in to a game, with the game's id, name and last login time.
 * All four fields are plain values with Java defaults until set.
 */
package cn.uc.gamesdk.model;

/**
 * 标识某个账号在某个游戏中是否进行过登录
 *
 */
public class GameLoginInfo {
	private String account;
	private int gameId;
	private String gameName;
	private long lastLoginTime;
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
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
	
	public long getLastLoginTime() {
		return lastLoginTime;
	}
	
	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
}
