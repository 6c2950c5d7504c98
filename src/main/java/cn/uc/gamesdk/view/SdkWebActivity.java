/*
 * Hosts the SDK's web and native screens in one activity, choosing from the launch extras whether
 * to run a resource update check, load an HTML entry page or open a native page. Each page start
 * and finish reads a per-URL UI config on a worker thread and applies it on the UI thread to the
 * top bar title, its two buttons, the webview and the bottom menu bar. Shared global state in
 * GlobalVars, SdkSession and CommonService is marked on entry and cleared in finish, which also
 * reports an exit result for the current business. Work queued by the menu controller is held in
 * pendingPageRunnables and run on the next non-blank page event.
 */
package cn.uc.gamesdk.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.bridge.WebBridge;
import cn.uc.gamesdk.common.AppUtils;
import cn.uc.gamesdk.common.Callback;
import cn.uc.gamesdk.common.CallbackDispatcher;
import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.common.TaskExecutor;
import cn.uc.gamesdk.core.web.OrientationPolicy;
import cn.uc.gamesdk.core.web.ResourceFileUtils;
import cn.uc.gamesdk.core.web.UiConfigLoader;
import cn.uc.gamesdk.core.web.UiRexController;
import cn.uc.gamesdk.core.CounterUtil;
import cn.uc.gamesdk.core.SdkSession;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.util.StringUtil;
import cn.uc.gamesdk.util.UrlPatternMatcher;
import cn.uc.gamesdk.service.CommonService;
import cn.uc.gamesdk.view.bar.BasicMenuController;
import cn.uc.gamesdk.view.bar.BottomBarListener;
import cn.uc.gamesdk.view.bar.DefaultMenuController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Extends WebBridge, whose onCreate, page callbacks and topBar/bottomBar hooks drive the methods
 * below.
 */
public class SdkWebActivity extends WebBridge {
	private static final String TAG = "SdkWebActivity";
	/** 默认菜单条id */
	private static final int BOTTOM_BAR_ID = 2296136;
	/**
	 * Button action values; any other non-empty action makes the button fire a bridgeTopBtnClicked
	 * document event carrying that action string instead.
	 */
	private static final String BACK_GAME_ACTION = "backGame";// 回到游戏
	private static final String BACK_PAGE_ACTION = "backPage";

	/** 默认的返回游戏按钮 */
	private TopBarButton backGameButton = null;
	/** 默认的返回上个页面按钮 */
	private TopBarButton backPageButton;
	/** 标题栏文本 */
	private TextView topBarTitle = null;
	/** webview 顶部的工具栏Layout */
	private View topBarLayout = null;
	/** 底部浮动菜单View */
	private View bottomBarView = null;
	/** 底部浮动菜单控制器 */
	private DefaultMenuController bottomBarController = null;
	/** 界面入口key */
	private String h5EntryKey;
	/** SDK内Ui框架的业务界面 */
	private String uiBusiness;
	/** 是否保持返回上个页面按钮的显示状态，如果true，不论初始化返回按钮的状态是什么，按钮的显示和状态不会有bridge.setBackHistoryEnable
	 * 进行变更改变 */
	private boolean backPageVisiblePersist = false;

	/**************************** start 【首次进入SdkWebActivity】传递的参数 ********************************/
	/** 工作方式 */
	private int activityWorkType;
	/**
	 * Intent extra key for the work type; a missing extra reads as 0, which matches none of the
	 * four types below.
	 */
	public static final String ACTIVITY_WORK_TYPE = "activity_work_type";
	/** rex检测更新 */
	public static final int ACTIVITY_WORK_TYPE_REX_UPDATE = 1;
	/** 进入WebView */
	public static final int ACTIVITY_WORK_TYPE_WEBVIEW = 2;
	/** WapPay */
	public static final int ACTIVITY_WORK_TYPE_WEBVIEW_WAP_PAY = 3;
	/** 进入Native UI */
	public static final int ACTIVITY_WORK_TYPE_NATIVE_UI = 4;
	/** 进入sdk，是初始化还是更新(rex_action) */
	public static final String SDK_REX_ACTION =  "rex_action";
	/** rex_action:初始化 */
	public static final int SDK_REX_ACTION_INIT = 1;
	/** rex_action:更新 */
	public static final int SDK_REX_ACTION_UPDATE = 2;
	/**************************** end 【首次进入SdkWebActivity】传递的参数 ********************************/

