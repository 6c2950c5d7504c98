/*
 * Horizontal LinearLayout that holds the menu items and remembers the selected service as a plain
 * string, which the controller reads and writes. Its width comes from the config, and
 * setTotalWidth can override it.
 */
package cn.uc.gamesdk.view.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import cn.uc.gamesdk.model.config.MenuParams;
import cn.uc.gamesdk.common.AppUtils;

public class MenuBarView extends LinearLayout {
	private static String TAG = "MenuView";
	/**
	 * Stays empty until a service is bound; it becomes null only if a caller passes null.
	 */
	private String currentService = "";

	public MenuBarView(Context context, MenuParams params, String service) {
		super(context);
		this.currentService = service;
		initLayout(params);
	}

	public MenuBarView(Context context, MenuParams params) {
		this(context, params, "");
	}

	private void initLayout(MenuParams params) {
		setOrientation(LinearLayout.HORIZONTAL);
		setLayoutParams(new LinearLayout.LayoutParams(params.getWidth(),
				LayoutParams.WRAP_CONTENT));
	}

	public void setMenuBackground(Drawable drawable) {
		setBackgroundDrawable(drawable);
	}

	public String getCurrentService() {
		return currentService;
	}

	public void setCurrentService(String _curService) {
		this.currentService = _curService;
	}
	/**
	 * Relies on the layout params set in initLayout. total is the item count at 30dp per item, so
	 * 5 items give dipToPx(150).
	 */
	public void setTotalWidth(int total) {		
		getLayoutParams().width = AppUtils.dipToPx(total*30);
	}
}
