/*
 * Checks the qq backend's two-step confirmation. The first dialog names the billing point, the
 * second asks again, and only the second OK bills. The @Before clears GlucnIAP_QQ's static isclick
 * and produ_ID, because static fields keep their values between tests and one test would otherwise
 * see another's leftovers.
 */
package com.nordanix.android.glucn.QQ;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nordanix.android.glucnIAP.Game;
import com.nordanix.android.glucnIAP.GlucnIAP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GlucnIAP_QQTest {
	static final String CREDITS = "com.nordanix.wasteland.CREDITS_1";

	@Before
	public void init() {
		GlucnIAP_QQ.isclick = false;
		GlucnIAP_QQ.produ_ID = "";
		GlucnIAP.Init(Game.start(), "qq", false);
	}

	/**
	 * Appending "" turns the title into a String, and a null title into "null".
	 */
	static String title() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() + "";
	}

	@Test
	public void twoConfirmationsBillThePoint() {
		GlucnIAP.BuyProduct(CREDITS);
		assertEquals("购买信用值（计费点2）", title());
		Game.ok();
		assertEquals("二次确认是否购买？", title());
		// t0 and t1 bracket the second OK, so the timestamp embedded in the log line can be
		// checked against the clock.
		long t0 = System.currentTimeMillis();
		Game.ok();
		long t1 = System.currentTimeMillis();
		assertEquals(CREDITS, GlucnIAP_QQ.produ_ID);
		String log = Game.logs("WebNet").get(0);
		assertTrue(log, log.matches("SMSBillingPoint 2 2\\d+: unpaid"));
		// The third word is 2 followed by digits. substring(1, 14) drops that 2 and keeps the 13
		// digits that System.currentTimeMillis gives.
		long t = Long.parseLong(log.split(" ")[2].substring(1, 14));
		assertTrue(log, t >= t0 && t <= t1);
		assertFalse(GlucnIAP_QQ.isclick);
	}

	@Test
	public void cancelInEitherDialogSaysSoAndFreesThePurchase() {
		// The first pass cancels the first dialog and the second pass cancels the second. Each
		// pass must add exactly one toast and leave isclick false, so the next BuyProduct opens a
		// dialog again.
		for (int confirms = 0; confirms < 2; confirms++) {
			GlucnIAP.BuyProduct(CREDITS);
			if (confirms == 1)
				Game.ok();
			Game.answer(DialogInterface.BUTTON_NEGATIVE);
			assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
			assertEquals(confirms + 1, ShadowToast.shownToastCount());
			assertFalse(GlucnIAP_QQ.isclick);
		}
		assertTrue(Game.logs("WebNet").isEmpty());
		assertEquals("", GlucnIAP_QQ.produ_ID);
	}

	@Test
	public void aSecondBuyWhileADialogIsOpenDoesNothing() {
		GlucnIAP.BuyProduct(CREDITS);
		AlertDialog open = ShadowAlertDialog.getLatestAlertDialog();
		// While the first dialog is open, a different product must not open a new one.
		GlucnIAP.BuyProduct("com.nordanix.wasteland.GOLD_1");
		assertSame(open, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anUnknownIdOpensNothing() {
		GlucnIAP.BuyProduct("com.nordanix.unknown");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
