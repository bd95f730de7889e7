package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.omni.support.ble.core.IResp
import com.omni.support.ble.core.ISessionCall
import com.omni.support.ble.core.SessionCallback
import com.omni.support.ble.rover.CommandManager
import com.omni.support.ble.session.sub.Bike3In1Session
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ImageTextLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.exception.BleException
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

/**
 * The callback is held from the constructor, while newInstance puts the data into arguments.
 */
class BikeDetailFragment(private val callback: CallBackForBike?) : BottomSheetDialogFragment(), View.OnClickListener,
    ToolTipsManager.TipListener {


    companion object {
        fun newInstance(bundle: Bundle, callback: CallBackForBike?): BikeDetailFragment {
            val fragment = BikeDetailFragment(callback)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var bleDevice: BleDevice? = null
    var bleSession: Bike3In1Session? = null
    var manager: BleManager? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var isBleFromSearch = false
    var macAddressForIDoor: String? = null
    var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * 0 means no unlock response has arrived yet, and 1 means a response or failure was received.
     */
    var lockExp = 0
    var bikeBatteryPer: String? = null
    var allCycleDetail: AllCycleDetail? = null

    /*----Declare global Variables----*/
    private var isLockBattery = 0

    /*----Result of the request to turn on Bluetooth----*/
    private val requestBluetooth = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A successful result does not prove Bluetooth is on, so the adapter is checked again
            // here; if it is still off, the else branch asks the user once more.
            if (mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled) {
                // This flag lasts for one request only. It is cleared before scanning so that the
                // next enable result takes the unlock path.
                if (isBleFromSearch) {
                    isBleFromSearch = false
                    startScanForIDoorLocks()
                } else {
                    // The match is case-sensitive, so any other spelling of the lock type falls
                    // through to the session-based path.
                    if (allCycleDetail?.lockType.equals("iDoor", ignoreCase = false)) {
                        // The address must be non-empty, must not be the literal text "null", and
                        // must pass checkBluetoothAddress, which accepts only the colon-separated
                        // uppercase hex form.
                        if (macAddressForIDoor != "" && macAddressForIDoor!!.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(
                                macAddressForIDoor
                            )
                        ) {
                            LoaderAnimation.showLoading(requireActivity(), "")
                            // If the device is already connected, the connect step is skipped and
                            // the status command is written after 1 s. The reply comes back
                            // through the notification set up in onConnectSuccess.
                            if (bleDevice != null && bleDevice!!.connected) {
                                // The battery read state is reset before each status command.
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
                                // When no connected device is held, connect first.
                                // onConnectSuccess then subscribes to notifications before any
                                // command is written.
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
                        // This path needs a usable macAddress. The text "null", an empty value, or
                        // Bluetooth turned off all lead to the error dialog.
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
                            // lockExp acts as a watchdog flag. It is reset here and set to 1 only
                            // by the unlock callbacks. If there is still no response after 13 s,
                            // the connection is retried once. If there is still none 10 s after
                            // that (23 s in all), the error dialog is shown.
                            lockExp = 0
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (lockExp == 0) {
                                    reConnectBleLockCommand()
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        if (lockExp == 0) {
                                            LoaderAnimation.stopLoading(requireActivity())
                                            errorBTDialog(
                                                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                                UtilsClass(requireActivity()).getBleException()
                                            )
                                        }
                                    }, 10000)
                                }
                            }, 13000)
                            // The watchdog timers are posted before the first connect attempt, so
                            // they run even if connectBleLockCommand fails straight away.
                            LoaderAnimation.showLoading(requireActivity(), "")
                            connectBleLockCommand()
                        }
                    }
                }
            } else {
                // The request result was OK but the adapter is off, so the loader is stopped and
                // the enable prompt is shown again.
                LoaderAnimation.stopLoading(requireActivity())
                initBluetooth()
            }
        } else {
            // The user declined to turn on Bluetooth.
            LoaderAnimation.stopLoading(requireActivity())
            Toast.makeText(requireActivity(), "User cancelled permission", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /*---Send the unlock command over the Bluetooth session----*/
    private fun lockUnlockViaBT() {
        // The second argument to unlock is the current Unix time in seconds.
        if (activity != null && isAdded){
            if (bleSession != null && bleSession!!.isConnect){
                bleSession?.let { session ->
                    session.call(CommandManager.getBlCommand().unlock(
                        0,System.currentTimeMillis() / 1000,0)
                    )?.enqueue(object :SessionCallback<Boolean>(){
                        override fun onSuccess(call: ISessionCall<Boolean>, data: IResp<Boolean>) {
                            // Both success and failure set lockExp to 1, which stops the pending
                            // reconnect and timeout steps from firing.
                            lockExp = 1
                            // The unlock response is acknowledged before the result is acted on.
                            bleSession?.call(CommandManager.getBlCommand().unlockReply())?.execute()
                            val mBean = data.result

                            // A null result is handled as a failed unlock, the same as false.
                            if (mBean == true){
                                showLottieDialog()
                            }else{
                                LoaderAnimation.stopLoading(requireActivity())
                                unableToUnlockCycle()
                            }
                            // The session is closed after either outcome, so a later unlock needs
                            // a new connection.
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
                // A missing or disconnected session is reported to the user as a failed unlock.
                LoaderAnimation.stopLoading(requireActivity())
                unableToUnlockCycle()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun unableToUnlockCycle(){
        if (activity != null && isAdded){
            // The dialog cannot be cancelled and has no cancel button, so OK is the only way out.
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
            // Even after a failed unlock, OK releases the scanner and opens OnGoingActivity with
            // the ride flags and battery values. It then finishes the host activity.
            mBinding.btnOk.setOnClickListener {
                if (isAdded) {
                    // The scanner is stopped and released only if one exists. Clearing both
                    // references stops a later error path from reusing them.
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
            // Only the OK button is shown.
            mBinding.btnCancel.visibility = View.GONE

            dialog.show()
        }
    }

    /*---Ask the user to turn on Bluetooth----*/
    internal fun initBluetooth() {
        if (isAdded) {
            // When Bluetooth is already on, nothing is launched, so the requestBluetooth result
            // handler does not run.
            if (mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled) return
            val intentEnable = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            requestBluetooth.launch(intentEnable)
        }
    }

    /*------------Validate Permissions-----------*/
    private fun validatePermissions(rechargeAmount: Int) {
        if (isAdded) {
            Dexter.withContext(requireActivity())
                .withPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        // Location work starts only when every permission is granted. A partial
                        // grant without a permanent denial does nothing further.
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
                        // The request continues without a custom rationale, so the system prompt
                        // appears again.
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
        if (isAdded) {
            val manager = requireActivity()
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // A disabled GPS provider only triggers the alert. Location updates are still
            // requested below.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showAlertLocation()
            } else {
                LoaderAnimation.showLoading(requireContext(), "")
            }
            // The client is created before the update calls that depend on it.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
            /*-Fetch current location updates-*/
            getLocationUpdates(rechargeAmount)
            startLocationUpdates()
        }
    }

    internal fun errorBTDialog(msg: String,errorCode: Int) {
        if (activity != null && isAdded){
            // Characteristic callbacks for the device are cleared before the dialog is shown, so
            // later notifications are not handled here.
            BleManager.getInstance().clearCharacterCallback(bleDevice)
            if (manager != null) {
                //Stop Scanning
                manager!!.stopScan()
                manager!!.destroy()
            }
            // The constructor callback is passed to the dialog so the caller can react to the
            // failure.
            IDoorDialog(requireActivity(), callback,msg,errorCode)
        }
    }

    private val connectCallback: BleConnectCallback = object : BleConnectCallback() {
        override fun onStartConnect() {
        }

        override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
            if (activity != null) {
                if (bleDevice != null) {
                    LoaderAnimation.stopLoading(
                        requireActivity()
                    )
                    // The BLE exception code is passed on as the error code shown in the dialog.
                    errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                      exception.code)
                }
            }
        }

        override fun onConnectSuccess(
            bleDevice: BleDevice,
            gatt: BluetoothGatt,
            status: Int
        ) {
            if (activity != null) {
                if (bleDevice != null) {
                    // The connected device is stored so that a later Bluetooth result can skip
                    // reconnecting.
                    this@BikeDetailFragment.bleDevice = bleDevice
                    // Lock replies arrive as notifications on the read characteristic and are
                    // handled by readCallback.
                    BleManager.getInstance().notify(
                        bleDevice,
                        UtilsClass(requireActivity()).getServiceUuid(),
                        UtilsClass(requireActivity()).getReadUuid(),
                        readCallback
                    )
                }
            }
        }

        // A disconnect needs no handling here. Failures are reported through onConnectFail and the
        // dialogs.
        override fun onDisConnected(
            isActiveDisConnected: Boolean,
            bleDevice: BleDevice,
            bluetoothGatt: BluetoothGatt,
            became: Int
        ) {
        }
    }

    /**
     * Write results are not acted on. Lock replies are read from the notification channel instead.
     */
    private val writeCallback: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(
            current: Int,
            total: Int,
            justWrite: ByteArray
        ) {
        }

        @SuppressLint("SetTextI18n")
        override fun onWriteFailure(exception: BleException) {
        }
    }




}
