package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.omni.support.ble.session.sub.Bike3In1Session
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

/**
 * Ongoing-ride screen. It starts a bike unlock over GPRS or Bluetooth (iDoor or a BLE session),
 * and it also handles clicks, runs as a Runnable and receives text-to-speech init callbacks.
 */
class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
    TextToSpeech.OnInitListener {

    var pastRide : PastRide? = null

    /**
     * The iDoor unlock sets clickFromUnLock to 1 and the other two to 0, recording which action
     * started the connection.
     */
    private var clickFromUnLock : Int = 0
    private var clickFromEndRide : Int = 0
    private var clickFromHeadLight : Int = 0

    private var isShowingUnlock: Boolean = false

    var mBluetoothAdapter: BluetoothAdapter? = null

    /**
     * At most one of these is true at a time. The iDoor unlock sets isBikeUnlockBatteryStatus and
     * clears the other two.
     */
    private var isBatteryLockUnlockBatteryStatus: Boolean = false
    private var isBikeUnlockBatteryStatus: Boolean = false
    private var isReturnBikeBatteryStatus: Boolean = false

    private var isBleFromSearch : Boolean = false
    var checkBT : Int = 0
    var unlockBT : Int = 0

    // Stays 0 until the lock answers; the delayed retry and error checks only act while it is 0
    private var lockExp : Int = 0

    var manager: BleManager? = null
    private var bleSession: Bike3In1Session? = null

    var macAddressForIDoor : String = ""

    // Starts unlocking the bike over GPRS or Bluetooth, depending on the lock type and the permissions.
    private fun unlockProcessAfterLocation(){
        // Cleared at the start of every unlock attempt.
        isShowingUnlock = false
        // A null ride or lock type does not equal "GPRS", so it takes the Bluetooth path. Only the
        // exact, case-sensitive text "GPRS" selects the network unlock.
        if (pastRide?.lockType.equals("GPRS")) {
            getDynamicBearerForUnlockBikeGprs(0)
        } else {
            // From Android 12 (API 31), BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime
            // permissions, so they are requested first. Older versions run the same steps without
            // a request. Keep both branches in step when either one changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // onSameThread() makes Dexter deliver the listener callbacks on the thread that
                // called check(). The callbacks show toasts and dialogs, so this call is expected
                // on the main thread.
                Dexter.withContext(this)
                    .withPermissions(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                    .withListener(object : MultiplePermissionsListener {

                        override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                mBluetoothAdapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter
                                if (pastRide?.lockType.equals("iDoor")) {
                                    isBleFromSearch = false
                                    clickFromUnLock = 1
                                    clickFromEndRide = 0
                                    clickFromHeadLight = 0

                                    if (mBluetoothAdapter == null) {
                                        // Device does not support Bluetooth
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        Toast.makeText(
                                            this@OnGoingActivity,
                                            "Enable bluetooth first",
                                            Toast.LENGTH_SHORT
                                        ).show()

                                    } else {
                                        if (!mBluetoothAdapter!!.isEnabled) {
                                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                                            initBluetooth()
                                        } else {
                                            // This accepts only a non-empty value that is not the
                                            // literal text "null" and that passes
                                            // checkBluetoothAddress. That check requires
                                            // uppercase, colon-separated hex such as
                                            // "00:11:22:AA:BB:CC", so a lowercase address is
                                            // rejected here.
                                            if (macAddressForIDoor != "" && macAddressForIDoor.length > 0 && macAddressForIDoor != "null"
                                                && BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor)
                                            ) {
                                                // These flags mark the coming battery-status result
                                                // as belonging to a bike unlock, not to a return or
                                                // a battery-lock unlock. Exactly one of the three is
                                                // true.
                                                isBikeUnlockBatteryStatus = true
                                                isReturnBikeBatteryStatus = false
                                                isBatteryLockUnlockBatteryStatus = false

                                                // Rides with category "14" check the battery lock
                                                // status before unlocking. Every other category
                                                // unlocks the iDoor lock straight away.
                                                if (pastRide?.categoryID == "14") {
                                                    checkBatteryLockStatus()
                                                } else {
                                                    unlockLockViaIDoor()
                                                }

                                            } else {
                                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                                errorBTUnLockDialog(
                                                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                                    UtilsClass(this@OnGoingActivity).getInValidMacAddress()
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    if (bleSession != null) {
                                        if (mBluetoothAdapter == null) {
                                            // Device does not support Bluetooth
                                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                                            Toast.makeText(
                                                this@OnGoingActivity,
                                                "Enable bluetooth first",
                                                Toast.LENGTH_SHORT
                                            ).show()

                                        } else {
                                            if (!mBluetoothAdapter!!.isEnabled) {
                                                // The unlock flags are recorded before asking the
                                                // user to turn Bluetooth on, the same as in a normal
                                                // unlock attempt.
                                                checkBT = 0
                                                unlockBT = 1
                                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                                initBluetooth()
                                            } else {
                                                // The comparison ignores case, so "NULL" and "Null"
                                                // are rejected along with "null" and the empty
                                                // string.
                                                if (pastRide?.macAddress.equals("null", true) || pastRide?.macAddress.equals(
                                                        "",
                                                        true
                                                    )
                                                ) {
                                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                                    errorBTUnLockDialog(
                                                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                                        UtilsClass(this@OnGoingActivity).getInValidMacAddress()
                                                    )

                                                } else {
                                                    // Reset before arming the watchdog, so a non-zero
                                                    // value left by an earlier attempt cannot cancel
                                                    // this attempt's retry and error handling.
                                                    lockExp = 0
                                                    // Watchdog: if the lock has not answered within 13
                                                    // s, the connection is dropped and opened again. If
                                                    // there is still no answer 10 s after that, the
                                                    // error dialog is shown. That makes up to 23 s in
                                                    // all.
                                                    Handler(Looper.getMainLooper()).postDelayed({
                                                        if (lockExp == 0) {
                                                            // Bluetooth may have been turned off during the 13 s
                                                            // wait, so it is checked again before reconnecting.
                                                            if (!mBluetoothAdapter!!.isEnabled) {
                                                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                                                initBluetooth()
                                                            } else {
                                                                checkBT = 0
                                                                unlockBT = 1
                                                                if (bleSession != null) {
                                                                    // Disconnecting first makes connect() open a fresh
                                                                    // link instead of reusing a session that has stopped
                                                                    // responding.
                                                                    bleSession!!.disConnect()
                                                                }
                                                                if (bleSession != null) {
                                                                    bleSession!!.connect()
                                                                }

                                                                Handler(Looper.getMainLooper()).postDelayed({
                                                                    if (lockExp == 0) {
                                                                        LoaderAnimation.stopLoading(
                                                                            this@OnGoingActivity
                                                                        )
                                                                        // Both flags are cleared on timeout, so anything
                                                                        // that reads them later no longer sees an unlock in
                                                                        // progress.
                                                                        checkBT = 0
                                                                        unlockBT = 0
                                                                        errorBTUnLockDialog(
                                                                            getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                                                            UtilsClass(this@OnGoingActivity).getBleException()
                                                                        )
                                                                    }
                                                                }, 10000)

                                                            }
                                                        }
                                                    }, 13000)

                                                    // These are set after the watchdog is posted but
                                                    // long before it fires, so the connect or lock-info
                                                    // call below runs with unlockBT = 1.
                                                    checkBT = 0
                                                    unlockBT = 1
                                                    if (bleSession != null) {
                                                        // Only an explicit true counts as connected. In any
                                                        // other case a connect is started instead of reading
                                                        // the lock info directly.
                                                        if (bleSession!!.isConnect == true) {
                                                            getLockInfoData()
                                                        } else {
                                                            if (bleSession != null) {
                                                                bleSession!!.connect()
                                                            }
                                                        }
                                                    } else {
                                                        getLockInfoData()
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        errorBTUnLockDialog(
                                            getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                            UtilsClass(this@OnGoingActivity).getInValidMacAddress()
                                        )
                                    }
                                }
                            }
                            // This runs whether or not the grant branch ran. A permission that is
                            // permanently denied cannot be requested again through the system
                            // dialog, so it is handed to permissionNearby().
                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                                UtilsClass(this@OnGoingActivity).permissionNearby()
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            list: MutableList<PermissionRequest>,
                            permissionToken: PermissionToken
                        ) {
                            // No custom rationale is shown. The request simply continues, so the
                            // system permission dialog appears again.
                            permissionToken.continuePermissionRequest()
                        }

                    }).withErrorListener {
                        // Dexter reports request errors here, for example a request made while
                        // another is still running. The user only sees a toast.
                        Toast.makeText(
                            this,
                            getString(R.string.allow_permission),
                            Toast.LENGTH_SHORT
                        ).show()
                    }.onSameThread().check()
            } else {
                mBluetoothAdapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter
                if (pastRide?.lockType.equals("iDoor")) {
                    isBleFromSearch = false
                    clickFromUnLock = 1
                    clickFromEndRide = 0
                    clickFromHeadLight = 0

                    if (mBluetoothAdapter == null) {
                        // Device does not support Bluetooth
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        Toast.makeText(
                            this@OnGoingActivity,
                            "Enable bluetooth first",
                            Toast.LENGTH_SHORT
                        ).show()

                    } else {
                        if (!mBluetoothAdapter!!.isEnabled) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            initBluetooth()
                        } else {
                            if (macAddressForIDoor != "" && macAddressForIDoor.length > 0 && macAddressForIDoor != "null"
                                && BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor)
                            ) {
                                // Unlike the Android 12+ branch, this iDoor path does not set the
                                // battery-status flags or check category "14". It always calls
                                // unlockLockViaIDoor().
                                unlockLockViaIDoor()
                            } else {
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                errorBTUnLockDialog(
                                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                    UtilsClass(this@OnGoingActivity).getInValidMacAddress()
                                )
                            }
                        }
                    }
                } else {
                    if (bleSession != null) {
                        if (mBluetoothAdapter == null) {
                            // Device does not support Bluetooth
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            Toast.makeText(
                                this@OnGoingActivity,
                                "Enable bluetooth first",
                                Toast.LENGTH_SHORT
                            ).show()

                        } else {
                            if (!mBluetoothAdapter!!.isEnabled) {
                                checkBT = 0
                                unlockBT = 1
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                initBluetooth()
                            } else {
                                if (pastRide?.macAddress.equals("null", true) || pastRide?.macAddress.equals(
                                        "",
                                        true
                                    )
                                ) {
                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                    errorBTUnLockDialog(
                                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                        UtilsClass(this@OnGoingActivity).getInValidMacAddress()
                                    )

                                } else {
                                    lockExp = 0
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        if (lockExp == 0) {
                                            if (!mBluetoothAdapter!!.isEnabled) {
                                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                                initBluetooth()
                                            } else {
                                                checkBT = 0
                                                unlockBT = 1
                                                if (bleSession != null) {
                                                    bleSession!!.disConnect()
                                                }
                                                if (bleSession != null) {
                                                    bleSession!!.connect()
                                                }

                                                Handler(Looper.getMainLooper()).postDelayed({
                                                    if (lockExp == 0) {
                                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                                        checkBT = 0
                                                        unlockBT = 0
                                                        errorBTUnLockDialog(
                                                            getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                                            UtilsClass(this@OnGoingActivity).getBleException()
                                                        )
                                                    }
                                                }, 10000)

                                            }
                                        }
                                    }, 13000)

                                    checkBT = 0
                                    unlockBT = 1
                                    if (bleSession != null) {
                                        if (bleSession!!.isConnect == true) {
                                            getLockInfoData()
                                        } else {
                                            if (bleSession != null) {
                                                bleSession!!.connect()
                                            }
                                        }
                                    } else {
                                        getLockInfoData()
                                    }
                                }
                            }
                        }
                    } else {
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        errorBTUnLockDialog(
                            getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                            UtilsClass(this@OnGoingActivity).getInValidMacAddress()
                        )
                    }
                }
            }
        }
    }

    /**
     * A flag of 0 unlocks the bike over GPRS. Any other value locates it instead. Both first fetch
     * a bearer, encrypt it, and send the encrypted value.
     */
    private fun getDynamicBearerForUnlockBikeGprs(flag : Int){
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // A null response or bearer turns into the text "null" through toString(), and
                    // that text is what gets encrypted.
                    val encrypt =  UtilsClass(this@OnGoingActivity).encrypt(response?.bearer.toString(),
                        UtilsClass(this@OnGoingActivity).getInitVector(),
                        UtilsClass(this@OnGoingActivity).getSaltKey())

                    if (flag == 0) {
                        // Line breaks and outer whitespace are removed from the encrypted text
                        // before it is sent. A null encrypt result reaches the call as the text
                        // "null".
                        unlockBikeGprs(encrypt?.replace("\n", "")?.trim().toString())
                    }else{
                        locateMyByk(encrypt?.replace("\n", "")?.trim().toString())
                    }
                }
                // On failure the loader stops and the server message is shown. The unlock or
                // locate call is not made.
                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    Toast.makeText(
                        this@OnGoingActivity,
                        message.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            // The loader is stopped even though this branch never started it, so a loader started
            // earlier by the caller does not stay on screen.
            LoaderAnimation.stopLoading(this)
            UtilsClass(this@OnGoingActivity).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }
}
