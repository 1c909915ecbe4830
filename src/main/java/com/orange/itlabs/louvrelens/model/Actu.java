package com.orange.itlabs.louvrelens.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * XML element "actu". Fields bind directly and none is required, so a missing date or synthese
 * leaves the field null.
 */
@Root(name = "actu")
@Default(value = DefaultType.FIELD, required = false)
public class Actu extends BaseNewsEvent {

    /** Actu date. */
    private String date;

    /** Content in many language. For example: {@code <synthese> <en/> <fr/></synthese>} */
    private Synthese synthese;

    /**
     * Gets the synthese.
     * 
     * @return the synthese
     */
    public Synthese getSynthese() {
        return synthese;
    }

    /**
     * Sets the synthese.
     * 
     * @param synthese the new synthese
     */
    public void setSynthese(final Synthese synthese) {
        this.synthese = synthese;
    }

    /**
     * Gets the date.
     * 
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * Sets the date.
     * 
     * @param date the new date
     */
    public void setDate(final String date) {
        this.date = date;
    }
}
