package com.orange.itlabs.louvrelens.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Shared fields for news items and events. Every field is optional, so any getter may return null.
 */
@Root
@Default(value = DefaultType.FIELD, required = false)
public abstract class BaseNewsEvent {

    /** Title in many language. For example: {@code <titre> <en/> <fr/></titre>} */
    private Titre titre;

    /** Url picto. */
    private String picto_url;

    /** Header Url. */
    private String header_url;

    /** Content in many language. For example: {@code <contenu> <en/> <fr/></contenu>} */
    private Contenu contenu;

    /**
     * Gets the picto url.
     * 
     * @return the picto url
     */
    public String getPicto_url() {
        return picto_url;
    }

    /**
     * Sets the picto url.
     * 
     * @param url the url
     */
    public void setPicto_url(final String url) {
        picto_url = url;
    }

    /**
     * Gets the header url.
     * 
     * @return the header url
     */
    public String getHeader_url() {
        return header_url;
    }

    /**
     * Sets the header url.
     * 
     * @param url the url
     */
    public void setHeader_url(final String url) {
        header_url = url;
    }

    /**
     * Null when the XML carries no "contenu" element.
     */
    public Contenu getContenu() {
        return contenu;
    }

    public void setContenu(final Contenu contenu) {
        this.contenu = contenu;
    }

    /**
     * Gets the titre.
     * 
     * @return the titre
     */
    public Titre getTitre() {
        return titre;
    }

    /**
     * Sets the titre.
     * 
     * @param titre the new titre
     */
    public void setTitre(final Titre titre) {
        this.titre = titre;
    }

}
