/*
 * Time alignment step event built from a type, step and OpCommand. isRemoteEv returns true when
 * the base class does and otherwise throws a RuntimeException rather than returning false.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.event.base.BaseTimeAlignmentUpDownEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;

public class TimeAlignmentUpDownEvent extends BaseTimeAlignmentUpDownEvent {
  public TimeAlignmentUpDownEvent(int type, int step, OpCommand command) {
    super(type, step, command);
  }
  @Override
  public boolean isRemoteEv() {
    if (super.isRemoteEv()) {
      return true;
    }
    throw new RuntimeException("Unsupported Not-RemoteEv in Remote Service");
  }
}
