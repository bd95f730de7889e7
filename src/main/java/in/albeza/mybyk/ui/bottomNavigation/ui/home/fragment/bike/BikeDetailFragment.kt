/*
 * Shows a bottom sheet with one bike's lock, battery, range and plan details, and runs the unlock
 * flow behind its main button. init reads the arguments, setData fills the views and, when the
 * user has a plan, prepares Bluetooth: a BleManager scan for iDoor locks, or a Bike3In1Session for
 * other non-GPRS locks. The button path is: permissions, one location fix, a dynamic bearer,
 * addSubscription, then either a GPRS buzz and cycle-out or a Bluetooth validation, connect and
 * unlock. Success ends in the unlock animation; failures end in errorBTDialog or
 * unableToUnlockCycle. The Bluetooth steps are chained through the callback fields below, which
 * share bleDevice, isLockBattery, the reply byte arrays and the lockExp flag, so the order of
 * their calls matters.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import com.omni.support.ble.core.IResp
import com.omni.support.ble.core.ISessionCall
import com.omni.support.ble.core.SessionCallback
import com.omni.support.ble.protocol.bike.model.BLInfoResult
import com.omni.support.ble.rover.CommandManager
import com.omni.support.ble.session.ISessionListener
import com.omni.support.ble.session.sub.Bike3In1Session
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import com.tomergoldst.tooltips.ToolTipsManager.TipListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityScanQrCodeBinding
import `in`.albeza.mybyk.databinding.AnimationLayoutBinding
import `in`.albeza.mybyk.databinding.FragmentBikeDetailBinding
import `in`.albeza.mybyk.databinding.ImageTextLayoutBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.databinding.UnlockViewLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.Logger
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleNotifyCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.exception.BleException
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SelectSubscriptionPlanActivity
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.activity.payment.AddMoneyActivity
import `in`.albeza.mybyk.ui.activity.payment.model.SubscriptionDetails
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.plan.AddSubscriptionData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.RideIssueActivity
import `in`.albeza.mybyk.util.CustomDialog
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.util.Arrays
import java.util.Locale
import java.util.StringTokenizer

/**
 * A BottomSheetDialogFragment that is also the click listener for its own buttons and the listener
 * for its tooltip. The optional callback is given 0 when the sheet is closed with its arrow, and
 * the returned backtoscreen value after an issue report closes the sheet.
 */
