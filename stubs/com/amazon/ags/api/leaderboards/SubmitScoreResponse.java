/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory).
 */
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

public class SubmitScoreResponse extends RequestResponse {
	SubmitScoreResponse(ErrorCode error) {
		super(error);
	}
}
