package com.nordanix.android.glucn.WebRequest;

/**
 * Implemented by the game: receives the goods of a redeemed code.
 */
public interface GameSenderInterface {
	void sendGoods(String[] goods);
}
