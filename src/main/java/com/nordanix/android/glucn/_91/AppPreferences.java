/*
 * Keeps one product string under the key "strId" in the "app" shared preferences file.
 * setProductID writes it. getProduct returns it as stored, or "" when nothing is saved.
 * getProductID returns the same value split into pieces.
 */
package com.nordanix.android.glucn._91;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	private static final String fileName = "app";
	private static final int MODE = Context.MODE_APPEND;

	private static SharedPreferences readPreferences(Context ctx) {
		return ctx.getSharedPreferences(fileName, MODE);
	}

	private static SharedPreferences.Editor editPreferences(Context ctx) {
		SharedPreferences settings = readPreferences(ctx);
		return settings.edit();
	}
	
	/**
	 * Overwrites any earlier value and returns true unless an exception is thrown while editing or
	 * committing.
	 */
	public static boolean setProductID( Context ctx, String strId  ){
		boolean bResult = true;
		try {
			SharedPreferences.Editor editor = AppPreferences.editPreferences(ctx);	
					editor.putString( "strId",  strId );
			editor.commit();	
		} catch (Exception e) {
			e.printStackTrace();
			bResult = false;
		}
		
		return bResult;
	}
	
	public static String getProduct(Context ctx){
		return readPreferences(ctx).getString("strId", "");
	}
	
	public static String[] getProductID(Context ctx){
		
		String str = readPreferences(ctx).getString("strId", "");
		if (str==null) {
			return null;
		}
		
		// Each comma-separated piece becomes one element, so a value with no commas gives a
		// one-element array.
		return str.split(",");
	}	
}
