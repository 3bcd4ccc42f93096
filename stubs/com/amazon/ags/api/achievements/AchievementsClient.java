/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): the progress of each
 * achievement id. An id never given progress answers NOT_FOUND.
 */
package com.amazon.ags.api.achievements;

import android.content.Context;
import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;

import java.util.HashMap;
import java.util.Map;

public class AchievementsClient {
	private final Map<String, Float> progress;
	private final boolean served;

	public AchievementsClient(AchievementsClient before, boolean served) {
		progress = before == null ? new HashMap<String, Float>() : before.progress;
		this.served = served;
	}

	private ErrorCode check(String id) {
		return !served ? ErrorCode.NOT_REQUESTED : id != null && !progress.containsKey(id) ? ErrorCode.NOT_FOUND : null;
	}

	public AGResponseHandle<UpdateProgressResponse> updateProgress(String id, float percent, Context context) {
		ErrorCode error = check(null);
		if (error == null)
			progress.put(id, percent);
		return new AGResponseHandle<>(new UpdateProgressResponse(error));
	}

	public AGResponseHandle<RequestResponse> resetAchievement(String id, Context context) {
		ErrorCode error = check(id);
		if (error == null)
			progress.put(id, 0f);
		return new AGResponseHandle<>(new RequestResponse(error));
	}

	public AGResponseHandle<RequestResponse> resetAchievements(Context context) {
		ErrorCode error = check(null);
		if (error == null)
			progress.replaceAll((id, percent) -> 0f);
		return new AGResponseHandle<>(new RequestResponse(error));
	}

	public AGResponseHandle<GetAchievementResponse> getAchievement(String id) {
		ErrorCode error = check(id);
		return new AGResponseHandle<>(new GetAchievementResponse(error, error == null ? new Achievement(id, progress.get(id)) : null));
	}

	/**
	 * Only writes a log line in this stub, whereas GameCircle itself opens its achievements
	 * overlay on screen.
	 */
	public void showAchievementsOverlay() {
		Log.i("GameCircle", "achievements overlay");
	}
}
