package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.view.SdkWebActivity;
import cn.uc.gamesdk.view.TopBarButton;
import cn.uc.gamesdk.view.bar.MenuBarView;
import cn.uc.gamesdk.view.bar.MenuItemView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

public class UserCenterTest extends SdkTestBase {

	private static final int BOTTOM_BAR_ID = 2296136;

	@Test
	public void userCenterClosesWithZeroAndLogsOut() throws Exception {
		initSdk();
		loginAs("player1", "secret");
		Result<String> logout = new Result<String>();
		sdk.setLogoutNotifyListener(logout);

		Result<String> userCenter = new Result<String>();
		sdk.enterUserCenter(app, userCenter, new ExInfo());
		SdkWebActivity activity = openStartedUi();
		assertTrue(pageUrl, pageUrl.endsWith("/userCenter/userCenter.html"));
		findAll(activity.getWindow().getDecorView(), TopBarButton.class).get(1).performClick();
		assertEquals(0, waitFor(userCenter).code());

		sdk.enterUserCenter(app, new Result<String>());
		page(openStartedUi()).logout();
		assertEquals(UCGameSDKStatusCode.SUCCESS, waitFor(logout).code());
		Result<Boolean> vip = new Result<Boolean>();
		sdk.isUCVip(app, vip);
		assertEquals(UCGameSDKStatusCode.NO_LOGIN, waitFor(vip).code());
	}

	@Test
	public void enterUiOpensAKnownBusinessOnly() throws Exception {
		sdk.setOrientation(UCOrientation.LANDSCAPE);
		initSdk();
		Result<String> unknown = new Result<String>();
		sdk.enterUI(app, "lottery", unknown);
		assertEquals(-2, waitFor(unknown).code());
		assertEquals("业务功能不存在!", unknown.data());

		Result<String> forgetPwd = new Result<String>();
		sdk.enterUI(app, "forget_pwd", forgetPwd);
		SdkWebActivity activity = openStartedUi();
		assertEquals("http://sdk.games.example/findPasswd.html", pageUrl);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		activity.finish();
		assertEquals(0, waitFor(forgetPwd).code());
	}

	@Test
	public void topBarFollowsThePageAndItsHistory() throws Exception {
		initSdk();
		loginAs("player1", "secret");
		sdk.enterUserCenter(app, new Result<String>());
		SdkWebActivity activity = openStartedUi();
		String userCenterUrl = pageUrl;
		waitFor("the user center title", () -> "个人中心".equals(title(activity)));
		TopBarButton backPage = findAll(activity.getWindow().getDecorView(), TopBarButton.class).get(0);
		assertFalse(backPage.isShowing());

		String loginUrl = userCenterUrl.replace("userCenter/userCenter.html", "login/login.html");
		finishPage(activity, loginUrl);
		waitFor("the login title", () -> "登录".equals(title(activity)));
		assertTrue(backPage.isShowing());

		backPage.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(userCenterUrl, shadowOf(webView(activity)).getLastLoadedUrl());
		finishPage(activity, userCenterUrl);
		assertFalse(activity.hasBackHistory());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bottomBarShowsOnTheUserCenterAndSwitchesInPlace() throws Exception {
		server.setCount("message", 3);
		server.setServiceConfig("{\"updateFreq\":1,\"services\":[{\"service\":\"message\"}]}");
		initSdk();
		loginAs("player1", "secret");
		sdk.enterUserCenter(app, new Result<String>());
		SdkWebActivity activity = openStartedUi();
		MenuBarView bottomBar = (MenuBarView) activity.findViewById(BOTTOM_BAR_ID);
		waitFor("the bottom bar", () -> bottomBar.getVisibility() == View.VISIBLE);
		waitFor("the message bubble", () -> "3".equals(badgeText(bottomBar)));
		server.setCount("message", 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		waitFor("the bubble to hide", () -> badgeText(bottomBar) == null);

		List<MenuItemView> items = findAll(bottomBar, MenuItemView.class);
		items.get(1).performClick();
		ui.newIntent(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("forget_pwd", bottomBar.getCurrentService());
		assertEquals("http://sdk.games.example/findPasswd.html", shadowOf(webView(activity)).getLastLoadedUrl());
	}

	private static String badgeText(MenuBarView bar) {
		View badge = bar.findViewWithTag("message");
		return badge != null && badge.getVisibility() == View.VISIBLE ? ((android.widget.TextView) badge).getText().toString() : null;
	}
}
