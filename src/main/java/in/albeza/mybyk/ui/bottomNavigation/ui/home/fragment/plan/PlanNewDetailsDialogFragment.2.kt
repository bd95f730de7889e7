package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.Logger
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleNotifyCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.util.Arrays

/**
 * Dialog that runs several Bluetooth command sequences against the bike. Each one connects,
 * subscribes to the read characteristic, writes a hex command, then handles the reply in a notify
 * callback. Every callback calls requireActivity(), which throws if the fragment is no longer
 * attached when a late callback arrives.
 */
class PlanNewDetailsDialogFragment : DialogFragment(), View.OnClickListener, ToolTipsManager.TipListener {

    companion object {

        fun newInstance() = PlanNewDetailsDialogFragment()
    }

    /**
     * Latest lock status reply. Only an 8-byte reply is parsed; any other length restarts the
     * unlock process.
     */
    private var dataByteArray: ByteArray? = null
    /**
     * Bike status reply, stored only when longer than 8 bytes. It is cleared after each use so a
     * later read cannot reuse a stale reply.
     */
    private var dataByteArrayBikeStatus: ByteArray? = null
    private var bleDevice: BleDevice? = null
    private var sessionManager: SessionManager? = null
    private var batterPer = "0"
    internal var bikeBatteryPer = "0"
    internal var manager: BleManager? = null
    /**
     * Chooses which notify callback the shared writeCallback subscribes after a write: 1 selects
     * the unlock reply, anything else selects the lock status reply. onConnected resets it to 0,
     * so the first write after a connection is handled as the status query.
     */
    private var isLockBattery: Int = 0
    /**
     * A lock status of 2 is reported as "false" and any other value as "true". Before any reply it
     * stays 0, so it reports "true".
     */
    private var lockStatus: Int = 0
    internal var allCycleDetail: AllCycleDetail? = null
    private val resultLauncherAddMoney =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->

