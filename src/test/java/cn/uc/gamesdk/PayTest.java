/*
 * Tests payment. Without a login, pay answers NO_LOGIN. After login it opens the pay page, and the
 * page's pay call with a pay way finishes the activity and answers the listener once with an
 * OrderInfo. The server reports the order unpaid, giving FAIL, until markNextOrderPaid is called,
 * which gives SUCCESS. Other tests cover a pay started from inside the login callback and closing
 * the pay UI, which answers PAY_USER_EXIT.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.view.SdkWebActivity;
import cn.uc.gamesdk.view.TopBarButton;

import org.junit.Test;

public class PayTest extends SdkTestBase {

	/**
	 * Every call builds the same order: amount 6 and server 7, which pay is expected to copy into
	 * the global game params.
	 */
	private static PaymentInfo payment() {
		PaymentInfo payment = new PaymentInfo();
		payment.setAmount(6);
		payment.setServerId(7);
		payment.setRoleId("r1");
		payment.setRoleName("hero");
		payment.setCustomInfo("gold");
		return payment;
	}

	@Test
	public void payPageAnswersUnpaidThenPaid() throws Exception {
		initSdk();
		Result<OrderInfo> beforeLogin = new Result<OrderInfo>();
		sdk.pay(app, payment(), beforeLogin);
		assertEquals(UCGameSDKStatusCode.NO_LOGIN, waitFor(beforeLogin).code());
		loginAs("player1", "secret");

		Result<OrderInfo> unpaid = new Result<OrderInfo>();
		sdk.pay(app, payment(), unpaid);
		// The payment's server id 7 replaces the 1 set by initSdk's game params.
		assertEquals(7, GlobalVars.gameParams.getServerId());
		SdkWebActivity activity = openStartedUi();
		assertTrue(pageUrl, pageUrl.endsWith("/pay/pay.html"));
		page(activity).pay(1);
		assertEquals(UCGameSDKStatusCode.FAIL, waitFor(unpaid).code());
		// Even an unpaid order reports the requested amount, 6.
		assertEquals(6f, unpaid.data().getOrderAmount(), 0.001);
		assertTrue(activity.isFinishing());

		server.markNextOrderPaid();
		Result<OrderInfo> paid = new Result<OrderInfo>();
		sdk.pay(app, payment(), paid);
		page(openStartedUi()).pay(2);
		assertEquals(UCGameSDKStatusCode.SUCCESS, waitFor(paid).code());
		// The pay way passed to the page, 2, comes back in the order info.
		assertEquals(2, paid.data().getPayWay());
		assertEquals(1, paid.codes.size());
	}

	@Test
	public void payAskedFromTheLoginCallbackIsAnswered() throws Exception {
		initSdk();
		Result<OrderInfo> pay = new Result<OrderInfo>();
		Result<String> login = then(() -> {
			sdk.pay(app, payment(), pay);
			return null;
		});
		sdk.login(app, login);
		page(openStartedUi()).login("player1", "secret");
		assertEquals(UCGameSDKStatusCode.SUCCESS, waitFor(login).code());

		// The pay started inside the login callback opens its own UI, which is the next started
		// activity.
		page(openStartedUi()).pay(1);
		assertEquals(UCGameSDKStatusCode.FAIL, waitFor(pay).code());
		assertEquals(6f, pay.data().getOrderAmount(), 0.001);
		assertEquals(1, pay.codes.size());
	}

	@Test
	public void closingThePayUiAnswersUserExit() throws Exception {
		initSdk();
		loginAs("player1", "secret");
		Result<OrderInfo> pay = new Result<OrderInfo>();
		sdk.pay(app, payment(), pay);
		SdkWebActivity activity = openStartedUi();

		findAll(activity.getWindow().getDecorView(), TopBarButton.class).get(1).performClick();

		assertEquals(UCGameSDKStatusCode.PAY_USER_EXIT, waitFor(pay).code());
	}
}
