/*
 * Full-width menu controller. It gets its config from DefaultMenuProvider, never raises floating
 * events, and sets the bar background from the config's asset icon once the base constructor has
 * built the bar.
 */
package cn.uc.gamesdk.view.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.uc.gamesdk.core.web.DefaultMenuProvider;
import cn.uc.gamesdk.model.config.MenuParams;
import cn.uc.gamesdk.common.AppUtils;

public class DefaultMenuController extends BasicMenuController {

	public DefaultMenuController(Context context) {
		super(context);
		// Must come after super, which creates menuConfig and menuBar.
		initBackground();
	}

	@Override
	protected MenuParams createMenuConfig() {
		return new DefaultMenuProvider().loadMenuParams(context);
	}

	@Override
	protected String getMenuType() {
		return "menu";
	}

	@Override
	protected boolean isFloatMenu() {
		return false;
	}

	public void initBackground() {
		Drawable background = AppUtils.loadAssetDrawable(menuConfig
				.getUcBackgroundIcon());
		menuBar.setMenuBackground(background);
	}

	/**
	 * Gives every item an equal share of the screen's shorter side; with no items the loop does
	 * nothing.
	 */
	public void resizeItems() {
		int total = menuItems.size();
		for (MenuItemView item : menuItems.values()) {
			item.setItemWidth(total);
		}
	};

}
