/*
 * Public entry point of the SDK, reached only through the lazily created singleton from
 * defaultSDK. initSDK must run first: it stores the context, debug flag, game params and channel
 * id in GlobalVars, registers the init listener and calls SdkInitializer.init. Every later
 * business call checks GlobalVars.isInitialized, and pay, friend list, VIP and user center calls
 * also check GlobalVars.isLoggedIn. Each of these calls registers its listener with
 * CallbackDispatcher before the checks, and reports a failed check through a CallbackDispatcher
 * notify call with a status code. Float buttons are kept per Activity in FloatButtonRegistry
 * between create, show and destroy.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.common.CallbackDispatcher;
import cn.uc.gamesdk.common.FloatButtonRegistry;
import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.core.ExtendDataSubmitter;
import cn.uc.gamesdk.core.FriendListFetcher;
import cn.uc.gamesdk.core.PayHelper;
import cn.uc.gamesdk.core.SdkInitializer;
import cn.uc.gamesdk.core.VipFetcher;
import cn.uc.gamesdk.core.web.UiRexController;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.config.UrlConfig;
import cn.uc.gamesdk.channel.ChannelResolver;
import cn.uc.gamesdk.store.ChannelStore;
import cn.uc.gamesdk.util.FileDirUtil;
import cn.uc.gamesdk.util.StringUtil;
import cn.uc.gamesdk.view.ViewLauncher;
import cn.uc.gamesdk.view.floater.FloatButton;
import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.info.UCFriendList;
import cn.uc.gamesdk.info.VipInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类是UC SDK的业务功能入口类
 */
public class UCGameSDK {

    private static final String LOG_TAG="UCGameSDK";
    /**
     * 单例对象
     */
    private static UCGameSDK sharedInstance = null;

    /**
     * UC类构造器
     */
    private UCGameSDK() {
    }

    /**
     * 返回UCGameSDK的单实例对象
     *
     * @return UCGameSDK单实例对象
     */
    public static synchronized UCGameSDK defaultSDK() {
        // Lazy creation under the class lock. The first call builds the instance and every later
        // call returns that same one. Because the constructor is private, this is the only way to
        // get an instance.
        if (sharedInstance == null) {
            sharedInstance = new UCGameSDK();
        }
        return sharedInstance;
    }

    /**
     * 设置UC SDK日志输出的级别
     *
     * @param loglevel UCLogLevel枚举级别
     * @see UCLogLevel
     */
    public void setLogLevel(UCLogLevel loglevel) {
        // Takes effect for all later logging, but initSDK overwrites it with its own logLevel
        // argument.
        Logger.setLogLevel(loglevel);
    }

    /**
     * 设置UC SDK的UI样式（已废弃，不再起作用）
     */
    @Deprecated
    public void setUIStyle(UCUIStyle uiStyle) {
    }

    /**
     * 设置UC SDK的屏幕方向
     *
     * @param orientation 屏幕方向
     * @see UCOrientation
     */
    public void setOrientation(UCOrientation orientation) {
        // Only stored in GlobalVars; this method does nothing else with it.
        GlobalVars.orientation = orientation;
    }

    /**
     * 进入指定业务的界面
     *
     * @param ctx                 应用上下文
     * @param business            业务ID
     * @param listener            回调侦听器，是业务功能响应动作的回调
     * @throws UCCallbackListenerNullException 回调侦听器为空异常；若回调侦听器未定义则会引起该异常；
     * @see UCCallbackListener
     * @see UCCallbackListenerNullException
     */
    public void enterUI(Context ctx, String business,
                        UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        // The entry event is logged before the listener check, so it is recorded even when the
        // call then throws.
        Logger.logEvent(business, "enter", "");
        String businessTitle = "业务(" + business + " )";

        if (listener == null) {
            throw new UCCallbackListenerNullException(businessTitle
                    + "回调侦听器（listener）为空！");
        }

        // ctx must be non-null, since getApplicationContext is called on it directly; the
        // application context is what gets stored.
        GlobalVars.appContext = ctx.getApplicationContext();

        // The listener is registered under the business id before any check, so registration
        // happens even on the early NO_INIT or FAIL returns below.
        CallbackDispatcher.setBusinessListener(business, listener);

        if (!GlobalVars.isInitialized) {
            Logger.error("UCGameSDK", "enterUI", "在未成功初始化的状态下调用 enterUI方法."
                    + businessTitle);
            CallbackDispatcher.notifyBusiness(
                    business,
                    UCGameSDKStatusCode.NO_INIT,
                    "没有进行初始化，请在初始化成功再调用enterUI功能！" + businessTitle);
            return;
        }

        // A business id that UiRexController does not report as an available H5 entry gets FAIL,
        // and no view is launched.
        if (!UiRexController.isH5EntryAvailable(business)) {
            Logger.error("UCGameSDK", "enterUI", "业务功能不存在!"
                    + businessTitle);
            CallbackDispatcher.notifyBusiness(business,
                    UCGameSDKStatusCode.FAIL,
                    "业务功能不存在!");
            return;
        }

        ViewLauncher.launch(business);
    }

