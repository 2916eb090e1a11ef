/*
 * Three constants, each posted directly as the event, tell receivers which list the click came
 * from.
 */
package com.selvedex.alternativeremote.event;

public enum FavoriteListClickEvent {
    TUNER_PHONE_LIST,

    CLICK_FROM_BROWSER,

    CLICK_FROM_TUNER_CHANNEL_LIST
    ;

}