	public static final String STRING_LOADING = "正在加载";
	public static final String STRING_UPDATING = "正在更新";

	/**
	 * Decides per URL whether a page may follow the device's landscape orientation; see
	 * orientChange.
	 */
	private OrientationPolicy orientationPolicy = new OrientationPolicy();
	//type: runnable
	private ArrayList<Runnable> pendingPageRunnables = new ArrayList<Runnable>();

	/***** init sdk start *****/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info(TAG, "onCreate", "soucepageinfo = " + CommonService.currentNativeSourcePageInfo);
		// A non-null bundle means the activity is being recreated, so the globals saved in
		// onSaveInstanceState are put back first.
		if (savedInstanceState != null) {
			GlobalVars.restoreFromBundle(savedInstanceState);
		}
		GlobalVars.appContext = getApplicationContext();

		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// With no extras an empty bundle is used, so getInt returns 0 and the else branch below
		// calls enterSdkUI, which then returns early.
		if(bundle==null){
			bundle=new Bundle();
		}
		activityWorkType=bundle.getInt(ACTIVITY_WORK_TYPE);
		// The menu controller is built only in webview mode and before enterSdkUI, so it exists to
		// receive the MSG_SWITCH_SERVICE message sent there.
		if(activityWorkType==ACTIVITY_WORK_TYPE_WEBVIEW){
			bottomBarController = new DefaultMenuController(getContext());
			bottomBarController.setAfterListener(new BottomBarListener(){
				@Override
				public void onHistoryReset() {
					// The history clear is not done at once but queued, and runs on the next
					// non-blank onPageStarted or onPageFinished.
					pendingPageRunnables.add(new Runnable(){
						@Override
						public void run() {
							SdkWebActivity.this.clearBridgeHistory();
						}
					});
				}
			});
		}
		// Update mode shows only a spinner and finishes when the check ends; every other mode goes
		// through enterSdkUI.
		if(activityWorkType==ACTIVITY_WORK_TYPE_REX_UPDATE){
			rexFrontUpdateUI(bundle);
		}else{
			enterSdkUI(intent, false);
		}
	}
	/**
	 * Shared by onCreate (isNewIntent false) and onNewIntent (true); reads the entry key and
	 * business name and opens either a web entry page or a native page.
	 */
	private void enterSdkUI(Intent intent,boolean isNewIntent){
		Bundle bundle=intent.getExtras();
		// Without extras both keys are nulled and isSdkUiShowing is left unchanged.
		if(bundle==null){
			h5EntryKey=null;
			uiBusiness=null;
			return;
		}

		GlobalVars.isSdkUiShowing=true;
		//根据不同的方式进行界面的打开
		activityWorkType=bundle.getInt(ACTIVITY_WORK_TYPE);
		h5EntryKey=bundle.getString("h5EntryKey");
		uiBusiness=bundle.getString("uiBusiness");
		if(bottomBarController!=null){
			// Tells the menu bar which entry key is now active, through its handler rather than a
			// direct call.
			bottomBarController.getHandler().sendMessage(Message.obtain(bottomBarController.getHandler(), BasicMenuController.MSG_SWITCH_SERVICE, h5EntryKey));
		}
		nativePageLauncher.reset();
		if(activityWorkType==ACTIVITY_WORK_TYPE_WEBVIEW){
			orientChange(UiRexController.getH5EntryPath(h5EntryKey));
			// A new intent loads the entry page straight away; only the first entry goes through
			// the resource update check.
			if (isNewIntent) {
				loadUrlByH5EntryKey(h5EntryKey, null);
			} else {
				loadUrlByH5EntryKeyAfterCheckRex(bundle);
			}
		}else if(activityWorkType==ACTIVITY_WORK_TYPE_NATIVE_UI){
			// Native pages do not use the webview, so its contents are cleared before the page
			// with the given id is launched.
			clearWebview();
			int nativePageId=bundle.getInt("nativePageId");
			nativePageLauncher.launchNativePage(nativePageId,SdkWebActivity.this);
		}else{
		    Logger.info(TAG, "onCreate", "soucepageinfo = " + CommonService.currentNativeSourcePageInfo);
		}
	}
	
	/**
	 * Orientation is fixed to the device's current one before the spinner starts, so the update
	 * screen does not rotate while it runs.
	 */
	public void rexFrontUpdateUI(Bundle bundle) {
		if(AppUtils.isLandscape()){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// A missing extra reads 0, which is not SDK_REX_ACTION_INIT, so the check runs as a
		// non-init check.
		int sdkOperType = bundle.getInt(SDK_REX_ACTION);

		// 启动Rex更新检查
		spinnerStart(STRING_UPDATING, 1);
		// The result string is ignored; whatever the outcome, the spinner stops and the activity
		// finishes.
		UiRexController.checkUpdateAsync(sdkOperType == SDK_REX_ACTION_INIT, UiRexController.isUsingSdCard(), new Callback<String>() {
			@Override
			public void callback(String result) {
				handleResult(result);
			}

			public void handleResult(String result) {
				SdkWebActivity.this.spinnerStop();
				SdkWebActivity.this.finish();
			}
		});
	}

	private void loadUrlByH5EntryKeyAfterCheckRex(final Bundle bundle) {
		
		// 1.检测是否正在下载 
		Logger.info(TAG, "loadUIHtmlByEntryKey", "是否正在下载："+UiRexController.isRexDownloading()+", 下载使用的更新频率："+UiRexController.updateFreq);
		// It waits only when a download is running and updateFreq is 0; for example, with
		// updateFreq 1 the page opens while the download goes on.
		if (UiRexController.isRexDownloading() && UiRexController.updateFreq == 0) {
			// 1.1) 正在下载，延时进入界面；
			loadUrlByH5EntryKeyAfterWaitForRexDownUnzip(bundle);
		} else {
			// 1.2) 没有下载，进行更新检测的同时打开界面；
			loadUrlByH5EntryKeyAfterCheckRexUpdate(bundle);
		}
	}
	
	/**
	 * 检测更新查看动画，筹备加载URL
	 */
	private void loadUrlByH5EntryKeyAfterCheckRexUpdate(final Bundle finalBundle) {
		// Captured now because h5EntryKey is a field that a later enterSdkUI or finish may
		// overwrite or null before the callback runs.
		final String finalH5EntryKey=h5EntryKey;
		// The web UI is built at once so progress can show; the URL itself is loaded only after
		// the resource update callback.
		initWebUI(UiRexController.getH5EntryPath(finalH5EntryKey));//在rex更新检测完毕后，打开html；
		Message msg = Message.obtain(mHandler, MSG_PROGRESS, Integer.valueOf(20));
		msg.sendToTarget();
		
		final SdkWebActivity me = this;
		// The update result is not checked, so the entry page loads whether or not the update
		// succeeded.
		UiRexController.updateResourcesAsync(UiRexController.isUsingSdCard(), new Callback<String>() {
			@Override
			public void callback(String result) {
				handleResult(result);
			}

			public void handleResult(String result) {
				me.loadUrlByH5EntryKey(finalH5EntryKey, finalBundle);
			}
		});
	}

	/**
	 * 更新动画资源下载，异步等待文件下载完且解压完成，加载URL
	 */
	private void loadUrlByH5EntryKeyAfterWaitForRexDownUnzip(final Bundle finalBundle) {
		// The spinner covers the wait for the running download and unzip; it is stopped in the
		// listener below.
		spinnerStart(STRING_UPDATING, 1);

		final String finalH5EntryKey=h5EntryKey;
		final SdkWebActivity me = this;
		UiRexController.setRexDownloadListener(new Callback<Boolean>() {
			@Override
			public void callback(Boolean result) {
				handleResult(result);
			}

			public void handleResult(Boolean isDownSuccess) {
				// Resources are reset and the entry config re-read only after a successful
				// download whose files are not ready; on failure the page still loads with the
				// resources already present.
				if (isDownSuccess&&!ResourceFileUtils.isFileReady(UiRexController.isUsingSdCard())) {
					UiRexController.resetResources(UiRexController.isUsingSdCard());
					UiRexController.initHtmlEntryConfig();
				}
				me.spinnerStop();
				me.loadUrlByH5EntryKey(finalH5EntryKey, finalBundle);
			}
		});
	}
	
	/**
	 * Example: a URL that requires landscape, on a device that AppUtils reports as landscape,
	 * locks landscape; the same URL on a portrait device, or any URL without the requirement,
	 * locks portrait.
	 */
	private void orientChange(String url) {
		if (orientationPolicy.requiresLandscape(url)) {
			// 需要横屏的界面
			if (AppUtils.isLandscape()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	private void loadUrlByH5EntryKey(String h5EntryKey, Bundle bundle) {
		// The key is resolved to a path through UiRexController, so a key without a configured
		// path yields whatever getH5EntryPath returns.
		final String url = UiRexController.getH5EntryPath(h5EntryKey);
		
		Logger.info(TAG, "onCreate", "进入界面，界面入口key="+h5EntryKey+"，界面url="+url);
		loadUrl(url);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reuses the running activity: the entry keys are replaced and the new page loads without
		// a resource check.
		enterSdkUI(intent,true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with restoreFromBundle in onCreate and onRestoreInstanceState so globals survive
		// process recreation.
		GlobalVars.saveToBundle(outState);
	}
	
	@Override
	public void onDestroy() {
		// Stops any spinner and resets bridge history before the base class tears the webview
		// down.
		spinnerStop();
		bridgeHistoryTracker.reset();
		CounterUtil.record("menu", false);
		if(bottomBarController!=null){
			// Undoes registerBubbleReceiver from checkBottomBarVisible.
			bottomBarController.unregisterBubbleReceiver();
		}
		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The log buffer is flushed on back because back may close the activity; the key is still
		// passed on to the base class.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Logger.flush();
		}
		return super.onKeyDown(keyCode, event);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		GlobalVars.restoreFromBundle(savedInstanceState);
		GlobalVars.appContext = getApplicationContext();
		// After globals are restored the activity closes itself, so a restored instance is never
		// kept on screen.
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void finish() {
		// After the base finish, the exit callback that matches uiBusiness fires; a null or
		// unknown business goes to notifyExit with that value.
		super.finish();
		nativePageLauncher.reset();
		if ("login".equals(uiBusiness)) {
			CallbackDispatcher.notifyLoginExit(UCGameSDKStatusCode.LOGIN_EXIT, "登录退出");
		} else if ("pay".equals(uiBusiness)) {
			CallbackDispatcher.notifyPayExit(UCGameSDKStatusCode.PAY_USER_EXIT, null);
		} else if ("userCenter".equals(uiBusiness)) {
			CallbackDispatcher.notifyUserCenterExit(UCGameSDKStatusCode.SUCCESS, "");
		} else {
			CallbackDispatcher.notifyExit(uiBusiness, UCGameSDKStatusCode.SUCCESS, "界面退出");
		}
		// Callbacks are cleared only after the exit notice, so the listener for this business
		// still receives it.
		CallbackDispatcher.clearCallbacks();
		Logger.flush();
		Logger.close();
		SdkSession.clear();
		CommonService.currentNativeSourcePageInfo = null;
		// Resets the flag set in enterSdkUI so other code no longer sees the SDK UI as open.
		GlobalVars.isSdkUiShowing=false;
		h5EntryKey=null;
	}

	/***** init sdk end *****/
	/***** page UI start *****/
	/***** page top bar, and bottom bar ui *****/
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setUIConfig(JSONObject paramObj) {
		// Each key is optional and applied only when present; any exception, such as a color
		// string that Color.parseColor rejects, is logged and the remaining keys are skipped.
		try {
			Logger.info(TAG, "setUIConfig", "paramObj=" + paramObj);
			if (paramObj.has("topBar")) {
				JSONObject topBarJsonObj = paramObj.optJSONObject("topBar");
				if (topBarJsonObj.has("text")) {
					String titleText = topBarJsonObj.optString("text", "");
					topBarTitle.setText(titleText);
				}
				if (topBarJsonObj.has("visible")) {
					boolean topBarVisible = topBarJsonObj.optBoolean("visible");
					if (topBarVisible) {
						topBarLayout.setVisibility(View.VISIBLE);
					} else {
						topBarLayout.setVisibility(View.GONE);
					}
				}
				if (topBarJsonObj.has("backgroundColor")) {
					String topBarBackgroundColor = topBarJsonObj.optString("backgroundColor", "");
					topBarLayout.setBackgroundColor(Color.parseColor(topBarBackgroundColor));
				}
			}

			if (paramObj.has("topBarBtnBackPage")) {
				JSONObject backPageJsonObj = paramObj.optJSONObject("topBarBtnBackPage");
				backPageButton.applyConfig(backPageJsonObj);
				if (backPageJsonObj.has("visible")) {
					boolean backPageVisible = backPageJsonObj.optBoolean("visible");
					// 如果是后退历史，但是WebView历史无效，则强制不可用
					if (backPageVisible==true && StringUtil.isEqual(BACK_PAGE_ACTION, backPageButton.getAction()) && !hasBackHistory()) {
						backPageButton.setEnabled(false);
					} else {
						backPageButton.setEnabled(backPageVisible);
					}
				}
				// The enabled state worked out above is pushed to the bridge, so history handling
				// follows the button.
				if (backPageJsonObj.has("visible")) {
					boolean flag=backPageButton.isEnabled();
					super.setBackHistroyEnable(flag);
					if(backPageJsonObj.has("visiblePersist")){
						backPageVisiblePersist = backPageJsonObj.optBoolean("visiblePersist");
						// With visiblePersist true, onUpdateWebviewHistory stops changing this
						// button, and the keyboard back-exit flag takes the same state.
						if(backPageVisiblePersist){
							super.setKeyboardBackExitEnable(flag);
						}
					}
					
					if(backPageJsonObj.has("btnAction")){
						String action = backPageJsonObj.optString("btnAction");
						setupBackPageAction(action);
					}
				}
			}

			if (paramObj.has("topBarBtnBackGame")) {
				JSONObject backGameJsonObj = paramObj.optJSONObject("topBarBtnBackGame");
				backGameButton.applyConfig(backGameJsonObj);
				if(backGameJsonObj.has("btnAction")){
					String action = backGameJsonObj.optString("btnAction");
					setupBackGameAction(action);
				}
				if (backGameJsonObj.has("visible")) {
					boolean backGameVisible = backGameJsonObj.optBoolean("visible");
					backGameButton.setEnabled(backGameVisible);
				}
			}
			
			if (paramObj.has("webview")) {
				JSONObject webviewJsonObj = paramObj.optJSONObject("webview");
				// The webview config is dropped when no configurer is present.
				if(webViewConfigurer!=null){
					webViewConfigurer.setConfig(webviewJsonObj);
				}
			}

		} catch (Exception e) {
			Logger.error(TAG, "setUIConfig", "setUIConfig出现异常", e);
		}
	}

	private boolean isUrlBlank(String url) {
		// Example: null and "about:blank#x" both count as blank, so page callbacks for them skip
		// all config work.
		return url==null?true:url.startsWith("about:blank");
	}
	/**
	 * With notUseNewThread false the config loads on a worker thread and is applied only when
	 * non-null; with true it loads on the calling thread and is posted even when null.
	 */
	public void checkAndSetUIConfig(final String url, boolean notUseNewThread) {
		if (!notUseNewThread) {
			final SdkWebActivity activity = this;
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					final JSONObject config = UiConfigLoader.loadConfig(url);
					Logger.info(TAG, "checkAndSetUIConfig", "url = " + url + ",uiConfig = " + (config !=null?config.toString():""));

					if (config != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								activity.setUIConfig(config);
								activity.checkBottomBarVisible(url);
							}
						});
					}
				}
			});
		} else {
			final JSONObject config = UiConfigLoader.loadConfig(url);
			Logger.info(TAG, "checkAndSetUIConfig", "url = " + url + ",uiConfig = " + (config !=null?config.toString():""));
			final SdkWebActivity activity = this;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.setUIConfig(config);
					activity.checkBottomBarVisible(url);
				}
			});
		}
	}

	/* (non-Javadoc)
	 * @see cn.uc.gamesdk.bridge.WebBridge#onPageStarted(java.lang.String)
	 */
	@Override
	public void onPageStarted(String url) {
		super.onPageStarted(url);
		if(!isUrlBlank(url)){
			orientChange(url);
			// The list is not cleared here, so the same runnables run again in onPageFinished,
			// which does clear it.
			Iterator<Runnable> iter=pendingPageRunnables.iterator();
			while(iter.hasNext()){
				iter.next().run();
			}
			checkAndSetUIConfig(url, false);
		}
	}
	
	@Override
	public void onPageFinished(final String url) {
		Logger.info(TAG, "onPageFinished", "url = " + url);
		if (!isUrlBlank(url)) {
			orientChange(url);
			Iterator<Runnable> iter = pendingPageRunnables.iterator();
			while (iter.hasNext()) {
				iter.next().run();
			}
			// Cleared after running so a queued history reset happens for one page only.
			pendingPageRunnables.clear();
			checkAndSetUIConfig(url, false);
			
			// Tells page scripts whether the top bar is shown, so the page can adjust its layout.
			if (topBarLayout != null) {
				if (topBarLayout.getVisibility() == View.GONE) {
					loadUrl("javascript:try{bridge.fireDocumentEvent('topBarChanged', { visible : false, }); }catch(e){console.log(e);};");
				} else {
					loadUrl("javascript:try{bridge.fireDocumentEvent('topBarChanged', { visible : true, }); }catch(e){console.log(e);};");
				}
			}

			// On the forget_pwd entry, a plain http findPasswd.html page with no fragment clears
			// the history, so back does not return to the pages before it.
			if ("forget_pwd".equals(h5EntryKey)) {
				if (url.startsWith("http:") && url.indexOf("findPasswd.html") >= 0 && url.indexOf("#") < 0) {
					/** 新找回密码界面*/
					clearBridgeHistory();
				}
			}
			super.onPageFinished(url);
		}
	}
	
	@Override
	protected View topBar(String url) {
		// Builds the top bar once for the web UI: a back button on the left, a return button on
		// the right and a centred title, hidden until a UI config shows it.
		int color = Color.parseColor("#2C2C2C");
		int buttonHeight = AppUtils.dipToPx(37);
		RelativeLayout topBarLayout = new RelativeLayout(this);
		topBarLayout.setBackgroundColor(color);
		// 设置后退按钮的位置
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		// Above API 3 the buttons are vertically centred; older versions place them with a fixed
		// top margin.
		if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.CUPCAKE) {
			layoutParams.setMargins(13, 0, 0, 0);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		} else {
			layoutParams.setMargins(13, 9, 0, 0);
		}

		backPageButton = new TopBarButton(this);
		backPageButton.setText("后退");
		backPageButton.setHeight(buttonHeight);
		// Starts disabled; onUpdateWebviewHistory or a topBarBtnBackPage config enables it later.
		backPageButton.setEnabled(false);
		backPageButton.setInnerHeight(buttonHeight - 10);
		setupBackPageAction(BACK_PAGE_ACTION);
		// Posted so it runs after the layout is attached; it widens the back button's touch area
		// to a 100 x 44 dp area at the bar's top-left corner.
		topBarLayout.post(new Runnable(){
			@Override
			public void run(){
				Rect extendArea = new Rect(0,0,AppUtils.dipToPx(100),AppUtils.dipToPx(44));
				topBarLayout.setTouchDelegate(new TouchDelegate(extendArea, backPageButton));
			}
		});
		topBarLayout.addView(backPageButton, layoutParams);

		// 设置返回游戏的位置
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.CUPCAKE) {
			layoutParams.setMargins(0, 0, 13, 0);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		} else {
			layoutParams.setMargins(0, 5, 13, 0);
		}
		backGameButton = new TopBarButton(this);
		backGameButton.setText("返回游戏");
		setupBackGameAction(BACK_GAME_ACTION);
		// When a native source page is recorded, the return button names that page's title instead
		// of the default text.
		JSONObject sourcePageInfo = CommonService.currentNativeSourcePageInfo;
		if (null != sourcePageInfo) {
			backGameButton.setText("返回" + sourcePageInfo.optString("pageTitle"));
		}
		backGameButton.setHeight(buttonHeight);
		topBarLayout.addView(backGameButton, layoutParams);

		// 设置标题
		int padding = AppUtils.dipToPx(3);
		topBarTitle = new TextView(this);
		topBarTitle.setGravity(Gravity.CENTER_VERTICAL);
		topBarTitle.setText("九游");
		topBarTitle.setTextColor(Color.WHITE);
		topBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		topBarTitle.setPadding(0, padding, 0, padding);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.CUPCAKE) {
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		} else {
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			layoutParams.setMargins(0, 5, 0, 0);
		}
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		topBarLayout.addView(topBarTitle, layoutParams);
		// 顶部固定
		this.topBarLayout = topBarLayout;
		this.topBarLayout.setVisibility(View.GONE);
		// Runs on the calling thread so the config for the first URL is read while the bar is
		// being built.
		checkAndSetUIConfig(url, true);
		return this.topBarLayout;
	}

	@Override
	protected View bottomBar() {
		// Only webview mode has a menu bar; in other modes the field stays null and null is
		// returned.
		if (this.activityWorkType == ACTIVITY_WORK_TYPE_WEBVIEW) {
			if (bottomBarController == null) {
				this.bottomBarController = new DefaultMenuController(this.getContext());
			}
			this.bottomBarView = this.bottomBarController.getMenuBar();
			this.bottomBarView.setId(BOTTOM_BAR_ID);
			// Hidden at first; checkBottomBarVisible shows it once a page URL matches a menu
			// pattern.
			this.bottomBarView.setVisibility(View.GONE);// 默认不显示菜单条，有通知之后，在显示状态
			// Asks the controller to refresh its bubble badges through its own handler.
			this.bottomBarController.getHandler().sendEmptyMessage(BasicMenuController.MSG_UPDATE_BUBBLE);
		}
		return this.bottomBarView;
	}

	public void checkBottomBarVisible(String url) {
		if (this.bottomBarController != null) {
			// URLs are normalised the same way as for config lookup before matching against the
			// patterns.
			url = UiConfigLoader.normalizeUrl(url);
			boolean invisible = true;
			List<String> urlsPatternList = this.bottomBarController.getMenuConfig().getUrlPatterns();
			// An empty pattern list hides the bar and returns before the bubble receiver is
			// registered.
			if(urlsPatternList.size()!=0){
				for (String urlsPatternString : urlsPatternList) {
					// Empty pattern strings are skipped; the first matching pattern makes the bar
					// visible.
					if(urlsPatternString.length() > 0) {
						if(UrlPatternMatcher.matches(url, urlsPatternString)){
							invisible = false;
							break;
						}
					}
				}
			}else{
				// 没有urlPatterns配置时，不显示菜单条
				if(this.bottomBarView != null) {
					this.bottomBarView.setVisibility(View.GONE);
				}
				return ;
			}
			if (this.bottomBarView != null) {
				if (invisible) {
					this.bottomBarView.setVisibility(View.GONE);
				} else {
					this.bottomBarView.setVisibility(View.VISIBLE);
				}
			}
			// Runs on each check that reaches this point, after every page start and finish with a
			// config.
			this.bottomBarController.registerBubbleReceiver(); // 打开进程气泡注册
		}
	}

	/***** page top bar, and bottom bar ui end*****/
	/***** backgame and backpage button show or move to left/right start*****/

	/**
	 * 设置返回游戏按钮
	 * @param action	返回游戏：backGame
	 */
	public void setupBackGameAction(final String action) {
		// backGame first lets ViewLauncher handle back and finishes the activity only when it does
		// not.
		if (BACK_GAME_ACTION.equals(action)) {
			backGameButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.flush();
					if (!ViewLauncher.handleBack()) {
						SdkWebActivity.this.finish();
					}
				}
			});
		} else if (StringUtil.isNotEmpty(action)) {
			final SdkWebActivity activity = this;
			backGameButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.loadUrl("javascript:try{bridge.fireDocumentEvent('bridgeTopBtnClicked', { action : '" + action + "', }); }catch(e){console.log(e);};");
				}
			});
		}
	}
	
	/**
	 * 设置后退按钮
	 * @param action	后退：backPage
	 */
	public void setupBackPageAction(final String action) {
		// backPage walks the webview history; other non-empty actions are sent to the page as
		// events, and an empty action leaves the current listener in place.
		if (BACK_PAGE_ACTION.equals(action)) {
			backPageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.flush();
					SdkWebActivity.this.backHistory();
				}
			});
		} else if (StringUtil.isNotEmpty(action)) {
			final SdkWebActivity activity = this;
			backPageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.loadUrl("javascript:try{bridge.fireDocumentEvent('bridgeTopBtnClicked', { action : '" + action + "', }); }catch(e){console.log(e);};");
				}
			});
		}
	}
	
	@Override
	public synchronized void onUpdateWebviewHistory() {
		// Does nothing before topBar has built the button, or when visiblePersist has pinned its
		// state.
		if(backPageButton==null || backPageVisiblePersist){
			return;
		}
		final SdkWebActivity activity = this;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The bridge flag always follows history, but the button is enabled only when
				// there is history and the return button is also showing; for example, with
				// history but a hidden return button it stays disabled.
				boolean hasBackHistory = hasBackHistory();				
				activity.setBackHistroyEnable(hasBackHistory);
				// 如果“返回游戏”按钮显示，那么页面返回按钮是否显示，应该依赖WebView历史关系
				// 否则（即没有返回游戏），“后退”按钮应该不显示，以历史条件为主进行设置
				if((hasBackHistory == true) &&
					(backGameButton.isShowing())){
					backPageButton.setEnabled(true);
				} else {
					backPageButton.setEnabled(false);
				}
			}
		});
	}

	/***** backgame and backpage button show or move to left/right end*****/
}
