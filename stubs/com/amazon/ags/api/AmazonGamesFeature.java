/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory).
 */
package com.amazon.ags.api;

public enum AmazonGamesFeature {
	Whispersync, Achievements, Leaderboards
}
