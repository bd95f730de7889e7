/*
 * Wraps a BluetoothDevice together with its address, a display name and two connection flags, and
 * makes the bundle Parcelable. The package-private constructor copies the address and name from
 * the device when the object is created. The Parcel constructor restores the fields in exactly the
 * order writeToParcel writes them.
 */
package in.albeza.mybyk.iDoor.gatt;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BleDevice implements Parcelable {
    /**
     * Marked volatile so that a write on one thread is visible to reads on other threads without
     * locking; the two flags are still read and written separately, not as a pair.
     */
    public volatile boolean connected;
    public volatile boolean connecting;
    public String address;
    public String name;
    private final BluetoothDevice device;

    BleDevice(BluetoothDevice device) {
        this.device = device;
        this.address = device.getAddress();
        this.name = device.getName();
        // TextUtils.isEmpty treats both null and "" as empty, so name is never null after this
        // constructor runs.
        if (TextUtils.isEmpty(name)) {
            name = "unknown";
        }
    }

    public BluetoothDevice getDevice() {
        return this.device;
    }

    @Override
    public String toString() {
        return "BleDevice{" +
                "connected=" + connected +
                ", connecting=" + connecting +
                ", address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", device=" + device +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (two flag bytes, address, name, then the device) must match the reads in the
     * Parcel constructor field for field, or the values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.connected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.connecting ? (byte) 1 : (byte) 0);
        dest.writeString(this.address);
        dest.writeString(this.name);
        dest.writeParcelable(this.device, flags);
    }

    protected BleDevice(Parcel in) {
        this.connected = in.readByte() != 0;
        this.connecting = in.readByte() != 0;
        this.address = in.readString();
        this.name = in.readString();
        // Uses BluetoothDevice's class loader so that the nested Parcelable can be found when the
        // device is rebuilt from the Parcel.
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel source) {
            return new BleDevice(source);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
