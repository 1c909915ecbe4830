/*
 * Language-keyed legend for a museum POI; PoiMusee.getLegende returns null when it is absent.
 */
package com.orange.itlabs.louvrelens.model;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root
public class Legende extends BaseLangue {

    /** Serial version uid. */
    @Transient
    private static final long serialVersionUID = 1L;

}
