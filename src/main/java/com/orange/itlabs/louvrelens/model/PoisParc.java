package com.orange.itlabs.louvrelens.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The inline list puts each point directly under "pois_parc", with no wrapper element.
 */
@Root(name = "pois_parc")
public class PoisParc {

    /** The list of poi belonging to the louvre garden. */
    @ElementList(inline = true)
    private List<PoiParc> pois;

    /**
     * Gets the pois.
     * 
     * @return the pois
     */
    public List<PoiParc> getPois() {
        return pois;
    }

    /**
     * Sets the pois.
     * 
     * @param pois the new pois
     */
    public void setPois(final List<PoiParc> pois) {
        this.pois = pois;
    }

}
