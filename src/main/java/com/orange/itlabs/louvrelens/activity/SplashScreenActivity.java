/*
 * Shows the splash layout, then after two seconds opens MainActivity and closes itself. onCreate
 * places the logos and credit text from the screen size, then schedules a one-shot TimerTask on a
 * Timer kept in a field. onDestroy cancels that Timer. onStart and onStop report the screen's
 * visible period to the EasyTracker analytics instance.
 */
package com.orange.itlabs.louvrelens.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.orange.itlabs.louvrelens.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends Activity {

	/**
	 * Delay in milliseconds before the task runs; static and not final, so one value is shared by
	 * every instance.
	 */
	private static int DISPLAY_DURATION = 2000;
	private ImageView ivLogoLouvre;
	private ImageView ivOrange;
	private TextView tvDeveloppe;
	/**
	 * Kept in a field so onDestroy can cancel the pending task.
	 */
	private Timer timer;

    @Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the tracker records each visible period of this
		// screen.
		EasyTracker.getInstance(getApplicationContext()).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(getApplicationContext()).activityStop(this);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        
        ivLogoLouvre = (ImageView) findViewById(R.id.iv_logo_ll);
        tvDeveloppe = (TextView) findViewById(R.id.tv_dev);
        ivOrange = (ImageView) findViewById(R.id.logo_orange);

        Display display = getWindowManager().getDefaultDisplay();
        // The bottom logo is a square one eighth of the screen width: on an 800-pixel-wide display
        // it is 100 by 100 pixels.
        int widthLogo = display.getWidth() / 8;
        
        RelativeLayout.LayoutParams lpLouvre = (RelativeLayout.LayoutParams) ivLogoLouvre.getLayoutParams();
        // Pushes the Louvre logo down a third of the screen height, e.g. 400 pixels on a
        // 1200-pixel-tall display.
        lpLouvre.setMargins(0, display.getHeight() / 3, 0, 0);
        
        RelativeLayout.LayoutParams lpOrange = new RelativeLayout.LayoutParams(widthLogo,
      		  widthLogo);
        lpOrange.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpOrange.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Right and bottom margins are half the logo size, 50 pixels for a 100-pixel logo.
        lpOrange.setMargins(0, 0, widthLogo/2, widthLogo/2 );
        ivOrange.setLayoutParams(lpOrange);
        
        RelativeLayout.LayoutParams lpTvDev = new RelativeLayout.LayoutParams(
        	      RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ivOrange was found by its id, so these rules put the text left of the logo with their
        // bottom edges aligned.
        lpTvDev.addRule(RelativeLayout.LEFT_OF, ivOrange.getId());
        lpTvDev.addRule(RelativeLayout.ALIGN_BOTTOM, ivOrange.getId());
        tvDeveloppe.setLayoutParams(lpTvDev);
        
        //Tempo 
        timer = new Timer();
		// Runs on the Timer's own background thread once DISPLAY_DURATION has passed.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
				startActivity(intent);
				// Finishing drops the splash from the back stack, so Back from MainActivity does
				// not return here.
				finish();
			}
		};
		timer.schedule(task, DISPLAY_DURATION);
    }

	@Override
	protected void onDestroy() {
		// A splash left or recreated before the delay does not open MainActivity.
		timer.cancel();
		super.onDestroy();
	}

}