    /**
     * 将默认SDK Server域名修改为其它域名（调试用）
     *
     * @param domain SDK Server域名
     */
    @Deprecated
    public void setAlternateDebugHost(String domain) {
        // Although deprecated, this still acts: the domain is passed straight to UrlConfig.
        UrlConfig.setDebugHost(domain);
    }

    /**
     * 获取与SDK Server通信的会话id
     *
     * @return 会话id（sid）
     */
    public String getSid() {
        // Returns whatever session id GlobalVars holds, with no init or login check.
        return GlobalVars.sessionId;
    }

    /**
     * SDK的初始化，必须优先调用，否则无法使用SDK提供的各项功能；
     *
     * @param ctx
     *            应用上下文
     * @param logLevel
     *            SDK输出日志级别，详见UCLogLevel定义的日志级别
     * @param debugMode
     *            SDK调试模式:true为调试模式；false为非调试模式
     * @param gameParams
     *            初始化SDK的游戏信息
     * @param listener
     *            回调侦听器，是SDK初始化的反映事件
     * @throws UCCallbackListenerNullException
     *             回调侦听器或应用上下文为空时抛出
     */
    public void initSDK(Context ctx, UCLogLevel logLevel, boolean debugMode,
                        GameParamInfo gameParams, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        // The listener is checked before ctx, so when both are null the listener message is the
        // one thrown.
        if (listener == null) {
            throw new UCCallbackListenerNullException("初始化回调侦听器（listener）为空！");
        }
        if (ctx == null) {
            throw new UCCallbackListenerNullException("应用上下文（ctx）不能为空！");
        }

        // These globals are written before SdkInitializer.init is called at the end of this
        // method.
        GlobalVars.appContext = ctx.getApplicationContext();
        GlobalVars.isDebugMode = debugMode;
        GlobalVars.gameParams = gameParams;

        // A saved channel id wins. Only when it is empty is it resolved from ctx and then saved,
        // so later inits reuse it. Example: the first init finds an empty store, resolves an id
        // and saves it; a second init reads that id and skips resolution.
        String channelId = ChannelStore.getChannelId();
        Logger.debug("UCGameSDK", "initSDK", "首选项，channelId=" + channelId);
        if (StringUtil.isEmpty(channelId)) {
            channelId = ChannelResolver.resolveChannelId(ctx);
            ChannelStore.saveChannelId(channelId);
        }
        GlobalVars.channelId = channelId;

        // Set after the channel lookup, so the debug line above is filtered by the level that was
        // active before this call.
        Logger.setLogLevel(logLevel);

        Logger.logEvent("init", "enter", "");

        // Clears any game account login interface left by an earlier call to the four-argument
        // login overload.
        CallbackDispatcher.setGameUserLogin(null);

        CallbackDispatcher.setInitListener(listener);

        FileDirUtil.init(GlobalVars.appContext);

        // Last step, after the listener and file directories are in place. initSDK never sets
        // GlobalVars.isInitialized itself, yet every later business call depends on that flag.
        SdkInitializer.init();
    }

