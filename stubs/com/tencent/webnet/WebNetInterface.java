/*
 * Stand-in for Tencent's SMS billing (billing: not rebuilt). A billing point is described from its
 * number; billing it answers unpaid: the request is logged and no payment follows.
 */
package com.tencent.webnet;

import android.util.Log;

public class WebNetInterface {

	public static PreSMSReturn PreSMSBillingPoint(int billingPoint) {
		PreSMSReturn ret = new PreSMSReturn();
		ret.m_bSuccess = billingPoint > 0;
		ret.m_contents = "（计费点" + billingPoint + "）";
		return ret;
	}

	public static void SMSBillingPoint(int billingPoint, String tradeId) {
		Log.i("WebNet", "SMSBillingPoint " + billingPoint + " " + tradeId + ": unpaid");
	}
}
