package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.omni.support.ble.session.sub.Bike3In1Session
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.RideTagViewBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleNotifyCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope

// Activity that handles an ongoing ride.
class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
        TextToSpeech.OnInitListener {

    /***********************Object Declaration******************************************************/
    private var tts: TextToSpeech? = null
    /**
     * registerForActivityResult must be called before the activity reaches STARTED. Any launcher
     * stored in these nullable fields therefore has to be created during construction or onCreate,
     * not later in the ride.
     */
    private var resultLauncherVideo: ActivityResultLauncher<Intent>? = null
    private var isSpeak = false
    private var isSpeedModeCMD = 0
    private var oldSpeedMode = 0
    private var isVideoSubmit = 0
    /**
     * Reading either lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, so both must be set before any other code touches
     * them.
     */
    private lateinit var sessionManager: SessionManager
    private lateinit var binding: ActivityOnGoingBinding
    private var intSec = 0
    private var dialogRideTagBinding: RideTagViewBinding? = null
    /**
     * internal gives every class in the same module read and write access, not just this activity.
     */
    internal var pastRide: PastRide? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var renewDialog: Dialog? = null
    private var handlerForTimer: Handler? = null
    private var handlerForTrack: Handler? = null
    private var endRideTimerGPRS: CountDownTimer? = null
    private var bsBehavior: BottomSheetBehavior<*>? = null
    private var timeCounterForRenewUpdate: Handler? = null
    private var bleSession: Bike3In1Session? = null
    internal var mBluetoothAdapter: BluetoothAdapter? = null
    internal var mScanning = false
    internal var mHandler: Handler? = null
    internal var manager: BleManager? = null
    internal var checkBT = 0
    internal var unlockBT = 0
    private var timerForBikeBattery: Handler? = null

    private var locationCallback: LocationCallback? = null
    private var locationCallbacks: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    private var userLatLong: LatLng? = null
    private var rating = 0
    private var usageTime = 0
    private var describedReason: String? = ""
    private var selectedReason: String? = ""
    private var timeCounter: Long = 60000
    private var yourCountDownTimer: CountDownTimer? = null
    private var isShowFake = false
    private var isBetaShow = true
    private var totalCalories: Int = 0
    /**
     * This is the default shown until another value is assigned. It holds the rupee sign.
     */
    private var currencySymbol: String = "₹"
    private var isStartPoint = false
    /**
     * Fixed at zero; as a val it cannot be reassigned.
     */
    internal val longScanPeriod = 0L

    private var mapbox: MapboxMap? = null
    private var styleMap: Style? = null

    /***********************Object Declaration******************************************************/

    /***********************Variable Declaration****************************************************/
    private var lockStatus = 0
    private var isRenewTimeBase = false
    /**
     * Both the lists and their entries are nullable, so callers must handle a null list and null
     * addresses inside it.
     */
    internal var macAddressList: ArrayList<String?>? = null
    internal var macList: ArrayList<String?>? = null
    private var errorMsg: String? = null
    private var finalTime: String? = null
    private var lockExp = 0

    private val routeSourceId: String? = null
    private val routeLayerId: String? = null
    private var totalLineDistance = 0.0
    private var isReturnBikeBatteryStatus = false

    private var isUpdateRangeBatteryPer = false
    private var isEndRideBatteryPer = false
    private var isEvery5MinuteBatteryPer = false
    private var clickFromEndRide = 0
    private var clickFromUnLock = 0
    private var clickFromHeadLight = 0

    private var isBatteryLockUnlockBatteryStatus = false
    private var isBikeUnlockBatteryStatus = false
    private var bikeBatteryStatus = 0
    private var dataByteArrayBikeStatus: ByteArray? = null

    private var pointList: ArrayList<Point?>? = null
    private var isShowingUnlock = false
    private var isRideTrack = false
    private var startTime = 0L
    private var timeBuff = 0L
    private var updateTime = 0L
    private var intSeconds = 0
    private var intMinutes = 0
    private var intHours = 0
    private var milliSecondTime: Long = 0
    private var running = false
    private var wasRunning = false

    internal var macAddressForIDoor: String? = null
    private var batterPer: String? = null
    private var bikeBattery: String? = null
    private var bikeRange: String? = null
    private var batteryLockStatus: String? = null
    private var isNotification = false
    private var bleDeviceIDoor: BleDevice? = null
    private var isIDoorLockUnlock = 0
    private var dataByteArray: ByteArray? = null
    private var isBikeLock = 0
    private var isCheckBikeBattery = 0

    private val mainScope: CoroutineScope? = null
    private val ioScope: CoroutineScope? = null
    private val defaultScope: CoroutineScope? = null
    private var isBleFromSearch = false
    private var isLockBatteryLightOn = false
    internal val mLeScanCallback: BluetoothAdapter.LeScanCallback? = null

    // Request for Location Permission
    private val locationPermissionRequestForRideTrack = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        when {
            // Fine location is checked first, so when both permissions are granted this branch
            // runs. A permission missing from the result map counts as denied. If neither is
            // granted, nothing happens and ride tracking does not start.
            permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) -> {
                getLiveLocationForRideTrack()

            }
            // Approximate location alone is enough to start ride tracking, through the same call
            // as fine location.
            permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) -> {
                getLiveLocationForRideTrack()
            }
        }
    }

    private var runnableForTimeBase: Runnable? = null
    private var runnable: Runnable? = null


    private var resultGPSLocation: ActivityResultLauncher<Intent>? = null

    private var resultGPSLocationOnGoing: ActivityResultLauncher<Intent>? = null

    private var resultGPSLocationForUnlock: ActivityResultLauncher<Intent>? = null

    private var resultGPSLocationForRideTrack: ActivityResultLauncher<Intent>? = null

    private var resultLauncherRenew: ActivityResultLauncher<Intent>? = null

    private var resultLauncherBluetooth: ActivityResultLauncher<Intent>? = null


    /*******************************************BROADCASTS RECEIVERS***********************************************************************************/

    private val mMessageReceiver: BroadcastReceiver? = null

    private val receiverForLocation: BroadcastReceiver? = null

    //******************************************IDOOR CALL BACK************************************************************************************//

    //Call Back For initial connect in iDoor
    private val connectCallback: BleConnectCallback? = null

    //Write Call Back For to write the command in iDoor
    private val writeCallback: BleWriteCallback? = null

    //Notification Call Back For get the status isNotification() from iDoor
    private val notifyConnection: BleNotifyCallback? = null

    //Notification Call Back For get lock and unlock status
    private val notifyCallbackLockStatus: BleNotifyCallback? = null

    private val notifyCallbackUnlock: BleNotifyCallback? = null

    private var runnableForBikeBattery: Runnable? = null

    private val connectCallbackRideModeChange: BleConnectCallback? = null

    private val writeCallbackRideModeChange: BleWriteCallback? = null

    private val notifyCallbackLockStatusRideModeChange: BleNotifyCallback? = null

    private val writeCallbackForLockStatusForBikeBattery: BleWriteCallback? = null

    private val connectCallbackForLockStatus: BleConnectCallback? = null

    private val notifyCallbackLockStatusForBikeBattery: BleNotifyCallback? = null

    private val writeCallbackLockBikeBattery: BleWriteCallback? = null

    private val writeCallbackRefreshUnlock: BleWriteCallback? = null

    private val connectCallbackForUnlockRefresh: BleConnectCallback? = null

    private val notifyCallbackRefreshUnlock: BleNotifyCallback? = null

    private val connectCallbackForBatteryLockStatus: BleConnectCallback? = null

    private val writeCallbackForBatteryStatus: BleWriteCallback? = null

    private val notifyCallbackBatteryStatus: BleNotifyCallback? = null

    private val connectCallbackForLight: BleConnectCallback? = null

    private val writeCallbackLight: BleWriteCallback? = null

    private val notifyLight: BleNotifyCallback? = null

    private val connectCallbackForBikeBatteryPer: BleConnectCallback? = null

    private val writeCallbackForBikeBatteryPer: BleWriteCallback? = null

    private val notifyCallbackForeBikeBatteryPer: BleNotifyCallback? = null

    private val connectCallbackForSpeedMode: BleConnectCallback? = null

    private val writeCallbackSpeedModeCMD: BleWriteCallback? = null

    private val notifyModeCMD: BleNotifyCallback? = null


}
