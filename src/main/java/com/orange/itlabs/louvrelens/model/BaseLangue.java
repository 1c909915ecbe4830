package com.orange.itlabs.louvrelens.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

/**
 * A text in each supported language, bound from the child elements named by the language codes.
 * For example: {@code <titre> <fr/> <en/> <nl/></titre>}
 */
@Root
@Default(value = DefaultType.FIELD, required = false)
public abstract class BaseLangue implements Serializable {

    /** Serial version UID. */
    @Transient
    private static final long serialVersionUID = 1L;

    /** French text. */
    private String fr;

    /** English text. */
    private String en;

    /** Dutch text. */
    private String nl;

    /**
     * Get the text in the given language.
     * 
     * @param langue the language code, as {@link Language#getLanguage()} gives it
     * @return the text, null when there is none in that language
     */
    public String get(final String langue) {
        final Language language = Language.getFromLanguage(langue);
        // A code that Language does not know gives null, not the French text.
        if (language == null) {
            return null;
        }
        switch (language) {
            case FRENCH:
                return fr;
            case ENGLISH:
                return en;
            // Any language other than French and English reads the Dutch text.
            default:
                return nl;
        }
    }
}
