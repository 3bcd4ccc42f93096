/*
 * Stand-in for the 91 platform SDK (sign-in and billing: not rebuilt): the game's id and key, which
 * this stand-in does not check.
 */
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
	public void setAppId(int appId) {
	}

	public void setAppKey(String appKey) {
	}

	public void setCtx(Context ctx) {
	}
}
