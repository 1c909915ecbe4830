package com.orange.itlabs.louvrelens.model;

import android.content.Context;

import com.orange.itlabs.louvrelens.helpers.Utils;

/**
 * List of supported language, with their position and their description.
 */
public enum Language {

    /**
     * The french language, having the number 0 and the label fr.
     */
    FRENCH(0, "fr"),

    /**
     * The english language, having the number 1 and the label en.
     */
    ENGLISH(1, "en"),

    /**
     * The dutch language, having the number 2 and the label nl.
     */
    DUTCH(2, "nl");

    /** Representation for the language position. */
    private int pos;

    /** Language shortcut. */
    private String language;

    /**
     * Private constructor.
     * 
     * @param pos pos
     * @param language lang
     */
    private Language(final int pos, final String language) {
        this.pos = pos;
        this.language = language;
    }

    /**
     * Gets the pos.
     * 
     * @return the pos
     */
    public int getPos() {
        return pos;
    }

    /**
     * Gets the language.
     * 
     * @return the language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Display all supported languages as {@link CharSequence} array.
     * 
     * @param context the context
     * @return the char sequence
     */
    public static CharSequence[] toCharSequence(final Context context) {
        // Labels come from string resources named "french", "english" and "dutch". Their order
        // matches getPos.
        final CharSequence fr = context.getString(Utils.getIdentifier(FRENCH.name().toLowerCase(), "string", context));
        final CharSequence en = context.getString(Utils.getIdentifier(ENGLISH.name().toLowerCase(), "string", context));
        final CharSequence nl = context.getString(Utils.getIdentifier(DUTCH.name().toLowerCase(), "string", context));

        final CharSequence[] res = { fr, en, nl };

        return res;
    }

    /**
     * Get the language from the local language string key.
     * 
     * @param language the language local value stored on the app
     * @return the Language enum
     */
    public static Language getFromLanguage(final String language) {
        for (Language lang : Language.values()) {
            if (lang.getLanguage().equals(language)) {
                return lang;
            }
        }
        return null;
    }
}
