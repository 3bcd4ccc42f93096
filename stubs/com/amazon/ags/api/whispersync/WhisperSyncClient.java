/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): the last save uploaded and its
 * description. A sync uploads when the cloud holds no save or when it is a progress sync; with
 * AUTO_RESOLVE_TO_CLOUD and a save in the cloud it reports new data instead, as a revert does. New
 * data can be unpacked once.
 */
package com.amazon.ags.api.whispersync;

import android.util.Log;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.constants.whispersync.ConflictStrategy;

import java.io.IOException;

public class WhisperSyncClient {
	private boolean uploaded;
	private String description;
	private boolean newData;

	public void synchronize(SynchronizeMultiFileRequest request) {
		answer(request, false);
	}

	public void synchronizeProgress(SynchronizeMultiFileProgressRequest request) {
		answer(request, true);
	}

	private void answer(final SynchronizeMultiFileRequest request, final boolean progress) {
		AmazonGamesClient.post(() -> {
			if (uploaded && request.strategy == ConflictStrategy.AUTO_RESOLVE_TO_CLOUD) {
				newData = true;
				request.callback.onNewGameData();
			} else if (progress || !uploaded) {
				uploaded = true;
				description = request.description;
				Log.i("GameCircle", "save uploaded: " + description);
				request.callback.onGameUploadSuccess();
			} else {
				request.callback.onAlreadySynchronized();
			}
		});
	}

	public void requestRevert(final RevertMultiFileCallback callback) {
		AmazonGamesClient.post(() -> {
			if (uploaded) {
				newData = true;
				callback.onRevertedGameData();
			} else {
				callback.onRevertFailure(ErrorCode.NOT_FOUND);
			}
		});
	}

	public void unpackNewMultiFileGameData() throws IOException {
		if (!newData)
			throw new IOException("no new game data");
		newData = false;
		Log.i("GameCircle", "save unpacked: " + description);
	}
}
