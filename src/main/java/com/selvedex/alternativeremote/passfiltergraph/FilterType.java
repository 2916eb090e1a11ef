/*
 * Two filter kinds, high-pass and low-pass.
 */
package com.selvedex.alternativeremote.passfiltergraph;

public enum FilterType {
    HighPass,
    LowPass,
}
