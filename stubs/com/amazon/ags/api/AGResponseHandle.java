/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): a request, answered posted once a callback is set.
 */
package com.amazon.ags.api;

public class AGResponseHandle<T> {
	private final T response;

	public AGResponseHandle(T response) {
		this.response = response;
	}

	public void setCallback(final AGResponseCallback<T> callback) {
		AmazonGamesClient.post(() -> callback.onComplete(response));
	}
}
