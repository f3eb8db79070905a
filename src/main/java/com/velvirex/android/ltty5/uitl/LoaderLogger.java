/*
 * Static helpers that write error and info messages to Android's Log under one fixed tag, all
 * gated by a single static flag. error and info supply the tag and route to logError and logInfo.
 * logThrowable builds a description of the current thread and one caller frame with
 * describeStackTrace and logs it as an error.
 */
package com.velvirex.android.ltty5.uitl;

import android.util.Log;

public class LoaderLogger {
	/**
	 * Read by both log methods on every call; while false, nothing reaches Log.
	 */
	private static boolean enabled = true;


	public static String getTag() {
		return "PreLoader";
	}


	public static void error(String arg1) {
		LoaderLogger.logError(LoaderLogger.getTag(), arg1);
		return;
	}


	public static void info(String arg1) {
		LoaderLogger.logInfo(LoaderLogger.getTag(), arg1);
		return;
	}


	public static void logError(String tag, String msg) {
		if (LoaderLogger.enabled) {
			// A null tag or message becomes an empty string before it is passed to Log.
			Log.e(tag == null ? "" : tag, msg == null ? "" : msg);
		}
		return;
	}

	public static void logInfo(String tag, String msg) {
		if (LoaderLogger.enabled) {
			Log.i(tag == null ? "" : tag, msg == null ? "" : msg);
		}
		return;
	}

	// Logs the stack frame two calls above this method; the throwable itself is not logged.
	public static void logThrowable(Throwable throwable) {
		LoaderLogger.error(LoaderLogger.describeStackTrace(Thread.currentThread().getStackTrace()[3]));
		return;
	}

	public static String describeStackTrace(StackTraceElement arg5) {
		// Example output: "[ThreadId=1 & ThreadName=main & FileName=A.java & ClassName=A &
		// MethodName=run & LineNumber=10 ] ".
		return "[ThreadId=" + Thread.currentThread().getId() + " & ThreadName=" + Thread.currentThread().getName()
				+ " & FileName=" + arg5.getFileName() + " & ClassName=" + arg5.getClassName() + " & MethodName="
				+ arg5.getMethodName() + " & LineNumber=" + arg5.getLineNumber() + " ] ";
	}

}
