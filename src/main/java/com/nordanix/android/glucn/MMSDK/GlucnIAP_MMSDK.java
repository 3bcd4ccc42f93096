/*
 * Sells products through the Purchase SDK across three screens. BuyProduct records the chosen
 * index and product, then opens PurchaseActivity. On confirm, that screen calls OnClick, which
 * orders the matching const_strPost code and opens WaitActivity. The listener built in Init is
 * tied to PurchaseActivity.handler, whose success and failure messages call BuyOk or BuyFail. The
 * constructor and Init must run first, because the static methods go through instance.
 */
package com.nordanix.android.glucn.MMSDK;

import android.content.Intent;

import com.nordanix.android.glucnIAP.GlucnIAP;
import com.nordanix.android.glucnIAP.GlucnIAPBase;
import com.unity3d.player.UnityPlayer;

import mm.vending.Purchase;

public class GlucnIAP_MMSDK extends GlucnIAPBase {
	public static GlucnIAP_MMSDK instance = null;

	/**
	 * Index of the product awaiting confirmation, or -1 when none. ClearData resets it, including
	 * right after OnClick places the order.
	 */
	private int m_productionIdx = -1;
	 
	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";
	
	/**
	 * Static, so only one purchase is tracked at a time. It becomes "" after either outcome.
	 */
	private static String m_production;
	private Purchase purchase;
	private MMSDKPurchaseListener listener;
	
	private final String[] const_strCostDesc = {
		"2", "4", "8", "12", "15", "4", "8", "12", "5", "10", "15", "4"
	};
	
	/**
	 * Order codes passed to checkAndOrder, indexed by m_productionIdx.
	 */
	private final String[] const_strPost = {
		"30000267176802", 
		"30000267176803", 
		"30000267176804", 
		"30000267176805", 
		"30000267176806", 
		"30000267176807",
		"30000267176808", 
		"30000267176809", 
		"30000267176812", 
		"30000267176801"
		};
	
	public GlucnIAP_MMSDK(){
		instance = this;
	}
	
	@Override
	public void BuyProduct(String production) {
		for(int i = 0; i < const_strProduct.length; i++){
			// A null or unknown id falls through the loop and opens nothing.
			if(production == null || !production.equals(const_strProduct[i]))
				continue;
			
			m_productionIdx = i;
			m_production = production;
			
			GlucnIAP.mActivity.startActivity(new Intent(GlucnIAP.mActivity, PurchaseActivity.class));
			
			break;
		}
	}

	protected void BuySuccess(String production) {
		UnityPlayer.UnitySendMessage("GameManager", "BuyComplete", production);
	}

	protected void BtnConfirm() {
		
	}

	protected void BtnCancel() {
		
	}

	protected void BuyCancel(String production) {
		
	}

	protected void BuyFailed(String production) {
		
	}

	@Override
	public void Init() {
        purchase = new Purchase(GlucnIAP.mActivity, APPID, APPKEY, true);
        // The same listener is later passed to checkAndOrder, so every billing outcome goes to
        // PurchaseActivity.handler.
        listener = new MMSDKPurchaseListener(PurchaseActivity.handler);
        //超时设定为5秒
        purchase.setTimeout(5000, 5000);
        purchase.init(listener);
	}
	
	@Override
	public void UnInit(){
		
	}
	
	public static void BuyOk(){
		if(instance == null)
			return;
		
		instance.BuySuccess(m_production);
		
		m_production = "";
	}
	
	public static void BuyFail(){
		m_production = "";
	}
	
	public static String GetMsg(){
	      // Needs a pending index from BuyProduct. After OnClick or ClearData reset it to -1, the
	      // array access throws.
	      StringBuilder msgStr = new StringBuilder(instance.const_productName[instance.m_productionIdx]);
	      msgStr.append(",\ufffd\u7470\ufffd\u7ead\ufffd\ufffd\u704f\ufffd\ufffd\ufffd\ufffd\ufffd\u6d93\ufffd\ufffd");
	      msgStr.append(instance.const_strCostDesc[instance.m_productionIdx]);
	      msgStr.append("\ufffd\ufffd\ufffd\u6dc7\ufffd\u6d93\ufffd\ufffd\u6dc7\u2103\ufffd\u7490\ufffd");
	      
	      return msgStr.toString();
	}
	
	public static int GetIdx(){
		return instance.m_productionIdx;
	}
	
	public static void OnClick(){
		// A negative index means nothing is pending and no order is placed. The index is cleared
		// in both cases.
		if(GetIdx() >= 0) {
			instance.purchase.checkAndOrder(instance.const_strPost[instance.m_productionIdx], 1, instance.listener);
			// The order waits on WaitActivity until the listener hears that billing finished.
			GlucnIAP.mActivity.startActivity(new Intent(GlucnIAP.mActivity, WaitActivity.class));
		}
		
		ClearData();
	}
	
	public static void ClearData(){
		instance.m_productionIdx = -1;
	}
}
