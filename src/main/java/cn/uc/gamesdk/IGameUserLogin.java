package cn.uc.gamesdk;

/**
 * 游戏帐号登录接口：由游戏校验自己的帐号
 */
public interface IGameUserLogin {

    /**
     * 校验游戏帐号
     *
     * @return 游戏帐号的令牌，校验不通过时返回null
     */
    public String process(String username, String password);
}
