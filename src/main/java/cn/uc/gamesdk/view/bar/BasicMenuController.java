/*
 * Builds a row of menu items from a MenuParams config supplied by a subclass, attaches a count
 * badge to each item, and sends item clicks into UCGameSDK.enterUI. The constructor sets the order
 * of work: it stores the context, reads the menu type and config through the abstract hooks,
 * builds the item views, and registers a broadcast receiver so that a "uc.bubble.update.action"
 * broadcast refreshes every badge from CounterUtil. Selection state lives in two places, and
 * switchService keeps them in step: the MenuBarView's current service string and the selected look
 * of the MenuItemView stored in menuItems under the same business key. Other code can drive
 * selection and badges by posting MSG_SWITCH_SERVICE or MSG_UPDATE_BUBBLE to the handler.
 */
package cn.uc.gamesdk.view.bar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.common.CallbackDispatcher;
import cn.uc.gamesdk.core.CounterUtil;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.model.config.MenuItemParams;
import cn.uc.gamesdk.model.config.MenuParams;
import cn.uc.gamesdk.view.badge.BadgeView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public abstract class BasicMenuController {
	public static final int MENU_ID_BASE = 3277968;
	public static final int MENU_ID_ITEM = MENU_ID_BASE + 2;
	public static final int MENU_ID_CLOSE = MENU_ID_BASE + 6;
	public static final int BADGE_ID = 3293988;
	public static final int MSG_UPDATE_BUBBLE = 2310708;
	public static final int MSG_SWITCH_SERVICE = 2310691;
	private static final String LOG_TAG = "BasicMenuViewCtrl";
	protected MenuBarView menuBar;
	protected Context context;
	protected MenuParams menuConfig;
	/**
	 * Maps each item's business string to its view and is rebuilt by addMenuItems. If two items
	 * share a business, only the last view is kept here, while both stay on the bar.
	 */
	protected HashMap<String, MenuItemView> menuItems = null;

	private BottomBarListener afterListener;
	/**
	 * One click handler is shared by all items; it reads the business key from the view tag set in
	 * addMenuItems.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object object = v.getTag();
			CounterUtil.setNewFlag("menu", false);
			if (object != null) {
				String business = (String) object;
				// For the floating menu, the open flag is set and SDK_OPEN is sent before the UI
				// is entered, so the callback below can tell which event to send when the UI
				// closes.
				if (isFloatMenu()){
					CallbackDispatcher.setFloatOpened(true);
					CallbackDispatcher.notifyEvent(UCGameSDKStatusCode.SDK_OPEN,"SdkOpen");
				}
				// Only a MATCH_PARENT config marks the clicked item as selected; other widths
				// leave selection unchanged.
				if (menuConfig.getWidth() == LinearLayout.LayoutParams.MATCH_PARENT) {
					switchService(business);
					bindMenuService(business);
				}
				try {
					UCGameSDK.defaultSDK().enterUI(context, business,
							new UCCallbackListener<String>() {


								public void callback(int statusCode, String data) {
									this.onSdkCallback(statusCode, data);
								}

								// Sends SDK_CLOSE when the UI was opened from the floating menu;
								// otherwise it reports a plain SUCCESS result with empty data.
								public void onSdkCallback(int statuscode, String data){
									if (CallbackDispatcher.isFloatOpened()){
										CallbackDispatcher.notifyEvent(UCGameSDKStatusCode.SDK_CLOSE, "SdkClose");
										Logger.debug(LOG_TAG, "itemClickListener", "trigger Float button callback,sdk close");
									} else {
										CallbackDispatcher.notifyResult(UCGameSDKStatusCode.SUCCESS, "");
									}
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
				// Runs as soon as enterUI has been called, before any later callback.
				if (afterListener != null) {
					afterListener.onItemClicked();
				}
			}
		}
	};
	private String menuType;

	private Handler handler = new MenuHandler(this);

	/**
	 * Holds the controller only weakly, so queued messages don't keep a discarded controller
	 * alive; messages that arrive after it has been collected are dropped.
	 */
	static class MenuHandler extends Handler {
		private final WeakReference<BasicMenuController> controller;

		MenuHandler(BasicMenuController basicCtrl) {
			controller = new WeakReference<BasicMenuController>(basicCtrl);
		}

		@Override
		public void handleMessage(Message msg) {
			BasicMenuController t = controller.get();
			if (t != null) {
				Object obj;
				switch (msg.what) {
				case MSG_SWITCH_SERVICE:
					obj = msg.obj;
					if (obj != null) {
						String service = (String) obj;
						t.switchService(service);
					}
					break;
				// A null obj refreshes every badge; a service string refreshes only that service's
				// badge.
				case MSG_UPDATE_BUBBLE:
					obj = msg.obj;
					if (obj != null) {
						String service = (String) obj;
						t.updateBubble(service);
					} else {
						t.refreshAllBubbles();
					}
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * The context must be assigned before initMenu, because subclass createMenuConfig
	 * implementations read it. Subclass field initializers have not yet run when these hooks are
	 * called.
	 */
	public BasicMenuController(Context context) {
		super();
		this.context = context;
		this.menuType = getMenuType();
		initMenu();
		registerBubbleReceiver();
	}

	public MenuBarView getMenuBar() {
		return menuBar;
	}

	public MenuParams getMenuConfig() {
		return menuConfig;
	}

	public Handler getHandler() {
		return handler;
	}

	private void initMenu() {
		this.menuConfig = createMenuConfig();
		menuBar = new MenuBarView(context, this.menuConfig);
		addMenuItems(menuBar, this.menuConfig.getMenuItems());
	}

	public void setAfterListener(BottomBarListener _afterListener) {
		afterListener = _afterListener;
	}

	/**
	 * Rebuilds the bar from scratch: it removes the old views and replaces menuItems. For a
	 * WRAP_CONTENT config the bar width is 30dp per item, so four items give dipToPx(120).
	 */
	private void addMenuItems(MenuBarView menuBarView, List<MenuItemParams> items) {
		menuBarView.removeAllViews();
		if (menuConfig.getWidth() == LinearLayout.LayoutParams.WRAP_CONTENT) {
			menuBarView.setTotalWidth(items.size());
		}
		menuItems = new HashMap<String, MenuItemView>();
		for (int i = 0; i < items.size(); i++) {
			MenuItemParams menuParams = items.get(i);
			MenuItemView item;
			// MATCH_PARENT items receive the item count, which gives each one a 60dp content
			// width. Otherwise the first and last items use the category constructor, and each of
			// these items goes through the onItemCreated hook.
			if (menuConfig.getWidth() == LinearLayout.LayoutParams.MATCH_PARENT) {
				item = new MenuItemView(context, menuParams, items.size());
			} else {
				if (i==0 || i==items.size()-1){
					item = new MenuItemView(context, menuParams,"float");
				} else {
					item = new MenuItemView(context, menuParams);
				}
				onItemCreated(item, menuParams);
			}
			item.setOrientation(LinearLayout.VERTICAL);
			item.setTag(menuParams.getBusiness());
			item.setOnClickListener(itemClickListener);
			// An item whose business equals the bar's current service starts in the selected look.
			if (menuParams.getBusiness().equals(menuBarView.getCurrentService())) {
				item.updateSelection(true);
			}
			menuParams.getBubbleParams();
			// The badge is anchored on the item's first child, the content layout. It is tagged
			// with its bubble service so that updateBubble can find it by tag.
			BadgeView badge = new BadgeView(context,item.getChildAt(0),menuParams.getBubbleParams());
			badge.setId(BADGE_ID);
			badge.setTag(menuParams.getBubbleParams().getService());
			// A count of zero or less hides the badge; a positive count shows it.
			int count = CounterUtil.getCount(menuType, menuParams.getBubbleParams()
					.getService());
			badge.setCount(count);
			if (count > 0) {
				badge.show();
			} else {
				badge.hide();
			}
			item.setOrientation(LinearLayout.VERTICAL);
			menuBarView.addView(item, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			menuItems.put(menuParams.getBusiness(), item);
		}
	}

	/**
	 * Compares the new service with the bar's current one, ignoring case. On a change, the old
	 * item is deselected, the new one is selected and the bar records the new service. Because the
	 * bar starts with an empty current service, any non-empty curService takes the change branch
	 * on the first call.
	 */
	public void switchService(String curService) {
		String preService = menuBar.getCurrentService();
		if (!preService.equalsIgnoreCase(curService)) {
			updateItemStatus(preService, false);
			updateItemStatus(curService, true);
			bindMenuService(curService);
		} else {
			updateItemStatus(curService, true);
		}
	}

	/**
	 * A service with no entry in menuItems is ignored.
	 */
	private void updateItemStatus(String service, boolean selected) {
		if (menuItems.containsKey(service)) {
			Logger.debug(LOG_TAG, "updateImageViewStatus",
					"contains service item:" + service);
			MenuItemView item = menuItems.get(service);
			if (item != null) {
				Logger.debug(LOG_TAG, "updateImageViewStatus", "set service:"
						+ service + ",selected:" + selected);
				item.updateSelection(selected);
			}
		}
	}

	protected void bindMenuService(String service) {
		menuBar.setCurrentService(service);
	}

	/**
	 * Finds the badge by the tag set in addMenuItems; if no view carries that tag, nothing
	 * happens.
	 */
	public void updateBubble(String service) {
		BadgeView bubble = (BadgeView) menuBar.findViewWithTag(service);
		if (bubble != null) {
			int count = CounterUtil.getCount(menuType, service);
			Logger.debug(LOG_TAG, "updateBubbleStatus", "menutype:" + menuType
					+ ",service:" + service + ",count:" + count);
			bubble.setCount(count);
			if (count > 0) {
				bubble.show();
			} else {
				bubble.hide();
			}
		}
	}

	public void refreshAllBubbles() {
		for (MenuItemParams item : menuConfig.getMenuItems()) {
			String service = item.getBubbleParams().getService();
			updateBubble(service);
		}
	}

	/**
	 * Called from the constructor; unregisterBubbleReceiver is the matching call that releases the
	 * receiver from the context.
	 */
	public void registerBubbleReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("uc.bubble.update.action");
		context.registerReceiver(bubbleReceiver, filter);
	}

	public void unregisterBubbleReceiver() {
		context.unregisterReceiver(bubbleReceiver);
	}

	/**
	 * Any matching broadcast refreshes all badges; the intent's contents are not read.
	 */
	private BroadcastReceiver bubbleReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshAllBubbles();
		}
	};

	/**
	 * Hook run for each item of a non-MATCH_PARENT config right after the item is created; it does
	 * nothing by default.
	 */
	public void onItemCreated(MenuItemView item, final MenuItemParams menuParams){
	}

	// 用于生成menuConfig
	protected abstract MenuParams createMenuConfig();

	// 用于指定统计事件的类型，用于生成计数器
	protected abstract String getMenuType();

	/**
	 * Decides whether item clicks raise the floating open and close events.
	 */
	protected abstract boolean isFloatMenu();

}
