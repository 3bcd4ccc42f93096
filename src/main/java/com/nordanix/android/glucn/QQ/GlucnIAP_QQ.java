/*
 * Runs an SMS-billed purchase flow for a Unity game. BuyProduct maps a product id to a billing
 * point and a title. showIAPDialog fetches that point's details and shows a first dialog, and
 * secondConfirm shows a second dialog whose OK sends the billing request. BuySuccess reports a
 * finished id to Unity. The static isclick flag turns away new purchases until either dialog's
 * cancel or the final confirm clears it.
 */
package com.nordanix.android.glucn.QQ;

import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import com.nordanix.android.glucnIAP.GlucnIAP;
import com.nordanix.android.glucnIAP.GlucnIAPBase;
import com.tencent.webnet.PreSMSReturn;
import com.tencent.webnet.WebNetInterface;
import com.unity3d.player.UnityPlayer;

public class GlucnIAP_QQ extends GlucnIAPBase {

    /**
     * Each constructor call overwrites this, so it holds the most recently created object.
     */
    public static GlucnIAP_QQ instance = null;

    public GlucnIAP_QQ() {
        instance = this;
    }

    @Override
    public void Init() {
    }

    @Override
    public void UnInit() {
    }

    @Override
    public void BuyProduct(String strId) {
        System.out.println("BuyProduct is call = " + strId);
        // Repeated calls are ignored while a dialog flow is open.
        if (isclick)
            return;
        else {
            // Billing points 1, 2 and 3 are placeholders.
            if (strId.equals(const_strProduct[2])) {
                // Each branch passes the billing point, the title text and the index of the same
                // id in const_strProduct; for example, const_strProduct[2] gives point 3 with
                // index 2.
                showIAPDialog(3, "激活完整游戏", 2);
            } else if (strId.equals(const_strProduct[0])) {
                showIAPDialog(1, "购买金币", 0);
            } else if (strId.equals(const_strProduct[1])) {
                showIAPDialog(2, "购买信用值", 1);
            }
            // The flag is set only after show() returns, and Android dialogs do not block, so this
            // runs before the user answers.
            isclick = true;
        }
    }

    public void showIAPDialog(final int billingId, String info, final int index) {
        // If the pre-check reports failure, no dialog appears and the flow ends here.
        PreSMSReturn preRet = WebNetInterface.PreSMSBillingPoint(billingId);
        System.out.println(billingId + "  " + preRet.m_bSuccess + "  "
                + preRet.m_contents);

        Builder dialog = null;
        if (preRet.m_bSuccess) {
            dialog = new Builder(GlucnIAP.mActivity);
            dialog.setTitle(info + preRet.m_contents);
            dialog.setPositiveButton("确定",
                    new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int whichButton) {
                            // Only the second dialog's OK sends the billing request; this one just
                            // opens it.
                            secondConfirm(billingId, index);
                            dialogInterface.dismiss();
                        }
                    });

            dialog.setNegativeButton("取消",
                    new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int whichButton) {
                            Toast.makeText(GlucnIAP.mActivity, "取消购买", Toast.LENGTH_LONG).show();

                            dialogInterface.dismiss();
                            isclick = false;
                        }
                    });
            dialog.show();
        }
    }

    public void secondConfirm(final int billingId, final int index) {
        Builder dialog = new Builder(GlucnIAP.mActivity);
        dialog.setTitle("二次确认是否购买？");
        dialog.setPositiveButton("确定",
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int whichButton) {
                        isclick = false;

                        // produ_ID is public and static, so it holds the id of the last confirmed
                        // purchase for other code to read.
                        produ_ID = const_strProduct[index];
                        // The second argument joins the billing point with the current time in
                        // milliseconds, so point 1 at 5000 ms gives "15000".
                        WebNetInterface.SMSBillingPoint(
                                billingId, "" + billingId + System.currentTimeMillis());
                        dialogInterface.dismiss();
                    }
                });

        dialog.setNegativeButton("取消",
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int whichButton) {
                        Toast.makeText(GlucnIAP.mActivity, "取消购买", Toast.LENGTH_LONG).show();

                        dialogInterface.dismiss();
                        isclick = false;
                    }
                });
        dialog.show();
    }

    @Override
    protected void BuySuccess(String strId) {
        UnityPlayer.UnitySendMessage("GameManager", "BuyComplete", strId);
    }

    /**
     * The uid is dropped, and only the product id reaches Unity.
     */
    public void BuySuccess(String strId, String strUid) {
        BuySuccess(strId);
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

    public static boolean isclick = false;
    public static String produ_ID = "";
    /**
     * BuyProduct and secondConfirm use these ids by position 0, 1 and 2, so their order matters.
     */
    protected final String[] const_strProduct = { "com.nordanix.wasteland.GOLD_1",
            "com.nordanix.wasteland.CREDITS_1", "com.nordanix.android.wastland_hard1" };// 对应物品ID

}
