/*
 * Shows a splash image for three seconds, then opens the game activity with no transition
 * animation and closes itself. The image is chosen once in onCreate from the current orientation.
 * The delayed launch is posted on the handler field so that onDestroy can cancel it if the splash
 * goes away first.
 */
package com.midatec;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jp.miveren.casualgame2c.CasualGame2c;
import jp.miveren.casualgame2c.pj.R;

public class start extends Activity {
	private final Handler handler = new Handler();

	protected void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		layout.setLayoutParams(params);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView imageview = new ImageView(this);

		// Portrait uses pj0, and landscape or any other orientation value uses pj1.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			imageview.setBackgroundResource(R.drawable.pj0);
		}
		else{
			imageview.setBackgroundResource(R.drawable.pj1);
		}

		layout.addView(imageview);

		FrameLayout.LayoutParams l_params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		l_params.gravity = Gravity.CENTER;
		addContentView(layout, l_params);

		// The delay is 3000 ms. Calling finish() after startActivity removes the splash from the
		// back stack, so Back from the game does not return here.
		handler.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		    	startActivity(new Intent(start.this, CasualGame2c.class));
		    	overridePendingTransition(0, 0);
		        finish();
		    }
		}, 3000);

	}

	protected void onDestroy() {
		super.onDestroy();
		// Passing null clears every pending callback on this handler, so the game is not launched
		// after the splash has been destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This bypasses Activity's own key handling by not calling super, and reports every key as
		// unhandled.
		return false;
	}
}
