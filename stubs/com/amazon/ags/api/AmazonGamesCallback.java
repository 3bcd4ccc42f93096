/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): whether the service is ready.
 */
package com.amazon.ags.api;

public interface AmazonGamesCallback {
	void onServiceReady();

	void onServiceNotReady(AmazonGamesStatus status);
}
