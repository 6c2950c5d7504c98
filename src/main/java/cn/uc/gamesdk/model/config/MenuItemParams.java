/*
 * Describes one menu entry: margins, normal and selected icons, a title with font size, normal and
 * selected font colors, a selected background icon, an optional badge bubble, and the business
 * string it triggers. The business string is kept inside a private inner Action object.
 * setBusiness always replaces it with a new Action, and getBusiness reads it back or returns null
 * when no Action is held. The DEFAULT_ constants are for callers. The no-argument constructor does
 * not apply them, so its fields stay at Java defaults until set. The full constructor stores its
 * arguments unchanged, and toString prints every field, including the Action and bubble through
 * their own toString.
 */
package cn.uc.gamesdk.model.config;

/**
 * 单一菜单项数据
 *
 */
public class MenuItemParams {
	
	//左边距
	public static final int DEFAULT_MARGIN_LEFT = 1;
	//右边距
	public static final int DEFAULT_MARGIN_RIGHT = 1;
	//默认图标链接地址
	public static final String DEFAULT_DEFAULT_ICON = "";
	//选中时图标链接地址
	public static final String DEFAULT_SELECTED_ICON = "";
	//菜单项文本
	public static final String DEFAULT_TITLE = "";
	// 标题大小
	public static final int DEFAULT_TITLE_FONT_SIZE =5;
	//标题默认颜色
	public static final int DEFAULT_FONT_COLOR = 0xff2D2D2D;
	//选择时文本颜色
	public static final int DEFAULT_SELECTED_FONT_COLOR = 0xff2D2D2D;
	//选中时菜单背景
	public static final String DEFAULT_SELECTED_BACKGROUND_ICON ="";
	
	
	private int _marginLeft;
	private int _marginRight;
	private String _defaultIcon;
	private String _selectedIcon;
	private String _title;
	private int _titleFontSize;
	private int _defaultFontColor;
	private int _selectedFontColor;
	/**
	 * Null until the full constructor or setBusiness supplies an Action. getBusiness treats null
	 * as having no business.
	 */
	private Action _action;	
	/**
	 * May be null. It is stored by reference, so changes made through getBubbleParams are seen
	 * here.
	 */
	private BubbleParams _bubbleParams;
	private String _selectedBackgroundIcon;
	
	
	/**
	 * Every field starts as a Java default: 0, null, or a null Action.
	 */
	public MenuItemParams(){};
	
	/**
	 * 菜单项
     * @param defaultIcon  默认图标链接
     * @param selectedIcon 选中图标链接
     * @param title 标题
     * @param titleFontSize 标题字号
     * @param defaultFontColor 默认状态字体颜色
     * @param selectedFontColor 选中状态字体颜色
     * @param action 链接地址
     * @param bubbleParams 气泡提示
     */
	public MenuItemParams(int marginLeft, int marginRight, String defaultIcon, 
			String selectedIcon, String title, int titleFontSize, int defaultFontColor,
			int selectedFontColor, Action action, BubbleParams bubbleParams, String selectedBackgroundIcon
			) {
		// The eleven arguments are stored in order, with no checks. The selected background icon
		// is the last argument and has no @param entry above.
		this._marginLeft = marginLeft;
		this._marginRight = marginRight;
		this._defaultIcon = defaultIcon;
		this._selectedIcon = selectedIcon;
		this._title = title;
		this._titleFontSize = titleFontSize;
		this._defaultFontColor = defaultFontColor;
		this._selectedFontColor = selectedFontColor;
		this._action = action;
		this._bubbleParams = bubbleParams;
		this._selectedBackgroundIcon = selectedBackgroundIcon;
	}
	
	
	
	public int getMarginLeft() {
		return _marginLeft;
	}



	public void setMarginLeft(int marginLeft) {
		this._marginLeft = marginLeft;
	}



	public int getMarginRight() {
		return _marginRight;
	}



	public void setMarginRight(int marginRight) {
		this._marginRight = marginRight;
	}



	public String getDefaultIcon() {
		return _defaultIcon;
	}
	public void setDefaultIcon(String defaultIcon) {
		this._defaultIcon = defaultIcon;
	}
	public String getSelectedIcon() {
		return _selectedIcon;
	}
	public void setSelectedIcon(String selectedIcon) {
		this._selectedIcon = selectedIcon;
	}
	public String getTitle() {
		return _title;
	}
	public void setTitle(String title) {
		this._title = title;
	}
	
	public int getTitleFontSize() {
		return _titleFontSize;
	}
	public void setTitleFontSize(int titleFontSize) {
		this._titleFontSize = titleFontSize;
	}

	public int getDefaultFontColor() {
		return _defaultFontColor;
	}
	public void setDefaultFontColor(int defaultFontColor) {
		this._defaultFontColor = defaultFontColor;
	}
	public int getSelectedFontColor() {
		return _selectedFontColor;
	}
	public void setSelectedFontColor(int selectedFontColor) {
		this._selectedFontColor = selectedFontColor;
	}

	public BubbleParams getBubbleParams() {
		return _bubbleParams;
	}
	public void setBubbleParams(BubbleParams bubbleParams) {
		this._bubbleParams = bubbleParams;
	}
	/**
	 * Builds a new Action on every call instead of changing the existing one. Passing null gives
	 * an Action whose business is null.
	 */
	public void setBusiness(String business) {
		 this._action = new Action(business);
	}
	/**
	 * Returns null in two cases: when no Action has been set, and when the Action holds a null
	 * business.
	 */
	public String getBusiness() {
		return _action != null ? _action.getBusiness() : null;
		
	}
	public String getSelectedBackgroundIcon() {
		return _selectedBackgroundIcon;
	}
	public void setSelectedBackgroundIcon(String selectedBackgroundIcon) {
		this._selectedBackgroundIcon = selectedBackgroundIcon;
	}
	
	/**
	 * When an Action is present, the _action part prints as Action [_business=...]. Otherwise it
	 * prints as "null".
	 */
	@Override
	public String toString() {
		return "MenuItemParams [_marginLeft=" 
				+ _marginLeft 
				+ ", _marginRight=" 
				+ _marginRight 
				+ ", _defaultIcon="
				+ _defaultIcon 
				+ ", _selectedIcon=" 
				+ _selectedIcon 
				+ ", _title="
				+ _title 
				+ ", _titleFontSize=" 
				+ _titleFontSize
				+ ", _defaultFontColor=" 
				+ _defaultFontColor 
				+ ", _selectedFontColor="
				+ _selectedFontColor 
				+ ", _action=" 
				+ _action 
				+ ", _bubbleParams=" 
				+ _bubbleParams
				+ ", _selectedBackgroundIcon=" 
				+ _selectedBackgroundIcon 
				+ "]";
	}
	

	/**
	 * A non-static inner class, so each Action belongs to one enclosing MenuItemParams instance.
	 * Being private, it can only be created from inside MenuItemParams.
	 */
	private class Action {
		private String _business;
		
		public Action(String _business){
			this._business = _business;
		}
		public String getBusiness() {
			return _business;
		}
		public void setBusiness(String business) {
			this._business = business;
		}

		@Override
		public String toString() {
			return "Action [_business=" + _business + "]";
		}
		
	}

}
