/*
 * Stand-in for the Omni lock SDK's locked event (com.omni.support.ble.protocol.bike.model.
 * BLLockResult): the lock has been closed. The app reads nothing from it.
 */
package com.omni.support.ble.protocol.bike.model;

public class BLLockResult {
}
