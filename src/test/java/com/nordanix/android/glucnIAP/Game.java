/*
 * Test helpers that play the game and its player: they build the player activity, drain the main
 * looper, press dialog buttons and read logs by tag. Each button press is followed by a full idle,
 * so posted work has finished before a test asserts.
 */
package com.nordanix.android.glucnIAP;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.SmsManager;

import com.unity3d.player.UnityPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What the tests do as the game and its player: its activity, the dialogs, what Unity was sent. */
public class Game {
	public static Activity start() {
		// The shadow SmsManager's last message outlives a test, so it is cleared before each game
		// starts. Without this, a previous purchase's text would be read.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String dialogText() {
		// Appending "" makes a null message read as "null".
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + "";
	}

	public static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	public static void ok() {
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	public static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	public static List<String> unity() {
		return logs("Unity");
	}
}
