/*
 * Stand-in for China Mobile's Purchase SDK (billing: not rebuilt): what Purchase reports back.
 */
package mm.vending;

public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code);
}
