package com.nordanix.plugins;

/**
 * The plug-in's logging to the Android log, under one tag. DEBUG decides whether stack traces are
 * printed.
 */
public class ASocial {
	public static boolean DEBUG = true;

	public static void Log(String msg) {
		android.util.Log.d("ASocial", msg);
	}

	public static void LogError(String msg) {
		android.util.Log.e("ASocial", msg);
	}
}
