package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import `in`.albeza.mybyk.util.notification.NotificationGenerator

/**
 * Activity that drives the bike over BLE through BleManager. Every command goes to the same
 * service and write UUIDs from UtilsClass, and only the hex payload changes.
 */
class OnGoingActivity : AppCompatActivity(),View.OnClickListener,Runnable,TextToSpeech.OnInitListener {
    private var binding: ActivityOnGoingBinding? = null
    private var bleDeviceIDoor: BleDevice? = null
    var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Starts as a single space, not an empty string. So before it is set it skips the first branch
     * of checkBatteryLockStatus, fails checkBluetoothAddress and ends in the last else.
     */
    var macAddressForIDoor: String? = " "
    /**
     * Sends the battery status command if the device is already connected, otherwise tries to
     * connect first. isReturnBikeBatteryStatus picks which error dialog an unusable address shows.
     */
    private fun checkBatteryLockStatus() {
        // An empty address is handled before the full validation, with the same loader stop and
        // dialog as the final else.
        if (macAddressForIDoor == "") {
            LoaderAnimation.stopLoading(this)

            if (isReturnBikeBatteryStatus) {
                val errMsg =
                    resources.getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                val code = UtilsClass(this).onFailureUnlockCommand
                errorBTDialog(errMsg, code)
            }else{
                val errMsg =
                    resources.getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                val code = UtilsClass(this).onFailureUnlockCommand
                errorBTUnLockDialog(errMsg, code)
            }

        }else if (macAddressForIDoor!=null && macAddressForIDoor?.isNotEmpty()==true && (macAddressForIDoor != "null") && BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor)) {
                if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected) {
                // The write is posted to the main looper after 1000 ms. Delays differ per command:
                // 3000 ms for light on, 5000 ms for battery percentage, and none for light off or
                // speed mode.
                Handler(Looper.getMainLooper()).postDelayed({
                    BleManager.getInstance().write(
                        bleDeviceIDoor,
                        UtilsClass(this).serviceUuid,
                        UtilsClass(this).writeUuid,
                        ByteUtils.hexStringToBytes(UtilsClass(this).eBykBatteryStatus),
                        writeCallbackForBatteryStatus
                    )},1000)

            } else {
                if (connectCallbackForBatteryLockStatus != null && macAddressForIDoor != "") {
                    BleManager.getInstance().connect(
                        macAddressForIDoor, connectCallbackForBatteryLockStatus
                    )
                }
            }
        } else {
            LoaderAnimation.stopLoading(this)

            if (isReturnBikeBatteryStatus) {
                val errMsg =
                    resources.getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                val code = UtilsClass(this).onFailureUnlockCommand
                errorBTDialog(errMsg, code)
            }else{
                val errMsg =
                    resources.getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                val code = UtilsClass(this).onFailureUnlockCommand
                errorBTUnLockDialog(errMsg, code)
            }
        }
    }
    /**
     * A missing adapter only shows a toast. A disabled adapter calls initBluetooth and returns
     * without sending, so the light command has to be issued again once Bluetooth is on.
     */
    private fun toggleHeadLight(isHeadLightTurnOn:Boolean) {
        val btManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = btManager.adapter


        // make sure Bluetooth is enabled
        if (mBluetoothAdapter == null) {
            LoaderAnimation.stopLoading(this)
            Toast.makeText(this@OnGoingActivity,"Enable bluetooth first",Toast.LENGTH_SHORT).show()
            return
        } else if (mBluetoothAdapter?.isEnabled == false) {
            LoaderAnimation.stopLoading(this)
            initBluetooth()
            return
        }
        // The loader stays up from here; every failure branch below stops it explicitly before
        // showing a dialog.
        LoaderAnimation.showLoading(this@OnGoingActivity,"")
        if (isHeadLightTurnOn) {

            if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected) {
                Handler(Looper.getMainLooper()).postDelayed({
                    BleManager.getInstance().write(
                        bleDeviceIDoor,
                        UtilsClass(this).serviceUuid,
                        UtilsClass(this).writeUuid,
                        ByteUtils.hexStringToBytes(UtilsClass(this).getLightOn()),
                        writeCallbackLight
                    )
                },3000)

            } else {
                // Unlike the battery paths, this only checks for null or empty, so the initial
                // single-space address reaches connect.
                if (connectCallbackForLight != null && macAddressForIDoor != null && macAddressForIDoor != "") {
                    BleManager.getInstance().connect(
                        macAddressForIDoor, connectCallbackForLight
                    )
                }else{
                    LoaderAnimation.stopLoading(this)

                    val errMsg =
                        resources.getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                    val code = UtilsClass(this).inValidMacAddress
                    errorBTUnLockDialog(errMsg, code)
                }
            }
        }else{
            // Light off is written at once, without the delay used for light on.
            if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected) {
                val cmd =
                     ByteUtils.hexStringToBytes(
                                UtilsClass(this).lightOff
                            )
                 BleManager.getInstance().write(
                        bleDeviceIDoor,
                        UtilsClass(this).serviceUuid,
                        UtilsClass(this).writeUuid,
                        cmd,
                        writeCallbackLight
                    )
            } else {
                if (connectCallbackForLight != null && macAddressForIDoor != null && macAddressForIDoor != "") {
                    BleManager.getInstance().connect(
                        macAddressForIDoor, connectCallbackForLight
                    )
                }else{
                    LoaderAnimation.stopLoading(this)

                    val errMsg =
                        resources.getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                    val code = UtilsClass(this).inValidMacAddress
                    errorBTUnLockDialog(errMsg, code)
                }
            }


        }
    }
    /**
     * When true, address failures in checkBatteryLockStatus show errorBTDialog; when false,
     * errorBTUnLockDialog.
     */
    private var isReturnBikeBatteryStatus=false
    private val connectCallbackForBatteryLockStatus: BleConnectCallback? = null

    private val writeCallbackForBatteryStatus: BleWriteCallback? = null
    /**
     * Reads the battery percentage. On any unusable address it shows the error and switches the
     * screen back from the fetching placeholder to the range view.
     */
    private fun getBikeBatteryPer() {
        if (macAddressForIDoor == ""  || macAddressForIDoor == null || macAddressForIDoor?.isNotEmpty()==false || macAddressForIDoor == "null" || !BluetoothAdapter.checkBluetoothAddress(
                macAddressForIDoor
            )
        ) {

            val errMsg =
                resources.getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
            val code = UtilsClass(this).inValidMacAddress
            errorBTUnLockDialog(errMsg, code)

            LoaderAnimation.stopLoading(this)

            // Without this swap the fetching placeholder would stay visible after the failure.
            binding?.ongoing?.llRangeView?.visibility=View.VISIBLE
            binding?.ongoing?.llFetchingData?.visibility=View.GONE

        }else {
            if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected) {
                Handler(Looper.getMainLooper()).postDelayed({
                    BleManager.getInstance().write(
                        bleDeviceIDoor,
                        UtilsClass(this).serviceUuid,
                        UtilsClass(this).writeUuid,
                        ByteUtils.hexStringToBytes(
                            UtilsClass(this).eBykStatus
                        ),
                        writeCallbackForBikeBatteryPer
                    )
                },5000)
            } else {
                if (connectCallbackForBikeBatteryPer != null && macAddressForIDoor != "") {
                    BleManager.getInstance().connect(
                        macAddressForIDoor,
                        connectCallbackForBikeBatteryPer
                    )
                }
            }
        }
    }
    private val connectCallbackForLight: BleConnectCallback? = null
    private val writeCallbackLight: BleWriteCallback? = null
    private val connectCallbackForBikeBatteryPer: BleConnectCallback? = null
    private val writeCallbackForBikeBatteryPer: BleWriteCallback? = null

    /**
     * speedMode 1 sends medium, 2 sends high, and any other value, including 0 or negative, sends
     * low.
     */
    private fun changeSpeedModeCMD(speedMode: Int) {
        if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected) {
            when (speedMode)
            {
                1->{
                    BleManager.getInstance().write(
                        bleDeviceIDoor,
                        UtilsClass(this).serviceUuid,
                        UtilsClass(this).writeUuid,
                        ByteUtils.hexStringToBytes(
                            UtilsClass(this).mediumSpeed
                        ),
                        writeCallbackSpeedModeCMD
                    )
                }
                2->{
                    BleManager.getInstance().write(
                        bleDeviceIDoor,
                        UtilsClass(this).serviceUuid,
                        UtilsClass(this).writeUuid,
                        ByteUtils.hexStringToBytes(
                            UtilsClass(this).highSpeed
                        ),
                        writeCallbackSpeedModeCMD
                    )
                }
                else->{
                    BleManager.getInstance().write(
                        bleDeviceIDoor,
                        UtilsClass(this).serviceUuid,
                        UtilsClass(this).writeUuid,
                        ByteUtils.hexStringToBytes(
                            UtilsClass(this).lowSpeed
                        ),
                        writeCallbackSpeedModeCMD
                    )
                }
            }
        } else {
            // Reached only when not connected; the requested mode is not sent as part of this
            // call.
            if (connectCallbackForSpeedMode != null && macAddressForIDoor != null && macAddressForIDoor != "") {
                BleManager.getInstance().connect(
                    macAddressForIDoor,
                    connectCallbackForSpeedMode
                )
            }else{
                LoaderAnimation.stopLoading(this)

                val errMsg = resources.getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                val code = UtilsClass(this).inValidMacAddress
                errorBTUnLockDialog(errMsg, code)
            }
        }
    }

    private val connectCallbackForSpeedMode: BleConnectCallback? = null
    private val writeCallbackSpeedModeCMD: BleWriteCallback? = null
    private var sessionManager: SessionManager? = null

    private var isNotification = false
    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below that the
     * notification is shown without asking.
     */
    private fun checkNotificationPermission(it: PastRide) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.POST_NOTIFICATIONS
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            // Only a full grant shows the notification. A denial that is not
                            // permanent does nothing and shows no toast.
                            activeNotificationIcon(it)
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            Toast.makeText(
                                this@OnGoingActivity,
                                resources.getString(R.string.allow_permission),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        // Lets the system permission dialog appear again without showing a custom
                        // rationale first.
                        permissionToken.continuePermissionRequest()
                    }
                })
                .withErrorListener { error ->
                    Toast.makeText(
                        this,
                        resources.getString(R.string.allow_permission),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                .onSameThread()
                .check()
        } else {
            activeNotificationIcon(it)
        }
    }

    private fun activeNotificationIcon(it: PastRide) {
        try {
            // Does nothing when sessionManager is null or the user has notifications turned off.
            if (sessionManager?.notificationStatus==true) {
                val batteryStatus =
                    it.batteryLevel
                val bikeQrCode = it.qRcode

                NotificationGenerator.customBigNotification(
                    this@OnGoingActivity,
                    bikeQrCode,
                    batteryStatus
                )
                binding?.headerTitle?.imgOtherIcon?.visibility = View.VISIBLE
                binding?.headerTitle?.imgOtherIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@OnGoingActivity,
                        R.drawable.notification_active
                    )
                )
                // Set only after the notification and icon succeed. An exception is swallowed and
                // leaves isNotification unchanged.
                isNotification = true

            }
        } catch (e: Exception) {
        }
    }

    private fun inactiveNotificationIcon() {
        try {
            NotificationGenerator.destroyNotification(this@OnGoingActivity)
            // The icon stays visible and only its drawable switches to the disabled state.
            binding?.headerTitle?.imgOtherIcon?.visibility = View.VISIBLE
            binding?.headerTitle?.imgOtherIcon?.setImageDrawable(
                ContextCompat.getDrawable(
                    this@OnGoingActivity,
                    R.drawable.notification_disable
                )
            )
            isNotification = false
        } catch (e: Exception) {
        }
    }

    // Ignores clicks that arrive within defaultInterval ms of the last accepted one.
    abstract class SingleClickListener(
        protected var defaultInterval: Int = 1000
    ) : View.OnClickListener {
        private var lastTimeClicked: Long = 0
        override fun onClick(v: View) {
            // elapsedRealtime is monotonic, so changing the wall clock cannot block or release
            // clicks. With the 1000 ms default, an accepted click at 5000 means a click at 5600 is
            // ignored and one at 6000 is accepted, because 1000 is not less than 1000.
            if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
                return
            }
            // Updated only on accepted clicks, so ignored taps do not extend the window. Taps
            // every 500 ms still pass every second one.
            lastTimeClicked = SystemClock.elapsedRealtime()
            performClick(v)
        }

        abstract fun performClick(v: View)
    }

}
