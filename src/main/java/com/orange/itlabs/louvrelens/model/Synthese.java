/*
 * Summary text for news items and POIs, read one language at a time through
 * Poi.getSynthese(langue).
 */
package com.orange.itlabs.louvrelens.model;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root
public class Synthese extends BaseLangue {

    /** Serial version UID. */
    @Transient
    private static final long serialVersionUID = 1L;

}