    /**
     * 游戏登录界面
     *
     * @param ctx
     *            应用上下文
     * @param listener
     *            回调侦听器，是SDK登录的反映事件
     * @throws UCCallbackListenerNullException
     *             回调侦听器为空异常；若回调侦听器未定义则会引起该异常；
     */
    public void login(Context ctx, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        Logger.logEvent("login", "enter", "");

        if (listener == null) {
            throw new UCCallbackListenerNullException("登录回调侦听器（listener）为空！");
        }

        GlobalVars.appContext = ctx.getApplicationContext();

        // Registered before the init check, so the listener is stored even when the call returns
        // with NO_INIT.
        CallbackDispatcher.setLoginListener(listener);

        if (!GlobalVars.isInitialized) {
            Logger.error("UCGameSDK", "login", "在未成功初始化的状态下调用 login 方法！");
            CallbackDispatcher.notifyLogin(
                    UCGameSDKStatusCode.NO_INIT,
                    "没有进行初始化，请在初始化成功再调用登录功能！");
            return;
        }

        // Cleared only after the init check passes, so this overload drops a game account
        // interface set by the other login overload.
        CallbackDispatcher.setGameUserLogin(null);

        // Login needs a non-null, non-empty ucid URL from UrlConfig. A missing URL is reported
        // with NO_INIT, the same code as a missing init, even though isInitialized was true.
        String retUrl = UrlConfig.getUrl("ucid");
        if (retUrl != null && retUrl.length() > 0) {
            ViewLauncher.launch("login");
        } else {
            Logger.error("UCGameSDK", "login", "登录调用时 SDK Server 登录服务的URL为空，需检查初始化是否存在问题！");
            CallbackDispatcher.notifyLogin(
                    UCGameSDKStatusCode.NO_INIT,
                    "初始化时获取的登录地址为空,需要检查SDK Server接口返回！");
            return;
        }
    }

    /**
     * @param ctx
     *            应用上下文
     * @param listener
     *            回调侦听器，是SDK登录的反映事件
     * @param gameUserLogin
     *            帐号登录接口（SDK通过该接口通知CP游戏提供相应的帐号信息）
     * @param gameAccountTitle 帐号名称（显示在登录页面上面）
     * @throws UCCallbackListenerNullException
     *             回调侦听器或帐号登录接口为空时抛出
     * @see UCCallbackListenerNullException
     */
    public void login(Context ctx, UCCallbackListener<String> listener,
                      IGameUserLogin gameUserLogin, String gameAccountTitle)
            throws UCCallbackListenerNullException {
        Logger.logEvent("login", "enter", "");

        if (listener == null) {
            throw new UCCallbackListenerNullException("登录回调侦听器（listener）为空！");
        }
        if (gameUserLogin == null) {
            throw new UCCallbackListenerNullException("游戏帐户登录接口为空！");
        }

        GlobalVars.appContext = ctx.getApplicationContext();

        CallbackDispatcher.setLoginListener(listener);
        // Both the listener and the account interface are stored before the init check, so they
        // stay registered even when this call returns with NO_INIT.
        CallbackDispatcher.setGameUserLogin(gameUserLogin);

        if (!GlobalVars.isInitialized) {
            Logger.error("UCGameSDK", "login(gameuser)", "在未成功初始化的状态下调用 login 方法！");
            CallbackDispatcher.notifyLogin(
                    UCGameSDKStatusCode.NO_INIT,
                    "没有进行初始化，请在初始化成功再调用登录功能！");
            return;
        }

        String retUrl = UrlConfig.getUrl("ucid");
        if (retUrl != null && retUrl.length() > 0) {
            // The account title is stored only when the login view is actually launched.
            GlobalVars.gameAccountTitle = gameAccountTitle;
            ViewLauncher.launch("login");
        } else {
            Logger.error("UCGameSDK", "login(gameuser)", "登录调用时 SDK Server 登录服务的URL为空，需检查初始化是否存在问题！");
            CallbackDispatcher.notifyLogin(
                    UCGameSDKStatusCode.NO_INIT,
                    "初始化时获取的登录地址为空，需要检查SDK Server接口返回！");
            return;
        }
    }

