/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): why a request failed.
 */
package com.amazon.ags.api;

public enum ErrorCode {
	/** The id, score, alias or save asked for is not there. */
	NOT_FOUND,
	/** The client was not initialized with that feature. */
	NOT_REQUESTED,
	INVALID_ARGUMENT
}
