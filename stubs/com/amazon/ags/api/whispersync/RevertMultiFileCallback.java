/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): how a revert ends.
 */
package com.amazon.ags.api.whispersync;

import com.amazon.ags.api.ErrorCode;

public interface RevertMultiFileCallback {
	void onPlayerCancelled();

	void onRevertFailure(ErrorCode errorCode);

	void onRevertedGameData();
}
