/*
 * create returns one cached event per SettingListType, building it on first request, so repeated
 * calls with the same type yield the identical object. A null type is cached too, because HashMap
 * permits a null key.
 */
package com.selvedex.alternativeremote.protocol.event;

import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;

import java.util.HashMap;
import java.util.Map;

/**
 * An event that posted if the setting list has been updated.
 */
public class SettingListUpdatedEvent {

    public final SettingListType type;

    private SettingListUpdatedEvent(SettingListType type){

        this.type = type;
    }

    private static Map<SettingListType, SettingListUpdatedEvent> sCache =
            new HashMap<>();

    public static SettingListUpdatedEvent create(SettingListType type){
        if (!sCache.containsKey(type)) {
            sCache.put(type, new SettingListUpdatedEvent(type));
        }
        return sCache.get(type);
    }

}
