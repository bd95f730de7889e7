/*
 * Stand-in for the Omni lock SDK's unlocked event (com.omni.support.ble.protocol.bike.model.
 * BLUnlockResult): the lock has opened. The app reads nothing from it.
 */
package com.omni.support.ble.protocol.bike.model;

public class BLUnlockResult {
}
