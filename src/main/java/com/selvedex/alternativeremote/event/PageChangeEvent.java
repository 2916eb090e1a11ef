/*
 * Enumerates four page values that a page change can carry.
 */
package com.selvedex.alternativeremote.event;

public enum PageChangeEvent {
  SOURCE_LIST,
  MAIN,
  LIST,
  POP_CAUTION
}
