/*
 * Sells products by text message. BuyProduct finds the product's index in const_strProduct,
 * records it in m_strProduct, and shows a confirmation dialog with the product's name and cost. On
 * confirm, the listener builds a '#'-joined pay message and sends it with SmsManager. The receiver
 * registered in Init matches each send result against the token of the latest send, and on success
 * reports the product to Unity through BuySuccess. Static methods reach the per-object arrays
 * through instance, so an object must be constructed, and Init called, before a purchase can
 * complete.
 */
package com.nordanix.android.glucn.MM;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.widget.Toast;

import java.util.UUID;

import com.nordanix.android.glucn.TompayIAPActivity;
import com.nordanix.android.glucn.TompayListener;
import com.nordanix.android.glucnIAP.GlucnIAP;
import com.nordanix.android.glucnIAP.GlucnIAPBase;
import com.unity3d.player.UnityPlayer;

public class GlucnIAP_MM extends GlucnIAPBase
{
	/**
	 * Set by the constructor. getFormatMsg and getProductIdx dereference it without a check, so
	 * they throw if no object exists yet.
	 */
	public static GlucnIAP_MM instance=null;
	public static final String m_strApplictionID = "";
	/**
	 * Destination address for every purchase message sent by sendBuyMessage.
	 */
	static final String m_strPortNum = "18200000000";
	public static final String m_strTBid = "004142";
	public static final String m_strLoginId = "140431";
	/**
	 * When false, sendBuyMessage returns true without sending anything, so no broadcast arrives
	 * and BuySuccess never runs.
	 */
	static boolean SMS_ENABLE = true;		// 是否开启短信计费
	private static final String EXTRA_SENT_TOKEN = "sent_token";
	/**
	 * Token of the latest send. Broadcasts carrying any other token are ignored, so results from a
	 * superseded send are dropped.
	 */
	private static String m_strSentToken = null;
	
	/**
	 * Parallel to const_strProduct: entry idx is the pay code for product idx.
	 */
	public final String[] m_strPayCodeList = {
		"00414201", 
		"00414201", 
		"00414201", 
		"00414201", 
		"00414201", 
		"00414201",
		"00414201", 
		"00414201", 
		"00414201", 
		"00414201", 
		"00414201",
		"00414201"
		};
	
	/**
	 * Cost shown in the confirmation dialog, indexed like const_strProduct.
	 */
	private final String[] const_strCostDesc = {
			"2", "4", "8", "12", "15", "4", "8", "12", "5", "10", "15", "4"
	};
	
	public GlucnIAP_MM()
	{
		super();
		instance = this;
	}
	
	private BroadcastReceiver sendMessage = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Rejects broadcasts that lack the token attached in sendBuyMessage or carry an older
			// one.
			String strToken = intent.getStringExtra(EXTRA_SENT_TOKEN);
			if (strToken == null || !strToken.equals(m_strSentToken))
				return;

			int nres = getResultCode();

