/*
 * Defines what each payment backend implements and reports purchase results to Unity. Subclasses
 * must supply Init, UnInit, the single-string BuyProduct and the button handlers. The other hooks
 * default to doing nothing, false for NeedUseSDKExit and true for IsMusicEnable. Results go
 * through UnitySendMessage to BuyComplete on the "Singleton GluIap" object.
 */
package com.nordanix.android.glucnIAP;

import com.unity3d.player.UnityPlayer;

public abstract class GlucnIAPBase {	
	/**
	 * Both result messages read this static field, not their argument, so it must hold the product
	 * before BuySuccess or BuyCancel runs.
	 */
	public static String m_strProduct;	

	protected abstract void BtnConfirm();
	protected abstract void BtnCancel();
	
	public abstract void Init();
	public abstract void UnInit();
    public abstract void BuyProduct(String s);    
	protected void BuySuccess(String strProduct) {
		// For example, when m_strProduct is "X", Unity receives "X|SUCCESSFUL".
		UnityPlayer.UnitySendMessage("Singleton GluIap", "BuyComplete",  m_strProduct + "|SUCCESSFUL");	
	}
	
	/**
	 * A failure reaches Unity exactly like a cancel, with the CANCELED suffix.
	 */
	protected void BuyFailed(String strProduct) {
		this.BuyCancel(strProduct);
	}
	
	protected void BuyCancel(String strProduct) {
		UnityPlayer.UnitySendMessage("Singleton GluIap", "BuyComplete", m_strProduct + "|CANCELED");	
	}  
	
	public void BuyProduct(String strProduct, String hardCurrencyAmount, String softCurrencyAmount) {
		
	}
	
	public void seachBuy(String prod) {
		
	}
	public void seachProduct() {
		
	}
	
	public void BuyProduct(String gameName, String productID) {
	}
	public void ExitGame()
	{		
	}
	public void ViewMoreGame(){
		
	}	
	public void CheckSDKBeginMusicSeting()
	{		
	}
	public boolean NeedUseSDKExit()
	{		
		return false;
	}	
	public boolean IsMusicEnable()
	{
		return true;
	}	
	protected final String[] const_strProduct = {
		"com.nordanix.samuzombie2.PILE_GEMS_499", 
		"com.nordanix.samuzombie2.POUCH_GEMS_999", 
		"com.nordanix.samuzombie2.SACK_GEMS_1999", 
		"com.nordanix.samuzombie2.SACK_GEMS_2999",
		"com.nordanix.samuzombie2.CRATE_GEMS_4999", 
		"com.nordanix.samuzombie2.CART_GEMS_9999", 
		"com.nordanix.samuzombie2.PILE_COINS_499", 
		"com.nordanix.samuzombie2.POUCH_COINS_999",
		"com.nordanix.samuzombie2.SACK_COINS_1999", 
		"com.nordanix.samuzombie2.SACK_COINS_2999",
		"com.nordanix.samuzombie2.CRATE_COINS_4999",
		"com.nordanix.samuzombie2.CART_COINS_9999"
	};

	/**
	 * Holds twelve display names, the same count as const_strProduct; the first six name one
	 * currency and the last six another.
	 */
	protected final String[] const_productName= {
		"购买\"7 金币\"",
		"购买\"15 金币\"",
		"购买\"30 金币\"",
		"购买\"38 金币\"",
		"购买\"61 金币\"",
		"购买\"99 金币\"",
		"购买\"333 银币\"",
		"购买\"735 银币\"",
		"购买\"1500 银币\"",
		"购买\"1895 银币\"",
		"购买\"3041 银币\"",
		"购买\"4938 银币\""
	};
}
