/*
 * Shows a park map image that fills the view, places a clickable marker for each POI read from the
 * raw XML resource, and moves a "here" marker to follow the device's GPS fix. ImageGps is built
 * from two reference points and converts latitude and longitude into a PointGps, whose x and y are
 * used as pixel offsets within the drawn bitmap. The paddingX and paddingY values computed in
 * initPoi shift those offsets into view coordinates. MyLocationListener shows or hides the
 * position marker on each fix; updates stop in onPause and are requested again in onResume. The AR
 * button hands the loaded POIs to ARActivity.
 */
package com.orange.itlabs.louvrelens.view;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.activity.ARActivity;
import com.orange.itlabs.louvrelens.activity.SiteActivity;
import com.orange.itlabs.louvrelens.model.ImageGps;
import com.orange.itlabs.louvrelens.model.PoiParc;
import com.orange.itlabs.louvrelens.model.PointGps;
import com.orange.itlabs.louvrelens.model.PoisParc;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Parc view
 * 
 * 
 */
public class ParcView extends PoiView<PoiParc> {

	/**
	 * Intent extra key under which the POI list is passed to ARActivity.
	 */
	private static final String POIS = "pois";
	private static final String PROVIDER = "gps";
	private static final String PARC = "Parc";
	private final ImageGps imageGps;
	private final ImageView ivHere;
	/**
	 * Offsets of the drawn bitmap inside ivMap; they stay 0 until initPoi runs, so a position
	 * shown before then is not shifted.
	 */
	private int paddingX = 0;
	private int paddingY = 0;
	private final ImageButton ibRA;
    protected LocationManager locationManager;
	protected LocationListener locationListener;
	
	public ParcView(final SiteActivity activity) {
		super(activity, R.layout.parc_view);
		rlMain = (RelativeLayout) findViewById(R.id.rl_parc);
		ivHere = (ImageView) findViewById(R.id.img_here);
		ibRA = (ImageButton) findViewById(R.id.btn_ra);
		ivMap = new ImageView(activity);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// CENTER_INSIDE scales the map without cropping and centres it, which leaves empty bands
		// that initPoi measures as padding.
		ivMap.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		ivMap.setImageDrawable(getResources().getDrawable(R.drawable.museev3));
		ivMap.setLayoutParams(rl);
		rlMain.addView(ivMap);
		locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
		locationListener = new MyLocationListener();
		PointGps[] referencePoints = {new PointGps(400, 600, 50.429716, 2.804678), new PointGps(746, 693, 50.432563, 2.80265)};
		imageGps = new ImageGps(referencePoints, 800, 1200, -127.31);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		ibRA.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does nothing until initPoi has loaded at least one POI.
				if (pois != null && !pois.isEmpty()) {
					Intent i = new Intent(activity, ARActivity.class);
					// Copied into an ArrayList so the list can be stored as a Serializable extra.
					ArrayList<PoiParc> arList = new ArrayList<PoiParc>();
					arList.addAll(pois);
					i.putExtra(POIS, arList);
					activity.startActivity(i);
				}
			}
		});
		// ivMap was added last and would otherwise cover the AR button and the header.
		ibRA.bringToFront();
		findViewById(R.id.header_map).bringToFront();
		// Deferred until ivMap is laid out, because before layout getWidth and getHeight return 0
		// and initPoi needs the real size.
		ivMap.post(new Runnable() {
			
			@Override
			public void run() {
				initPoi();
			}
		});
	}

	@Override
	public int getChildOnBack() {
		return -1;
	}
	
	
	/**
	 * Must run after layout: reads the POIs, then adds one marker ImageView per POI to rlMain,
	 * each with a PoiClicListener.
	 */
	protected void initPoi() {
		
		imageGps.setImageWidth(ivMap.getWidth());
		imageGps.setImageHeight(ivMap.getHeight());
		
		InputStream is = getResources().openRawResource(R.raw.parc);
		Serializer serializer = new Persister();

        try {
            // read the POIs from the raw XML resource
        	PoisParc poisParc = serializer.read(PoisParc.class, is);
        	pois = poisParc.getPois();
        } catch (Exception e) {
        	Log.e(PARC + " View", e.getMessage());
        	e.printStackTrace();
        } finally {
        	try {
        		is.close();
        	} catch (IOException e) {
        		Log.e(PARC, e.getMessage());
        		e.printStackTrace();
        	}
        }
        int[] size = imageGps.getActualSize();
        // Example: if ivMap is 1080 px wide and the reported width is 900 px, paddingX is (1080 -
        // 900) / 2 = 90.
        paddingX = (imageGps.getImageWidth() - size[0]) / 2;
        paddingY = (imageGps.getImageHeight() - size[1]) / 2;
        // From here on ImageGps maps into the drawn bitmap only; the padding is added back when
        // markers are placed.
        imageGps.setImageWidth(size[0]);
        imageGps.setImageHeight(size[1]);
		for(PoiParc poi : pois) {
			PointGps point = imageGps.getPointGps(Double.valueOf(poi.getLatitude()), Double.valueOf(poi.getLongitude()));
			ImageView ivPoi = new ImageView(activity);
			ivPoi.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ivPoi.setImageDrawable(getResources().getDrawable(R.drawable.poi_white_big));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dipToPx(32), dipToPx(59));
			// The left edge moves back by half the 32 dp width to centre the marker on x, and the
			// top moves up 50 dp of the 59 dp height so the point sits near the marker's bottom.
			lp.setMargins((int) point.getX() + paddingX - dipToPx(32) / 2, (int) point.getY() + paddingY - dipToPx(50), 0, 0);
			ivPoi.setLayoutParams(lp);
			rlMain.addView(ivPoi);
            ivPoi.setOnClickListener(new PoiClicListener(poi, activity));
		}
	}
	
	private void displayPosition(PointGps point) {
		ivHere.setVisibility(View.VISIBLE);
		ivHere.bringToFront();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivHere.getLayoutParams();
		// Centres ivHere on the point; its width and height read 0 until it has been laid out
		// once.
		lp.setMargins((int) (point.getX() - ivHere.getWidth() / 2) + paddingX, (int) (point.getY() - ivHere.getHeight() / 2) + paddingY, 0, 0);
		ivHere.setLayoutParams(lp);
	}
	
	private void hidePosition() {
		ivHere.setVisibility(View.INVISIBLE);
	}
	
	private class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			PointGps point = imageGps.getPointGps(location.getLatitude(), location.getLongitude());
			// A fix that falls outside the map hides the marker instead of placing it off the
			// image.
			if (imageGps.isPointInImage(point)) {
				displayPosition(point);
			} else {
				hidePosition();
			}
		}

		@Override
		public void onStatusChanged(String provider, int status,
				Bundle extras) {}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onProviderDisabled(String provider) {}
	}
    
    @Override
    public void onPause() {
    	super.onPause();
    	// Stops GPS updates while the view is paused.
    	locationManager.removeUpdates(locationListener);
    }
    
    @Override
	public void onResume() {
    	// "gps" is the same provider as the LocationManager.GPS_PROVIDER used in the constructor.
    	locationManager.requestLocationUpdates(PROVIDER, 0, 0, locationListener);
    }

}
