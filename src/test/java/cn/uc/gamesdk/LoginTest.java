/*
 * Covers the login flow. sdk.login starts an SdkWebActivity, openStartedUi builds it and finishes
 * its first page, and the test then calls the page's ucgamesdk object as the page script would. A
 * good password answers SUCCESS once and finishes the activity, a wrong one returns an error to
 * the page and leaves the UI open, and closing the UI answers LOGIN_EXIT. Game-account login goes
 * through the IGameUserLogin handed to login, and each of the three calls made before init answers
 * NO_INIT.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;

import cn.uc.gamesdk.view.SdkWebActivity;
import cn.uc.gamesdk.view.TopBarButton;

import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends SdkTestBase {

	@Test
	public void loginPageLogsInAndCloses() throws Exception {
		initSdk();
		Result<String> login = new Result<String>();
		sdk.login(app, login);
		SdkWebActivity activity = openStartedUi();
		assertTrue(pageUrl, pageUrl.endsWith("/login/login.html"));
		// The title comes from the page's top-bar config, so it is polled instead of read once.
		waitFor("the login top bar", () -> "登录".equals(title(activity)));
		// The view with this id and the progress bar are both expected to be hidden on the login
		// page.
		assertEquals(View.GONE, activity.findViewById(2296136).getVisibility());
		assertEquals(View.GONE, find(activity.getWindow().getDecorView(), ProgressBar.class).getVisibility());

		JSONObject answer = new JSONObject(page(activity).login("player1", "secret"));

		assertEquals(0, answer.getInt("code"));
		assertEquals(UCGameSDKStatusCode.SUCCESS, waitFor(login).code());
		// The data of a successful login is the session id the SDK now holds.
		assertEquals(login.data(), sdk.getSid());
		assertTrue(activity.isFinishing());
		// Exactly one callback is expected: the login must not be reported twice.
		assertEquals(1, login.codes.size());
	}

	@Test
	public void wrongPasswordIsShownOnThePageAndTheUiStays() throws Exception {
		initSdk();
		// A prior successful login means the wrong-password attempt starts from a logged-in state.
		loginAs("player1", "secret");
		Result<String> login = new Result<String>();
		sdk.login(app, login);
		SdkWebActivity activity = openStartedUi();

		JSONObject answer = new JSONObject(page(activity).login("player1", "wrong"));

		assertTrue(answer.getInt("code") != 0);
		assertEquals("密码错误", answer.getString("msg"));
		assertFalse(activity.isFinishing());
		// On a failed attempt the listener gets nothing; only the page sees the error.
		assertTrue(login.codes.isEmpty());
	}

	@Test
	public void closingTheLoginUiAnswersLoginExitAndALoginAskedFromThatCallback() throws Exception {
		initSdk();
		Result<String> again = new Result<String>();
		// then() records LOGIN_EXIT and, inside that callback, starts a second login with a
		// game-login lambda and an account title, so a login begun from the exit callback must
		// open its own UI and be answered.
		Result<String> login = then(() -> {
			sdk.login(app, again, (username, password) -> "token-" + username, "英雄帐号");
			return null;
		});
		sdk.login(app, login);
		SdkWebActivity activity = openStartedUi();

		// The second top-bar button closes the UI.
		findAll(activity.getWindow().getDecorView(), TopBarButton.class).get(1).performClick();

		assertEquals(UCGameSDKStatusCode.LOGIN_EXIT, waitFor(login).code());
		SdkWebActivity second = openStartedUi();
		assertEquals("英雄帐号", page(second).getGameAccountTitle());
		page(second).loginGameUser("hero", "pw");
		assertEquals(UCGameSDKStatusCode.SUCCESS, waitFor(again).code());
		assertEquals(1, again.codes.size());
	}

	@Test
	public void gameUserLoginAsksTheGame() throws Exception {
		initSdk();
		// The game accepts only the password pw and returns a token built from the username; a
		// null return means refusal.
		IGameUserLogin game = (username, password) -> "pw".equals(password) ? "token-" + username : null;
		Result<String> login = new Result<String>();
		sdk.login(app, login, game, "英雄帐号");
		SdkWebActivity activity = openStartedUi();
		assertEquals("英雄帐号", page(activity).getGameAccountTitle());

		JSONObject refused = new JSONObject(page(activity).loginGameUser("hero", "bad"));
		// The refusal code goes back to the page as JSON, and the activity stays open for another
		// try.
		assertEquals(UCGameSDKStatusCode.LOGIN_GAME_USER_AUTH_FAIL, refused.getInt("code"));
		assertFalse(activity.isFinishing());

		page(activity).loginGameUser("hero", "pw");
		assertEquals(UCGameSDKStatusCode.SUCCESS, waitFor(login).code());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void accountCallsAnswerNoInitBeforeInit() throws Exception {
		// No initSdk here, so the SDK is uninitialized as resetStatics left it.
		Result<String> login = new Result<String>();
		sdk.login(app, login);
		Result<Boolean> vip = new Result<Boolean>();
		sdk.isUCVip(app, vip);
		Result<String> ui = new Result<String>();
		sdk.enterUI(app, "forget_pwd", ui);
		assertEquals(UCGameSDKStatusCode.NO_INIT, waitFor(login).code());
		assertEquals(UCGameSDKStatusCode.NO_INIT, waitFor(vip).code());
		assertEquals(UCGameSDKStatusCode.NO_INIT, waitFor(ui).code());
	}
}
