/*
 * Robolectric tests drive the static AmazonGameCircleGlu calls a Unity game makes, then check what
 * reaches Unity, what is logged and whether the game is relaunched. Each test starts the plugin
 * through start or init with a feature mask, makes calls, then calls Game.idle() before checking,
 * because the GameCircle stubs post every answer to the main looper. Unity messages are compared
 * as object.method: message strings, and other checks read log lines by tag. The stubs keep
 * achievement, leaderboard and save data when the client is initialized again for the same
 * application, so a test can re-run Init and still see earlier data.
 */
package com.nordanix.plugins;

import static com.nordanix.plugins.AmazonGameCircleGlu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.amazon.ags.api.overlay.PopUpLocation;
import com.nordanix.android.glucnIAP.Game;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmazonGameCircleGluTest {
	/**
	 * READY is the message Unity gets once the service reports ready; start leaves it in the log,
	 * init clears it.
	 */
	static final String GO = "GC.", READY = GO + "onAmazonGamesClientServiceReady: true";

	/**
	 * Registers UnityPlayerActivity as the MAIN/LAUNCHER activity in the shadow package manager
	 * before each test; assertRelaunched expects the relaunch alarm to name this class.
	 */
	@Before
	public void addLauncher() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ComponentName c = new ComponentName(app, UnityPlayerActivity.class);
		var pm = shadowOf(app.getPackageManager());
		pm.addActivityIfNotPresent(c);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(c, f);
	}

	/**
	 * Starts the game, initializes the plugin for object GC with the mask and idles so the posted
	 * ready answer is delivered; bit 2 serves achievements and bit 4 leaderboards.
	 */
	static Activity start(int features) {
		Activity game = Game.start();
		Init("GC", features);
		Game.idle();
		return game;
	}

	/**
	 * Like start, but clears the log afterwards, so later checks see only the test's own calls and
	 * not READY.
	 */
	static Activity init(int features) {
		Activity game = start(features);
		ShadowLog.clear();
		return game;
	}

	static List<String> asocial() {
		return Game.logs("ASocial");
	}

	static void assertRelaunched(Activity game) {
		assertTrue(game.isFinishing());
		var a = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, a.getType());
		// The trigger must be 2000 ms ahead within a 500 ms tolerance, so anything from 1500 to
		// 2500 ms after now passes.
		assertEquals(2000, a.getTriggerAtMs() - System.currentTimeMillis(), 500.0);
		assertTrue(shadowOf(a.operation).isActivityIntent());
		assertEquals(UnityPlayerActivity.class.getName(), shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void initServesOnlyTheFeaturesItIsGiven() {
		// Masks pair by index with the expected answers: 6 = 2 | 4 serves both, 4 leaderboards
		// only, 2 achievements only, 0 neither; an unserved feature answers false.
		int[] features = { 6, 4, 2, 0 };
		String[] achievements = { "true", "false", "true", "false" }, boards = { "true", "true", "false", "false" };
		for (int i = 0; i < 4; i++) {
			ShadowLog.clear();
			start(features[i]);
			UpdateProgress("a", 50);
			SubmitScore("lb", 9);
			Game.idle();
			assertEquals("" + features[i], List.of(READY, GO + "onUpdateProgressComplete: " + achievements[i],
					GO + "onSubmitScoreComplete: " + boards[i]), Game.unity());
		}
	}

	@Test
	public void firstSyncUploadsAndTakesTheCloudCopyOnlyOnAFreshInstall() {
		// Initializing runs a sync, and with nothing in the cloud the stub uploads.
		Activity game = start(0);
		assertTrue(asocial().contains("onGameUploadSuccess()"));
		Sync("day 2", "");
		Game.idle();
		// Clearing the plugin's asocial preferences imitates a fresh install while the stub's
		// cloud save remains.
		game.getSharedPreferences("asocial", Context.MODE_PRIVATE).edit().clear().commit();
		// The stub unpacks only new data, which a sync reports only with AUTO_RESOLVE_TO_CLOUD and
		// a save in the cloud, so this Init must resolve to the cloud copy.
		Init("GC", 0);
		Game.idle();
		assertTrue(Game.logs("GameCircle").contains("save unpacked: day 2"));
		assertRelaunched(game);

		// With the preferences kept, the startup sync answers onAlreadySynchronized and unpacks
		// nothing.
		start(0);
		assertTrue(asocial().contains("onAlreadySynchronized()"));
	}

	@Test
	public void syncUploadsUnderItsOrTheStoredDescriptionAndCloudStrategyRelaunches() {
		Activity game = init(0);
		Sync("day 2", "");
		Game.idle();
		// An empty description reuses the stored one; both calls upload, which the stub allows for
		// an existing save only on a progress sync.
		Sync("", "");
		Game.idle();
		assertEquals(List.of("save uploaded: day 2", "save uploaded: day 2"), Game.logs("GameCircle"));
		Sync("", "AUTO_RESOLVE_TO_CLOUD");
		Game.idle();
		assertTrue(Game.logs("GameCircle").contains("save unpacked: day 2"));
		assertRelaunched(game);
	}

	@Test
	public void requestRevertUnpacksTheRevertedSaveAndRelaunches() {
		Activity game = init(0);
		Sync("day 2", "");
		// No idle between the calls: answers are posted in call order, so the upload lands before
		// the revert, which then succeeds.
		RequestRevert();
		Game.idle();
		assertTrue(asocial().contains("onRevertedGameData()"));
		assertTrue(Game.logs("GameCircle").contains("save unpacked: day 2"));
		assertRelaunched(game);
	}

	@Test
	public void getPlayerNameSendsTheAliasOrAnEmptyName() {
		// The alias is read from this system property, so its earlier value is kept to restore
		// afterwards.
		String before = System.getProperty("gamecircle.alias");
		try {
			init(0);
			System.setProperty("gamecircle.alias", "Ann");
			GetPlayerName();
			Game.idle();
			System.clearProperty("gamecircle.alias");
			GetPlayerName();
			Game.idle();
			assertEquals(List.of(GO + "onGetPlayerNameComplete: Ann", GO + "onGetPlayerNameComplete: "), Game.unity());
		} finally {
			if (before != null)
				System.setProperty("gamecircle.alias", before);
		}
	}

	@Test
	public void popUpLocationCodesAndOverlays() {
		init(6);
		List<String> expected = new ArrayList<>();
		for (int code = 0; code <= 7; code++) {
			SetPopUpLocation(code);
			// Codes 0 and 7 both map to BOTTOM_LEFT; 1 to 6 index the enum from BOTTOM_CENTER, so
			// code 4 gives values()[3], TOP_CENTER.
			expected.add("pop-ups at " + (code % 7 == 0 ? PopUpLocation.BOTTOM_LEFT : PopUpLocation.values()[code - 1]));
		}
		ShowAchievementsOverlay();
		ShowLeaderboardsOverlay();
		expected.addAll(List.of("achievements overlay", "leaderboards overlay"));
		assertEquals(expected, Game.logs("GameCircle"));
	}

	@Test
	public void achievementProgressIsQueriedAndReset() {
		init(2);
		UpdateProgress("half", 50);
		UpdateProgress("done", 100);
		GetAchivementPercentileComplete("half");
		IsAchievementHidden("half");
		IsAchievementUnlocked("done");
		ResetAchievement("done");
		IsAchievementUnlocked("done");
		ResetAchievements();
		GetAchivementPercentileComplete("half");
		Game.idle();
		String updated = GO + "onUpdateProgressComplete: true";
		// Progress 50 is neither hidden (progress 0) nor unlocked (at least 100); after
		// ResetAchievements every known id is 0, so half reports 0.0.
		assertEquals(List.of(updated, updated, GO + "onGetAchivementPercentileComplete: 50.0",
				GO + "onAchievementHiddenComplete: false", GO + "onAchievementUnlockedComplete: true",
				GO + "onAchievementUnlockedComplete: false", GO + "onGetAchivementPercentileComplete: 0.0"), Game.unity());
		assertTrue(asocial().contains("AmazonGameCircle.ResetAchievement() - onComplete() - Achievement=done reset successfully!!!"));
		assertTrue(asocial().contains("AmazonGameCircle.ResetAchievements() - onComplete() Success!!!"));
	}

	@Test
	public void unknownAchievementsAndUnservedResetsFailAndSendNothing() {
		init(4);
		// Mask 4 leaves achievements unserved, so this reset fails.
		ResetAchievements();
		start(2);
		ResetAchievement("nope");
		GetAchivementPercentileComplete("nope");
		IsAchievementHidden("nope");
		IsAchievementUnlocked("nope");
		Game.idle();
		// Only the second start's READY appears: init cleared the first, and failed requests send
		// nothing.
		assertEquals(List.of(READY), Game.unity());
		List<String> log = asocial();
		assertTrue(log.contains("AmazonGameCircle.ResetAchievements() - onComplete() Failed!!!"));
		assertTrue(log.contains("AmazonGameCircle.ResetAchievement()- onComplete() - Achievement=nope reset Failed!!!"));
		for (String q : new String[] { "GetAchivementPercentileComplete", "IsAchievementHidden", "IsAchievementUnlocked" })
			assertTrue(q, log.contains("AmazonGameCircle." + q + " Error tyring to getAchievement nope"));
	}

	@Test
	public void leaderboardScoreAndRankByFilterAndAnUnknownFilterSendsNothing() {
		init(4);
		SubmitScore("lb", 700);
		List<String> expected = new ArrayList<>(List.of(GO + "onSubmitScoreComplete: true"));
		// Each filter name gives the best score, 700; the stub ranks the local player alone, so
		// the rank is 1.
		for (String f : new String[] { "FRIENDS_ALL_TIME", "GLOBAL_ALL_TIME", "GLOBAL_DAY", "GLOBAL_WEEK" }) {
			GetLBScore("lb", f);
			expected.add(GO + "onGetLBScoreComplete: 700");
		}
		GetLBRank("lb", "GLOBAL_DAY");
		expected.add(GO + "onGetLBRankComplete: 1");
		// YEARLY names no filter, so neither call sends anything to Unity.
		GetLBScore("lb", "YEARLY");
		GetLBRank("lb", "YEARLY");
		Game.idle();
		assertEquals(expected, Game.unity());
		assertTrue(asocial().contains("AmazonGameCircle.GetLBScore Error tyring to get Leaderboard lb"));
	}
}
