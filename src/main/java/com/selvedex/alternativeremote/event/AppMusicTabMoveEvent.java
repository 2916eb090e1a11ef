/*
 * Wraps one SubDisplayInfo reference in a public, non-final field, so any holder of the event can
 * replace it.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.entity.SubDisplayInfo;

public class AppMusicTabMoveEvent {
  public SubDisplayInfo subDisplayInfo;

  public AppMusicTabMoveEvent(SubDisplayInfo subDisplayInfo) {
    this.subDisplayInfo = subDisplayInfo;
  }
}
