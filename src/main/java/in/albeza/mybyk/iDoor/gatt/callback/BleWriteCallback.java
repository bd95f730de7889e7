package in.albeza.mybyk.iDoor.gatt.callback;

import in.albeza.mybyk.iDoor.gatt.BleDevice;
import in.albeza.mybyk.iDoor.gatt.exception.BleException;

/**
 * Result of one BleManager.write, on the main thread. BleManager reports through
 * onWriteSuccess(data, device) and onFailure(failCode, info, device); by default these pass the
 * result on to the shorter forms, so a subclass overrides whichever set it uses. The data goes out
 * as one packet, so current and total are both 1.
 */
public abstract class BleWriteCallback {
    public void onWriteSuccess(byte[] data, BleDevice device) {
        onWriteSuccess(1, 1, data);
    }

    public void onWriteSuccess(int current, int total, byte[] justWrite) {
    }

    public void onFailure(int failCode, String info, BleDevice device) {
        onWriteFailure(new BleException(failCode, info));
    }

    public void onWriteFailure(BleException exception) {
        onFailure(exception);
    }

    public void onFailure(BleException exception) {
    }
}