            if (result != null && result.resultCode == Activity.RESULT_OK) {
                // The unlock is retried only when the add-money screen returns RESULT_OK with
                // data. Any other result does nothing.
                if (result.data != null) {
                    // Stops the loader only if one is showing on an attached activity. activity
                    // may be null once the fragment is detached.
                    if (activity != null && activity?.let { LoaderAnimation.isLoading(it) } == true) {
                        LoaderAnimation.stopLoading(requireActivity())
                    }
                    iDoorUnLockProcess()
                }

            }

        }
    /**
     * If the user declines to enable Bluetooth, the animated dialog is shown instead.
     */
    private val requestBluetooth =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->

            if (result == null || result.resultCode != Activity.RESULT_OK) {
                showLottieDialog()
            }
        }

    private val connectCallback: BleConnectCallback = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            if (!startConnectSuccess) {
                LoaderAnimation.stopLoading(requireActivity())
                Toast.makeText(
                    requireActivity(),
                    "start connecting fail:$info",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        override fun onConnected(device: BleDevice?) {
            bleDevice = device
            isLockBattery = 0
            // Subscribing to the read characteristic comes before the write. The write is posted
            // 1000 ms later on the main looper.
            BleManager.getInstance()
                .notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyConnection
                )
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    UtilsClass(requireActivity()).getLockAndBatteryStatusCMD.let {
                        ByteUtils.hexStringToBytes(
                            it
                        )
                    },
                    writeCallback
                )
            }, 1000)
        }

        // A disconnect only stops the loader and shows no message.
        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )

        }
    }
    /**
     * A single write callback serves both the status query and the unlock. isLockBattery decides
     * which reply handler is subscribed.
     */
    private val writeCallback: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            if (isLockBattery == 1) {
                BleManager.getInstance().notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyCallbackUnlock
                )
            } else {
                BleManager.getInstance().notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyCallbackLockStatus
                )
            }
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())

            // When bleDevice is null, the address becomes the text "null". That fails
            // checkBluetoothAddress, so the toast is shown instead of a disconnect.
            if (BluetoothAdapter.checkBluetoothAddress((bleDevice?.address).toString().trim())) {
                BleManager.getInstance().disconnect(
                    (bleDevice?.address)
                        .toString().trim()
                )
            } else {
                Toast.makeText(requireActivity(), "Mac address not valid", Toast.LENGTH_SHORT)
                    .show()
            }

            // The failure message depends on the phase: the unlock write gets the unlock error,
            // and the status write gets the connection error.
            if (isLockBattery == 1) {
                unableToUnlockCycle()
            } else {
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    failCode
                )
            }
        }
    }
    private val notifyConnection: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            Logger.d("notify fail: $info")
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            Logger.d("notify success: $notifySuccessUuid")
        }
    }
    private val notifyCallbackLockStatus: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
            if (isLockBattery == 1) {
                unableToUnlockCycle()
            } else {
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    failCode
                )
            }

        }

        // Only keeps the reply. It is parsed in onNotifySuccess, so a reply that has not arrived
        // by then counts as missing.
        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            Logger.d("read success:" + Arrays.toString(data))
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
            if (data != null) {
                dataByteArray = data
            }
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            Logger.d("read success:$notifySuccessUuid")
            // An 8-byte status reply carries the lock battery at index 4 and the lock state at index 5
            if (dataByteArray != null && dataByteArray!!.size == 8) {
                // Byte.toString() gives signed decimal text, e.g. 0x32 gives "50". That text, not
                // a hex string, is what hexToDecimal receives.
                batterPer = UtilsClass(requireActivity()).hexToDecimal(
                    dataByteArray!![4].toString()
                ).toString()
                // toInt() keeps the sign, so a byte above 0x7F becomes negative and is reported as
                // "true".
                lockStatus = dataByteArray!![5].toInt()
                Logger.e("lock battery :$batterPer")

                Logger.e("lock status :$lockStatus")

                // Categories "11" and "14" read the bike battery before reporting. All others
                // report straight away with empty bike battery and range fields.
                if (allCycleDetail?.categoryID == "11" || allCycleDetail?.categoryID == "14") {
                    checkBikeBatteryStatus()
                } else {
                    // The timestamp is in whole seconds since the epoch, e.g. 1000000000500 ms
                    // gives "1000000000".
                    getBearerForSendBleData(
                        if (lockStatus == 2) "false" else "true",
                        batterPer,
                        (System.currentTimeMillis() / 1000).toString(),
                        "",
                        ""
                    )
                }
            } else {

                // A missing reply or one of the wrong length restarts the whole unlock process.
                // This callback has no retry limit.
                LoaderAnimation.stopLoading(requireActivity())
                iDoorUnLockProcess()

            }
        }

    }
    private val notifyCallbackUnlock: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
            unableToUnlockCycle()
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            Logger.d("read success:" + Arrays.toString(data))
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            Logger.d("read success:$notifySuccessUuid")
            // String?.equals returns false on a null categoryID, so a missing cycle detail falls
            // through to the dialog.
            if (allCycleDetail?.categoryID.equals("11") || allCycleDetail?.categoryID.equals("14")) {
                fireTurboCommand()
            } else
                showLottieDialog()

        }

    }


    /**
     * Speed mode sequence: write mediumSpeed, then on the reply call checkSpeedMode.
     */
    private val connectCallbackForSpeedMode: BleConnectCallback = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            if (!startConnectSuccess) {
                LoaderAnimation.stopLoading(requireActivity())
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(requireActivity()).onFailureConnetCommand
                )
            }
        }

        override fun onConnected(device: BleDevice?) {
            bleDevice = device
            BleManager.getInstance()
                .notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyConnection
                )
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    UtilsClass(requireActivity()).mediumSpeed.let {
                        ByteUtils.hexStringToBytes(
                            it
                        )
                    },
                    writeCallbackSpeedModeCMD
                )
            }, 1000)
        }

        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )

        }
    }
    private val writeCallbackSpeedModeCMD: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            BleManager.getInstance().notify(
                bleDevice,
                UtilsClass(requireActivity()).serviceUuid,
                UtilsClass(requireActivity()).readUuid,
                notifyModeCMD
            )
        }

        // With a valid address the device is disconnected without a dialog. Only an invalid
        // address shows the error.
        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            if (BluetoothAdapter.checkBluetoothAddress((bleDevice?.address).toString().trim())) {
                BleManager.getInstance().disconnect(
                    (bleDevice?.address)
                        .toString().trim()
                )
            } else {
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(requireActivity()).inValidMacAddress
                )
            }

        }
    }
    private val notifyModeCMD: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            Logger.d("data :" + Arrays.toString(data))
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device
            checkSpeedMode()
        }

    }

    private val writeCallbackForBikeSpeedMode: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                BleManager.getInstance().notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyCallbackForeBikeSpeedMode
                )
            }, 1000)
        }

        // On failure this callback never disconnects. It shows a toast only when the address is
        // invalid.
        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            if (!BluetoothAdapter.checkBluetoothAddress((bleDevice?.address).toString().trim())) {
                Toast.makeText(requireActivity(), "Mac address not valid", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
    private val notifyCallbackForeBikeSpeedMode: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDevice = device
            Log.d("IDOOR", info.toString())
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDevice = device

            Logger.d("data :" + Arrays.toString(data))
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))

            // Only replies longer than 8 bytes are kept, so the indexes read later (5 and 6) are
            // always in range. Shorter replies are ignored.
            if (data != null && data.size > 8) {
                dataByteArrayBikeStatus = data
            }

        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device
            if (dataByteArrayBikeStatus != null) {
                // Index 6 of the bike status reply holds the pedal mode
                when (dataByteArrayBikeStatus!![6]) {
                    0x00.toByte() -> {
                        sessionManager?.pedalMode(0)
                    }
                    0x01.toByte() -> {
                        sessionManager?.pedalMode(1)
                    }
                    0x02.toByte() -> {
                        sessionManager?.pedalMode(2)
                    }
                }
                fireLightCommand()
                dataByteArrayBikeStatus = null
            } else {
                // With no stored reply, another speed mode query starts. Each empty notify repeats
                // this with no cap.
                checkSpeedMode()
            }
        }

    }

    /**
     * onStart is empty, so a connection that fails to start shows no error and leaves the loader
     * running.
     */
    private val connectCallbackForLight: BleConnectCallback = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {}
        override fun onConnected(device: BleDevice?) {
            bleDevice = device
            BleManager.getInstance()
                .notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyConnection
                )
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    UtilsClass(requireActivity()).lightOn.let {
                        ByteUtils.hexStringToBytes(
                            it
                        )
                    },
                    writeCallbackLight
                )
            }, 1000)
        }

        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )
        }
    }
    private val writeCallbackLight: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            BleManager.getInstance().notify(
                bleDevice,
                UtilsClass(requireActivity()).serviceUuid,
                UtilsClass(requireActivity()).readUuid,
                notifyLight
            )
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(requireActivity()).inValidMacAddress
            )
        }
    }
    private val notifyLight: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            Logger.d("data :" + Arrays.toString(data))
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        // This ends the chain. It disconnects only a connected device with a valid address, then
        // shows the dialog.
        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device

            if (bleDevice != null) {
                if (bleDevice!!.connected) {
                    if (BluetoothAdapter.checkBluetoothAddress(bleDevice!!.address.toString().trim())) {
                        BleManager.getInstance().disconnect(bleDevice!!.address.toString().trim())
                    }
                }
            }
            // Cached replies and bleDevice are cleared only when a manager exists. Without one
            // they keep their last values.
            if (manager != null) {
                manager?.stopScan()
                manager?.destroy()
                manager = null
                bleDevice = null
                dataByteArray = null
                dataByteArrayBikeStatus = null
            }
            LoaderAnimation.stopLoading(requireActivity())
            showLottieDialog()
            Logger.d("notify success: $notifySuccessUuid")

        }

    }

    /**
     * Bike battery sequence: write eBykStatus, then read the reply after a further 1000 ms delay.
     */
    private val connectCallbackForBikeBatteryStatus: BleConnectCallback =
        object : BleConnectCallback() {
            override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
                if (!startConnectSuccess) {
                    LoaderAnimation.stopLoading(requireActivity())
                    errorBTDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        UtilsClass(requireActivity()).onFailureConnetCommand
                    )
                }
            }

            override fun onConnected(device: BleDevice?) {
                bleDevice = device
                BleManager.getInstance()
                    .notify(
                        bleDevice,
                        UtilsClass(requireActivity()).serviceUuid,
                        UtilsClass(requireActivity()).readUuid,
                        notifyConnection
                    )
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    BleManager.getInstance().write(
                        bleDevice,
                        UtilsClass(requireActivity()).serviceUuid,
                        UtilsClass(requireActivity()).writeUuid,
                        UtilsClass(requireActivity()).eBykStatus.let {
                            ByteUtils.hexStringToBytes(
                                it
                            )
                        },
                        writeCallbackForBikeBatteryStatus
                    )
                }, 1000)
            }

            override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {

                LoaderAnimation.stopLoading(requireActivity())
            }

            override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
                bleDevice = device
                LoaderAnimation.stopLoading(requireActivity())
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    failCode
                )
            }
        }
    private val writeCallbackForBikeBatteryStatus: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                BleManager.getInstance().notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyCallbackForeBikeBatteryStatus
                )
            }, 1000)
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            // Same address rule as the other write failures: a null device gives "null", which
            // gets the toast rather than a disconnect.
            if (BluetoothAdapter.checkBluetoothAddress((bleDevice?.address).toString().trim())) {
                BleManager.getInstance().disconnect(
                    (bleDevice?.address)
                        .toString().trim()
                )
            } else {
                Toast.makeText(requireActivity(), "Mac address not valid", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
    private val notifyCallbackForeBikeBatteryStatus: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDevice = device
            Log.d("IDOOR", info.toString())
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDevice = device

            Logger.d("data :" + Arrays.toString(data))
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))

            if (data != null && data.size > 8) {
                dataByteArrayBikeStatus = data
            }

        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device

            if (dataByteArrayBikeStatus != null) {
                // Index 5 as signed decimal text, e.g. 0x50 gives "80". A byte above 0x7F gives a
                // negative value such as "-56".
                bikeBatteryPer = dataByteArrayBikeStatus!![5].toString()
                // Estimated range is the bike battery divided by the dynamic range, 2.5 when none is set
                var per = 2.5
                // The zero check matters because dividing by 0.0 gives Infinity, and toInt() turns
                // that into Int.MAX_VALUE.
                if (allCycleDetail?.battery_dynamic_range != null && allCycleDetail?.battery_dynamic_range != 0.0) {
                    per = allCycleDetail?.battery_dynamic_range!!

                }
                // The quotient is truncated toward zero. Examples: 80 / 2.5 = 32.0 gives 32, and
                // 75 / 4.0 = 18.75 gives 18.
                var value = bikeBatteryPer.toInt().div(per).toInt()



                // Reports lock state, lock battery, seconds timestamp, bike battery and estimated
                // range together. batterPer is whatever the last lock status reply set, or "0".
                getBearerForSendBleData(
                    if (lockStatus == 2) "false" else "true",
                    batterPer,
                    (System.currentTimeMillis() / 1000).toString(),
                    bikeBatteryPer,
                    value.toString()
                )
                dataByteArrayBikeStatus = null
            } else {
                // With no stored reply, another battery query starts. This callback has no retry
                // limit.
                checkBikeBatteryStatus()

            }


        }

    }



}
