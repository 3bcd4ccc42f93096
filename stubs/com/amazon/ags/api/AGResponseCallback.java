/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): the answer to a request.
 */
package com.amazon.ags.api;

public interface AGResponseCallback<T> {
	void onComplete(T result);
}
