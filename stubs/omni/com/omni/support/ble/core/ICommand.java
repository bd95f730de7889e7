/*
 * Stand-in for the Omni lock SDK's command type (com.omni.support.ble.core.ICommand): one request
 * to the lock, answered with a T.
 */
package com.omni.support.ble.core;

import com.omni.support.ble.BleModuleHelper;

public interface ICommand<T> {
    /**
     * Sends the request to lock and returns its answer. For a subscribed command, null means the
     * lock has nothing to report in its present state.
     */
    T send(BleModuleHelper.Lock lock);
}
