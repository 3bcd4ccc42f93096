package com.nordanix.android.glucn;

/**
 * The player's answer to TompayIAPActivity.showMyDialog.
 */
public interface TompayListener {
	void handleOk();
	void handleCancel();
	void handleFail();
}
