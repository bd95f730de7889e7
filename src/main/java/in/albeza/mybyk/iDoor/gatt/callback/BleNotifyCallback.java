package in.albeza.mybyk.iDoor.gatt.callback;

import in.albeza.mybyk.iDoor.gatt.BleDevice;

/**
 * Events of one BleManager.notify subscription, on the main thread. onNotifySuccess comes once the
 * lock has accepted the subscription (descriptor written); just before it, a value the
 * characteristic sent since the last write is handed to onCharacteristicChanged, so a reply that
 * arrived before this subscription is not lost. Later values come to onCharacteristicChanged as
 * they arrive, until another notify on the same characteristic replaces this callback.
 */
public abstract class BleNotifyCallback {
    public abstract void onCharacteristicChanged(byte[] data, BleDevice device);

    public abstract void onNotifySuccess(String notifySuccessUuid, BleDevice device);

    public abstract void onFailure(int failCode, String info, BleDevice device);
}