@SuppressLint("SetTextI18n")
class BikeDetailFragment(private var callback: CallBackForBike? = null) : BottomSheetDialogFragment(),
    View.OnClickListener, ToolTipsManager.TipListener {


    companion object {
        /**
         * Builds the sheet and attaches its arguments bundle. init later reads these keys from it:
         * cycleDetails and subscriptionDetail, which must both be present as strings (the second
         * may be empty), plus idStations, balanceNote, securityDeposit, terminalLat, terminalLong
         * and distance.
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

    /**
     * Timeout flag for the Bike3In1Session path. Callers set it to 0 just before a connect starts,
     * and any lock reply or session error sets it to 1. The delayed checks in requestBluetooth and
     * showBuzzRequest act only while it is still 0.
     */
    internal var lockExp = 0
    /**
     * Counts connect failures for connectCallbackForSpeedMode and connectCallbackForLight
     * together. Each of them resets it to 0 when a connect succeeds.
     */
    private var errCount = 0
    private var sessionManager: SessionManager? = null

    /**
     * Created in checkLocation. startLocationUpdates and stopLocationUpdates check for a non-null
     * client before they touch locationRequest and locationCallback.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null
    /**
     * Built by initBLE, and only for locks that are neither GPRS nor iDoor and whose MAC is valid;
     * otherwise it stays null. The connect helpers then do nothing, and the unlock path treats the
     * null as a failure.
     */
    internal var bleSession: Bike3In1Session? = null
    /**
     * Both points start at 0,0. init replaces terminalLatLng from the arguments, and the first
     * real fix in getLocationUpdates replaces userLatLng. buzzRequestForCycleGPRS measures the
     * distance between the two.
     */
    private var userLatLng = LatLng(0.0, 0.0)
    private var terminalLatLng = LatLng(0.0, 0.0)
    /**
     * This is a threshold in metres.
     */
    private var distance = 200
    /**
     * The rupee sign, put in front of the deposit and recharge amounts. init assigns the same
     * character again.
     */
    private var currencySymbol = "\u20B9"

    /**
     * Set in onCreateView and set back to null in onDestroyView. The binding property below throws
     * while it is null, so views can only be used between those two calls.
     */
    private var _binding: FragmentBikeDetailBinding? = null
    /**
     * Parsed from the cycleDetails JSON in init. Its categoryID, lockType, macAddress and sin
     * choose the branch at many of the steps below.
     */
    internal var allCycleDetail: AllCycleDetail? = null
    /**
     * Stays null when the subscriptionDetail argument is an empty string. setData then shows the
     * no-plan layout, and the main button opens plan selection instead of starting an unlock.
     */
    private var subscriptionDetail: SubscriptionPlanX? = null

    /**
     * The camera view of the QR dialog. initScanner sets it and clears it again once the matching
     * code is read or the dialog is closed, so onPause and onResume leave the camera alone after
     * that.
     */
    private var scannerView: DecoratedBarcodeView? = null
    /**
     * initScanner creates it before decodeContinuous starts, so it is always set before the
     * barcode callback can use it.
     */
    private lateinit var beepManager: BeepManager
    /**
     * Set by iDoorService and cleared by iDoorUnlockProcess and requestBluetooth. While it is
     * true, turning Bluetooth on makes requestBluetooth go back to scanning, and
     * writeCallbackLight disconnects the device as soon as the light write succeeds.
     */
    private var isBleFromSearch = false
    /**
     * The current iDoor device. Each BLE callback that receives a device stores it here. Its
     * connected flag decides whether a command is written at once or a new connect comes first.
     */
    private var bleDevice: BleDevice? = null
    /**
     * The BleManager from iDoorService. Each teardown point stops its scan and destroys it.
     * errorBTDialog does both but leaves the reference set, while the other teardown points also
     * set it to null.
     */
    internal var manager: BleManager? = null
    /**
     * The address used for every iDoor connect. It starts empty and is internal. The iDoor helpers
     * accept it only when it is not empty, not the text "null" and a valid Bluetooth address;
     * otherwise they show the invalid-address error.
     */
    internal var macAddressForIDoor: String = ""
    /**
     * Lock battery read from index 4 of the 8-byte status reply. It is kept as text and sent to
     * the server in the voltage field.
     */
    private var batterPer = "0"
    /**
     * Lock state read from index 5 of the same reply. The value 2 is sent as lockedStatus "false",
     * and any other value as "true".
     */
    private var lockStatus = 0
    /**
     * 0 while the lock and battery status command is on its way, 1 once the unlock command has
     * been written. writeCallback, notifyCallbackLockStatus and their failure paths read it to
     * pick the next step and the error to show.
     */
    private var isLockBattery = 0
    /**
     * Bike battery from index 5 of the e-bike status reply. unableToUnlockCycle passes it to
     * OnGoingActivity; it stays "0" when no e-bike status was read.
     */
    internal var bikeBatteryPer = "0"
    /**
     * The last lock-status reply stored by notifyCallbackLockStatus. Only an 8-byte array is
     * parsed. Only the end of the light sequence clears it, so a reading stays here until then.
     */
    private var dataByteArray: ByteArray? = null
    /**
     * Restarts made in a row because the lock-status reply was missing or not 8 bytes.
     */
    private var lockStatusRetries = 0
    /**
     * The last e-bike status reply longer than 8 bytes. The battery and speed-mode notify
     * callbacks share it, and each clears it after use, so the next read needs a fresh reply.
     */
    private var dataByteArrayBikeStatus: ByteArray? = null
    /**
     * Plain coordinates. The terminal pair comes from the arguments and the user pair from the
     * location fix. Both user values are sent with every cycle request.
     */
    private var terminalLatitude: Double = 0.0
    private var terminalLongitude: Double = 0.0
    private var userLongitude: Double = 0.0
    private var userLatitude: Double = 0.0
    /**
     * Station id from the arguments. Bundle.getInt gives 0 for a missing key, so it is not null
     * after init has run.
     */
    private var idStations: Int? = null
    /**
     * balanceNote and securityDeposit are copied from the arguments in init as they are, so either
     * may be null.
     */
    private var balanceNote: String? = null
    private var securityDeposit: String? = null
    /**
     * Set from the system BluetoothManager in iDoorService and showBuzzRequest. A null adapter
     * means the device has no Bluetooth, which is reported with a toast.
     */
    internal var mBluetoothAdapter: BluetoothAdapter? = null


    /**
     * First stage of the iDoor unlock: connect, turn on notifications, then ask for the lock and
     * battery status. iDoorUnlockProcess and requestBluetooth connect with it.
     */
    private val connectCallback: BleConnectCallback = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            // When a connect cannot even start, the loader is stopped and the library's info text
            // is shown in a toast. No error dialog appears.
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
            // Resetting the flag to 0 makes writeCallback send the coming reply to
            // notifyCallbackLockStatus instead of the unlock handler.
            isLockBattery = 0
            // notifyConnection only logs. It is registered here so notifications are already on
            // when the status command is written one second later.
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
            // A dropped connection only stops the loader. No dialog or retry follows, so the next
            // step has to connect again.
            LoaderAnimation.stopLoading(requireActivity())
        }

        // Handles failures after the connect has started. The library's failCode is shown as the
        // error number in the dialog.
        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )

        }
    }

    /**
     * Shared by the status command and the unlock command; isLockBattery tells which of the two
     * was written. The notify call after a successful write installs the callback that reads that
     * command's reply.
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
            // This uses the field bleDevice, not the device argument. A null device or address
            // becomes the text "null", which checkBluetoothAddress rejects, so a toast is shown
            // instead of a disconnect.
            if (BluetoothAdapter.checkBluetoothAddress(bleDevice?.address.toString().trim())) {
                BleManager.getInstance().disconnect(bleDevice?.address.toString().trim())
            } else {
                Toast.makeText(requireActivity(), "Mac address not valid", Toast.LENGTH_SHORT).show()
            }
            // After the unlock command, a failure means the lock may not have opened, so the
            // unable-to-unlock flow runs. During the status stage it is shown as a plain
            // connection error.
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
     * A callback that only logs. It is used right after each connect so notifications are on
     * before the first command is written.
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
     * Reads the lock-status reply. onCharacteristicChanged stores each non-null reply, and
     * onNotifySuccess parses whatever dataByteArray holds at that moment, which may be an earlier
     * reply.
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
                // A null reply leaves the previous array in place.
                dataByteArray = data
            }
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            Logger.d("read success:$notifySuccessUuid")
            // An 8-byte reply carries the lock battery at index 4 and the lock state at index 5
            if (dataByteArray != null && dataByteArray?.size == 8) {
                lockStatusRetries = 0
                // The byte at index 4 is written as a one-byte hex string and passed to
                // hexToDecimal; batterPer keeps that result as text.
                batterPer =
                    UtilsClass(requireActivity()).hexToDecimal(ByteUtils.bytesToHexString(byteArrayOf(dataByteArray!![4]))).toString()
                // Byte.toInt keeps the sign, so lockStatus lies in -128..127. Only the value 2
                // changes what is sent.
                lockStatus = dataByteArray!![5].toInt()
                Logger.e("lock battery :$batterPer")
                Logger.e("lock status :$lockStatus")
                // Bikes outside categories 11 and 14 report to the server straight away, with an
                // empty bike battery and range. Bikes in 11 and 14 first read the e-bike status,
                // and that callback sends the same lock values plus battery and range. The
                // timestamp is milliseconds divided by 1000 and cut off, so 12,999 ms becomes
                // "12".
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
                // After three restarts in a row the connection error is shown instead.
                LoaderAnimation.stopLoading(requireActivity())
                // Counter trace: the first, second and third bad replies see 0, 1 and 2. Each is
                // below 3, so each one restarts. The fourth sees 3, shows the dialog and resets
                // the count to 0. The comparison uses the value from before the increment.
                if (lockStatusRetries++ < 3) iDoorUnlockProcess() else {
                    lockStatusRetries = 0
                    errorBTDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        UtilsClass(requireActivity()).onFailureConnetCommand
                    )
                }
            }
        }
    }

    /**
     * Handles the reply to the unlock command. A failure here goes to unableToUnlockCycle, which
     * still takes the user to the ride screen.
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
            // Only categories 11 and 14 get the high-speed dialog; every other bike ends with the
            // unlock animation.
            if (allCycleDetail?.categoryID.equals("11") || allCycleDetail?.categoryID.equals("14")) {
                LoaderAnimation.stopLoading(requireActivity())
                // The loader is stopped before the dialog opens. On either sends the turbo command
                // or asks for location permission; Cancel goes on to the speed-mode check without it.
                CustomDialog.showDialogSpeedBike(requireActivity(), getString(R.string.high_speed_mode), getString(R.string.beware_of_using_high_speed_mode_you_are_responsible_for_using_high_speed_mode), getString(R.string.cancel), getString(R.string.on), false, object : CustomDialog.onItemClickListener {
                    override fun onPositiveButtonClick(callBackPositiveBtn: String) {
                        // The permission request goes through ActivityCompat on the host activity
                        // with request code 101. Its answer therefore reaches the activity's
                        // onRequestPermissionsResult, not this fragment. The turbo command is sent
                        // from here only when the permission is already granted.
                        val myByk = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        if (myByk != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 101)
                        } else {
                            fireTurboCommand()
                        }

                    }

                    // Cancel skips the high-speed write, but the speed mode is still read and the
                    // light is still turned on.
                    override fun onNegativeButtonClick(callBackPositiveBtn: String?) {
                        checkSpeedMode()
                    }
                })

            } else {
                showLottieDialog()
            }
        }
    }

    /**
     * Used by fireTurboCommand when the device is no longer connected. Once connected, it writes
     * the medium-speed command and joins the same notify chain that a turbo write uses.
     */
    private val connectCallbackForSpeedMode: BleConnectCallback = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            // Here a failed start shows the connection error dialog at once, unlike
            // connectCallback, which only shows a toast.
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
            // A successful connect starts the shared failure count again from zero.
            errCount = 0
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

        override fun onConnectFailure(exception: BleException) {
            // Example: the first and second failures only stop the loader, and the third shows the
            // dialog. The count is not reset when it reaches 3, so a fourth failure shows the
            // dialog again.
            errCount++
            LoaderAnimation.stopLoading(requireActivity())
            // Only report the failure after repeated attempts
            if (errCount >= 3) {
                errorBTDialog(exception.description, UtilsClass(requireActivity()).inValidMacAddress)
            }
        }
    }

    /**
     * Once a speed command is written, notifications switch to notifyModeCMD, whose success moves
     * on to checkSpeedMode.
     */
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
            // A valid address is disconnected without any dialog. Only an address that fails the
            // check shows the error.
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

    /**
     * Replies to the speed command are only logged. The next step runs on notify success, whatever
     * the reply contained.
     */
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

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device
            checkSpeedMode()
        }
    }

    /**
     * Used by fireLightCommand when the device is not connected. Once connected, it writes the
     * light-on command after one second.
     */
    private val connectCallbackForLight: BleConnectCallback = object : BleConnectCallback() {
        override fun onConnected(device: BleDevice?) {
            bleDevice = device
            errCount = 0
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

        // errCount is shared with the speed-mode connect, so failures from both paths count toward
        // the same limit of 3.
        override fun onConnectFailure(exception: BleException) {
            errCount++
            LoaderAnimation.stopLoading(requireActivity())
            // Only report the failure after repeated attempts
            if (errCount >= 3) {
                errorBTDialog(exception.description, UtilsClass(requireActivity()).inValidMacAddress)
            }
        }

        // A failed start shows nothing here; onConnectFailure counts it with the other failures.
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
        }
    }

    /**
     * The light write is done. Notifications now move to notifyLight, whose success ends the whole
     * sequence.
     */
    private val writeCallbackLight: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            // The device is dropped at the light write, before its reply, only when
            // isBleFromSearch is set.
            if (isBleFromSearch) {
                BleManager.getInstance().disconnect(bleDevice)
            }
            BleManager.getInstance().notify(
                bleDevice,
                UtilsClass(requireActivity()).getServiceUuid(),
                UtilsClass(requireActivity()).getReadUuid(),
                notifyLight
            )
        }

        // A failed light write always shows the invalid-address error code, whatever the library's
        // failCode was.
        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(requireActivity()).getInValidMacAddress()
            )
        }
    }

    /**
     * Last step of the iDoor sequence. It releases Bluetooth and shows the unlock animation.
     */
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
            // Clearing both reply arrays here means the next unlock cannot reuse old status bytes.
            if (manager != null) {
                manager?.stopScan()
                manager?.destroy()
                manager = null
                bleDevice = null
                dataByteArray = null
                dataByteArrayBikeStatus = null
            }
            LoaderAnimation.stopLoading(requireActivity())
            // The animation is shown without checking what, if anything, came back from the light
            // command.
            showLottieDialog()
            Logger.d("notify success: $notifySuccessUuid")
        }
    }

    /**
     * Connects in order to read the e-bike status. Once connected, it turns on logging
     * notifications and writes eBykStatus after one second, with writeCallbackForBikeBatteryStatus
     * handling the write.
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

    /**
     * Waits one second after the status write, then switches notifications to
     * notifyCallbackForeBikeBatteryStatus.
     */
    private val writeCallbackForBikeBatteryStatus: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().notify(
                    bleDevice,
                    UtilsClass(requireActivity()).getServiceUuid(),
                    UtilsClass(requireActivity()).getReadUuid(),
                    notifyCallbackForeBikeBatteryStatus
                )
            }, 1000)
        }

        // A failed write stops the loader and disconnects a valid address. No dialog is shown, so
        // the sheet stays as it was.
        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            if (BluetoothAdapter.checkBluetoothAddress(bleDevice?.address.toString().trim())) {
                BleManager.getInstance().disconnect(bleDevice?.address.toString().trim())
            } else {
                Toast.makeText(requireActivity(), "Mac address not valid", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Turns the e-bike status reply into a battery value and a range estimate, then reports them
     * to the server together with the lock values.
     */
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
            // Only replies longer than 8 bytes are kept, so indexes 5 and 6, which the two readers
            // use, always exist.
            if (data != null && data.size > 8) {
                dataByteArrayBikeStatus = data
            }
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device
            // When no reply is stored yet, the status command is written again through
            // checkBikeBatteryStatus. There is no limit on the number of tries.
            if (dataByteArrayBikeStatus != null) {
                // Byte 5 holds the bike battery; the range estimate divides it by the dynamic range (2.5 if unset)
                val bikeBattery = dataByteArrayBikeStatus!![5].toString()
                bikeBatteryPer = bikeBattery
                val dynamicRange =
                    if (allCycleDetail?.battery_dynamic_range != null && allCycleDetail?.battery_dynamic_range != 0.0) {
                        allCycleDetail?.battery_dynamic_range!!
                    } else {
                        2.5
                    }
                // Example: an index-5 value of 60 with no range set gives 60 / 2.5 = 24.0, sent as
                // "24". With a range of 3.0 it gives 20. Byte.toString gives the signed value, so
                // the battery text lies in -128..127.
                val eRange = bikeBattery.toInt() / dynamicRange
                // lockStatus and batterPer are the values stored from the earlier lock-status
                // reply.
                getBearerForSendBleData(
                    if (lockStatus == 2) "false" else "true",
                    batterPer,
                    (System.currentTimeMillis() / 1000).toString(),
                    bikeBattery,
                    eRange.toInt().toString()
                )
                dataByteArrayBikeStatus = null
            } else {
                checkBikeBatteryStatus()
            }
        }
    }

    /**
     * Waits one second like the battery path, but hands notifications to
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

        // A failed write only stops the loader. A toast appears only for an invalid address, and
        // nothing is disconnected.
        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            if (!BluetoothAdapter.checkBluetoothAddress(bleDevice?.address.toString().trim())) {
                Toast.makeText(requireActivity(), "Mac address not valid", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Reads the pedal mode from the e-bike status reply and then moves on to the light command.
     */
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
                dataByteArrayBikeStatus = null

            } else {
                // With no reply yet, the speed-mode read is repeated after checkSpeedMode's
                // three-second delay, with no limit on tries.
                checkSpeedMode()
            }
        }
    }


    /**
     * The getter gets the JVM name bindingValue so it does not clash with the getBinding function
     * below. Both return the non-null binding and throw after onDestroyView.
     */
    @get:JvmName("bindingValue") private val binding get() = _binding!!
    private fun getBinding() = binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { // Inflate the layout for this fragment
        // Inflates with the fragment's own layoutInflater, not the inflater argument.
        _binding = FragmentBikeDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here, once the view exists, because setData writes into the binding.
        init()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built with the style from getTheme.
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), theme)
        // Open the sheet fully expanded once it is shown
        bottomSheetDialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheetInternal =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // The internal sheet view may be missing; in that case the sheet keeps its default
            // state.
            if (bottomSheetInternal != null) {
                BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        return bottomSheetDialog
    }


    /**
     * Teardown order: the BleManager is stopped and destroyed, then the session is disconnected
     * (any error is only printed), and the binding is cleared last so none of the steps above
     * touches a view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (manager != null) {
            manager!!.stopScan()
            manager!!.destroy()
            manager = null
            bleDevice = null
        }
        bleDevice = null
        try {
            bleSession?.disConnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        _binding = null
    }

    /**
     * Reads every argument, then fills the views and attaches the button listeners. Nothing runs
     * unless the fragment is attached.
     */
    private fun init(){
        if (isAdded) {
            // Without arguments the sheet has nothing to show, so it shows a toast and closes.
            if (arguments != null) {
                sessionManager = SessionManager(requireActivity())
                // cycleDetails must be present: the !! throws when it is missing, and Gson throws
                // on malformed JSON.
                allCycleDetail = Gson().fromJson(
                        arguments?.getString("cycleDetails")!!
                        , AllCycleDetail::class.java)

                // subscriptionDetail must be present as a string. An empty string means the user
                // has no plan and leaves subscriptionDetail null.
                if(arguments?.getString("subscriptionDetail")!!.isNotEmpty()) {
                    subscriptionDetail = Gson().fromJson(
                            arguments?.getString("subscriptionDetail")!!
                            , SubscriptionPlanX::class.java
                    )
                }
                idStations = arguments?.getInt("idStations")!!
                balanceNote  = arguments?.getString("balanceNote")
                securityDeposit  = arguments?.getString("securityDeposit")
                terminalLatitude  = arguments?.getDouble("terminalLat")!!
                terminalLongitude  = arguments?.getDouble("terminalLong")!!
                terminalLatLng  = LatLng(terminalLatitude, terminalLongitude)
                currencySymbol  = "₹"
                // Fall back to 200 when no distance was passed
                distance  = if(arguments?.getInt("distance")!! != 0){
                    arguments?.getInt("distance")!!
                } else {
                    200
                }
                // When a plan exists, setData also prepares Bluetooth, so the lock connection is
                // ready before the user presses the button.
                setData()
                initListener()
            }else {
                Toast.makeText(requireActivity(), getString(R.string.some_error_occurred), Toast.LENGTH_SHORT)
                    .show()
                dismiss()
            }
        }
    }

    /**
     * Fills the sheet from allCycleDetail and subscriptionDetail. It decides which rows show and
     * what the main button says.
     */
    private fun setData() {
        if (isAdded) {
            // The lock number row shows only when the QR code is not empty and the lock battery
            // percentage is known.
            if (!allCycleDetail?.getQRCode().isNullOrEmpty() && allCycleDetail?.getBetterypercentage() != null) {

                lockShowDataVisible()
                binding.txtLockNumber.text = allCycleDetail?.getQRCode()
            } else {
                lockHideDataVisible()
            }

            // The bike battery row needs both a cycle SIN and a battery level.
            if (!allCycleDetail?.getCycleSIN().isNullOrEmpty() && allCycleDetail?.getBikeBatteryLevel() != null) {
                bikeShowDataVisible()
                binding.txtBikeBattery.text = "${allCycleDetail?.getBikeBatteryLevel()}%"
            } else {
                bikeHideDataVisible()
            }

            // Available takes priority over malfunction. When neither is "true", the icon from the
            // layout stays as it is.
            if (allCycleDetail?.isAvailable().equals("true")) {
                binding.imgLikeStatus.setImageResource(R.drawable.ic_like)
            } else if (allCycleDetail?.isMalfunction().equals("true")) {
                binding.imgLikeStatus.setImageResource(R.drawable.ic_dis_like)
                val layoutParams =
                    binding.imgLikeStatus.layoutParams as ViewGroup.MarginLayoutParams
                // The -10 bottom margin is applied only to the dislike icon; the like icon keeps
                // the layout's margins.
                layoutParams.setMargins(0, 0, 0, -10)
                binding.imgLikeStatus.layoutParams = layoutParams
            }
            // Only categories 11 and 14 show the bike battery and its refresh time. The range row
            // is hidden in both branches.
            if (allCycleDetail?.getCategoryID().equals("11")
                || allCycleDetail?.getCategoryID().equals("14")
            ) {
                binding.clBikeDetail.visibility = View.VISIBLE
                binding.clBikeRange.visibility = View.GONE
                binding.txtBikeBattery.text = "${allCycleDetail?.getBikeBatteryLevel()}%"
                try {
                    // Range is the battery percentage divided by the bike's dynamic range factor,
                    // falling back to 2.5 when none is set
                    val batteryDynamicRangeKm =
                        if (allCycleDetail?.getBattery_dynamic_range() == null
                            || allCycleDetail?.getBattery_dynamic_range() == 0.0
                        ) 2.5 else allCycleDetail?.getBattery_dynamic_range()!!

                    // Example: a level of "75" with no dynamic range gives 75 / 2.5 = 30.0, shown
                    // as "30 Kms"; with 3.0 it shows "25 Kms". A missing level makes the !! throw
                    // and a non-numeric level makes toInt throw; both end in the catch.
                    val maxBikeRide =
                        allCycleDetail?.getBikeBatteryLevel()!!.toInt() / batteryDynamicRangeKm.toDouble()
                    val bikeRange = maxBikeRide.toInt()

                    binding.txtBikeRange.text = "$bikeRange Kms"
                } catch (e: Exception) {
                    binding.txtBikeRange.text = "0 Kms"

                }
                // This chain sits outside the try above. The bands
                // are ≤20, 21–40, 41–60, 61–80 and 81–100. Values above 100, or a missing level,
                // fall to the last branch.
                if (allCycleDetail?.getBikeBatteryLevel()?.toInt()?.let { it <= 20 } == true
                ) binding.imgBikeBattery.setImageResource(R.drawable.ic_battery_level_20) else if (allCycleDetail?.getBikeBatteryLevel()
                        ?.toInt() in 21..40
                ) binding.imgBikeBattery.setImageResource(R.drawable.ic_battery_level_0_21) else if (allCycleDetail?.getBikeBatteryLevel()
                        ?.toInt() in 41..60
                ) binding.imgBikeBattery.setImageResource(R.drawable.ic_battery_level_0_41) else if (allCycleDetail?.getBikeBatteryLevel()
                        ?.toInt() in 61..80
                ) binding.imgBikeBattery.setImageResource(R.drawable.ic_battery_level_0_61) else if (allCycleDetail?.getBikeBatteryLevel()
                        ?.toInt() in 81..100
                ) binding.imgBikeBattery.setImageResource(R.drawable.ic_battery_level_00_81) else {
                    binding.imgBikeBattery.setImageResource(R.drawable.ic_battery_level_0)
                }
                // The battery timestamp is shown in brackets exactly as it arrives in the cycle
                // details.
                binding.txtRefDate.text = "(${allCycleDetail?.getBatteryTimestamp()})"
            } else {
                binding.clBikeDetail.visibility = View.GONE
                binding.clBikeRange.visibility = View.GONE
            }
            // A plan exists, so Bluetooth is prepared now: iDoor locks go through a permission
            // check and a scan, other locks get a Bike3In1Session that connects later.
            if (subscriptionDetail != null) {
                if (allCycleDetail?.getLockType().equals("iDoor")) {
                    initIDoorBleManager()
                } else {
                    initBLE()
                }
                binding.txtSelectPlan.text = getString(R.string.plan_name)
                binding.txtSubscribePlanName.text = subscriptionDetail?.subscriptionName
                val subscriptionValidityLabel = subscriptionDetail?.subscriptionValidityLabel
                val planExpiryMsg = subscriptionDetail?.plan_expiry_msg
                // The validity row needs both the label and the expiry message; if either is
                // missing, the row is hidden.
                if (!subscriptionValidityLabel.isNullOrEmpty()) {
                    if (!planExpiryMsg.isNullOrEmpty()) {
                        binding.linearPlanValidity.visibility = View.VISIBLE
                        if (!subscriptionValidityLabel.isNullOrEmpty()) {
                            binding.txtValidityLabel.text = HtmlCompat.fromHtml(
                                subscriptionValidityLabel, HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        }
                        if (!planExpiryMsg.isNullOrEmpty()) {
                            binding.txtPlanValidity.text = HtmlCompat.fromHtml(
                                planExpiryMsg, HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        }
                    } else {
                        binding.linearPlanValidity.visibility = View.GONE
                    }
                } else {
                    binding.linearPlanValidity.visibility = View.GONE
                }
                // Late charges show only when both the fee and its label are not empty.
                if (!subscriptionDetail?.subscripitonLateFee.isNullOrEmpty()) {
                    if (!subscriptionDetail?.subscripitonLateChargeLabel.isNullOrEmpty()) {
                        binding.linearRideCharges.visibility = View.VISIBLE
                        binding.txtRideChargesLabel.text = HtmlCompat.fromHtml(
                            subscriptionDetail?.subscripitonLateChargeLabel!!,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                        binding.txtRideCharges.text =
                            subscriptionDetail?.subscripitonLateFee?.let {
                                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            }
                    } else {
                        binding.linearRideCharges.visibility = View.GONE
                    }
                } else {
                    binding.linearRideCharges.visibility = View.GONE
                }
                // Only the first ride charge is shown. Example: amount "10" and time "30 mins"
                // give "10 / 30 mins". A null amount or time appears as the text "null", because a
                // nullable value is joined into the string.
                if (!subscriptionDetail?.ride_charges.isNullOrEmpty()) {
                    binding.linearRideChargesNew.visibility = View.VISIBLE
                    binding.txtRideChargesLabelNew.text =
                        subscriptionDetail?.rideChargesLabel?.let {
                            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }

                    binding.txtRideChargesNew.text = subscriptionDetail?.ride_charges
                        ?.get(0)?.amount + " / " + subscriptionDetail?.ride_charges
                        ?.get(0)?.time
                } else {
                    binding.linearRideChargesNew.visibility = View.GONE
                }
                // The deposit row appears for a non-empty amount. "paid" in any letter case is
                // drawn green with the warning icon hidden. Any other value is drawn red and shows
                // the icon with its tooltip.
                if (subscriptionDetail?.securityDepositAmount != null) {
                    if (!subscriptionDetail?.securityDepositAmount.isNullOrEmpty()) {
                        binding.linearSecurityDeposit.visibility = View.VISIBLE
                        if (subscriptionDetail?.securityDepositAmount?.lowercase()
                                .equals("paid")
                        ) {
                            binding.imgInsuffcient.visibility = View.GONE
                            val formatedSecurityDepositAmountInsufficient =
                                "<b><font color='#41CD0A'>${subscriptionDetail?.securityDepositAmount}</font><b/>"
                            val spannableStringBuilder = SpannableStringBuilder()
                            val startBoldStyle = StyleSpan(Typeface.BOLD)
                            val start = spannableStringBuilder.length
                            spannableStringBuilder.append(
                                Html.fromHtml(
                                    formatedSecurityDepositAmountInsufficient,
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            )
                            // 17 is the value of Spannable.SPAN_INCLUSIVE_EXCLUSIVE, the constant
                            // updateChargesAfterPayment passes in the same place.
                            spannableStringBuilder.setSpan(
                                startBoldStyle,
                                start,
                                spannableStringBuilder.length,
                                17
                            )
                            binding.txtSecurityDepositInsufficient.text = spannableStringBuilder

                        } else {
                            binding.imgInsuffcient.visibility = View.VISIBLE
                            val formatedSecurityDepositAmountInsufficient =
                                "<b><font color='#DE350B'>${subscriptionDetail?.securityDepositAmount}</font><b/>"
                            val spannableStringBuilder = SpannableStringBuilder()
                            val startBoldStyle = StyleSpan(Typeface.BOLD)
                            val start = spannableStringBuilder.length
                            spannableStringBuilder.append(
                                Html.fromHtml(
                                    formatedSecurityDepositAmountInsufficient,
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            )
                            spannableStringBuilder.setSpan(
                                startBoldStyle, start, spannableStringBuilder.length, 17
                            )
                            binding.txtSecurityDepositInsufficient.text = spannableStringBuilder
                            setInsufficientToolTip()

                        }
                    } else {
                        binding.linearSecurityDeposit.visibility = View.GONE
                    }
                } else {
                    binding.linearSecurityDeposit.visibility = View.GONE
                }

                // Any recharge_amount other than "0", null included, shows the deposit and
                // recharge rows and labels the button Recharge Now. "0" hides those rows and lets
                // the button go straight to the unlock.
                if (subscriptionDetail?.recharge_amount != "0") {

                    visibleSecurityDepositView(true)
                    // This check is case-sensitive, unlike the lowercase check above. Only "Paid"
                    // gets the green text; anything else is shown as an amount after the rupee
                    // sign.
                    if (subscriptionDetail?.subscriptionDepositAmount.equals("Paid")) {

                        val formatedDepositePaid =
                            "<b><font color='#41CD0A'>${subscriptionDetail?.subscriptionDepositAmount}</font><b/>"
                        val spannableStringBuilderDepositPaid = SpannableStringBuilder()
                        val startBoldStyle = StyleSpan(Typeface.BOLD)
                        val start = spannableStringBuilderDepositPaid.length
                        spannableStringBuilderDepositPaid.append(
                            Html.fromHtml(
                                formatedDepositePaid, HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                        spannableStringBuilderDepositPaid.setSpan(
                            startBoldStyle,
                            start,
                            spannableStringBuilderDepositPaid.length,
                            17
                        )
                        binding.txtDeposite.text = spannableStringBuilderDepositPaid

                    } else {
                        binding.txtDeposite.text =
                            "$currencySymbol ${subscriptionDetail?.subscriptionDepositAmount}"
                    }
                    // The label must contain "(" with text after it, because each nextToken call
                    // needs a token to be there. Example: "Deposit (refundable)" splits into
                    // "Deposit " and "refundable)", and the second part is drawn grey as "
                    // (refundable)".
                    if (!subscriptionDetail?.subscriptionDepositAmountLabel.isNullOrEmpty()
                        && !subscriptionDetail?.subscriptionDepositAmount.isNullOrEmpty()
                    ) {
                        // The label is split at "(" so the bracketed part can be shown in grey
                        val tokenizer = StringTokenizer(
                            subscriptionDetail?.subscriptionDepositAmountLabel?.let {
                                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            }.toString(), "("
                        )

                        // The same spanned text goes into both the deposit label and the
                        // insufficient-deposit label.
                        val amountLabel = tokenizer.nextToken()
                        val amount = tokenizer.nextToken()
                        val formatedSecurityDepositAmountInsufficient =
                            "<font color='#90908F'> " + "(" + amount + "</font>"
                        val spannableStringBuilderResult = SpannableStringBuilder()
                        spannableStringBuilderResult.append(
                            HtmlCompat.fromHtml(
                                amountLabel, HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                        spannableStringBuilderResult.append(
                            HtmlCompat.fromHtml(
                                formatedSecurityDepositAmountInsufficient,
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                        binding.txtDepositeLabel.text = spannableStringBuilderResult
                        binding.txtSecurityDepositInsufficientLabel.text =
                            spannableStringBuilderResult
                    } else {
                        // Without a label or an amount, all deposit label and value views are
                        // hidden.
                        binding.txtDepositeLabel.visibility = View.GONE
                        binding.txtDeposite.visibility = View.GONE
                        binding.txtSecurityDepositInsufficientLabel.visibility = View.GONE
                        binding.linearSecurityDepositInsufficient.visibility = View.GONE
                    }
                    binding.txtDepositePaidLabel.text =
                        subscriptionDetail?.securityDepositPaidLabel?.let {
                            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }

                    binding.txtDepositePaid.text =
                        subscriptionDetail?.securityDepositPaid?.let {
                            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }

                    // A note only fills txtPlanNote. Its layout is set to gone here, and also in
                    // visibleSecurityDepositView.
                    if (!subscriptionDetail?.securityDepositNote.isNullOrEmpty()) {
                        binding.llNoteLayout.visibility = View.GONE
                        binding.txtPlanNote.text = HtmlCompat.fromHtml(
                            subscriptionDetail?.securityDepositNote!!,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    }

                    binding.txtRechargeAmountLabel.text =
                        subscriptionDetail?.rechargeAmountLabel?.let {
                            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }

                    // The amount is parsed as HTML too, so any markup in recharge_amount is
                    // rendered.
                    binding.txtRechargeAmt.text = HtmlCompat.fromHtml(
                        "$currencySymbol ${subscriptionDetail?.recharge_amount}",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )

                    binding.btnSelectPlan.text = getString(R.string.recharge_now)

                } else {
                    visibleSecurityDepositView(false)
                    binding.btnSelectPlan.text = getString(R.string.proceed_to_unlock)

                }
            } else {
                // No plan: every plan, deposit and recharge row is hidden, and the button leads to
                // plan selection.
                binding.linearPlan.visibility = View.GONE
                binding.txtPlanValidity.visibility = View.GONE
                binding.linearRideCharges.visibility = View.GONE
                binding.linearRideChargesNew.visibility = View.GONE
                binding.linearSecurityDeposit.visibility = View.GONE
                binding.llNoteLayout.visibility = View.GONE
                binding.linearDepositeRefund.visibility = View.GONE
                binding.linearDepositePaid.visibility = View.GONE
                binding.linearRechargeAmount.visibility = View.GONE
                binding.viewLineBelowRecharge.visibility = View.GONE
                binding.txtValidityLabel.text = getString(R.string.you_are_yet_to_subscribe_to_a_plan)
                binding.btnSelectPlan.text = getString(R.string.select_a_plan)
            }

        }
    }

    /**
     * Makes the warning icon show a tooltip when tapped. The local manager is a ToolTipsManager,
     * unrelated to the BleManager field of the same name. Each call creates a new manager and
     * replaces the click listener. Each tap first closes any tip already on the icon, so tips do
     * not pile up.
     */
    private fun setInsufficientToolTip() {
        val manager = ToolTipsManager(this)
        getBinding().imgInsuffcient.visibility =View.VISIBLE
        getBinding().imgInsuffcient.setOnClickListener {
            manager.findAndDismiss(getBinding().imgInsuffcient)
            val builder = ToolTip.Builder(
                requireActivity(), getBinding().imgInsuffcient, getBinding().coordinatorBikeDetail,
                HtmlCompat.fromHtml("Please pay security deposit to proceed.", HtmlCompat.FROM_HTML_MODE_LEGACY),
                3
            )
            builder.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.natural_dark_100
                )
            )
            builder.setTextAppearance(R.style.TooltipTextAppearance)
            builder.setGravity(0)
            manager.show(builder.build())
        }
    }

    /**
     * Shows or hides the refund, paid, recharge and divider rows together. The note layout is
     * hidden in both cases.
     */
    private fun visibleSecurityDepositView(visible: Boolean){
        if (visible){
            getBinding().llNoteLayout.visibility =View.GONE
            getBinding().linearDepositeRefund.visibility =View.VISIBLE
            getBinding().linearDepositePaid.visibility =View.VISIBLE
            getBinding().viewLineBelowRecharge.visibility =View.VISIBLE
            getBinding().linearRechargeAmount.visibility =View.VISIBLE
        }else {
            getBinding().linearDepositeRefund.visibility =View.GONE
            getBinding().linearDepositePaid.visibility =View.GONE
            getBinding().viewLineBelowRecharge.visibility =View.GONE
            getBinding().linearRechargeAmount.visibility =View.GONE
            getBinding().llNoteLayout.visibility =View.GONE
        }
    }

    /**
     * The label and the number are always shown or hidden as a pair.
     */
    private fun lockShowDataVisible() {
        getBinding().txtLockNumberLabel.visibility = View.VISIBLE
        getBinding().txtLockNumber.visibility = View.VISIBLE
    }

    private fun lockHideDataVisible() {
        getBinding().txtLockNumberLabel.visibility = View.GONE
        getBinding().txtLockNumber.visibility = View.GONE
    }

    /**
     * The percentage text stays hidden; the battery icon shows the level instead.
     */
    private fun bikeShowDataVisible() {
        getBinding().txtBikeBatteryLabel.visibility = View.VISIBLE
        getBinding().txtBikeBattery.visibility = View.GONE
        getBinding().imgBikeBattery.visibility = View.VISIBLE
    }

    private fun bikeHideDataVisible() {
        getBinding().txtBikeBatteryLabel.visibility = View.GONE
        getBinding().txtBikeBattery.visibility = View.GONE
        getBinding().imgBikeBattery.visibility = View.GONE
    }

    /**
     *  On Click Listeners
     *  */
    override fun onClick(v: View?) {
        // Every click in the sheet comes here, matched by view id.
        when (v?.id) {
            R.id.imgArrowDown -> {
                // The arrow reports 0 to the callback and closes the sheet.
                callback?.callbackMethod(0)
                dismiss()
            }
            // With a plan, the button starts the unlock flow with the recharge amount.
            // recharge_amount must be an integer string for toInt, and a null amount does nothing.
            // Without a plan, it opens plan selection with the station, SIN and cycle details, and
            // the sheet closes.
            R.id.btnSelectPlan -> {
                if (isAdded) {
                    if (subscriptionDetail != null) {
                        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                            subscriptionDetail?.recharge_amount?.let {
                                validatePermissions(
                                    it.toInt()
                                )
                            }
                        } else {
                            // Offline: the loader is stopped even if none was showing, and a popup
                            // asks for an internet connection.
                            LoaderAnimation.stopLoading(requireActivity())
                            UtilsClass(requireActivity()).popup(getString(R.string.check_internet), getString(R.string.ok))
                        }
                    } else {
                        val gson = Gson()
                        val intent = Intent(requireActivity(), SelectSubscriptionPlanActivity::class.java)
                        intent.putExtra("idStations", arguments?.getInt("idStations"))
                        intent.putExtra("qrCode", allCycleDetail?.getSin())
                        intent.putExtra("cycleDetails", gson.toJson(allCycleDetail))
                        intent.putExtra("renew", 0)
                        startActivity(intent)
                        dismiss()
                    }
                }
            }
            R.id.txtReportIssue -> {
                // Opens the issue screen with ride id "0" and backtoscreen 1. Its answer comes
                // back through rideIssueResult.
                val intent = Intent(requireActivity(), RideIssueActivity::class.java)
                intent.putExtra("rideID", "0")
                intent.putExtra("QRCode", allCycleDetail?.getSin())
                intent.putExtra("categoryID", allCycleDetail?.getCategoryID())
            Log.e("QrCode","BikeDetails"+allCycleDetail?.getSin())
                intent.putExtra("idStations", arguments?.getInt("idStations"))
                intent.putExtra("backtoscreen", 1)
                rideIssueResult.launch(intent)
            }
        }
    }

    /**
     * Prepares a Bike3In1Session but does not connect it. This applies only to non-GPRS locks
     * whose MAC passes checkBluetoothAddress. connectBleLockCommand or reConnectBleLockCommand
     * connects it later, and onReady then reads the lock info.
     */
    private fun initBLE() {
        if (allCycleDetail?.getLockType() !== null && !allCycleDetail?.getLockType().isNullOrEmpty()){
            if (allCycleDetail?.getLockType() != "GPRS"){
                if (allCycleDetail?.getMacAddress() !== null && !allCycleDetail?.getMacAddress().isNullOrEmpty()) {
                    if (BluetoothAdapter.checkBluetoothAddress(allCycleDetail?.getMacAddress())){
                        // The device key comes from the session store; a null key becomes the text
                        // "null".
                        val deviceKey = sessionManager?.getStoredBleKey().toString()
                        // Retry count 0 and 10-second limits for both scanning and connecting. The
                        // callers' checks run at 13 s and 23 s, after these limits have passed.
                        bleSession = Bike3In1Session.Builder()
                            .address(allCycleDetail?.getMacAddress().toString())
                            .deviceKey(deviceKey)
                            .deviceType("A1")
                            .updateKey("Vgz6")
                            .retryConnectCount(0)
                            .scanTimeout(10 * 1000L)
                            .connectTimeout(10 * 1000L)
                            .build() as Bike3In1Session
                        // Connecting, connected and disconnected are only logged. The outcome is
                        // handled by the failure callbacks and by onReady.
                        bleSession?.setListener(object : ISessionListener {
                            override fun onConnecting() {
                                Log.d("Ble", "onConnecting")
                            }

                            override fun onConnected() {
                                Log.d("Ble", "onConnected")
                            }

                            override fun onDisconnected() {
                                Log.d("Ble", "onDisconnected")
                            }

                            override fun onDeviceNoFound() {
                                // Each failure callback sets lockExp to 1 so the pending timeout
                                // checks do nothing, then shows the error code for that kind of
                                // failure.
                                lockExp = 1
                                if (isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    errorBTDialog(
                                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                        UtilsClass(requireActivity()).onDeviceNoFound
                                    )
                                }
                            }

                            override fun onDeviceNoSupport() {
                                lockExp = 1
                                if (isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    errorBTDialog(
                                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                        UtilsClass(requireActivity()).onDeviceNoSupport
                                    )
                                }
                            }

                            override fun onError(
                                device: BluetoothDevice,
                                message: String,
                                errorCode: Int
                            ) {
                                lockExp = 1
                                if (isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    errorBTDialog(
                                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                        UtilsClass(requireActivity()).onError
                                    )
                                }
                            }

                            override fun onReady() {
                                Log.d("Ble", "onReady")
                                // As soon as the session is ready, the lock is asked for its info.
                                getLockInfoData()
                            }
                        })
                    }
                }
            }
        }
    }

    private fun initIDoorBleManager() {
        // From Android 12, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are requested first; older
        // versions go straight to iDoorService. A permanent denial shows the nearby-devices
        // prompt, and a partial grant does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Dexter.withContext(requireActivity())
                .withPermissions(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            iDoorService()
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            UtilsClass(requireActivity()).permissionNearby()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        // Continuing the token lets the system permission dialog appear again
                        // instead of a rationale.
                        permissionToken.continuePermissionRequest()
                    }
                }).withErrorListener {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.allow_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }.check()
        } else {
            iDoorService()
        }
    }

    /**
     * Sets up the BleManager for iDoor locks and then scans, asking for Bluetooth first when it is
     * off. Setting isBleFromSearch makes requestBluetooth resume the scan once Bluetooth is on.
     * The manager is built before the adapter checks, so it exists even when the scan cannot
     * start.
     */
    private fun iDoorService() {
        if (!BleManager.supportBle(requireActivity())) {
            return
        }
        isBleFromSearch = true
        val bluetoothManager =
            requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        // Scans run for 10 s with no device-name filter, and connects time out after 15 s.
        val scanOptions = BleManager.ScanOptions.newInstance().scanPeriod(10 * 1000).scanDeviceName(null)
        val connectOptions = BleManager.ConnectOptions.newInstance().connectTimeout(15 * 1000)
        manager = BleManager.getInstance()
            .setScanOptions(scanOptions)
            .setConnectionOptions(connectOptions)
            .setLog(true, "iDoor")
            .init(requireActivity())
        // A null adapter means there is no Bluetooth hardware, so the flow ends with a toast.
        if (mBluetoothAdapter == null) {
            Toast.makeText(requireActivity(), "Enable bluetooth first", Toast.LENGTH_SHORT).show()
            return
        }
        if (!mBluetoothAdapter!!.isEnabled) {
            initBluetooth()
        }else {
            startScanForIDoorLocks()
        }
    }

    /**
     * Needs both fine and coarse location before it scans. The scan callback receives this
     * fragment, so it can reach its internal members. No scan starts when the manager has already
     * been cleared.
     */
    private fun startScanForIDoorLocks() {
        if (isAdded)
            Dexter.withContext(requireActivity())
                .withPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
                .withListener(object : MultiplePermissionsListener {
                    @SuppressLint("MissingPermission")
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted())
                            if (manager != null) {
                                manager?.startScan(
                                    StartScanForIDoorLocksCallback(this@BikeDetailFragment)
                                )
                            }
                        // A permanent denial shows a popup. A partial grant, with nothing
                        // permanently denied, stops silently.
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            UtilsClass(requireActivity()).popup(getString(R.string.allow_permission), getString(R.string.ok))
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        permissionToken.continuePermissionRequest()
                    }
                })
                .withErrorListener { error ->
                    onScanPermissionError(error)
                }
                .onSameThread()
                .check()
    }

    /**
     * Registered as a field, so registration happens while the fragment is being created, as the
     * Activity Result API requires. A result with backtoscreen 1 is passed to the callback and the
     * sheet closes. The result must carry extras, because of the !!.
     */
    private val rideIssueResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null) {
                    val bundle: Bundle = result.data?.extras!!
                    if (bundle.getInt("backtoscreen") == 1) {
                        callback?.callbackMethod(bundle.getInt("backtoscreen"))
                        dismiss()
                    }
                }
            }
        }

    private fun initListener() {
        // All three views share onClick; they are told apart by id there.
        getBinding().btnSelectPlan.setOnClickListener(this)
        getBinding().txtReportIssue.setOnClickListener(this)
        getBinding().imgArrowDown.setOnClickListener(this)
    }

    /**
     * Disconnects the session when one exists. Exceptions are printed and the loader is stopped,
     * so any failure path can call it.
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

    /**
     * Starts the session connect. A successful connect leads to onReady and then getLockInfoData.
     */
    internal fun connectBleLockCommand() {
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
     * Used by the 13-second timeout check: a full disconnect and connect, to try once more.
     */
    internal fun reConnectBleLockCommand() {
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
     * Runs from onReady. It needs a connected session and a non-empty MAC; otherwise it
     * disconnects and shows the lock-info error. A result is sent to the server with the bike
     * battery and range left empty.
     */
    private fun getLockInfoData() {
        if (activity != null && isAdded) {
            if (bleSession != null && bleSession?.isConnect!! && (allCycleDetail?.macAddress != null && allCycleDetail?.macAddress!!.isNotEmpty())) {
                bleSession?.call(CommandManager.blCommand.lockInfo)
                    ?.enqueue(object : SessionCallback<BLInfoResult>() {
                        override fun onSuccess(
                            call: ISessionCall<BLInfoResult>,
                            data: IResp<BLInfoResult>
                        ) {
                            // Any answer from the lock stops the pending timeout checks.
                            lockExp = 1

                            val result = data.result
                            if (result != null) {
                                getBearerForSendBleData(
                                    result.isUnlock.toString(),
                                    result.voltage.toString(),
                                    result.timestamp.toString(),
                                    "",
                                    ""
                                )
                            } else {
                                // A reply without a result counts as a failure: the session is
                                // disconnected and the lock-data error is shown.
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
        // Fetches a new dynamic bearer for every report. The bearer is passed to
        // UtilsClass.encrypt with its initVector and saltKey, newlines are removed and the result
        // is trimmed, then sendBleDataToServer sends the lock values. A failed fetch stops the
        // loader and shows the message in a toast.
        if (activity != null && isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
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

    /**
     * Reports the Bluetooth cycle-out and, on success, sends the unlock. The lockStatus parameter
     * hides the field of the same name, so the value sent is the string handed in. If the plan,
     * SIN, auth key or station id is null, the nested lets send nothing and show nothing.
     */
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
                                                // On success, iDoor locks get the unlock command
                                                // written on the open connection; other locks unlock
                                                // through the session.
                                                if (response?.is_error == "false") {
                                                    // Lock type is iDoor, perform unlocking via Bluetooth directly
                                                    if (allCycleDetail?.lockType == "iDoor") {
                                                        // The unlock needs the device to be still connected
                                                        // and a non-empty lock key; otherwise the user goes
                                                        // to the unable-to-unlock flow.
                                                        if ((bleDevice != null && bleDevice!!.connected && (allCycleDetail?.iDoorLockKey?.isNotEmpty() == true))) {
                                                            // Setting the flag to 1 before the write makes
                                                            // writeCallback send the reply to
                                                            // notifyCallbackUnlock.
                                                            isLockBattery = 1
                                                            val unlockCommand =
                                                                UtilsClass(requireActivity()).unlockCMD
                                                            val crc = UtilsClass(requireActivity()).crcUnlock
                                                            // The command is the hex text unlockCMD, then the
                                                            // lock key, then crcUnlock, joined as strings and
                                                            // turned into bytes by hexStringToBytes.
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
                                                    // The ride is recorded and the stored coordinate
                                                    // list is cleared as soon as the unlock starts,
                                                    // before its outcome is known.
                                                    sessionManager?.addRide(true)
                                                    sessionManager?.removeLatLngList()

                                                } else {
                                                    // Server error codes: 404 clears all session data,
                                                    // 104 shows a toast, and anything else shows the
                                                    // message in a popup. A null response shows nothing.
                                                    // The session is disconnected in every error case.
                                                    LoaderAnimation.stopLoading(requireActivity())
                                                    disconnectBleCommand()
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
                                                // A transport failure with code 404 also clears all
                                                // session data.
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

    /*----Result of the request to turn on Bluetooth----*/
    private val requestBluetooth = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Bluetooth is now on. isBleFromSearch decides between resuming the iDoor scan and
            // continuing the unlock. A RESULT_OK with the adapter still off asks again.
            if (mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled) {
                if (isBleFromSearch) {
                    isBleFromSearch = false
                    startScanForIDoorLocks()
                } else {
                    // The iDoor branch does the same as iDoorUnlockProcess: the address must be
                    // valid; a connected device gets the status command after one second;
                    // otherwise connectCallback connects first.
                    if (allCycleDetail?.lockType.equals("iDoor", ignoreCase = false)) {
                        if (macAddressForIDoor != "" && macAddressForIDoor!!.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(
                                macAddressForIDoor
                            )
                        ) {
                            LoaderAnimation.showLoading(requireActivity(), "")
                            if (bleDevice != null && bleDevice!!.connected) {
                                isLockBattery = 0
                                Handler(Looper.getMainLooper()).postDelayed({
                                    BleManager.getInstance().write(
                                        bleDevice,
                                        UtilsClass(requireActivity()).getServiceUuid(),
                                        UtilsClass(requireActivity()).getWriteUuid(),
                                        ByteUtils.hexStringToBytes(UtilsClass(
                                            requireActivity()
                                        ).getGetLockAndBatteryStatusCMD()),
                                        writeCallback
                                    )

                                }, 1000)
                            } else {
                                if (connectCallback != null && macAddressForIDoor != null) BleManager.getInstance()
                                    .connect(macAddressForIDoor, connectCallback)
                            }
                        } else {
                            LoaderAnimation.stopLoading(requireActivity())
                            errorBTDialog(
                                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                UtilsClass(requireActivity()).getInValidMacAddress()
                            )
                        }
                    } else {
                        // Other locks: a MAC of "null" or an empty MAC shows the Bluetooth error;
                        // otherwise the timeout checks are armed and the session connect starts.
                        if (allCycleDetail?.macAddress.equals(
                                "null",
                                ignoreCase = true
                            ) || allCycleDetail?.macAddress.equals(
                                "",
                                ignoreCase = true
                            ) || mBluetoothAdapter?.isEnabled == false
                        ) {
                            LoaderAnimation.stopLoading(requireActivity())
                            errorBTDialog(
                                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                UtilsClass(requireActivity()).getBleException()
                            )
                        } else {
                            lockExp = 0
                            // Timeline: the connect starts at 0 s. If no reply or error has set
                            // lockExp by 13 s, the session reconnects. If still nothing by 23 s,
                            // the loader stops and the error is shown.
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (lockExp == 0 && isAdded) {
                                    reConnectBleLockCommand()
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        if (lockExp == 0 && isAdded) {
                                            LoaderAnimation.stopLoading(requireActivity())
                                            errorBTDialog(
                                                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                                UtilsClass(requireActivity()).getBleException()
                                            )
                                        }
                                    }, 10000)
                                }
                            }, 13000)
                            LoaderAnimation.showLoading(requireActivity(), "")
                            connectBleLockCommand()
                        }
                    }
                }
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                initBluetooth()
            }
        } else {
            // If the user refuses to turn Bluetooth on, the flow ends with a toast.
            LoaderAnimation.stopLoading(requireActivity())
            Toast.makeText(requireActivity(), "User cancelled permission", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /*---Send the unlock command over the Bluetooth session----*/
    private fun lockUnlockViaBT() {
        // Sends the unlock command over a connected session, with the current Unix time in
        // seconds. A true result shows the unlock animation. False, a failure or no connected
        // session leads to the unable-to-unlock flow. The session is disconnected after every
        // reply.
        if (activity != null && isAdded){
            if (bleSession != null && bleSession!!.isConnect){
                bleSession?.let { session ->
                    session.call(CommandManager.getBlCommand().unlock(
                        0,System.currentTimeMillis() / 1000,0)
                    )?.enqueue(object :SessionCallback<Boolean>(){
                        override fun onSuccess(call: ISessionCall<Boolean>, data: IResp<Boolean>) {
                            lockExp = 1
                            // An unlockReply command is sent back to the lock after every
                            // successful reply, before the result is checked.
                            bleSession?.call(CommandManager.getBlCommand().unlockReply())?.execute()
                            val mBean = data.result

                            if (mBean == true){
                                showLottieDialog()
                            }else{
                                LoaderAnimation.stopLoading(requireActivity())
                                unableToUnlockCycle()
                            }
                            disconnectBleCommand()
                        }

                        override fun onFailure(call: ISessionCall<Boolean>, e: Throwable) {
                            lockExp = 1
                            LoaderAnimation.stopLoading(requireActivity())
                            disconnectBleCommand()
                            unableToUnlockCycle()
                        }
                    } )
                }
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                unableToUnlockCycle()
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, saying the unlock failed. Its only button releases
     * the BleManager, closes the dialog and the sheet, opens OnGoingActivity with the ride flags,
     * bike battery, category and dynamic range, and finishes the host activity. The ride screen
     * therefore opens even after a failed unlock.
     */
    @SuppressLint("SetTextI18n")
    private fun unableToUnlockCycle(){
        if (activity != null && isAdded){
            val mBinding = ImageTextLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(mBinding.root)
            dialog.setCancelable(false)
            val window = dialog.window
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            Glide.with(requireActivity())
                .asGif()
                .load(R.raw.unable_to_lock)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mBinding.imgGif)

            mBinding.txtPopupInfo.text = HtmlCompat.fromHtml(
                getString(R.string.full_msg_unlock),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            mBinding.btnOk.text = getString(R.string.ok)
            mBinding.btnOk.setOnClickListener {
                if (isAdded) {
                    if (manager != null) {
                        //Stop Scanning
                        manager!!.stopScan()
                        manager!!.destroy()
                        manager = null
                        bleDevice = null
                    }
                    dialog.dismiss()
                    dismiss()
                    val intent = Intent(requireActivity(), OnGoingActivity::class.java)
                    intent.putExtra(UtilsClass(requireActivity()).getRide(), 1)
                    intent.putExtra(UtilsClass(requireActivity()).getNewRide(), 1)
                    intent.putExtra("batterPer",bikeBatteryPer)
                    intent.putExtra("categoryID",allCycleDetail?.categoryID)
                    intent.putExtra("battery_dynamic_range",allCycleDetail?.battery_dynamic_range)
                    startActivity(intent)
                    requireActivity().finish()
                }

            }
            mBinding.btnCancel.visibility = View.GONE

            dialog.show()
        }
    }

    /*---Ask the user to turn on Bluetooth----*/
    internal fun initBluetooth() {
        // Launches the system enable request only while Bluetooth is off. The answer comes back to
        // requestBluetooth.
        if (isAdded) {
            if (mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled) return
            val intentEnable = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            requestBluetooth.launch(intentEnable)
        }
    }

    /*------------Validate Permissions-----------*/
    private fun validatePermissions(rechargeAmount: Int) {
        // Asks for location permissions first; with both granted, the flow moves to checkLocation
        // with the same recharge amount. A permanent denial shows a popup, and a partial grant
        // stops silently.
        if (isAdded) {
            Dexter.withContext(requireActivity())
                .withPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) checkLocation(
                            rechargeAmount
                        )
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            if (activity != null && isAdded) {
                                UtilsClass(requireActivity()).popup(
                                    getString(R.string.allow_permission),
                                    getString(R.string.ok)
                                )
                            }
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        permissionToken.continuePermissionRequest()
                    }
                }).withErrorListener {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.allow_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                .onSameThread()
                .check()
        }
    }

    @SuppressLint("MissingPermission", "SetTextI18n")
    private fun checkLocation(rechargeAmount: Int) {
        // With GPS off, a prompt to open settings is shown, but the flow does not stop: updates
        // are still requested, just without the loader. With GPS on, the loader is shown.
        // getLocationUpdates must run before startLocationUpdates, which uses the request and
        // callback it builds.
        if (isAdded) {
            val manager = requireActivity()
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showAlertLocation()
            } else {
                LoaderAnimation.showLoading(requireContext(), "")
            }
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
            /*-Fetch current location updates-*/
            getLocationUpdates(rechargeAmount)
            startLocationUpdates()
        }
    }

    /**
     * Registered as a field, like rideIssueResult. Results from AddMoneyActivity go to
     * onResultLauncherAddMoney.
     */
    private val resultLauncherAddMoney: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onResultLauncherAddMoney(result)
        }

    /**
     * Builds a high-accuracy request every 5 s that waits for an accurate fix, and a callback that
     * handles the first result and then stops updates. A mock location shows the fake-GPS dialog
     * and ends the flow. A real one is stored and starts getDynamicBearer in mode 1, which leads
     * to addSubscription.
     */
    @SuppressLint("MissingPermission")
    private fun getLocationUpdates(rechargeAmount: Int) {
        if (isAdded) {
            locationRequest = LocationRequest.create()
            locationRequest?.interval = 5000
            locationRequest?.fastestInterval = 5000
            locationRequest?.isWaitForAccurateLocation = true
            locationRequest?.priority = Priority.PRIORITY_HIGH_ACCURACY

            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    if (locationResult.locations.isNotEmpty()) {
                        if (locationResult.lastLocation != null) {
                            if (isMockLocation(locationResult.lastLocation)) {
                                LoaderAnimation.stopLoading(requireActivity())
                                showFakeGPSDialog()
                                stopLocationUpdates()
                            } else {
                                // lastLocation was checked for null just above, so these !! refer
                                // to a location that is present.
                                userLatitude = locationResult.lastLocation?.latitude!!
                                userLongitude = locationResult.lastLocation?.longitude!!
                                userLatLng = LatLng(userLatitude, userLongitude)
                                getDynamicBearer(1, rechargeAmount) // mode 1 for addSubscription
                                stopLocationUpdates()
                            }

                        } else {
                            // An empty or null result stops the loader and the updates, and no
                            // request is sent.
                            LoaderAnimation.stopLoading(requireActivity())
                            stopLocationUpdates()
                        }

                    } else {
                        LoaderAnimation.stopLoading(requireActivity())
                        stopLocationUpdates()

                    }
                }
            }
        }
    }

    /**
     * Fetches a dynamic bearer and hands its encrypted, newline-free form to one request picked by
     * mode: 1 calls addSubscription with the recharge amount, 3 calls cycleOutViaGPRS, and any
     * other value calls cancelOutRequestForRide. Modes 1 and 3 rely on the caller to have shown
     * the loader; other modes show it here. Example: the scanner's close button passes 0, which
     * cancels the cycle-out.
     */
    private fun getDynamicBearer(mode: Int, rechargeAmount: Int) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                if (mode != 1 && mode != 3) {
                    LoaderAnimation.showLoading(requireActivity(), "")
                }

                ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        if (isAdded) {
                            val decrypt = UtilsClass(requireActivity()).encrypt(
                                response?.bearer.toString(),
                                UtilsClass(requireActivity()).initVector,
                                UtilsClass(requireActivity()).saltKey
                            )
                            when (mode) {
                                1 -> {
                                    addSubscription(
                                        rechargeAmount,
                                        decrypt?.replace("\n", "")?.trim().toString()
                                    )
                                }

                                3 -> cycleOutViaGPRS(decrypt?.replace("\n", "")?.trim().toString())
                                else -> cancelOutRequestForRide(
                                    decrypt?.replace("\n", "")?.trim().toString()
                                )
                            }
                        }
                    }

                    override fun onFailure(
                        code: Int?, message: String?, response: ApiResponse?
                    ) {
                        LoaderAnimation.stopLoading(requireActivity())
                        Toast.makeText(
                            requireActivity(), message.toString(), Toast.LENGTH_SHORT
                        ).show()
                    }

                })
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet), getString(R.string.ok)
                )
            }
        }
    }


    /**
     * A popup that cannot be cancelled, shown for a mock location. Only the Close button remains;
     * the second button is hidden.
     */
    private fun showFakeGPSDialog() {
        if (isAdded) {
            val bindingPopup: PopupLayoutBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireContext())
            dialog.setContentView(bindingPopup.root)

            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)


            bindingPopup.imgPopup.setImageResource(R.drawable.ic_error_location)
            bindingPopup.txtMsg.text = HtmlCompat.fromHtml(
                getString(R.string.fake_location_msg), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            bindingPopup.btnOk.text = getString(R.string.close)
            bindingPopup.btnStay.text = getString(R.string.dismiss)
            bindingPopup.btnOk.setOnClickListener {
                dialog.dismiss()
            }
            bindingPopup.btnStay.visibility = View.GONE

            dialog.show()
        }
    }

    /**
     * Android 12 and later use Location.isMock; older versions use isFromMockProvider. A null
     * location counts as not mocked.
     */
    fun isMockLocation(location: Location?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            location != null && location.isMock
        } else {
            location != null && location.isFromMockProvider
        }
    }


    /**
     * Activates the plan with the recharge amount. On success, GPRS locks go on to the buzz
     * request and all other locks to Bluetooth validation, both reusing the same bearer text. When
     * the server reports add_balance "true", AddMoneyActivity opens for the recharge amount.
     */
    private fun addSubscription(rechargeAmount: Int, cipherText: String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {

                // Nothing is sent unless plan, station, session and end date are all known
                val detail = subscriptionDetail ?: return
                val idStation = idStations ?: return
                val session = sessionManager ?: return
                val endDate = subscriptionDetail?.end_date ?: return

                ApiClient.wsAddSubscription(
                    detail.idUserSubscriptions,
                    idStation,
                    endDate,
                    "true",
                    rechargeAmount.toString(),
                    "",
                    session.storedAuthKey,
                    cipherText,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (isAdded) {
                                // The data is parsed before the error check because add_balance is
                                // read only on the error path. Missing data gives null, and that
                                // branch is then skipped.
                                val addSubscriptionData: AddSubscriptionData? = Gson().fromJson(
                                    response?.data, AddSubscriptionData::class.java
                                )
                                if (response?.is_error.equals("false", false)) {
                                    if (allCycleDetail?.lockType.equals(
                                            "GPRS", false
                                        )
                                    ) {
                                        buzzRequestForCycleGPRS(cipherText)
                                    } else {
                                        cycleValidateBLE(cipherText)
                                    }
                                } else {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    // Error handling order: 404 clears session data first, then
                                    // add_balance opens the top-up, then 104 shows a toast, and
                                    // anything else shows a popup.
                                    if (response?.error_code.equals("404", false)) {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else if (addSubscriptionData?.add_balance == "true") {
                                        val intent = Intent(
                                            requireActivity(), AddMoneyActivity::class.java
                                        )
                                        intent.putExtra(
                                            "amount", subscriptionDetail?.recharge_amount
                                        )
                                        intent.putExtra(
                                            "idSub", subscriptionDetail?.idUserSubscriptions
                                        )
                                        intent.putExtra("wallet", 0)
                                        intent.putExtra("renew", 0)
                                        resultLauncherAddMoney.launch(intent)
                                    } else if (response?.error_code.equals("104", false)) {
                                        Toast.makeText(
                                            requireActivity(),
                                            response?.message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        UtilsClass(requireActivity()).popup(
                                            response?.message.toString(), getString(R.string.ok)
                                        )
                                    }
                                }
                            }
                        }

                        override fun onFailure(
                            code: Int?, message: String?, response: ApiResponse?
                        ) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                if (code != null && code == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                } else {
                                    Toast.makeText(
                                        requireActivity(), message.toString(), Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                    })
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet), getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Only RESULT_OK with success 1 goes on. data_sub_update must then be present, since the !!
     * throws otherwise, and it holds the updated plan JSON.
     */
    private fun onResultLauncherAddMoney(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data != null) {
                val bundle = result.data?.extras!!
                val success = bundle.getInt("success", 0)
                if (success == 1) {
                    val dataSubUpdate = bundle.getString("data_sub_update")!!
                    updateChargesAfterPayment(dataSubUpdate)
                }
            }
        }
    }

    /**
     * Fetches a bearer and sends it to the GPRS buzz request for mode 0, or to Bluetooth
     * validation for any other mode.
     */
    private fun getDynamicBearerForCycleValidate(mode: Int) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        val decrypt = UtilsClass(requireActivity()).encrypt(
                            response?.bearer.toString(),
                            UtilsClass(requireActivity()).initVector,
                            UtilsClass(requireActivity()).saltKey
                        )
                        if (mode == 0) {
                            buzzRequestForCycleGPRS(decrypt?.replace("\n", "")?.trim().toString())
                        } else {
                            cycleValidateBLE(decrypt?.replace("\n", "")?.trim().toString())
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        LoaderAnimation.stopLoading(requireActivity())
                        Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT).show()
                    }

                })
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet), getString(R.string.ok)
                )

            }
        }
    }

    /**
     * Sends the buzz request for a GPRS bike and decides how the user confirms the unlock. A null
     * auth key, plan, cycle or SIN returns without doing anything.
     */
    private fun buzzRequestForCycleGPRS(tempBearer: String) {
        if (!isAdded) return
        val utilsClass = UtilsClass(requireActivity())
        if (!utilsClass.isNetworkStatusAvailable(requireActivity())) {
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet), getString(
                    R.string.ok
                )
            )
            return
        }
        val authKey = sessionManager?.storedAuthKey ?: return

        val subscription = subscriptionDetail ?: return
        val cycle = allCycleDetail ?: return
        val cyclesin = cycle.sin ?: return
        ApiClient.cycleBuzzRequest(
            cyclesin,
            userLatitude,
            userLongitude,
            subscription.payasyougo1,
            subscriptionDetail?.idUserSubscriptions.toString(),
            "true",
            "true",
            "",
            authKey,
            tempBearer,
            object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    if (!isAdded) return
                    LoaderAnimation.stopLoading(requireActivity())
                    if (response?.is_error == "false") {
                        // Example: with the 200 m default, a user 150 m from the terminal gets the
                        // confirmation dialog. At 350 m, or at exactly 200 m, the camera
                        // permission and QR scanner come instead. computeDistanceBetween returns
                        // metres.
                        val conditionDistance =
                            SphericalUtil.computeDistanceBetween(userLatLng, terminalLatLng)
                        if (conditionDistance < distance) {
                            showBuzzRequest(true)
                        } else {
                            askPermissionForQRScan()
                        }
                    } else if (response?.error_code == "404") {
                        sessionManager?.clearAllData(requireActivity())
                    } else if (response?.error_code == "104") {
                        Toast.makeText(
                            requireActivity(),
                            response?.message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else
                        UtilsClass(requireActivity()).popup(
                            response?.message.toString(),
                            getString(R.string.ok)
                        )
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    if (!isAdded) return
                    LoaderAnimation.stopLoading(requireActivity())
                    if (code == 404) sessionManager?.clearAllData(requireActivity())
                    else Toast.makeText(
                        requireActivity(), message.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Asks the user to confirm the unlock and shows the bike's QR code. OK on a GPRS bike calls
     * getDynamicBearer in mode 3, a cycle-out over GPRS. For Bluetooth bikes it checks the Android
     * 12 nearby permissions, then goes to iDoorUnlockProcess for iDoor locks or to the session
     * connect for other locks. Cancel closes the dialog without any request.
     */
    private fun showBuzzRequest(isGPRS: Boolean) {
        try {
            val activity = activity as Activity?
            if (activity != null && isAdded) {
                val layoutNoQR = ImageTextLayoutBinding.inflate(layoutInflater)
                val dialog = Dialog(requireActivity())
                dialog.setContentView(layoutNoQR.root)
                dialog.setCancelable(false)
                dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                dialog.window!!.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
                Glide.with(requireActivity()).asGif().load(R.raw.unable_to_latch)
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    )
                    .into(layoutNoQR.imgGif)
                // Flag 0 is the value of HtmlCompat.FROM_HTML_MODE_LEGACY.
                layoutNoQR.txtPopupInfo.text =
                    HtmlCompat.fromHtml(
                        "${getString(R.string.re_confirm_unlock_text)}<font color='#000000'><br><h3>${allCycleDetail?.QRCode}</h3></br></font>",
                        0
                    )
                layoutNoQR.btnCancel.setOnClickListener {
                    dialog.dismiss()
                }
                layoutNoQR.btnOk.setOnClickListener {
                    dialog.dismiss()
                    if (isGPRS) {
                        LoaderAnimation.showLoading(requireActivity(), "")
                        getDynamicBearer(3, 0)
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            Dexter.withContext(requireActivity())
                                .withPermissions(
                                    Manifest.permission.BLUETOOTH_SCAN,
                                    Manifest.permission.BLUETOOTH_CONNECT
                                )
                                .withListener(
                                    object : MultiplePermissionsListener {
                                        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                                            // In this branch, a non-iDoor bike connects whenever
                                            // Bluetooth is on. The branch for older versions below
                                            // also checks the session and the MAC and arms the
                                            // timeout checks.
                                            if (report?.areAllPermissionsGranted() == true) {
                                                val bluetoothManager =
                                                    activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                                                mBluetoothAdapter = bluetoothManager.adapter
                                                if (allCycleDetail?.lockType.equals("iDoor", false)) {
                                                    iDoorUnlockProcess()
                                                } else if (mBluetoothAdapter?.isEnabled == true) {
                                                    lockExp = 0
                                                    LoaderAnimation.showLoading(requireActivity(), "")
                                                    connectBleLockCommand()
                                                } else {
                                                    LoaderAnimation.stopLoading(requireActivity())
                                                    initBluetooth()
                                                }
                                            } else {
                                                Toast.makeText(
                                                    requireActivity(),
                                                    getString(R.string.allow_permission),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }

                                        override fun onPermissionRationaleShouldBeShown(
                                            permissions: MutableList<PermissionRequest>?,
                                            token: PermissionToken?
                                        ) {
                                            token?.continuePermissionRequest()
                                        }
                                    }
                                )
                                .withErrorListener {
                                    Toast.makeText(
                                        requireActivity(),
                                        getString(R.string.allow_permission),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                .onSameThread()
                                .check()
                        } else {
                            // Below Android 12, no runtime Bluetooth permission is requested.
                            val manager =
                                requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                            mBluetoothAdapter = manager.adapter
                            if (allCycleDetail?.lockType.equals("iDoor", false)) {
                                iDoorUnlockProcess()
                            } else {
                                // A null session means initBLE found a GPRS lock or no usable MAC,
                                // so the Bluetooth error is shown.
                                if (bleSession != null) {
                                    if (mBluetoothAdapter == null) {
                                        LoaderAnimation.stopLoading(requireActivity())
                                        Toast.makeText(
                                            requireActivity(),
                                            "Enable bluetooth first",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        if (mBluetoothAdapter?.isEnabled!!) {
                                            if (allCycleDetail?.macAddress.equals("null", true)
                                                || allCycleDetail?.macAddress.equals(
                                                    "",
                                                    true
                                                )
                                                || !mBluetoothAdapter?.isEnabled!!
                                            ) {
                                                LoaderAnimation.stopLoading(requireActivity())
                                                errorBTDialog(
                                                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                                    UtilsClass(requireActivity()).bleException
                                                )
                                            } else {
                                                lockExp = 0
                                                // No lock response after 13 s: reconnect once, then report failure after another 10 s
                                                Handler(Looper.getMainLooper()).postDelayed({
                                                    if (lockExp == 0 && isAdded) {
                                                        reConnectBleLockCommand()
                                                        Handler(Looper.getMainLooper()).postDelayed(
                                                            {
                                                                if (lockExp == 0 && isAdded) {
                                                                    LoaderAnimation.stopLoading(
                                                                        requireActivity()
                                                                    )
                                                                    errorBTDialog(
                                                                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                                                        UtilsClass(requireActivity()).bleException
                                                                    )
                                                                }
                                                            },
                                                            10000
                                                        )
                                                    }
                                                }, 13000)
                                                LoaderAnimation.showLoading(requireActivity(), "")
                                                connectBleLockCommand()
                                            }
                                        } else {
                                            LoaderAnimation.stopLoading(requireActivity())
                                            initBluetooth()
                                        }
                                    }
                                } else {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    errorBTDialog(
                                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                        UtilsClass(requireActivity()).bleException
                                    )
                                }
                            }
                        }
                    }
                }
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Asks the server to unlock a GPRS bike. Each required value is checked in turn, and if any is
     * null nothing is sent. Success records the ride and shows the unlock animation; errors follow
     * the 404, 104 and popup order.
     */
    private fun cycleOutViaGPRS(dynamicBearer: String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                if (sessionManager?.getStoredAuthKey() != null) {
                    if (subscriptionDetail != null) {
                        if (allCycleDetail != null) {
                            if (allCycleDetail?.sin != null) {
                                if (allCycleDetail?.lockType != null) {
                                    ApiClient.cycleOutViaGPRS(
                                        allCycleDetail?.sin!!,
                                        userLatitude,
                                        userLongitude,
                                        subscriptionDetail!!.payasyougo1,
                                        subscriptionDetail!!.idUserSubscriptions.toString(),
                                        "true",
                                        allCycleDetail?.lockType!!,
                                        "Cycle Out - GPRS",
                                        "",
                                        sessionManager?.getStoredAuthKey()!!,
                                        dynamicBearer,
                                        object : ApiClient.ApiRequestCallback {
                                            override fun onResponse(response: ApiResponse?) {
                                                if (isAdded) {
                                                    if ("false" == response?.is_error()) {
                                                        sessionManager?.addRide(true)
                                                        showLottieDialog()
                                                    } else {
                                                        LoaderAnimation.stopLoading(requireActivity())
                                                        if ("404" == response?.error_code) {
                                                            sessionManager?.clearAllData(requireActivity())
                                                        } else if ("104" == response?.error_code) {
                                                            Toast.makeText(
                                                                requireActivity(),
                                                                "${response?.message}",
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                        } else {
                                                            response?.message?.let {
                                                                UtilsClass(requireActivity()).popup(
                                                                    it,
                                                                    getString(R.string.ok)
                                                                )
                                                            }

                                                        }
                                                    }

                                                }
                                            }

                                            override fun onFailure(
                                                code: Int?,
                                                message: String?,
                                                response: ApiResponse?
                                            ) {
                                                if (isAdded) {
                                                    LoaderAnimation.stopLoading(requireActivity())
                                                    if (404 == code) {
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

                                        }
                                    )
                                }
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

    /**
     * Validates a Bluetooth cycle-out with the server before any Bluetooth work starts. Success
     * opens the confirmation dialog in Bluetooth mode; errors follow the 404, 104 and popup order.
     */
    private fun cycleValidateBLE(dynamicBearer: String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                if (sessionManager?.getStoredAuthKey() != null) {
                    if (subscriptionDetail != null) {
                        if (allCycleDetail != null) {
                            if (allCycleDetail?.sin != null) {
                                ApiClient.cycleValidateBLE(
                                    allCycleDetail?.sin!!,
                                    userLatitude,
                                    userLongitude,
                                    subscriptionDetail!!.payasyougo1,
                                    subscriptionDetail!!.idUserSubscriptions.toString(),
                                    "true",
                                    "Cycle Validate - Bluetooth",
                                    sessionManager?.getStoredAuthKey()!!,
                                    dynamicBearer,
                                    object : ApiClient.ApiRequestCallback {
                                        override fun onResponse(response: ApiResponse?) {
                                            if (isAdded) {
                                                LoaderAnimation.stopLoading(requireActivity())
                                                if ("false" == response?.is_error()) {
                                                    showBuzzRequest(false)
                                                } else {
                                                    if ("404" == response?.error_code) {
                                                        sessionManager?.clearAllData(requireActivity())
                                                    } else if ("104" == response?.error_code) {
                                                        Toast.makeText(
                                                            requireActivity(),
                                                            "${response?.message}",
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    } else {
                                                        UtilsClass(requireActivity()).popup(
                                                            "${response?.message}",
                                                            getString(R.string.ok)
                                                        )
                                                    }
                                                }
                                            }
                                        }

                                        override fun onFailure(
                                            code: Int?,
                                            message: String?,
                                            response: ApiResponse?
                                        ) {
                                            if (isAdded) {
                                                LoaderAnimation.stopLoading(requireActivity())
                                                if (404 == code) {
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

    /**
     * Opens a QR scanning dialog for users beyond the distance threshold. Only a code equal to the
     * cycle's SIN is accepted: it beeps, stops decoding and starts the GPRS cycle-out through
     * getDynamicBearer in mode 3. Any other code shows a toast and scanning goes on.
     */
    private fun initScanner() {
        if (isAdded) {
            val dialogBinding = ActivityScanQrCodeBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(dialogBinding.root)
            dialog.setCancelable(false)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            scannerView = dialogBinding.QRScannerView
            var isFlashOn = false
            // This listener is replaced by the one set further down, so only the later one runs.
            dialogBinding.btnCancel.setOnClickListener {
                scannerView?.pause()
                dialog.dismiss()
            }

            // The decoder is limited to QR codes.
            val formats: List<BarcodeFormat> = mutableListOf(
                BarcodeFormat.QR_CODE
            )

            beepManager = BeepManager(requireActivity())

            scannerView?.barcodeView?.decoderFactory = DefaultDecoderFactory(formats)
            scannerView?.setStatusText("")
            scannerView?.decodeContinuous(object : BarcodeCallback {
                override fun barcodeResult(result: BarcodeResult?) {

                    if (result != null && allCycleDetail?.sin == result.text) {
                        //barcode scanned successfully
                        beepManager.setBeepEnabled(true)
                        beepManager.playBeepSoundAndVibrate()
                        dialogBinding.edtBikeNumber.setText(result.text)
                        scannerView?.barcodeView?.stopDecoding()
                        scannerView?.pause()
                        scannerView = null
                        dialog.dismiss()
                        LoaderAnimation.showLoading(requireActivity(), "")
                        getDynamicBearer(3, 0)
                    } else {
                        // decodeContinuous reports every decoded frame, so a wrong code keeps
                        // showing toasts for as long as it stays in view.
                        Toast.makeText(requireActivity(), "Unable to scan...", Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                override fun possibleResultPoints(resultPoints: List<ResultPoint?>?) {

                }
            })

            // resume starts the camera preview; onPause and onResume keep it in step with the
            // fragment.
            openScanner()

            dialogBinding.imgFlashOnOff.setOnClickListener {
                if (!isFlashOn) {
                    isFlashOn = true
                    scannerView?.setTorchOn()
                    dialogBinding.imgFlashOnOff.setImageResource(R.drawable.ic_flash_off)
                } else {
                    isFlashOn = false
                    scannerView?.setTorchOff()
                    dialogBinding.imgFlashOnOff.setImageResource(R.drawable.ic_flash_on)
                }
            }

            //CLOSE BTN CLICK
            dialogBinding.btnCancel.setOnClickListener {
                scannerView?.pause()
                scannerView = null
                dialog.dismiss()
                // Closing the scanner sends mode 0, which cancels the cycle-out request on the
                // server.
                getDynamicBearer(0, 0)
            }

            dialog.show()
        }
    }

    /**
     * Asks for the camera permission before opening the scanner. A denial and the rationale case
     * both show a popup; in the rationale case the token is not continued.
     */
    private fun askPermissionForQRScan() {
        if (isAdded) {
            Dexter.withContext(requireActivity())
                .withPermission(android.Manifest.permission.CAMERA)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        initScanner()
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        if (activity != null && isAdded) {
                            UtilsClass(requireActivity()).popup(
                                getString(R.string.allow_permission),
                                getString(R.string.ok)
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest,
                        token: PermissionToken
                    ) {
                        if (activity != null && isAdded) {
                            UtilsClass(requireActivity()).popup(
                                getString(R.string.allow_permission),
                                getString(R.string.ok)
                            )
                        }
                    }

                }).withErrorListener {
                    onScanPermissionError(it)
                }.check()
        }
    }

    /**
     * Any Dexter error only shows a toast; the error object is not read.
     */
    private fun onScanPermissionError(e: DexterError?) {
        Toast.makeText(
            requireActivity(),
            getString(R.string.allow_permission),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The prompt shown when GPS is off. Settings opens the system location settings and Dismiss
     * just closes it; checkLocation goes on either way.
     */
    private fun showAlertLocation() {
        if (isAdded) {
            val layoutPopupBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(layoutPopupBinding.root)
            dialog.setCancelable(false)
            val window: Window = dialog.window!!
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            layoutPopupBinding.txtMsg.text =
                HtmlCompat.fromHtml(getString(R.string.location_msg), 0)

            layoutPopupBinding.btnOk.text = getString(R.string.settings)
            layoutPopupBinding.btnStay.text = getString(R.string.dismiss)
            layoutPopupBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            layoutPopupBinding.btnStay.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    // Request location updates
    private fun startLocationUpdates() {
        // Requests updates once either location permission is held. locationRequest and
        // locationCallback must already be set by getLocationUpdates, because the !! throws
        // otherwise.
        if (isAdded) {
            if (this.fusedLocationClient != null) {
                if (ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // No location permission granted
                    return
                }
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest!!,
                    locationCallback!!,
                    null
                )
            }
        }
    }

    // Stop location updates
    private fun stopLocationUpdates() {
        // checkLocation sets fusedLocationClient just before getLocationUpdates sets the callback,
        // so a non-null client comes with a callback. onPause and dismiss also call this, even
        // when no location work has started, and the client check keeps it a no-op then.
        if (isAdded) {
            if (this.fusedLocationClient != null) {
                fusedLocationClient?.removeLocationUpdates(locationCallback!!)
            }
        }
    }

    /**
     * Stops location updates and the scanner while paused. onResume restarts only the scanner, not
     * location.
     */
    override fun onPause() {
        super.onPause()
        if (isAdded) {
            stopLocationUpdates()
            scannerView?.pause()
        }

    }

    /**
     * Cleans up only while the activity is not finishing. The activity must be attached, since the
     * !! throws on null. After the sheet is dismissed, the BleManager is released, location
     * updates stop and the session is disconnected.
     */
    override fun dismiss() {
        if (!activity?.isFinishing!!) {
            super.dismiss()
            if (manager != null) {
                manager?.stopScan()
                manager?.destroy()
                manager = null
                bleDevice = null
            }
            stopLocationUpdates()
            disconnectBleCommand()
        }

    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            scannerView?.resume()
        }
    }

    private fun openScanner() {
        if (isAdded) {
            scannerView?.resume()
        }
    }

    /**
     * Tells the server the cycle-out is cancelled once the QR scanner is closed. Apart from
     * stopping the loader, only a 404 has any effect; other errors are silent.
     */
    private fun cancelOutRequestForRide(encryptedBearer: String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                val authorization = sessionManager?.getStoredAuthKey()
                if (authorization != null && allCycleDetail?.sin != null) {
                    ApiClient.cancelOutRequestForRide(
                        allCycleDetail!!.sin!!,
                        authorization, encryptedBearer, object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                if (isAdded) LoaderAnimation.stopLoading(requireActivity())
                                if (response?.error_code.equals("404")) {
                                    sessionManager?.clearAllData(requireActivity())
                                }
                            }

                            override fun onFailure(
                                code: Int?,
                                message: String?,
                                response: ApiResponse?
                            ) {
                                if (isAdded) LoaderAnimation.stopLoading(requireActivity())
                                if (code != null && code == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                }
                            }
                        }
                    )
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

    /**
     * The full-screen unlock animation shown at the end of every successful unlock path. If the
     * fragment is not added, only the loader is stopped.
     */
    private fun showLottieDialog() {
        if (isAdded) {
            val animationLayoutBinding = AnimationLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(animationLayoutBinding.root)
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            dialog.setCancelable(false)
            animationLayoutBinding.txtInfo.visibility = View.VISIBLE
            animationLayoutBinding.txtTitle.text = (getString(R.string.bike_unlock))
            animationLayoutBinding.txtInfo.text = (getString(R.string.enjoy_your_ride))
            animationLayoutBinding.lottieView.setAnimation("new_unlock_animation.json")
            animationLayoutBinding.lottieView.playAnimation()
            animationLayoutBinding.lottieView.addAnimatorListener(object :
                Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Waits until the fragment is resumed, then closes the dialog and this sheet
                    // and opens the ride screen.
                    lifecycleScope.launchWhenResumed {
                        this@BikeDetailFragment.onAnimationEnd(dialog)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            dialog.show()
        } else {
            activity?.let { LoaderAnimation.stopLoading(it) }
        }
    }

    /**
     * Stops the iDoor notifications and the scan, destroys the manager while leaving the reference
     * set, and shows the message with its error number. Example: code 7 with "Oops" shows "Error
     * 7" and then "Oops" on the next line. Any HTML styling is lost, because the parsed text is
     * turned back into plain text inside the string.
     */
    internal fun errorBTDialog(msg: String, errorCode: Int) {
        if (isAdded) {
            BleManager.getInstance().clearCharacterCallback(bleDevice)
            if (manager != null) {
                //Stop Scanning
                manager!!.stopScan()
                manager!!.destroy()
            }
            val unlockViewBinding = UnlockViewLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(unlockViewBinding.root)
            val window: Window = dialog.window!!
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            unlockViewBinding.txtInfo.text = "Error $errorCode\n${
                HtmlCompat.fromHtml(
                    msg,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }"
            unlockViewBinding.btnEndRideAgain.setOnClickListener {
                dialog.dismiss()
            }
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }
    /**
     * Redraws the deposit and recharge rows from the plan JSON returned by AddMoneyActivity. A
     * recharge amount of 0 also switches the button to unlocking and restarts the flow at
     * validatePermissions.
     */
    private fun updateChargesAfterPayment(successResponse: String) {
        if (isAdded) {
            val subscriptionDetails =
                Gson().fromJson(successResponse, SubscriptionDetails::class.java)
            if (subscriptionDetails != null && subscriptionDetails.recharge_amount == 0) {
                visibleSecurityDepositView(false)
                binding.btnSelectPlan.text = (getString(R.string.proceed_to_unlock))
                if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                    validatePermissions(subscriptionDetails.recharge_amount)
                } else {
                    LoaderAnimation.stopLoading(requireActivity())
                    UtilsClass(requireActivity()).popup(
                        getString(R.string.check_internet),
                        getString(R.string.ok)
                    )
                }
            }
            // The same paid and unpaid drawing as in setData, with "paid" compared in any letter
            // case.
            if (subscriptionDetails?.securityDepositAmount != null && subscriptionDetails.securityDepositAmount!!.isNotEmpty()) {
                binding.linearSecurityDeposit.visibility = View.VISIBLE
                val spannableStr: String
                when (subscriptionDetails.securityDepositAmount!!.lowercase(Locale.getDefault())) {
                    "paid" -> {
                        binding.imgInsuffcient.visibility = View.GONE
                        spannableStr =
                            "<b><font color='#41CD0A'>${subscriptionDetails.securityDepositAmount}</font><b/>"
                        val builder = SpannableStringBuilder()
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        val start = builder.length
                        builder.append(
                            Html.fromHtml(
                                spannableStr,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                        )
                        builder.setSpan(
                            boldSpan,
                            start,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        binding.txtSecurityDepositInsufficient.text = (builder)
                    }
                    else -> {
                        binding.imgInsuffcient.visibility = View.VISIBLE
                        spannableStr =
                            "<b><font color='#DE350B'>${subscriptionDetails.securityDepositAmount}</font><b/>"
                        val builder = SpannableStringBuilder()
                        val boldSpan = StyleSpan(android.graphics.Typeface.BOLD)
                        val start = builder.length
                        builder.append(
                            Html.fromHtml(
                                spannableStr,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                        )
                        builder.setSpan(
                            boldSpan,
                            start,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        binding.txtSecurityDepositInsufficient.text = (builder)
                        setInsufficientToolTip()
                    }
                }
            } else {
                binding.linearSecurityDeposit.visibility = View.GONE
            }
            // get label and amount for display
            if (subscriptionDetails?.subscriptionDepositAmount != null && subscriptionDetails.subscriptionDepositAmount.equals(
                    "Paid",
                    false
                )
            ) {
                val strS =
                    "<b><font color='#41CD0A'>${subscriptionDetails.subscriptionDepositAmount}</font><b/>"

                val buildersS = SpannableStringBuilder()
                val boldSpanS = StyleSpan(Typeface.BOLD)
                val startS = buildersS.length
                buildersS.append(
                    Html.fromHtml(
                        strS,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
                buildersS.setSpan(
                    boldSpanS,
                    startS,
                    buildersS.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                binding.txtDeposite.text = (buildersS)
            } else {
                binding.txtDeposite.text = (subscriptionDetails?.subscriptionDepositAmount.toString())
            }

            // subscriptionDepositAmountLabel and subscriptionDepositAmount must be non-null in the
            // JSON. The same "(" split as in setData applies, so the label needs text after "(".
            if (subscriptionDetails.subscriptionDepositAmountLabel!!.isNotEmpty() && subscriptionDetails.subscriptionDepositAmount!!.isNotEmpty()
            ) {
                val formattedText =
                    HtmlCompat.fromHtml(subscriptionDetails.subscriptionDepositAmountLabel!!, 0)
                val pastTense = formattedText.toString()
                val tokenizer = StringTokenizer(pastTense, "(")


                val showHt = tokenizer.nextToken()
                val depositLabel = tokenizer.nextToken()

                val strsubscription = "<font color='#90908F'> ($depositLabel</font>"

                val labelOne = HtmlCompat.fromHtml(showHt, 0)
                val labelTwo = HtmlCompat.fromHtml(strsubscription, 0)

                val display = SpannableStringBuilder()
                    .append(labelOne)
                    .append(labelTwo)

                binding.txtDepositeLabel.text = display
                binding.txtSecurityDepositInsufficientLabel.text = display

            } else {
                binding.txtDepositeLabel.visibility = View.GONE
                binding.txtDeposite.visibility = View.GONE
                binding.txtSecurityDepositInsufficientLabel.visibility = View.GONE
                binding.linearSecurityDepositInsufficient.visibility = View.GONE
            }

            // These labels go straight into fromHtml with no null check.
            binding.txtDepositePaidLabel.text =
                HtmlCompat.fromHtml(subscriptionDetails.securityDepositPaidLabel, 0)
            binding.txtDepositePaid.text =
                HtmlCompat.fromHtml(subscriptionDetails.securityDepositPaid, 0)
            binding.txtRechargeAmountLabel.text =
                subscriptionDetails?.rechargeAmountLabel?.let { HtmlCompat.fromHtml(it, 0) }
            binding.txtRechargeAmt.text = HtmlCompat.fromHtml("$currencySymbol ${subscriptionDetails?.recharge_amount}",HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

    }

   /**
    * When the iDoor device is still connected, writes the high-speed command one second after the
    * user agrees. writeCallbackSpeedModeCMD handles the write and leads on to checkSpeedMode, the
    * pedal-mode read, fireLightCommand and finally the unlock animation.
    */
   private fun fireTurboCommand() {
      if (bleDevice != null && bleDevice!!.connected) {
         Handler(Looper.getMainLooper()).postDelayed({
            BleManager.getInstance().write(
                bleDevice,
                UtilsClass(requireActivity()).serviceUuid,
                UtilsClass(requireActivity()).writeUuid,
                ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).highSpeed), writeCallbackSpeedModeCMD
            )

         }, 1000)
      } else {
         // connectCallbackForSpeedMode is a non-null val, so only the address decides this branch.
         // A successful connect writes the medium-speed command, not the high-speed one.
         if (connectCallbackForSpeedMode != null && macAddressForIDoor != null && macAddressForIDoor != "") {
            BleManager.getInstance().connect(macAddressForIDoor, connectCallbackForSpeedMode)
         } else {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
               getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(requireActivity()).inValidMacAddress
            )
         }
      }
   }

   /**
    * Turns the light on after three seconds on a connected device, or connects first through
    * connectCallbackForLight. Notify success on the light reply ends the unlock with the
    * animation.
    */
   private fun fireLightCommand() {
      if (bleDevice != null && bleDevice!!.connected) {
         Handler(Looper.getMainLooper()).postDelayed({
            BleManager.getInstance().write(
                bleDevice,
                UtilsClass(requireActivity()).serviceUuid,
                UtilsClass(requireActivity()).writeUuid,
                ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).lightOn), writeCallbackLight
            )
         }, 3000)
      } else {
         if (connectCallbackForLight != null && macAddressForIDoor != null && macAddressForIDoor  != "") {
            BleManager.getInstance().connect(macAddressForIDoor, connectCallbackForLight)
         } else {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
               getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(requireActivity()).inValidMacAddress
            )
         }
      }
   }

   /**
    * Starts the iDoor unlock: checks the adapter and the address, then asks a connected device for
    * lock and battery status, or connects first. Clearing isBleFromSearch makes requestBluetooth
    * continue this unlock instead of a scan. notifyCallbackLockStatus calls it again to retry.
    */
   internal fun iDoorUnlockProcess() {
      isBleFromSearch = false
      if (mBluetoothAdapter == null) {
         LoaderAnimation.stopLoading(requireActivity())
         Toast.makeText(requireActivity(), "Enable bluetooth first", Toast.LENGTH_SHORT).show()
      } else if (!mBluetoothAdapter!!.isEnabled) {
         LoaderAnimation.stopLoading(requireActivity())
         initBluetooth()
      } else {
         // The address must be non-empty, not the text "null", and a valid Bluetooth address.
         if (macAddressForIDoor != "" && macAddressForIDoor!!.length > 0 && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor)) {
            LoaderAnimation.showLoading(requireActivity(), "")
            if (bleDevice != null && bleDevice!!.connected) {
               // 0 routes the coming reply to notifyCallbackLockStatus, as after a fresh connect.
               isLockBattery = 0
               Handler(Looper.getMainLooper()).postDelayed({
                  BleManager.getInstance().write(
                      bleDevice,
                      UtilsClass(requireActivity()).serviceUuid,
                      UtilsClass(requireActivity()).writeUuid,
                      ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).getLockAndBatteryStatusCMD),
                      writeCallback
                  )
               }, 1000)
            } else {
               if (connectCallback != null && macAddressForIDoor != null) {
                  BleManager.getInstance().connect(macAddressForIDoor, connectCallback)
               }
            }
         } else {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
               getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(requireActivity()).inValidMacAddress
            )
         }
      }
   }
    /**
     * Writes the e-bike status command one second later to the current bleDevice, without checking
     * that it is connected; only the address is validated.
     */
    private fun checkBikeBatteryStatus() {
        if (macAddressForIDoor != "" && macAddressForIDoor!!.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor)) {
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().write(bleDevice, UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).eBykStatus), writeCallbackForBikeBatteryStatus)
            }, 1000)
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(requireActivity()).inValidMacAddress
            )
        }
    }

    /**
     * Waits three seconds before writing, and checks the address the same way
     * checkBikeBatteryStatus does.
     */
    private fun checkSpeedMode() {
        if (macAddressForIDoor != "" && macAddressForIDoor!!.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor)) {
            Handler(Looper.getMainLooper()).postDelayed({
                // The speed-mode check sends the same eBykStatus command as the battery check.
                // Only its callback differs: the reply's pedal mode is stored, then the light goes on.
                BleManager.getInstance().write(bleDevice, UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).eBykStatus), writeCallbackForBikeSpeedMode)
            }, 3000)
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(requireActivity()).inValidMacAddress
            )
        }

    }

    /**
     * onCreateDialog reads this style through the theme property.
     */
    override fun getTheme(): Int {
        return R.style.DialogStyle
    }

    /**
     * Required by the TipListener given to ToolTipsManager; nothing happens when a tip closes.
     */
    override fun onTipDismissed(view: View?, anchorViewId: Int, byUser: Boolean) {
    }
}
