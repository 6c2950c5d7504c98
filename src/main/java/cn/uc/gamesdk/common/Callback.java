package cn.uc.gamesdk.common;

/** 异步接口返回时的回调 */
public interface Callback<T> {

	/** 异步事件返回通知 */
	public void callback(T response);
}
