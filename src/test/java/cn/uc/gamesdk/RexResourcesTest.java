package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import cn.uc.gamesdk.common.GlobalVars;
import cn.uc.gamesdk.core.web.RexDownloader;
import cn.uc.gamesdk.core.web.UiRexController;
import cn.uc.gamesdk.db.DaoFactory;
import cn.uc.gamesdk.model.rex.RexProj;
import cn.uc.gamesdk.store.ChannelStore;
import cn.uc.gamesdk.view.SdkWebActivity;
import cn.uc.gamesdk.view.bar.MenuItemView;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RexResourcesTest extends SdkTestBase {

	/**
	 * Copied projects live under files/ucgamesdk/ui/ followed by the project number.
	 */
	private File projDir(String nbr) {
		return new File(app.getFilesDir(), "ucgamesdk/ui/" + nbr);
	}

	/**
	 * Appends, so the file grows. Used to damage a copied page, or to add a marker that a fresh
	 * copy removes.
	 */
	private static void append(File file, String text) throws Exception {
		FileWriter writer = new FileWriter(file, true);
		writer.write(text);
		writer.close();
	}

	/** A newer project on the server: the asset pages again, under project number 10001 (pay left out when asked). */
	private void serveNewerProject(boolean withPay) throws Exception {
		File folder = new File(app.getCacheDir(), "rex10001");
		// Insertion order keeps the nodes as listed. forget_pwd is a full URL, not a file in the
		// folder.
		Map<String, String> nodes = new LinkedHashMap<String, String>();
		for (String node : withPay ? new String[] { "login", "pay", "userCenter" } : new String[] { "login", "userCenter" }) {
			new File(folder, node).mkdirs();
			append(new File(folder, node + "/" + node + ".html"), "<html>" + node + " v2</html>");
			nodes.put(node, node + ".html");
		}
		nodes.put("forget_pwd", "http://sdk.games.example/findPasswd.html");
		server.serveRexProj("10001", "20130701", folder, nodes);
	}

	@Test
	public void firstInitCopiesTheAssetProjectAndTheNextUsesIt() throws Exception {
		initSdk();
		RexProj valid = DaoFactory.getRexProjDao().findValidBySdCard(false);
		assertEquals("10000", valid.getRexProjNbr());
		assertEquals(4, DaoFactory.getRexNodeDao().findByRexProj(valid).size());
		assertTrue(DaoFactory.getRexFileDao().getFiles(DaoFactory.getRexNodeDao().findByRexProj(valid).get(0)).stream()
				.anyMatch(file -> "login.html".equals(file.getName())));
		assertEquals(1, DaoFactory.getRexProjDao().findAll().size());
		assertTrue(new File(projDir("10000"), "login/login.html").isFile());
		assertEquals("20130601", ChannelStore.getRexPackTime());

		// A second init reuses the copy. File entries become file URLs into it, and an http entry
		// is returned as it is.
		initSdk();
		assertEquals("file://" + projDir("10000").getAbsolutePath() + "/login/login.html",
				UiRexController.getH5EntryPath("login"));
		assertEquals("http://sdk.games.example/findPasswd.html", UiRexController.getH5EntryPath("forget_pwd"));
	}

	@Test
	public void entriesPointIntoTheAssetsUntilTheCopyIsMade() throws Exception {
		Result<String> init = new Result<String>();
		sdk.initSDK(app, UCLogLevel.DEBUG, false, gameParams(), init);
		waitFor(init);
		// Until the copy is made, entries point into the app's assets.
		assertEquals("file:///android_asset/ucgamesdk/ui/10000/login/login.html", UiRexController.getH5EntryPath("login"));
		// the copy starts after the callback: let it end in this test's app
		waitFor("the resource copy", () -> ChannelStore.hasRexProjDirSize() && !UiRexController.initCallback.isRunning());
	}

	@Test
	public void aDamagedCopyIsResetAndCopiedAgain() throws Exception {
		initSdk();
		File page = new File(projDir("10000"), "login/login.html");
		// Remember the length so the wait below sees the next init write the page back to its
		// original size.
		long size = page.length();
		append(page, "damage");

		initSdk();
		waitFor("the new copy", () -> page.length() == size);
	}

	@Test
	public void aChangedAssetVersionReinitialises() throws Exception {
		initSdk();
		File marker = new File(projDir("10000"), "login/marker.txt");
		append(marker, "x");
		// An older pack time and a zero folder size make the next init treat the copy as stale and
		// replace it, which drops the marker.
		ChannelStore.setRexPackTime("20120101");
		ChannelStore.setRexProjDirSize(0);

		initSdk();
		waitFor("the new copy", () -> "20130601".equals(ChannelStore.getRexPackTime()) && !marker.exists());
	}

	@Test
	public void landscapeReadsTheLandscapeProject() throws Exception {
		// Orientation must be set before init; it selects the landscape project, whose pack time
		// ends in L.
		sdk.setOrientation(UCOrientation.LANDSCAPE);
		initSdk();
		assertEquals("20130601L", ChannelStore.getRexPackTime());
		sdk.login(app, new Result<String>());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, openStartedUi().getRequestedOrientation());
	}

	@Test
	public void debugConfigReachesTheNextInit() throws Exception {
		initSdk();
		File marker = new File(projDir("10000"), "login/marker.txt");
		append(marker, "x");
		// devMode and rexUpdateEnable apply at once. initRexConfigOption applies at the next init,
		// which also makes a new copy, so the marker is gone.
		sdk.setDebugConfig(new JSONObject("{\"devMode\":true,\"rexUpdateEnable\":false,\"initRexConfigOption\":\"test\"}"));
		assertTrue(GlobalVars.isDevMode);
		assertFalse(UiRexController.rexUpdateEnabled);

		initSdk();
		assertEquals("test", ChannelStore.getRexConfigOption());
		assertFalse(marker.exists());
		assertNotNull(UiRexController.getH5EntryPath("login"));

		// After "nightly", a normal init leaves the option empty and a debug-mode init sets
		// "beta".
		sdk.setDebugConfig(new JSONObject("{\"initRexConfigOption\":\"nightly\"}"));
		initSdk();
		assertEquals("", ChannelStore.getRexConfigOption());
		initSdk(true);
		assertEquals("beta", ChannelStore.getRexConfigOption());
	}

	@Test
	public void disabledResourceInitServesTheAssets() throws Exception {
		// With resource init disabled, init still succeeds, no project is stored and the entries
		// stay in the assets.
		sdk.setDebugConfig(new JSONObject("{\"rexInitEnable\":false}"));
		Result<String> init = new Result<String>();
		sdk.initSDK(app, UCLogLevel.DEBUG, false, gameParams(), init);
		assertEquals(UCGameSDKStatusCode.SUCCESS, waitFor(init).code());
		assertNull(DaoFactory.getRexProjDao().findValidBySdCard(false));
		assertTrue(UiRexController.getH5EntryPath("login").startsWith("file:///android_asset/"));
	}

	@Test
	public void anUpdateIsDownloadedInTheBackgroundAndAppliedBeforeAPageOpens() throws Exception {
		initSdk();
		serveNewerProject(true);
		initSdk();
		// The second init finds the newer project and downloads it as pending. It is applied when
		// the next page opens.
		waitFor("the pending project", () -> DaoFactory.getRexProjDao().findPendingRexProj() != null);

		sdk.login(app, new Result<String>());
		openStartedUi();
		assertEquals("file://" + projDir("10001").getAbsolutePath() + "/login/login.html", pageUrl);
		assertTrue(new File(projDir("10001"), "pay/pay.html").isFile());
		assertNull(DaoFactory.getRexProjDao().findPendingRexProj());

		sdk.login(app, new Result<String>()); // the new project has no menu config
		assertEquals(0, findAll(openStartedUi().getWindow().getDecorView(), MenuItemView.class).size());
	}

	@Test
	public void anUpdateLackingAnApiNodeIsRefused() throws Exception {
		initSdk();
		// Without pay, the newer project lacks a node, so checkUpdateNow keeps project 10000.
		serveNewerProject(false);

		UiRexController.checkUpdateNow(false);

		assertEquals("10000", DaoFactory.getRexProjDao().findValidBySdCard(false).getRexProjNbr());
		assertTrue(UiRexController.getH5EntryPath("pay").contains("/10000/pay/"));
	}

	@Test
	public void frontUpdateModeUpdatesBehindASpinnerAndCloses() throws Exception {
		// Update frequency 0 selects the front mode. Init opens an update activity, answers
		// SUCCESS once updated, then closes that activity.
		server.setUpdateFreq(0);
		initSdk();
		serveNewerProject(true);

		Result<String> init = new Result<String>();
		sdk.initSDK(app, UCLogLevel.DEBUG, false, gameParams(), init);
		waitFor("the front update", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(SdkWebActivity.ACTIVITY_WORK_TYPE_REX_UPDATE, intent.getIntExtra(SdkWebActivity.ACTIVITY_WORK_TYPE, 0));
		SdkWebActivity activity = Robolectric.buildActivity(SdkWebActivity.class, intent).setup().get();

		assertEquals(UCGameSDKStatusCode.SUCCESS, waitFor(init).code());
		waitFor("the activity to close", () -> activity.isFinishing());
		assertTrue(UiRexController.getH5EntryPath("login").contains("/10001/login/"));
	}

	@Test
	public void aListenerSetWhileIdleLeavesTheNextDownloadAloneForItsMinute() throws Exception {
		initSdk();
		List<Boolean> idle = new ArrayList<Boolean>();
		UiRexController.setRexDownloadListener(idle::add);
		// A listener set while no download runs is called at once.
		assertEquals(1, idle.size());
		Thread.sleep(5000);
		RexDownloader.isDownloading = true; // a download runs, a page waits for it
		List<Boolean> waiting = new ArrayList<Boolean>();
		UiRexController.setRexDownloadListener(waiting::add);

		// The second listener was set 5000 ms after the first. At 5000 + 57500 = 62500 ms the
		// first's minute has passed, but the second's has not.
		Thread.sleep(57500); // past the first listener's minute, before the second's
		assertTrue(waiting.isEmpty());
		assertTrue(UiRexController.isRexDownloading());
		// Clear the static listener so it does not reach the next test.
		RexDownloader.downloadListener = null;
	}
}
