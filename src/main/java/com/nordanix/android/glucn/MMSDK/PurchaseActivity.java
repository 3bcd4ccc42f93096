/*
 * Confirmation screen and result handler for the SDK purchase flow. onCreate shows GetMsg's text
 * in a dialog on GlucnIAP.mActivity. Its positive button calls OnClick to order; its negative
 * button calls ClearData and finishes this screen. The static handler receives the billing
 * outcome, calls BuyOk or BuyFail, and shows msg.obj in a dialog.
 */
package com.nordanix.android.glucn.MMSDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nordanix.android.glucnIAP.GlucnIAP;

public class PurchaseActivity extends Activity{
	public static PurchaseActivity instance = null;
	
	/**
	 * Values expected in msg.what. Any other value returns early, with no callback and no dialog.
	 */
	public static final int BILL_FINISH_SUCCESS = 10000;
	public static final int BILL_FINISH_FAILED = 10001;
	
	private MMSDKPurchaseListener listener;
	
	/**
	 * Static, so GlucnIAP_MMSDK.Init can hand it to the listener before this screen is ever
	 * opened.
	 */
	public static Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			
			switch(msg.what){
			case BILL_FINISH_SUCCESS: 
				GlucnIAP_MMSDK.BuyOk();
				break;
			case BILL_FINISH_FAILED: 
				GlucnIAP_MMSDK.BuyFail();
				break;
			default: 
				return ;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(GlucnIAP.mActivity);
		    builder.setTitle("\ufffd\ufffd\ufffd\u7490\ufffd\u62f1");
		    // msg.obj must be a String or null, or the cast throws.
		    builder.setMessage((String)msg.obj);
		    builder.setPositiveButton("\ufffd\u62bd\ufffd", new DialogInterface.OnClickListener()
		    {
		     public void onClick(DialogInterface dialog, int whichButton)
		     {
		       dialog.dismiss();
		     }
		    });
		    builder.create();
		    builder.show();
		}
	};
	
	/**
	 * Holds the latest instance so showDialog's button can finish it.
	 */
	public PurchaseActivity(){
		instance = this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setTitle("\u7487\u98ce\ufffd\ufffd\ufffd..");

		// Built on GlucnIAP.mActivity rather than on this screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(GlucnIAP.mActivity);

		String message = GlucnIAP_MMSDK.GetMsg();
		builder.setMessage(message);
		builder.setPositiveButton("\u7490\ufffd\u62f1", new DialogInterface.OnClickListener() 
		{    
			public void onClick(DialogInterface dialog, int whichButton){
				GlucnIAP_MMSDK.OnClick();
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("\ufffd\ufffd\ufffd", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton){
				GlucnIAP_MMSDK.ClearData();
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Shows a dialog on this screen, replacing null text with a fixed error message. Its button
	 * finishes the latest instance. Any exception is printed and swallowed.
	 */
	public void showDialog(String launchText, String dialogText)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(launchText);

			if (dialogText == null)
			{
				dialogText = "Undefined error";
			}

			builder.setMessage(dialogText);

			builder.setPositiveButton("\ufffd\u62bd\ufffd", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					dialog.dismiss();
					instance.finish();
				}
			});

			builder.create().show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
