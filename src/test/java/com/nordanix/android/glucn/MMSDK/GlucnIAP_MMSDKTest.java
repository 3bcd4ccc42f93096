/*
 * Checks the mmsdk backend, whose purchase runs through PurchaseActivity, a confirmation dialog
 * and WaitActivity before the Purchase SDK answers. Robolectric only records start requests, so
 * purchaseScreen and confirm build each started screen by hand. The static Purchase.paid decides
 * whether the answer is paid, and @After resets it so it does not carry into the next test. Orders
 * are read from the log under the "Purchase" tag.
 */
package com.nordanix.android.glucn.MMSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.nordanix.android.glucnIAP.Game;
import com.nordanix.android.glucnIAP.GlucnIAP;

import mm.vending.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GlucnIAP_MMSDKTest {
	static final String GEMS = "com.nordanix.samuzombie2.POUCH_GEMS_999";

	@After
	public void unpaid() {
		Purchase.paid = false;
	}

	/** Buys GEMS up to the confirmation and returns the started screen, built. */
	private Activity purchaseScreen() {
		GlucnIAP.Init(Game.start(), "mmsdk", false);
		GlucnIAP.BuyProduct(GEMS);
		// The recorded intent is checked to name PurchaseActivity, then built with setup() so that
		// its onCreate runs.
		Intent started = shadowOf(GlucnIAP.mActivity).getNextStartedActivity();
		assertEquals(PurchaseActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(PurchaseActivity.class, started).setup().get();
	}

	/** Confirms, opens the wait screen it starts, and lets the SDK answer. */
	private Activity confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// runOneTask runs only the next queued task, which is enough to record the wait screen's
		// start. Game.idle runs the rest once WaitActivity has been built.
		shadowOf(Looper.getMainLooper()).runOneTask();
		Intent wait = shadowOf(GlucnIAP.mActivity).getNextStartedActivity();
		assertEquals(WaitActivity.class.getName(), wait.getComponent().getClassName());
		Activity waitScreen = Robolectric.buildActivity(WaitActivity.class, wait).setup().get();
		Game.idle();
		return waitScreen;
	}

	@Test
	public void confirmOrdersThePayCodeOnceAndAnUnpaidAnswerSendsNothing() {
		purchaseScreen();
		assertTrue(Game.dialogText().startsWith("购买\"15 金币\","));
		// Only checks that the price shown contains a 4, not its wording.
		assertTrue(Game.dialogText().contains("4"));
		Activity waitScreen = confirm();
		// Calling OnClick again must not add a second order to the Purchase log.
		GlucnIAP_MMSDK.OnClick();
		Game.idle();
		assertEquals("[order 30000267176803 x1]", Game.logs("Purchase").toString());
		assertTrue(waitScreen.isFinishing());
		// MMSDKPurchaseListener.onBillingFinish builds this text from the code the SDK returned,
		// here 1, because Purchase.paid is false.
		assertEquals("订购失败：1", Game.dialogText());
		assertTrue(Game.unity().isEmpty());
	}

	@Test
	public void aPaidAnswerSendsTheProductToTheGame() {
		Purchase.paid = true;
		purchaseScreen();
		confirm();
		// A paid answer takes onBillingFinish's success branch and is expected to end in exactly
		// one BuyComplete for GEMS.
		assertEquals("[GameManager.BuyComplete: " + GEMS + "]", Game.unity().toString());
	}

	@Test
	public void cancelDropsTheProductAndClosesTheScreen() {
		Activity screen = purchaseScreen();
		Game.answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
		// GetIdx of -1 means no product remains selected after the cancel.
		assertEquals(-1, GlucnIAP_MMSDK.GetIdx());
	}

	@Test
	public void anUnknownOrNullProductOpensNothing() {
		GlucnIAP.Init(Game.start(), "mmsdk", false);
		// Neither call may start a screen, and the null id must not throw.
		GlucnIAP.BuyProduct("com.nordanix.unknown");
		GlucnIAP.BuyProduct(null);
		assertNull(shadowOf(GlucnIAP.mActivity).getNextStartedActivity());
	}
}
