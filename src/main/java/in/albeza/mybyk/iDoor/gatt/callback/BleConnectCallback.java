package in.albeza.mybyk.iDoor.gatt.callback;

import android.bluetooth.BluetoothGatt;

import in.albeza.mybyk.iDoor.gatt.BleDevice;
import in.albeza.mybyk.iDoor.gatt.exception.BleException;

/**
 * Events of one BleManager.connect, on the main thread. Every event is reported in both forms
 * (onStart/onConnected/onDisconnected/onFailure and onStartConnect/onConnectSuccess/
 * onDisConnected/onConnectFail), so a subclass overrides the set it uses; all are no-ops here.
 * onConnectionChanged comes whenever device.connected changes. onStart(true) is passed on to
 * onStartConnect and onConnectFail to onConnectFailure.
 */
public abstract class BleConnectCallback {
    /**
     * false means the attempt never began (Bluetooth off, or the device is already connecting).
     */
    public void onStart(boolean startConnectSuccess, String info, BleDevice device) {
        if (startConnectSuccess) {
            onStartConnect();
        }
    }

    public void onStartConnect() {
    }

    /**
     * Services are discovered, so notify and write can be used.
     */
    public void onConnected(BleDevice device) {
    }

    public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
    }

    public void onConnectionChanged(BleDevice device) {
    }

    /**
     * A connection that was up has gone, by disconnect() or from the remote side.
     */
    public void onDisconnected(String info, int status, BleDevice device) {
    }

    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
    }

    /**
     * The attempt failed or timed out. device is null when the address is not a valid one.
     */
    public void onFailure(int failCode, String info, BleDevice device) {
    }

    public void onConnectFail(BleDevice device, BleException exception) {
        onConnectFailure(exception);
    }

    public void onConnectFailure(BleException exception) {
    }
}
