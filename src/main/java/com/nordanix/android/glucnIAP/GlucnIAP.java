/*
 * Picks one payment backend for the app, keeps it in static state and forwards every purchase,
 * music and exit call to it. Init stores the Activity in mActivity, chooses a type from the SIM
 * carrier when none is given, builds the backend through CreateIAP and can then launch
 * LogoActivity. The static fields mActivity and iap are shared by every caller. Init, or CreateIAP
 * once mActivity is set, must run before any forwarding method, because each of those uses iap
 * directly.
 */
package com.nordanix.android.glucnIAP;

import android.app.Activity;
import android.content.Intent;

import com.nordanix.android.glucn.CM.GlucnIAP_CM;
import com.nordanix.android.glucn.CT.GlucnIAP_CT;
import com.nordanix.android.glucn.CT.LogoActivity;
import com.nordanix.android.glucn.CU.GlucnIAP_CU;
import com.nordanix.android.glucn.MM.GlucnIAP_MM;
import com.nordanix.android.glucn.MMSDK.GlucnIAP_MMSDK;
import com.nordanix.android.glucn.QQ.GlucnIAP_QQ;
import com.nordanix.android.glucn._91.GlucnIAP_91;
import com.nordanix.android.glucn.usersim.UserSIM;

public class GlucnIAP {
	public static GlucnIAP instance = null;
	public static Activity mActivity = null;
	public static GlucnIAPBase iap = null;
	GlucnIAP(){
		instance = this;
	}
    public static boolean Init(Activity act, String strIAPType, boolean bHasSplash) {    	
    	System.out.println("Glucn Version: 2.0.1");
    	if(instance == null) {
    		instance = new GlucnIAP();
    	}
    	if (instance == null) return false;
    	
    	mActivity = act;
    	// UserSIM reads mActivity to get the telephony service, so the assignment above has to
    	// come first.
    	if (strIAPType == null)
    		 strIAPType = UserSIM.getSPType();	    	    
    	CreateIAP(strIAPType);
    	
    	// 处理启动画面
    	if(bHasSplash) {
    		Intent i = new Intent();
    		i.setClass(mActivity, LogoActivity.class);    		
    		mActivity.startActivity(i); 
    	}
    	
    	return true;
    }
    /**
     * Matches exact lowercase strings; for example "cu" builds GlucnIAP_CU, while "not in china"
     * from UserSIM reaches the last branch and builds GlucnIAP_CT. A null type throws on equals.
     * Each call replaces the current backend and runs Init on the new one.
     */
    public static void CreateIAP(String strIAPType) {
		// Unknown types fall back to CT
		if (strIAPType.equals("ct")) {
			iap = new GlucnIAP_CT();
		} else 	if (strIAPType.equals("mm")) {
			iap = new GlucnIAP_MM();
		} else 	if (strIAPType.equals("cm")) {			
			iap = new GlucnIAP_CM();
		} else 	if (strIAPType.equals("mmsdk")) {
			iap = new GlucnIAP_MMSDK();
		} else if (strIAPType.equals("cu")) {
			iap = new GlucnIAP_CU();
		} else if (strIAPType.equals("91")) {
			iap = new GlucnIAP_91();
		} else if (strIAPType.equals("qq")) {
			iap = new GlucnIAP_QQ();
		}
		else {
			iap = new GlucnIAP_CT();
		}
		iap.Init();
	}
 
	 public static void put(){}
    
    /**
     * Like the other forwarders, this throws NullPointerException if no backend has been created
     * yet.
     */
    public static void BuyProduct(String prod){
    	iap.BuyProduct(prod);    	    	
    }
    /**
     * Goes to the backend's three-string overload, which does nothing unless the backend overrides
     * it.
     */
    public static void BuyProduct(String strGameName, String strPId, String strService){
    	iap.BuyProduct(strGameName, strPId, strService);    	    	
    }   
    /**
     * Goes to the two-string overload, which is also empty in the base class.
     */
    public static void BuyProduct(String strId, String extra){
    	iap.BuyProduct(strId,extra);    	    	
    }  
    public static void seachBuy(String prod){
    	iap.seachBuy(prod);    	
    }
    public static void seachProduct(){
    	iap.seachProduct();    	
    }
    public static void ExitGame()
    {
    	iap.ExitGame();
    }
    public static void CheckSDKBeginMusicSeting()
    {
    	iap.CheckSDKBeginMusicSeting();
    }
    public static boolean IsMusicEnable()
    {
    	return iap.IsMusicEnable();
    }
    public static boolean NeedUseSDKExit()
    {
    	return iap.NeedUseSDKExit();
    }    
    /**
     * Calls the same backend ExitGame that ExitGame uses.
     */
    public static void SDKExitGame()
    {
    	iap.ExitGame();
    }
    public static void ViewMoreGame(){
    	iap.ViewMoreGame();
    }
}
