package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.omni.support.ble.core.IResp
import com.omni.support.ble.core.ISessionCall
import com.omni.support.ble.core.SessionCallback
import com.omni.support.ble.protocol.bike.model.BLInfoResult
import com.omni.support.ble.rover.CommandManager
import com.omni.support.ble.session.sub.Bike3In1Session
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.exception.BleException
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.bottomNavigation.MapScreen
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

/**
 * Bottom sheet for one bike's unlock flow. It reads lock info over BLE, gets a bearer, reports the
 * cycle-out to the server, and only after the server accepts does it unlock: a direct GATT write
 * for iDoor locks, lockUnlockViaBT for the rest.
 */
class BikeDetailFragment(private var callback: CallBackForBike?) : BottomSheetDialogFragment(),
    View.OnClickListener,
    ToolTipsManager.TipListener {

    private var bleDevice: BleDevice? = null
    private lateinit var manager: BleManager
    private var sessionManager: SessionManager? = null
    private var subscriptionDetail: SubscriptionPlanX? = null
    private var allCycleDetail: AllCycleDetail? = null

    /**
     * While null, sendBleDataToServer sends nothing.
     */
    private var idStations: Int? = null
    /**
     * 1 means the pending GATT write is the iDoor unlock command; 0 means any other write.
     */
    private var isLockBattery = 0

    private var lockExp = 1
    /**
     * These stay at 0.0 until assigned and are sent as they stand to the cycle-out call and the
     * station lookup.
     */
    private var userLatitude = 0.0
    private var userLongitude = 0.0
    private var bleSession: Bike3In1Session? = null

    // callback for write data in ble connection
    private val writeCallback: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(
            current: Int,  //current package in total package
            total: Int,     //total packages number
            justWrite: ByteArray?
        ) {
            // The write callback can arrive after the sheet is detached, when requireActivity()
            // would throw.
            if (isAdded) {
                LoaderAnimation.stopLoading(requireActivity())
                // isLockBattery is set to 1 only just before the iDoor unlock write, so any other
                // successful write takes the else branch.
                if (isLockBattery == 1) {
                    Toast.makeText(
                        requireActivity(),
                        "Cycle Unlocked Successfully",
                        Toast.LENGTH_SHORT
                    ).show()

                    fetchNearByStationsList(userLatitude, userLongitude)

                    // The host activity must be MapScreen and the callback must be a
                    // SelectBikeFragment, or these casts throw. The ride is created before the
                    // picker is dismissed and BLE is disconnected.
                    val myActivity = requireActivity() as MapScreen
                    myActivity.createRideApi()
                    (callback as SelectBikeFragment).dismiss()
                    disconnectBleCommand()
                } else {
                    LoaderAnimation.startLoading(requireActivity())

                    Handler(Looper.getMainLooper()).postDelayed({
                        LoaderAnimation.stopLoading(requireActivity())
                        //  Disconnect iDoor connected via bluetooth
                        disconnectBleCommand()
                        // After a 2000 ms pause the session is dropped and the server is told with
                        // an empty lock status and "0" for voltage and timestamp.
                        getBearerForSendBleData("", "0", "0", "", "")
                    }, 2000)

                }

            }
        }

        override fun onFailure(exception: BleException?) {
            LoaderAnimation.stopLoading(requireActivity())
            val utilsClass = UtilsClass(requireActivity())
            // The same error code as a lock-info failure is reused for a failed write.
            val errorCode: Int = utilsClass.onFailureLockInfo
            errorBTDialog(getString(R.string.unable_to_unlock_cycle), errorCode)
        }
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments. The callback goes through the constructor,
         * not the bundle.
         */
        fun newInstance(bundle: Bundle, callback: CallBackForBike?): BikeDetailFragment {
            val fragment = BikeDetailFragment(callback)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initListener() {
        getBinding().btnSelectPlan.setOnClickListener(this)
        getBinding().txtReportIssue.setOnClickListener(this)
        getBinding().imgArrowDown.setOnClickListener(this)
    }

    /**
     * This does nothing when no session exists. Any exception stops the loader and is not
     * rethrown.
     */
    private fun disconnectBleCommand() {
        try {
            if (isAdded) {
                bleSession?.let {
                    bleSession?.disConnect()
                }
            }
        } catch (e: Exception) {
            if (isAdded) {
                LoaderAnimation.stopLoading(requireActivity())
                e.printStackTrace()
            }
        }
    }

    private fun connectBleLockCommand() {
        try {
            if (isAdded) {
                bleSession?.let {
                    bleSession?.connect()
                }
            }
        } catch (e: Exception) {
            if (isAdded) {
                LoaderAnimation.stopLoading(requireActivity())
                e.printStackTrace()
            }
        }
    }

    /**
     * It disconnects first so that connect() starts a fresh link.
     */
    private fun reConnectBleLockCommand() {
        try {
            if (isAdded) {
                bleSession?.disConnect()
                bleSession?.connect()
            }
        } catch (e: Exception) {
            if (isAdded) {
                LoaderAnimation.stopLoading(requireActivity())
                e.printStackTrace()
            }
        }
    }

    /**
     * This is skipped entirely once the fragment is detached. If there is no usable connection,
     * the user gets the connect-failure dialog.
     */
    private fun getLockInfoData() {
        if (activity != null && isAdded) {
            // All three must hold: a session exists, it reports connected, and the MAC address is
            // non-empty. isConnect!! throws if the session cannot tell its state.
            if (bleSession != null && bleSession?.isConnect!! && (allCycleDetail?.macAddress != null && allCycleDetail?.macAddress!!.isNotEmpty())) {
                bleSession?.call(CommandManager.blCommand.lockInfo)
                    ?.enqueue(object : SessionCallback<BLInfoResult>() {
                        override fun onSuccess(
                            call: ISessionCall<BLInfoResult>,
                            data: IResp<BLInfoResult>
                        ) {
                            // lockExp goes back to 1 whenever a lock-info call completes, on
                            // success or failure.
                            lockExp = 1

                            val result = data.result
                            if (result != null) {
                                // Only the lock fields are known here, so bike battery and range
                                // are sent as empty strings.
                                getBearerForSendBleData(
                                    result.isUnlock.toString(),
                                    result.voltage.toString(),
                                    result.timestamp.toString(),
                                    "",
                                    ""
                                )
                            } else {
                                disconnectBleCommand()
                                LoaderAnimation.stopLoading(requireActivity())
                                val utilsClass = UtilsClass(requireActivity())
                                val errorCode: Int = utilsClass.onFailureLockInfo
                                errorBTDialog(getString(R.string.unable_to_get_lock_data), errorCode)
                            }

                        }

                        override fun onFailure(call: ISessionCall<BLInfoResult>, e: Throwable) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                lockExp = 1
                                disconnectBleCommand()
                                val utilsClass = UtilsClass(requireActivity())
                                val errorCode: Int = utilsClass.onFailureLockInfo
                                errorBTDialog(
                                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                    errorCode
                                )
                            }
                        }
                    })
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                disconnectBleCommand()
                val utilsClass = UtilsClass(requireActivity())
                val errorCode: Int = utilsClass.onFailureLockInfo
                errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), errorCode)
            }
        }
    }

    // send ble data to server
    private fun getBearerForSendBleData(
        lockedStatus: String,
        voltage: String,
        timeStamp: String,
        bikeBattery: String,
        eRange: String
    ) {
        // Connectivity is checked before the bearer is requested. When offline, the loader is
        // stopped and a popup is shown instead.
        if (activity != null && isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        // The bearer is encrypted with the shared init vector and salt key.
                        // Newlines are removed before it is sent.
                        val bearerEnc = UtilsClass(requireActivity()).encrypt(
                            response?.bearer.toString(),
                            UtilsClass(requireActivity()).initVector,
                            UtilsClass(requireActivity()).saltKey
                        )
                        sendBleDataToServer(
                            bearerEnc?.replace("\n", "")?.trim().toString(),
                            lockedStatus,
                            voltage,
                            timeStamp,
                            bikeBattery,
                            eRange
                        )
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        LoaderAnimation.stopLoading(requireActivity())
                        Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT).show()
                    }
                })
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    private fun sendBleDataToServer(
        bearer: String,
        lockStatus: String,
        voltage: String,
        timeStamp: String,
        bikeBattery: String,
        eRange: String
    ) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                // the request is only sent when all ride details are known
                subscriptionDetail?.let { subscription ->
                    allCycleDetail?.sin?.let { sin ->
                        sessionManager?.storedAuthKey?.let { storedAuthKey ->
                            idStations?.let { stationId ->
                                ApiClient.cycleOutViaBT(
                                    sin,
                                    userLatitude,
                                    userLongitude,
                                    "",
                                    subscription.payasyougo1,
                                    stationId,
                                    subscriptionDetail?.idUserSubscriptions.toString(),
                                    lockStatus,
                                    voltage,
                                    timeStamp,
                                    bikeBattery,
                                    eRange,
                                    " Cycle Out - Bluetooth",
                                    "",
                                    storedAuthKey,
                                    bearer,
                                    object : ApiClient.ApiRequestCallback {
                                        override fun onResponse(response: ApiResponse?) {
                                            if (isAdded) {
                                                // is_error arrives as a string, so only the exact
                                                // text "false" counts as success.
                                                if (response?.is_error == "false") {
                                                    // Lock type is iDoor, perform unlocking via Bluetooth directly
                                                    if (allCycleDetail?.lockType == "iDoor") {
                                                        // This needs a connected GATT device and a non-empty
                                                        // iDoor key; otherwise the user is told the cycle
                                                        // could not be unlocked.
                                                        if ((bleDevice != null && bleDevice!!.connected && (allCycleDetail?.iDoorLockKey?.isNotEmpty() == true))) {
                                                            // This must be set before write(), because
                                                            // onWriteSuccess reads it to choose the unlock
                                                            // branch.
                                                            isLockBattery = 1
                                                            val unlockCommand =
                                                                UtilsClass(requireActivity()).unlockCMD
                                                            val crc = UtilsClass(requireActivity()).crcUnlock
                                                            // The unlock frame is the command prefix, then the
                                                            // lock key, then the CRC, joined as one hex string.
                                                            // The key must therefore be hex characters for
                                                            // hexStringToBytes.
                                                            val commandLock =
                                                                unlockCommand + allCycleDetail?.iDoorLockKey + crc

                                                            BleManager.getInstance().write(
                                                                bleDevice,
                                                                UtilsClass(requireActivity()).serviceUuid,
                                                                UtilsClass(requireActivity()).writeUuid,
                                                                ByteUtils.hexStringToBytes(commandLock),
                                                                writeCallback
                                                            )
                                                        } else {
                                                            LoaderAnimation.stopLoading(requireActivity())
                                                            unableToUnlockCycle()
                                                        }
                                                    } else {
                                                        // Lock type is not iDoor, perform unlocking via Bluetooth
                                                        lockUnlockViaBT()
                                                    }
                                                    // These run as soon as the server accepts the
                                                    // cycle-out, whatever the outcome of the unlock that
                                                    // was just started.
                                                    sessionManager?.addRide(true)
                                                    sessionManager?.removeLatLngList()

                                                } else {
                                                    LoaderAnimation.stopLoading(requireActivity())
                                                    disconnectBleCommand()
                                                    // A "404" error_code wipes all stored session data.
                                                    // A "104" shows only a toast. Other errors show a
                                                    // popup only when a message is present, and a null
                                                    // response shows nothing.
                                                    if (response?.error_code == "404") {
                                                        sessionManager?.clearAllData(requireActivity())
                                                    } else if (response?.error_code == "104") {
                                                        Toast.makeText(
                                                            requireActivity(),
                                                            response?.message.toString(),
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    } else if (response != null) {
                                                        response.message?.let { message ->
                                                            UtilsClass(requireActivity()).popup(
                                                                message,
                                                                getString(R.string.ok)
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                            if (isAdded) {
                                                LoaderAnimation.stopLoading(requireActivity())
                                                disconnectBleCommand()
                                                // An HTTP 404 also clears stored session data. Any
                                                // other failure code only shows a toast.
                                                if (code == 404) {
                                                    sessionManager?.clearAllData(requireActivity())
                                                } else {
                                                    Toast.makeText(
                                                        requireActivity(),
                                                        message.toString(),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }
                                        }
                                    })
                            }
                        }
                    }
                }
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }


}
