/*
 * Carries a MediaSourceType in a public, mutable field.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;

public class SourceChangeEvent {
  public MediaSourceType source;

  public SourceChangeEvent(MediaSourceType source) {
    this.source = source;
  }
}
