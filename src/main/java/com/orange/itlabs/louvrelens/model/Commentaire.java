/*
 * Simple XML binding for an event's description text; it adds no fields to BaseLangue.
 */
package com.orange.itlabs.louvrelens.model;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root
public class Commentaire extends BaseLangue {

    /** Serial version UID. */
    @Transient
    private static final long serialVersionUID = 1L;
}
