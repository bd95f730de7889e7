package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.omni.support.ble.session.sub.Bike3In1Session
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentBikeDetailBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.Logger
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleNotifyCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.util.Arrays

/**
 * Bottom sheet for one bike that drives several BLE command chains (lock and battery status, bike
 * battery, speed mode, light). The results are reported through getBearerForSendBleData or the
 * callback given to the constructor.
 */
class BikeDetailFragment(private var callback: CallBackForBike?) : BottomSheetDialogFragment(),
    View.OnClickListener, ToolTipsManager.TipListener {


    companion object {
        /**
         * The callback goes to the constructor; only the bundle goes into fragment arguments.
         */
        fun newInstance(
            bundle: Bundle,
            callback: CallBackForBike?
        ): BikeDetailFragment {
            val fragment = BikeDetailFragment(callback)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var lockExp = 0
    private var sessionManager: SessionManager? = null

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback
    private var bleSession: Bike3In1Session? = null
    private var userLatLng = LatLng(0.0, 0.0)
    private var terminalLatLng = LatLng(0.0, 0.0)
    private var distance = 200
    private var currencySymbol = "\u20B9"

    private var _binding: FragmentBikeDetailBinding? = null
    private var allCycleDetail: AllCycleDetail? = null
    private var subscriptionDetail: SubscriptionPlanX? = null

    private var scannerView: DecoratedBarcodeView? = null
    private var beepManager: BeepManager? = null
    private var isBleFromSearch = false
    private var bleDevice: BleDevice? = null
    private var manager: BleManager? = null
    private var macAddressForIDoor: String = ""
    private var batterPer = "0"
    private var lockStatus = 0
    /**
     * Routing flag, 0 or 1. After a write, 1 sends the reply to notifyCallbackUnlock and anything
     * else sends it to notifyCallbackLockStatus.
     */
    private var isLockBattery = 0
    private var bikeBatteryPer = "0"
    /**
     * Last lock-status reply. It is read in onNotifySuccess and cleared only when the light chain
     * tears down the manager.
     */
    private var dataByteArray: ByteArray? = null
    /**
     * Last bike-status reply longer than 8 bytes, shared by the battery and speed-mode chains.
     * Each chain clears it after use so the next read cannot reuse it.
     */
    private var dataByteArrayBikeStatus: ByteArray? = null
    private var terminalLatitude: Double = 0.0
    private var terminalLongitude: Double = 0.0
    private var userLongitude: Double = 0.0
    private var userLatitude: Double = 0.0
    private var idStations: Int? = null
    private var balanceNote: String? = null
    private var securityDeposit: String? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null


    /**
     * Only RESULT_OK is handled. A cancelled result, or a "from" extra that matches neither case,
     * does nothing.
     */
    private val rideIssueResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            when (data?.getStringExtra("from")) {
                "ride_issue" -> {
                    callback?.goToRide(
                        terminalLatitude,
                        terminalLongitude,
                        idStations ?: 0
                    )
                }
                "set_unlocking_point" -> {
                    // A missing extra falls back to 0.0 or 0, so the terminal becomes (0, 0) with
                    // station 0.
                    terminalLatitude = data?.getDoubleExtra("latitude", 0.0) ?: 0.0
                    terminalLongitude = data?.getDoubleExtra("longitude", 0.0) ?: 0.0
                    idStations = data?.getIntExtra("terminal_id", 0) ?: 0
                    // Bikes locked by default go through the BLE unlock. Others are reported
                    // straight away as unlocked, with battery "0", time "0" and empty bike fields.
                    if (allCycleDetail?.is_bike_on_lock_by_default == 1) {
                        iDoorUnlockProcess()
                    } else {
                        getBearerForSendBleData("false", "0", "0", "", "")
                    }
                }
            }
        }
    }

    /**
     * Both launchers rerun the whole unlock process only on RESULT_OK.
     */
    private val requestBluetooth =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                iDoorUnlockProcess()
            }
        }

    private val resultLauncherAddMoney =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                iDoorUnlockProcess()
            }
        }

    /**
     * Connect callback for the lock-status chain: connect, subscribe, wait 1 s, write the status
     * command, then writeCallback.
     */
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
            // Reset to 0 so writeCallback sends the status reply to notifyCallbackLockStatus, not
            // the unlock handler.
            isLockBattery = 0
            BleManager.getInstance().notify(
                bleDevice,
                UtilsClass(requireActivity()).getServiceUuid(),
                UtilsClass(requireActivity()).getReadUuid(),
                notifyConnection
            )

            // Give the notification a moment to register before asking for lock and battery status
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).getServiceUuid(),
                    UtilsClass(requireActivity()).getWriteUuid(),
                    ByteUtils.hexStringToBytes(
                        UtilsClass(requireActivity()).getGetLockAndBatteryStatusCMD()
                    ), writeCallback
                )
            }, 1000)

        }

        override fun onDisconnected(
            info: String?,
            status: Int,
            device: BleDevice?
        ) {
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
     * Used for both the status and unlock writes. The subscription made after a successful write
     * is chosen by isLockBattery.
     */
    private val writeCallback: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            if (isLockBattery == 1) {
                BleManager.getInstance().notify(
                    bleDevice,
                    UtilsClass(requireActivity()).getServiceUuid(),
                    UtilsClass(requireActivity()).getReadUuid(),
                    notifyCallbackUnlock
                )
            } else {
                BleManager.getInstance().notify(
                    bleDevice,
                    UtilsClass(requireActivity()).getServiceUuid(),
                    UtilsClass(requireActivity()).getReadUuid(),
                    notifyCallbackLockStatus
                )
            }
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
            // A null device gives the text "null", which fails the address check, so the toast is
            // shown instead of a disconnect.
            if (BluetoothAdapter.checkBluetoothAddress(bleDevice?.address.toString().trim())) {
                BleManager.getInstance().disconnect(bleDevice?.address.toString().trim())
            } else {
                Toast.makeText(requireActivity(), "Mac address not valid", Toast.LENGTH_SHORT).show()
            }
            // The error shown depends on which command was in flight: unlock (1) or status (0).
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

    /**
     * Registered right after every connect. It only logs; the real handling is in the subscription
     * made after each write.
     */
    private val notifyConnection: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            Logger.d("notify failure: $info")
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            Logger.d("notify success: $notifySuccessUuid")
        }
    }

    /**
     * Handles the reply to the lock and battery status command.
     */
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

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            val str = Arrays.toString(data)
            Logger.d("read success:$str")
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
            if (data != null) {
                // A null payload leaves the earlier reply in place.
                dataByteArray = data
            }
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            Logger.d("read success:$notifySuccessUuid")
            // An 8-byte reply carries the lock battery at index 4 and the lock state at index 5
            if (dataByteArray != null && dataByteArray?.size == 8) {
                batterPer =
                    UtilsClass(requireActivity()).hexToDecimal(dataByteArray!![4].toString()).toString()
                // Raw signed byte. Only the value 2 is reported as locked ("false"); every other
                // value is sent as "true".
                lockStatus = dataByteArray!![5].toInt()
                Logger.e("lock battery :$batterPer")
                Logger.e("lock status :$lockStatus")
                // Categories "11" and "14" read the bike battery before reporting. All other
                // categories report now with empty bike battery and range.
                if (allCycleDetail?.categoryID != "11" && allCycleDetail?.categoryID != "14") {
                    getBearerForSendBleData(
                        if (lockStatus == 2) "false" else "true",
                        batterPer,
                        (System.currentTimeMillis() / 1000).toString(),
                        "", ""
                    )
                } else {
                    checkBikeBatteryStatus()
                }
            } else {
                // A missing reply, or one that is not 8 bytes, restarts the whole unlock process.
                // This repeats for as long as the reply keeps failing the check.
                LoaderAnimation.stopLoading(requireActivity())
                iDoorUnlockProcess()
            }
        }
    }

    /**
     * Reached only after a write made with isLockBattery set to 1.
     */
    private val notifyCallbackUnlock: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
            unableToUnlockCycle()
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            val str = Arrays.toString(data)
            Logger.d("read success:$str")
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            Logger.d("read success:$notifySuccessUuid")
            // equals on a null categoryID is false, so a bike without a category goes to the
            // dialog branch.
            if (allCycleDetail?.categoryID.equals("11") || allCycleDetail?.categoryID.equals("14")) {
                fireTurboCommand()

            } else {
                showLottieDialog()
            }
        }
    }

    /**
     * Speed-mode chain: connect, subscribe, wait 1 s, write the medium-speed command, then
     * notifyModeCMD, then checkSpeedMode.
     */
    private val connectCallbackForSpeedMode: BleConnectCallback = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            if (!startConnectSuccess) {
                LoaderAnimation.stopLoading(requireActivity())
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(requireActivity()).getOnFailureConnetCommand()
                )
            }
        }

        override fun onConnected(device: BleDevice?) {
            bleDevice = device
            BleManager.getInstance().notify(
                bleDevice,
                UtilsClass(requireActivity()).getServiceUuid(),
                UtilsClass(requireActivity()).getReadUuid(),
                notifyConnection
            )

            Handler(Looper.getMainLooper()).postDelayed({
                val mediumSpeed = UtilsClass(requireActivity()).mediumSpeed
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).getServiceUuid(),
                    UtilsClass(requireActivity()).getWriteUuid(),
                    ByteUtils.hexStringToBytes(mediumSpeed),
                    writeCallbackSpeedModeCMD
                )
            }, 1000)
        }

        override fun onDisconnected(
            info: String?,
            status: Int,
            device: BleDevice?
        ) {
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
                UtilsClass(requireActivity()).getServiceUuid(),
                UtilsClass(requireActivity()).getReadUuid(),
                notifyModeCMD
            )
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            // With a valid address the connection is only dropped and no error is shown. The
            // dialog appears only when the address is invalid.
            if (BluetoothAdapter.checkBluetoothAddress(bleDevice?.address.toString().trim())) {
                BleManager.getInstance().disconnect(bleDevice?.address.toString().trim())
            } else {
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(requireActivity()).getInValidMacAddress()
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
            val str = Arrays.toString(data)
            Logger.d("data :$str")
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        // The reply data is not read here; checkSpeedMode starts the next step.
        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device
            checkSpeedMode()
        }
    }

    /**
     * Light chain. It is the last step after the pedal mode has been stored.
     */
    private val connectCallbackForLight: BleConnectCallback = object : BleConnectCallback() {
        override fun onConnected(device: BleDevice?) {
            bleDevice = device
            BleManager.getInstance().notify(
                bleDevice,
                UtilsClass(requireActivity()).getServiceUuid(),
                UtilsClass(requireActivity()).getReadUuid(),
                notifyConnection
            )

            Handler(Looper.getMainLooper()).postDelayed({
                val lightOn = UtilsClass(requireActivity()).getLightOn()
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).getServiceUuid(),
                    UtilsClass(requireActivity()).getWriteUuid(),
                    ByteUtils.hexStringToBytes(lightOn),
                    writeCallbackLight
                )
            }, 1000)
        }

        override fun onDisconnected(
            info: String?,
            status: Int,
            device: BleDevice?
        ) {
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

        // A failed start is not reported by this chain; only onFailure shows an error.
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
        }
    }

    private val writeCallbackLight: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            BleManager.getInstance().notify(
                bleDevice,
                UtilsClass(requireActivity()).getServiceUuid(),
                UtilsClass(requireActivity()).getReadUuid(),
                notifyLight
            )
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(requireActivity()).getInValidMacAddress()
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
            val str = Arrays.toString(data)
            Logger.d("data :$str")
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device
            // Light command done: release the connection and the BLE manager
            if (bleDevice != null && bleDevice?.connected == true) {
                if (BluetoothAdapter.checkBluetoothAddress(bleDevice?.address.toString().trim())) {
                    BleManager.getInstance().disconnect(bleDevice?.address.toString().trim())
                }
            }
            // The cached replies are cleared only when a manager exists. With no manager,
            // dataByteArray keeps its last value.
            if (manager != null) {
                manager?.stopScan()
                manager?.destroy()
                manager = null
                bleDevice = null
                dataByteArray = null
                dataByteArrayBikeStatus = null
            }
            LoaderAnimation.stopLoading(requireActivity())
            // The success dialog is shown even when there was no connected device to disconnect.
            showLottieDialog()
            Logger.d("notify success: $notifySuccessUuid")
        }
    }

    /**
     * Bike battery chain for categories "11" and "14": connect, subscribe, wait 1 s, write the
     * status command, then writeCallbackForBikeBatteryStatus.
     */
    private val connectCallbackForBikeBatteryStatus: BleConnectCallback = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            if (!startConnectSuccess) {
                LoaderAnimation.stopLoading(requireActivity())
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(requireActivity()).getOnFailureConnetCommand()
                )
            }
        }

        override fun onConnected(device: BleDevice?) {
            bleDevice = device
            BleManager.getInstance().notify(
                bleDevice,
                UtilsClass(requireActivity()).getServiceUuid(),
                UtilsClass(requireActivity()).getReadUuid(),
                notifyConnection
            )

            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).getServiceUuid(),
                    UtilsClass(requireActivity()).getWriteUuid(),
                    ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).eBykStatus),
                    writeCallbackForBikeBatteryStatus
                )
            }, 1000)
        }

        override fun onDisconnected(
            info: String?,
            status: Int,
            device: BleDevice?
        ) {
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
            // A second 1 s wait before subscribing gives the bike time to answer the status
            // command.
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().notify(
                    bleDevice,
                    UtilsClass(requireActivity()).getServiceUuid(),
                    UtilsClass(requireActivity()).getReadUuid(),
                    notifyCallbackForeBikeBatteryStatus
                )
            }, 1000)
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            // Same rule as writeCallback: a null device gives "null", which fails the check and
            // leads to the toast.
            if (BluetoothAdapter.checkBluetoothAddress(bleDevice?.address.toString().trim())) {
                BleManager.getInstance().disconnect(bleDevice?.address.toString().trim())
            } else {
                Toast.makeText(requireActivity(), "Mac address not valid", Toast.LENGTH_SHORT).show()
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
            val str = Arrays.toString(data)
            Logger.d("data :$str")
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
            // Only replies longer than 8 bytes are kept, so indexes 5 and 6 always exist when
            // read. Shorter frames are ignored.
            if (data != null && data.size > 8) {
                dataByteArrayBikeStatus = data
            }
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device
            if (dataByteArrayBikeStatus != null) {
                // Byte 5 holds the bike battery; the range estimate divides it by the dynamic range (2.5 if unset)
                val bikeBattery = dataByteArrayBikeStatus!![5].toString()
                bikeBatteryPer = bikeBattery
                // A null or 0.0 range falls back to 2.5. A 0.0 range would otherwise be a divisor.
                val dynamicRange =
                    if (allCycleDetail?.battery_dynamic_range != null && allCycleDetail?.battery_dynamic_range != 0.0) {
                        allCycleDetail?.battery_dynamic_range!!
                    } else {
                        2.5
                    }
                // For example, 80 / 2.5 = 32.0, sent as "32"; 77 / 2.5 = 30.8, truncated to "30".
                val eRange = bikeBattery.toInt() / dynamicRange
                getBearerForSendBleData(
                    if (lockStatus == 2) "false" else "true",
                    batterPer,
                    (System.currentTimeMillis() / 1000).toString(),
                    bikeBattery,
                    eRange.toInt().toString()
                )
                // Cleared so a later read cannot report a stale battery value.
                dataByteArrayBikeStatus = null
            } else {
                // With no usable reply, the battery read is repeated.
                checkBikeBatteryStatus()
            }
        }
    }

    /**
     * After a successful write, it waits 1 s and then subscribes with
     * notifyCallbackForeBikeSpeedMode.
     */
    private val writeCallbackForBikeSpeedMode: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().notify(
                    bleDevice,
                    UtilsClass(requireActivity()).getServiceUuid(),
                    UtilsClass(requireActivity()).getReadUuid(),
                    notifyCallbackForeBikeSpeedMode
                )
            }, 1000)

        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            // With a valid address, a failure only stops the loader: no disconnect and no message.
            if (!BluetoothAdapter.checkBluetoothAddress(bleDevice?.address.toString().trim())) {
                Toast.makeText(requireActivity(), "Mac address not valid", Toast.LENGTH_SHORT).show()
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

        // Shares dataByteArrayBikeStatus with the battery chain and uses the same
        // more-than-8-bytes filter.
        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            val str = Arrays.toString(data)
            Logger.d("data :$str")
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
            if (data != null && data.size > 8) {
                dataByteArrayBikeStatus = data
            }
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device
            if (dataByteArrayBikeStatus != null) {
                // Byte 6 holds the current pedal mode
                when (dataByteArrayBikeStatus!![6].toInt()) {
                    // Only modes 0, 1 and 2 are stored. Any other value is skipped, but the light
                    // command is still sent.
                    0 -> {
                        sessionManager?.pedalMode(0)

                    }
                    1 -> {
                        sessionManager?.pedalMode(1)
                    }
                    2 -> {
                        sessionManager?.pedalMode(2)
                    }
                }
                fireLightCommand()
                // Cleared so the next speed check waits for a fresh reply.
                dataByteArrayBikeStatus = null

            } else {
                // With no usable reply, the speed check is repeated.
                checkSpeedMode()
            }
        }
    }

}
