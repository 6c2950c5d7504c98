package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.uc.gamesdk.common.CallbackDispatcher;
import cn.uc.gamesdk.common.FloatButtonRegistry;
import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.core.web.RexDownloader;
import cn.uc.gamesdk.core.web.UiRexController;
import cn.uc.gamesdk.db.DaoFactory;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.service.CommonService;
import cn.uc.gamesdk.store.ChannelStore;
import cn.uc.gamesdk.update.UpdateFreqManager;
import cn.uc.gamesdk.view.SdkWebActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import stub.SdkServerStub;

/** Each test gets a fresh app, a fresh SDK server stand-in and the SDK's static state as at start. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	protected Application app;
	protected SdkServerStub server;
	/**
	 * One shared SDK instance serves every test, which is why resetStatics puts its static state
	 * back before each test.
	 */
	protected UCGameSDK sdk = UCGameSDK.defaultSDK();
	/** The last opened UI and the page it showed first. */
	protected ActivityController<SdkWebActivity> ui;
	protected String pageUrl;

	@Before
	public void startSdkHost() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the device's part: free space for the files folder
		ShadowStatFs.registerStats(app.getFilesDir(), 100000, 50000, 50000);
		server = new SdkServerStub();
		resetStatics();
		// Set after resetStatics so all SDK requests go to this test's server.
		sdk.setAlternateDebugHost(server.getBaseUrl());
	}

	@After
	public void stopServer() throws Exception {
		// the resource copy runs on past the test's last callback: let it end in this test's app
		waitFor("the resource copy", () -> !UiRexController.initCallback.isRunning());
		server.stop();
	}

	private static void resetStatics() throws Exception {
		// Static state outlives a test in the same JVM, so every flag a test can change is put
		// back here.
		GlobalVars.isInitialized = false;
		GlobalVars.isLoggedIn = false;
		GlobalVars.isSdkUiShowing = false;
		GlobalVars.isDevMode = false;
		GlobalVars.sessionId = "";
		GlobalVars.gameAccountTitle = "";
		GlobalVars.initRexConfigOption = "";
		GlobalVars.orientation = UCOrientation.PORTRAIT;
		UiRexController.rexInitEnabled = true;
		UiRexController.rexUpdateEnabled = true;
		UiRexController.updateFreq = -1;
		RexDownloader.isDownloading = false;
		CommonService.currentNativeSourcePageInfo = null;
		CallbackDispatcher.setLoginListener(null);
		CallbackDispatcher.setPayListener(null);
		CallbackDispatcher.setUserCenterListener(null);
		CallbackDispatcher.setFloatOpened(false);
		FloatButtonRegistry.floaters.clear();
		// Close the log so the next writes go into this test's app.
		Logger.close();
		// The listener list is private, hence reflection. Listeners left by an earlier test would
		// otherwise stay registered.
		Field listeners = UpdateFreqManager.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		((List<?>) listeners.get(null)).clear();
	}

	/** Runs the main looper until the condition holds (background threads post to it). */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Limit of 15 s. The looper is idled before each check, so posted callbacks have run when
		// the condition is read.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			// The short sleep lets background threads make progress between checks.
			Thread.sleep(10);
		}
	}

	public static <T> Result<T> waitFor(final Result<T> result) throws Exception {
		waitFor("a callback", new Callable<Boolean>() {
			public Boolean call() {
				// True once the listener has received any callback.
				return !result.codes.isEmpty();
			}
		});
		return result;
	}

	public static GameParamInfo gameParams() {
		GameParamInfo params = new GameParamInfo();
		params.setCpId(100);
		params.setGameId(200);
		params.setServerId(1);
		return params;
	}

	/** initSDK as the game does, then waits until the UI resources are copied. */
	protected void initSdk() throws Exception {
		initSdk(false);
	}

	protected void initSdk(boolean debugMode) throws Exception {
		Result<String> init = new Result<String>();
		sdk.initSDK(app, UCLogLevel.DEBUG, debugMode, gameParams(), init);
		assertEquals(UCGameSDKStatusCode.SUCCESS, waitFor(init).code());
		// Wait until a valid project is stored, its folder size is recorded and the copy has
		// ended, so that tests never race the copy.
		waitFor("the UI resources", new Callable<Boolean>() {
			public Boolean call() {
				return DaoFactory.getRexProjDao().findValidBySdCard(false) != null && ChannelStore.hasRexProjDirSize()
						&& !UiRexController.initCallback.isRunning();
			}
		});
	}

	/** The host's part: builds the activity from the intent the SDK started and shows its first page. */
	protected SdkWebActivity openStartedUi() throws Exception {
		// Takes the next started intent, so repeated calls open the SDK's UIs in the order they
		// were started.
		Intent intent = shadowOf(app).getNextStartedActivity();
		ui = Robolectric.buildActivity(SdkWebActivity.class, intent).setup();
		SdkWebActivity activity = ui.get();
		pageUrl = finishPage(activity);
		return activity;
	}

	/** The renderer's part: the page the WebView was told to load has finished. */
	public static String finishPage(SdkWebActivity activity) throws Exception {
		final WebView webView = webView(activity);
		waitFor("a page load", new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(webView).getLastLoadedUrl() != null;
			}
		});
		String url = shadowOf(webView).getLastLoadedUrl();
		finishPage(activity, url);
		return url;
	}

	protected static void finishPage(SdkWebActivity activity, String url) throws Exception {
		WebView webView = webView(activity);
		// onPageFinished is called by hand here; the sleep and the idle let the work it posts run.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The page's part: the object the pages call as ucgamesdk. */
	public static CommonService page(SdkWebActivity activity) {
		// The name must match the one the pages use, "ucgamesdk".
		return (CommonService) shadowOf(webView(activity)).getJavascriptInterface("ucgamesdk");
	}

	public static WebView webView(SdkWebActivity activity) {
		return find(activity.getWindow().getDecorView(), WebView.class);
	}

	protected static <V extends View> V find(View view, Class<V> type) {
		List<V> found = findAll(view, type);
		return found.isEmpty() ? null : found.get(0);
	}

	protected static <V extends View> List<V> findAll(View view, Class<V> type) {
		List<V> found = new ArrayList<V>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				found.addAll(findAll(group.getChildAt(i), type));
			}
		}
		return found;
	}

	/** The title that the page's top-bar config set. */
	protected static String title(SdkWebActivity activity) {
		for (TextView view : findAll(activity.getWindow().getDecorView(), TextView.class)) {
			// The exact class check skips TextView subclasses such as buttons, so the first plain
			// TextView is the title.
			if (view.getClass() == TextView.class) {
				return view.getText().toString();
			}
		}
		return null;
	}

	/** Logs in through the login page as a player would. */
	protected String loginAs(String account, String password) throws Exception {
		Result<String> login = new Result<String>();
		sdk.login(app, login);
		page(openStartedUi()).login(account, password);
		assertEquals(UCGameSDKStatusCode.SUCCESS, waitFor(login).code());
		return login.data();
	}

	/** A listener that records its result, then makes the game's next call from inside the callback. */
	protected static <T> Result<T> then(final Callable<?> next) {
		// The next call runs from inside the callback, and checked exceptions are wrapped because
		// callback cannot throw them.
		return new Result<T>() {
			@Override
			public synchronized void callback(int statuscode, T data) {
				super.callback(statuscode, data);
				try {
					next.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
	}

	/** A listener that records what it receives. */
	public static class Result<T> implements UCCallbackListener<T> {
		/**
		 * codes and values grow in step. code() and data() read the first callback and throw if
		 * none has arrived.
		 */
		public final List<Integer> codes = new ArrayList<Integer>();
		public final List<T> values = new ArrayList<T>();

		@Override
		public synchronized void callback(int statuscode, T data) {
			codes.add(statuscode);
			values.add(data);
		}

		public int code() {
			return codes.get(0);
		}

		public T data() {
			return values.get(0);
		}
	}
}
