package com.orange.itlabs.louvrelens.model;

/**
 * Class which contains shared constants.
 */
public class Configuration {

    /**
     * Application language key name.
     */
    public static final String APP_LANG = "app_language";

    /**
     * Operator name.
     */
    public static final String ORANGE = "Orange";
}
