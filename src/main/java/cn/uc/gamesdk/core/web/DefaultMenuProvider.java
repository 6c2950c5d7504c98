/*
 * Builds MenuParams for the bottom menu bar from one section of userCenter/menu.json in the
 * current resource project. Background icons, hidden-URL patterns and one MenuItemParams per item
 * come from that section. Item styling uses the MenuItemParams and BubbleParams defaults, while
 * title, icons, business and bubble service can be set per item. Subclasses read another section
 * or use another width by overriding getSection and getWidth.
 */
package cn.uc.gamesdk.core.web;

import android.content.Context;
import android.widget.LinearLayout;

import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.model.config.BubbleParams;
import cn.uc.gamesdk.model.config.MenuItemParams;
import cn.uc.gamesdk.model.config.MenuParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 底部菜单条的配置，读自当前资源项目的菜单配置
 */
public class DefaultMenuProvider {

	private static final String TAG = "MenuProvider";
	private static final String MENU_CONFIG = "userCenter/menu.json";

	public MenuParams loadMenuParams(Context ctx) {
		MenuParams params = new MenuParams();
		params.setWidth(getWidth());
		params.setMenuItems(new ArrayList<MenuItemParams>());
		// Reset here, then overwritten with inVisibleUrls, which stays null when that key is
		// absent.
		params.setUrlPatterns(null);
		JSONObject config = null;
		try {
			// A missing file, unparseable JSON or a missing section all leave config null, so the
			// menu is built from defaults.
			config = new JSONObject(UiRexConfig.readFileInCurrentRexProj(MENU_CONFIG)).optJSONObject(getSection());
		} catch (Exception e) {
			Logger.debug(TAG, "loadMenuParams", "没有菜单配置：" + e.getMessage());
		}
		if (config == null) {
			// With an empty object, every background is an empty string and the item list stays
			// empty.
			config = new JSONObject(); // 没有菜单项，也没有背景
		}
		params.setUcBackgroundIcon(config.optString("background", ""));
		params.setUcBackgroundLeftIcon(config.optString("backgroundLeft", ""));
		params.setUcBackgroundRightIcon(config.optString("backgroundRight", ""));
		params.setUrlPatterns(config.optJSONArray("inVisibleUrls"));
		JSONArray items = config.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			// Items keep the order of the JSON array.
			params.getMenuItems().add(parseItem(items.optJSONObject(i)));
		}
		return params;
	}

	/** 菜单配置中的段落 */
	protected String getSection() {
		return "bottomMenu";
	}

	protected int getWidth() {
		// MATCH_PARENT, so the bar spans the full width.
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}

	private MenuItemParams parseItem(JSONObject item) {
		MenuItemParams itemParams = new MenuItemParams();
		itemParams.setMarginLeft(MenuItemParams.DEFAULT_MARGIN_LEFT);
		itemParams.setMarginRight(MenuItemParams.DEFAULT_MARGIN_RIGHT);
		itemParams.setTitleFontSize(MenuItemParams.DEFAULT_TITLE_FONT_SIZE);
		itemParams.setDefaultFontColor(MenuItemParams.DEFAULT_FONT_COLOR);
		itemParams.setSelectedFontColor(MenuItemParams.DEFAULT_SELECTED_FONT_COLOR);
		itemParams.setTitle(item.optString("title", MenuItemParams.DEFAULT_TITLE));
		itemParams.setDefaultIcon(item.optString("icon", MenuItemParams.DEFAULT_DEFAULT_ICON));
		itemParams.setSelectedIcon(item.optString("selectedIcon", MenuItemParams.DEFAULT_SELECTED_ICON));
		itemParams.setSelectedBackgroundIcon(item.optString("selectedBackgroundIcon",
				MenuItemParams.DEFAULT_SELECTED_BACKGROUND_ICON));
		itemParams.setBusiness(item.optString("business"));
		// Only the bubble service comes from the item; colors and text size are fixed defaults.
		itemParams.setBubbleParams(new BubbleParams(BubbleParams.DEFAULT_STROKE_COLOR, BubbleParams.DEFAULT_BADGE_COLOR,
				BubbleParams.DEFAULT_TEXT_COLOR, BubbleParams.DEFAULT_TEXT_SIZE,
				item.optString("bubbleService", BubbleParams.DEFAULT_SERVICE)));
		return itemParams;
	}
}
