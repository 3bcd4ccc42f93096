/*
 * Stand-in for the 91 platform SDK (sign-in and billing: not rebuilt): how it ends a login.
 */
package com.nd.commplatform;

public class NdMiscCallbackListener {
	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}
}
