/*
 * Vertical item view made of a content layout that holds a 30dp icon above a single-line title,
 * with drawables and colors taken from MenuItemParams. updateSelection switches the icon, the text
 * color and the item's own background between the normal and selected sets loaded at construction.
 * The content layout's width depends on totalItems at the moment initViews runs. setItemWidth can
 * later resize the whole item to a share of the screen.
 */
package cn.uc.gamesdk.view.bar;

import air.com.kinimi.khero.uc.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.model.config.MenuItemParams;
import cn.uc.gamesdk.common.AppUtils;

public class MenuItemView extends LinearLayout {
	public static final int ICON_ID = R.color.opaque_blue;
	public static final int TEXT_ID = 2131034113;
	private ImageView iconView;
	private TextView titleView;
	private Drawable normalIcon;
	private Drawable selectedIcon;
	private Drawable selectedBackground;
	private int normalTextColor;
	private int selectedTextColor;
	private Context context;
	/**
	 * Read only by initViews; a positive value fixes the content width at 60dp.
	 */
	private int totalItems;
	private LinearLayout contentLayout;

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	public MenuItemView(Context context, MenuItemParams param) {
		this(context, param, 0);
	}

	public MenuItemView(Context context, MenuItemParams param,
			int totalItems) {
		super(context);
		this.context = context;
		this.totalItems = totalItems;
		initViews(param);
	}
	/**
	 * totalItems is assigned after initViews, so during layout it still holds its default of zero.
	 * The category argument is never read.
	 */
	public MenuItemView(Context context, MenuItemParams param,
			String category) {
		super(context);
		this.context = context;
		initViews(param);
		this.totalItems = 0;
	}
	
	/**
	 * Builds the item from a default MenuItemParams.
	 */
	public MenuItemView(Context context) {
		this(context, new MenuItemParams());
	}

	private void initViews(MenuItemParams param) {
		contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Horizontal padding comes from the item's margins in dp; top and bottom padding are fixed
		// at 3dp and 1dp.
		contentLayout.setPadding(AppUtils.dipToPx(param.getMarginLeft()),
				AppUtils.dipToPx(3), AppUtils.dipToPx(param.getMarginRight()),
				AppUtils.dipToPx(1));
		contentLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		contentLayoutParams.weight = 1;
		// The two-argument and category constructors leave this at zero, which keeps the
		// MATCH_PARENT width.
		if (totalItems > 0) {
			contentLayoutParams.width = AppUtils.dipToPx(60);
		}
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		iconView = new ImageView(context);
		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLayoutParams.setMargins(0, AppUtils.dipToPx(1), 0, 0);
		imageLayoutParams.width = AppUtils.dipToPx(30);
		imageLayoutParams.height = AppUtils.dipToPx(30);
		imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		iconView.setLayoutParams(imageLayoutParams);
		iconView.setId(ICON_ID);
		// All three drawables are loaded once here; updateSelection only switches between them.
		normalIcon = AppUtils.loadAssetDrawable(param.getDefaultIcon());
		selectedIcon = AppUtils.loadAssetDrawable(param.getSelectedIcon());
		selectedBackground = AppUtils.loadAssetDrawable(param.getSelectedBackgroundIcon());
		iconView.setImageDrawable(normalIcon);
		contentLayout.addView(iconView);
		
		titleView = new TextView(context);
		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams.gravity = Gravity.CENTER;
		normalTextColor = param.getDefaultFontColor();
		selectedTextColor = param.getSelectedFontColor();
		titleView.setTextColor(normalTextColor);
		titleView.setSingleLine(true);
		titleView.setText(param.getTitle());
		titleView.setLayoutParams(textLayoutParams);
		titleView.setTextSize(param.getTitleFontSize());
		titleView.setId(TEXT_ID);
		contentLayout.addView(titleView);
		
		addView(contentLayout);
	}

	public ImageView getIconView() {
		return iconView;
	}
	
	public TextView getTitleView() {
		return titleView;
	}

	public void updateSelection(boolean selected) {
		if (selected) {
			titleView.setTextColor(selectedTextColor);
			iconView.setImageDrawable(selectedIcon);
			// The selected background goes on the outer item, while FloatMenuController's pressed
			// look goes on the content layout.
			setBackgroundDrawable(selectedBackground);
		} else {
			titleView.setTextColor(normalTextColor);
			iconView.setImageDrawable(normalIcon);
			setBackgroundDrawable(null);
		}
	}

	/**
	 * Using the shorter side keeps item widths the same in portrait and landscape.
	 */
	private int getScreenMinSide() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (dm.widthPixels < dm.heightPixels) ? dm.widthPixels
				: dm.heightPixels;
	}

	/**
	 * Divides the screen's shorter side in pixels among piece items, so 720 / 4 gives 180px. A
	 * zero or negative piece leaves the width unchanged. Layout params must already exist, so call
	 * this only after the item has been added to its parent.
	 */
	public void setItemWidth(int piece) {
		if (piece > 0) {
			getLayoutParams().width = getScreenMinSide() / piece;
		}
	}
}
