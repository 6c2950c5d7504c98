/*
 * Public static map from each Activity to the float button placed on it; an entry stays until it
 * is removed from the map.
 */
package cn.uc.gamesdk.common;

import android.app.Activity;

import cn.uc.gamesdk.view.floater.FloatButton;

import java.util.HashMap;

/**
 * 各Activity上的悬浮按钮
 */
public class FloatButtonRegistry {

	public static HashMap<Activity, FloatButton> floaters = new HashMap<Activity, FloatButton>();
}
