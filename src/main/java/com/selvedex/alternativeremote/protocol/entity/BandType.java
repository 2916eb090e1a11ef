/*
 * Contract for band identifiers that expose a numeric code and a text label.
 */
package com.selvedex.alternativeremote.protocol.entity;

public interface BandType {
    int getCode();
    String getLabel();
}
