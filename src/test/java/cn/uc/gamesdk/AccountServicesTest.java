/*
 * Exercises the account calls of the shared sdk against the server set up by SdkTestBase: friend
 * lists, VIP status and zone notification. Each test initializes first, and most tests log in
 * through the login page before calling. Each answer comes back through a Result listener that
 * waitFor drains from the main looper. The paging test expects the two accounts logged in before
 * player1 to be listed as its friends.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.info.UCFriendList;
import cn.uc.gamesdk.info.VipInfo;

import org.json.JSONObject;
import org.junit.Test;

public class AccountServicesTest extends SdkTestBase {

	@Test
	public void friendListHasTheOtherAccountsPaged() throws Exception {
		initSdk();
		loginAs("friendA", "a");
		loginAs("friendB", "b");
		loginAs("player1", "secret");

		Result<UCFriendList> page1 = new Result<UCFriendList>();
		// This asks for page 1 with one friend per page: the total still counts both friends, but
		// only friendA is listed; page 2 then holds friendB.
		sdk.getUCZoneFriendList(app, 1, 1, 0, page1);
		assertEquals(UCGameSDKStatusCode.SUCCESS, waitFor(page1).code());
		assertEquals(2, page1.data().getTotalCount());
		assertEquals(1, page1.data().getFriends().size());
		assertEquals("friendA", page1.data().getFriends().get(0).getUcid());

		Result<UCFriendList> page2 = new Result<UCFriendList>();
		sdk.getUCZoneFriendList(app, 2, 1, 0, page2);
		assertEquals("friendB", waitFor(page2).data().getFriends().get(0).getUcid());
	}

	@Test
	public void accountCallsAnswerNoLoginBeforeLogin() throws Exception {
		initSdk();
		Result<UCFriendList> friends = new Result<UCFriendList>();
		// Both calls are made before either is waited on, so each must answer NO_LOGIN without a
		// session.
		sdk.getUCZoneFriendList(app, 1, 10, 0, friends);
		Result<VipInfo> vipInfo = new Result<VipInfo>();
		sdk.getUCVipInfo(app, vipInfo);
		assertEquals(UCGameSDKStatusCode.NO_LOGIN, waitFor(friends).code());
		assertEquals(UCGameSDKStatusCode.NO_LOGIN, waitFor(vipInfo).code());
	}

	@Test
	public void vipIsFalseUntilTheServerMarksTheAccount() throws Exception {
		initSdk();
		loginAs("player1", "secret");
		Result<Boolean> isVip = new Result<Boolean>();
		sdk.isUCVip(app, isVip);
		assertEquals(UCGameSDKStatusCode.SUCCESS, waitFor(isVip).code());
		assertFalse(isVip.data());

		// The earlier false answer must not stick: the deprecated isVip and getVipInfo calls are
		// expected to see the server's mark, with grade 3 and its end date.
		server.markVip("player1", 3, "2027-12-31");
		Result<Boolean> deprecatedIsVip = new Result<Boolean>();
		sdk.isVip(app, deprecatedIsVip);
		assertTrue(waitFor(deprecatedIsVip).data());
		Result<VipInfo> vipInfo = new Result<VipInfo>();
		sdk.getVipInfo(app, vipInfo);
		assertEquals(3, waitFor(vipInfo).data().getGrade());
		assertEquals("2027-12-31", vipInfo.data().getValidTo());
	}

	@Test
	public void notifyZoneReachesTheServerUnlessAllEmpty() throws Exception {
		initSdk();
		loginAs("player1", "secret");
		// The all-empty call is expected to send nothing, while a call with only the zone name set
		// still reaches the server with an empty role id.
		sdk.notifyZone("", "", null);
		sdk.notifyZone("zone1", "", "hero");
		waitFor("the zone", () -> server.getExtReceived().size() == 1);
		// The short sleep after the first payload gives a late second send time to arrive, so the
		// size check below would catch a send from the all-empty call.
		Thread.sleep(200);

		JSONObject ext = server.getExtReceived().get(0);
		assertEquals(1, server.getExtReceived().size());
		assertEquals("notifyZone", ext.getString("type"));
		assertEquals("zone1", ext.getJSONObject("data").getString("zoneName"));
		assertEquals("", ext.getJSONObject("data").getString("roleId"));
		assertEquals(sdk.getSid(), ext.getString("sid"));
	}
}
