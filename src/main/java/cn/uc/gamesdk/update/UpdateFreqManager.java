/*
 * Holds listeners for the resource update frequency in hours; setUpdateFreq stores the value on
 * UiRexController and then calls each listener registered at that moment.
 */
package cn.uc.gamesdk.update;

import cn.uc.gamesdk.core.web.UiRexController;

import java.util.ArrayList;

/**
 * 资源更新频率（小时），变化时通知侦听器
 */
public class UpdateFreqManager {

	private static final ArrayList<UpdateFreqListener> listeners = new ArrayList<UpdateFreqListener>();

	public static synchronized void addListener(UpdateFreqListener listener) {
		listeners.add(listener);
	}

	public static synchronized void removeListener(UpdateFreqListener listener) {
		listeners.remove(listener);
	}

	public static void setUpdateFreq(int updateFreq) {
		UiRexController.updateFreq = updateFreq;
		ArrayList<UpdateFreqListener> current;
		synchronized (UpdateFreqManager.class) {
			// Listeners are copied under the lock and called outside it, so a listener can add or
			// remove listeners without changing this round.
			current = new ArrayList<UpdateFreqListener>(listeners);
		}
		for (UpdateFreqListener listener : current) {
			listener.onUpdateFreq(updateFreq);
		}
	}
}
