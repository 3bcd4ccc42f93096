/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): a sync, with its
 * conflict strategy (none: the local save is kept).
 */
package com.amazon.ags.api.whispersync;

import com.amazon.ags.constants.whispersync.ConflictStrategy;

public class SynchronizeMultiFileRequest {
	final SynchronizeMultiFileCallback callback;
	ConflictStrategy strategy;
	String description;

	public SynchronizeMultiFileRequest(SynchronizeMultiFileCallback callback) {
		this.callback = callback;
	}

	public void setConflictStrategy(ConflictStrategy strategy) {
		this.strategy = strategy;
	}
}
