/*
 * Shows the purchase confirmation used by GlucnIAP_CT and its subclasses, and turns the player's
 * button press, or a failure to show the dialog, into one TompayListener call.
 */
package com.nordanix.android.glucn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class TompayIAPActivity {

	/**
	 * The purchase confirmation: OK calls handleOk, cancel calls handleCancel, and a dialog that
	 * cannot be shown calls handleFail.
	 */
	public static void showMyDialog(Activity act, String message, String okText, String cancelText,
			final TompayListener listener) {
		try {
			// With setCancelable(false), back or a tap outside does not dismiss the dialog, so the
			// player answers only through the two buttons.
			new AlertDialog.Builder(act)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(okText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						listener.handleOk();
					}
				})
				.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						listener.handleCancel();
					}
				})
				.show();
		} catch (Exception e) {
			// Any exception from building or showing the dialog ends in handleFail, so the caller
			// still gets an answer.
			e.printStackTrace();
			listener.handleFail();
		}
	}
}
