/*
 * Stand-in for Unity's engine (a whole engine: not rebuilt). It holds the game's current activity
 * and writes each message sent to the game's C# to the Android log, one line each.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + ": " + message);
	}
}
