package com.selvedex.alternativeremote.application;

public class Constants {
    /**
     * Toggle to switch whether the application will run in debug condition or not.
     */
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.selvedex.alternativeremote";
    /**
     * Derived from APPLICATION_ID, giving "com.selvedex.alternativeremote.provider", so it changes
     * if the ID does.
     */
    public static final String CONTENT_PROVIDER_AUTHORITY = APPLICATION_ID + ".provider";
}
