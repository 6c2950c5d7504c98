package cn.uc.gamesdk;

/**
 * 状态码
 * 
 */
public class UCGameSDKStatusCode {
	/** 0:成功 */
	public static final int SUCCESS = 0;
	/** -2:网络异常或未知错误请稍后再试 **/
	public static final int FAIL = -2;
	/** -10:未初始化 **/
	public static final int NO_INIT = -10;
	/** -11:未登录 **/
	public static final int NO_LOGIN = -11;
	/** -12:网络不给力 **/
	public static final int NO_NETWORK = -12;
	/** -100:初始化失败，请稍后再试 **/
	public static final int INIT_FAIL = -100;
	/** -201:参数不正确，请重新检查参数配置 **/
	@Deprecated
	public static final int LOGIN_ALPHA_CODE_MISSING = -201;
	/** -201:游戏用户信息认证失败  **/
	public static final int LOGIN_GAME_USER_AUTH_FAIL = -201;
	/** -202:网络异常或未知错误请稍后再试 **/
	public static final int LOGIN_GAME_USER_NETWORK_FAIL = -202;
	/** -203:网络异常或未知错误请稍后再试 **/
	public static final int LOGIN_GAME_USER_OTHER_FAIL = -203;
	/** -200:登录失败，请稍后再试 **/
	@Deprecated
	public static final int LOGIN_FAIL = -200;
	/** -600:取消登录 **/
	public static final int LOGIN_EXIT = -600;
	/** -500:支付用户取消支付 **/
	public static final int PAY_USER_EXIT = -500;
	/** -300:获取好友信息失败 **/
	public static final int GETFRINDS_FAIL = -300;
	/** -400:获取vip信息失败 **/
	public static final int VIP_FAIL = -400;
	/** -401:获取vip详情失败 **/
	public static final int VIPINFO_FAIL = -401;
	/** -700:本地虚拟浮标状态变为开启状态 **/
	public static final int SDK_OPEN = -700;
	/** -701:本地虚拟浮标状态变为关闭状态 **/
	public static final int SDK_CLOSE = -701;
}
