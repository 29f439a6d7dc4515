/*
 * post and postDelayed pass runnables to a Handler on the main Looper, so they run on the UI
 * thread after the given delay in milliseconds. Separately, loading the class creates one
 * instance. Its constructor starts queueRunner on a one-thread pool, and that loop forwards queued
 * tasks to the main thread one at a time.
 */
package os.sdk.ad.med.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MainThreadDispatcher {
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	private static Handler delayHandler = new Handler(Looper.getMainLooper());
	private LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
	private Runnable queueRunner = new Runnable() {
		public void run() {
			while (true) {
				// 取最老的任务，如果不存在，则阻塞自己，一直等待数据到来
				Runnable runnable = null;
				try {
					runnable = taskQueue.take();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (runnable != null) {
					mainHandler.post(runnable);
					try {
						// Keeps forwarded tasks at least 500 ms apart.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	/**
	 * The pool has one thread and a one-slot queue. Once both are in use, any further submission
	 * goes to the rejection handler, which moves it into taskQueue.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
			new ArrayBlockingQueue<Runnable>(1), new RejectedExecutionHandler() {
		public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
			// 提交的任务无法保存的处理逻辑
			try {
				// 将任务再次添加到队列里面
				taskQueue.put(runnable);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	});

	private MainThreadDispatcher() {
		// 在线程池中执行任务
		executor.execute(queueRunner);
    }

	public static void post(Runnable runnable) {
		postDelayed(runnable, 0);
	}

	public static void postDelayed(Runnable runnable, int delay) {
		delayHandler.postDelayed(runnable, delay);
	}

	static {
		new MainThreadDispatcher();
	}
}
