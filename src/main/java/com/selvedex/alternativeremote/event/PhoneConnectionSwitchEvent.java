/*
 * Carries a single final string, bdAddress, fixed at construction.
 */
package com.selvedex.alternativeremote.event;

public class PhoneConnectionSwitchEvent {
  public final String bdAddress;

  public PhoneConnectionSwitchEvent(String bdAddress) {
    this.bdAddress = bdAddress;
  }
}
