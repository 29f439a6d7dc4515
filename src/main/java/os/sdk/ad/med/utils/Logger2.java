/*
 * Wraps Android logging and appends the calling thread and source location to each message.
 * Nothing is logged until setEnabled(true) is called, because enabled starts as false.
 */
package os.sdk.ad.med.utils;

import android.util.Log;

public class Logger2 {
	private static boolean enabled;

	public Logger2() {
	}

	private static String getCallerInfo() {
		String info = null;
		StackTraceElement[] element = Thread.currentThread().getStackTrace();
		if (element != null) {
			StackTraceElement[] trace = element;
			int length = element.length;

			for(int i = 0; i < length; ++i) {
				StackTraceElement s = trace[i];
				// Skips native frames and frames of Thread and Logger2, so the first frame left is
				// the code that called the logger.
				if (!s.isNativeMethod() && !s.getClassName().equals(Thread.class.getName()) && !s.getClassName().equals(Logger2.class.getName())) {
					info = "[ Thread:" + Thread.currentThread().getName() + ", at " + s.getClassName() + "." + s.getMethodName() + "(" + s.getFileName() + ":" + s.getLineNumber() + ") ]";
					break;
				}
			}
		}

		return info;
	}

	private static String formatMessage(String msg) {
		// Produces, for example, "msg ;[ Thread:main, at a.B.c(B.java:12) ]", or "msg ;null" when
		// no frame qualifies.
		return msg + " ;" + getCallerInfo();
	}

	public static void debug(String tag, String message) {
		if (enabled) {
			Log.d(tag, formatMessage(message));
		}

	}

	public static void setEnabled(boolean enabled) {
		Logger2.enabled = enabled;
	}

	public static void error(String tag, String message) {
		if (enabled) {
			Log.e(tag, formatMessage(message));
		}

	}

	public static void info(String tag, String message) {
		if (enabled) {
			Log.i(tag, formatMessage(message));
		}

	}
}
