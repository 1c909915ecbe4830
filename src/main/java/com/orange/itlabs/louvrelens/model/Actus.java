package com.orange.itlabs.louvrelens.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * XML root "actus". Its inline list means each "actu" child sits directly under the root, with no
 * wrapper element.
 */
@Root(name = "actus")
public class Actus implements IList {

    /** List of actualities */
    @ElementList(inline = true)
    private List<Actu> actus;

    /**
     * Gets the actualities.
     * 
     * @return the actualities
     */
    public List<Actu> getActus() {
        return actus;
    }

    /**
     * Sets the actualities.
     * 
     * @param actus the actualities
     */
    public void setActus(final List<Actu> actus) {
        this.actus = actus;
    }

    @Override
    public List<? extends BaseNewsEvent> list() {
        return actus;
    }
}
