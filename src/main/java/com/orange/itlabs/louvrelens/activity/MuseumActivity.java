/*
 * Tab that starts MuseumActivity3d on top of itself each time it resumes and, when paused,
 * switches the parent MainActivity's tab host back to its last tab id. Selecting this tab
 * therefore opens the 3D screen, and leaving for it puts the previous tab back.
 */
package com.orange.itlabs.louvrelens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TabHost;

import com.orange.itlabs.louvrelens.R;

public class MuseumActivity extends FlipperActivity {

    @Override
    protected void onStart() {
        Log.d("DEBUG", "onStart() called");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.d("DEBUG", "onStop() called");
        super.onStop();
    }

    protected void onCreate(Bundle savedInstanceState) {
        Log.d("DEBUG", "onCreate() called");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.musee_view);
    }

    @Override
    protected void onResume() {
        Log.d("DEBUG", "onResume() called");
        super.onResume();
        // Runs on every resume, including the return from the 3D screen, so the 3D activity is
        // started again each time this tab comes back to the foreground.
        startActivity3d();
    }

    @Override
    protected void onPause() {
        MainActivity mainActivity = (MainActivity) getParent();
        TabHost tabHost = mainActivity.getTabHost();
        tabHost.setCurrentTabByTag(mainActivity.getLastTabId());
        super.onPause();
    }

    public void startActivity3d(){
        Log.d("DEBUG", "startActivity3d() called");
        Intent i = new Intent(MuseumActivity.this, MuseumActivity3d.class);
        startActivity(i);
    }

}
