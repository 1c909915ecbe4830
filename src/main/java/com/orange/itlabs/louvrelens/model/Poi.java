package com.orange.itlabs.louvrelens.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

/**
 * Generic class wrapper which store the needed informations.
 */
@Root(name = "abstract_poi")
@Default(DefaultType.FIELD)
public abstract class Poi implements Serializable {

	/** Serial version UID. */
	@Transient
	private static final long serialVersionUID = 1L;

	/** Id. */
	private String id;

	/** Title depending on the language. For example: {@code <titre> <en/> <fr/></titre>}. */
	private Titre titre;

	/** Content depending on the language. For example: {@code <contenu> <en/> <fr/></contenu>}. */
	private Contenu contenu;

	/** Synthesis depending on the language. For example: {@code <synthese> <en/> <fr/></synthese>} */
	private Synthese synthese;

	/** Image urls. For example :{@code <image> <diaporama/> <detail/> <picto/></image>} */
	private Image image;

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id the new id
	 */
	public void setId(final String id) {
		this.id = id;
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

	/**
	 * Gets the contenu.
	 * 
	 * @return the contenu
	 */
	public Contenu getContenu() {
		return contenu;
	}

	/**
	 * Sets the contenu.
	 * 
	 * @param contenu the new contenu
	 */
	public void setContenu(final Contenu contenu) {
		this.contenu = contenu;
	}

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
	 * Gets the image.
	 * 
	 * @return the image
	 */
	public Image getImage() {
		return image;
	}

	/**
	 * Sets the image.
	 * 
	 * @param image the new image
	 */
	public void setImage(final Image image) {
		this.image = image;
	}

	/**
	 * Get the content depending on language.
	 * 
	 * @param langue the language
	 * @return content
	 */
	public String getContenu(final String langue) {
		return contenu.get(langue);
	}

	/**
	 * Get the titre depending on language.
	 * 
	 * @param langue the language
	 * @return titre
	 */
	public String getTitre(final String langue) {
		return titre.get(langue);
	}

	/**
	 * Get the synthese depending on language.
	 * 
	 * @param langue the language
	 * @return synthese
	 */
	public String getSynthese(final String langue) {
		return synthese.get(langue);
	}
}
