/*
 * Generic callback invoked once per item, such as each copied file.
 */
package cn.uc.gamesdk.util;

/**
 * 逐项处理的回调
 */
public interface ItemCallback<T> {

	public void accept(T item);
}
