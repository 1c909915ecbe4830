/*
 * Simple XML binding for an event's place text; it extends BaseLangue unchanged.
 */
package com.orange.itlabs.louvrelens.model;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root
public class Lieu extends BaseLangue {

    /** Serial version UID. */
    @Transient
    private static final long serialVersionUID = 1L;
}
