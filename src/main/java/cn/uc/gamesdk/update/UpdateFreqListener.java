/*
 * Callback that receives a new update frequency as an int.
 */
package cn.uc.gamesdk.update;

/**
 * 更新频率变化的侦听器
 */
public interface UpdateFreqListener {

	public void onUpdateFreq(int updateFreq);
}
