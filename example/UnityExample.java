/*
 * Drives the plug-in end to end the way the Unity side would, under Robolectric. It builds the
 * player activity, starts an SMS purchase and confirms each dialog, then reports the text as sent.
 * After that it calls the AmazonGameCircleGlu entry points and opens the redeem screen. android()
 * is the pump called after each step, so that posted tasks run and any screen the plug-in started
 * is built. System properties choose the billing type, product, redeem server and a code to enter,
 * and without a code the form step is skipped.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nordanix.android.glucn.WebRequest.Config;
import com.nordanix.android.glucn.WebRequest.GoodsHelper;
import com.nordanix.android.glucnIAP.GlucnIAP;
import com.nordanix.plugins.AmazonGameCircleGlu;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Unity's part under Robolectric (which plays Android's and the player's):
 * mvn -Pexample test [-Dtype=ct] [-Dproduct=...] [-Dredeem.server=http://127.0.0.1:8090 -Dcode=1234]
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	/**
	 * The player activity built in run(). It is the context handed to GlucnIAP.Init and
	 * GoodsHelper.Init, and the one the sent intent is fired from.
	 */
	private Activity game;

	/** Android: runs what is posted and opens the screens the plug-in started. */
	private Activity android() throws Exception {
		// Only the last activity built is kept, so the caller gets the screen opened last, or null
		// if nothing was started.
		Activity opened = null;
		// Alternates between draining start requests and running one main-looper task, since a
		// task can start a screen and a screen's setup can post new tasks. It returns only when
		// the start queue is empty and the looper is idle.
		for (;;) {
			// Start requests are read from GlucnIAP.mActivity, so only screens started from that
			// activity are built here.
			for (Intent next; (next = shadowOf(GlucnIAP.mActivity).getNextStartedActivity()) != null;)
				opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			if (shadowOf(Looper.getMainLooper()).isIdle())
				return opened;
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void run() throws Exception {
		game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

		// The type property picks the billing backend, ct when unset. False as the third argument
		// leaves out the LogoActivity splash that true would start.
		GlucnIAP.Init(game, System.getProperty("type", "ct"), false);
		GlucnIAP.BuyProduct(System.getProperty("product", "com.nordanix.samuzombie2.PILE_GEMS_499"));
		android();
		// A confirmation can lead to another dialog, so the positive button is pressed until the
		// latest dialog is no longer showing. With no dialog at all, the loop ends at once.
		for (AlertDialog dialog; (dialog = ShadowAlertDialog.getLatestAlertDialog()) != null && dialog.isShowing();) {
			System.out.println("player confirms: " + shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			android();
		}
		// Null when the chosen backend sent no text, and then no send result is reported.
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		if (sms != null) {
			System.out.println("SMS to " + sms.getDestinationAddress() + ": " + sms.getText() + " (sent)");
			// Firing the sent intent with RESULT_OK is what the platform does after a send. For
			// ct, the backend's receiver turns that into BuySuccess for the product.
			sms.getSentIntent().send(game, Activity.RESULT_OK, null);
		}
		android();

		AmazonGameCircleGlu.Init("GameCircle", 6);
		android();
		AmazonGameCircleGlu.SubmitScore("highscores", 1200);
		AmazonGameCircleGlu.GetLBScore("highscores", "GLOBAL_ALL_TIME");
		android();

		// A given redeem.server replaces the address. Otherwise the value already in Config stays.
		Config.m_strServerAddress = System.getProperty("redeem.server", Config.m_strServerAddress);
		GoodsHelper.Init(game, goods -> System.out.println("game receives goods: " + Arrays.toString(goods)));
		GoodsHelper.Start();
		// android() returns the last screen built, here the redeem screen opened by Start.
		Activity redeem = android();
		System.out.println("redeem screen open: " + redeem.getTitle());
		if (System.getProperty("code") != null) {
			// The form is the content view's first child: its first child is the code field, and
			// its second is a row whose first child is the redeem button.
			ViewGroup form = (ViewGroup) ((ViewGroup) redeem.findViewById(android.R.id.content)).getChildAt(0);
			((EditText) form.getChildAt(0)).setText(System.getProperty("code"));
			// The toast count taken before the click lets the loop below tell when the answer has
			// been shown.
			int told = ShadowToast.shownToastCount();
			((ViewGroup) form.getChildAt(1)).getChildAt(0).performClick();
			// The answer arrives asynchronously, so the loop waits in 100 ms steps and pumps the
			// looper each time. It stops at a new toast or after 100 rounds, about ten seconds.
			for (int i = 0; i < 100 && ShadowToast.shownToastCount() == told; i++) {
				Thread.sleep(100);
				android();
			}
			System.out.println("redeem screen says: " + ShadowToast.getTextOfLatestToast());
		}

		// Each message the plug-in sent to Unity is logged under this tag, and these lines print
		// them in the order logged.
		for (ShadowLog.LogItem sent : ShadowLog.getLogsForTag("Unity"))
			System.out.println("Unity received: " + sent.msg);
	}
}
