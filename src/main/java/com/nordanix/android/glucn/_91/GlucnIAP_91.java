/*
 * Connects the Unity game to the NdCommplatform SDK for startup, login and purchases, sharing
 * GlucnIAP.mActivity as the context for every SDK call. Init configures the SDK and runs
 * checkUpdate, whose callback either closes the activity or calls login, and a successful login
 * starts UnityPlayerActivity. BuyProduct maps a product key from const_strProduct, by index, onto
 * the parallel id and name arrays, then starts a purchase or an ownership check. Consumable goods
 * are credited through seachBuy, which uses held units. Every credit reaches Unity through
 * BuySuccess.
 */
package com.nordanix.android.glucn._91;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.nordanix.android.glucnIAP.GlucnIAP;
import com.nordanix.android.glucnIAP.GlucnIAPBase;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdProductAuthInfo;
import com.nd.commplatform.entry.NdProductOwnershipInfo;
import com.nd.commplatform.entry.NdProductUseResult;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class GlucnIAP_91 extends GlucnIAPBase {

	private final int appId = 0; // 应用Id，从91开放平台获取
	private final String appKey = "YOUR_APP_KEY";

	private final boolean isDebug = true; // 是否开启Debug输出，正式产品中请注意修改为false

	private String product_id[];

	private double product_price[];

	private String product_name[] = { "18GLU信用值", "45GLU信用值", "110GLU信用值",
			"350GLU信用值", "900GLU信用值", "850现金", "2200现金", "5350现金", "16680现金",
			"43350现金", "永久激活游戏" };

	/**
	 * product_id, product_price, product_name, const_productName and the inherited
	 * const_strProduct are parallel arrays: index i is one product in each, and the last index of
	 * product_id is always the permanent unlock. const_strProduct's entries past product_id's are
	 * not sold here.
	 */
	private final String[] const_productName;

	/**
	 * Every loop is bounded by product_id.length, so a new product needs an entry at the same
	 * index in all four arrays here and in const_strProduct.
	 */
	public GlucnIAP_91() {

		product_price = new double[] { 5, 10, 20, 50, 100, 5, 10, 20, 50, 100,
				4 };

		product_id = new String[] { "108824-20121126-133644533-25",//5d
				"108824-20121126-133750487-23",//10d
				"108824-20121126-133933863-61",//20d
				"108824-20121126-134107895-36",//50d
				"108824-20121126-134224162-41",//100d
				"108824-20121126-134316335-75",//5r
				"108824-20121126-134408523-94",//10r
				"108824-20121126-134452461-60",//20r
				"108824-20121126-134528461-60",//50r
				"108824-20121126-134609009-48",//100r
				"108824-20121130-115336866-23"
		};
		const_productName = new String[] {
				"购买\"18GLU信用值\"",
				"购买\"45GLU信用值\"", 
				"购买\"110GLU信用值\"",
				"购买\"350GLU信用值\"",
				"购买\"900GLU信用值\"",
				"购买\"850现金\"",
				"购买\"2200现金\"",
				"购买\"5350现金\"",
				"购买\"16680现金\"",
				"购买\"43350现金\"",
				"购买\"永久激活游戏\""};
	}

	/**
	 * Opens the SDK purchase for one unit of id with info as its description. Price is not sent.
	 * The result arrives later in the callback.
	 */
	private void buy(final String id, final String name, final double price,
			final String info, final String strId) {
		NdCallbackListener<NdVirtualPayResult> callback = new NdCallbackListener<NdVirtualPayResult>() {
			@Override
			public void callback(int code, NdVirtualPayResult goodsInfo) {
                if (code == 0) {
                	// 只有最后一个商品（永久激活）在支付成功时直接到账
                	if (id.equals(product_id[product_id.length - 1])) {
                		BuySuccess(strId);
    					Toast.makeText(GlucnIAP.mActivity, "购买成功"+name, Toast.LENGTH_SHORT).show();
                	}
                } else if (goodsInfo == null) {
                    // The five codes listed first end in a silent break, and any unlisted code
                    // shows the same failure toast as -18003.
                    switch (code) {
                    case -24003:
                    case -24002:
                    case -24001:
                    case -6004:
                    case -4004:
                        break;
                    case -18004: // 取消支付
						Toast.makeText(GlucnIAP.mActivity, "取消购买"+name, Toast.LENGTH_SHORT).show();
						break;
                    case -18003: // 支付失败
                        Toast.makeText(GlucnIAP.mActivity, "购买失败"+name, Toast.LENGTH_SHORT).show();
                        break;
                    default: // 支付失败
                    {
                    	Toast.makeText(GlucnIAP.mActivity, "购买失败"+name, Toast.LENGTH_SHORT).show();
					}
						break;
					}
				}
			}
        };
        // For a successful code with any id other than the last, this callback credits nothing; in
        // this class those goods reach BuySuccess through seachBuy.
        NdCommplatform.getInstance().ndBuyCommodity(
        		id, //商品ID
        		info,  //商品信息
        		1,
        		GlucnIAP.mActivity,
        		callback
        	);
	}


	/**
	 * Expects "productId,count", so "abc,3" uses three units of product "abc". A missing comma, a
	 * non-numeric count or a null string throws, is logged with the raw input, and nothing is
	 * used.
	 */
	@Override
	public void seachBuy(String info) {
		try {
			String[] array =  info.split(",");
			int count = Integer.parseInt(array[1]);
			seachBuy(array[0], count);
		} catch (Exception e) {
			Log.e("seachBuy ERROR", info);
		}
	}	
	
	/**
	 * Asks the SDK to use count held units of product. Only a success code does anything; any
	 * other code is ignored.
	 */
	private void seachBuy( final String product ,final int count){
		NdCallbackListener<NdProductUseResult> callback = new NdCallbackListener<NdProductUseResult>() {
			@Override
			public void callback(int code, NdProductUseResult useInfo) {
                if (code == 0) {
                	// The scan repeats once per unit, so count 3 of a known id sends three
                	// BuyComplete messages and three toasts. An id not in product_id sends none.
                	for (int i = 0; i < count; i++) {
                        for (int j = 0; j < product_id.length; j++) {
                        	if(product_id[j].equals(product)){
			                    	BuySuccess(const_strProduct[j]);
                        			Toast.makeText(GlucnIAP.mActivity, const_productName[j]+"已经到账!", Toast.LENGTH_SHORT).show();
                                    System.out.println("seachBuy success = "+ product);
                        	}
						}
					}
                    return;
                }
			}
        };
        NdCommplatform sdkInstance = NdCommplatform.getInstance();

        sdkInstance.ndUseHolding(
        		product, //商品ID
                count,
                "",
                GlucnIAP.mActivity,
            	callback
            );
	}
	
	/**
	 * Runs one ownership query per product except the last one, the permanent unlock, so ten SDK
	 * calls start for the eleven ids.
	 */
	@Override
	public void seachProduct(){
		for (int i = 0; i < product_id.length-1; i++) {
			seachProduct(product_id[i]);
		}
	}
	
	private void seachProduct( final String id ){
		NdCallbackListener<NdProductOwnershipInfo> callback = new NdCallbackListener<NdProductOwnershipInfo>() {
			@Override
			public void callback(int code, NdProductOwnershipInfo ownerShip) {
                // Only prints the remaining count of an owned product; no credit is given and
                // nothing is returned to the caller.
                if (code == 0 && ownerShip.hasOwnership()) {
						NdProductAuthInfo pInfo = ownerShip.getAuthInfo();
						System.out.println("seachProduct = "+ id+","+pInfo.getRemainCnt());
				}                
			}
        };
        NdCommplatform sdkInstance = NdCommplatform.getInstance();
        sdkInstance.ndGetUserProduct(
        		id, //商品ID
        		GlucnIAP.mActivity,
        		callback
            );
	}

	/**
	 * Checks with the SDK whether id is already paid for instead of selling it. No branch here
	 * starts a purchase.
	 */
	public void isCanBuy(final String id, final String name, final double price,
			final String info, final String strId) {
		NdCallbackListener<NdProductOwnershipInfo> callback = new NdCallbackListener<NdProductOwnershipInfo>() {
			@Override
			public void callback(int code, NdProductOwnershipInfo ownerShipInfo) {
                if (code == 0) {
                    if (ownerShipInfo.hasOwnership())
                    {
                    	
                        // Only error code 0 credits strId and shows a toast; codes 1, 2, 3 and any
                        // others are just printed.
                        switch (ownerShipInfo.getErrorCode())
                        {
                        case 0:
                        	System.out.println("isCanBuy  = is buy ");
							System.out.println("isCanBuy = "+ "Error_None "+ownerShipInfo.getErrorDesc());
                            //用户拥有该商品
                        	BuySuccess(strId);
        					Toast.makeText(GlucnIAP.mActivity, "已经购买"+name, Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                        case 3:
                        	System.out.println("isCanBuy = "+ "error "+ownerShipInfo.getErrorDesc());
                            break;
                        case 2:
                        	System.out.println("isCanBuy  = is not buy");
							System.out.println("isCanBuy = "+ "Error_Product_Not_Own_Or_Expired"+ownerShipInfo.getErrorDesc());                        	
                            break;
                        default:
                            break;
                        }
                    } else {                       
                    	System.out.println("~~~~~~isCanBuy  = is not buy ~~~~~~~~~~~~~~");
						System.out.println("isCanBuy = "+ "Error_None "+ownerShipInfo.getErrorDesc());
                        //用户没该商品权限
                    }
                }
			}
        };
        NdCommplatform sdkInstance = NdCommplatform.getInstance();

        sdkInstance.ndProductIsPayed(
        		id, //商品ID
        		GlucnIAP.mActivity,
        		callback
            );
	}
	
	/**
	 * Every pass first tests strId against the permanent-unlock key, so that key always goes to
	 * isCanBuy and never to buy. For const_strProduct[2], passes 0 and 1 find no match and pass 2
	 * buys product_id[2]. An unknown key starts nothing.
	 */
	@Override
	public void BuyProduct(String strId) {
		for (int i = 0; i < product_id.length; i++) {
			if (strId.equals(const_strProduct[product_id.length-1])) {
				isCanBuy(product_id[product_id.length-1], product_name[product_id.length-1],
						product_price[product_id.length-1], const_productName[product_id.length-1], strId);
				break;
			}
			
			if (strId.equals(const_strProduct[i])) {
				buy(product_id[i], product_name[i],
						product_price[i], const_productName[i], strId);	
				break;
			}
		}
	}

	/**
	 * Performs the same key lookup but has no special case, so the permanent unlock is sold
	 * through buy, whose callback credits it on success.
	 */
	@Override
	public void BuyProduct(String strId, String extra) {
		
		for (int i = 0; i < product_id.length; i++) {			
			if (strId.equals(const_strProduct[i])) {		
				buy(product_id[i], product_name[i], product_price[i],
						const_productName[i], strId);
				break;
			}
		}
	}
	
	
	/**
	 * Sends the product key to the Unity object "Singleton" as a call to its BuyComplete method;
	 * every credit in this class passes through here.
	 */
	@Override
	protected void BuySuccess(String strId) {
		System.out.println("BuySuccess id = "+strId);
		UnityPlayer.UnitySendMessage("Singleton", "BuyComplete", strId);
	}

	@Override
	protected void BuyFailed(String strId) {
	}

	
	@Override
	protected void BuyCancel(String strId) {
	}

	@Override
	protected void BtnConfirm() {

	}

	@Override
	protected void BtnCancel() {

	}

	/**
	 * GlucnIAP.mActivity must already be set, since the SDK context and all later callbacks use
	 * it.
	 */
	@Override
	public void Init() {
		NdAppInfo appinfo = new NdAppInfo();
		appinfo.setAppId(appId);
		appinfo.setAppKey(appKey);
		appinfo.setCtx(GlucnIAP.mActivity);
		NdCommplatform.getInstance().initial(0,
				appinfo);
		
		NdCommplatform.getInstance().ndSetScreenOrientation( 1 );
		
		// With isDebug true this passes 0, and with isDebug false it passes 1.
		NdCommplatform.getInstance().ndSetDebugMode(isDebug ? 0 : 1 );
		
		// Login is not called here; it is started by the update check's callback.
		checkUpdate();
	}
	
	
	@Override
	public void UnInit() {
	
	}
	
	/**
	 * Only code 0 opens the game activity. Code -12 and every other code show a toast and finish
	 * the host activity.
	 */
	public void login() {
		NdCommplatform.getInstance().ndLogin(GlucnIAP.mActivity,
				new NdMiscCallbackListener.OnLoginProcessListener() {
					public void finishLoginProcess(int actionCode) {
						switch (actionCode) {
						case 0:
							Toast.makeText(GlucnIAP.mActivity, "登录成功!",
									Toast.LENGTH_SHORT).show();
							
				            Intent intent = new Intent(GlucnIAP.mActivity, UnityPlayerActivity.class);
				            GlucnIAP.mActivity.startActivity(intent);
				            
							break;
						case -12:
							Toast.makeText(GlucnIAP.mActivity, "取消登录!",
									Toast.LENGTH_SHORT).show();
							GlucnIAP.mActivity.finish();
							break;
						default:
							Toast.makeText(GlucnIAP.mActivity, "登录失败!",
									Toast.LENGTH_SHORT).show();
							GlucnIAP.mActivity.finish();
							break;
						}
					}
				});
	}	
	
	/**
	 * States 0, 2 and 3 continue to login. States 1, 4, 5 and 6, or a non-zero code, finish the
	 * activity. Any other state only shows a toast, so the app neither logs in nor closes.
	 */
	public void checkUpdate() {
		NdCallbackListener<Integer> callback = new NdCallbackListener<Integer>() {

			@Override
			public void callback(int code, Integer state) {
				if (code == 0) {
					switch (state) {
					case 0:
						Toast.makeText(GlucnIAP.mActivity, "无需更新!",
								Toast.LENGTH_SHORT).show();
						login();
						// 已经是最新版本
						break;
					case 1:
						Toast.makeText(GlucnIAP.mActivity, "没有检测到SD卡!",
								Toast.LENGTH_SHORT).show();
						GlucnIAP.mActivity.finish();
						// 没有可用的SDcard
						break;
					case 2:
						Toast.makeText(GlucnIAP.mActivity, "已经取消强制更新!",
								Toast.LENGTH_SHORT).show();
						login();
						// 已经取消强制更新
						break;
					case 3:
						Toast.makeText(GlucnIAP.mActivity, "已经取消更新!",
								Toast.LENGTH_SHORT).show();
						login();
						// 用户已经取消更新
						break;
					case 4:
						Toast.makeText(GlucnIAP.mActivity, "版本检测失败!",
								Toast.LENGTH_SHORT).show();
						GlucnIAP.mActivity.finish();
						// 版本检测失败，退出游戏
						break;
					case 5:
						Toast.makeText(GlucnIAP.mActivity, "正在下载更新!",
								Toast.LENGTH_SHORT).show();
						GlucnIAP.mActivity.finish();
						// 正在下载中，退出游戏
						break;
					case 6:
						Toast.makeText(GlucnIAP.mActivity, "正在下载更新!",
								Toast.LENGTH_SHORT).show();
						GlucnIAP.mActivity.finish();
						// 下载暂停，退出游戏
						break;
					default: // 其他
						Toast.makeText(GlucnIAP.mActivity, "更新检测失败!",
								Toast.LENGTH_SHORT).show();
						break;
					}
				} else { // 当状态码不为0，说明状态检测失败
					Toast.makeText(GlucnIAP.mActivity, "网络异常或者服务端出错",
							Toast.LENGTH_SHORT).show();
					GlucnIAP.mActivity.finish();
				}
			}
		};
		NdCommplatform.getInstance().ndAppVersionUpdate(GlucnIAP.mActivity,
				callback);
	}	
	
	/**
	 * Opens the SDK's platform screen over the host activity.
	 */
	@Override
	public void ViewMoreGame(){
		NdCommplatform.getInstance().ndEnterPlatform( 0, GlucnIAP.mActivity );
	}	
	
}
