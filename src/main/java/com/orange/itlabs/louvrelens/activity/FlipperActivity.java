/*
 * Base for tab activities built on a ViewFlipper of AbstractView pages: it loads the flipper
 * layout, reports start and stop to the analytics tracker, and turns the back key into navigation
 * between pages. Each page names the child to return to; -1 means there is none, and then the
 * parent activity, which must be a MainActivity, is asked to show its exit popup. Subclasses add
 * their pages after calling super.onCreate, which sets flipper.
 */
package com.orange.itlabs.louvrelens.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.EasyTracker;
import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.view.AbstractView;

public abstract class FlipperActivity extends Activity{

    private static final String TAG = "Fliiper";

    protected ViewFlipper flipper;

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(getApplicationContext()).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(getApplicationContext()).activityStop(this);
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.flipper_main);
        flipper = (ViewFlipper) findViewById(R.id.fl);
    }

    public void selectFlipperChild(int child){
        Log.d(TAG, "*SECLECT");
        flipper.setDisplayedChild(child);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "BACK");
        // Assumes every flipper child is an AbstractView; with no child at the displayed index,
        // back does nothing.
        AbstractView currentChild = (AbstractView) flipper.getChildAt(flipper.getDisplayedChild());
        if(currentChild != null){
            // -1 : pas de vue précédente, on propose de quitter
            if(currentChild.getChildOnBack() != -1){
                flipper.setDisplayedChild(currentChild.getChildOnBack());
            }else{
                ((MainActivity)getParent()).showExitPopup();
            }
        }
    }
}
