/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): the local player's best
 * score, ranked among the players this stand-in knows: the local player alone.
 */
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

public class GetPlayerScoreResponse extends RequestResponse {
	private final long score;

	GetPlayerScoreResponse(ErrorCode error, long score) {
		super(error);
		this.score = score;
	}

	public long getScoreValue() {
		return score;
	}

	public int getRank() {
		return 1;
	}
}
