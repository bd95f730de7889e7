/*
 * Scan callback that finds an iDoor lock by advertised name. A device whose name equals the
 * cycle's macAddress field has its address saved on the fragment, and scanning stops on finish.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.util.Log

import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.scan.BleScanCallback

internal class StartScanForIDoorLocksCallback(private val bikeFragment: BikeDetailFragment) :
    BleScanCallback {

    override fun onLeScan(device: BleDevice, rssi: Int, scanRecord: ByteArray?) {
        // Each matching result overwrites the saved address, so the last match seen wins.
        if (device.name.equals(bikeFragment.allCycleDetail?.macAddress)) {
            bikeFragment.macAddressForIDoor = device.address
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
        bikeFragment.manager?.stopScan()
        Log.e("TAG", "scan finish")
    }
}
