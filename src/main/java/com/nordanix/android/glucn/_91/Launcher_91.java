/*
 * Entry activity whose only work, on creation, is to pass itself, "91" and false to GlucnIAP.Init.
 */
package com.nordanix.android.glucn._91;

import android.app.Activity;
import android.os.Bundle;

import com.nordanix.android.glucnIAP.GlucnIAP;

public class Launcher_91 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		GlucnIAP.Init(Launcher_91.this, "91", false);
	}
	
}
