/*
 * Checks the mm backend's SMS purchase under Robolectric. Before each test, a fresh game is
 * started, mm is initialised and COINS is bought, which leaves the confirmation dialog open. Each
 * test then answers the dialog and inspects the text recorded by the shadow SmsManager. Send
 * results are fed back by firing the sent PendingIntent with a chosen code and idling the looper,
 * and Game.unity() shows what reached the game.
 */
package com.nordanix.android.glucn.MM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;

import com.nordanix.android.glucnIAP.Game;
import com.nordanix.android.glucnIAP.GlucnIAP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GlucnIAP_MMTest {
	static final String COINS = "com.nordanix.samuzombie2.PILE_COINS_499";

	/**
	 * Game.start clears the last recorded text first, so sent() only sees this test's message.
	 */
	@Before
	public void buy() {
		GlucnIAP.Init(Game.start(), "mm", false);
		GlucnIAP.BuyProduct(COINS);
	}

	private TextSmsParams sent() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void confirmSendsThePayCodeAndRESULT_OKReachesTheGame() throws Exception {
		assertEquals("购买\"333 银币\",你将发送一条8元短信,不含通讯费", Game.dialogText());
		Game.ok();
		assertEquals("18200000000", sent().getDestinationAddress());
		assertEquals("004142#140431#00414201", sent().getText());
		sent().getSentIntent().send(GlucnIAP.mActivity, Activity.RESULT_OK, null);
		Game.idle();
		assertEquals("GameManager.BuyComplete: " + COINS, Game.unity().get(0));
	}

	@Test
	public void anotherResultShowsItsToastAndSendsNothing() throws Exception {
		Game.ok();
		// Any code other than RESULT_OK is expected to show the failure toast asserted below and
		// send Unity nothing.
		sent().getSentIntent().send(GlucnIAP.mActivity, SmsManager.RESULT_ERROR_RADIO_OFF, null);
		Game.idle();
		assertEquals("购买失败4", ShadowToast.getTextOfLatestToast());
		assertTrue(Game.unity().isEmpty());
	}

	@Test
	public void aResultWithAnOlderTokenIsIgnored() throws Exception {
		Game.ok();
		// The first send's intent is copied before a second purchase and confirmation. The copy is
		// then delivered through a separate PendingIntent with request code 1, and it must not
		// reach the game.
		Intent first = new Intent(shadowOf(sent().getSentIntent()).getSavedIntent());
		GlucnIAP.BuyProduct(COINS);
		Game.ok();
		PendingIntent.getBroadcast(GlucnIAP.mActivity, 1, first, 0).send(GlucnIAP.mActivity, Activity.RESULT_OK, null);
		Game.idle();
		assertTrue(Game.unity().isEmpty());
	}

	@Test
	public void cancelSendsNothing() {
		// The negative button must leave the shadow SmsManager with no recorded text.
		Game.answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(sent());
	}
}
