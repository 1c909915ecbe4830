/*
 * Site tab whose flipper holds a park map page and a POI detail page, both used as IPauseResume.
 * Every page switch and every activity pause or resume is forwarded so the shown page follows the
 * lifecycle: the outgoing page is paused before the flip and the incoming one resumed after it. A
 * POI is shown by handing it to the detail view and switching to the POI page.
 */
package com.orange.itlabs.louvrelens.activity;

import android.os.Bundle;
import android.util.Log;

import com.orange.itlabs.louvrelens.model.Poi;
import com.orange.itlabs.louvrelens.view.IPauseResume;
import com.orange.itlabs.louvrelens.view.IPoi;
import com.orange.itlabs.louvrelens.view.ParcView;
import com.orange.itlabs.louvrelens.view.PoiParcView;

public class SiteActivity extends FlipperActivity implements IPoi{

    /**
     * Page indices; they must match the addView order in onCreate.
     */
    public static final int MAP = 0;
    public static final int POI = 1;

    private ParcView parcView;
    private PoiParcView poiParcView;

    protected void onCreate(Bundle savedInstanceState) {
        Log.i("SITE", "SiteActivity.onCreate()");
        super.onCreate(savedInstanceState);
        parcView = new ParcView(this);
        poiParcView = new PoiParcView(this);
        flipper.addView(parcView);
        flipper.addView(poiParcView);
        flipper.setDisplayedChild(MAP);

    }

    @Override
    protected void onStart() {
        Log.i("SITE", "SiteActivity.onStart()");
        super.onStart();
    }

    @Override
    public void selectFlipperChild(int child) {
        ((IPauseResume) flipper.getCurrentView()).onPause();
        super.selectFlipperChild(child);
        ((IPauseResume) flipper.getChildAt(child)).onResume();
    }

    public void displayPoiDetail(Poi poi) {
        poiParcView.setPoi(poi);
        selectFlipperChild(POI);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((IPauseResume) flipper.getCurrentView()).onResume();
    }

    protected void onPause() {
        Log.i("SITE", "SiteActivity.onPause()");
        super.onPause();
        ((IPauseResume) flipper.getCurrentView()).onPause();
    }

}
