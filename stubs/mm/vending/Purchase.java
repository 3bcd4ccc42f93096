/*
 * Stand-in for China Mobile's Purchase SDK (billing: not rebuilt). It answers unpaid: every order
 * ends in ORDER_FAILED unless a test has set paid. Answers come later, posted to the main thread,
 * as from the service.
 */
package mm.vending;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Purchase {
	public static final int OK = 0;
	public static final int ORDER_FAILED = 1;

	/** Set by a test alone: orders are paid. */
	public static boolean paid = false;

	private final Handler service = new Handler(Looper.getMainLooper());

	public Purchase(Context context, String appId, String appKey, boolean debug) {
	}

	public void setTimeout(int connectTimeout, int readTimeout) {
	}

	public void init(final OnPurchaseListener listener) {
		service.post(() -> listener.onInitFinish(OK));
	}

	public void checkAndOrder(String payCode, int count, final OnPurchaseListener listener) {
		Log.i("Purchase", "order " + payCode + " x" + count);
		final int code = paid && payCode != null && count > 0 ? OK : ORDER_FAILED;
		service.post(() -> listener.onBillingFinish(code));
	}
}
