/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory).
 */
package com.amazon.ags.api.achievements;

import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

public class UpdateProgressResponse extends RequestResponse {
	UpdateProgressResponse(ErrorCode error) {
		super(error);
	}
}
