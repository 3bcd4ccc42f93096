/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): hidden while its progress is 0,
 * unlocked at 100.
 */
package com.amazon.ags.api.achievements;

public class Achievement {
	private final String id;
	private final float progress;

	Achievement(String id, float progress) {
		this.id = id;
		this.progress = progress;
	}

	public String getTitle() {
		return id;
	}

	public float getProgress() {
		return progress;
	}

	public boolean isHidden() {
		return progress == 0;
	}

	public boolean isUnlocked() {
		return progress >= 100;
	}
}
