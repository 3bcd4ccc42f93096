/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): an answer, with its error if it failed.
 */
package com.amazon.ags.api;

public class RequestResponse {
	private final ErrorCode error;

	public RequestResponse(ErrorCode error) {
		this.error = error;
	}

	public boolean isError() {
		return error != null;
	}
}
