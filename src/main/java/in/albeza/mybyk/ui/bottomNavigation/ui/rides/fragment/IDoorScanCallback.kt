/*
 * BLE scan callback that looks for the device whose name equals the past ride's macAddress. On a
 * match it stores that device's address in macAddressForIDoor and stops the scan. The scan start
 * is only logged, and scan finish stops the scan and logs.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.util.Log

import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.scan.BleScanCallback

class IDoorScanCallback(private val activity: OnGoingActivity): BleScanCallback {
    override fun onLeScan(device: BleDevice, rssi: Int, scanRecord: ByteArray?) {
        if (device.name.equals(activity.pastRide?.macAddress)) {
            activity.macAddressForIDoor = device.address
            activity.manager?.stopScan()
            Log.d("idoor", device.toString())
        }
    }

    override fun onStart(startScanSuccess: Boolean, info: String) {
        Log.e("TAG", "start scan = " + startScanSuccess + "   info: " + info)
    }

    override fun onFinish() {
        activity.manager?.stopScan()
        Log.e("TAG", "scan finish")
    }
}
