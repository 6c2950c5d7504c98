/*
 * Adds a draggable round button and a hidden menu bar to the content view of a game Activity.
 * Touches go first to DragListener: once the finger moves past a threshold, the button follows it
 * and the menu hides. Otherwise the touch falls through to the click listener, which toggles the
 * menu beside the button. toggleMenu places the menu on the side with more room and picks a
 * matching background. destroy removes both views and unregisters the menu's bubble receiver.
 * create must run before show, destroy or any touch.
 */
package cn.uc.gamesdk.view.floater;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.uc.gamesdk.common.AppUtils;
import cn.uc.gamesdk.model.config.FloatButtonParams;
import cn.uc.gamesdk.view.bar.FloatMenuController;
import cn.uc.gamesdk.view.bar.MenuBarView;

/**
 * 悬浮按钮：叠在游戏Activity之上，拖动超过门限即移动，点击打开或关闭身旁的悬浮菜单
 */
public class FloatButton {

	/** 悬浮球的替身图：一个实心圆，配一个字样 */
	private static final String BALL_ICON = "ucgamesdk/img/float_button.png";

	private FloatButtonParams params;
	private ViewGroup container;
	private TextView ball;
	private FloatMenuController menuController;
	private MenuBarView menuBar;

	public void create(Activity activity) {
		// Only the icon path is set here; every other value, including size, start position and
		// move threshold, is a FloatButtonParams default.
		params = new FloatButtonParams(BALL_ICON, FloatButtonParams.DEFAULT_SELECTED_ICON,
				FloatButtonParams.DEFAULT_EXPANDED_ICON, FloatButtonParams.DEFAULT_SELECTED_EXPANDED_ICON,
				FloatButtonParams.DEFAULT_WIDTH, FloatButtonParams.DEFAULT_HEIGHT, FloatButtonParams.DEFAULT_START_X,
				FloatButtonParams.DEFAULT_START_Y, FloatButtonParams.DEFAULT_MOVE_THRESHOLD, null);
		// The content FrameLayout, so FrameLayout margins position the button.
		container = (ViewGroup) activity.findViewById(android.R.id.content);

		ball = new TextView(activity);
		ball.setBackgroundDrawable(AppUtils.loadAssetDrawable(params.getDefaultIcon()));
		ball.setText("菜单");
		ball.setTextColor(Color.WHITE);
		ball.setGravity(Gravity.CENTER);
		container.addView(ball, new FrameLayout.LayoutParams(AppUtils.dipToPx(params.getWidth()),
				AppUtils.dipToPx(params.getHeight())));
		// The start position is applied as pixel margins, while width and height above are
		// converted from dp.
		moveTo((int) params.getStartX(), (int) params.getStartY());
		ball.setOnTouchListener(new DragListener());
		ball.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});

		menuController = new FloatMenuController(activity);
		menuBar = menuController.getMenuBar();
		// The menu starts hidden; it is added after the button, and toggleMenu also brings it to
		// the front when shown.
		menuBar.setVisibility(View.GONE);
		container.addView(menuBar);
	}

	/**
	 * x and y are pixel margins; hiding the button also hides the menu, but showing it does not
	 * reopen the menu.
	 */
	public void show(double x, double y, boolean visible) {
		moveTo((int) x, (int) y);
		ball.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (!visible) {
			menuBar.setVisibility(View.GONE);
		}
	}

	public void destroy() {
		container.removeView(ball);
		container.removeView(menuBar);
		menuController.unregisterBubbleReceiver();
	}

	private void toggleMenu() {
		if (menuBar.getVisibility() == View.VISIBLE) {
			menuBar.setVisibility(View.GONE);
			return;
		}
		FrameLayout.LayoutParams ballParams = (FrameLayout.LayoutParams) ball.getLayoutParams();
		// Copies the bar's current size into new FrameLayout params, so only the margins change.
		FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(menuBar.getLayoutParams());
		menuParams.topMargin = ballParams.topMargin;
		// The side is chosen by the button's center: with a container 1080 px wide, a 100 px
		// button at left 300 has its center at 350, which is below 540, so the menu opens to the
		// right at left 400.
		if (ballParams.leftMargin + ballParams.width / 2 < container.getWidth() / 2) {
			// 悬浮按钮在左边，菜单在右侧
			menuParams.leftMargin = ballParams.leftMargin + ballParams.width;
			menuBar.setMenuBackground(menuController.getLeftBackground());
		} else {
			// On the right half, the menu ends at the button's left edge, clamped to 0 when there
			// is less room than its width.
			menuParams.leftMargin = Math.max(0, ballParams.leftMargin - menuParams.width);
			menuBar.setMenuBackground(menuController.getRightBackground());
		}
		menuBar.setLayoutParams(menuParams);
		menuBar.setVisibility(View.VISIBLE);
		menuBar.bringToFront();
	}

	private void moveTo(int x, int y) {
		// Changes the button's own params and sets them back so the new position is laid out.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ball.getLayoutParams();
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		ball.setLayoutParams(layoutParams);
	}

	/** 拖动超过门限时移动悬浮按钮，否则交给点击处理 */
	private class DragListener implements View.OnTouchListener {
		/**
		 * Finger position at ACTION_DOWN in screen coordinates, and the button's margins at that
		 * moment.
		 */
		private float downX;
		private float downY;
		private int startLeft;
		private int startTop;
		private boolean dragging;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ball.getLayoutParams();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				downY = event.getRawY();
				startLeft = layoutParams.leftMargin;
				startTop = layoutParams.topMargin;
				dragging = false;
				// Returning false on down lets the view still handle the tap and fire onClick if
				// no drag follows.
				return false;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - downX;
				float dy = event.getRawY() - downY;
				// The threshold is in dp, converted to px; with a threshold of 8 px, dx 6 and dy 8
				// give a distance of 10 and start a drag.
				if (!dragging && Math.hypot(dx, dy) > AppUtils.dipToPx(params.getMoveThreshold())) {
					dragging = true;
					menuBar.setVisibility(View.GONE);
				}
				if (dragging) {
					// Moves relative to the start margins, so the button keeps its offset from the
					// finger.
					moveTo(startLeft + (int) dx, startTop + (int) dy);
				}
				// Once dragging, events are consumed, so the view does not turn the drag's
				// ACTION_UP into a click.
				return dragging;
			default:
				// dragging stays set after ACTION_UP until the next ACTION_DOWN clears it.
				return dragging;
			}
		}
	}
}