    /**
     * 游戏充值界面
     *
     * @param ctx
     *            应用上下文
     * @param payInfo
     *            充值支付参数信息
     * @param listener
     *            回调侦听器，是SDK充值的反映事件
     * @throws UCCallbackListenerNullException
     *             回调侦听器为空异常；若回调侦听器未定义则会引起该异常；
     * @see UCCallbackListenerNullException
     */
    public void pay(Context ctx, PaymentInfo payInfo,
                    UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        Logger.logEvent("pay", "enter", "");

        if (listener == null) {
            throw new UCCallbackListenerNullException("充值回调侦听器（listener）为空！");
        }

        GlobalVars.appContext = ctx.getApplicationContext();

        CallbackDispatcher.setPayListener(listener);

        // pay requires both init and login. A failure of either is reported with a null OrderInfo
        // and the matching status code.
        if (!GlobalVars.isInitialized) {
            Logger.error("UCGameSDK", "pay", "在未成功初始化的状态下调用 pay 方法！");
            CallbackDispatcher.notifyPay(UCGameSDKStatusCode.NO_INIT, null);
            return;
        }

        if (!GlobalVars.isLoggedIn) {
            Logger.error("UCGameSDK", "pay", "在未成功登录的状态下调用 pay 方法！");
            CallbackDispatcher.notifyPay(UCGameSDKStatusCode.NO_LOGIN, null);
            return;
        }

        // Payment needs a non-empty pay URL. A missing URL is also reported as NO_INIT.
        String retUrl = UrlConfig.getUrl("pay");
        if (retUrl != null && retUrl.length() > 0) {
            PayHelper.checkPaymentInfo(payInfo);
            // payInfo is kept globally for the pay view launched below.
            GlobalVars.paymentInfo = payInfo;
            // A non-zero serverId in the payment overrides the one in the game params, and zero
            // leaves them unchanged. Example: with game params serverId 5 and payment serverId 12,
            // the params get 12; with payment serverId 0 they keep 5. Nothing is copied if initSDK
            // stored null game params.
            if (GlobalVars.paymentInfo != null && GlobalVars.gameParams != null
                    && GlobalVars.paymentInfo.getServerId() != 0) { // serverId来源与PaymentInfo
                GlobalVars.gameParams.setServerId(GlobalVars.paymentInfo.getServerId());
            }
            ViewLauncher.launch("pay");
        } else {
            Logger.error("UCGameSDK", "pay", "充值调用时 SDK Server 支付服务的URL为空，需检查初始化是否存在问题！");
            CallbackDispatcher.notifyPay(UCGameSDKStatusCode.NO_INIT, null);
            return;
        }
    }

    /**
     * 获取好友信息
     *
     * @param ctx
     *            应用上下文
     * @param pageIndex
     *            页面索引
     * @param pageSize
     *            分页大小
     * @param type
     *            好友类型
     * @param listener
     *            回调侦听器，是获取好友信息的反映事件
     * @throws UCCallbackListenerNullException
     *             回调侦听器为空异常；若回调侦听器未定义则会引起该异常；
     * @see UCFriendList
     * @see UCCallbackListenerNullException
     */
    public void getUCZoneFriendList(Context ctx, int pageIndex, int pageSize, int type,
                                    UCCallbackListener<UCFriendList> listener)
            throws UCCallbackListenerNullException {
        Logger.logEvent("getUCZoneFriendList", "enter", "");

        if (listener == null) {
            throw new UCCallbackListenerNullException("好友关系回调侦听器（listener）为空！");
        }

        GlobalVars.appContext = ctx.getApplicationContext();

        // Same order as the other calls: register the listener, check init, check login, then
        // fetch.
        CallbackDispatcher.setFriendListListener(listener);

        if (!GlobalVars.isInitialized) {
            Logger.error("UCGameSDK", "getUCZoneFriendList",
                    "在未成功初始化的状态下调用 getUCZoneFriendList 方法！");
            CallbackDispatcher.notifyFriendList(UCGameSDKStatusCode.NO_INIT, null);
            return;
        }

        if (!GlobalVars.isLoggedIn) {
            Logger.error("UCGameSDK", "getUCZoneFriendList",
                    "在未成功登录的状态下调用 getUCZoneFriendList 方法！");
            CallbackDispatcher.notifyFriendList(UCGameSDKStatusCode.NO_LOGIN, null);
            return;
        }

        // pageIndex, pageSize and type are passed through unchanged; this method does no range
        // check.
        FriendListFetcher.fetch(ctx, pageIndex, pageSize, type);
    }

    /**
     * 判断用户是否为UC平台的VIP用户
     *
     * @param ctx 应用上下文
     * @param listener 回调侦听器，是判断用户是否为UC平台的VIP用户的反映事件
     * @throws UCCallbackListenerNullException
     *             回调侦听器为空异常；若回调侦听器未定义则会引起该异常；
     * @see UCCallbackListenerNullException
     */
    public void isUCVip(Context ctx, UCCallbackListener<Boolean> listener)
            throws UCCallbackListenerNullException {
        Logger.logEvent("isUCVip", "enter", "");

        if (listener == null) {
            throw new UCCallbackListenerNullException("是否会员接口回调侦听器（listener）为空！");
        }

        GlobalVars.appContext = ctx.getApplicationContext();

        // On either failed check below, the listener's notification carries false together with
        // NO_INIT or NO_LOGIN.
        CallbackDispatcher.setIsVipListener(listener);

        if (!GlobalVars.isInitialized) {
            Logger.error("UCGameSDK", "isUCVip",
                    "在未成功初始化的状态下调用 isUCVip 方法！");
            CallbackDispatcher.notifyIsVip(UCGameSDKStatusCode.NO_INIT, false);
            return;
        }

        if (!GlobalVars.isLoggedIn) {
            Logger.error("UCGameSDK", "isUCVip",
                    "在未成功登录的状态下调用 isUCVip 方法！");
            CallbackDispatcher.notifyIsVip(UCGameSDKStatusCode.NO_LOGIN, false);
            return;
        }

        VipFetcher.fetchIsVip(ctx);
    }

