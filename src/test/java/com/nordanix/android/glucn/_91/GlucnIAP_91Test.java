/*
 * Checks the "91" type's backend and its Launcher_91 against NdCommplatform. Static fields on
 * NdCommplatform choose what the platform answers: whether purchases are paid, plus the update
 * check, update state and login results. The @Before sets all four back, since statics outlive a
 * test. Tests expect paid purchases to be held until seachBuy releases them by platform id and
 * count, and the permanent unlock to be restored by the two-argument BuyProduct.
 */
package com.nordanix.android.glucn._91;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nd.commplatform.NdCommplatform;
import com.nordanix.android.glucnIAP.Game;
import com.nordanix.android.glucnIAP.GlucnIAP;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GlucnIAP_91Test {
	static final String GEMS = "com.nordanix.samuzombie2.PILE_GEMS_499";
	/**
	 * The platform-side id for GEMS. seachBuy takes these ids, and seachProduct prints them,
	 * rather than the game's product ids.
	 */
	static final String GEMS_91 = "108824-20121126-133644533-25";
	static final String UNLOCK = "com.nordanix.samuzombie2.CRATE_COINS_4999";

	@Before
	public void reset() {
		NdCommplatform.paid = false;
		NdCommplatform.updateCode = 0;
		NdCommplatform.updateState = 0;
		NdCommplatform.loginCode = 0;
	}

	/**
	 * Building Launcher_91 runs its onCreate, and the idle runs whatever it posted, such as the
	 * update check and login callbacks.
	 */
	private Activity launch() {
		Activity launcher = Robolectric.buildActivity(Launcher_91.class).setup().get();
		Game.idle();
		return launcher;
	}

	private void init() {
		GlucnIAP.Init(Game.start(), "91", false);
		Game.idle();
	}

	@Test
	public void launcherChecksUpdateLogsInAndStartsTheGame() {
		Activity launcher = launch();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(launcher.isFinishing());
	}

	@Test
	public void aFailedCheckBadUpdateStateOrFailedLoginClosesTheLauncher() {
		// Each row holds the update code, update state and login code, with one non-zero field per
		// row so that its effect is isolated. The first row fails the check, the next four are
		// refused update states, and the last two are failing logins.
		int[][] cases = { { -1, 0, 0 }, { 0, 1, 0 }, { 0, 4, 0 }, { 0, 5, 0 }, { 0, 6, 0 },
				{ 0, 0, -12 }, { 0, 0, -100 } };
		for (int[] c : cases) {
			NdCommplatform.updateCode = c[0];
			NdCommplatform.updateState = c[1];
			NdCommplatform.loginCode = c[2];
			Activity launcher = launch();
			// at labels each assertion with its row, for example "0/4/0".
			String at = c[0] + "/" + c[1] + "/" + c[2];
			assertTrue(at, launcher.isFinishing());
			assertNull(at, shadowOf(launcher).getNextStartedActivity());
		}
	}

	@Test
	public void anUnpaidPurchaseShowsFailureAndGrantsNothing() {
		init();
		GlucnIAP.BuyProduct(GEMS);
		Game.idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("购买失败"));
		// Even a seachBuy naming GEMS_91 with count 1 must send nothing, because nothing was paid.
		GlucnIAP.seachBuy(GEMS_91 + ",1");
		Game.idle();
		assertTrue(Game.unity().isEmpty());
	}

	@Test
	public void aProductWithoutA91IdBuysNothing() {
		NdCommplatform.paid = true;
		init();
		GlucnIAP.BuyProduct("com.nordanix.samuzombie2.CART_COINS_9999");
		// Both the one- and two-argument BuyProduct must ignore a product that has no platform id.
		GlucnIAP.BuyProduct("com.nordanix.samuzombie2.CART_COINS_9999", "x");
		Game.idle();
		assertTrue(Game.unity().isEmpty());
	}

	@Test
	public void aPaidPurchaseIsHeldUntilSeachBuySendsItCountTimes() {
		NdCommplatform.paid = true;
		init();
		GlucnIAP.BuyProduct(GEMS);
		GlucnIAP.BuyProduct(GEMS);
		Game.idle();
		assertTrue(Game.unity().isEmpty());
		// After two paid buys of GEMS, a seachBuy without ",count" is logged under "seachBuy
		// ERROR" with its argument and sends nothing. With ",2" the game gets BuyComplete twice,
		// once per count.
		GlucnIAP.seachBuy(GEMS_91);
		Game.idle();
		assertEquals(Collections.singletonList(GEMS_91), Game.logs("seachBuy ERROR"));
		assertTrue(Game.unity().isEmpty());
		GlucnIAP.seachBuy(GEMS_91 + ",2");
		Game.idle();
		assertEquals(Collections.nCopies(2, "Singleton.BuyComplete: " + GEMS), Game.unity());
	}

	@Test
	public void thePermanentUnlockIsRestoredOnlyWhenOwned() {
		NdCommplatform.paid = true;
		init();
		// The first buy of the unlock sends nothing, and the two-argument call then restores it
		// once. After that, a plain BuyProduct of the owned unlock is sent straight away.
		GlucnIAP.BuyProduct(UNLOCK);
		Game.idle();
		assertTrue(Game.unity().isEmpty());
		GlucnIAP.BuyProduct(UNLOCK, "x");
		Game.idle();
		String sent = "Singleton.BuyComplete: " + UNLOCK;
		assertEquals(Collections.singletonList(sent), Game.unity());
		GlucnIAP.BuyProduct(UNLOCK);
		Game.idle();
		assertEquals(Collections.nCopies(2, sent), Game.unity());
	}

	@Test
	public void seachProductPrintsTheHoldings() {
		NdCommplatform.paid = true;
		init();
		GlucnIAP.BuyProduct(GEMS);
		GlucnIAP.BuyProduct(GEMS);
		Game.idle();
		// seachProduct prints to System.out, so the stream is swapped to capture the output and
		// restored in finally even if the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			GlucnIAP.seachProduct();
			Game.idle();
		} finally {
			System.setOut(out);
		}
		assertEquals("seachProduct = " + GEMS_91 + ",2", printed.toString().trim());
	}

	@Test
	public void viewMoreGameEntersThePlatform() {
		init();
		GlucnIAP.ViewMoreGame();
		// ViewMoreGame is expected to log one platform entry, with argument 0.
		assertEquals(Collections.singletonList("enter platform 0"), Game.logs("NdCommplatform"));
	}
}
