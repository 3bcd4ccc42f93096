/*
 * Stand-in for the 91 platform SDK (sign-in and billing: not rebuilt). It keeps the player's holdings per
 * product id in memory, from the SDK's start. A purchase answers unpaid (-18003, no holding) unless
 * a test has set paid. The update check and the login answer what the static fields hold: by
 * default no update is needed and the login succeeds. Answers come posted, as from the service.
 */
package com.nd.commplatform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdProductOwnershipInfo;
import com.nd.commplatform.entry.NdProductUseResult;
import com.nd.commplatform.entry.NdVirtualPayResult;

import java.util.HashMap;
import java.util.Map;

public class NdCommplatform {
	/** Set by a test alone: purchases are paid. */
	public static boolean paid = false;
	public static int updateCode = 0;
	public static Integer updateState = 0;
	public static int loginCode = 0;

	private static NdCommplatform instance;
	private final Map<String, Integer> holdings = new HashMap<>();
	private final Handler service = new Handler(Looper.getMainLooper());

	public static NdCommplatform getInstance() {
		if (instance == null)
			instance = new NdCommplatform();
		return instance;
	}

	private <T> void answer(final NdCallbackListener<T> listener, final int code, final T result) {
		service.post(() -> listener.callback(code, result));
	}

	private int held(String productId) {
		Integer count = holdings.get(productId);
		return count == null ? 0 : count;
	}

	public void initial(int flag, NdAppInfo appInfo) {
		holdings.clear();
	}

	public void ndSetScreenOrientation(int orientation) {
	}

	public void ndSetDebugMode(int mode) {
	}

	public void ndAppVersionUpdate(Context ctx, NdCallbackListener<Integer> listener) {
		answer(listener, updateCode, updateState);
	}

	public void ndLogin(Context ctx, final NdMiscCallbackListener.OnLoginProcessListener listener) {
		final int code = loginCode;
		service.post(() -> listener.finishLoginProcess(code));
	}

	public void ndBuyCommodity(String productId, String info, int count, Context ctx,
			NdCallbackListener<NdVirtualPayResult> listener) {
		if (!paid) {
			answer(listener, -18003, null);
			return;
		}
		holdings.put(productId, held(productId) + count);
		answer(listener, 0, new NdVirtualPayResult());
	}

	public void ndUseHolding(String productId, int count, String extra, Context ctx,
			NdCallbackListener<NdProductUseResult> listener) {
		int held = held(productId);
		if (count <= 0 || held < count) {
			answer(listener, -1, null);
			return;
		}
		holdings.put(productId, held - count);
		answer(listener, 0, new NdProductUseResult());
	}

	public void ndGetUserProduct(String productId, Context ctx, NdCallbackListener<NdProductOwnershipInfo> listener) {
		answer(listener, 0, new NdProductOwnershipInfo(held(productId)));
	}

	public void ndProductIsPayed(String productId, Context ctx, NdCallbackListener<NdProductOwnershipInfo> listener) {
		ndGetUserProduct(productId, ctx, listener);
	}

	public void ndEnterPlatform(int flag, Context ctx) {
		Log.i("NdCommplatform", "enter platform " + flag);
	}
}
