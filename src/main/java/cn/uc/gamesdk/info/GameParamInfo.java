/*
 * Serializable holder of the ids a game passes when starting the SDK: CP id, game id, server id,
 * and an ExInfo.
 */
package cn.uc.gamesdk.info;

import java.io.Serializable;

/**
 * 初始化SDK的游戏信息
 */
public class GameParamInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int cpId;
    private int gameId;
    private int serverId;
    /**
     * Must itself be Serializable for this object to serialize, and ExInfo is.
     */
    private ExInfo exInfo;

    public int getCpId() {
        return cpId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public ExInfo getExInfo() {
        return exInfo;
    }

    public void setExInfo(ExInfo exInfo) {
        this.exInfo = exInfo;
    }
}
