package com.nordanix.android.glucn.usersim;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.nordanix.android.glucnIAP.Debug;
import com.nordanix.android.glucnIAP.GlucnIAP;

public class UserSIM {

	 /**
	  * Returns the CreateIAP type of the SIM's carrier from its IMSI ("cm", "cu" or "ct"), or
	  * "not in china" or "unkown sim", which select the CT fallback. GlucnIAP.mActivity must
	  * already be set.
	  */
	 public static String getSPType() {
       TelephonyManager mgr = (TelephonyManager) GlucnIAP.mActivity.getSystemService(Context.TELEPHONY_SERVICE);

	        try {
	        	Debug.d("[glucn] deviceID:" + mgr.getDeviceId());

	             String strMCC_MNC_MIN = mgr.getSubscriberId();
	             // A null IMSI, or one under 5 characters, throws here; the catch turns that into
	             // "unkown sim".
	             String strMCC = strMCC_MNC_MIN.substring(0, 3);
	             String strMNC = strMCC_MNC_MIN.substring(3, 5);	             
	             
	             boolean bInChina = strMCC.equals("460");
	             if (!bInChina) return "not in china";
	             if (strMNC.equals("00") || strMNC.equals("02")) {
	            	 return "cm";
	             } else if (strMNC.equals("01")) {
	            	 return "cu";
	             } else if (strMNC.equals("03")) {
	            	 return "ct";
	             } else {
	            	 Debug.d("[glucn] MCC+MNC:" + mgr.getSimOperator());
	             }
	             //IMSI 中前3位：MCC是移动国家号码，460为中国
	        } catch (Exception e) {
	                e.printStackTrace();
	        }
	        return "unkown sim";
	 }
	   public static String getID(){		 
		   // Needs GlucnIAP.mActivity set; the device ID can be null.
		   TelephonyManager tm = (TelephonyManager)GlucnIAP.mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		   return tm.getDeviceId();
	   }

}
