/*
 * Describes the floating button: four icon links for the normal, selected, expanded and
 * selected-expanded states, size, start position, the move distance threshold and an optional
 * badge bubble. The DEFAULT_ constants are plain values for callers. The no-argument constructor
 * does not apply them, so its fields stay null, 0 or 0.0 until set. The full constructor and the
 * setters store values unchanged, with no checks. The BubbleParams is held by reference, so
 * changes made to it through getBubbleParams are seen by this object. toString includes the
 * bubble's own toString, or "null" when no bubble is set.
 */
package cn.uc.gamesdk.model.config;

/**
 * 悬浮球类
 * 
 *
 */
public class FloatButtonParams {

	
	//默认图标链接
	public static final String DEFAULT_DEFAULT_ICON		=	"";
	//悬浮球高亮图标链接地址
	public static final String DEFAULT_SELECTED_ICON	=	 "";
	//平移状态图标链接地址
	public static final String DEFAULT_EXPANDED_ICON	=	"";
	//平移高亮图标链接地址
	public static final String DEFAULT_SELECTED_EXPANDED_ICON =	"";
	//宽
	public static final int DEFAULT_WIDTH				  =	50;
	//高
	public static final int DEFAULT_HEIGHT				  =	50;
	//起始X坐标
	public static final double DEFAULT_START_X				  = 100.0;
	//起始Y坐标
	public static final double DEFAULT_START_Y				  =50.0;
	//移动距离门限
	public static final int  DEFAULT_MOVE_THRESHOLD		  =5;
	
	
	private String _defaultIcon;
	private String _selectedIcon;
	private String _expandedIcon;
	private String _selectedExpandedIcon;
	private int _width;
	private int _height;
	/**
	 * Start coordinates are doubles, unlike the int width and height, so fractional positions are
	 * kept.
	 */
	private double _startX;
	private double _startY;
	/**
	 * The threshold is stored as given. Nothing here compares movement against it.
	 */
	private int _moveThreshold;
	/**
	 * May be null. The constructor and the setter accept null, and toString prints it as "null".
	 */
	private BubbleParams _bubbleParams;
	
	
	/**
	 * Leaves icons null, sizes and threshold 0, start position 0.0 and bubble null, not the
	 * DEFAULT_ values.
	 */
	public FloatButtonParams(){};
	
	/**
     * 悬浮球
     * @param _defaultIcon 默认图标链接
     * @param _selectedIcon 选中图标链接
     * @param _expandedIcon 展开图标链接
     * @param _selectedExpandedIcon 展开后选中图标链接
     * @param _width 图标宽度
     * @param _height 图标高度
     * @param _startX 图标起始X坐标
     * @param _startY 图标起始Y坐标
     * @param _moveThreshold 图标移动的门限
     * @param _bubbleParams 气泡的参数
     */
	public FloatButtonParams(String _defaultIcon, String _selectedIcon,
			String _expandedIcon, String _selectedExpandedIcon, int _width,
			int _height, double _startX, double _startY, int _moveThreshold,
			BubbleParams _bubbleParams) {
		// The arguments are stored in the order given, with no range or null checks. Swapping
		// width and height or x and y when calling is not detected.
		this._defaultIcon = _defaultIcon;
		this._selectedIcon = _selectedIcon;
		this._expandedIcon = _expandedIcon;
		this._selectedExpandedIcon = _selectedExpandedIcon;
		this._width = _width;
		this._height = _height;
		this._startX = _startX;
		this._startY = _startY;
		this._moveThreshold = _moveThreshold;
		this._bubbleParams = _bubbleParams;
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
	public String getExpandedIcon() {
		return _expandedIcon;
	}
	public void setExpandedIcon(String expandedIcon) {
		this._expandedIcon = expandedIcon;
	}
	public String getSelectedExpandedIcon() {
		return _selectedExpandedIcon;
	}
	public void setSelectedExpandedIcon(String selectedExpandedIcon) {
		this._selectedExpandedIcon = selectedExpandedIcon;
	}
	public int getWidth() {
		return _width;
	}
	public void setWidth(int width) {
		this._width = width;
	}
	public int getHeight() {
		return _height;
	}
	public void setHeight(int height) {
		this._height = height;
	}
	public double getStartX() {
		return _startX;
	}
	public void setStartX(double startX) {
		this._startX = startX;
	}
	public double getStartY() {
		return _startY;
	}
	public void setStartY(double startY) {
		this._startY = startY;
	}

	public int getMoveThreshold() {
		return _moveThreshold;
	}
	public void setMoveThreshold(int moveThreshold) {
		this._moveThreshold = moveThreshold;
	}
	public BubbleParams getBubbleParams() {
		return _bubbleParams;
	}
	public void setBubbleParams(BubbleParams bubbleParams) {
		this._bubbleParams = bubbleParams;
	}
	/**
	 * The nested bubble is printed through BubbleParams.toString.
	 */
	@Override
	public String toString() {
		return "FloatButtonParams [_defaultIcon=" + _defaultIcon
				+ ", _selectedIcon=" + _selectedIcon + ", _expandedIcon="
				+ _expandedIcon + ", _selectedExpandedIcon="
				+ _selectedExpandedIcon + ", _width=" + _width + ", _height="
				+ _height + ", _startX=" + _startX + ", _startY=" + _startY
				+ ", _moveThreshold=" + _moveThreshold + ", _bubbleParams="
				+ _bubbleParams + "]";
	}
	
}
