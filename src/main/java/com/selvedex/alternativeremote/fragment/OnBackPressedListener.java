/*
 * Single-method callback for handling a back press, reporting a boolean.
 */
package com.selvedex.alternativeremote.fragment;

public interface OnBackPressedListener {
    boolean onBackPressed();
}
