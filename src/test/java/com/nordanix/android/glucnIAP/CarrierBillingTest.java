/*
 * Exercises GlucnIAP_CT and its subclasses GlucnIAP_CM and GlucnIAP_CU through GlucnIAP. Each test
 * buys GEMS, confirms TompayIAPActivity's dialog, and reads the text recorded by the shadow
 * SmsManager. The receiver registered in Init turns the send result into a report, so each test
 * fires the sent PendingIntent with a result code and idles so the broadcast is delivered.
 */
package com.nordanix.android.glucnIAP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

@RunWith(RobolectricTestRunner.class)
public class CarrierBillingTest {
	static final String GEMS = "com.nordanix.samuzombie2.PILE_GEMS_499";

	/**
	 * Game.start clears the last recorded SMS, so a null return means this purchase sent nothing.
	 */
	private TextSmsParams buyAndConfirm(String type) {
		Activity game = Game.start();
		GlucnIAP.Init(game, type, false);
		GlucnIAP.BuyProduct(GEMS);
		assertEquals("购买\"7 金币\"", Game.dialogText());
		Game.ok();
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void ctSendsTheProductToItsPortAndReportsTheSendResult() throws Exception {
		TextSmsParams sms = buyAndConfirm("ct");
		assertEquals("10660000", sms.getDestinationAddress());
		assertEquals(GEMS, sms.getText());
		// RESULT_OK takes the receiver's BuySuccess branch, which is expected to reach Unity as a
		// SUCCESSFUL BuyComplete.
		sms.getSentIntent().send(GlucnIAP.mActivity, Activity.RESULT_OK, null);
		Game.idle();
		assertEquals("Singleton GluIap.BuyComplete: " + GEMS + "|SUCCESSFUL", Game.unity().get(0));
	}

	@Test
	public void aFailedSendIsReportedCanceled() throws Exception {
		TextSmsParams sms = buyAndConfirm("cm");
		assertEquals("10658000", sms.getDestinationAddress());
		// Any other code, here no service, takes BuyFailed and is expected to be reported as
		// CANCELED, the same as a cancel.
		sms.getSentIntent().send(GlucnIAP.mActivity, SmsManager.RESULT_ERROR_NO_SERVICE, null);
		Game.idle();
		assertEquals("Singleton GluIap.BuyComplete: " + GEMS + "|CANCELED", Game.unity().get(0));
	}

	@Test
	public void cancelIsReportedAndSendsNothing() {
		GlucnIAP.Init(Game.start(), "cu", false);
		GlucnIAP.BuyProduct(GEMS);
		// The negative button runs BtnCancel, so BuyCancel reports before any SMS exists.
		Game.answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertEquals("Singleton GluIap.BuyComplete: " + GEMS + "|CANCELED", Game.unity().get(0));
	}

	@Test
	public void anUnknownProductStartsNothing() {
		GlucnIAP.Init(Game.start(), "ct", false);
		// The id matches nothing in const_strProduct, so BuyProduct returns without a dialog or a
		// report.
		GlucnIAP.BuyProduct("com.nordanix.unknown");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(Game.unity().isEmpty());
	}
}
