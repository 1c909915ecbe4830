package com.orange.itlabs.louvrelens.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The inline list puts each "poi" element directly under "pois_musee".
 */
@Root(name = "pois_musee")
public class PoisMusee {

    /** The list of poi belonging to the louvre museum. */
    @ElementList(inline = true)
    private List<PoiMusee> pois;

    /**
     * Gets the pois.
     * 
     * @return the pois
     */
    public List<PoiMusee> getPois() {
        return pois;
    }

    /**
     * Sets the pois.
     * 
     * @param pois the new pois
     */
    public void setPois(final List<PoiMusee> pois) {
        this.pois = pois;
    }

}
