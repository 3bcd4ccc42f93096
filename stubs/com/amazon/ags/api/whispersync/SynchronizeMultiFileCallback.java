/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): how a sync ends.
 */
package com.amazon.ags.api.whispersync;

import com.amazon.ags.api.ErrorCode;

public interface SynchronizeMultiFileCallback {
	void onAlreadySynchronized();

	void onConflictDeferral();

	void onGameUploadSuccess();

	void onSynchronizeFailure(ErrorCode errorCode);

	void onNewGameData();
}
