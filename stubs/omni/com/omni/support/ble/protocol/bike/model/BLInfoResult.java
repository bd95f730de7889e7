/*
 * Stand-in for the Omni lock SDK's lock-info answer (com.omni.support.ble.protocol.bike.model.
 * BLInfoResult).
 */
package com.omni.support.ble.protocol.bike.model;

public class BLInfoResult {
    private final boolean unlock;
    private final int voltage;
    private final long timestamp;

    /** voltage in mV, timestamp in Unix seconds of the lock's clock. */
    public BLInfoResult(boolean unlock, int voltage, long timestamp) {
        this.unlock = unlock;
        this.voltage = voltage;
        this.timestamp = timestamp;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public int getVoltage() {
        return voltage;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
