/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): how a sync settles a
 * save that is both local and in the cloud.
 */
package com.amazon.ags.constants.whispersync;

public enum ConflictStrategy {
	AUTO_RESOLVE_TO_CLOUD
}
