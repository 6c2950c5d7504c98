/*
 * Drives the float button on an activity: the button is added to the activity's content view with
 * its menu as the second child, moves with touch drags, and its menu opens SDK pages that report
 * SDK_OPEN and SDK_CLOSE to the listener given at creation. The test also checks that once the
 * float session ends, a later user-center result reaches only the user-center listener, and that
 * destroying the button empties the content view. Other tests cover rejecting a null listener and
 * hiding the button through the extension's function table.
 */
package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.uc.gamesdk.ane.UCExtension;
import cn.uc.gamesdk.view.bar.MenuBarView;
import cn.uc.gamesdk.view.bar.MenuItemView;

import com.adobe.fre.FREContext;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FloatButtonTest extends SdkTestBase {

	private static ViewGroup content(Activity game) {
		return (ViewGroup) game.findViewById(android.R.id.content);
	}

	@Test
	public void floatButtonOpensItsMenuAndReportsOpenAndClose() throws Exception {
		initSdk();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Result<String> events = new Result<String>();
		sdk.createFloatButton(game, events);
		View ball = content(game).getChildAt(0);
		MenuBarView menu = (MenuBarView) content(game).getChildAt(1);

		sdk.showFloatButton(game, 30, 40, true);
		assertEquals(View.VISIBLE, ball.getVisibility());
		assertEquals(40, ((FrameLayout.LayoutParams) ball.getLayoutParams()).topMargin);
		// A 2-pixel move leaves the button where it was, while a 100-pixel drag moves it by the
		// full distance: the top margin goes from 40 to 140.
		touch(ball, MotionEvent.ACTION_DOWN, 0);
		touch(ball, MotionEvent.ACTION_MOVE, 2);
		assertEquals(40, ((FrameLayout.LayoutParams) ball.getLayoutParams()).topMargin);
		touch(ball, MotionEvent.ACTION_MOVE, 100);
		touch(ball, MotionEvent.ACTION_UP, 100);
		assertEquals(140, ((FrameLayout.LayoutParams) ball.getLayoutParams()).topMargin);
		assertEquals(View.GONE, menu.getVisibility());
		ball.performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());

		// The menu is expected to hold two items; clicking the second starts an SDK page, which is
		// what sends SDK_OPEN.
		List<MenuItemView> items = findAll(menu, MenuItemView.class);
		assertEquals(2, items.size());
		items.get(1).performClick();
		assertEquals(UCGameSDKStatusCode.SDK_OPEN, waitFor(events).code());
		openStartedUi();
		assertEquals("http://sdk.games.example/findPasswd.html", pageUrl);
		// Finishing that page's activity should send SDK_CLOSE as the listener's second code.
		ui.get().finish();
		waitFor("SDK_CLOSE", () -> events.codes.size() == 2);
		assertEquals(UCGameSDKStatusCode.SDK_CLOSE, (int) events.codes.get(1));

		// the float session is over: a bottom-bar result in the game's user center goes to the user center
		loginAs("player1", "secret");
		Result<String> userCenter = new Result<String>();
		sdk.enterUserCenter(app, userCenter);
		openStartedUi();
		// Clicks the second item of the user-center page's bottom bar; the view id is used as
		// given.
		findAll(ui.get().findViewById(2296136), MenuItemView.class).get(1).performClick();
		// The click starts another activity, and its intent is delivered to the same controller as
		// a new intent before the page is finished.
		ui.newIntent(shadowOf(app).getNextStartedActivity());
		ui.get().finish();
		assertEquals(0, waitFor(userCenter).code());
		// The float listener still holds only its two codes, so the user-center result did not
		// reach it.
		assertEquals(2, events.codes.size());

		sdk.destoryFloatButton(game);
		assertEquals(0, content(game).getChildCount());
	}

	private static void touch(View view, int action, float dy) {
		// Every event is built at x 10 and y 10 plus dy, so only the vertical offset changes
		// between down, move and up.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10 + dy, 0));
	}

	@Test
	public void createFloatButtonRejectsMissingListener() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		try {
			sdk.createFloatButton(game, null);
			fail();
		} catch (UCCallbackListenerNullException expected) {
		}
	}

	@Test
	public void airHidesTheFloatButtonThroughTheExtension() throws Exception {
		initSdk();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext context = new UCExtension().createContext("");
		context.setActivity(game);
		// With no float button created yet, the hide function must return null instead of
		// throwing.
		assertNull(context.getFunctions().get("UCFHideFloatButton").call(context, null));

		sdk.createFloatButton(game, new Result<String>());
		context.getFunctions().get("UCFHideFloatButton").call(context, null);
		assertEquals(View.GONE, content(game).getChildAt(0).getVisibility());
	}
}
