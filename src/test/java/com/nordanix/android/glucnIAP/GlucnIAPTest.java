/*
 * Checks GlucnIAP's setup paths. It covers which backend class Init builds for each type string,
 * and how a null type picks one from the SIM's subscriber id through UserSIM. It also checks that
 * the splash flag shows LogoActivity for two seconds, and that calls GlucnIAP_CT does not override
 * have no visible effect. Init is called again for each case, and each call replaces GlucnIAP.iap.
 */
package com.nordanix.android.glucnIAP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.nordanix.android.glucn.CM.GlucnIAP_CM;
import com.nordanix.android.glucn.CT.GlucnIAP_CT;
import com.nordanix.android.glucn.CT.LogoActivity;
import com.nordanix.android.glucn.CU.GlucnIAP_CU;
import com.nordanix.android.glucn.MM.GlucnIAP_MM;
import com.nordanix.android.glucn.MMSDK.GlucnIAP_MMSDK;
import com.nordanix.android.glucn.QQ.GlucnIAP_QQ;
import com.nordanix.android.glucn._91.GlucnIAP_91;
import com.nordanix.android.glucn.usersim.UserSIM;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GlucnIAPTest {

	@Test
	public void initStartsTheBackendOfItsType() {
		// "other" shows that an unlisted type falls back to GlucnIAP_CT. Init is expected to
		// return true in every case.
		Object[][] types = { { "ct", GlucnIAP_CT.class }, { "cm", GlucnIAP_CM.class }, { "cu", GlucnIAP_CU.class },
				{ "mm", GlucnIAP_MM.class }, { "mmsdk", GlucnIAP_MMSDK.class }, { "91", GlucnIAP_91.class },
				{ "qq", GlucnIAP_QQ.class }, { "other", GlucnIAP_CT.class } };
		for (Object[] type : types) {
			assertTrue(GlucnIAP.Init(Game.start(), (String) type[0], false));
			assertEquals(type[1], GlucnIAP.iap.getClass());
		}
	}

	@Test
	public void aNullTypeDetectsTheSimsCarrier() {
		// The ids differ only in their opening digits: 46000 and 46002 give cm, 46001 gives cu,
		// and 46003 gives ct. An id not starting with 460 reports "not in china", while an
		// unlisted 460 id or a null id reports "unkown sim", and all three fall back to
		// GlucnIAP_CT.
		Object[][] sims = { { "460001234567890", "cm", GlucnIAP_CM.class }, { "460021234567890", "cm", GlucnIAP_CM.class },
				{ "460011234567890", "cu", GlucnIAP_CU.class }, { "460031234567890", "ct", GlucnIAP_CT.class },
				{ "310260000000000", "not in china", GlucnIAP_CT.class }, { "460071234567890", "unkown sim", GlucnIAP_CT.class },
				{ null, "unkown sim", GlucnIAP_CT.class } };
		for (Object[] sim : sims) {
			Activity game = Game.start();
			// The subscriber id is set on the game's TelephonyManager before Init, which reads it
			// when the type is null.
			shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId((String) sim[0]);
			GlucnIAP.Init(game, null, false);
			assertEquals(sim[1], UserSIM.getSPType());
			assertEquals(sim[2], GlucnIAP.iap.getClass());
		}
	}

	@Test
	public void theSplashShowsTheLogoForTwoSeconds() {
		GlucnIAP.Init(Game.start(), "ct", true);
		Intent splash = shadowOf(GlucnIAP.mActivity).getNextStartedActivity();
		assertEquals(LogoActivity.class.getName(), splash.getComponent().getClassName());
		Activity logo = Robolectric.buildActivity(LogoActivity.class, splash).setup().get();
		// 1900 ms is short of the 2000 ms delay LogoActivity posts, so the splash must still be
		// open. The next 100 ms reaches 2000 ms and the posted finish runs.
		shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS);
		assertFalse(logo.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		assertTrue(logo.isFinishing());
	}

	@Test
	public void callsNoBackendOverridesGetTheDefaults() {
		GlucnIAP.Init(Game.start(), "ct", false);
		// GlucnIAP_CT overrides neither call, so these are the inherited results: music on and no
		// SDK exit.
		assertTrue(GlucnIAP.IsMusicEnable());
		assertFalse(GlucnIAP.NeedUseSDKExit());
		// The extra-argument BuyProduct forms and the calls below must neither open a dialog nor
		// send anything to Unity, even for a known product.
		GlucnIAP.BuyProduct("com.nordanix.samuzombie2.PILE_GEMS_499", "1");
		GlucnIAP.BuyProduct("com.nordanix.samuzombie2.PILE_GEMS_499", "1", "2");
		GlucnIAP.seachBuy("a,1");
		GlucnIAP.seachProduct();
		GlucnIAP.ExitGame();
		GlucnIAP.SDKExitGame();
		GlucnIAP.CheckSDKBeginMusicSeting();
		GlucnIAP.ViewMoreGame();
		Game.idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(Game.unity().isEmpty());
	}
}
