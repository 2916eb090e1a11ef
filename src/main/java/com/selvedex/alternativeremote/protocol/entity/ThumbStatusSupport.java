/*
 * Contract for any object that carries a ThumbStatus value, with a paired getter and setter.
 */
package com.selvedex.alternativeremote.protocol.entity;

/**
 * <p/>
 * Thumbのステータスを補足するinterface<br/>
 */
public interface ThumbStatusSupport {

    public abstract ThumbStatus getThumbStatus();

    public abstract void setThumbStatus(ThumbStatus thumbStatus);

}
