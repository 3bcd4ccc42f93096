/*
 * Bridges a Unity game to Amazon GameCircle through static methods that Unity calls by name,
 * reporting results back with UnitySendMessage to the game object name saved by Init. Init must
 * run first: it binds the GameCircle service on the UI thread, stores the shared achievements and
 * leaderboards clients, and, once the service reports ready, obtains the Whispersync client and
 * queues a first sync. Sync and RequestRevert do nothing until that client exists. Whenever new or
 * reverted cloud data is unpacked, RelaunchGame schedules a fresh launch of the app and finishes
 * the current activity.
 */
package com.nordanix.plugins;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AmazonGames;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.ErrorCode;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.achievements.GetAchievementResponse;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.amazon.ags.api.leaderboards.GetPlayerScoreResponse;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.api.profiles.Player;
import com.amazon.ags.api.profiles.RequestPlayerProfileResponse;
import com.amazon.ags.api.whispersync.RevertMultiFileCallback;
import com.amazon.ags.api.whispersync.SynchronizeMultiFileCallback;
import com.amazon.ags.api.whispersync.SynchronizeMultiFileProgressRequest;
import com.amazon.ags.api.whispersync.SynchronizeMultiFileRequest;
import com.amazon.ags.api.whispersync.WhisperSyncClient;
import com.amazon.ags.constants.LeaderboardFilter;
import com.amazon.ags.constants.whispersync.ConflictStrategy;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.EnumSet;

public class AmazonGameCircleGlu {

	/**
	 * Keys in the "asocial" preferences file. HAS_DATA is set by the first Init on an install, and
	 * PREVIOUS_SYNC_DESC holds the last non-empty description passed to Sync.
	 */
	private static final String SHAREDPREF_KEY_HAS_DATA = "HAS_DATA";
	private static final String SHAREDPREF_KEY_PREVIOUS_SYNC_DESC = "PREVIOUS_SYNC_DESC";

	/**
	 * These three are assigned inside Init's UI-thread runnable, so they stay null until it runs;
	 * every method that dereferences them directly needs that runnable to have completed.
	 */
	private static AmazonGames agsClient;
	private static AchievementsClient acClient;
	private static LeaderboardsClient lbClient;

	/**
	 * Every UnitySendMessage call below is skipped while this is null or the current activity is
	 * null.
	 */
	private static String unityGameObject;

	/**
	 * whisperSync is assigned only in onServiceReady. The callback is built in Init and shared by
	 * the startup sync and by every Sync request.
	 */
	private static WhisperSyncClient whisperSync;
	private static SynchronizeMultiFileCallback whisperSyncCallback;

