/*
 * Multilingual content text for news items and POIs, which Poi reads one language at a time
 * through get(langue).
 */
package com.orange.itlabs.louvrelens.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root
@Default(DefaultType.FIELD)
public class Contenu extends BaseLangue {

	/** Serial version UID. */
	@Transient
	private static final long serialVersionUID = 1L;
}
