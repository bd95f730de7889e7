package in.albeza.mybyk.iDoor.gatt.exception;

/**
 * A failed BLE step as passed to the callbacks: code is a BluetoothGatt status or one of
 * BleManager's own failure codes, description says what failed. The message is the description.
 */
public class BleException extends Exception {
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