    /**
     * 获取当前用户UC平台的VIP信息
     *
     * @param ctx 应用上下文
     * @param listener 回调侦听器，是获取当前VIP用户UC平台的VIP信息的反映事件
     * @throws UCCallbackListenerNullException 回调侦听器为空异常；若回调侦听器未定义则会引起该异常；
     * @see UCCallbackListenerNullException
     */
    public void getUCVipInfo(Context ctx, UCCallbackListener<VipInfo> listener)
            throws UCCallbackListenerNullException {
        Logger.logEvent("getUCVipInfo", "enter", "");

        if (listener == null) {
            throw new UCCallbackListenerNullException("是否会员接口回调侦听器（listener）为空！");
        }

        GlobalVars.appContext = ctx.getApplicationContext();

        // A failed check is reported with a null VipInfo and the status code.
        CallbackDispatcher.setVipInfoListener(listener);
        
        if (!GlobalVars.isInitialized) {
            Logger.error("UCGameSDK", "getUCVipInfo",
                    "在未成功初始化的状态下调用 getUCVipInfo 方法！");
            CallbackDispatcher.notifyVipInfo(UCGameSDKStatusCode.NO_INIT, null);
            return;
        }

        if (!GlobalVars.isLoggedIn) {
            Logger.error("UCGameSDK", "getUCVipInfo",
                    "在未成功登录的状态下调用 getUCVipInfo 方法！");
            CallbackDispatcher.notifyVipInfo(UCGameSDKStatusCode.NO_LOGIN, null);
            return;
        }
        
        VipFetcher.fetchVipInfo(ctx);
    }

    /**
     * 判断用户是否为UC平台的VIP用户（已废弃，同isUCVip）
     *
     * @param ctx 应用上下文
     * @param listener 回调侦听器，是判断用户是否为UC平台的VIP用户的反映事件
     * @throws UCCallbackListenerNullException
     *             回调侦听器为空异常；若回调侦听器未定义则会引起该异常；
     * @see UCCallbackListenerNullException
     */
    @Deprecated
    public void isVip(Context ctx, UCCallbackListener<Boolean> listener)
            throws UCCallbackListenerNullException {
    	// Pure delegation, so the listener check, status codes and logged event are those of
    	// isUCVip.
    	isUCVip(ctx, listener);
    }

    /**
     * 获取当前用户UC平台的VIP信息（已废弃，同getUCVipInfo）
     *
     * @param ctx 应用上下文
     * @param listener 回调侦听器，是获取当前VIP用户UC平台的VIP信息的反映事件
     * @throws UCCallbackListenerNullException 回调侦听器为空异常；若回调侦听器未定义则会引起该异常；
     * @see UCCallbackListenerNullException
     */
    @Deprecated
    public void getVipInfo(Context ctx, UCCallbackListener<VipInfo> listener)
            throws UCCallbackListenerNullException {
    	// Pure delegation to getUCVipInfo, with the same checks and results.
    	getUCVipInfo(ctx, listener);
    }
    
    /**
     * 设置退出通知回调侦听器
     *
     * @param logoutListener 回调侦听器，是退出操作的回调
     * @throws UCCallbackListenerNullException
     *             回调侦听器为空异常；若回调侦听器未定义则会引起该异常；
     * @see UCCallbackListenerNullException
     */
    public void setLogoutNotifyListener(UCCallbackListener<String> logoutListener)
        throws UCCallbackListenerNullException {
        // Logged under the userCenter event name, the same one enterUserCenter uses. There is no
        // init or login check, so the listener can be set at any time.
        Logger.logEvent("userCenter", "enter", "");

        if (logoutListener == null) {
            throw new UCCallbackListenerNullException("接收退出通知的侦听器（logoutListener）为空！");
        }

        CallbackDispatcher.setLogoutListener(logoutListener);
    }

