/*
 * Shows a busy indicator while an SDK order runs. onCreate stores itself in instance and shows an
 * indeterminate progress dialog. The static handler dismisses that dialog for any message. close
 * dismisses it, finishes the screen, and clears instance.
 */
package com.nordanix.android.glucn.MMSDK;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class WaitActivity extends Activity{
	public static WaitActivity instance = null;
	
	private ProgressDialog mProgressDialog = null;

	public static Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Checks only instance. Once onCreate has run, the progress dialog is non-null.
			if (instance != null)
				instance.getProgressDialog().dismiss();
			
		}
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	instance = this;
    	showProgressDialog();
    }

	private void showProgressDialog() {
		// Created once and reused. show is skipped if it is already visible.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("\u7487\u98ce\ufffd\ufffd\ufffd....");
		}

		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}
	
	public ProgressDialog getProgressDialog(){
		return mProgressDialog;
	}
	
	public static void close(){
		if(instance != null){
			instance.getProgressDialog().dismiss();
			instance.finish();
			// Cleared so a repeated close, or a later handler message, does nothing.
			instance = null;
		}
	}
}
