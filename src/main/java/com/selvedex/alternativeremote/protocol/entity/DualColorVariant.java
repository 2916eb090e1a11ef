/*
 * Two variants, Japan and Brazil, with no codes or behavior attached.
 */
package com.selvedex.alternativeremote.protocol.entity;

public enum DualColorVariant {

    Japan,

    Brazil

}
