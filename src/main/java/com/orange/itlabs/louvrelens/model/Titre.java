/*
 * Title text shared by news items and POIs; Poi.getTitre(langue) looks up one language.
 */
package com.orange.itlabs.louvrelens.model;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root
public class Titre extends BaseLangue {

    /** Serial version UID. */
    @Transient
    private static final long serialVersionUID = 1L;

}
