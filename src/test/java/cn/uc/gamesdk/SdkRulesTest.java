/*
 * Checks SDK helpers directly, without the page flow. State save and restore, config and JSON
 * parsing, log filtering, URL matching and the zone check each get their own test. Each test sets
 * up only what it reads and relies on SdkTestBase to reset the shared statics between tests.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import cn.uc.gamesdk.common.ClientConfig;
import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.core.PayHelper;
import cn.uc.gamesdk.core.web.UiConfigLoader;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.model.AccountInfo;
import cn.uc.gamesdk.model.UcidInfo;
import cn.uc.gamesdk.model.config.ServiceConfigParams;
import cn.uc.gamesdk.util.UrlPatternMatcher;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;

public class SdkRulesTest extends SdkTestBase {

	@Test
	public void globalVarsSurviveABundleRoundTrip() {
		GlobalVars.gameParams = gameParams();
		GlobalVars.paymentInfo = new PaymentInfo();
		GlobalVars.paymentInfo.setRoleName("hero");
		GlobalVars.sessionId = "sid-1";
		GlobalVars.isLoggedIn = true;
		Bundle bundle = new Bundle();
		GlobalVars.saveToBundle(bundle);
		// Each field is cleared after saving, so the asserts pass only if restoreFromBundle puts
		// the values back.
		GlobalVars.gameParams = null;
		GlobalVars.paymentInfo = null;
		GlobalVars.sessionId = "";
		GlobalVars.isLoggedIn = false;

		GlobalVars.restoreFromBundle(bundle);

		assertEquals(200, GlobalVars.gameParams.getGameId());
		assertEquals("hero", GlobalVars.paymentInfo.getRoleName());
		assertEquals("sid-1", GlobalVars.sessionId);
		assertTrue(GlobalVars.isLoggedIn);
	}

	@Test
	public void clientConfigAnswersDefaultsUntilSet() throws Exception {
		try {
			// A null config is refused with NullPointerException rather than stored.
			ClientConfig.setConfig(null);
			fail();
		} catch (NullPointerException expected) {
		}
		// Before any config is set, getInt returns the given default.
		assertEquals(5, ClientConfig.getInt(ClientConfig.KEY_SAMPLE, 5));
		ClientConfig.setConfig(new JSONObject("{\"keySample\":\"v\",\"n\":7}"));
		assertEquals("v", ClientConfig.getString(ClientConfig.KEY_SAMPLE, "d"));
		assertEquals(7, ClientConfig.getInt("n", 0));
		// A missing key falls back to the default even after a config is set.
		assertEquals("d", ClientConfig.getString("missing", "d"));
	}

	@Test
	public void accountJsonRemembersOnlyAGivenPassword() throws Exception {
		AccountInfo account = new AccountInfo();
		account.setAccount("player1");
		// rememberPassword follows whether a password was set: false without one, true after
		// setPassword.
		assertFalse(account.toJson().getBoolean("rememberPassword"));
		account.setPassword("secret");
		assertTrue(account.toJson().getBoolean("rememberPassword"));

		UcidInfo ucid = new UcidInfo();
		ucid.setAccount("player1");
		// An empty password counts as none: rememberPassword stays false and the field is written
		// as an empty string.
		ucid.setPassword("");
		ucid.setGameId(200);
		JSONObject json = ucid.toJson();
		assertFalse(json.getBoolean("rememberPassword"));
		assertEquals("", json.getString("password"));
		assertEquals(200, json.getInt("gameId"));
	}

	@Test
	public void serviceConfigKeepsTheNamedServices() {
		ServiceConfigParams params = new ServiceConfigParams(
				"{\"updateFreq\":30,\"services\":[{\"service\":\"message\"},{\"service\":\"\"},{\"other\":1}]}");
		assertEquals(30, params.getUpdateFreq());
		assertEquals(1, params.getServices().size());
		assertEquals("message", params.getServices().get(0));

		// Unparsable JSON leaves the defaults: a frequency of 0 and a null service list, not an
		// empty one.
		ServiceConfigParams broken = new ServiceConfigParams("not json");
		assertEquals(0, broken.getUpdateFreq());
		assertNull(broken.getServices());
	}

	@Test
	public void logFileGetsOnlyLinesAtOrAboveTheLevel() throws Exception {
		GlobalVars.appContext = app;
		// With the level at WARN the debug line is dropped; flush and close write the file before
		// it is read.
		sdk.setLogLevel(UCLogLevel.WARN);
		Logger.debug("T", "m", "debug line");
		Logger.warn("T", "m", "warn line");
		Logger.error("T", "m", "error line");
		Logger.flush();
		Logger.close();
		// The level goes back to DEBUG so later tests log as usual.
		sdk.setLogLevel(UCLogLevel.DEBUG);

		String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "ucgamesdk/log/ucgamesdk.log").toPath()), "UTF-8");
		assertFalse(log.contains("debug line"));
		assertTrue(log.contains("warn line"));
		assertTrue(log.contains("error line"));
	}

	@Test
	public void bottomBarUrlPatternsMatchAnyRunAtTheStar() {
		// The query string and fragment are stripped before matching.
		String url = UiConfigLoader.normalizeUrl("file:///data/ui/10000/userCenter/userCenter.html?from=menu#top");
		assertEquals("file:///data/ui/10000/userCenter/userCenter.html", url);
		assertTrue(UrlPatternMatcher.matches(url, "*/userCenter/*"));
		assertFalse(UrlPatternMatcher.matches(url, "*/login/*"));
		assertFalse(UrlPatternMatcher.matches(url, "/userCenter/"));
		// A dot is literal, not a wildcard: a.b matches only itself, not axb.
		assertTrue(UrlPatternMatcher.matches("a.b", "a.b"));
		assertFalse(UrlPatternMatcher.matches("axb", "a.b"));
	}

	@Test
	public void zoneCheckReportsEachEmptyField() {
		StringBuilder errors = new StringBuilder();
		// The empty roleId and the null roleName each add their own message, in that order, and
		// the check returns false.
		assertFalse(PayHelper.checkZoneInfo("zone1", "", null, errors));
		assertEquals("roleId为空;roleName为空;", errors.toString());
		assertTrue(PayHelper.checkZoneInfo("zone1", "r1", "hero", new StringBuilder()));
	}
}
