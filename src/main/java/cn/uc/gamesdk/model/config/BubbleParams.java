/*
 * Describes the badge bubble that shows a number: stroke, badge and text colors, text size, and
 * the linked service. The DEFAULT_ constants are plain values for callers to use. Neither
 * constructor applies them, so a bubble built with the no-argument constructor has zero colors,
 * zero size and a null service until its setters run. The full constructor stores its five
 * arguments unchanged, with no range or null checks. toString lists the raw field values, and
 * FloatButtonParams and MenuItemParams use it when they print their nested bubble.
 */
package cn.uc.gamesdk.model.config;

/**
 * 数字提示气泡类
 * 
 *
 */
public class BubbleParams {

	
	//描边颜色
	public static final int DEFAULT_STROKE_COLOR		= 0xffff0000;	
	//徽章颜色
	public static final int DEFAULT_BADGE_COLOR		= 0xffffff00;	
	//文本颜色
	public static final int DEFAULT_TEXT_COLOR		= 0xff000000; 
	//文本大小
	public static final int DEFAULT_TEXT_SIZE		= 10;
	//关联业务
	public static final String DEFAULT_SERVICE = "";
	
	
	private int _strokeColor;
	private int _badgeColor;	
	private int _textColor;
	private int _textSize;
	private String _service;
	
	
	/**
	 * Leaves every field at its Java default instead of the DEFAULT_ constants.
	 */
	public BubbleParams(){};
	
	/**
     * 按指定属性初始化气泡
     * @param _strokeColor
     * @param _badgeColor
     * @param _textColor
     * @param _textSize
     * @param _service
     */
	public BubbleParams(int _strokeColor, int _badgeColor, int _textColor, int _textSize, String _service){
		this._strokeColor = _strokeColor;
		this._badgeColor = _badgeColor;
		this._textColor =_textColor;
		this._textSize  =_textSize;
		this._service = _service;
		
	}
	public int getStrokeColor() {
		return _strokeColor;
	}
	public void setStrokeColor(int borderColor) {
		this._strokeColor = borderColor;
	}
	public int getBadgeColor() {
		return _badgeColor;
	}
	public void setBadgeColor(int badgeColor) {
		this._badgeColor = badgeColor;
	}
	public int getTextColor() {
		return _textColor;
	}
	public void setTextColor(int textColor) {
		this._textColor = textColor;
	}
	public int getTextSize() {
		return _textSize;
	}
	public void setTextSize(int textSize) {
		this._textSize = textSize;
	}
	public String getService() {
		return _service;
	}
	public void setService(String service) {
		this._service = service;
	}
	/**
	 * Colors are printed as signed decimal ints, not hex.
	 */
	@Override
	public String toString() {
		return "BubbleParams [_strokeColor=" + _strokeColor + ", _badgeColor="
				+ _badgeColor + ", _textColor=" + _textColor + ", _textSize="
				+ _textSize + ", _service=" + _service + "]";
	}
	
}
