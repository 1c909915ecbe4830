package com.cynono.itlabs.ar.model;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/**
 * This class represents a skeleton for creating differents types of POIs
 * for Parent POIs:<br>
 * You need to create a specific class for:
 * - instances (representation with all of their Views of this POI
 * given their context and all of their child POIs)
 */
public abstract class ARParentPoisFactory extends ARPoisFactory {

	/**
	 * The list is kept by reference, not copied; index 0 acts as the default child.
	 */
	private List<ARPoisFactory> poiChildren;

    /**
     * Constructor of a ARParentPoisFactory. You need to create a specific class
     * for... :<br>
     * - instances creation and implements the abstract methods of this current
     * class (in order to represent this POI)<br>
     * 
     * @param appContext
     *        the context at the creation time
     * @param pois
     *        the List of its real POIs children
     */
	public ARParentPoisFactory(Context appContext, List<ARPoisFactory> pois) {
		super(appContext);
		this.poiChildren = pois;
		// With a null or empty list, image, name, distance and azimuth stay unset, and the
		// setParent* fallbacks would then fail on get(0).
		if (pois == null || pois.isEmpty()) {
			return;
		}
		// we create it based on the first (default) child
		this.setInitialImage(this.getPoiChildren().get(0).getInitialImage());
		this.setName(this.getPoiChildren().get(0).getName());
		this.setDistance(this.getPoiChildren().get(0).getDistance());
		this.setAzimuth(this.getPoiChildren().get(0).getAzimuth());
	}
	
	public List<ARPoisFactory> getPoiChildren() {
		return poiChildren;
	}
	
	/**
	 * Method to set/reset the image by default of the parent by one of its
	 * children
	 * 
	 * @param bitmap
	 * 		the bitmap to set
	 */
	public void setParentImage(Bitmap bitmap) {
		if (bitmap != null) {
			this.setInitialImage(bitmap);
		}
		else { // if null, we use the first (default) child image
			this.setInitialImage(this.getPoiChildren().get(0).getInitialImage());
		}
	}
	
	/**
	 * Method to set/reset the title of the parent by one of its children
	 * 
	 * @param name
	 * 		the string to set
	 */
	public void setParentName(String name) {
		if (name != null) {
			this.setName(name);
		}
		else { // if null, we use the first (default) child title
			this.setName(this.getPoiChildren().get(0).getName());
		}
	}
}
