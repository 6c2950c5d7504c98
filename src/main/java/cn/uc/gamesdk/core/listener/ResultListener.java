package cn.uc.gamesdk.core.listener;

/**
 * 结果侦听器
 */
public interface ResultListener {
}
