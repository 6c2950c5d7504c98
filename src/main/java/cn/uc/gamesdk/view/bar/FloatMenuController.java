/*
 * Floating menu controller that loads its config from FloatMenuProvider and returns true from
 * isFloatMenu, so item clicks in the base class raise SDK open and close events. For each created
 * item it adds a touch listener that shows the selected background while the item is pressed. The
 * left and right background getters load a new asset drawable on every call.
 */
package cn.uc.gamesdk.view.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import cn.uc.gamesdk.core.web.FloatMenuProvider;
import cn.uc.gamesdk.model.config.MenuItemParams;
import cn.uc.gamesdk.model.config.MenuParams;
import cn.uc.gamesdk.common.AppUtils;

public class FloatMenuController extends BasicMenuController {

	public FloatMenuController(Context context) {
		super(context);
	}

	@Override
	protected MenuParams createMenuConfig() {
		return new FloatMenuProvider().loadMenuParams(context);
	}

	@Override
	protected String getMenuType() {
		return "menu";
	}

	public Drawable getLeftBackground() {
		Drawable leftBackground = AppUtils
				.loadAssetDrawable(menuConfig.getUcBackgroundLeftIcon());
		return leftBackground;
	};

	public Drawable getRightBackground() {
		Drawable rightBackground = AppUtils
				.loadAssetDrawable(menuConfig.getUcBackgroundRightIcon());
		return rightBackground;
	};

	@Override
	protected boolean isFloatMenu() {
		return true;
	}

	/**
	 * Changes only the content layout's background, not the item's own, so it doesn't clash with
	 * updateSelection.
	 */
	@Override
	public void onItemCreated(final MenuItemView item, final MenuItemParams menuParams) {
		item.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action){
				case MotionEvent.ACTION_DOWN:
					item.getContentLayout().setBackgroundDrawable(AppUtils.loadAssetDrawable(menuParams.getSelectedBackgroundIcon()));
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Cancel also clears the pressed look, so dragging off the item doesn't leave
					// it highlighted.
					item.getContentLayout().setBackgroundDrawable(null);
					break;
				}
				// Returning false leaves the event unconsumed, so the click listener still fires.
				return false;
			}
		});
	}
	
	
}
