package com.cynono.itlabs.ar.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cynono.itlabs.ar.utils.ARLayout;
import com.cynono.itlabs.ar.utils.CameraView;

import java.util.List;

/**
 * This class represents a skeleton for creating differents types of Augmented
 * Reality applications
 * You must create your own POIs and override the setParameters() method.
 * You may also override the onCreate() method
 */
public abstract class ARActivityFactory extends Activity {

	/*
	 * Orientation Management
	 */
	/**
	 * Only Portrait is applied.
	 */
	public static final int PORTRAIT = 1;
	/**
	 * The *_ONLY names share values with PORTRAIT and LANDSCAPE, so either name works in
	 * comparisons.
	 */
	public static final int PORTRAIT_ONLY = 1;
	/**
	 * Only Landscape is applied.
	 */
	public static final int LANDSCAPE = 0;
	public static final int LANDSCAPE_ONLY = 0;
	/**
	 * Display changes depending on user orientation.
	 */
	public static final int BOTH_LAND_PORT = 2;
	

	/*
	 * Radar Position Management
	 */
	/**
	 * Radar is at the top left of the screen
	 */
	public static final int TOP_LEFT = 0;
	/**
	 * Radar is at the top right of the screen
	 */
	public static final int TOP_RIGHT = 1;
	/**
	 * Radar is at the bottom right of the screen
	 */
	public static final int BOTTOM_RIGHT = 2;
	/**
	 * Radar is at the bottom left of the screen
	 */
	public static final int BOTTOM_LEFT = 3;
	
	
	/*
	 * Orientation Management (continue)
	 */
	public static final int LANDSCAPE_REVERSE = 2;
	

	/**
	 * Used internally as the parent view
	 */
	private FrameLayout arFrameLayout;
	/**
	 * Used internally in order to make the Camera works
	 */
	private CameraView camera;
	/**
	 * Used internally to define whether user hold its device in portrait or
	 * Landscape.
	 */
	private int currentOrientation;
	/**
	 * Used internally as the Augmented Reality view
	 */
	private ARLayout arLayout;

	/**
	 * Orientation management of the application
	 */
	private int orientationMngmt = LANDSCAPE_ONLY;
	/**
	 * Radar position management of the application
	 */
	private int radarPosition = BOTTOM_RIGHT;
	/**
	 * Defaults for the setters below; subclasses change them in setParameters(), which onCreate
	 * calls before any view is built.
	 */
	private boolean altitudeMngmt;
	private boolean superposHandled = true;
	private boolean radialDistMngmt = true;
	/**
	 * Distance bounds in the units of the POI distances. The setters keep min below max and never
	 * make them equal.
	 */
	private int minValue = 500;
	private int maxValue = 10000;
	private boolean debugModeShown = true;
	private boolean gpsStatusShown = true;
	private boolean radarShown = true;
	private boolean notifShown = true;

	public abstract ARParentPoisFactory createParentPois(Context appContext,
			List<ARPoisFactory> poiChildren);
	
	protected abstract void setParameters();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// android default code
		super.onCreate(savedInstanceState);
		// setParameters() must run first: getDegree() and the orientation request below read the
		// values it sets.
		setParameters();
		this.arFrameLayout = new FrameLayout(this);
		// then we init the Augmented Reality View
		this.arLayout = new ARLayout(this);
		// THEN the CameraView; the camera is added before the ARLayout
		this.camera = new CameraView(this, getDegree());
		// The camera is added first so it lies underneath; the AR overlay added next is drawn on
		// top of it.
		this.arFrameLayout.addView(this.camera, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		this.arFrameLayout.addView(this.arLayout,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT));
		// configure the display (fixed orientation or sensor-driven)
		if (getOrientationMngmt() == PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			if (getOrientationMngmt() == LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		}
	}

	/**
	 * Computes and returns the angle to rotate the camera display, depending on
	 * the orientation state of the device.
	 * 
	 * @return the angle in degrees to rotate the camera display.
	 */
	private int getDegree() {
		// Also sets currentOrientation as a side effect. LANDSCAPE gives 0 degrees and PORTRAIT
		// gives 90. Under BOTH_LAND_PORT, ROTATION_0 gives 90, ROTATION_270 gives 180, and any
		// other rotation keeps 0 with LANDSCAPE.
		int degree = 0;
		currentOrientation = LANDSCAPE;
		if (getOrientationMngmt() == PORTRAIT) {
			degree = 90;
			currentOrientation = PORTRAIT;
		} else if (getOrientationMngmt() == BOTH_LAND_PORT) {
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
					.getDefaultDisplay();
			if (display.getRotation() == Surface.ROTATION_0) {
				degree = 90; // portrait
				currentOrientation = PORTRAIT;
			} else {
				if (display.getRotation() == Surface.ROTATION_270) {
					degree = 180; // reverse landscape
					currentOrientation = LANDSCAPE_REVERSE;
				}
			}
		}
		return degree;
	}

