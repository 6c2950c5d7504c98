/*
 * Checks initSDK against the server. A success sets the initialized flag and channel id 2001, and
 * an unreachable server answers INIT_FAIL and leaves the flag false. A null listener or a null
 * context is rejected up front with UCCallbackListenerNullException.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.uc.gamesdk.common.GlobalVars;

import org.junit.Test;

public class InitTest extends SdkTestBase {

	@Test
	public void initSucceedsAgainstTheServer() throws Exception {
		initSdk();
		assertTrue(GlobalVars.isInitialized);
		assertEquals("2001", GlobalVars.channelId);
	}

	@Test
	public void initFailsWhenTheServerIsUnreachable() throws Exception {
		// The server is stopped before initSDK, so the init request cannot succeed.
		server.stop();
		Result<String> init = new Result<String>();
		sdk.initSDK(app, UCLogLevel.DEBUG, false, gameParams(), init);
		assertEquals(UCGameSDKStatusCode.INIT_FAIL, waitFor(init).code());
		assertFalse(GlobalVars.isInitialized);
	}

	@Test
	public void initRejectsMissingListenerOrContext() throws Exception {
		try {
			sdk.initSDK(app, UCLogLevel.DEBUG, false, gameParams(), null);
			fail();
		} catch (UCCallbackListenerNullException expected) {
		}
		try {
			sdk.initSDK(null, UCLogLevel.DEBUG, false, gameParams(), new Result<String>());
			fail();
		} catch (UCCallbackListenerNullException expected) {
		}
	}
}
