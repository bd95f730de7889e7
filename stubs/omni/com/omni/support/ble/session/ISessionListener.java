/*
 * Stand-in for the Omni lock SDK's session listener (com.omni.support.ble.session.
 * ISessionListener). All calls come on the main thread.
 */
package com.omni.support.ble.session;

import android.bluetooth.BluetoothDevice;

public interface ISessionListener {
    void onConnecting();

    void onConnected();

    /** Connected and ready for commands. */
    void onReady();

    void onDisconnected();

    void onError(BluetoothDevice device, String message, int errorCode);

    void onDeviceNoSupport();

    void onDeviceNoFound();
}
