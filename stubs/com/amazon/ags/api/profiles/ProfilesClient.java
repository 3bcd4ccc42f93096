/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): the local player, whose alias is
 * the setting (system property) gamecircle.alias; with none the profile answers NOT_FOUND.
 */
package com.amazon.ags.api.profiles;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.ErrorCode;

public class ProfilesClient {
	public AGResponseHandle<RequestPlayerProfileResponse> getLocalPlayerProfile() {
		String alias = System.getProperty("gamecircle.alias");
		return new AGResponseHandle<>(alias == null ? new RequestPlayerProfileResponse(ErrorCode.NOT_FOUND, null)
				: new RequestPlayerProfileResponse(null, new Player(alias)));
	}
}
