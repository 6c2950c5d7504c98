/*
 * Fills DefaultMenuProvider's two hooks for the float menu: the config section named floatMenu and
 * a content-wrapping width.
 */
package cn.uc.gamesdk.core.web;

import android.widget.LinearLayout;

/**
 * 悬浮菜单的配置，与底部菜单条同一份菜单配置
 */
public class FloatMenuProvider extends DefaultMenuProvider {

	@Override
	protected String getSection() {
		return "floatMenu";
	}

	@Override
	protected int getWidth() {
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}
}
