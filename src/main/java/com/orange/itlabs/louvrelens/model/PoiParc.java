package com.orange.itlabs.louvrelens.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

/**
 * XML element "poi" of the park, placed by its GPS coordinates.
 */
@Root(name = "poi")
@Default(value = DefaultType.FIELD, required = false)
public class PoiParc extends Poi {

	/** Serial version UID. */
	@Transient
	private static final long serialVersionUID = 1L;

	/** Latitude in degrees. For example {@code <latitude>50.43</latitude>} */
	private String latitude;

	/** Longitude in degrees. For example {@code <longitude>2.80</longitude>} */
	private String longitude;

	/**
	 * Gets the latitude.
	 * 
	 * @return the latitude
	 */
	public String getLatitude() {
		// Text as read from the XML, not parsed. It is null when the element is absent, since
		// fields are not required.
		return latitude;
	}

	/**
	 * Gets the longitude.
	 * 
	 * @return the longitude
	 */
	public String getLongitude() {
		// As with the latitude: raw text, null when absent.
		return longitude;
	}
}
