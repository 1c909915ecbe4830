/*
 * Full-screen overlay view that turns sensor and location readings into screen positions for
 * points of interest, and draws them with radar, distance, GPS-status, notification and debug
 * overlays. Location updates recompute each POI's distance, bearing, elevation and scale, and can
 * group POIs whose bearings nearly coincide into parent POIs. Sensor updates low-pass filter
 * accelerometer and orientation readings into currentAzimuth and currentInclination, then re-place
 * every POI. The viewing window is widthAngle by heightAngle degrees, fixed at construction from
 * the activity's orientation mode. Data arrives only after startListeners, and stopListeners drops
 * every registration.
 */
package com.cynono.itlabs.ar.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cynono.itlabs.ar.model.ARActivityFactory;
import com.cynono.itlabs.ar.model.ARParentPoisFactory;
import com.cynono.itlabs.ar.model.ARPoisFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ARLayout extends View implements SensorEventListener, LocationListener, View.OnTouchListener,
		DistanceView.OnDistChangeListener {

	private final ARActivityFactory arActivity;
	private SensorManager sensorManager = null;
	private LocationManager locationManager = null;

	private DebugView debugView = null;
	private List<ARPoisFactory> pois = null;
	private RadarView radarView = null;
	private GPSStatusView gpsStatusView = null;
	private NotifView notifView = null;
	private DistanceView distView = null;

	/**
	 * range is 1 minus distance/maxDistance; ranges from MIN_RANGE to MAX_RANGE map linearly onto
	 * MIN_SCALE to MAX_SCALE, and ranges outside are clamped.
	 */
	private static final float MIN_RANGE = 0.2f;
	private static final float MAX_RANGE = 0.8f;
	/**
	 * Cutoff in meters, the unit of Location.distanceTo; POIs farther away are hidden, and it is
	 * the divisor for scale and vertical offset.
	 */
	private int maxDistance = 10000;
	private static final float MIN_SCALE = 0.5f;
	private static final float MAX_SCALE = 1f;

	/**
	 * POIs whose azimuths differ by less than this many degrees are grouped under one parent.
	 */
	private static final int SUP_ANGLE = 2;
	/**
	 * Field of view in degrees for each orientation, horizontal then vertical.
	 */
	private static final int PORT_WIDTH_ANGLE = 30;
	private static final int PORT_HEIGHT_ANGLE = 60;
	private static final int LAND_WIDTH_ANGLE = 60;
	private static final int LAND_HEIGHT_ANGLE = 30;

	private double currentAzimuth = 0;
	private double currentInclination = 0;
	/**
	 * Filtered azimuth kept in a range shifted up by 360 near north, so readings on either side of
	 * 0/360 average without a jump.
	 */
	private float correction0to360 = 0;

	private Location currentLocation = null;

	/**
	 * Low-pass filtered accelerometer axes; each new reading contributes K_FILT_ACC, 10%, of the
	 * new value.
	 */
	private double rollingX = 0;
	private double rollingY = 0;
	private double rollingZ = 0;
	public static final double K_FILT_ACC = 0.1;

	private int widthAngle, heightAngle;

	/**
	 * Built by groupPoisInParents; while null, the plain pois list is used everywhere.
	 */
	private List<ARPoisFactory> parentPois = null;

	/**
	 * pois must be assigned before initLayout, because updateMaxDistance iterates it.
	 */
	public ARLayout(ARActivityFactory arAct) {
		super(arAct);
		arActivity = arAct;
		pois = new ArrayList<ARPoisFactory>();
		initLayout();
	}

	/**
	 * Keeps the given list itself, so later changes to it are seen here.
	 */
	public ARLayout(ARActivityFactory arAct, List<ARPoisFactory> poisList) {
		super(arAct);
		arActivity = arAct;
		pois = poisList;
		initLayout();
	}

	/**
	 * distView must exist before updateMaxDistance, which may push the value into it.
	 */
	private void initLayout() {
		setOnTouchListener(this);
		notifView = new NotifView(arActivity);
		radarView = new RadarView(arActivity, this);
		debugView = new DebugView(arActivity, this, true, true);
		gpsStatusView = new GPSStatusView(arActivity);
		distView = new DistanceView(arActivity, arActivity.getMinValue(), arActivity.getMaxValue());
		distView.setOnDistChangeListener(this);
		updateMaxDistance(arActivity.getMaxValue());
		this.sensorManager = (SensorManager) this.getContext().getSystemService(Context.SENSOR_SERVICE);
		this.locationManager = (LocationManager) this.getContext().getSystemService(Context.LOCATION_SERVICE);

		// PORTRAIT always uses the portrait angles. BOTH_LAND_PORT follows the current device
		// orientation, and any other case uses the landscape angles.
		if (arActivity.getOrientationMngmt() == ARActivityFactory.PORTRAIT
				|| (arActivity.getOrientationMngmt() == ARActivityFactory.BOTH_LAND_PORT && arActivity.getCurrentOrientation() == Configuration.ORIENTATION_PORTRAIT)) {
			widthAngle = PORT_WIDTH_ANGLE;
			heightAngle = PORT_HEIGHT_ANGLE;
		} else {
			widthAngle = LAND_WIDTH_ANGLE;
			heightAngle = LAND_HEIGHT_ANGLE;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The overlays are placed from getWidth/getHeight, so they are repositioned on each
        // size change.
        changeRadarLocation(20);
    	changeDistLocation(20);
    	changeGPSStatusLocation(20);
    	notifView.layout(20, this.getHeight()/2-80,
    			this.getWidth() - 20, this.getHeight()/2 + 80);
    }

	/**
	 * Registers accelerometer and orientation at UI rate, and GPS and network fixes with zero
	 * minimum time and distance so every fix is delivered.
	 */
	public void startListeners() {
		this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_UI);
		this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
	}

	/**
	 * Removes this object from every registration made in startListeners.
	 */
	public void stopListeners() {
		this.sensorManager.unregisterListener(this);
		this.locationManager.removeUpdates(this);
	}

	/**
	 * Measures from currentLocation, which onLocationChanged assigns before calling this.
	 */
	public void updatePoisAzimuths() {
		for (ARPoisFactory poi : pois) {
            poi.setDistance(poi.getLocation().distanceTo(currentLocation));
            // bearingTo gives -180 to 180 degrees, so after subtracting 90 a negative value is
            // wrapped by adding 360; bearing 45 gives -45 and azimuth 315.
            float az = currentLocation.bearingTo(poi.getLocation()) - 90;
            if (az < 0) {
                poi.setAzimuth(360 + az);
            } else {
                poi.setAzimuth(az);
            }
            if (arActivity.isAltitudeMngmt()) {
            	// Elevation angle in degrees, like currentInclination: positive when the POI is
            	// higher than the user.
            	poi.setInclination((float) Math.toDegrees(Math.atan2(poi.getLocation().getAltitude() - currentLocation.getAltitude(),
            			poi.getDistance())));
            } else {
            	poi.setInclination(0);
            }
            setPoiScaledImage(poi);
        }

		// Sorting first makes the nearest POI of each bearing cluster the one that holds the
		// cluster's slot.
		if (arActivity.isSuperposHandled()) {
			sortPoisByDistance();
			groupPoisInParents();
		}
	}

	private void setPoiScaledImage(ARPoisFactory poi) {
		// With maxDistance 10000, 5000 m gives range 0.5 and scale 0.5 + 0.3 * 0.5 / 0.6 = 0.75;
		// 9000 m gives range 0.1, clamped to 0.5; beyond maxDistance the range is negative and the
		// scale is also 0.5.
		float range = 1 - (float) poi.getDistance() / (float) maxDistance;
		if (range < MIN_RANGE) {
			poi.setScale(MIN_SCALE);
		} else if (range > MAX_RANGE) {
			poi.setScale(MAX_SCALE);
		} else {
			float scale = MIN_SCALE + ((range - MIN_RANGE)
					* (MAX_SCALE - MIN_SCALE)) / (MAX_RANGE - MIN_RANGE);
			poi.setScale(scale);
		}
	}

	private void sortPoisByDistance() {
    	Collections.sort(pois, new ARPoisFactory.POIsComparator());
    }

	private void groupPoisInParents() {
		// Called with null only as a probe: a null result means parent creation is not supported,
		// and parentPois is left unchanged.
		if (arActivity.createParentPois(arActivity, null) == null) {
			Log.e("ERROR_TAG", "You asked to group your POIs in parent, but don't have " +
					"implemented parent creation method.");
		} else {
			// Rebuilt on each call; each POI joins the first entry within SUP_ANGLE or becomes a
			// new entry.
			parentPois = new ArrayList<ARPoisFactory>();
	    	for (ARPoisFactory poi : pois) {
	   			int position = closePoiInParentPosition(poi);
	   			if (position >= 0) {
	   				addToClosePOI(position, poi);
	   			} else {
	   				parentPois.add(poi);
	       		}
	       	}
    	}
    }

	/**
	 * Returns the index of the first entry within SUP_ANGLE degrees of azimuth, or -1; the loop
	 * stops at the first match.
	 */
	private int closePoiInParentPosition(ARPoisFactory poiToCompare) {
		int position = -1;
		boolean closeLoop = false;
		for (int i = 0; i < parentPois.size() && !closeLoop; i++) {
			if (Math.abs(poiToCompare.getAzimuth() - parentPois.get(i).getAzimuth()) < SUP_ANGLE) {
				position = i;
				closeLoop = true;
			}
		}
		return position;
	}

	/**
	 * An existing parent gains the POI as a child; a single POI is replaced at the same index by a
	 * new scaled parent holding both, so list order is kept.
	 */
	private void addToClosePOI(int position, ARPoisFactory poi) {
		if (parentPois.get(position) instanceof ARParentPoisFactory) {
			((ARParentPoisFactory) parentPois.get(position)).getPoiChildren().add(poi);
		} else {
			List<ARPoisFactory> poiChildren = new ArrayList<ARPoisFactory>();
			poiChildren.add(parentPois.get(position));
			poiChildren.add(poi);
			ARParentPoisFactory parent = arActivity.createParentPois(arActivity, poiChildren);
			setPoiScaledImage(parent);
			parentPois.remove(position);
			parentPois.add(position, parent);
		}
	}

	/**
	 * A POI is shown only if within maxDistance, with inclination within heightAngle/2 + 5 degrees
	 * of the current one and azimuth inside the horizontal window; otherwise it is hidden.
	 */
	private void setPoisLayout() {
		boolean hasPOIVisible = false;
		for (ARPoisFactory poi : (arActivity.isSuperposHandled() && parentPois != null
			? parentPois : pois)) {
			final boolean isDistanceNonOK = poi.getDistance() > maxDistance;
			final boolean isPOIInclVisible = Math.abs(poi.getInclination() - currentInclination)
					<= heightAngle/2 + 5;
			final boolean isPOIAziVisible = isPOIVisibleByAzi(poi);
			if (!isDistanceNonOK && isPOIInclVisible && isPOIAziVisible) {
				updateCurrentPOILayout(poi);
			} else {
				poi.setVisible(false);
			}
			// The no-POI notice depends only on distance, so POIs in range but outside the view
			// still suppress it.
			if (!isDistanceNonOK) {
				hasPOIVisible = true;
			}
		}

		if (arActivity.isRadarShown() && currentLocation != null) {
			radarView.updateRadarPoints();
		}

		notifView.setNoPOI(!hasPOIVisible);
	}

	/**
	 * Half-width is widthAngle/2 + 5 with integer division: 20 degrees in portrait, 35 in
	 * landscape. A difference of 325 or more is taken as wrapping past north; POI 350 and heading
	 * 10 give 360 - 350 + 10 = 20.
	 */
	private boolean isPOIVisibleByAzi(ARPoisFactory poi) {
		boolean result = Math.abs(poi.getAzimuth() - currentAzimuth) <= widthAngle/2 + 5;
		if (Math.abs(poi.getAzimuth() - currentAzimuth) >= 325)
			result = (360 - Math.max(poi.getAzimuth(), currentAzimuth) + Math.min(poi.getAzimuth(),
					currentAzimuth) < (widthAngle/2 + 5));
		return result;
	}

	private void updateCurrentPOILayout(ARPoisFactory poi) {
		// Maps the azimuth offset across the window: landscape (60 degrees) on a 1200 px view, POI
		// 100 and heading 90 give (10 + 30) / 60 * 1200 = 800. The wrap cases measure across
		// north, putting a POI at 355 left of heading 5 and one at 5 right of heading 355.
		int l = (int) (((poi.getAzimuth() - currentAzimuth + widthAngle/2.0)/widthAngle) * this.getWidth());
		if (poi.getAzimuth() - currentAzimuth >= 325)
			l = (int) (((widthAngle/2.0 - (360 - Math.max(poi.getAzimuth(), currentAzimuth)
					+ Math.min(poi.getAzimuth(), currentAzimuth)))/widthAngle) * this.getWidth());
		if (currentAzimuth - poi.getAzimuth() >= 325)
			l = (int) (((360 - Math.max(poi.getAzimuth(), currentAzimuth)
					+ Math.min(poi.getAzimuth(), currentAzimuth) + widthAngle/2.0)/(widthAngle)) * this.getWidth());
		// Inclination offset is mapped the same way, inverted because screen y grows downward.
		int t = this.getHeight() - (int) (((poi.getInclination() - currentInclination + heightAngle/2.0)
				/ (heightAngle)) * this.getHeight());
		// Nearer POIs are pushed lower: distance 0 adds half the height and distance maxDistance
		// adds nothing; then everything is raised 120 px.
		t += (int) (this.getHeight()/2.0 - (this.getHeight()/2.0 * (poi.getDistance() / maxDistance)));
		t -= 120;
		poi.layout(l, t);
		poi.setVisible(true);
	}

	/**
	 * Uses the radar background bitmap size to reach right or bottom corners, margin pixels in;
	 * the same point is passed as both corners of layout.
	 */
	public void changeRadarLocation(int margin) {
		int x = margin, y = margin;
    	switch (arActivity.getRadarPosition()) {
	   		case ARActivityFactory.TOP_RIGHT:
	   			x = this.getWidth() - radarView.getRadarBackground().getWidth() - margin;
				break;
			case ARActivityFactory.BOTTOM_RIGHT:
				x = this.getWidth() - radarView.getRadarBackground().getWidth() - margin;
				y = this.getHeight() - radarView.getRadarBackground().getHeight() - margin;
				break;
			case ARActivityFactory.BOTTOM_LEFT:
				y = this.getHeight() - radarView.getRadarBackground().getHeight() - margin;
				break;
	
			case ARActivityFactory.TOP_LEFT:
			default:
				break;
		}
		radarView.layout(x, y, x, y);
	}

	/**
	 * A 50 px strip along the bottom; when the radar sits in a bottom corner, that side is
	 * shortened by the radar width plus three margins.
	 */
	public void changeDistLocation(int margin) {
		int l, t, r, b;
		t = this.getHeight() - 50 - margin;
		b = this.getHeight() - margin;
		l = margin;
		r = this.getWidth() - margin;
		if (arActivity.getRadarPosition() == ARActivityFactory.BOTTOM_RIGHT)
			r = this.getWidth() - margin*3 - radarView.getRadarBackground().getWidth();
		if (arActivity.getRadarPosition() == ARActivityFactory.BOTTOM_LEFT)
			l = margin*3 + radarView.getRadarBackground().getWidth();
		distView.layoutView(l, t, r, b);
	}

	/**
	 * A 50 px square at top right, shifted left past the radar when the radar is top-right.
	 */
	public void changeGPSStatusLocation(int margin) {
		int l, t, r, b;
		t = margin;
		b = margin + 50;
		if (arActivity.getRadarPosition() == ARActivityFactory.TOP_RIGHT) {
			l = this.getWidth() - 50 - margin*3 - radarView.getRadarBackground().getWidth();
			r = this.getWidth() - margin*3 - radarView.getRadarBackground().getWidth();
		} else {
			l = this.getWidth() - 50 - margin;
			r = this.getWidth() - margin;
		}
		gpsStatusView.layout(l, t, r, b);
	}

	/**
	 * Uses the filtered axis along the screen's vertical: Y in portrait, X in fixed landscape, -X
	 * when following the device in landscape. A device held upright (tempY about 9.8, Z slightly
	 * positive) gives about 0; lying flat face up (tempY 0, Z about 9.8) gives -90.
	 */
	private void computeInclination() {
		double tempY = rollingX;
		if (arActivity.getOrientationMngmt() == ARActivityFactory.PORTRAIT
				|| (arActivity.getOrientationMngmt() == ARActivityFactory.BOTH_LAND_PORT
				&& arActivity.getCurrentOrientation() == Configuration.ORIENTATION_PORTRAIT))
			tempY = rollingY;
		if (arActivity.getOrientationMngmt() == ARActivityFactory.BOTH_LAND_PORT
				&& arActivity.getCurrentOrientation() == Configuration.ORIENTATION_LANDSCAPE)
			tempY = -rollingX;
		if (rollingZ > 0)
			currentInclination = Math.atan(tempY/rollingZ) * 360/(2 * Math.PI) - 90;
		else if (rollingZ < 0)
			currentInclination = Math.atan(tempY/rollingZ) * 360/(2 * Math.PI) + 90;
		else {
			// With Z exactly zero the division is skipped and the sign of tempY picks the result.
			if (tempY < 0)
				currentInclination = 90;
			else
				currentInclination = -90;
		}
		/* Set the badInclination notification at 10 degrees over the tolerable inclination range*/
		boolean badInclination = currentInclination > heightAngle/2 + 10
				|| currentInclination < - (heightAngle/2 + 10);
		// The limit is 40 degrees in portrait and 25 in landscape.
		notifView.setBadInclination(badInclination);
	}

    /**
     * Takes the orientation sensor's azimuth in degrees and rotates it: +270 in portrait, +180
     * when following the device in landscape, unchanged otherwise.
     */
    private void computeAzimuth(double az) {
		if (arActivity.getOrientationMngmt() == ARActivityFactory.PORTRAIT
				|| (arActivity.getOrientationMngmt() == ARActivityFactory.BOTH_LAND_PORT
					&& arActivity.getCurrentOrientation() == Configuration.ORIENTATION_PORTRAIT)) {
			/* We add 270 to compensate the difference between sensor reference and our AR reference */
			az = (az + 270) % 360;
		}
		if (arActivity.getOrientationMngmt() == ARActivityFactory.BOTH_LAND_PORT
				&& arActivity.getCurrentOrientation() == Configuration.ORIENTATION_LANDSCAPE)
			az = (az + 180) % 360;
    	// Values up to 180 move up by 360, so readings 359 then 1 become 359 and 361 and average
    	// near 360 instead of 180.
    	double tmp = az;
        if (tmp <= 180)
            tmp = tmp + 360;
        correction0to360 = (float) (K_FILT_ACC * tmp + correction0to360 * (1 - K_FILT_ACC));
        // Near north the result comes from the shifted filter, minus 360 below 90, so
        // currentAzimuth can be slightly negative or above 360; between 90 and 270 az itself is
        // filtered.
        if (az < 90) {

            currentAzimuth = correction0to360 - 360;
        } else {
        	if (az > 270)
        		currentAzimuth = correction0to360;
        	else
        		currentAzimuth = (float) (K_FILT_ACC * az + currentAzimuth * (1 - K_FILT_ACC));
        }
    }
    
    /**
     * final because initLayout calls it during construction. Rescales each POI, then moves the
     * distance control to match when radial distance management is on.
     */
    public final void updateMaxDistance(int maxDist) {
    	maxDistance = maxDist;
    	for (ARPoisFactory poi : (arActivity.isSuperposHandled() && parentPois != null
    			? parentPois : pois)) {
            setPoiScaledImage(poi);
        }
    	if (arActivity.isRadialDistMngmt())
    		distView.updateProgByMaxDistValue(maxDist);
    }

    /**
     * Leaves distView alone, since this path is driven by distView's own change callback.
     */
    public void updateMaxDistanceForDistView(int maxDist) {
    	maxDistance = maxDist;
    	for (ARPoisFactory poi : (arActivity.isSuperposHandled() && parentPois != null
    			? parentPois : pois)) {
            setPoiScaledImage(poi);
        }
    }

    /**
     * Reloads the activity's min and max into the control and resets the cutoff to the max.
     */
    public void updateDistMngmtTool() {
    	distView.updateMinMaxValues(arActivity.getMinValue(), arActivity.getMaxValue());
    	updateMaxDistance(arActivity.getMaxValue());
    }

    @Override
    public void draw(Canvas canvas) {
        // Later overlays paint over earlier ones; POIs are drawn only once a location has arrived,
        // from the grouped list when grouping is active.
        if (arActivity.isDebugModeShown()) {
        	debugView.draw(canvas);
        }
        if (currentLocation != null) {
        	if (arActivity.isSuperposHandled() && parentPois != null) {
        		drawParentPOIs(canvas);
        	} else {
        		drawSimplePOIs(canvas);
        	}
        }

		if (arActivity.isRadarShown()) {
			radarView.draw(canvas);
		}

		if (arActivity.isRadialDistMngmt()) {
			distView.draw(canvas);
		}

		if (arActivity.isGpsStatusShown()) {
			gpsStatusView.draw(canvas);
		}

		if (arActivity.isNotifShown()) {
			notifView.draw(canvas);
		}
    }

	private void drawSimplePOIs(Canvas canvas) {
		for (ARPoisFactory poi : pois) {
		    if (poi.isVisible()) {
		        poi.draw(canvas);
		    }
		}
	}

	private void drawParentPOIs(Canvas canvas) {
		for (ARPoisFactory poi : parentPois) {
		    if (poi.isVisible()) {
		        poi.draw(canvas);
		    }
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Each event updates only its own sensor's state, but every event re-lays out the POIs and
		// requests a redraw; postInvalidate also works off the UI thread.
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION)
			computeAzimuth(event.values[0]);
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			rollingX = event.values[0] * K_FILT_ACC + rollingX * (1 - K_FILT_ACC);
			rollingY = event.values[1] * K_FILT_ACC + rollingY * (1 - K_FILT_ACC);
			rollingZ = event.values[2] * K_FILT_ACC + rollingZ * (1 - K_FILT_ACC);
			computeInclination();
		}
		setPoisLayout();
		postInvalidate();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Accuracy in meters gives status 3 below 20, 2 below 100, otherwise 1; 50 m gives 2.
		if (location.getAccuracy() < 20)
			gpsStatusView.setGpsCurrentStatus(3);
		else if (location.getAccuracy() < 100)
			gpsStatusView.setGpsCurrentStatus(2);
		else
			gpsStatusView.setGpsCurrentStatus(1);
		notifView.setNoGPSsignal(false);
		// Must be set before updatePoisAzimuths, which measures from it.
		currentLocation = location;
		updatePoisAzimuths();
		this.postInvalidate();
	}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Any status other than AVAILABLE sets level 0 and shows the no-signal notice until the
		// next fix.
		if (status != LocationProvider.AVAILABLE) {
			gpsStatusView.setGpsCurrentStatus(0);
			notifView.setNoGPSsignal(true);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		for (ARPoisFactory poi : (arActivity.isSuperposHandled() && parentPois != null
				? parentPois : pois)) {
			poi.dispatchTouchEvent(event);
		}
		if (arActivity.isRadialDistMngmt()) {
			distView.dispatchTouchEvent(event);
		}
		// Always true, so this view consumes every touch after passing it to each active POI and
		// the distance control.
		return true;
	}

	@Override
	public void onDistChanged(int newMaxDist) {
		updateMaxDistanceForDistView(newMaxDist);
	}

	/**
	 * Replaces the reference only; positions, scales and groups are recomputed on the next
	 * location update.
	 */
	public void setPOIs(List<ARPoisFactory> poisList) {
		pois = poisList;
	}

	public List<ARPoisFactory> getPOIs() {
		return pois;
	}

	public double getCurrentAzimuth() {
		return currentAzimuth;
	}

	public double getCurrentInclination() {
		return currentInclination;
	}

	public double getMaxDistance() {
		return maxDistance;
	}

	public Location getCurrentLocation() {
		return currentLocation;
	}
	
}
