/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory): starts the client and reports the
 * service ready, posted, as every answer of the service is.
 */
package com.amazon.ags.api;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class AmazonGamesClient extends AmazonGames {
	private static AmazonGamesClient instance;
	private final Application application;

	private AmazonGamesClient(Application application, EnumSet<AmazonGamesFeature> features, AmazonGames before) {
		super(features, before);
		this.application = application;
	}

	public static AmazonGamesClient initialize(Application application, final AmazonGamesCallback callback,
			EnumSet<AmazonGamesFeature> features) {
		boolean sameApplication = instance != null && instance.application == application;
		instance = new AmazonGamesClient(application, features, sameApplication ? instance : null);
		post(callback::onServiceReady);
		return instance;
	}

	public static AmazonGamesClient getInstance() {
		return instance;
	}

	public static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
