package com.orange.itlabs.louvrelens.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

/**
 * Element part of the {@link Poi}. Store url to the diaporama image ,details and picto image.
 */
@Root
@Default(value = DefaultType.FIELD, required = false)
public class Image implements Serializable {

    /** Serial version UID. */
    @Transient
    private static final long serialVersionUID = 1L;

    /** Url link to the diaporama image. For exemple: {@code <diaporama>url</diaporama>} */
    private String diaporama;

    /** Url link to the detail image. For exemple: {@code <detail>url</detail>} */
    private String detail;

    /** Url link to the picto image. For exemple: {@code <picto>url</picto>} */
    private String picto;

    /**
     * Gets the picto.
     * 
     * @return the picto
     */
    public String getPicto() {
        return picto;
    }

    /**
     * Sets the picto.
     * 
     * @param picto the new picto
     */
    public void setPicto(final String picto) {
        this.picto = picto;
    }

    /**
     * Gets the details.
     * 
     * @return the details
     */
    public String getDetail() {
        return detail;
    }

    /**
     * Sets the details.
     * 
     * @param details the new details
     */
    public void setDetail(final String details) {
        detail = details;
    }

    /**
     * Gets the diaporama.
     * 
     * @return the diaporama
     */
    public String getDiaporama() {
        return diaporama;
    }

    /**
     * Sets the diaporama.
     * 
     * @param diaporama the new diaporama
     */
    public void setDiaporama(final String diaporama) {
        this.diaporama = diaporama;
    }
}