	@Override
	protected void onPause() {
		// Sensor listeners and the camera are released on pause; onResume builds a new CameraView
		// with the degree recomputed for the current rotation.
		this.getArLayout().stopListeners();
		this.getCamera().closeCamera();
		this.camera = null;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.getArLayout().startListeners();
		// The new CameraView takes the displayed one's place at index 0 of arFrameLayout, under
		// the ARLayout, as in onCreate.
		this.camera = new CameraView(this, this.getDegree());
		this.arFrameLayout.removeViewAt(0);
		this.arFrameLayout.addView(this.camera, 0, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
	}

	public CameraView getCamera() {
		return this.camera;
	}

	public FrameLayout getARFrameLayout() {
		return this.arFrameLayout;
	}

	public ARLayout getArLayout() {
		return this.arLayout;
	}

	public int getOrientationMngmt() {
		return this.orientationMngmt;
	}

	public void setOrientationMngmt(int orMngmt) {
		this.orientationMngmt = orMngmt;
	}

	public int getRadarPosition() {
		return this.radarPosition;
	}

	public void setRadarPosition(int radarPos) {
		this.radarPosition = radarPos;
		if (arLayout != null) {
			arLayout.changeRadarLocation(20);
		}
	}

	public boolean isAltitudeMngmt() {
		return this.altitudeMngmt;
	}

	public void setAltitudeMngmt(boolean altMngmt) {
		this.altitudeMngmt = altMngmt;
		if (arLayout != null) {
			arLayout.updatePoisAzimuths();
		}
	}

	public boolean isSuperposHandled() {
		return this.superposHandled;
	}

	public void setSuperposHandled(boolean supHandled) {
		this.superposHandled = supHandled;
		if (arLayout != null) {
			arLayout.updatePoisAzimuths();
		}
	}

	public boolean isRadialDistMngmt() {
		return this.radialDistMngmt;
	}

	public void setRadialDistMngmt(boolean distMngmt) {
		this.radialDistMngmt = distMngmt;
	}

	public boolean isDebugModeShown() {
		return this.debugModeShown;
	}

	public void setDebugModeShown(boolean debugShown) {
		this.debugModeShown = debugShown;
	}

	public boolean isGpsStatusShown() {
		return this.gpsStatusShown;
	}

	public void setGpsStatusShown(boolean gpsStatus) {
		this.gpsStatusShown = gpsStatus;
	}

	public boolean isRadarShown() {
		return this.radarShown;
	}

	public void setRadarShown(boolean radar) {
		this.radarShown = radar;
	}

	public boolean isNotifShown() {
		return this.notifShown;
	}

	public void setNotifShown(boolean notif) {
		this.notifShown = notif;
	}

	/**
	 * Non-positive values are ignored. A min above max swaps the pair, so setMinValue(20000) with
	 * max 10000 leaves min 10000 and max 20000. A min equal to max is dropped.
	 */
	public void setMinValue(int min) {
		if (min > 0) {
			if (min > this.maxValue) { // switch min and maxValue if min > max
				int tmp = this.maxValue;
				this.maxValue = min;
				this.minValue = tmp;
			} else {
				if (min != this.maxValue) { // if min == max, we do nothing...
					this.minValue = min;
				}
			}
			if (arLayout != null) {
				arLayout.updateDistMngmtTool();
			}
		}
	}

	public int getMinValue() {
		return this.minValue;
	}

	/**
	 * Mirror of setMinValue: a max below min swaps them, and a max equal to min is ignored.
	 */
	public void setMaxValue(int max) {
		if (max > 0) {
			if (max < this.minValue) { // switch min and maxValue if min > max
				int tmp = this.minValue;
				this.minValue = max;
				this.maxValue = tmp;
			} else {
				if (max != this.minValue) { // if min == max, we do nothing...
					this.maxValue = max;
				}
			}
			if (arLayout != null) {
				arLayout.updateDistMngmtTool();
			}
		}
	}

	public int getMaxValue() {
		return this.maxValue;
	}

	public int getCurrentOrientation() {
		return currentOrientation;
	}
}
