package com.selvedex.alternativeremote.fragment.menu.audio.echo;

/**
 * Holds the setting a screen is editing locally (the "local echo") between the first user input
 * and the commit to the car device. open takes the current setting, the handlers then change it
 * with setEntry or by writing its fields, and close ends the edit. The entry is held by reference,
 * not copied. getEntry returns null while no edit is open.
 */
public class LocalSettingBuffer<T> {
    private T mEntry;

    public void open(T entry) {
        mEntry = entry;
    }

    public T getEntry() {
        return mEntry;
    }

    public void setEntry(T entry) {
        mEntry = entry;
    }

    public void close() {
        mEntry = null;
    }
}
