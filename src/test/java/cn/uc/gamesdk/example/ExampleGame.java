package cn.uc.gamesdk.example;

import static cn.uc.gamesdk.SdkTestBase.finishPage;
import static cn.uc.gamesdk.SdkTestBase.gameParams;
import static cn.uc.gamesdk.SdkTestBase.page;
import static cn.uc.gamesdk.SdkTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import cn.uc.gamesdk.SdkTestBase.Result;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.ane.UCExtension;
import cn.uc.gamesdk.core.web.UiRexController;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.info.UCFriendList;
import cn.uc.gamesdk.view.SdkWebActivity;

import com.adobe.fre.FREContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stub.SdkServerStub;

/**
 * The game's part and the host's part, under Robolectric: the SDK against its server stand-in on 127.0.0.1.
 * Run: mvn -q test -Dtest=ExampleGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	@Test
	public void play() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SdkServerStub server = new SdkServerStub();
		ShadowStatFs.registerStats(app.getFilesDir(), 100000, 50000, 50000);
		UCGameSDK sdk = UCGameSDK.defaultSDK();
		sdk.setAlternateDebugHost(server.getBaseUrl());

		Result<String> init = new Result<String>();
		sdk.initSDK(app, UCLogLevel.WARN, false, gameParams(), init);
		print("initSDK", waitFor(init));

		Result<String> login = new Result<String>();
		sdk.login(app, login);
		page(openUi(app)).login("player1", "secret");
		print("login", waitFor(login));

		PaymentInfo payment = new PaymentInfo();
		payment.setAmount(6);
		payment.setRoleId("r1");
		payment.setRoleName("hero");
		Result<OrderInfo> pay = new Result<OrderInfo>();
		sdk.pay(app, payment, pay);
		page(openUi(app)).pay(1);
		OrderInfo order = waitFor(pay).data();
		System.out.println("pay -> " + pay.code() + " order " + order.getOrderId() + " amount " + order.getOrderAmount());

		Result<UCFriendList> friends = new Result<UCFriendList>();
		sdk.getUCZoneFriendList(app, 1, 10, 0, friends);
		System.out.println("getUCZoneFriendList -> " + waitFor(friends).code() + " total " + friends.data().getTotalCount());

		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Result<String> floatEvents = new Result<String>();
		sdk.createFloatButton(game, floatEvents);
		View floatButton = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("createFloatButton -> shown " + (floatButton.getVisibility() == View.VISIBLE));
		FREContext air = new UCExtension().createContext("");
		air.setActivity(game);
		air.getFunctions().get("UCFHideFloatButton").call(air, null);
		System.out.println("UCFHideFloatButton -> shown " + (floatButton.getVisibility() == View.VISIBLE));

		waitFor("the resource copy", () -> !UiRexController.initCallback.isRunning());
		server.stop();
	}

	/** The host's part: the activity from the intent the SDK started, its first page loaded. */
	private static SdkWebActivity openUi(Application app) throws Exception {
		SdkWebActivity ui = Robolectric.buildActivity(SdkWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		finishPage(ui);
		return ui;
	}

	private static void print(String call, Result<String> result) {
		System.out.println(call + " -> " + result.code() + " " + result.data());
	}
}
