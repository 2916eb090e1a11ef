package com.selvedex.alternativeremote.protocol.entity;

/**
 * The two link types a connection can use: USB or Bluetooth.
 */
public enum ConnectionType {
    USB,
    BLUETOOTH
}
