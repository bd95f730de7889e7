/*
 * Scan listener for the iDoor unlock: it matches each found device against the bike's stored
 * macAddress and records the matching device's address on the fragment. When the scan ends, it
 * stops the fragment's scan manager.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.util.Log

import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.scan.BleScanCallback

class IDoorScanCallback(private val fragment: PlanNewDetailsDialogFragment): BleScanCallback {
    override fun onLeScan(device: BleDevice, rssi: Int, scanRecord: ByteArray?) {
        // The device name, not its address, is compared with macAddress. A later matching device
        // overwrites an earlier one's address.
        if (device.name.equals(fragment.allCycleDetail?.macAddress)) {
            fragment.macAddressForIDoor=device.address
            Log.d("idoor", device.toString())
        }
    }

    override fun onStart(startScanSuccess: Boolean, info: String) {
        Log.e(
            "TAG",
            "start scan = $startScanSuccess   info: $info"
        )
    }

    override fun onFinish() {
        fragment.manager?.stopScan()
        Log.e("TAG", "scan finish")
    }
}