    /**
     * 个人中心界面
     *
     * @param ctx
     *            应用上下文
     * @param listener
     *            回调侦听器，是个人中心操作的反映事件
     * @throws UCCallbackListenerNullException
     *             回调侦听器为空异常；若回调侦听器未定义则会引起该异常；
     * @see UCCallbackListener
     * @see UCCallbackListenerNullException
     */
    public void enterUserCenter(Context ctx, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        Logger.logEvent("userCenter", "enter", "");

        if (listener == null) {
            throw new UCCallbackListenerNullException("个人中心回调侦听器（listener）为空！");
        }

        GlobalVars.appContext = ctx.getApplicationContext();

        // Registered before both checks, so the listener is stored even on the NO_INIT or NO_LOGIN
        // returns.
        CallbackDispatcher.setUserCenterListener(listener);

        if (!GlobalVars.isInitialized) {
            Logger.error("UCGameSDK", "enterUserCenter",
                    "在未成功初始化的状态下调用 enterUserCenter 方法！");
            CallbackDispatcher.notifyUserCenter(UCGameSDKStatusCode.NO_INIT, "没有进登录，请在登录成功后再调用登录功能！");
            return;
        }

        if (!GlobalVars.isLoggedIn) {
            Logger.error("UCGameSDK", "enterUserCenter",
                    "在未成功登录的状态下调用 enterUserCenter 方法！");
            CallbackDispatcher.notifyUserCenter(UCGameSDKStatusCode.NO_LOGIN, "没有进登录，请在登录成功后再调用个人中心功能！");
            return;
        }
        // 个人中心输入参数
        CallbackDispatcher.setUserCenterParam(false);
        // Launched only after both checks pass and the user center parameter has been set to
        // false.
        ViewLauncher.launch("userCenter");
    }

    /**
     * 渠道数据上报
     *
     * @param type
     *            数据类型
     * @param data
     *            数据内容
     */
    public void submitExtendData(String type, JSONObject data) {
        // Forwarded with no init, login or null check. notifyZone sends its zone data through
        // here.
        ExtendDataSubmitter.submit(type, data);
    }

    /**
     * 个人中心界面,方法已废弃,扩展参数放在GameParamInfo中
     *
     * @param ctx
     *            应用上下文
     * @param listener
     *            回调侦听器，是个人中心操作的反映事件
     * @param exInfo
     *            个人中心参数
     * @throws UCCallbackListenerNullException
     *             回调侦听器为空异常；若回调侦听器未定义则会引起该异常；
     * @see UCCallbackListener
     * @see UCCallbackListenerNullException
     */
    @Deprecated
    public void enterUserCenter(Context ctx,
                                UCCallbackListener<String> listener, ExInfo exInfo)
            throws UCCallbackListenerNullException {
        // exInfo is dropped when initSDK stored no game params. It is set before the delegated
        // call, so it stays set even if that call then throws for a null listener.
        if (GlobalVars.gameParams != null) {
            GlobalVars.gameParams.setExInfo(exInfo);
        }
        enterUserCenter(ctx, listener);
    }

    /**
     * 设置是否以全屏的方式展示SDK的UI界面（方法已废弃，不再起作用）
     *
     * @param fullScreenFlag
     *            是否全屏的方式显示
     */
    @Deprecated
    public void setFullScreen(boolean fullScreenFlag) {
        // nothing
    }

    /**
     * 设置SDK的登录界面的布局模式（方法已废弃，不再起作用）
     *
     * @param layoutMode
     *            UCLayoutMode对象，详见所属含义
     */
    @Deprecated
    public void setLoginLayoutMode(Context ctx, UCLayoutMode layoutMode) {
        // nothing
    }

    /**
     * 设置开发模式的配置（方法已废弃）
     *
     * @param configJson Json格式的配置
     */
    @Deprecated
    public void setDebugConfig(JSONObject configJson) {
        if (configJson != null) {
            // devMode defaults to false when the key is missing, so a config without it sets dev
            // mode to false. A null config changes nothing.
            GlobalVars.isDevMode = configJson.optBoolean("devMode", false);
            UiRexController.applyJsonConfig(configJson);
        }
    }

