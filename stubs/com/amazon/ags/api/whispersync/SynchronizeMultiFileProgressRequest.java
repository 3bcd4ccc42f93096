/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): a sync that
 * uploads the game's progress under a description.
 */
package com.amazon.ags.api.whispersync;

public class SynchronizeMultiFileProgressRequest extends SynchronizeMultiFileRequest {
	public SynchronizeMultiFileProgressRequest(SynchronizeMultiFileCallback callback) {
		super(callback);
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
