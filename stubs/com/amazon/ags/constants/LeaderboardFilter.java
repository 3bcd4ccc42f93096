/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory).
 */
package com.amazon.ags.constants;

public enum LeaderboardFilter {
	FRIENDS_ALL_TIME, GLOBAL_ALL_TIME, GLOBAL_DAY, GLOBAL_WEEK
}
