/*
 * Stand-in for the 91 platform SDK (sign-in and billing: not rebuilt): how many of a product the player still holds.
 */
package com.nd.commplatform.entry;

public class NdProductAuthInfo {
	private final int remainCnt;

	public NdProductAuthInfo(int remainCnt) {
		this.remainCnt = remainCnt;
	}

	public int getRemainCnt() {
		return remainCnt;
	}
}
