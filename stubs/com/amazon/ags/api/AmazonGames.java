/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): the client and its services. A client of
 * the same application as the one before keeps the service's data; it serves only the features it
 * was initialized with.
 */
package com.amazon.ags.api;

import android.util.Log;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.api.profiles.ProfilesClient;
import com.amazon.ags.api.whispersync.WhisperSyncClient;

import java.util.EnumSet;

public class AmazonGames {
	private final AchievementsClient achievements;
	private final LeaderboardsClient leaderboards;
	private final ProfilesClient profiles = new ProfilesClient();
	private final WhisperSyncClient whisperSync;

	AmazonGames(EnumSet<AmazonGamesFeature> features, AmazonGames before) {
		achievements = new AchievementsClient(before == null ? null : before.achievements,
				features.contains(AmazonGamesFeature.Achievements));
		leaderboards = new LeaderboardsClient(before == null ? null : before.leaderboards,
				features.contains(AmazonGamesFeature.Leaderboards));
		whisperSync = before == null ? new WhisperSyncClient() : before.whisperSync;
	}

	public AchievementsClient getAchievementsClient() {
		return achievements;
	}

	public LeaderboardsClient getLeaderboardsClient() {
		return leaderboards;
	}

	public ProfilesClient getProfilesClient() {
		return profiles;
	}

	public WhisperSyncClient getWhisperSyncClient() {
		return whisperSync;
	}

	public void setPopUpLocation(PopUpLocation location) {
		Log.i("GameCircle", "pop-ups at " + location);
	}
}
