/*
 * One shared cached pool. It starts threads as needed and reuses idle ones, so a submitted task
 * never waits for another task to finish.
 */
package cn.uc.gamesdk.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK共用的后台线程池
 */
public class TaskExecutor {

	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	public static void execute(Runnable task) {
		POOL.execute(task);
	}
}
