/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): the best score submitted
 * to each board. A board with no score, or a null filter, answers an error.
 */
package com.amazon.ags.api.leaderboards;

import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.constants.LeaderboardFilter;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
	private final Map<String, Long> best;
	private final boolean served;

	public LeaderboardsClient(LeaderboardsClient before, boolean served) {
		best = before == null ? new HashMap<String, Long>() : before.best;
		this.served = served;
	}

	public AGResponseHandle<SubmitScoreResponse> submitScore(String id, long score) {
		if (served)
			best.merge(id, score, Math::max);
		return new AGResponseHandle<>(new SubmitScoreResponse(served ? null : ErrorCode.NOT_REQUESTED));
	}

	public AGResponseHandle<GetPlayerScoreResponse> getLocalPlayerScore(String id, LeaderboardFilter filter) {
		Long score = best.get(id);
		ErrorCode error = !served ? ErrorCode.NOT_REQUESTED : filter == null ? ErrorCode.INVALID_ARGUMENT
				: score == null ? ErrorCode.NOT_FOUND : null;
		return new AGResponseHandle<>(new GetPlayerScoreResponse(error, error == null ? score : 0));
	}

	public void showLeaderboardsOverlay() {
		Log.i("GameCircle", "leaderboards overlay");
	}
}
