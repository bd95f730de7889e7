package in.albeza.mybyk.iDoor.gatt.scan;

import in.albeza.mybyk.iDoor.gatt.BleDevice;

/**
 * Results of BleManager.startScan, all on the main thread. onStart comes first and says whether
 * the scan began; then onLeScan once per advertisement seen (a device is reported again each time
 * it advertises); onFinish when the scan ends, after the scan period or at stopScan.
 */
public interface BleScanCallback {
    void onLeScan(BleDevice device, int rssi, byte[] scanRecord);

    void onStart(boolean startScanSuccess, String info);

    void onFinish();
}
