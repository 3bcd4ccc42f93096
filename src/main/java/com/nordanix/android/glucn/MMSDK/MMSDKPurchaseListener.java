package com.nordanix.android.glucn.MMSDK;

import android.os.Handler;
import android.os.Message;

import com.nordanix.android.glucnIAP.Debug;

import mm.vending.OnPurchaseListener;
import mm.vending.Purchase;

/**
 * Hands the Purchase SDK's billing result to PurchaseActivity.handler, with the text the player is
 * shown, and closes the wait screen.
 */
public class MMSDKPurchaseListener implements OnPurchaseListener {
	private final Handler handler;

	public MMSDKPurchaseListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onInitFinish(int code) {
		Debug.d("Purchase SDK init: " + code);
	}

	@Override
	public void onBillingFinish(int code) {
		Message msg = handler.obtainMessage();
		if (code == Purchase.OK) {
			msg.what = PurchaseActivity.BILL_FINISH_SUCCESS;
			msg.obj = "订购成功";
		} else {
			msg.what = PurchaseActivity.BILL_FINISH_FAILED;
			msg.obj = "订购失败：" + code;
		}
		msg.sendToTarget();
		WaitActivity.close();
	}
}
