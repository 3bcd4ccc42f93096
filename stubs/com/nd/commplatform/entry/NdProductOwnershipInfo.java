/*
 * Stand-in for the 91 platform SDK (sign-in and billing: not rebuilt): whether the player holds a product; error code 2 when not.
 */
package com.nd.commplatform.entry;

public class NdProductOwnershipInfo {
	private final int held;

	public NdProductOwnershipInfo(int held) {
		this.held = held;
	}

	public boolean hasOwnership() {
		return held > 0;
	}

	public NdProductAuthInfo getAuthInfo() {
		return new NdProductAuthInfo(held);
	}

	public int getErrorCode() {
		return hasOwnership() ? 0 : 2;
	}

	public String getErrorDesc() {
		return hasOwnership() ? "" : "not owned";
	}
}
