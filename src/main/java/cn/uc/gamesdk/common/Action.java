/*
 * Runs one call of run(param) on a fresh thread per execute, and reports whether that call is
 * still in flight.
 */
package cn.uc.gamesdk.common;

/**
 * 在新线程中执行的动作
 */
public abstract class Action<T> {

	private volatile boolean running = false;

	public abstract void run(T param);

	public boolean isRunning() {
		return running;
	}

	public void execute(final T param) {
		// Set before the thread starts, so isRunning is already true when execute returns.
		running = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Action.this.run(param);
				} finally {
					// Placed in finally, so the flag clears even if run throws.
					running = false;
				}
			}
		}).start();
	}
}
