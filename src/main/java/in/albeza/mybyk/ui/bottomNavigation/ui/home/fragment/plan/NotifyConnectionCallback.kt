/*
 * Notification listener for the iDoor BLE link that only logs. Each characteristic change is
 * logged both as a decimal byte array and as hex. A successful subscription logs its UUID, and
 * failures are ignored.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.Logger
import `in`.albeza.mybyk.iDoor.gatt.callback.BleNotifyCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils

import java.util.Arrays

class NotifyConnectionCallback : BleNotifyCallback() {
    override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
        Logger.d("read success:" + Arrays.toString(data))
        Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
    }

    override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
        Logger.d("read success:$notifySuccessUuid")
    }

    override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {}
}
