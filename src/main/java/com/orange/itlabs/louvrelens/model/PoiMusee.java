package com.orange.itlabs.louvrelens.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

/**
 * XML element "poi". Every field is optional here.
 */
@Root(name = "poi")
@Default(value = DefaultType.FIELD, required = false)
public class PoiMusee extends Poi {

	/** Serial version UID. */
	@Transient
	private static final long serialVersionUID = 1L;

	/** Legend depending on the language. For example: {@code <legende> <en/> <fr/></legende>} */
	private Legende legende;

	/** X position on the Louvre lens map. For example {@code <x>x</x>} */
	private String x;

	/** Y position on the Louvre lens map. For example {@code <y>y</y>} */
	private String y;

	/** High definition image. For example :{@code <image_hd>url</image_hd>} */
	private String image_hd;

	/**
	 * Gets the image hd.
	 * 
	 * @return the image hd
	 */
	public String getImage_hd() {
		return image_hd;
	}

	/**
	 * Sets the image hd.
	 * 
	 * @param image_hd the new image hd
	 */
	public void setImage_hd(final String image_hd) {
		this.image_hd = image_hd;
	}

	/**
	 * Gets the legende.
	 * 
	 * @return the legende
	 */
	public Legende getLegende() {
		return legende;
	}

	/**
	 * Sets the legende.
	 * 
	 * @param legende the new legende
	 */
	public void setLegende(final Legende legende) {
		this.legende = legende;
	}

	/**
	 * Gets the legende.
	 * 
	 * @param langue the langue
	 * @return the legende
	 */
	public String getLegende(final String langue) {
		return legende == null ? null : legende.get(langue);
	}

	/**
	 * Gets the x.
	 * 
	 * @return the x
	 */
	public String getX() {
		return x;
	}

	/**
	 * Sets the x.
	 * 
	 * @param x the new x
	 */
	public void setX(final String x) {
		this.x = x;
	}

	/**
	 * Gets the y.
	 * 
	 * @return the y
	 */
	public String getY() {
		return y;
	}

	/**
	 * Sets the y.
	 * 
	 * @param y the new y
	 */
	public void setY(final String y) {
		this.y = y;
	}

	@Override
	public boolean equals(final Object obj) {
		final PoiMusee p = (PoiMusee) obj;
		return getId().equals(p.getId());
	}
}
