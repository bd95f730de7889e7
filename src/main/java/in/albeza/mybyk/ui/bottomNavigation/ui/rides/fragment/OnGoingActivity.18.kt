package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.omni.support.ble.session.sub.Bike3In1Session
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener,
                            Runnable {

    /**
     * Must be assigned before showAlertLocation(2) is confirmed, otherwise the launch throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var resultGPSLocationForUnlock: ActivityResultLauncher<Intent>
    /**
     * Must be assigned before showAlertLocation(1) is confirmed, for the same reason as the
     * launcher above.
     */
    private lateinit var locationPermissionRequestForRideTrack: ActivityResultLauncher<Array<String>>

    private var binding: ActivityOnGoingBinding? = null
    private var isBleFromSearch = false
    private var clickFromUnLock = 0
    private var clickFromHeadLight = 0
    private var clickFromEndRide = 0
    private var lockExp = 0
    private var bleSession: Bike3In1Session? = null
    var pastRide: PastRide? = null
    lateinit var manager: BleManager
    var mBluetoothAdapter: BluetoothAdapter? = null
    var checkBT = 0
    var unlockBT = 0
    private var isRideTrack = false

    private fun endRideUsingBT() {

        // From Android 12 (API 31) BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions,
        // so the adapter is only touched after they are granted. Older devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            Dexter.withContext(this).withPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

                .withListener(object : MultiplePermissionsListener {
                    // The Bluetooth calls below run only after areAllPermissionsGranted() has
                    // returned true.
                    @SuppressLint("MissingPermission")
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {

                        if (multiplePermissionsReport.areAllPermissionsGranted()) {

                            val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager

                            mBluetoothAdapter = bluetoothManager.adapter


                            // iDoor locks use their own end-ride path. The click flags record that
                            // the coming connection is for ending the ride, not for unlock or
                            // headlight.
                            if (pastRide?.lockType == "iDoor") {

                                isBleFromSearch = false
                                clickFromHeadLight = 0
                                clickFromEndRide = 1
                                clickFromUnLock = 0

                                if (mBluetoothAdapter == null) {
                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                    Toast.makeText(this@OnGoingActivity, "Enable bluetooth first", Toast.LENGTH_SHORT).show()
                                } else {

                                    // The loader is stopped before asking to enable Bluetooth,
                                    // because the flow waits on the user from here.
                                    if (!mBluetoothAdapter!!.isEnabled) {
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        initBluetooth()
                                    } else {
                                        endRideUsingIDoorLocks()
                                    }
                                }
                            } else {

                                /*older bluetooth is processed below*/
                                if (bleSession != null) {
                                    if (mBluetoothAdapter == null) {
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        Toast.makeText(this@OnGoingActivity, "Enable bluetooth first", Toast.LENGTH_SHORT).show()
                                    } else {

                                        if (!mBluetoothAdapter!!.isEnabled) {

                                            // Marks an end-ride check as pending before Bluetooth
                                            // is enabled. Only the Omni path sets this pair.
                                            checkBT = 1
                                            unlockBT = 0
                                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                                            initBluetooth()
                                        } else {

                                            // Both the literal text "null" (any case) and an empty
                                            // string count as no MAC address, so no connection is
                                            // attempted.
                                            if (pastRide?.macAddress.equals("null", true) || pastRide?.macAddress.equals("", true)) {
                                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                                errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).inValidMacAddress)
                                            } else {
                                                // The two delayed checks below act only while
                                                // lockExp is still 0. Anything that sets it to a
                                                // non-zero value before they fire cancels both the
                                                // reconnect retry and the error dialog.
                                                lockExp = 0
                                                // Watchdog: if nothing has changed lockExp after 13
                                                // s, it reconnects once and waits 10 more seconds.
                                                // The error dialog therefore appears at the earliest
                                                // 23 s after this point.
                                                Handler(Looper.getMainLooper()).postDelayed({
                                                    if (lockExp == 0) {
                                                        // Bluetooth may have been switched off during the 13
                                                        // s wait, so it is checked again before
                                                        // reconnecting.
                                                        if (!mBluetoothAdapter!!.isEnabled) {
                                                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                                                            initBluetooth()
                                                        } else {
                                                            checkBT = 1
                                                            unlockBT = 0
                                                            // Disconnecting first makes the retry start a fresh
                                                            // connection instead of reusing a stalled one.
                                                            bleSession?.disConnect()
                                                            bleSession?.connect()

                                                            Handler(Looper.getMainLooper()).postDelayed({
                                                                if (lockExp == 0) {
                                                                    // Both flags go back to 0 on timeout, so a later
                                                                    // callback no longer sees this end-ride check as
                                                                    // pending.
                                                                    checkBT = 0
                                                                    unlockBT = 0
                                                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                                                    errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).bleException)
                                                                }
                                                            }, 10000)
                                                        }
                                                    }
                                                }, 13000)
                                                // This runs immediately, before either delayed
                                                // check, so the flags are set while the first
                                                // connection attempt is made.
                                                checkBT = 1
                                                unlockBT = 0

                                                if (bleSession != null) {
                                                    // An already connected session skips connecting and
                                                    // reads the lock info straight away.
                                                    if (bleSession?.isConnect == false) {
                                                        bleSession?.connect()

                                                    } else {
                                                        getLockInfoData()
                                                    }
                                                } else {
                                                    getLockInfoData()
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                    errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).inValidMacAddress)
                                }
                            }
                        }
                        // Permanent denial cannot be asked again through the system dialog, so a
                        // separate prompt is shown instead.
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            UtilsClass(this@OnGoingActivity).permissionNearby()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(list: List<PermissionRequest>,
                                                                    permissionToken: PermissionToken) {
                        // No custom rationale is shown; the system permission dialog is requested
                        // again directly.
                        permissionToken.continuePermissionRequest()
                    }
                }).withErrorListener { dexterError: DexterError? ->
                    Toast.makeText(this@OnGoingActivity, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show()
                }.onSameThread().check()
        } else {
            /*OLDER DEVICES WITHOUT ANY NEARBY PERMISSION BELOW*/
            if (pastRide?.lockType == "iDoor") {

                isBleFromSearch = false
                clickFromUnLock = 0
                clickFromHeadLight = 0
                clickFromEndRide = 1

                /*previously selected bike is an iDOOR lock*/

                if (mBluetoothAdapter == null) {
                    LoaderAnimation.stopLoading(this)
                    Toast.makeText(this, "Enable bluetooth first", Toast.LENGTH_SHORT).show()
                } else {
                    if (!mBluetoothAdapter!!.isEnabled) {
                        LoaderAnimation.stopLoading(this)
                        initBluetooth()
                    } else {
                        endRideUsingIDoorLocks()
                    }
                }
            } else {
                /*previously selected bike is an Omni device*/
                if (bleSession != null) {
                    // Only this branch reads the adapter from BluetoothManager on older devices.
                    val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager

                    mBluetoothAdapter = bluetoothManager.adapter

                    if (mBluetoothAdapter == null) {
                        LoaderAnimation.stopLoading(this)
                        Toast.makeText(this, "Enable bluetooth first", Toast.LENGTH_SHORT).show()
                    } else {

                        if (!mBluetoothAdapter!!.isEnabled) {

                            checkBT = 1
                            unlockBT = 0
                            LoaderAnimation.stopLoading(this)
                            initBluetooth()
                        } else {

                            if (pastRide?.macAddress.equals("null", true) || pastRide?.macAddress.equals("", true)) {
                                LoaderAnimation.stopLoading(this)
                                errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).inValidMacAddress)
                            } else {
                                lockExp = 0
                                // Same 13 s plus 10 s watchdog as the Android 12+ branch, for
                                // devices without nearby-device permissions.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    if (lockExp == 0) {
                                        if (!mBluetoothAdapter!!.isEnabled) {
                                            LoaderAnimation.stopLoading(this)
                                            initBluetooth()
                                        } else {
                                            checkBT = 1
                                            unlockBT = 0

                                            bleSession?.disConnect()
                                            bleSession?.connect()

                                            Handler(Looper.getMainLooper()).postDelayed({
                                                if (lockExp == 0) {
                                                    checkBT = 0
                                                    unlockBT = 0
                                                    LoaderAnimation.stopLoading(this)
                                                    errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this).bleException)
                                                }
                                            }, 10000)
                                        }
                                    }
                                }, 13000)
                                checkBT = 1
                                unlockBT = 0

                                if (bleSession != null) {
                                    if (bleSession?.isConnect == false) {
                                        bleSession?.connect()
                                    } else {
                                        getLockInfoData()
                                    }
                                } else {
                                    getLockInfoData()
                                }

                            }
                        }
                    }
                } else {
                    LoaderAnimation.stopLoading(this)
                    errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this).inValidMacAddress)
                }
            }
        }
    }

    /**
     * Nothing is shown once the activity is destroyed, because attaching a dialog to a dead window
     * throws.
     */
    private fun showAlertLocation(flag: Int) {
        //0 - gps end ride
        //1 - location permission
        //2 - locaation settings for unlock
        //3 - locaation settings for gps ride tracking

        if (!isDestroyed) {
            val binding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(binding.root)
            // The dialog cannot be cancelled, so the user must choose one of the two buttons and
            // each flag's follow-up always runs.
            dialog.setCancelable(false)
            // A Dialog built from an activity has a window once its content is set.
            val window = dialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A transparent background lets the popup layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            if (flag == 1) {
                binding.imgPopup.setImageResource(R.drawable.ic_location)
                binding.txtMsg.text = HtmlCompat.fromHtml(getString(R.string.location_permission_msg_new), 0)
                binding.btnOk.text = getString(R.string.allow)
                binding.btnStay.text = getString(R.string.deny)
            } else {
                binding.imgPopup.setImageResource(R.drawable.ic_error_location)
                binding.txtMsg.text = HtmlCompat.fromHtml(getString(R.string.location_msg), 0)
                binding.btnOk.text = getString(R.string.settings)
                binding.btnStay.text = getString(R.string.dismiss)
            }

            binding.btnOk.setOnClickListener {
                dialog.dismiss()

                when (flag) {
                    1 -> {
                        // ACCESS_BACKGROUND_LOCATION exists only from API 29. Below that, only
                        // fine and coarse location are requested.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            locationPermissionRequestForRideTrack.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                        } else {
                            locationPermissionRequestForRideTrack.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                        }
                    }
                    2 -> {
                        /*OPEN LOCATION SETTINGS FROM HERE IF THE LOCATION SERVICE IS DISABLED AT UNLOCK*/
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        resultGPSLocationForUnlock.launch(intent)
                    }
                    3 -> {
                        /*OPEN LOCATION SETTINGS FROM HERE IF THE LOCATION SERVICE IS DISABLED AT THE TIME OF GPS RIDE TRACKING*/
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        resultGPSLocationOnGoing.launch(intent)
                    }
                    else -> {
                        /*OPEN LOCATION SETTINGS FROM HERE IF THE USER CLICKS ON END RIDE AND THE LOCATION SERVICE IS DISABLED*/
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        resultGPSLocation.launch(intent)
                    }
                }
            }
            // Dismissing clears any pending Bluetooth check. Flags 0 and 2 do nothing more, flag 1
            // turns ride tracking off, and flag 3 leaves the screen.
            binding.btnStay.setOnClickListener {
                dialog.dismiss()

                checkBT = 0
                unlockBT = 0

                /*NOT PRESSSED OK BUTTON, SO WHAT SHOULD WE DO -*/

                when (flag) {
                    1 -> {
                        /*LOCATION PERMISSION IS NOT GRANTED, SO RIDE TRACKING IS SWITCHED OFF*/
                        isRideTrack = false
                        // The switch is unchecked as well, so the UI matches isRideTrack being
                        // false.
                        this@OnGoingActivity.binding?.checkRideButton?.isChecked = false
                    }
                    3 -> {
                        /*USER IS ON OUR ONGOING SCREEN, BUT THE LOCATION IS DISABLED, IF USER DENIES, WE SHOULD FINISH THIS ACTIVITY AND GO BACK TO PREVIOUS SCREEN*/
                        finish()
                    }
                }
            }
            dialog.show()
        }
    }

    /*RIDE COMPLETE CODE ABOVE*/

    @SuppressLint("MissingPermission")
    private var resultGPSLocation: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _: ActivityResult ->
            val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The settings screen returns no useful result code, so the GPS provider state is read
            // again instead.
            val gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            // While GPS stays off, the same dialog reappears. The loop ends only when the user
            // enables GPS or dismisses.
            if (!gpsStatus) {
                showAlertLocation(0)
            } else {
                checkLocationForEndRide()
            }
        }


    @SuppressLint("MissingPermission")
    private var resultGPSLocationOnGoing: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _: ActivityResult ->
            val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            // If GPS is now on, nothing happens and the ride screen stays. If it is still off, the
            // flag 3 dialog returns, and dismissing it finishes the activity.
            if (!gpsStatus) {
                showAlertLocation(3)
            }
        }


}
