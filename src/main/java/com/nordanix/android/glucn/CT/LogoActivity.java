package com.nordanix.android.glucn.CT;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.nordanix.android.glucn.R;

/**
 * The splash: shows the logo for two seconds, then returns to the game.
 */
public class LogoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageView logo = new ImageView(this);
		logo.setImageResource(R.drawable.glucn_logo);
		setContentView(logo);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 2000);
	}
}
