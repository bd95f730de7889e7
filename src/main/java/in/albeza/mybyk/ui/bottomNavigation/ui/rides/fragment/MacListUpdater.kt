/*
 * Adds the device's string form to the activity's macList. It then copies every macList entry not
 * already present into macAddressList, so macAddressList holds each value once.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.bluetooth.BluetoothDevice

class MacListUpdater(
    private val activity: OnGoingActivity,
    private val device: BluetoothDevice
) {
    fun update() {
        try {
            activity.macList.add(device.toString())
            for (i in activity.macList.indices) {
                if (!activity.macAddressList.contains(activity.macList[i]))
                    activity.macAddressList.add(activity.macList[i])
            }
        } catch (ex: Exception) {
        }
    }
}