    /**
     * 通知SDK分区
     *
     * @param zoneName
     *            分区名（游戏玩家登录的服务器标识，由CP游戏自定义）
     * @param roleId
     *            角色id（游戏玩家登录的角色标识）
     * @param roleName
     *            角色名称（游戏玩家登录的角色名称）
     */
    public void notifyZone(String zoneName, String roleId, String roleName) {

        StringBuilder errorInfo = new StringBuilder();
        // Both init and login are required. Otherwise only an error is logged and nothing is
        // submitted.
        if (!(GlobalVars.isInitialized && GlobalVars.isLoggedIn)) {
            errorInfo.append("尚未成功初始化或者尚未成功登录");
            Logger.error("UCGameSDK", "notifyZone", errorInfo.toString());
            return;
        }

        // 参数格式检查
        if (!PayHelper.checkZoneInfo(zoneName, roleId, roleName, errorInfo)) {
            // A failed format check only logs the collected message; processing continues to the
            // submission below.
            Logger.error("UCGameSDK", "notifyZone", errorInfo.toString());
        }

        // Nulls become empty strings, so the JSON always carries all three keys. Example: ("S1",
        // null, null) submits zoneName "S1" with empty roleId and roleName.
        zoneName = (zoneName == null) ? "" : zoneName;
        roleId = (roleId == null) ? "" : roleId;
        roleName = (roleName == null) ? "" : roleName;

        // With all three values empty there is nothing to report, as with (null, null, null) after
        // the step above.
        if (("".equals(zoneName)) && ("".equals(roleId))
                && ("".equals(roleName))) {
            return;
        }

        JSONObject extJson = new JSONObject();
        try {
            extJson.put("zoneName", zoneName);
            extJson.put("roleId", roleId);
            extJson.put("roleName", roleName);
        } catch (JSONException e) {
            // A JSONException is only printed, and the object built so far is still submitted.
            e.printStackTrace();
        }

        // sharedInstance is non-null here: with the private constructor, this instance method can
        // only be reached through an object from defaultSDK.
        sharedInstance.submitExtendData("notifyZone", extJson);
    }

    /**
     * 创建悬浮按钮
     *
     * @param activity
     *            需要创建悬浮按钮的Activity的引用
     * @param sdkListener
     *            悬浮按钮事件的回调函数
     * @throws UCCallbackListenerNullException
     * @see UCGameSDK#destoryFloatButton(Activity)
     * @see UCGameSDK#showFloatButton(Activity, double, double, boolean)
     */
    public void createFloatButton(Activity activity,
                                  UCCallbackListener<String> sdkListener) throws UCCallbackListenerNullException {
        if (sdkListener == null) {
            throw new UCCallbackListenerNullException("sdkListener 为空！");
        }

        // The listener is registered before the button is created and stored.
        CallbackDispatcher.setFloatButtonListener(sdkListener);
        FloatButton ucFloater = new FloatButton();
        ucFloater.create(activity);

        // Stored under the activity. showFloatButton and destoryFloatButton look the button up by
        // that same Activity reference, so they must be given the activity passed here.
        FloatButtonRegistry.floaters.put(activity, ucFloater);
    }

    /**
     * 显示或者隐藏悬浮按钮
     *
     * @param visible
     *            true:显示; false:隐藏
     * @param activity
     *            需要操作悬浮按钮的Activity的引用
     * @param x
     *            悬浮按钮的位置，横坐标
     * @param y
     *            悬浮按钮的位置，纵坐标
     * @see UCGameSDK#createFloatButton(Activity, UCCallbackListener)
     */
    public void showFloatButton(Activity activity, double x, double y,
                                boolean visible) {
        // 1.根据activity取出UCFloater对象来
        // 2.show or hide function.
        FloatButton ucFloater = FloatButtonRegistry.floaters.get(activity);
        // The lookup result is used directly, so createFloatButton must already have registered a
        // button for this activity.
        ucFloater.show(x, y, visible);
    }

    /**
     * 销毁悬浮按钮
     *
     * @param activity
     *            当前Activity的引用
     * @see UCGameSDK#createFloatButton(Activity, UCCallbackListener)
     */
    public void destoryFloatButton(Activity activity) {
        FloatButton ucFloater = FloatButtonRegistry.floaters.get(activity);
        // The registry entry is removed before destroy runs, so later lookups for this activity
        // find no button. A button must have been created for this activity first.
        FloatButtonRegistry.floaters.remove(activity);
        ucFloater.destroy();
    }
}
