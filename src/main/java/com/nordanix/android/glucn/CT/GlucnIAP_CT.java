package com.nordanix.android.glucn.CT;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.nordanix.android.glucn.TompayIAPActivity;
import com.nordanix.android.glucn.TompayListener;
import com.nordanix.android.glucnIAP.GlucnIAP;
import com.nordanix.android.glucnIAP.GlucnIAPBase;

/**
 * Carrier SMS billing: the player confirms a dialog, the product id goes as one text to the
 * carrier's service port, and the send result is reported to Unity through GlucnIAPBase.
 * GlucnIAP_CM and GlucnIAP_CU differ only in their port.
 */
public class GlucnIAP_CT extends GlucnIAPBase
{
	private static final String SENT_ACTION = "GLUCN_CARRIER_SENT";
	protected String m_strPortNum = "10660000";	// placeholder: the carrier's service port

	private BroadcastReceiver sendResult = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (getResultCode() == Activity.RESULT_OK)
				BuySuccess(m_strProduct);
			else
				BuyFailed(m_strProduct);
		}
	};

	@Override
	public void Init()
	{
		GlucnIAP.mActivity.registerReceiver(sendResult, new IntentFilter(SENT_ACTION));
	}

	@Override
	public void UnInit(){}

	@Override
	public void BuyProduct(String strProductId)
	{
		for (int idx = 0; idx < const_strProduct.length; idx++)
		{
			if (!const_strProduct[idx].equals(strProductId))
				continue;

			m_strProduct = strProductId;
			TompayIAPActivity.showMyDialog(GlucnIAP.mActivity, const_productName[idx], "确定", "取消",
				new TompayListener()
				{
					public void handleOk() { BtnConfirm(); }
					public void handleCancel() { BtnCancel(); }
					public void handleFail() { BuyFailed(m_strProduct); }
				});
			return;
		}
	}

	@Override
	protected void BtnConfirm()
	{
		Intent sentIntent = new Intent(SENT_ACTION);
		sentIntent.setPackage(GlucnIAP.mActivity.getPackageName());
		PendingIntent sentPI = PendingIntent.getBroadcast(GlucnIAP.mActivity, 0, sentIntent, 0);
		SmsManager.getDefault().sendTextMessage(m_strPortNum, null, m_strProduct, sentPI, null);
	}

	@Override
	protected void BtnCancel()
	{
		BuyCancel(m_strProduct);
	}
}
