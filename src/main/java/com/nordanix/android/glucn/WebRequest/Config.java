package com.nordanix.android.glucn.WebRequest;

public class Config {
	/** The game's receiver of redeemed goods, handed in through GoodsHelper.Init. */
	public static GameSenderInterface m_goodsSender = null;
	/** The redeem server's answer to the last code. */
	public static String m_strServerText = "";
	/** Scheme, host and port of the redeem server; the game may point it elsewhere. */
	public static String m_strServerAddress = "http://203.0.113.10:8090";
}
