package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.karumi.dexter.Dexter

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.omni.support.ble.session.sub.Bike3In1Session

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable, TextToSpeech.OnInitListener {

    private var binding: ActivityOnGoingBinding? = null

    internal var mHandler: Handler? = null


    private lateinit var resultLauncherVideo: ActivityResultLauncher<Intent>

    private lateinit var resultLauncherBluetooth: ActivityResultLauncher<Intent>

    private var isBleFromSearch: Boolean = false

    var intSeconds = 0
    private var wasRunning: Boolean = false
    private var running: Boolean = false
    private var lockExp: Int = 0

    private var clickFromEndRide: Int = 0
    private var clickFromUnLock: Int = 0
    private var clickFromHeadLight: Int = 0

    var intSec: Int = 0
    var intHours = 0
    var intMinutes = 0

    private var tts: TextToSpeech? = null
    private var sessionManager: SessionManager? = null
    private var isAutoRideTracking: Boolean = false

    internal var pastRide: PastRide? = null

    internal var unlockBT: Int = 0

    private var bleSession: Bike3In1Session? = null




    private var isLockBatteryLightOn: Boolean = false


    internal var mBluetoothAdapter: BluetoothAdapter? = null

    internal var mScanning: Boolean = false
    internal val longScanPeriod: Long = 0

    internal var macAddressForIDoor: String? = null
    private var isNotification: Boolean = false
    var renewDialog: Dialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnGoingBinding.inflate(layoutInflater)
        val view = binding?.root
        setContentView(view)

        // These keys must match the ones the timer state was saved under; on a fresh start the
        // fields keep their defaults of 0 and false.
        if (savedInstanceState != null) {
            intSeconds = savedInstanceState.getInt("seconds")
            running = savedInstanceState.getBoolean("running")
            wasRunning = savedInstanceState.getBoolean("wasRunning")
        }

        init()

        mBluetoothAdapter = (this.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        scanLeDevice(true)

        // Activity result launchers have to be registered before the activity reaches STARTED,
        // which is why both are created here in onCreate.
        resultLauncherVideo =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.data != null) {
                        val data: Intent? = result.data
                        // Only an explicit success value of 1 in the extras triggers
                        // getDynamicBearer(0); any other result is ignored.
                        if (data!!.extras!!.getInt("success") == 1) {
                            getDynamicBearer(0)
                        }
                    }
                }
            }
        registerResultLauncher()
        initBottomSheetRide()
    }

    //start searching for device
    private val mLeScanCallback = BluetoothAdapter.LeScanCallback { device, _, _ ->
        ioScope.launch {
            processLeScanResult(device)
        }
    }

    private fun registerResultLauncher() {
        resultLauncherBluetooth =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK result can still arrive with the adapter off, so the state is
                    // checked again and Bluetooth is requested anew from the else branch.
                    if (mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled) {
                        // isBleFromSearch is consumed once, so a later result falls through to the
                        // ride actions instead of restarting the search.
                        if (isBleFromSearch) {
                            isBleFromSearch = false
                            startScanForIDoorLocks()
                        } else if (pastRide?.lockType == "iDoor") {
                            // The address must be non-empty, not the literal text "null", and
                            // accepted by checkBluetoothAddress, which expects the uppercase
                            // colon-separated form such as 00:11:22:AA:BB:CC.
                            if (macAddressForIDoor != "" && macAddressForIDoor?.length!! > 0 && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(
                                    macAddressForIDoor
                                )
                            ) {
                                LoaderAnimation.showLoading(this, "")
                                // Pending actions are checked in order unlock, end ride,
                                // headlight; only the first flag set to 1 runs.
                                if (clickFromUnLock == 1) {
                                    unlockLockViaIDoor()
                                } else if (clickFromEndRide == 1) {
                                    endRideUsingIDoorLocks()
                                } else if (clickFromHeadLight == 1) {
                                    isLockBatteryLightOn = false
                                    toggleHeadLight(binding?.ongoing?.switchLight?.isChecked!!)
                                } else {
                                    // No action was pending, so every flag is cleared before the
                                    // error is shown, leaving nothing to replay on the next
                                    // result.
                                    isBleFromSearch = false
                                    clickFromEndRide = 0
                                    clickFromUnLock = 0
                                    clickFromHeadLight = 0
                                    LoaderAnimation.stopLoading(this)
                                    val text =
                                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                                    errorBTUnLockDialog(
                                        text,
                                        UtilsClass(this@OnGoingActivity).getInValidMacAddress()
                                    )
                                }
                            } else {
                                LoaderAnimation.stopLoading(this)
                                if (clickFromUnLock == 1) {
                                    val text =
                                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                                    errorBTUnLockDialog(
                                        text,
                                        UtilsClass(this@OnGoingActivity).getInValidMacAddress()
                                    )
                                } else {
                                    val text =
                                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                                    errorBTDialog(
                                        text,
                                        UtilsClass(this@OnGoingActivity).getInValidMacAddress()
                                    )
                                }
                            }
                        } else {
                            // The comparison with "null" ignores case, so a stored text "NULL" is
                            // also treated as having no address.
                            if (pastRide?.macAddress.equals(
                                    "null",
                                    true
                                ) || pastRide?.macAddress.equals("")
                            ) {
                                LoaderAnimation.stopLoading(this)
                                val text =
                                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                                errorBTDialog(
                                    text,
                                    UtilsClass(this@OnGoingActivity).getInValidMacAddress()
                                )
                            } else {
                                // Both timers below read lockExp still at 0 as "no reply yet"; it
                                // is reset here so a value from an earlier attempt cannot silence
                                // them.
                                lockExp = 0
                                // If the lock has not answered yet, reconnect once and give it another try
                                Handler(Looper.getMainLooper()).postDelayed({
                                    if (lockExp == 0) {
                                        // If Bluetooth was switched off during the wait, the user
                                        // is asked to enable it again instead of being shown a
                                        // connection error.
                                        if (!(mBluetoothAdapter?.isEnabled)!!) {
                                            LoaderAnimation.stopLoading(this)
                                            initBluetooth()
                                        } else {
                                            bleSession?.disConnect()
                                            bleSession?.connect()
                                            // This second wait starts after the reconnect, so the
                                            // error appears at the earliest 13000 + 10000 = 23000
                                            // ms after the connect call below.
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                if (lockExp == 0) {
                                                    LoaderAnimation.stopLoading(this)
                                                    // unlockBT set to 1 selects the unlock-specific
                                                    // error dialog.
                                                    if (unlockBT == 1) {
                                                        val text =
                                                            getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                                                        errorBTUnLockDialog(
                                                            text,
                                                            UtilsClass(this).getBleException()
                                                        )
                                                    } else {
                                                        val text =
                                                            getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                                                        errorBTDialog(
                                                            text,
                                                            UtilsClass(this).getBleException()
                                                        )
                                                    }
                                                }
                                            }, 10000)
                                        }
                                    }
                                }, 13000)
                                // The timers are posted before connect() is called, so both delays
                                // are counted from this point.
                                LoaderAnimation.showLoading(this, "")
                                bleSession?.connect()
                            }
                        }
                    } else {
                        LoaderAnimation.stopLoading(this)
                        initBluetooth()
                    }
                } else {
                    // Any result other than RESULT_OK, for example when the request was declined,
                    // ends the flow with only a toast.
                    LoaderAnimation.stopLoading(this)
                    Toast.makeText(
                        this,
                        "Please allow permission to continue unlock process",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    //Function to scan le device
    private fun scanLeDevice(enable: Boolean) {
        // From Android 12 (API 31), scanning and connecting need the runtime permissions
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT; older versions go straight to the legacy
        // startLeScan API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                .withListener(ScanLeDeviceListener(enable, this@OnGoingActivity))
                .withErrorListener {
                    UtilsClass(this).popup(
                        getString(R.string.allow_permission),
                        getString(R.string.dismiss)
                    )
                }
                .onSameThread()
                .check()
        } else {
            if (enable) {
                // The stop is queued before the scan starts, and longScanPeriod sets how long the
                // scan runs before it ends.
                mHandler?.postDelayed({
                    mScanning = false
                    mBluetoothAdapter?.stopLeScan(mLeScanCallback)
                }, longScanPeriod)

                mScanning = true
                // startLeScan is called only while the adapter reports STATE_ON.
                if (mBluetoothAdapter != null && mBluetoothAdapter?.state == BluetoothAdapter.STATE_ON) {
                    mBluetoothAdapter?.startLeScan(mLeScanCallback)
                }
            } else {
                mScanning = false
                mBluetoothAdapter?.stopLeScan(mLeScanCallback)
            }
        }
    }

    val mainScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    val defaultScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    private fun init() {
        binding?.headerTitle?.txtHeaderTitle?.text = getString(R.string.my_ongoing_ride)


        // TextToSpeech starts up asynchronously and reports through onInit on this activity, so
        // speech is not ready when init() returns.
        tts = TextToSpeech(this, this)

        sessionManager = SessionManager(this)

        setOnClickListener()


        handleManualClickEvent()
        setTrackingFlag()
        checkServiceOnOff()
        initBatteryPer()

    }

    /**
     * A new ride turns auto tracking on and stores that choice in the session, so a later launch
     * without the new-ride extra still tracks. Category "14" is left out both when the flag is set
     * and when it is read back.
     */
    private fun setTrackingFlag() {
        val bundle = intent
        var isNewRide = false
        if (bundle != null && bundle.getIntExtra(
                UtilsClass(this).getNewRide(),
                0
            ) == 1
        ) {
            isNewRide = true
        }
        if (isNewRide) {
            if (bundle?.getStringExtra("categoryID") != "14") {
                sessionManager?.autoTracking(true)
                isAutoRideTracking = true
            }
        }
        if (sessionManager?.getAutoTracking()!!) {
            if (bundle?.getStringExtra("categoryID") != "14") {
                isAutoRideTracking = true
            }
        }

        isNotification = sessionManager?.getNotificationStatus()!!

        // The icon is visible in both states; only the drawable changes with the stored
        // notification status.
        if (isNotification) {
            binding?.headerTitle?.imgOtherIcon?.visibility = View.VISIBLE
            this.binding?.headerTitle?.imgOtherIcon?.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.notification_active
                )
            )
        } else {
            binding?.headerTitle?.imgOtherIcon?.visibility = View.VISIBLE
            this.binding?.headerTitle?.imgOtherIcon?.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.notification_disable
                )
            )
        }
    }

}
