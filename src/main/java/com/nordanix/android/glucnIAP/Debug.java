/*
 * Writes debug and error messages to Logcat under one shared tag.
 */
package com.nordanix.android.glucnIAP;

import android.util.Log;

public class Debug {
	
	 public static void d(String log){
		 Log.d("[glucn]", log);
	 }
	 public static void e(String log){
		 Log.e("[glucn]", log);
	 }

}