			switch (nres)
			{
			case Activity.RESULT_OK:
				// Only this branch reports the purchase. The failure branches just show a toast
				// and leave m_strProduct set.
				BuySuccess(m_strProduct);
				Toast.makeText(context, "购买成功", Toast.LENGTH_SHORT).show();
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				Toast.makeText(context, "购买失败1", Toast.LENGTH_LONG).show();
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				Toast.makeText(context, "购买失败4", Toast.LENGTH_LONG).show();
				break;
			case SmsManager.RESULT_ERROR_NULL_PDU:
				Toast.makeText(context, "购买失败3", Toast.LENGTH_LONG).show();
				break;
			case SmsManager.RESULT_ERROR_NO_SERVICE:
				Toast.makeText(context, "购买失败2", Toast.LENGTH_LONG).show();
				break;
			default :
				Toast.makeText(context, "购买失败5", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	/**
	 * A true result only means the message was handed to SmsManager (or SMS billing is off). The
	 * actual outcome arrives later through the receiver.
	 */
	public static boolean sendBuyMessage(String strContent)
	{
		if (!SMS_ENABLE)
			return true;
		
		if (instance == null)
			return false;
		
		if (strContent == null || "".equals(strContent))
		{
			Toast.makeText(GlucnIAP.mActivity, "FAILED", Toast.LENGTH_LONG).show();
			return false;
		}
		
		SmsManager smsMgr = SmsManager.getDefault();
		m_strSentToken = UUID.randomUUID().toString();
		// The action matches the filter registered in Init, and setPackage keeps the broadcast
		// inside this app.
		Intent sentIntent = new Intent("SENT_SMS_ACTION");
		sentIntent.setPackage(GlucnIAP.mActivity.getPackageName());
		sentIntent.putExtra(EXTRA_SENT_TOKEN, m_strSentToken);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
		// token extra on each send.
		PendingIntent sentPI  = PendingIntent.getBroadcast(GlucnIAP.mActivity,
					0, sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		smsMgr.sendTextMessage(m_strPortNum, null, strContent, sentPI, null);
		
		return true;
	}
	
	public static String recvBuyResultMessage(String strPortNum, String strContent)
	{
		return null;
	}
	
	/**
	 * Returns null for an unknown product or a null pay code. For example, index 0 gives
	 * "004142#140431#00414201".
	 */
	public static String getFormatMsg(String strProductId)
	{
		String strMsg=null;
		
		int idx = getProductIdx(strProductId);
		if (idx < 0)
			return strMsg;
		
		String strPayCode = instance.m_strPayCodeList[idx];
		
		if (strPayCode == null)
			return strMsg;
		
		strMsg = String.format("%s#%s#%s", m_strTBid, m_strLoginId, strPayCode);
		
		return strMsg;
	}
	
	/**
	 * Linear exact-match search that returns the first matching index or -1. It throws if
	 * strProductId is null.
	 */
	public static int getProductIdx(String strProductId)
	{
		for (int idx=0; idx<instance.const_strProduct.length; idx++)
		{
			if (strProductId.equals(instance.const_strProduct[idx]) )
				return idx;
		}
		return -1;
	}
	
	@Override
	public void BuyProduct(final String strProductId)
	{
		int idx = getProductIdx(strProductId);
		if (idx < 0)
			return;
		
		// Recorded before the dialog so the listener and the receiver can read it later.
		m_strProduct = instance.const_strProduct[idx];

		   String message = String.format("%s,你将发送一条%s元短信,不含通讯费",
				   instance.const_productName[idx], instance.const_strCostDesc[idx]);
	       TompayListener listener = new TompayListener()
	        {
	         public void handleOk()
	         {
	          String strContent=getFormatMsg(m_strProduct);
	          // False means nothing was sent, so the pending product is dropped.
	          if (!sendBuyMessage(strContent) )	// failed 
	          {
	        	  m_strProduct = null;
	          }
	         }

	         public void handleCancel()
	         {
	        	 m_strProduct = null;
	         }

	          public void handleFail()
	          {
	        	  m_strProduct = null;
	          }
	        };

	       TompayIAPActivity.showMyDialog(GlucnIAP.mActivity, message, "确定", "取消", listener);
	}
	
	@Override
	protected void BuySuccess(final String strProductId)
	{
		// The argument only gates the call; the value sent to GameManager's BuyComplete is
		// m_strProduct.
		if (strProductId != null)
		{
			UnityPlayer.UnitySendMessage("GameManager", "BuyComplete", m_strProduct);
		}
	}
	
	@Override
	protected void BuyFailed(final String strProductId)
	{
		
	}
	
	@Override
	protected void BuyCancel(final String strProductId)
	{
		 
	}
	
	@Override
	public void UnInit(){}
	
	@Override
	protected void BtnConfirm()
	{
	
	}
	
	@Override
	protected void BtnCancel()
	{
		
	}

	@Override
	public void Init()
	{
		// Without this registration, send results are never received and no purchase is reported.
		GlucnIAP.mActivity.registerReceiver(sendMessage, new IntentFilter("SENT_SMS_ACTION"));
	}
}
