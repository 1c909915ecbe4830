package com.orange.itlabs.louvrelens.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * XML root "evenements". Its inline list means each "evenement" child sits directly under the
 * root, with no wrapper element.
 */
@Root(name = "evenements")
public class Evenements implements IList {

    /** List of events */
    @ElementList(inline = true)
    private List<Evenement> evenements;

    /**
     * Gets the events.
     * 
     * @return the events
     */
    public List<Evenement> getEvenements() {
        return evenements;
    }

    @Override
    public List<? extends BaseNewsEvent> list() {
        // The same list as getEvenements, typed for IList.
        return evenements;
    }
}
