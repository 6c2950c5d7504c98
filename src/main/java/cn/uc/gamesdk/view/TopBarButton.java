/*
 * Top-bar button with white text on a transparent background; its label and action string come
 * from a JSON config, and its visibility follows its enabled state.
 */
package cn.uc.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import org.json.JSONObject;

/**
 * 顶部工具栏的按钮；不可用时隐藏
 */
public class TopBarButton extends Button {

	private String action;

	public TopBarButton(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.TRANSPARENT);
	}

	/** 应用页面配置：text、btnAction */
	public void applyConfig(JSONObject config) {
		if (config.has("text")) {
			setText(config.optString("text"));
		}
		if (config.has("btnAction")) {
			action = config.optString("btnAction");
		}
	}

	public String getAction() {
		return action;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// INVISIBLE rather than GONE keeps the button's space in the bar; isShowing reads this
		// visibility back.
		setVisibility(enabled ? VISIBLE : INVISIBLE);
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	/** 按钮内容的高度 */
	public void setInnerHeight(int height) {
		setMinHeight(height);
		setMinimumHeight(height);
	}
}
