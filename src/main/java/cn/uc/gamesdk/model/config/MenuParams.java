/*
 * Holds the menu bar's configuration: its width, its list of MenuItemParams, three background
 * icons, and the URL patterns for pages where the bar is shown. The list of items is stored by
 * reference. The URL patterns are built only by setUrlPatterns, which reads them from a JSONArray
 * and drops empty entries. Until setUrlPatterns is called, getUrlPatterns returns null. After the
 * call it always returns a list, which is empty when no patterns are given.
 */
package cn.uc.gamesdk.model.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 菜单参数配置项
 * 
 *
 */
public class MenuParams {
	
	//弹框宽度    
	private int _width;
	//菜单项列表
	protected List<MenuItemParams> _menuItems;
	//背景图标
	private String _ucBackgroundIcon;
	// 左角背景图标
	private String _ucBackgroundLeftIcon;
	// 右角背景图标
	private String _ucBackgroundRightIcon;
	//显示菜单条的网址模式列表
	private List<String> _urlPatterns;
	
	public int getWidth() {
		return _width;
	}

	public void setWidth(int width) {
		this._width = width;
	}

	/**
	 * Leaves the item list and the URL pattern list null.
	 */
	public MenuParams(){}
	
	/**
	 * Keeps the caller's list itself, so later changes to that list are seen here.
	 */
	public MenuParams(List<MenuItemParams> menuitems){
		this._menuItems = menuitems;
	}
	
	public List<MenuItemParams> getMenuItems() {
		return _menuItems;
	}
	
	public void setMenuItems(List<MenuItemParams> menuItems) {
		this._menuItems = menuItems;
	}
	
	public String getUcBackgroundIcon() {
		return _ucBackgroundIcon;
	}

	public void setUcBackgroundIcon(String ucBackgroundIcon) {
		this._ucBackgroundIcon = ucBackgroundIcon;
	}

	public List<String> getUrlPatterns() {
		return _urlPatterns;
	}
	
	/**
	 * Each call throws away the previous list and builds a new one, even when the array is null.
	 * For example, ["a", "", "b"] gives [a, b], and a null array gives an empty list.
	 */
	public void setUrlPatterns(JSONArray _urlPatternArray) {
		
		this._urlPatterns = new ArrayList<String>();
		if(_urlPatternArray != null) {
		    for(int i = 0; i < _urlPatternArray.length(); i++) {
		        // optString with an empty fallback means a missing entry becomes "" and is then
		        // skipped by the length check below.
		        String urlPattern = _urlPatternArray.optString(i, "");
		        if(urlPattern.length() > 0) {
		            _urlPatterns.add(urlPattern);
		        }
		    }
		}
	}
	
	
	
	
	
	public String getUcBackgroundLeftIcon() {
		return _ucBackgroundLeftIcon;
	}

	public void setUcBackgroundLeftIcon(String _ucBackgroundLeftIcon) {
		this._ucBackgroundLeftIcon = _ucBackgroundLeftIcon;
	}

	public String getUcBackgroundRightIcon() {
		return _ucBackgroundRightIcon;
	}

	public void setUcBackgroundRightIcon(String _ucBackgroundRightIcon) {
		this._ucBackgroundRightIcon = _ucBackgroundRightIcon;
	}

	
	@Override
	public String toString() {
		return "MenuParams [_menuItems=" + _menuItems
				+ ", _ucBackgroundIcon=" + _ucBackgroundIcon
				+ ", _ucBackgroundLeftIcon=" + _ucBackgroundLeftIcon
				+ ", _ucBackgroundRightIcon=" + _ucBackgroundRightIcon
				+ ", _width=" + _width
				+ ", _urlPatterns=" + _urlPatterns + "]";
	}

	
}
