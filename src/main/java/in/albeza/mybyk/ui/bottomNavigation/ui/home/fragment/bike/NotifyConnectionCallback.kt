/*
 * BLE notification callback that only logs. Changed characteristic data is logged twice, once as a
 * decimal byte list and once as hex, and a notify success logs the UUID it reports.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.Logger
import `in`.albeza.mybyk.iDoor.gatt.callback.BleNotifyCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils

import java.util.Arrays

internal class NotifyConnectionCallback : BleNotifyCallback() {
    override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
        val s = Arrays.toString(data)
        Logger.d("read success:$s")
        val hexString = ByteUtils.bytesToHexString(data)
        Logger.d("cmd success: $hexString")
    }

    override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
        Logger.d("read success:$notifySuccessUuid")
    }

    /**
     * Failures are dropped here, so nothing is logged or retried.
     */
    override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {}
}
