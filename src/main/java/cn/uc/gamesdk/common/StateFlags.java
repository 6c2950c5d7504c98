/*
 * Three integer state codes, numbered 0, 1 and 2.
 */
package cn.uc.gamesdk.common;

/**
 * 状态定义
 * 
 */
public class StateFlags {

	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_DONE = 2;

}
