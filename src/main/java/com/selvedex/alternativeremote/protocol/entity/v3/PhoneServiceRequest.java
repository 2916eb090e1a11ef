/*
 * Describes a connect or disconnect action on a listed device's service, with a public status that
 * starts at CommandSent.
 */
package com.selvedex.alternativeremote.protocol.entity.v3;

import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;

public class PhoneServiceRequest {

  public final DeviceListItem targetDevice;

  public final int actionType;

  public final int serviceType;

  public Status status;

  public PhoneServiceRequest(DeviceListItem targetDevice, int actionType, int serviceType) {
    this.targetDevice = targetDevice;
    this.actionType = actionType;
    this.serviceType = serviceType;

    this.status = Status.CommandSent;
  }

  /**
   * actionType 0x00 means disconnect and 0x01 means connect; any other value makes both checks
   * false.
   */
  public boolean isDisconnectAction() {
    return this.actionType == 0x00;
  }

  public boolean isConnectAction() {
    return this.actionType == 0x01;
  }

  /**
   * Only serviceType 0x01 counts as phone; every other value returns false.
   */
  public boolean isPhoneService() {
    return this.serviceType == 0x01;
  }

  public enum Status {
    CommandSent,
    Processing,
    Success,
    Failed,
    ;

    public boolean isAvailable() {
      return this == Success || this == Failed;
    }
  }
}