	public static void Init(String gameObject, final int supportedGCFeatures)
	{
		ASocial.Log("AmazonGameCircle.Init(" + gameObject + "," + supportedGCFeatures + ")");

		// Remember whether this install has run before; on a fresh install the first sync resolves to the cloud.
		final SharedPreferences sharedPref = UnityPlayer.currentActivity.getSharedPreferences("asocial", Context.MODE_PRIVATE); 
		// hasData is captured before the flag is written, so the first Init on an install still
		// sees false while every later launch sees true; commit() writes the flag synchronously.
		final boolean hasData = sharedPref.getBoolean(SHAREDPREF_KEY_HAS_DATA, false);
		if(!hasData)
		{
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean(SHAREDPREF_KEY_HAS_DATA, true);
			editor.commit();
		}

		unityGameObject = gameObject;

		// Create listening callback from amazon whispersync API.
		whisperSyncCallback = new SynchronizeMultiFileCallback()
		{
			@Override 
			public void onAlreadySynchronized()
			{
				ASocial.Log("onAlreadySynchronized()");
			}
			@Override
			public void onConflictDeferral()
			{
				ASocial.Log("onConflictDeferral()");
			}
			@Override
			public void onGameUploadSuccess()
			{
				ASocial.Log("onGameUploadSuccess()");
			}
			@Override
			public void onSynchronizeFailure( ErrorCode errorCode )
			{
				ASocial.Log("onSynchronizeFailure(" + errorCode + ")");
			}
			@Override
			public void onNewGameData() 
			{
				ASocial.Log("onNewGameData()");

				// Whispersync has received new data from the cloud that must be unpacked.
				try 
				{
					// Unpacking runs before the relaunch. On an IOException no relaunch happens,
					// and the stack trace is printed only when ASocial.DEBUG is set.
					if(whisperSync != null)
					{
						whisperSync.unpackNewMultiFileGameData();
						RelaunchGame();
					}
					else
					{
						ASocial.Log("ERROR: WhisperSyncClient not initialized.");
					}
				} 
				catch (IOException e) 
				{
					if (ASocial.DEBUG) e.printStackTrace();
				}
			}
		};

		// Init returns before this runnable executes, so agsClient, acClient and lbClient are
		// still null right after Init returns.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Feature bits: 2 = achievements, 4 = leaderboards.
				EnumSet<AmazonGamesFeature> myGameFeatures = EnumSet.of( AmazonGamesFeature.Whispersync );
				if((supportedGCFeatures & 2) == 2 &&
				   (supportedGCFeatures & 4) == 4)
				{
					myGameFeatures = EnumSet.of( AmazonGamesFeature.Whispersync, AmazonGamesFeature.Achievements, AmazonGamesFeature.Leaderboards );
				}
				else if( (supportedGCFeatures & 2) != 2 &&
						 (supportedGCFeatures & 4) == 4 )
				{
					myGameFeatures = EnumSet.of( AmazonGamesFeature.Whispersync,  AmazonGamesFeature.Leaderboards );
				}
				else if( (supportedGCFeatures & 2) == 2 &&
						 (supportedGCFeatures & 4) != 4 )
				{
					myGameFeatures = EnumSet.of( AmazonGamesFeature.Whispersync, AmazonGamesFeature.Achievements );
				}

				// Initialize the AmazonGamesClient.  This starts initialization of the whole GameCircle stack.
				agsClient = AmazonGamesClient.initialize(UnityPlayer.currentActivity.getApplication(), new AmazonGamesCallback()
					{
						@Override
						public void onServiceReady()
						{
							ASocial.Log("onServiceReady()");
							if((UnityPlayer.currentActivity != null) && (unityGameObject != null)) {
								UnityPlayer.UnitySendMessage(unityGameObject, "onAmazonGamesClientServiceReady","true");
							}

							// Once we know that GameCircle is functional, initialize Whisperync service.
							whisperSync = AmazonGamesClient.getInstance().getWhisperSyncClient();
							// Create a request and add it to the Whispersync service's work queue.
							SynchronizeMultiFileRequest request = new SynchronizeMultiFileRequest(whisperSyncCallback);

							// On a first launch, a conflict resolves to the cloud copy; on later
							// launches, the request keeps the library's default strategy.
							if( !hasData ) {
								request.setConflictStrategy(ConflictStrategy.AUTO_RESOLVE_TO_CLOUD);
							}

							if(whisperSync != null) {
								whisperSync.synchronize(request);
							} else {
								ASocial.Log("ERROR: WhisperSyncClient not initialized.");
							}
						}
						@Override
						public void onServiceNotReady( AmazonGamesStatus status )
						{
							// Statuses other than these four are ignored. No failure path sends
							// anything to Unity, so onAmazonGamesClientServiceReady only ever
							// carries "true".
							switch(status)
							{
							case  CANNOT_BIND: ASocial.Log("CANNOT_BIND"); break;
							case  CANNOT_AUTHORIZE: ASocial.Log("CANNOT_AUTHORIZE"); break;
							case  NOT_AUTHORIZED: ASocial.Log("NOT_AUTHORIZED"); break;
							case  NOT_AUTHENTICATED: ASocial.Log("NOT_AUTHENTICATED"); break;
							default: break;
							}
						}
					}, 
					myGameFeatures
				);
				// Both clients are read right after initialize returns, without waiting for
				// onServiceReady.
				acClient = agsClient.getAchievementsClient();
				lbClient = agsClient.getLeaderboardsClient();

				// BOTTOM_LEFT matches the default that getPopUpLocation uses for unknown codes.
				agsClient.setPopUpLocation(PopUpLocation.BOTTOM_LEFT);
			}
		});


	}

	/**
	 * An empty or null description falls back to the stored one. Example: Sync("Level 3", "")
	 * saves "Level 3" and keeps the default strategy; a later Sync(null, "AUTO_RESOLVE_TO_CLOUD")
	 * reuses "Level 3".
	 */
	public static void Sync(String description, String conflictStrategy)
	{
		ASocial.Log("AmazonGameCircle.Sync( " + description + ", " + conflictStrategy + " )");

		// We will reuse the description from a previous sync if the user didn't give us a new one this time.
		final SharedPreferences sharedPref = UnityPlayer.currentActivity.getSharedPreferences("asocial", Context.MODE_PRIVATE); 
		if( description == null || description.equals("") )
			description = sharedPref.getString(SHAREDPREF_KEY_PREVIOUS_SYNC_DESC, null);
		else
		{
			// Store this description so it can be restored as a default.
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString(SHAREDPREF_KEY_PREVIOUS_SYNC_DESC, description);
			editor.commit();
		}

		// Attempt a Whispersync cycle.
		if(whisperSync != null && whisperSyncCallback != null)
		{
			SynchronizeMultiFileProgressRequest request = new SynchronizeMultiFileProgressRequest(whisperSyncCallback);

			// Set up the description of the data to be saved.
			if(description != null)
			{
				request.setDescription(description);
			}

			// valueOf needs the exact enum constant name and throws IllegalArgumentException for
			// any other text; null or empty keeps the request's default.
			if( conflictStrategy != null && !conflictStrategy.equals("") )
				request.setConflictStrategy( ConflictStrategy.valueOf(conflictStrategy) );

			whisperSync.synchronizeProgress(request);
		}
	}

	/**
	 * Does nothing while whisperSync is null. Cancel and failure are only logged, while
	 * onRevertedGameData unpacks and relaunches exactly as onNewGameData does.
	 */
	public static void RequestRevert()
	{
		ASocial.Log("AmazonGameCircle.RequestRevert()");
		if(whisperSync != null)
		{
			// Create the callback for the revert request.
			RevertMultiFileCallback callback = new RevertMultiFileCallback()
			{
				@Override
				public void onPlayerCancelled()
				{
					ASocial.Log("onPlayerCancelled()");
				}
				@Override
				public void onRevertFailure( ErrorCode errorCode )
				{
					ASocial.Log("onRevertFailure()");
				}
				@Override
				public void onRevertedGameData()
				{
					ASocial.Log("onRevertedGameData()");
					try 
					{
						if(whisperSync != null)
						{
							whisperSync.unpackNewMultiFileGameData();
							RelaunchGame();
						}
						else
						{
							ASocial.Log("ERROR: WhisperSyncClient not initialized.");
						}
					} 
					catch (IOException e) 
					{
						if (ASocial.DEBUG) e.printStackTrace();
					}
				}
			};

			// Request the revert.
			whisperSync.requestRevert(callback);
		}
	}

	public static void GetPlayerName()
	{
		ASocial.Log("AmazonGameCircle.GetPlayerName()");
		// Sends the alias to onGetPlayerNameComplete on success, or an empty string on error, so
		// Unity receives a reply in both cases.
		agsClient.getProfilesClient().getLocalPlayerProfile().setCallback(
				new AGResponseCallback<RequestPlayerProfileResponse>()
				{
					@Override
					public void onComplete( RequestPlayerProfileResponse result )
					{
						if( result.isError() )
						{
							ASocial.Log("AmazonGameCircle.GetPlayerName Failed!!!");
							if((UnityPlayer.currentActivity != null) && (unityGameObject != null)) {
								UnityPlayer.UnitySendMessage( unityGameObject,"onGetPlayerNameComplete","");
							}
						}
						else
						{
							Player player = result.getPlayer();
							ASocial.Log("AmazonGameCircle.GetPlayerName Success! Player Alias = " + player.getAlias());
							if((UnityPlayer.currentActivity != null) && (unityGameObject != null)) 
								UnityPlayer.UnitySendMessage( unityGameObject,"onGetPlayerNameComplete",player.getAlias());
						}
					}
				}
		);
	}

	/**
	 * Maps Unity's codes 1 to 6 to positions; any other value, such as 0 or 7, yields BOTTOM_LEFT.
	 */
	private static PopUpLocation getPopUpLocation(int loc)
	{
		PopUpLocation returnValue;
		switch(loc)
		{
			case 1: returnValue = PopUpLocation.BOTTOM_CENTER; break;
			case 2: returnValue = PopUpLocation.BOTTOM_LEFT; break;
			case 3: returnValue = PopUpLocation.BOTTOM_RIGHT; break;
			case 4: returnValue = PopUpLocation.TOP_CENTER; break;
			case 5: returnValue = PopUpLocation.TOP_LEFT; break;
			case 6: returnValue = PopUpLocation.TOP_RIGHT; break;
			default: returnValue = PopUpLocation.BOTTOM_LEFT; break;
		}
		return returnValue;
	}

	public static void SetPopUpLocation(int Location)
	{
		ASocial.Log("AmazonGameCircle.SetPopUpLocation(" + Location + ")");
		agsClient.setPopUpLocation(getPopUpLocation(Location));
	}

	public static void UpdateProgress(String achievementId, float PercentageComplete)
	{
		ASocial.Log("AmazonGameCircle.UpdateProgress(" + achievementId + "," + PercentageComplete + ")");
		// The percentage is passed through unchanged, and the outcome reaches
		// onUpdateProgressComplete as the string "true" or "false".
		acClient.updateProgress(achievementId, PercentageComplete, UnityPlayer.currentActivity).setCallback(
				new AGResponseCallback<UpdateProgressResponse>()
				{
					@Override
					public void onComplete(UpdateProgressResponse result) 
					{
						if (result.isError()) 
						{
							ASocial.Log("AmazonGameCircle.UpdateProgress Failed!!!");
							if((UnityPlayer.currentActivity != null) && (unityGameObject != null)) 
								UnityPlayer.UnitySendMessage(unityGameObject, "onUpdateProgressComplete", "false");
						}
						else
						{
							ASocial.Log("AmazonGameCircle.UpdateProgress Success!!!");
							if((UnityPlayer.currentActivity != null) && (unityGameObject != null)) 
								UnityPlayer.UnitySendMessage(unityGameObject, "onUpdateProgressComplete", "true");
						}
					}
				}
		);
	}

	public static void ShowAchievementsOverlay()
	{
		ASocial.Log("AmazonGameCircle.ShowAchievementsOverlay()");
		acClient.showAchievementsOverlay();
	}

	public static void ResetAchievement(final String achievementId)
	{
		ASocial.Log("AmazonGameCircle.ResetAchievement(" + achievementId + ")");
		// Both reset methods only log the outcome; nothing is sent to Unity.
		acClient.resetAchievement(achievementId, UnityPlayer.currentActivity).setCallback(
				new AGResponseCallback<RequestResponse>()
				{
					@Override
					public void onComplete( RequestResponse result )
					{
						if (result.isError()) 
						{
							ASocial.Log("AmazonGameCircle.ResetAchievement()- onComplete() - Achievement=" + achievementId + " reset Failed!!!");
						}
						else
						{
							ASocial.Log("AmazonGameCircle.ResetAchievement() - onComplete() - Achievement=" + achievementId + " reset successfully!!!");
						}
					}
				}
		);
	}

	public static void ResetAchievements()
	{
		ASocial.Log("AmazonGameCircle.ResetAchievements()");
		acClient.resetAchievements(UnityPlayer.currentActivity).setCallback(
				new AGResponseCallback<RequestResponse>() 
				{
					@Override
					public void onComplete(RequestResponse result) 
					{
						if(result.isError()) 
						{
							ASocial.Log("AmazonGameCircle.ResetAchievements() - onComplete() Failed!!!");
						}
						else
						{
							ASocial.Log("AmazonGameCircle.ResetAchievements() - onComplete() Success!!!");
						}
					}
				}
		);
	}

	public static void GetAchivementPercentileComplete(final String achievementId)
	{
		ASocial.Log("AmazonGameCircle.GetAchivementPercentileComplete(" + achievementId + ")");
		// This method and the two below each fetch the same achievement and report a single field
		// as a string. On error only a log line is written and no message reaches Unity.
		acClient.getAchievement(achievementId).setCallback(
				new AGResponseCallback<GetAchievementResponse>() 
				{
					@Override
					public void onComplete(GetAchievementResponse result) 
					{
						if(result.isError()) 
						{
							ASocial.LogError("AmazonGameCircle.GetAchivementPercentileComplete Error tyring to getAchievement " + achievementId);
						}
						else
						{
							ASocial.Log("AmazonGameCircle.GetAchivementPercentileComplete found achievement " + result.getAchievement().getTitle());
							if((UnityPlayer.currentActivity != null) && (unityGameObject != null))
							{
								// String concatenation formats the float progress, so a progress
								// of 50 arrives in Unity as "50.0".
								String toReport = "" + result.getAchievement().getProgress();
								UnityPlayer.UnitySendMessage(unityGameObject, "onGetAchivementPercentileComplete",toReport);
							}

						}
					}
				}
		);
	}

	public static void IsAchievementHidden(final String achievementId)
	{
		ASocial.Log("AmazonGameCircle.IsAchievementHidden(" + achievementId + ")");
		acClient.getAchievement(achievementId).setCallback(
				new AGResponseCallback<GetAchievementResponse>() 
				{
					@Override
					public void onComplete(GetAchievementResponse result) 
					{
						if (result.isError()) 
						{
							ASocial.LogError("AmazonGameCircle.IsAchievementHidden Error tyring to getAchievement " + achievementId);
						}
						else
						{
							ASocial.Log("AmazonGameCircle.IsAchievementHidden found achievement " + result.getAchievement().getTitle());
							if((UnityPlayer.currentActivity != null) && (unityGameObject != null))
							{
								// Booleans concatenate to "true" or "false".
								String toReport = "" + result.getAchievement().isHidden();
								UnityPlayer.UnitySendMessage(unityGameObject, "onAchievementHiddenComplete",toReport);
							}

						}
					}
				}
		);
	}

	public static void IsAchievementUnlocked(final String achievementId)
	{
		ASocial.Log("AmazonGameCircle.IsAchievementUnlocked(" + achievementId + ")");
		acClient.getAchievement(achievementId).setCallback(
				new AGResponseCallback<GetAchievementResponse>() 
				{
					@Override
					public void onComplete(GetAchievementResponse result) 
					{
						if (result.isError()) 
						{
							ASocial.LogError("AmazonGameCircle.IsAchievementUnlocked Error tyring to getAchievement " + achievementId);
						}
						else
						{
							ASocial.Log("AmazonGameCircle.IsAchievementUnlocked found achievement "+ result.getAchievement().getTitle());
							if((UnityPlayer.currentActivity != null) && (unityGameObject != null))
							{
								String toReport = "" + result.getAchievement().isUnlocked();
								UnityPlayer.UnitySendMessage(unityGameObject, "onAchievementUnlockedComplete",toReport);
							}

						}
					}
				}
		);
	}

	public static void SubmitScore(String leaderboardId, long score)
	{
		ASocial.Log("AmazonGameCircle.SubmitScore(" + leaderboardId + "," + score + ")");
		// The result reaches onSubmitScoreComplete as "true" or "false".
		lbClient.submitScore(leaderboardId, score).setCallback(
				new AGResponseCallback<SubmitScoreResponse>()
				{
					@Override 
					public void onComplete( SubmitScoreResponse result ) 
					{
						if (result.isError()) 
						{
							ASocial.Log("AmazonGameCircle.SubmitScore Failed!!!");
							if((UnityPlayer.currentActivity != null) && (unityGameObject != null)) 
								UnityPlayer.UnitySendMessage(unityGameObject, "onSubmitScoreComplete", "false");
						}
						else
						{
							ASocial.Log("AmazonGameCircle.SubmitScore Success!!!");
							if((UnityPlayer.currentActivity != null) && (unityGameObject != null))
								UnityPlayer.UnitySendMessage(unityGameObject, "onSubmitScoreComplete", "true");
						}
					}
				}
		);
	}

	public static void ShowLeaderboardsOverlay()
	{
		ASocial.Log("AmazonGameCircle.ShowLeaderboardsOverlay()");
		lbClient.showLeaderboardsOverlay();
	}

	private static LeaderboardFilter getFilter(String filterName)
	{
		ASocial.Log("AmazonGameCircle.getFilter(" + filterName + ")");
		LeaderboardFilter filter = null;
		// Matching is exact and case-sensitive. Any other name returns null, and that null is
		// passed on as the filter; a null filterName throws NullPointerException at the first
		// equals.
		if(filterName.equals("FRIENDS_ALL_TIME"))
		{
			filter = LeaderboardFilter.FRIENDS_ALL_TIME;
		}
		else if(filterName.equals("GLOBAL_ALL_TIME"))
		{
			filter = LeaderboardFilter.GLOBAL_ALL_TIME;
		}
		else if(filterName.equals("GLOBAL_DAY"))
		{
			filter = LeaderboardFilter.GLOBAL_DAY;
		}
		else if(filterName.equals("GLOBAL_WEEK"))
		{
			filter = LeaderboardFilter.GLOBAL_WEEK;
		}
		return filter;
	}

	public static void GetLBScore(final String leaderboardId, String filterName)
	{
		ASocial.Log("AmazonGameCircle.GetLBScore(" + leaderboardId + "," + filterName + ")");
		LeaderboardFilter filter = getFilter(filterName);
		// GetLBScore and GetLBRank make the same lookup and differ only in whether the score value
		// or the rank is reported, each as a decimal string.
		lbClient.getLocalPlayerScore(leaderboardId, filter).setCallback(
				new AGResponseCallback<GetPlayerScoreResponse>() 
				{
					@Override
					public void onComplete(GetPlayerScoreResponse result)
					{
						if (result.isError()) 
						{
							ASocial.LogError("AmazonGameCircle.GetLBScore Error tyring to get Leaderboard " + leaderboardId);
						}
						else
						{
							if((UnityPlayer.currentActivity != null) && (unityGameObject != null))
							{
								String toReport = "" + result.getScoreValue();
								UnityPlayer.UnitySendMessage(unityGameObject, "onGetLBScoreComplete",toReport);
							}
						}
					}
				}
		);
	}

	public static void GetLBRank(final String leaderboardId, String filterName)
	{
		ASocial.Log("AmazonGameCircle.GetLBRank(" + leaderboardId + "," + filterName + ")");
		LeaderboardFilter filter = getFilter(filterName);
		lbClient.getLocalPlayerScore(leaderboardId, filter).setCallback(
				new AGResponseCallback<GetPlayerScoreResponse>() 
				{
					@Override
					public void onComplete(GetPlayerScoreResponse result)
					{
						if (result.isError()) 
						{
							ASocial.LogError("AmazonGameCircle.GetLBScore Error tyring to get Leaderboard " + leaderboardId);
						}
						else
						{
							if((UnityPlayer.currentActivity != null) && (unityGameObject != null))
							{
								String toReport = "" + result.getRank();
								UnityPlayer.UnitySendMessage(unityGameObject, "onGetLBRankComplete",toReport);
							}
						}
					}
				}
		);
	}

	private static void RelaunchGame()
	{
		// Schedule a relaunch two seconds from now and close the current activity.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Wraps the package's own launch intent, with request code 0 and no flags, so that
				// the alarm can start the app after this activity is gone.
				PendingIntent intent = PendingIntent.getActivity(
					UnityPlayer.currentActivity, 0, 
					UnityPlayer.currentActivity.getPackageManager().getLaunchIntentForPackage(
						UnityPlayer.currentActivity.getPackageName() ), 
					0 
				);
				AlarmManager mgr = (AlarmManager)UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
				// The alarm fires 2000 ms after the current wall-clock time, and RTC_WAKEUP wakes
				// the device if it is asleep; finish() then closes the current activity.
				mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+2000L, intent);
				UnityPlayer.currentActivity.finish();
			}
		});
	}
}
