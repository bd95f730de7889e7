package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Spinner
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.utils.BitmapUtils
import com.mapbox.turf.TurfMeasurement
import com.omni.support.ble.core.ICommand
import com.omni.support.ble.core.IResp
import com.omni.support.ble.core.ISessionCall
import com.omni.support.ble.core.NotifyCallback
import com.omni.support.ble.core.SessionCallback
import com.omni.support.ble.protocol.bike.model.BLInfoResult
import com.omni.support.ble.protocol.bike.model.BLLockResult
import com.omni.support.ble.protocol.bike.model.BLUnlockResult
import com.omni.support.ble.rover.CommandManager
import com.omni.support.ble.session.ISessionListener
import com.omni.support.ble.session.sub.Bike3In1Session
import com.zoho.commons.ChatComponent
import com.zoho.livechat.android.ZohoLiveChat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.AnimationLayoutBinding
import `in`.albeza.mybyk.databinding.BetaFeedbackDialogBinding
import `in`.albeza.mybyk.databinding.ConfirmEndrideViewBinding
import `in`.albeza.mybyk.databinding.DiscardTripLayoutBinding
import `in`.albeza.mybyk.databinding.EndRideVideoLayoutBinding
import `in`.albeza.mybyk.databinding.EndrideTimerLayoutBinding
import `in`.albeza.mybyk.databinding.ImageTextLayoutBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.databinding.RenewalOfferViewBinding
import `in`.albeza.mybyk.databinding.RideTagViewBinding
import `in`.albeza.mybyk.databinding.UnlockViewLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.Logger
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleNotifyCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiClient.ApiRequestCallback
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.services.background.BackgroundLocationUpdateService
import `in`.albeza.mybyk.ui.activity.endride.EndRideVideoActivity
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SelectSubscriptionPlanActivity
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.RideEndData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.VideoIDData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.model.RefundReason
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import `in`.albeza.mybyk.util.notification.NotificationGenerator
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Activity that handles an ongoing ride.
// Screen for a ride in progress: tracks the route on the map and drives the bike's lock,
// battery, head light and speed mode over Bluetooth.
/**
 * Screen for a ride in progress. It runs a duration clock on a handler and takes a one-off
 * location fix to unlock or to end the ride, rejecting mock locations. Depending on lockType, the
 * ride ends over GPRS, after a countdown dialog and an encrypted bearer, or over BT.
 */
/**
 * Screen for a ride in progress. One onClick handles every control by its view id.
 */
/**
 * Ongoing-ride screen. It starts a bike unlock over GPRS or Bluetooth (iDoor or a BLE session),
 * and it also handles clicks, runs as a Runnable and receives text-to-speech init callbacks.
 */
/**
 * Screen for a ride in progress. It drives the iDoor lock over BLE, polls the bike battery on a
 * timer and announces pedal-mode changes by text-to-speech.
 */
/**
 * Activity that drives the bike over BLE through BleManager. Every command goes to the same
 * service and write UUIDs from UtilsClass, and only the hex payload changes.
 */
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
    /**
     * The speed level chosen by the ride-mode buttons: 0 green, 1 yellow, 2 red.
     */
    private var isSpeedModeCMD = 0
    /**
     * Last speed mode the bike reported or confirmed. 1 and 2 pick the commute and turbo branches;
     * anything else picks health.
     */
    private var oldSpeedMode = 0
    private var isVideoSubmit = 1
    private var sessionManager: SessionManager? = null
    private var binding: ActivityOnGoingBinding? = null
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
    internal var mHandler: Handler? = Handler(Looper.getMainLooper())
    // bluetoot connection
    internal var manager: BleManager? = null
    /**
     * Both flags are reset to 0 whenever a ride-end or lock request completes.
     */
    internal var checkBT = 0
    internal var unlockBT = 0
    private var timerForBikeBattery: Handler? = null

    private var locationCallback: LocationCallback? = null
    private var locationCallbacks: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    private var userLatLong: LatLng? = null
    /**
     * 0 means no rating has been chosen. Clicking radio N sets it to N, from 1 to 6.
     */
    private var rating = 0
    private var usageTime = 0
    /**
     * The reason text, chosen reason and rating are kept on the activity rather than the dialog.
     * They outlive dismiss() and are what the feedback request reads. Only clearFeedback() resets
     * them.
     */
    private var describedReason = ""
    private var selectedReason = ""
    /**
     * Interval in milliseconds. It defaults to 60000 and is replaced from the ride's timecounter
     * in setRideData.
     */
    /**
     * Countdown length in ms handed to EndRideGprsCountTimer: 60000 is 60 s.
     */
    private var timeCounter: Long = 60000
    private var yourCountDownTimer: CountDownTimer? = null
    private var isShowFake = false
    private var isBetaShow = false
    private var totalCalories: Int = 0
    /**
     * This is the default shown until another value is assigned. It holds the rupee sign.
     */
    /**
     * Replaced by the server's symbol when a ride ends successfully.
     */
    private var currencySymbol: String = "₹"
    private var isStartPoint = false
    internal val longScanPeriod: Long = 10000

    private var mapbox: MapboxMap? = null
    private var styleMap: Style? = null

    /***********************Object Declaration******************************************************/

    /***********************Variable Declaration****************************************************/
    /**
     * Byte 5 of the last 8-byte reply. 1 and 2 are the values tested; it is reset to 0 after each
     * action.
     */
    private var lockStatus = 0
    private var isRenewTimeBase = false
    internal var macAddressList = ArrayList<String>()
    internal var macList = ArrayList<String>()
    private var errorMsg: String? = null
    private var finalTime = "00:00:00"
    /**
     * Set to 1 whenever the server rejects a lock command or the request fails.
     */
    // Stays 0 until the lock answers; the delayed retry and error checks only act while it is 0
    private var lockExp = 0

    // Define a list to hold your coordinates
    private val routeSourceId = "route-source-id"
    private val routeLayerId = "route-layer-id"
    /**
     * Kilometres, summed leg by leg.
     */
    private var totalLineDistance = 0.0
    /**
     * When true, address failures in checkBatteryLockStatus show errorBTDialog; when false,
     * errorBTUnLockDialog.
     */
    private var isReturnBikeBatteryStatus = false

    private var isUpdateRangeBatteryPer = false
    private var isEndRideBatteryPer = false
    private var isEvery5MinuteBatteryPer = false
    private var clickFromEndRide = 0
    /**
     * The iDoor unlock sets clickFromUnLock to 1 and the other two to 0, recording which action
     * started the connection.
     */
    private var clickFromUnLock = 0
    private var clickFromHeadLight = 0

    /**
     * At most one of these is true at a time. The iDoor unlock sets isBikeUnlockBatteryStatus and
     * clears the other two.
     */
    private var isBatteryLockUnlockBatteryStatus = false
    private var isBikeUnlockBatteryStatus = false
    private var bikeBatteryStatus = 0
    private var dataByteArrayBikeStatus: ByteArray? = null

    /**
     * Every accepted fix, in order. It drives both the distance sum and the drawn route.
     */
    private var pointList = ArrayList<Point>()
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

    internal var macAddressForIDoor: String = ""
    private var batterPer = "0"
    private var bikeBattery = "0"
    private var bikeRange = "0"
    private var batteryLockStatus = "0"
    private var isNotification = false
    private var bleDeviceIDoor: BleDevice? = null
    /**
     * Set to 1 just before an iDoor unlock is written.
     */
    private var isIDoorLockUnlock = 0
    /**
     * Reply cache shared by every lock-status chain. onCharacteristicChanged writes it and the
     * handler reads it once the subscription is confirmed. Because the chains share this one
     * field, only one of them should be running at a time.
     */
    private var dataByteArray: ByteArray? = null
    /**
     * Restarts made in a row by a lock-status chain because the reply was missing or not 8 bytes.
     */
    private var lockStatusRetries = 0
    /**
     * Int flags that the delayed unlock compares against 1.
     */
    private var isBikeLock = 0
    private var isCheckBikeBattery = 0

    private val mainScope = CoroutineScope(Dispatchers.Main)
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val defaultScope = CoroutineScope(Dispatchers.Default)
    private var isBleFromSearch = false
    private var isLockBatteryLightOn = false
    internal val mLeScanCallback = BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->
        onLeScanResult(device, rssi, scanRecord)
    }

    // Request for Location Permission
    /**
     * registerForActivityResult must be called before the activity is started, so every launcher
     * is created in a field initialiser.
     */
    private val locationPermissionRequestForRideTrack: ActivityResultLauncher<Array<String>> =
        this.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            onLocationPermissionResultForRideTrack(result)
        }

    // Re-checks the plan expiry and reschedules itself every second
    private var runnableForTimeBase: Runnable = Runnable {
        // Order matters: if this check stops the timer it nulls the handler, so the reschedule
        // below does nothing and the loop ends.
        checkRunTimeBasePlan()
        runTimeBaseHandler()
    }
    // Refreshes the ride duration text and reposts itself a second later
    private var runnable: Runnable = Runnable { updateRideTimer(this) }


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

    /**
     * Returns from the system location settings screen. The result code is ignored, so GPS is
     * checked again here; if it is still off, the prompt is shown again.
     */
    private val resultGPSLocationForUnlock =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            val lm = getSystemService(LOCATION_SERVICE) as LocationManager

            val gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (!gps_enabled) {
                showAlertLocation(2)

            } else {
                checkLocationForUnlock()
            }
        }

    /**
     * Ride tracking starts only if GPS was turned on in settings. Otherwise the toggle and
     * isRideTrack are reset so they match the unstarted state.
     */
    private val resultGPSLocationForRideTrack =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            val lm = getSystemService(LOCATION_SERVICE) as LocationManager

            val gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (!gps_enabled) {
                binding?.checkRideButton?.isChecked = false
                isRideTrack = false
                showAlertLocationForRideTrackGPS()
            } else {
                running = true
                runTimer()

                binding?.checkRideButton?.isChecked = true
                // The start time is stored before the background service starts, so it is set
                // whenever the service is running.
                sessionManager?.rideStartTrackTime(System.currentTimeMillis())
                startService(Intent(this, BackgroundLocationUpdateService::class.java))
                isRideTrack = true

                binding?.linearRideTrackView?.visibility = View.VISIBLE
                binding?.txtRideInfoTop?.visibility = View.GONE
                binding?.txtRideInfoBottom?.visibility = View.GONE
                binding?.checkRideButton?.visibility = View.GONE
                binding?.imgStartNewTrip?.visibility = View.GONE
                binding?.imgRideArrow?.visibility = View.VISIBLE
                binding?.linearMainRideView?.visibility = View.GONE

                binding?.txtAutoPause?.text = getString(R.string.acquiring_gps_location)

                binding?.bottomSheetRide?.background =
                    ContextCompat.getDrawable(this, R.drawable.corner_view_top)
                binding?.txtRideInfoTop?.setTextColor(ContextCompat.getColor(this, R.color.black))
                binding?.txtRideInfoBottom?.setTextColor(ContextCompat.getColor(this, R.color.black))

                initMapForRoute()
                setCollapseView()


                binding?.imgExpandBack?.setOnClickListener {
                    setCollapseView()
                }
                binding?.imgExapand?.setOnClickListener {
                    setExpandView()
                }
            }
        }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. Only renew_update == 1 refreshes the bearer, and any other
     * result is ignored.
     */
    private val resultLauncherRenew =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val data = result.data
                val myResult = data?.extras
                if (myResult!!.getInt("renew_update") == 1) {
                    getDynamicBearer(0)
                }
            }
        }

    private var resultLauncherBluetooth: ActivityResultLauncher<Intent>? = null


    /*******************************************BROADCASTS RECEIVERS***********************************************************************************/

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.extras == null)
                return
            // Only action 1 triggers getDynamicBearer(0). A missing action reads as 0 and is
            // ignored.
            if (intent.getIntExtra("action", 0) == 1) {
                getDynamicBearer(0)
            }
        }
    }

    private val receiverForLocation = object : BroadcastReceiver() {
        // Handles one location fix per broadcast. A fix flagged fakeLocation only raises the
        // dialog and is never added to the route. While paused, fixes are dropped, so paused
        // movement never counts toward distance, speed or calories.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.extras == null) return
            if (intent.getBooleanExtra("fakeLocation", false)) {
                UtilsClass(this@OnGoingActivity).showFakeGPSDialog(this@OnGoingActivity)
                isShowFake = true
            } else {
                if (!isPause) {
                    try {
                        binding?.txtAutoPause?.visibility = View.GONE
                        binding?.txtAutoPause?.text = getString(R.string.auto_pause)
                        binding?.linearFinishRide?.visibility = View.GONE
                        binding?.linearDeleteTrip?.visibility = View.GONE

                        binding?.imgPauseRide?.setImageResource(R.drawable.ic_pause)
                        binding?.txtPauseLabel?.text = getString(R.string.pause)

                        // Each accepted fix restarts the auto-pause timer and marks the ride as
                        // running.
                        timerForAutoPause()

                        running = true
                        val lat = intent.getDoubleExtra("latitude", 0.0)
                        val lng = intent.getDoubleExtra("longitude", 0.0)
                        val speed = intent.getFloatExtra("speed", 0f)
                        val isSpeed = intent.getBooleanExtra("hasSpeed", false)

                        updateStartPointMarker(lng, lat)
                        updateMarkerPosition(com.mapbox.mapboxsdk.geometry.LatLng(lat, lng))
                        pointList.add(Point.fromLngLat(lng, lat))

                        // TurfMeasurement.distance returns kilometres by default, so
                        // totalLineDistance is in km. Only the leg between the last two points is
                        // added, and a repeated identical fix adds 0.
                        val distance = if (pointList.size >= 2) {
                            TurfMeasurement.distance(pointList[pointList.size - 2], pointList[pointList.size - 1])
                        } else 0.0

                        if (pointList.size >= 2 && distance > 0)
                            totalLineDistance += distance

                        if (isSpeed) {
                            // m/s to km/h
                            val kph = (speed * 3600) / 1000
                            // Example: 5 m/s becomes 18 km/h. toInt truncates, so 4.9 shows as 4.
                            binding?.txtSpeed?.text = "${kph.toInt()}kmph"
                            binding?.txtSpeedExpand?.text = "${kph.toInt()}kmph"
                            binding?.speedometer?.setSpeedTextTypeface(ResourcesCompat.getFont(this@OnGoingActivity, R.font.rubik_bold))
                            binding?.speedometer?.setSpeedUnitTextTypeface(ResourcesCompat.getFont(this@OnGoingActivity, R.font.rubik_medium))
                            binding?.speedometerHide?.setSpeedTextTypeface(ResourcesCompat.getFont(this@OnGoingActivity, R.font.rubik_bold))
                            binding?.speedometerHide?.setSpeedUnitTextTypeface(ResourcesCompat.getFont(this@OnGoingActivity, R.font.rubik_medium))
                            binding?.speedometer?.speedTo(kph)
                            binding?.speedometerHide?.visibility = View.INVISIBLE

                            // Categories 11 and 14 show the estimated range panel in place of the
                            // speed label.
                            if (pastRide?.categoryID == "11" || pastRide?.categoryID == "14") {
                                binding?.textSpeedLabel?.visibility = View.GONE
                                binding?.linearEstRangeMap?.visibility = View.VISIBLE
                            } else {
                                binding?.textSpeedLabel?.visibility = View.VISIBLE
                                binding?.linearEstRangeMap?.visibility = View.GONE
                            }

                            binding?.speedometer?.visibility = View.VISIBLE
                        }
                        val averageSpeedVal = totalLineDistance.toFloat()
                        // timeVal holds whole elapsed minutes, and the seconds are added
                        // separately. Example: 1.5 km after 0 h 5 min 0 s gives 1500 m / 300 s = 5
                        // m/s = 18 km/h.
                        val timeVal = (intHours * 60) + intMinutes

                        // metres per elapsed second, converted to km/h
                        val averageSpeed =
                            ((averageSpeedVal * 1000) / (timeVal.toFloat() * 60 + intSec)) * 3600 / 1000
                        // The division is in Float, so zero elapsed seconds gives NaN or Infinity
                        // rather than an exception. toInt maps NaN to 0.
                        binding?.txtAverageSpeed?.text = "${averageSpeed.toInt()} KM/H"

                        // Rounded HALF_UP to two places: 2.456 km shows as 2.46.
                        binding?.txtDistance?.text = "${BigDecimal(totalLineDistance).setScale(2, RoundingMode.HALF_UP)} Kms"
                        binding?.txtDistanceExpand?.text = "${BigDecimal(totalLineDistance).setScale(2, RoundingMode.HALF_UP)} Kms"
                        binding?.txtElapsedDistance?.text = "${BigDecimal(totalLineDistance).setScale(2, RoundingMode.HALF_UP)} KM"

                        // The map and its style stay null until loaded and may not be ready for the first
                        // fixes; the route is not drawn until both are. The whole pointList is
                        // sent each time, so the line always shows the full route.
                        if (mapbox != null) {
                            mapbox?.getStyle { style ->
                                if (styleMap != null) {
                                    (styleMap?.getSourceAs<GeoJsonSource>(routeSourceId))?.setGeoJson(
                                        LineString.fromLngLats(
                                            pointList)
                                    )
                                }
                            }
                        }

                        // 32 kcal per km of tracked distance, truncated: 2.5 km gives 80 KCAL.
                        totalCalories = (totalLineDistance * 32).toInt()
                        binding?.txtBurnCalories?.text = "$totalCalories KCAL"
                    } catch (e: Exception) {
                        Log.d("test_ride", "exception : ${e.message}")
                    }
                }
            }
        }
    }

    //******************************************IDOOR CALL BACK************************************************************************************//

    //Call Back For initial connect in iDoor
    /**
     * Shared by the unlock and end-ride flows. clickFromUnLock 1 picks the unlock dialog; any
     * other value picks the general one.
     */
    private val connectCallback = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            if (!startConnectSuccess) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                if (clickFromUnLock == 1)
                    errorBTUnLockDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        UtilsClass(this@OnGoingActivity).onFailureConnetCommand
                    )
                else
                    errorBTDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        UtilsClass(this@OnGoingActivity).onFailureConnetCommand
                    )
            }
        }

        override fun onConnected(device: BleDevice?) {
            bleDeviceIDoor = device
            BleManager.getInstance().notify(
                bleDeviceIDoor,
                UtilsClass(this@OnGoingActivity).serviceUuid,
                UtilsClass(this@OnGoingActivity).readUuid,
                notifyConnection
            )
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().write(
                    bleDeviceIDoor,
                    UtilsClass(this@OnGoingActivity).serviceUuid,
                    UtilsClass(this@OnGoingActivity).writeUuid,
                    ByteUtils.hexStringToBytes(UtilsClass(this@OnGoingActivity).getLockAndBatteryStatusCMD),
                    writeCallback
                )
            }, 1000)
        }

        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(this@OnGoingActivity)
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            if (clickFromUnLock == 1)
                errorBTUnLockDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    failCode
                )
            else
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    failCode
                )
        }
    }

    //Write Call Back For to write the command in iDoor
    private val writeCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            Handler(Looper.getMainLooper()).postDelayed({
                // isIDoorLockUnlock picks the handler for the status reply. notifyCallbackUnlock
                // finishes an unlock; notifyCallbackLockStatus decides the next step from the lock
                // state.
                if (isIDoorLockUnlock == 1) {
                    BleManager.getInstance().notify(
                        bleDeviceIDoor,
                        UtilsClass(this@OnGoingActivity).serviceUuid,
                        UtilsClass(this@OnGoingActivity).readUuid,
                        notifyCallbackUnlock
                    )
                } else {
                    BleManager.getInstance().notify(
                        bleDeviceIDoor,
                        UtilsClass(this@OnGoingActivity).serviceUuid,
                        UtilsClass(this@OnGoingActivity).readUuid,
                        notifyCallbackLockStatus
                    )
                }
            }, 1000)
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            // A null device becomes the string "null", which fails checkBluetoothAddress and ends
            // at the toast. checkBluetoothAddress also rejects lowercase hex digits.
            if (BluetoothAdapter.checkBluetoothAddress(bleDeviceIDoor?.address.toString().trim())) {
                BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim())
            } else {
                Toast.makeText(this@OnGoingActivity, "Mac address not valid", Toast.LENGTH_SHORT).show()
            }
        }
    }

    //Notification Call Back For get the status isNotification() from iDoor
    /**
     * Subscribed first on every connection, with empty handlers. Its only effect is clearing the
     * loader on failure. The replies that matter reach the handler subscribed after each write.
     */
    private val notifyConnection = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            LoaderAnimation.stopLoading(this@OnGoingActivity)
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {

        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {

        }
    }

    //Notification Call Back For get lock and unlock status
    private val notifyCallbackLockStatus = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)

            if (clickFromUnLock == 1)
                errorBTUnLockDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    failCode
                )
            else
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    failCode
                )

            // Failure clears every pending-action flag and the cached lock state, so a later tap
            // is not sent down a stale unlock or end-ride branch.
            clickFromUnLock = 0
            isIDoorLockUnlock = 0
            clickFromEndRide = 0
            lockStatus = 0
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            Logger.d("data :${Arrays.toString(data)}")
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
            data?.let { dataByteArray = it }
        }

        // Runs as soon as the subscription is confirmed, with no delay, and reads whatever
        // onCharacteristicChanged has cached. A reply is used only when it is exactly 8 bytes
        // long. The unlock check and the end-ride check below are separate ifs, not else-if, so
        // each one acts on its own flag.
        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDeviceIDoor = device

            if (dataByteArray != null && (dataByteArray?.size == 8)) {
                lockStatusRetries = 0
                // byte 4: lock battery level, byte 5: lock state (1 unlocked, 2 locked)
                batterPer = UtilsClass(this@OnGoingActivity).hexToDecimal(ByteUtils.bytesToHexString(byteArrayOf(dataByteArray!![4]))).toString()
                lockStatus = dataByteArray!![5].toInt()

                // Unlock path. State 1 means the lock is already open: the flags are cleared and
                // nothing is sent. Any other state goes on to the unlock request. Categories 11
                // and 14 read the bike battery first, so its level and range go with the request.
                if (clickFromUnLock == 1) {
                    if (lockStatus == 1) {
                        clickFromUnLock = 0
                        isIDoorLockUnlock = 0
                        clickFromEndRide = 0

                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        UtilsClass(this@OnGoingActivity).popup(getString(R.string.bike_already_unlock), getString(R.string.ok))
                    } else {
                        if (pastRide?.categoryID == "11" || pastRide?.categoryID == "14") {
                            isEndRideBatteryPer = true
                            isEvery5MinuteBatteryPer = false
                            isUpdateRangeBatteryPer = false
                            getBikeBatteryPer()
                        } else {
                            // The first argument is 0 here and 1 on the end-ride path. The lock
                            // flag is "false" only for state 2. The timestamp is whole Unix
                            // seconds, because integer division drops the milliseconds: 1234567 ms
                            // becomes 1234. Battery and range are empty strings because they are
                            // known only after getBikeBatteryPer.
                            getDynamicBearerForBT(0, if (lockStatus == 2) "false" else "true", batterPer, (System.currentTimeMillis() / 1000).toString(), "", "")
                        }
                    }
                }
                // Ending the ride needs state 2. State 1 opens lockAlreadyOpenDialog, and any
                // other value is shown with the raw state as the error code. Every failure outcome
                // clears the click flags.
                if (clickFromEndRide == 1) {
                    if (lockStatus == 2) {
                        if (pastRide?.categoryID == "11" || pastRide?.categoryID == "14") {
                            isEndRideBatteryPer = true
                            isEvery5MinuteBatteryPer = false
                            isUpdateRangeBatteryPer = false
                            getBikeBatteryPer()
                        } else {
                            getDynamicBearerForBT(1, "false", batterPer, (System.currentTimeMillis() / 1000).toString(), "", "")
                        }
                    } else {
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        clickFromUnLock = 0
                        isIDoorLockUnlock = 0
                        clickFromEndRide = 0
                        if (lockStatus == 1) {
                            lockAlreadyOpenDialog("")
                        } else {
                            errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), lockStatus)
                        }
                    }
                }
            } else if (lockStatusRetries++ < 3) {
                // No usable 8-byte reply, so each pending action is started again through its own
                // entry point. After three restarts in a row it fails as a failed subscription does.
                if (clickFromUnLock == 1)
                    unlockLockViaIDoor()

                if (clickFromEndRide == 1)
                    endRideUsingIDoorLocks()
            } else {
                lockStatusRetries = 0
                onFailure(UtilsClass(this@OnGoingActivity).onFailureConnetCommand, null, device)
            }
        }
    }

    /**
     * Both success and failure clear every pending flag. Success also turns the head light on with
     * isLockBatteryLightOn cleared.
     */
    private val notifyCallbackUnlock = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDeviceIDoor = device
            clickFromUnLock = 0
            isIDoorLockUnlock = 0
            clickFromEndRide = 0
            lockStatus = 0

            LoaderAnimation.stopLoading(this@OnGoingActivity)
            errorBTUnLockDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            Logger.d("data :${Arrays.toString(data)}")
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDeviceIDoor = device
            clickFromUnLock = 0
            isIDoorLockUnlock = 0
            clickFromEndRide = 0
            lockStatus = 0
            LoaderAnimation.stopLoading(this@OnGoingActivity)

            isLockBatteryLightOn = false
            toggleHeadLight(true)
        }
    }

    // Reads the bike battery and schedules the next read
    private var runnableForBikeBattery: Runnable = Runnable {
        // These flags tell the battery-response handling that this reading comes from the periodic
        // poll, not from ending the ride or updating the range.
        isEvery5MinuteBatteryPer = true
        isEndRideBatteryPer = false
        isUpdateRangeBatteryPer = false
        getBikeBatteryPer()
        // Re-posting here keeps the poll going for as long as timerForBikeBattery is non-null.
        runForBikeBattery()
    }

    /**
     * Ride mode chain: connect, subscribe, wait 1 s, request lock and battery status, then check
     * the reply before any mode command is sent.
     */
    private val connectCallbackRideModeChange = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            // false means the connection could not even be started, so the chain stops here with
            // an error.
            if (!startConnectSuccess) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                errorBTUnLockDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(this@OnGoingActivity).onFailureConnetCommand
                )
            }
        }

        override fun onConnected(device: BleDevice?) {
            bleDeviceIDoor = device
            BleManager.getInstance().notify(
                bleDeviceIDoor,
                UtilsClass(this@OnGoingActivity).serviceUuid,
                UtilsClass(this@OnGoingActivity).readUuid,
                notifyConnection
            )

            // The status write is posted 1 s after the subscription request rather than sent at
            // once.
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().write(
                    bleDeviceIDoor,
                    UtilsClass(this@OnGoingActivity).serviceUuid,
                    UtilsClass(this@OnGoingActivity).writeUuid,
                    ByteUtils.hexStringToBytes(UtilsClass(this@OnGoingActivity).getLockAndBatteryStatusCMD),
                    writeCallbackRideModeChange
                )
            }, 1000)
        }

        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(this@OnGoingActivity)
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            errorBTUnLockDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )
        }
    }

    private val writeCallbackRideModeChange = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            // Subscribes 1 s after the write succeeds. The reply lands in dataByteArray through
            // onCharacteristicChanged.
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().notify(
                    bleDeviceIDoor,
                    UtilsClass(this@OnGoingActivity).serviceUuid,
                    UtilsClass(this@OnGoingActivity).readUuid,
                    notifyCallbackLockStatusRideModeChange
                )
            }, 1000)
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            if (BluetoothAdapter.checkBluetoothAddress(bleDeviceIDoor?.address.toString().trim())) {
                BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim())
            } else {
                Toast.makeText(this@OnGoingActivity, "Mac address not valid", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private val notifyCallbackLockStatusRideModeChange = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            errorBTUnLockDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            Logger.d("data :${Arrays.toString(data)}")
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
            data?.let { dataByteArray = it }
        }

        // Waits 1 s on the main thread before reading the cached reply. The mode may change only
        // while byte 5 is 1, the value the unlock path treats as already unlocked. Otherwise the
        // user is warned, and both mode labels and the selector go back to oldSpeedMode.
        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDeviceIDoor = device
            Handler(Looper.getMainLooper()).postDelayed({
                if (dataByteArray != null && (dataByteArray?.size == 8)) {
                    lockStatusRetries = 0
                    Logger.e("data onNotifySuccess:${dataByteArray?.contentToString()}")
                    if (dataByteArray!![5].toInt() == 1) {
                        isSpeak = true
                        changeSpeedModeCMD(isSpeedModeCMD)
                    } else {
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        UtilsClass(this@OnGoingActivity).popup(getString(R.string.change_ride_mode_warning_text), getString(R.string.ok))
                        when (oldSpeedMode) {
                            1 -> {
                                binding?.ongoing?.txtPowerPedalMode?.text = getString(R.string.power_your_ride_with_commute_mode)
                                binding?.txtPowerPedalModeMap?.text = getString(R.string.power_your_ride_with_commute_mode)
                                selectCommuteOption()
                            }
                            2 -> {
                                binding?.ongoing?.txtPowerPedalMode?.text = getString(R.string.power_your_ride_with_turbo_mode)
                                binding?.txtPowerPedalModeMap?.text = getString(R.string.power_your_ride_with_turbo_mode)
                                selectTurboOption()
                            }
                            else -> {
                                binding?.ongoing?.txtPowerPedalMode?.text = getString(R.string.power_your_ride_with_health_mode)
                                binding?.txtPowerPedalModeMap?.text = getString(R.string.power_your_ride_with_health_mode)
                                selectHealthOption()
                            }
                        }
                    }
                    // Cleared so the next check cannot reuse this reply.
                    dataByteArray = null
                } else if (lockStatusRetries++ < 3) {
                    // With no 8-byte reply cached, this hands off to
                    // checkLockStatusBeforeRideModeChange, and after three tries in a row it
                    // fails as a failed subscription does.
                    checkLockStatusBeforeRideModeChange()
                } else {
                    lockStatusRetries = 0
                    onFailure(UtilsClass(this@OnGoingActivity).onFailureConnetCommand, null, device)
                }
            }, 1000)
        }
    }

    private val writeCallbackForLockStatusForBikeBattery = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            BleManager.getInstance().notify(
                bleDeviceIDoor,
                UtilsClass(this@OnGoingActivity).serviceUuid,
                UtilsClass(this@OnGoingActivity).readUuid,
                notifyCallbackLockStatusForBikeBattery
            )
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            errorBTUnLockDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(this@OnGoingActivity).onFailureConnetCommand
            )
        }
    }

    private val connectCallbackForLockStatus = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            if (!startConnectSuccess) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                errorBTUnLockDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(this@OnGoingActivity).onFailureConnetCommand
                )
            }
        }

        override fun onConnected(device: BleDevice?) {
            bleDeviceIDoor = device

            BleManager.getInstance().notify(
                bleDeviceIDoor,
                UtilsClass(this@OnGoingActivity).serviceUuid,
                UtilsClass(this@OnGoingActivity).readUuid,
                notifyConnection
            )
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().write(
                    bleDeviceIDoor,
                    UtilsClass(this@OnGoingActivity).serviceUuid,
                    UtilsClass(this@OnGoingActivity).writeUuid,
                    ByteUtils.hexStringToBytes(UtilsClass(this@OnGoingActivity).getLockAndBatteryStatusCMD),
                    writeCallbackForLockStatusForBikeBattery
                )
            }, 1000)
        }

        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(this@OnGoingActivity)
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            errorBTUnLockDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(this@OnGoingActivity).onFailureConnetCommand
            )
        }
    }

    private val notifyCallbackLockStatusForBikeBattery = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            errorBTUnLockDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            data?.let { dataByteArray = it }
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDeviceIDoor = device
            // Waits 2 s, twice the delay used by the other reply handlers, before reading the
            // cached reply.
            Handler(Looper.getMainLooper()).postDelayed({
                if (dataByteArray != null && (dataByteArray?.size == 8)) {
                    lockStatusRetries = 0
                    lockStatus = dataByteArray!![5].toInt()
                    // isCheckBikeBattery 1 means the battery is being locked. lockBikeBattery is
                    // sent in either lock state. isBikeLock only records whether the lock state
                    // was anything but 2 (1) or exactly 2 (0), and writeCallbackLockBikeBattery
                    // uses that to pick its toast.
                    if (isCheckBikeBattery == 1) {
                        Toast.makeText(this@OnGoingActivity, "Securely locking battery pack.", Toast.LENGTH_SHORT).show()

                        if (lockStatus == 2) {
                            isBikeLock = 0
                            BleManager.getInstance().write(
                                bleDeviceIDoor,
                                UtilsClass(this@OnGoingActivity).serviceUuid,
                                UtilsClass(this@OnGoingActivity).writeUuid,
                                ByteUtils.hexStringToBytes(UtilsClass(this@OnGoingActivity).lockBikeBattery),
                                writeCallbackLockBikeBattery
                            )
                        } else {
                            isBikeLock = 1
                            BleManager.getInstance().write(
                                bleDeviceIDoor,
                                UtilsClass(this@OnGoingActivity).serviceUuid,
                                UtilsClass(this@OnGoingActivity).writeUuid,
                                ByteUtils.hexStringToBytes(UtilsClass(this@OnGoingActivity).lockBikeBattery),
                                writeCallbackLockBikeBattery
                            )
                        }
                    } else {
                        // When the battery is being unlocked, the command goes out only if the
                        // cycle lock is in state 2. In any other state the user is asked to lock
                        // the cycle first.
                        if (lockStatus == 2) {
                            isBikeLock = 0
                            BleManager.getInstance().write(
                                bleDeviceIDoor,
                                UtilsClass(this@OnGoingActivity).serviceUuid,
                                UtilsClass(this@OnGoingActivity).writeUuid,
                                ByteUtils.hexStringToBytes(UtilsClass(this@OnGoingActivity).unlockBikeBattery),
                                writeCallbackLockBikeBattery
                            )
                        } else {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            UtilsClass(this@OnGoingActivity).popup("Please lock the cycle Lock and try again", getString(R.string.ok))
                        }
                    }
                } else if (lockStatusRetries++ < 3) {
                    // Nothing usable was cached, so this falls back to
                    // checkLockStatusForBikeBattery, and after three tries in a row it fails as a
                    // failed subscription does.
                    checkLockStatusForBikeBattery()
                } else {
                    lockStatusRetries = 0
                    onFailure(UtilsClass(this@OnGoingActivity).onFailureConnetCommand, null, device)
                }
            }, 2000)
        }
    }

    private val writeCallbackLockBikeBattery = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            // Both branches show the same toast. It is skipped only when isBikeLock is 0 and the
            // battery is not being locked. checkBluetoothAdapter(1) follows in every case.
            if (isBikeLock == 1) {
                Toast.makeText(this@OnGoingActivity, "We're unlocking bike lock to asses latest battery range.", Toast.LENGTH_LONG).show()
            } else {
                if (isCheckBikeBattery == 1) {
                    Toast.makeText(this@OnGoingActivity, "We're unlocking bike lock to asses latest battery range.", Toast.LENGTH_LONG).show()
                }
            }
            checkBluetoothAdapter(1)
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
        }
    }

    private val writeCallbackRefreshUnlock = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().notify(
                    bleDeviceIDoor,
                    UtilsClass(this@OnGoingActivity).serviceUuid,
                    UtilsClass(this@OnGoingActivity).readUuid,
                    notifyCallbackRefreshUnlock
                )
            }, 1000)
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            binding?.ongoing?.llRangeView?.visibility = View.VISIBLE
            binding?.ongoing?.llFetchingData?.visibility = View.GONE
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            if (BluetoothAdapter.checkBluetoothAddress(bleDeviceIDoor?.address.toString().trim())) {
                BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim())
            } else {
                Toast.makeText(this@OnGoingActivity, "Mac address not valid", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private val connectCallbackForUnlockRefresh = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            if (!startConnectSuccess) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                binding?.ongoing?.llRangeView?.visibility = View.VISIBLE
                binding?.ongoing?.llFetchingData?.visibility = View.GONE
            }
        }
        override fun onConnected(device: BleDevice?) {
            bleDeviceIDoor = device
            BleManager.getInstance().notify(
                bleDeviceIDoor,
                UtilsClass(this@OnGoingActivity).serviceUuid,
                UtilsClass(this@OnGoingActivity).readUuid,
                notifyConnection
            )
            Handler(Looper.getMainLooper()).postDelayed({
                val CMD = UtilsClass(this@OnGoingActivity).unlockCMD
                // The unlock command is three hex strings joined in this order: unlockCMD, the
                // ride's iDoorLockKey, then crcUnlock.
                val iDoorCMD = CMD + pastRide?.iDoorLockKey + UtilsClass(this@OnGoingActivity).crcUnlock
                BleManager.getInstance().write(
                    bleDeviceIDoor,
                    UtilsClass(this@OnGoingActivity).serviceUuid,
                    UtilsClass(this@OnGoingActivity).writeUuid,
                    ByteUtils.hexStringToBytes(iDoorCMD),
                    writeCallbackRefreshUnlock
                )
            }, 1000)
        }
        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            binding?.ongoing?.llRangeView?.visibility = View.VISIBLE
            binding?.ongoing?.llFetchingData?.visibility = View.GONE
        }
        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            binding?.ongoing?.llRangeView?.visibility = View.VISIBLE
            binding?.ongoing?.llFetchingData?.visibility = View.GONE
            BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim())
        }
    }

    private val notifyCallbackRefreshUnlock = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDeviceIDoor = device
            binding?.ongoing?.llRangeView?.visibility = View.VISIBLE
            binding?.ongoing?.llFetchingData?.visibility = View.GONE
            errorBTUnLockDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), failCode)
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            Logger.d("data :${Arrays.toString(data)}")
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        // Once the unlock is acknowledged, every lock flag is reset. The bike battery is then read
        // with only isUpdateRangeBatteryPer set, which ends in getDynamicBearer(4).
        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDeviceIDoor = device
            clickFromUnLock = 0
            isIDoorLockUnlock = 0
            clickFromEndRide = 0
            lockStatus = 0
            isBikeLock = 0
            isUpdateRangeBatteryPer = true
            isEndRideBatteryPer = false
            isEvery5MinuteBatteryPer = false
            getBikeBatteryPer()
        }
    }

    private val connectCallbackForBatteryLockStatus = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            if (!startConnectSuccess) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                if (isReturnBikeBatteryStatus)
                    errorBTDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        UtilsClass(this@OnGoingActivity).onFailureConnetCommand
                    )
                else
                    errorBTUnLockDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        UtilsClass(this@OnGoingActivity).onFailureConnetCommand
                    )
            }
        }

        override fun onConnected(device: BleDevice?) {
            bleDeviceIDoor = device

            BleManager.getInstance().notify(
                bleDeviceIDoor,
                UtilsClass(this@OnGoingActivity).serviceUuid,
                UtilsClass(this@OnGoingActivity).readUuid,
                notifyConnection
            )
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().write(
                    bleDeviceIDoor,
                    UtilsClass(this@OnGoingActivity).serviceUuid,
                    UtilsClass(this@OnGoingActivity).writeUuid,
                    ByteUtils.hexStringToBytes(UtilsClass(this@OnGoingActivity).eBykBatteryStatus),
                    writeCallbackForBatteryStatus
                )
            }, 1000)
        }

        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(this@OnGoingActivity)
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            if (isReturnBikeBatteryStatus)
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(this@OnGoingActivity).onFailureConnetCommand
                )
            else
                errorBTUnLockDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(this@OnGoingActivity).onFailureConnetCommand
                )
        }
    }

    private val writeCallbackForBatteryStatus = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            BleManager.getInstance().notify(
                bleDeviceIDoor,
                UtilsClass(this@OnGoingActivity).serviceUuid,
                UtilsClass(this@OnGoingActivity).readUuid,
                notifyCallbackBatteryStatus
            )
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            if (isReturnBikeBatteryStatus)
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(this@OnGoingActivity).inValidMacAddress
                )
            else
                errorBTUnLockDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(this@OnGoingActivity).onFailureConnetCommand
                )
        }
    }

    private val notifyCallbackBatteryStatus = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            if (isReturnBikeBatteryStatus)
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(this@OnGoingActivity).inValidMacAddress
                )
            else
                errorBTUnLockDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    failCode
                )
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            data?.let { dataByteArrayBikeStatus = it }
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDeviceIDoor = device
            // Byte 4 of the battery status reply is compared with "1". The flags are checked in
            // this order: returning the bike, unlocking the bike, then locking or unlocking the
            // battery.
            Handler(Looper.getMainLooper()).postDelayed({
                if (dataByteArrayBikeStatus != null) {
                    Log.d("test_ride", "Battery Lock status onNotifySuccess ${dataByteArrayBikeStatus?.contentToString()}()")
                    batteryLockStatus = dataByteArrayBikeStatus!![4].toString()
                    dataByteArrayBikeStatus = null
                    // The return-bike path takes priority over the unlock and battery paths.
                    if (isReturnBikeBatteryStatus) {
                        // The bike may be returned only when the value is "1". Both caches are
                        // cleared before updateRideData or checkLocationForEndRide runs.
                        if (batteryLockStatus == "1") {
                            dataByteArray = null
                            dataByteArrayBikeStatus = null
                            if (isRideTrack)
                                updateRideData()
                            else
                                checkLocationForEndRide()
                        } else {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            UtilsClass(this@OnGoingActivity).popup("The battery isn't locked properly. Please Re-insert and lock the bike battery before returning the bike. Contact support for assistance.", getString(R.string.ok))
                        }
                    } else {
                        if (isBikeUnlockBatteryStatus) {
                            if (batteryLockStatus == "1") {
                                unlockLockViaIDoor()
                            } else {
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                UtilsClass(this@OnGoingActivity).popup("The battery isn't locked properly. Please Re-insert and lock the bike battery before unlocking the bike. Contact support for assistance.", getString(R.string.ok))
                                // The connection is dropped so the next attempt starts from a
                                // fresh connect.
                                BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim())
                            }
                        } else {
                            if (isBatteryLockUnlockBatteryStatus) {
                                if (isCheckBikeBattery == 1) {
                                    if (batteryLockStatus == "1") {
                                        unlockLockAfterLockBatteryStatus()
                                    } else {
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim())
                                        UtilsClass(this@OnGoingActivity).popup("Unable to lock the battery, Please re-insert the battery and Try Again", getString(R.string.ok))
                                    }
                                } else if (isCheckBikeBattery == 0) {
                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                    BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim())
                                    if (batteryLockStatus == "1") {
                                        UtilsClass(this@OnGoingActivity).popup("Unable to unlock the battery, Please push the battery inside and Try Again", getString(R.string.ok))
                                    } else {
                                        UtilsClass(this@OnGoingActivity).popup("Bike Battery Unlocked Successfully", getString(R.string.ok))
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Nothing cached yet, so this falls back to checkBatteryLockStatus.
                    checkBatteryLockStatus()
                }
            }, 1000)
        }
    }

    private val connectCallbackForLight = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {

        }
        override fun onConnected(device: BleDevice?) {
            bleDeviceIDoor = device
            BleManager.getInstance().notify(
                bleDeviceIDoor,
                UtilsClass(this@OnGoingActivity).serviceUuid,
                UtilsClass(this@OnGoingActivity).readUuid,
                notifyConnection
            )
            Handler(Looper.getMainLooper()).postDelayed({
                // The switch is read when the delayed write runs, 1 s after connecting. The
                // command therefore follows the switch's state at that moment, not at the time of
                // the tap.
                val isOn = if (binding?.ongoing?.switchLight?.isChecked == true) 1 else 0
                if (isOn == 1) {
                    BleManager.getInstance().write(
                        bleDeviceIDoor,
                        UtilsClass(this@OnGoingActivity).serviceUuid,
                        UtilsClass(this@OnGoingActivity).writeUuid,
                        ByteUtils.hexStringToBytes(UtilsClass(this@OnGoingActivity).lightOn),
                        writeCallbackLight
                    )
                } else {
                    BleManager.getInstance().write(
                        bleDeviceIDoor,
                        UtilsClass(this@OnGoingActivity).serviceUuid,
                        UtilsClass(this@OnGoingActivity).writeUuid,
                        ByteUtils.hexStringToBytes(UtilsClass(this@OnGoingActivity).lightOff),
                        writeCallbackLight
                    )
                }
            }, 1000)
        }

        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(this@OnGoingActivity)
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            // Every click flag is cleared on failure so the next tap starts fresh.
            clickFromHeadLight = 0
            clickFromEndRide = 0
            clickFromUnLock = 0
        }
    }

    private val writeCallbackLight = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            BleManager.getInstance().notify(
                bleDeviceIDoor,
                UtilsClass(this@OnGoingActivity).serviceUuid,
                UtilsClass(this@OnGoingActivity).readUuid,
                notifyLight
            )
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            clickFromHeadLight = 0
            clickFromEndRide = 0
            clickFromUnLock = 0
        }
    }

    private val notifyLight = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            clickFromHeadLight = 0
            clickFromEndRide = 0
            clickFromUnLock = 0
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            Logger.d("data :${Arrays.toString(data)}")
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            clickFromHeadLight = 0
            clickFromEndRide = 0
            clickFromUnLock = 0
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)

            // notifyCallbackUnlock clears isLockBatteryLightOn before toggling the light, so after
            // an unlock this always ends at showLottieDialog. While the flag is set, categories 14
            // and 11 go straight on to speed mode 2 with no announcement (isSpeak false).
            if (isLockBatteryLightOn) {
                if (pastRide?.categoryID == "14" || pastRide?.categoryID == "11") {
                    isSpeak = false
                    isSpeedModeCMD = 2
                    changeSpeedModeCMD(isSpeedModeCMD)
                }
            } else {
                showLottieDialog()
            }
        }
    }

    private val connectCallbackForBikeBatteryPer = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            if (!startConnectSuccess) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                binding?.ongoing?.llRangeView?.visibility = View.VISIBLE
                binding?.ongoing?.llFetchingData?.visibility = View.GONE
            }
        }

        override fun onConnected(device: BleDevice?) {
            bleDeviceIDoor = device
            BleManager.getInstance().notify(
                bleDeviceIDoor,
                UtilsClass(this@OnGoingActivity).serviceUuid,
                UtilsClass(this@OnGoingActivity).readUuid,
                notifyConnection
            )
            // Waits 5 s before sending eBykStatus; the other connect callbacks wait 1 s.
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().write(
                    bleDeviceIDoor,
                    UtilsClass(this@OnGoingActivity).serviceUuid,
                    UtilsClass(this@OnGoingActivity).writeUuid,
                    ByteUtils.hexStringToBytes(UtilsClass(this@OnGoingActivity).eBykStatus),
                    writeCallbackForBikeBatteryPer
                )
            }, 5000)
        }

        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            binding?.ongoing?.llRangeView?.visibility = View.VISIBLE
            binding?.ongoing?.llFetchingData?.visibility = View.GONE
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            binding?.ongoing?.llRangeView?.visibility = View.VISIBLE
            binding?.ongoing?.llFetchingData?.visibility = View.GONE
            errorBTUnLockDialog(getString(R.string.error_message_range), UtilsClass(this@OnGoingActivity).onError)
            BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim())
        }
    }

    private val writeCallbackForBikeBatteryPer = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().notify(
                    bleDeviceIDoor,
                    UtilsClass(this@OnGoingActivity).serviceUuid,
                    UtilsClass(this@OnGoingActivity).readUuid,
                    notifyCallbackForeBikeBatteryPer
                )
            }, 1000)
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            binding?.ongoing?.llRangeView?.visibility = View.VISIBLE
            binding?.ongoing?.llFetchingData?.visibility = View.GONE
            if (BluetoothAdapter.checkBluetoothAddress(bleDeviceIDoor?.address.toString().trim())) {
                BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim())
            } else {
                if (clickFromUnLock == 1)
                    errorBTUnLockDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        failCode
                    )
                else
                    errorBTDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        failCode
                    )
            }
        }
    }

    private val notifyCallbackForeBikeBatteryPer = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            binding?.ongoing?.llRangeView?.visibility = View.VISIBLE
            binding?.ongoing?.llFetchingData?.visibility = View.GONE
            if (clickFromUnLock == 1)
                errorBTUnLockDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    failCode
                )
            else
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    failCode
                )
        }

        // Keeps only frames longer than 8 bytes, which separates the full bike status from the
        // 8-byte lock replies. The lock reply cache is cleared at the same time, so no lock
        // handler can read an old reply afterwards.
        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            Log.e("Data", "data :${Arrays.toString(data)}")
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
            if (data != null && data.size > 8) {
                dataByteArray = null
                dataByteArrayBikeStatus = null
                dataByteArrayBikeStatus = data
            }
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDeviceIDoor = device
            if (dataByteArrayBikeStatus != null && dataByteArrayBikeStatus!!.size > 8) {
                // byte 5: bike battery percentage, byte 6: current speed mode
                bikeBattery = dataByteArrayBikeStatus!![5].toString()
                // Range is the bike battery divided by the ride's battery_dynamic_range, or by 2.5
                // when that string is empty, then truncated. For example, 80 with "4" gives 20,
                // and 80 with the default gives 32. A Kotlin Byte is signed, so a raw value above
                // 127 comes out negative here.
                bikeRange = if (pastRide != null && pastRide!!.battery_dynamic_range.isNotEmpty()) {
                    (bikeBattery.toInt() / pastRide!!.battery_dynamic_range.toDouble()).toInt().toString()
                } else {
                    (bikeBattery.toInt() / 2.5).toInt().toString()
                }
                Log.e("test_ride", "onNotifySuccess dataByteArrayBikeStatus : ${dataByteArrayBikeStatus?.contentToString()} ~ $bikeRange")
                setBikeRange(bikeBattery, bikeRange.toDouble())

                // Exactly one purpose flag should be set, and they are checked in this order:
                // reporting for unlock or end ride, the periodic mode check, then the range
                // refresh after an unlock. Each caller sets one flag and clears the other two
                // before calling getBikeBatteryPer.
                if (isEndRideBatteryPer) {
                    if (clickFromUnLock == 1) {
                        getDynamicBearerForBT(0, if (lockStatus == 2) "false" else "true", batterPer, (System.currentTimeMillis() / 1000).toString(), bikeBattery, bikeRange)
                    }
                    if (clickFromEndRide == 1) {
                        getDynamicBearerForBT(1, if (lockStatus == 2) "false" else "true", batterPer, (System.currentTimeMillis() / 1000).toString(), bikeBattery, bikeRange)
                    }
                } else if (isEvery5MinuteBatteryPer) {
                    isSpeedModeCMD = dataByteArrayBikeStatus!![6].toInt()
                    // isSpeak is true only when the mode the bike reports differs from the last
                    // known mode. oldSpeedMode then takes the reported value.
                    isSpeak = isSpeedModeCMD != oldSpeedMode
                    oldSpeedMode = dataByteArrayBikeStatus!![6].toInt()
                    dataByteArrayBikeStatus = null
                    binding?.ongoing?.llRangeView?.visibility = View.VISIBLE
                    binding?.ongoing?.llFetchingData?.visibility = View.GONE
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    // The connection is closed before the UI updates, since no further command
                    // follows on this path.
                    BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim())
                    when (isSpeedModeCMD) {
                        1 -> {
                            selectCommuteOption()
                            binding?.ongoing?.txtPowerPedalMode?.text = getString(R.string.power_your_ride_with_commute_mode)
                            binding?.txtPowerPedalModeMap?.text = getString(R.string.power_your_ride_with_commute_mode)
                            modeAudioPlayer(1)
                        }
                        2 -> {
                            binding?.ongoing?.txtPowerPedalMode?.text = getString(R.string.power_your_ride_with_turbo_mode)
                            binding?.txtPowerPedalModeMap?.text = getString(R.string.power_your_ride_with_turbo_mode)
                            modeAudioPlayer(2)
                        }
                        else -> {
                            selectHealthOption()
                            binding?.ongoing?.txtPowerPedalMode?.text = getString(R.string.power_your_ride_with_health_mode)
                            binding?.txtPowerPedalModeMap?.text = getString(R.string.power_your_ride_with_health_mode)
                            modeAudioPlayer(0)
                        }
                    }
                } else if (isUpdateRangeBatteryPer) {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    binding?.ongoing?.llRangeView?.visibility = View.VISIBLE
                    binding?.ongoing?.llFetchingData?.visibility = View.GONE
                    // The connection is closed before asking the server for new data through
                    // getDynamicBearer(4).
                    BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim())
                    getDynamicBearer(4)
                }
                dataByteArrayBikeStatus = null
                return
            }
            // No full status frame was cached, so the battery read starts over through
            // getBikeBatteryPer.
            dataByteArrayBikeStatus = null
            getBikeBatteryPer()
        }
    }

    private val connectCallbackForSpeedMode = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            if (!startConnectSuccess) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
            }
        }

        override fun onConnected(device: BleDevice?) {
            bleDeviceIDoor = device
            BleManager.getInstance().notify(
                bleDeviceIDoor,
                UtilsClass(this@OnGoingActivity).serviceUuid,
                UtilsClass(this@OnGoingActivity).readUuid,
                notifyConnection
            )
            Handler(Looper.getMainLooper()).postDelayed({
                // isSpeedModeCMD 1 sends mediumSpeed, 2 sends highSpeed, and any other value sends
                // lowSpeed. The UI labels these commute, turbo and health.
                when(isSpeedModeCMD) {
                    1 -> {
                        BleManager.getInstance().write(
                            bleDeviceIDoor,
                            UtilsClass(this@OnGoingActivity).serviceUuid,
                            UtilsClass(this@OnGoingActivity).writeUuid,
                            ByteUtils.hexStringToBytes(UtilsClass(this@OnGoingActivity).mediumSpeed),
                            writeCallbackSpeedModeCMD
                        )
                    }
                    2 -> {
                        BleManager.getInstance().write(
                            bleDeviceIDoor,
                            UtilsClass(this@OnGoingActivity).serviceUuid,
                            UtilsClass(this@OnGoingActivity).writeUuid,
                            ByteUtils.hexStringToBytes(UtilsClass(this@OnGoingActivity).highSpeed),
                            writeCallbackSpeedModeCMD
                        )
                    }
                    else -> {
                        BleManager.getInstance().write(
                            bleDeviceIDoor,
                            UtilsClass(this@OnGoingActivity).serviceUuid,
                            UtilsClass(this@OnGoingActivity).writeUuid,
                            ByteUtils.hexStringToBytes(UtilsClass(this@OnGoingActivity).lowSpeed),
                            writeCallbackSpeedModeCMD
                        )
                    }
                }
            }, 1000)
        }

        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(this@OnGoingActivity)
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
        }
    }

    private val writeCallbackSpeedModeCMD = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            BleManager.getInstance().notify(
                bleDeviceIDoor,
                UtilsClass(this@OnGoingActivity).serviceUuid,
                UtilsClass(this@OnGoingActivity).readUuid,
                notifyModeCMD
            )
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDeviceIDoor = device
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            if (BluetoothAdapter.checkBluetoothAddress(bleDeviceIDoor?.address.toString().trim())) {
                BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim())
            } else {
                Toast.makeText(this@OnGoingActivity, "Mac address not valid", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private val notifyModeCMD = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDeviceIDoor = device
        }
        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDeviceIDoor = device
            Logger.d("mode change data :${Arrays.toString(data)}")
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }
        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            Handler(Looper.getMainLooper()).postDelayed({
                bleDeviceIDoor = device
                LoaderAnimation.stopLoading(this@OnGoingActivity)

                // oldSpeedMode changes only after the bike acknowledges the write. A rejected
                // change can then roll the UI back to the last confirmed mode.
                oldSpeedMode = isSpeedModeCMD
                modeAudioPlayer(isSpeedModeCMD)
                // The link is closed once the mode is confirmed; each command opens its own
                // connection.
                BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim())
            }, 1000)
        }
    }
    /**
     * While true, location fixes are ignored.
     */
    private var isPause = false
    private var isAutoRideTracking: Boolean = false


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

        initBottomSheetRide()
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
        val filter = IntentFilter(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_ANSWER)
        filter.addAction("ACTION_BACKGROUND_LOCATION")
        // The app-defined "ACTION_BACKGROUND_LOCATION" action can only reach this non-exported
        // receiver from within the app. Screen on/off come from the system.
        ContextCompat.registerReceiver(
            this,
            receiverForLocation,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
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

    // Each device the legacy LE scan reports is added to the nearby MAC lists (sent with a BT end
    // ride); the lists are only touched on the main thread
    private fun onLeScanResult(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray?) {
        runOnUiThread { MacListUpdater(this, device).update() }
    }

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

    // Ignores clicks that come within defaultInterval ms of the previous one.
    abstract class SingleClickListener(protected var defaultInterval: Int = 1000) :
        View.OnClickListener {
        private var lastTimeClicked: Long = 0
        override fun onClick(v: View) {
            // elapsedRealtime counts from boot and ignores wall-clock changes. With
            // lastTimeClicked at 0, the first click passes unless the device booted less than
            // defaultInterval ago.
            if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
                return
            }
            // Only accepted clicks reset the timer, so steady tapping still lets one click through
            // per interval. With 1000 ms, taps at 0, 400 and 1100 ms run at 0 and 1100.
            lastTimeClicked = SystemClock.elapsedRealtime()
            performClick(v)
        }

        abstract fun performClick(v: View)
    }

    // Routes clicks of the header, ride controls and empty layouts to onClick.
    private fun setOnClickListener() {
        binding?.headerTitle?.imgBackArrow?.setOnClickListener(this)
        binding?.headerTitle?.imgOtherIcon?.setOnClickListener(this)
        binding?.ongoing?.floatingHelp?.setOnClickListener(this)
        binding?.ongoing?.floatingHub?.setOnClickListener(this)
        binding?.ongoing?.floatingUnlock?.setOnClickListener(this)
        binding?.ongoing?.btnReplaceBike?.setOnClickListener(this)
        binding?.ongoing?.llSupport?.setOnClickListener(this)
        binding?.ongoing?.floatingUnlockBattery?.setOnClickListener(this)
        binding?.ongoing?.floatingLockBattery?.setOnClickListener(this)
        binding?.ongoing?.floatingHeadLight?.setOnClickListener(this)
        binding?.lyInternet?.btnRefreshAgain?.setOnClickListener(this)
        binding?.layoutEmpty?.btnOtherHub?.setOnClickListener(this)
        binding?.ongoing?.txtReNewPlan?.setOnClickListener(this)
    }

    // Sets the click handlers of the end, start, pause, finish and delete ride controls.
    private fun handleManualClickEvent() {
        // A double tap within 1000 ms opens the end-ride confirmation once.
        binding?.ongoing?.btnEndRide?.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                confirmEndRideDialog()
            }
        })

        // Both this control and imgStartNewTrip disable auto tracking and then check the location
        // permission.
        binding?.checkRideButton?.setOnClickListener {
            setDisableAutoRideTracking()
            checkTrackUserLocationPermission()
        }

        binding?.imgStartNewTrip?.setOnClickListener {
            setDisableAutoRideTracking()
            checkTrackUserLocationPermission()
        }

        // Toggles between paused and running ride
        binding?.linearPauseRide?.setOnClickListener {
            // The label text is the only pause state read here, so the toggle depends on
            // txtPauseLabel showing exactly the pause string while running. Any other text,
            // including resume_track, resumes the ride.
            if (binding?.txtPauseLabel?.text == getString(R.string.pause)) {
                isPause = true
                binding?.linearFinishRide?.visibility = View.VISIBLE
                binding?.linearDeleteTrip?.visibility = View.VISIBLE
                binding?.imgPauseRide?.setImageResource(R.drawable.ic_play)
                binding?.txtPauseLabel?.text = getString(R.string.resume_track)
                binding?.txtAutoPause?.visibility = View.VISIBLE
                binding?.txtAutoPause?.text = getString(R.string.pause)
                running = false

                // Speed refresh
                binding?.txtSpeed?.text = getString(R.string._0kmph)
                binding?.txtSpeedExpand?.text = getString(R.string._0kmph)
                binding?.speedometer?.setSpeedTextTypeface(
                    ResourcesCompat.getFont(
                        this,
                        R.font.rubik_bold
                    )
                )
                binding?.speedometer?.setSpeedUnitTextTypeface(
                    ResourcesCompat.getFont(
                        this,
                        R.font.rubik_medium
                    )
                )
                binding?.speedometerHide?.setSpeedTextTypeface(
                    ResourcesCompat.getFont(
                        this,
                        R.font.rubik_bold
                    )
                )
                binding?.speedometerHide?.setSpeedUnitTextTypeface(
                    ResourcesCompat.getFont(
                        this,
                        R.font.rubik_medium
                    )
                )
                binding?.speedometer?.speedTo(0f, 0)
                binding?.speedometerHide?.visibility = View.VISIBLE
                // Only categories "11" and "14" show the range map while paused. Every other
                // category, and a null pastRide, shows the speed label.
                if (pastRide?.categoryID == "11" || pastRide?.categoryID == "14") {
                    binding?.linearEstRangeMap?.visibility = View.VISIBLE
                    binding?.textSpeedLabel?.visibility = View.GONE
                } else {
                    binding?.textSpeedLabel?.visibility = View.VISIBLE
                    binding?.linearEstRangeMap?.visibility = View.GONE
                }
                // INVISIBLE keeps the speedometer's layout space, unlike GONE.
                binding?.speedometer?.visibility = View.INVISIBLE

                sessionManager?.pauseRide(true)

            } else {
                isPause = false
                binding?.linearFinishRide?.visibility = View.GONE
                binding?.linearDeleteTrip?.visibility = View.GONE
                binding?.txtAutoPause?.visibility = View.GONE
                binding?.imgPauseRide?.setImageResource(R.drawable.ic_pause)
                binding?.txtPauseLabel?.text = getString(R.string.pause)
                running = true
                binding?.txtAutoPause?.visibility = View.GONE

                sessionManager?.pauseRide(false)
            }
        }

        binding?.linearFinishRide?.setOnClickListener {
            // A failure while finishing is printed and swallowed, so the click leaves the screen
            // unchanged.
            try {
                setDisableAutoRideTracking()
                finishRide()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding?.linearDeleteTrip?.setOnClickListener {
            try {
                discardTripDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The View parameter exists only to match the OnClickListener signature.
        binding?.ongoing?.llRangeView?.setOnClickListener(::handleRangeViewClick)
    }

    private fun handleRangeViewClick(view: View) {
        handleManualClickEventLambda12(this, view)
    }

    private fun handleManualClickEventLambda12(activity: OnGoingActivity, view: View) {
        // A null adapter means the device has no Bluetooth at all. The loader is stopped first so
        // the spinner does not stay up after the toast.
        activity.mBluetoothAdapter =
            (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        if (activity.mBluetoothAdapter == null) {
            LoaderAnimation.stopLoading(activity)
            Toast.makeText(activity,"Enable bluetooth first", Toast.LENGTH_SHORT).show()
            return
        }
        if (activity.mBluetoothAdapter?.isEnabled == false) {
            LoaderAnimation.stopLoading(activity)
            activity.initBluetooth()
        } else {
            // The range view is swapped for the fetching view only when Bluetooth is already on.
            // Otherwise control passes to initBluetooth() with the loader stopped.
            activity.binding?.ongoing?.llRangeView?.visibility = View.GONE
            activity.binding?.ongoing?.llFetchingData?.visibility = View.VISIBLE
            activity.refreshBatteryData()
        }
    }

    private fun initBatteryPer(){
        try {
        // A non-numeric "batterPer" makes toInt() throw; the catch below swallows it, leaving both
        // icons and range texts unchanged.
        if (intent?.getStringExtra("batterPer") != null && intent?.getStringExtra("batterPer")!!.isNotEmpty()) {
            val dis = intent?.getStringExtra("batterPer")!!.toInt()

            // Negative values also take the lowest-level icon, while values above 100 fall through
            // to the level-0 icon in the final else.
            if (dis <= 20) {
                binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_20)
                binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_20)
            } else if (dis in 21..40) { //21-40%
                binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0_21)
                binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0_21)
            } else if (dis in 41..60) { //41-60%
                binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0_41)
                binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0_41)
            } else if (dis in 61..80) { //61-80%
                binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0_61)
                binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0_61)
            } else if (dis in 81..100) { //81-100%
                binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_00_81)
                binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_00_81)
            } else {
                binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0)
                binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0)
            }



            val batteryCapacity = intent?.getDoubleExtra("battery_dynamic_range", 0.0)!!
            // A missing "battery_dynamic_range" extra defaults to 0.0, so the division gives
            // Infinity and toInt() yields Int.MAX_VALUE, or NaN and 0 when dis is 0. For example,
            // dis 60 with capacity 2.0 shows "30 Kms".
            val currentBatterPoint = (dis / batteryCapacity).toInt()
            binding?.ongoing?.txtEstimatedRangeNew?.text = "$currentBatterPoint Kms"
            binding?.txtBikeRange?.text ="$currentBatterPoint Kms"

        }
    }catch (_: Exception){

        }
    }


    private fun getCurrentDateTime(): String {
        try {
            // LocalDateTime needs API 26 (O). Below that, and on any formatting error, the result
            // is an empty string rather than a parenthesised date.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val currentDateTime = LocalDateTime.now()
                val formatter = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm a")
                val strDate = currentDateTime.format(formatter)
                "($strDate)"
            } else {
                ""
            }
        } catch (e: Exception) {
            return ""
        }
    }

    private fun setDisableAutoRideTracking() {
        isAutoRideTracking = false
        // Clears both the in-memory flag and the value kept in SessionManager, so the two stay in
        // agreement.
        sessionManager?.autoTracking(false)
    }

    private fun discardTripDialog() {
        // A dialog cannot be attached to the window of a destroyed activity, so nothing is shown
        // in that state.
        if(!isDestroyed) {
            val discardRideBinding = DiscardTripLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(discardRideBinding.root)
            // Back and outside taps are ignored, so only the two buttons can close this dialog.
            dialog.setCancelable(false)
            val window = dialog.window!!
            window.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


            discardRideBinding.btnYesSure.setOnClickListener {
                dialog.dismiss()
                // Auto tracking is turned off before the trip data is discarded.
                setDisableAutoRideTracking()
                discardTripDataAfterSuccess(true)
            }

            discardRideBinding.btnCancel.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }



    private fun checkTrackUserLocationPermission() {
        try {
            // The rationale alert is shown only when both fine and coarse location are denied. If
            // either is granted, the request goes out directly.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

                showAlertLocation(1)

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // ACCESS_BACKGROUND_LOCATION exists only from API 29 (Q), so older versions
                // request just fine and coarse.
                locationPermissionRequestForRideTrack.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )
                )

            } else {
                locationPermissionRequestForRideTrack.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        } catch (e: Exception) {

        }
    }

    private fun finishRide(){
        if (!this.isDestroyed) {

            // A fresh binding replaces the field on every call, so the tag listeners act on the
            // dialog built here.
            dialogRideTagBinding = RideTagViewBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(dialogRideTagBinding!!.root)
            dialog.setCancelable(false)
            val window = dialog.window!!
            window.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Rejects input containing emoji, surrogates or combining marks
            dialogRideTagBinding?.edtOtherTag?.filters = arrayOf(
                InputFilter { source, start, end, dest, dstart, dend ->
                    for (i in start until end) {
                        // Each char of the inserted chunk is checked separately. Emoji arrive as
                        // UTF-16 surrogate pairs, so each half reports SURROGATE.
                        val type = Character.getType(source[i])
                        if (type == Character.SURROGATE.toInt()
                            || type == Character.NON_SPACING_MARK.toInt()
                            || type == Character.OTHER_SYMBOL.toInt()
                        ) {
                            // One rejected char discards the whole inserted chunk, not just that
                            // char. Returning null keeps the input unchanged.
                            return@InputFilter ""
                        }
                    }
                    null
                }, InputFilter.LengthFilter(24)
            )

            dialogRideTagBinding?.txtCommute?.setOnClickListener { view ->
                onFinishCommuteTag(this,dialog, view)
            }

            dialogRideTagBinding?.txtGrocery?.setOnClickListener { view ->
                onFinishGroceryTag(this, dialog, view)
            }
            dialogRideTagBinding?.txtLeisure?.setOnClickListener { view ->
                onFinishLeisureTag(this,dialog, view)
            }

            dialogRideTagBinding?.txtHealth?.setOnClickListener { view ->
                onFinishHealthTag(this,dialog, view)
            }

            dialogRideTagBinding?.edtOtherTag?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Any edit hides a shown tag error, so it reappears only on a later check.
                    dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE
                    // The "/24" must stay in step with LengthFilter(24) above. The length is read
                    // from the field after the edit has been applied.
                    dialogRideTagBinding?.txtCounter?.text = "${dialogRideTagBinding?.edtOtherTag?.text?.length}/24"
                }

                override fun afterTextChanged(s: Editable) {
                }
            })

            val submitRideDataButton = dialog.findViewById<AppCompatButton>(R.id.btnSendRideData)
            val closePopUpButton = dialog.findViewById<AppCompatImageView>(R.id.icClose)

            submitRideDataButton.setOnClickListener { view ->
                onFinishRideTagCheck(this,dialog, view)
            }



            closePopUpButton.setOnClickListener { view ->
               onFinishDismiss(dialog, view)
            }

            dialog.show()
        }

    }

    private fun updateRideData() {
        // Locale.US keeps '.' as the decimal separator so that toFloat() can parse the result. For
        // example, 3.14159 becomes "3.14" and then 3.14f. Rounding to two places happens before
        // the value is stored.
        val df =
            String.format(Locale.US, "%.2f", totalLineDistance)

        val floatVal = df.toFloat()
        sessionManager?.totalRideDistance(floatVal)
        sessionManager?.totalCalories(totalCalories)

        running = false

        getDynamicBearer(1)


    }

    // Sets the tag's selected state and background, and hides the tag error.
    private fun unSelectTag(txtView: AppCompatTextView, isSelect: Boolean) {
        if (isSelect.not()) {
            txtView.isSelected = false
            txtView.setBackgroundResource(R.drawable.b)
        } else {
            txtView.isSelected = true
            txtView.setBackgroundResource(R.drawable.a)
        }
        dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE

    }

    /**
     * This closes the dialog without saving the ride totals.
     */
    private fun onFinishDismiss(dialog: Dialog, view: View){
        dialog.dismiss()
    }

    /**
     * Ride data is saved only when at least one of the four tags is selected. Otherwise the tag
     * error is shown and the dialog stays open.
     */
    private fun onFinishRideTagCheck(activity: OnGoingActivity, dialog: Dialog, view: View){
        if (activity.dialogRideTagBinding?.txtCommute?.isSelected == true ||
            activity.dialogRideTagBinding?.txtGrocery?.isSelected == true ||
            activity.dialogRideTagBinding?.txtHealth?.isSelected == true ||
            activity.dialogRideTagBinding?.txtLeisure?.isSelected == true
        ){
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE
            // The dialog is dismissed before updateRideData() runs, so the stored totals are
            // written after the tag dialog closes.
            dialog.dismiss()
            activity.updateRideData()
        }else{
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.VISIBLE
        }
    }
    private fun onFinishHealthTag(activity: OnGoingActivity, dialog: Dialog, view: View){

        // Exactly one tag is selected and the other three are cleared, so the tags act as a single
        // choice. The !! throws if dialogRideTagBinding is null, so this may only run while the
        // tag dialog binding is set.
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtHealth, true)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtLeisure, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtGrocery, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtCommute, false)


        if (activity.dialogRideTagBinding!!.txtCommute.isSelected ||
            activity.dialogRideTagBinding!!.txtGrocery.isSelected ||
            activity.dialogRideTagBinding!!.txtHealth.isSelected ||
            activity.dialogRideTagBinding!!.txtLeisure.isSelected
        ){
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE

            dialog.dismiss()
            activity.updateRideData()
        }else{
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.VISIBLE
        }
    }

    private fun onFinishLeisureTag(activity: OnGoingActivity, dialog: Dialog, view: View){

        // Leisure becomes the only selected tag. The other three are cleared as in the health
        // handler.
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtHealth, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtLeisure, true)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtGrocery, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtCommute, false)

        if (activity.dialogRideTagBinding!!.txtCommute.isSelected ||
            activity.dialogRideTagBinding!!.txtGrocery.isSelected ||
            activity.dialogRideTagBinding!!.txtHealth.isSelected ||
            activity.dialogRideTagBinding!!.txtLeisure.isSelected
        ){
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE
            dialog.dismiss()
            activity.updateRideData()
        }else{
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.VISIBLE
        }
    }
    private fun onFinishGroceryTag(activity: OnGoingActivity, dialog: Dialog, view: View){
        // Grocery becomes the only selected tag. The other three are cleared.
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtHealth, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtLeisure, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtGrocery, true)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtCommute, false)
        if (activity.dialogRideTagBinding!!.txtCommute.isSelected ||
            activity.dialogRideTagBinding!!.txtGrocery.isSelected ||
            activity.dialogRideTagBinding!!.txtHealth.isSelected ||
            activity.dialogRideTagBinding!!.txtLeisure.isSelected
        ){
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE
            dialog.dismiss()
            activity.updateRideData()
        }else{
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.VISIBLE
        }
    }
    private fun onFinishCommuteTag(activity: OnGoingActivity, dialog: Dialog, view: View){
        // Commute becomes the only selected tag. The other three are cleared.
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtHealth, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtLeisure, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtGrocery, false)
        activity.unSelectTag(activity.dialogRideTagBinding!!.txtCommute, true)
        if (activity.dialogRideTagBinding!!.txtCommute.isSelected ||
            activity.dialogRideTagBinding!!.txtGrocery.isSelected ||
            activity.dialogRideTagBinding!!.txtHealth.isSelected ||
            activity.dialogRideTagBinding!!.txtLeisure.isSelected
        ){
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE
            dialog.dismiss()
            activity.updateRideData()
        }else{
            activity.dialogRideTagBinding?.txtErrorTag?.visibility = View.VISIBLE
        }
    }
    // Sets up the ride bottom sheet: its behavior, its state callback, and the click
    // handlers for the arrow and the ride track view that toggle the sheet open and closed.

    private fun initBottomSheetRide() {
        // Throws if binding has not been set yet, so this must run after the layout is inflated.
        val sheet = binding!!.bottomSheetRide
        bsBehavior = BottomSheetBehavior.from(sheet)
        bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        // With dragging off, the sheet moves only when the click handlers below set its state.
        bsBehavior?.isDraggable = false
        bsBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheetHub: View, newState: Int) {
                // When isRideTrack is false the sheet still opens and closes, but the arrow and
                // the views are left as they are.
                if (isRideTrack) {
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            binding?.imgRideArrow?.setImageResource(R.drawable.ic_arrow_down_green)
                            binding?.linearRideTrackView?.visibility= View.GONE
                            binding?.linearMainRideView?.visibility= View.VISIBLE
                            // The expand view stays hidden in both the open and the closed layout.
                            binding?.linearRideTrackViewExpand?.visibility= View.GONE
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            binding?.imgRideArrow?.setImageResource(R.drawable.ic_arrow_up_dark)
                            binding?.linearRideTrackView?.visibility= View.VISIBLE
                            binding?.linearMainRideView?.visibility= View.GONE
                            binding?.linearRideTrackViewExpand?.visibility= View.GONE
                        }
                        else -> {}
                    }
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // React to dragging events
                if (isRideTrack) {
                    // Switches on the behavior's current state, not on slideOffset, so views
                    // change only at these states.
                    when (bsBehavior?.state) {
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            binding?.linearRideTrackView?.visibility= View.GONE
                            binding?.linearMainRideView?.visibility= View.VISIBLE
                            binding?.linearRideTrackViewExpand?.visibility= View.GONE
                        }
                        BottomSheetBehavior.STATE_SETTLING -> {
                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            binding?.linearRideTrackView?.visibility= View.VISIBLE
                            binding?.linearMainRideView?.visibility= View.GONE
                            binding?.linearRideTrackViewExpand?.visibility= View.GONE
                        }
                        BottomSheetBehavior.STATE_HIDDEN -> {
                        }
                        else -> {}
                    }
                }
            }
        })
        binding?.imgRideArrow?.setOnClickListener {
            // 3 is BottomSheetBehavior.STATE_EXPANDED, so a tap on an open sheet collapses it and
            // any other state opens it.
            if (bsBehavior?.state==3) {
                bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                bsBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // Same toggle as the arrow, so a tap on either one opens or closes the sheet.
        binding?.linearRideTrackView?.setOnClickListener {
            if (bsBehavior?.state==3) {
                bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                bsBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun checkServiceOnOff() {
        // A running location service means a ride is in progress, so the tracking views are
        // restored; otherwise the sheet is locked and the service is stopped.
        if (isMyServiceRunning(BackgroundLocationUpdateService::class.java)) {
            bsBehavior?.isDraggable = true
            initMapForRoute()
            running = true
            isRideTrack = true
            binding?.checkRideButton?.isChecked = true
            binding?.linearRideTrackView?.visibility = View.VISIBLE
            binding?.linearRideTrackViewExpand?.visibility = View.GONE
            binding?.imgExpandBack?.visibility = View.GONE
            binding?.imgExapand?.visibility = View.VISIBLE
            binding?.txtRideInfoTop?.visibility = View.GONE
            binding?.txtRideInfoBottom?.visibility = View.GONE
            binding?.checkRideButton?.visibility = View.GONE
            binding?.imgStartNewTrip?.visibility = View.GONE
            binding?.imgRideArrow?.visibility = View.VISIBLE
            binding?.linearMainRideView?.visibility = View.GONE
            if (sessionManager?.pauseRide == true) {
                isPause = true
                binding?.linearFinishRide?.visibility = View.VISIBLE
                binding?.linearDeleteTrip?.visibility = View.VISIBLE
                binding?.imgPauseRide?.setImageResource(R.drawable.ic_play)
                binding?.txtPauseLabel?.text = getString(R.string.resume_track)
                binding?.txtAutoPause?.visibility = View.VISIBLE
                binding?.txtAutoPause?.text = getString(R.string.pause)
                // Overrides the running = true set above, so a ride paused before the restart
                // comes back not running, with zero speed.
                running = false
                binding?.txtSpeed?.text = getString(R.string._0kmph)
                binding?.txtSpeedExpand?.text = getString(R.string._0kmph)
                binding?.speedometer?.speedTo(0f, 0)
                sessionManager?.pauseRide(true)
            } else {
                binding?.txtAutoPause?.text = getString(R.string.acquiring_gps_location)
            }
            binding?.speedometer?.speedTextTypeface = ResourcesCompat.getFont(this, R.font.rubik_bold)
            binding?.speedometer?.speedUnitTextTypeface = ResourcesCompat.getFont(this, R.font.rubik_medium)
            binding?.speedometerHide?.speedTextTypeface = ResourcesCompat.getFont(this, R.font.rubik_bold)
            binding?.speedometerHide?.speedUnitTextTypeface = ResourcesCompat.getFont(this, R.font.rubik_medium)
            binding?.bottomSheetRide?.background = ContextCompat.getDrawable(this, R.drawable.corner_view_top)
            binding?.txtRideInfoTop?.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding?.txtRideInfoBottom?.setTextColor(ContextCompat.getColor(this, R.color.black))
            // Runs after isRideTrack is set, so the saved time, distance and calories are restored
            // into the views.
            runTimer()
            setCollapseView()
            // Category IDs "11" and "14" show the estimated range view in place of the speed
            // label.
            if (pastRide?.categoryID == "11" || pastRide?.categoryID == "14"){
                binding?.linearEstRangeMap?.visibility = View.VISIBLE
                binding?.textSpeedLabel?.visibility = View.GONE
            }else{
                binding?.textSpeedLabel?.visibility = View.VISIBLE
                binding?.linearEstRangeMap?.visibility = View.GONE
            }
            binding?.imgExpandBack?.setOnClickListener {
                setCollapseView()
            }
            binding?.imgExapand?.setOnClickListener {
                setExpandView()
            }
        } else {
            bsBehavior?.isDraggable = false
            binding?.checkRideButton?.isChecked = false
            isRideTrack = false
            stopService(Intent(this, BackgroundLocationUpdateService::class.java))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun runTimer() {
        if (isRideTrack) {
            // Restores the saved ride state; the !! calls throw unless sessionManager is set and
            // holds these values.
            intSeconds = sessionManager?.rideSecondsTime!!
            // Seconds passed since tracking was last saved
            val seconds = (System.currentTimeMillis() - sessionManager?.rideEndTrackTime!!) / 1000
            // e.g. 300 saved seconds with 130 s elapsed since the last save gives 300 + 130 = 430.
            intSeconds += seconds.toInt()

            val distance = sessionManager?.totalRideDistance!!
            val calories = sessionManager?.totalCaloriesRide!!

            // These fields start at zero, so the first call shows exactly the saved totals.
            totalLineDistance += distance
            totalCalories += calories

            // One decimal, half up, e.g. a total of 12.34 is shown as "12.3 Kms".
            val bigDecimal = BigDecimal(totalLineDistance).setScale(1, RoundingMode.HALF_UP)
            binding?.txtDistance?.text = "$bigDecimal Kms"
            binding?.txtDistanceExpand?.text = "$bigDecimal Kms"
            binding?.txtElapsedDistance?.text = "$bigDecimal KM"
            binding?.txtBurnCalories?.text = "$totalCalories KCAL"
        }
        // The activity itself is the Runnable, so its run() is posted to the main thread whether
        // or not a ride is being tracked.
        handlerForTrack = Handler(Looper.getMainLooper())
        handlerForTrack?.post(this)
    }

    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager: ActivityManager =
            getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE puts no limit on the list, and services are matched by fully qualified
        // class name.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    private fun onLocationPermissionResultForRideTrack(result: Map<String, Boolean>) {
        // Fine location alone enables tracking; with only coarse location granted, nothing
        // happens.
        if (result.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
            rideTrackEnable()
        } else if (!result.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false)) {
            // No location permission at all: send the user to the app settings
            isRideTrack = false
            binding?.checkRideButton?.isChecked = false
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
            // A "package" URI of this app opens its own details page in the settings.
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    private fun rideTrackEnable() {

        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        val isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // The user's tap has already checked the toggle, so it is unchecked again here. Nothing
        // else starts until GPS is on; the dialog sends the user to settings instead.
        if (!isLocationEnabled) {
            binding?.checkRideButton?.isChecked = false
            showAlertLocationForRideTrackGPS()
        } else {
            // The location service starts before any of the UI switches, so tracking begins even
            // if a later step fails.
            startService(Intent(this, BackgroundLocationUpdateService::class.java))
            bsBehavior?.setDraggable(true)
            running = true
            runTimer()

            binding?.checkRideButton?.isChecked = true

            // Saves the tracking start time in the session for later elapsed-time use.
            sessionManager?.rideStartTrackTime(System.currentTimeMillis())

            // This must be set before setCollapseView() below, which does nothing while
            // isRideTrack is false.
            isRideTrack = true
            binding?.linearRideTrackView?.visibility = View.VISIBLE
            binding?.txtRideInfoTop?.visibility = View.GONE
            binding?.txtRideInfoBottom?.visibility = View.GONE
            binding?.checkRideButton?.visibility = View.GONE
            binding?.imgStartNewTrip?.visibility = View.GONE
            binding?.imgRideArrow?.visibility = View.VISIBLE

            binding?.linearMainRideView?.visibility = View.GONE

            binding?.txtAutoPause?.text = getString(R.string.acquiring_gps_location)

            binding?.speedometer?.speedTextTypeface =
                ResourcesCompat.getFont(this, R.font.rubik_bold)
            binding?.speedometer?.speedUnitTextTypeface =
                ResourcesCompat.getFont(this, R.font.rubik_medium)

            binding?.speedometerHide?.speedTextTypeface =
                ResourcesCompat.getFont(this, R.font.rubik_bold)
            binding?.speedometerHide?.speedUnitTextTypeface =
                ResourcesCompat.getFont(this, R.font.rubik_medium)

            binding?.bottomSheetRide?.background =
                ContextCompat.getDrawable(this, R.drawable.corner_view_top)

            binding?.txtRideInfoTop?.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding?.txtRideInfoBottom?.setTextColor(ContextCompat.getColor(this, R.color.black))

            initMapForRoute()

            setCollapseView()

            // Category IDs 11 and 14 show the range panel instead of the speed label.
            // setCollapseView() repeats the same check for the pedal power panel.
            if (pastRide?.categoryID == "11" || pastRide?.categoryID == "14") {
                binding?.linearEstRangeMap?.visibility = View.VISIBLE
                binding?.textSpeedLabel?.visibility = View.GONE
            } else {
                binding?.textSpeedLabel?.visibility = View.VISIBLE
                binding?.linearEstRangeMap?.visibility = View.GONE
            }

            // These listeners are set again on every enable and replace the earlier ones.
            binding?.imgExpandBack?.setOnClickListener {
                setCollapseView()
            }
            binding?.imgExapand?.setOnClickListener {
                setExpandView()
            }

            if (isBetaShow) {
                binding?.txtBetaTag?.visibility = View.VISIBLE
            } else {
                binding?.txtBetaTag?.visibility = View.GONE
            }
            // After 5000 ms the sheet expands only if tracking is still on and was not started
            // automatically. The beta popup does not depend on those flags.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAutoRideTracking) {
                    if (isRideTrack) {
                        bsBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
                if (isBetaShow) {
                    UtilsClass(this).showBetaPopup(this)
                }
            }, 5000)
        }
    }

    private fun showAlertLocationForRideTrackGPS() {
        // Showing a Dialog on a destroyed activity fails, so the alert is skipped then.
        if (!isDestroyed) {
            val bindingPopup = PopupLayoutBinding.inflate(layoutInflater)
            val dialogs = Dialog(this)
            dialogs.setContentView(bindingPopup.root)
            dialogs.setCancelable(false)
            val window: Window? = dialogs.window
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The transparent window background lets the popup layout's own shape show through.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            bindingPopup.txtMsg.text =
                HtmlCompat.fromHtml(getString(R.string.location_msg), HtmlCompat.FROM_HTML_MODE_LEGACY )
            bindingPopup.btnOk.text = getString(R.string.settings)
            bindingPopup.btnStay.text = getString(R.string.dismiss)

            bindingPopup.btnOk.setOnClickListener {
                dialogs.dismiss()
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // The result comes back through resultGPSLocationForRideTrack.
                resultGPSLocationForRideTrack.launch(intent)
            }

            bindingPopup.btnStay.setOnClickListener {
                dialogs.dismiss()
            }

            dialogs.show()
        }
    }

    /**
     * This does nothing unless ride tracking is on.
     */
    private fun setCollapseView() {
        if (isRideTrack) {
            binding?.linearSpeedDetail?.visibility = View.VISIBLE
            binding?.linearOperation?.visibility = View.VISIBLE
            if (pastRide?.categoryID == "11" || pastRide?.categoryID == "14") {
                binding?.linearPedalPowerModeMap?.visibility = View.VISIBLE
            } else {
                binding?.linearPedalPowerModeMap?.visibility = View.GONE
            }
            binding?.imgExpandBack?.visibility = View.GONE
            binding?.imgExapand?.visibility = View.VISIBLE
            binding?.linearRideTrackViewExpand?.visibility = View.GONE
            binding?.imgRideArrow?.visibility = View.VISIBLE

            // New params replace the card's existing ones, so the height set below must come after
            // this.
            var param = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // These margins are raw pixels, not dp.
            param.setMargins(32, 16, 32, 0)
            binding?.cardViewMap?.layoutParams = param

            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels
            // The map card takes about 1/2.8 of the screen height. For example, 2400 px / 2.8 =
            // 857.14, which rounds to 857.
            binding?.cardViewMap?.layoutParams?.height = (height / 2.8).roundToInt()

            // A 16 dp radius becomes pixels, for example 32 px at density 2.0.
            val radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16F,
                displayMetrics
            )

            binding?.cardViewMap?.radius = radius

            // This caps the zoom at 16 while the collapsed view is shown.
            mapbox?.setMaxZoomPreference(16.0)
        }
    }
/**
 * Switches to the full-screen map: hides ride details and controls and shows the collapse button.
 */
private fun setExpandView() {


    binding?.linearSpeedDetail?.visibility=View.GONE
    binding?.linearOperation?.visibility=View.GONE
    binding?.imgExpandBack?.visibility=View.VISIBLE
    binding?.linearPedalPowerModeMap?.visibility=View.GONE
    binding?.imgExapand?.visibility=View.GONE
    binding?.imgRideArrow?.visibility=View.GONE
    binding?.linearRideTrackViewExpand?.visibility=View.VISIBLE
    // Keeps the collapse button drawn above the enlarged map card.
    binding?.imgExpandBack?.bringToFront()


    // Zero margins so the card reaches every screen edge.
    val parmas=LinearLayoutCompat.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
    parmas.setMargins(0,0,0,0)
    binding?.cardViewMap?.layoutParams=parmas

    val displayMetrics:DisplayMetrics= DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    val metrics= displayMetrics.heightPixels
    // Height is set to the display height in pixels, replacing the MATCH_PARENT given just above.
    binding?.cardViewMap?.layoutParams?.height=metrics


    // 0 dp converts to 0 px, giving the card square corners.
    val size= (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, displayMetrics))
    binding?.cardViewMap?.radius=size

    // Caps map zoom at level 17 in this view.
    mapbox?.setMaxZoomPreference(17.0)


}
    // Uploads the finished ride's track path, tags and stats, then updates the ride summary texts
    private fun sendRideTrackDataToServer(bearerWebAuthTokenEncrypted: String) {

        val context: Context = this
        if (UtilsClass(context).isNetworkStatusAvailable(context)) {
            // Track path as "lng,lat;" pairs
            val stringBuilder = StringBuilder()
            val latLngList = sessionManager?.latLngList
            if ((latLngList != null) && latLngList.isNotEmpty()) {
                for (i in latLngList.indices) {
                    val stringBuilder1 = StringBuilder()
                    val dataLocation = latLngList[i]
                    // Each point adds "lng,lat;", so the path keeps a trailing ';' and an empty or
                    // missing list sends an empty string.
                    stringBuilder.append(stringBuilder1.append(dataLocation?.long).append(',').append(
                        dataLocation?.lat).append(';').toString())
                }
            }


            var tag = ""
            var fromOutSide = false
            // Checked in order, so the last selected chip wins (Health over Leisure over Grocery
            // over Commute); with none selected the tag stays empty.
            dialogRideTagBinding?.let {
                if (it.txtCommute.isSelected) {
                    tag = "${it.txtCommute.text}"
                }
                if (it.txtGrocery.isSelected) {
                    tag = "${it.txtGrocery.text}"
                }
                if (it.txtLeisure.isSelected) {
                    tag = "${it.txtLeisure.text}"
                }
                if (it.txtHealth.isSelected) {
                    tag = "${it.txtHealth.text}"
                }
            } ?: run {
                tag = "Other"
                fromOutSide = true
            }


            // The speed below is distance × 3600 / elapsed seconds, so 5 units over 0:30:00 (1800
            // s) gives 10 per hour; with zero elapsed time the Float division yields Infinity or
            // NaN instead of throwing.
            val rideTrackPath = stringBuilder.toString()
            // Average speed in km/h
            val averageSpeed =
                sessionManager!!.totalRideDistance * 1000f / ((intHours * 60 + intMinutes).toFloat() * 60f + intSec.toFloat()) * 3600f / 1000


            // Free-text tag is trimmed and becomes empty when the dialog is absent.
            val rideTag: String = dialogRideTagBinding?.edtOtherTag?.text?.trim()?.let {
                if (it.isNotEmpty()) {
                    it.toString()
                } else
                    ""
            } ?: ""

            // Local copies of the mutable properties let the null checks below smart-cast.
            val sessionManager = sessionManager
            val pastRide = pastRide
            val webauth = sessionManager?.storedAuthKey
            val rideid = pastRide?.rideID


            // Without a session, stored auth key or ride ID, no request is made.
            if (sessionManager != null && webauth != null) {
                rideid?.let {
                    val kmRun = sessionManager.totalRideDistance
                    // iDoor rides always report zero calories.
                    val cal= if(pastRide?.lockType=="iDoor"){
                        0
                    }else{
                        totalCalories
                    }

                    ApiClient.sendRideTrackData(
                        it, kmRun, finalTime!!, averageSpeed, cal, tag, rideTrackPath,
                        rideTag, webauth, bearerWebAuthTokenEncrypted, object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                // The error flag is compared as the string "false", not a Boolean.
                                if (response?.is_error() == "false") {
                                    if (fromOutSide) {
                                        checkLocationForEndRide()
                                    }
                                    setDisableAutoRideTracking()

                                    val model: RideEndData = Gson().fromJson(
                                        response?.data,
                                        RideEndData::class.java
                                    )
                                    isBetaShow=model.showFeedbackPopup

                                    // Stored trip data is discarded only after the server accepts
                                    // the ride, so a failed upload leaves it in place.
                                    discardTripDataAfterSuccess(false)

                                    if(model.trackTitleLabel.isNotEmpty()){
                                        binding?.txtRideInfoTop?.text=HtmlCompat.fromHtml(model.trackTitleLabel, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                    }else{
                                        binding?.txtRideInfoTop?.text = getString(R.string.taking_another_trip)
                                    }

                                    if (model.trackInfoLabel.isNotEmpty()){
                                        binding?.txtRideInfoBottom?.text=HtmlCompat.fromHtml(model.trackInfoLabel, HtmlCompat.FROM_HTML_MODE_LEGACY)

                                    }else{
                                        binding?.txtRideInfoBottom?.text =getString(R.string.taking_another_bottom_text)

                                    }
                                    if(isBetaShow){
                                        showFeedBackPopup()
                                    }





                                } else if (response?.getError_code() == "404") {
                                    stopService(Intent(
                                        this@OnGoingActivity,
                                        BackgroundLocationUpdateService::class.java
                                    ))
                                    this@OnGoingActivity.sessionManager?.clearAllData(this@OnGoingActivity)
                                } else if (response?.getError_code() == "403") {
                                    stopService(Intent(
                                        this@OnGoingActivity,
                                        BackgroundLocationUpdateService::class.java
                                    ))
                                    UtilsClass(this@OnGoingActivity).popup(
                                        "${response?.message}",
                                        getString(R.string.ok)
                                    )
                                } else {
                                    Toast.makeText(
                                        this@OnGoingActivity,
                                        "${response?.message}",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }

                            override fun onFailure(errorCode: Int?, message: String?, response: ApiResponse?) {
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                // Failures follow the response branch: only a 404 stops tracking
                                // and clears the session, anything else is a short toast.
                                if (errorCode != 404) {
                                    Toast.makeText(
                                        this@OnGoingActivity,
                                        "$message",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    stopService(Intent(
                                        this@OnGoingActivity,
                                        BackgroundLocationUpdateService::class.java
                                    ))
                                    this@OnGoingActivity.sessionManager?.clearAllData(this@OnGoingActivity)
                                }
                            }
                        }

                    )
                }


            }
        } else {
            // Offline, no upload is attempted and the loader is closed before the prompt.
            LoaderAnimation.stopLoading(this)
            UtilsClass(context).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Ends the current trip and returns the sheet to its idle state; isDiscard picks the green
     * styling with the check-ride button shown, otherwise the plain styling with the
     * start-new-trip image.
     */
    private fun discardTripDataAfterSuccess(isDiscard: Boolean) {
        // Dragging stays off until something re-enables it, so the sheet holds the collapsed state
        // set at the end.
        bsBehavior?.isDraggable = false
        if (handlerForTrack != null) {
            // The activity itself is the Runnable posted here, so removing "this" stops further
            // timer ticks; nulling the handler keeps any later call from reusing it.
            handlerForTrack!!.removeCallbacks(this)
            handlerForTrack = null
        }
        if (styleMap != null) {
            removeLayersAndSource(styleMap!!)
        }
        // Location updates stop before the counters are cleared, so the reset values are not
        // overwritten by the service.
        stopService(Intent(this, BackgroundLocationUpdateService::class.java))
        if (isDiscard) {
            binding?.checkRideButton?.visibility = View.VISIBLE
            binding?.imgStartNewTrip?.visibility = View.GONE
            binding?.bottomSheetRide?.background = ContextCompat.getDrawable(this, R.drawable.corner_view_top_green)
            binding?.txtRideInfoTop?.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding?.txtRideInfoBottom?.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            binding?.checkRideButton?.visibility = View.GONE
            binding?.imgStartNewTrip?.visibility = View.VISIBLE
            binding?.bottomSheetRide?.background = ContextCompat.getDrawable(this, R.drawable.corner_view_top)
            binding?.txtRideInfoTop?.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding?.txtRideInfoBottom?.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
        binding?.linearRideTrackView?.visibility = View.GONE
        binding?.linearMainRideView?.visibility = View.GONE
        binding?.linearOperation?.visibility = View.GONE
        binding?.linearSpeedDetail?.visibility = View.GONE
        binding?.linearRideTrackViewExpand?.visibility = View.GONE
        binding?.imgRideArrow?.visibility = View.GONE
        binding?.imgRideArrow?.setImageResource(R.drawable.ic_arrow_up_dark)
        binding?.checkRideButton?.isChecked = false
        binding?.txtRideInfoTop?.visibility = View.VISIBLE
        binding?.txtRideInfoBottom?.visibility = View.VISIBLE
        running = false
        isRideTrack = false
        isStartPoint = false
        isPause = false
        // Distance and every time counter return to zero so the next trip starts counting from
        // nothing.
        totalLineDistance = 0.0
        finalTime = ""
        intHours = 0
        intMinutes = 0
        intSec = 0
        intSeconds = 0
        // Stored route points are cleared too; without this the next trip would carry over the old
        // path.
        sessionManager?.removeLatLngList()
        bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    // Fetches a fresh bearer and runs the request chosen by flag; 0 (or any unknown flag) loads the ongoing ride.
    private fun getDynamicBearer(flag: Int) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    val bearer: String? = UtilsClass(this@OnGoingActivity).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(this@OnGoingActivity).initVector,
                        UtilsClass(this@OnGoingActivity).saltKey
                    )
                    when (flag) {
                        1 -> {
                            LoaderAnimation.showLoading(this@OnGoingActivity, "")
                            // Line breaks and surrounding whitespace are removed from the
                            // encrypted bearer before it is passed on.
                            sendRideTrackDataToServer(bearer?.replace("\n", "")?.trim().toString())
                        }

                        2 -> {
                            LoaderAnimation.showLoading(this@OnGoingActivity, "")
                            sendTrackingFeedback(bearer?.replace("\n", "")?.trim().toString())
                        }

                        3 -> {
                            LoaderAnimation.showLoading(this@OnGoingActivity, "")
                            checkAndUpdateSubscription(bearer?.replace("\n", "")?.trim().toString())
                        }

                        4 -> {
                            // Unlike the other flags, this request runs without showing the
                            // loader.
                            updateRangeInServer( bearer?.replace("\n", "")?.trim().toString())
                        }
                        else -> {
                            LoaderAnimation.showLoading(this@OnGoingActivity, "")
                            getOnGoingRide( bearer?.replace("\n", "")?.trim().toString())
                        }
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    when (flag) {
                        // Only the ongoing-ride load (flag 0) switches to the empty view; the
                        // other requests keep the screen and show the server message.
                        0 -> {
                            visibleEmpty()
                        }
                        else -> {
                            Toast.makeText(this@OnGoingActivity, message.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        } else {
            // Called even though no loader was shown on this path, so any loader left from an
            // earlier step is cleared.
            LoaderAnimation.stopLoading(this)
            when (flag) {
                0 -> {
                    // Flag 0 shows the full no-internet view; every other flag only shows a toast.
                    visibleInternet()
                }
                else -> {
                    Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun showLottieDialog() {
        // Skipped once the activity is destroyed, since a dialog cannot be shown on a dead window.
        if (!isDestroyed) {
            val custom = AnimationLayoutBinding.inflate(layoutInflater)
            val dialog1 = Dialog(this)
            dialog1.setContentView(custom.root)
            // Not cancelable; the only dismiss is in onAnimationEnd.
            dialog1.setCancelable(false)
            dialog1.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            custom.txtInfo.visibility = View.VISIBLE
            custom.txtTitle.text = getString(R.string.bike_unlock)
            custom.txtInfo.text = getString(R.string.enjoy_your_ride)
            val animationView = custom.lottieView
            animationView.setAnimation("new_unlock_animation.json")
            animationView.playAnimation()
            animationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Checked again because the animation ends later and the activity may be gone
                    // by then.
                    if (!isDestroyed) {
                        dialog1.dismiss()
                        // Auto-tracking starts only when no tracking is running and the category
                        // is not "14".
                        if (!isRideTrack && pastRide?.categoryID!="14") {
                            this@OnGoingActivity.isAutoRideTracking = true
                            sessionManager?.autoTracking(true)
                            checkTrackUserLocationPermission()
                        }
                        // Categories "14" and "11" are switched to speed mode 2 with speech off.
                        if(pastRide?.categoryID=="14" || pastRide?.categoryID=="11") {
                            isSpeak = false
                            isSpeedModeCMD = 2
                            changeSpeedModeCMD(2)
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            dialog1.show()
        }
    }

    private fun getOnGoingRide(dynamicBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            val token = sessionManager?.storedAuthKey
            // Without a stored auth key no request is sent.
            if (token != null) {
                ApiClient.getOnGoingRide("currentRide", token, dynamicBearer,
                        object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                pastRide = Gson().fromJson(response?.data, PastRide::class.java)
                                // The force-update flag is a string compared to "true" and is
                                // checked before the error flag, so it wins even on an error
                                // response.
                                if (pastRide?.ANDROID_FORCE_UPDATE != null && pastRide?.ANDROID_FORCE_UPDATE!!.isNotEmpty() && pastRide?.ANDROID_FORCE_UPDATE.equals("true")) {
                                    if (pastRide != null && pastRide?.ANDROID_UPDATE_MESSAGE != null) {
                                        UtilsClass(this@OnGoingActivity).showAlertForceUpdate(this@OnGoingActivity, pastRide?.ANDROID_UPDATE_MESSAGE!!)
                                    }
                                } else if (response?.is_error().equals("false")) {
                                    // Throws if the response omits showFeedbackPopup.
                                    isBetaShow = pastRide?.showFeedbackPopup!!
                                    // Only the exact string "true" selects the requested view;
                                    // null or any other value shows ride data.
                                    if (pastRide?.showcanclebutton == "true") {
                                        setRequestedData(pastRide!!)
                                    } else {
                                        setRideData(pastRide!!)
                                    }
                                    sessionManager?.addRide(true)
                                    // Start tracking only when auto-tracking is on and no tracking
                                    // handler exists, so a refresh never starts a second tracker.
                                    if (isAutoRideTracking && handlerForTrack == null) {
                                        checkTrackUserLocationPermission()
                                    }
                                } else {
                                    sessionManager?.addRide(false)
                                    // No ride is active, so the stored path is dropped and the
                                    // location service stopped, but only if tracking was running.
                                    if (isRideTrack) {
                                        sessionManager?.removeLatLngList()
                                        stopService(Intent(this@OnGoingActivity, BackgroundLocationUpdateService::class.java))
                                    }

                                    inactiveNotificationIcon()
                                    // Error code 404 wipes the session, 104 is only a toast, and
                                    // any other code gets a dialog.
                                    if (response?.getError_code().equals("404")) {
                                        sessionManager?.clearAllData(this@OnGoingActivity)
                                    } else if (response?.getError_code().equals("104")) {
                                        Toast.makeText(this@OnGoingActivity, response?.message.toString(), Toast.LENGTH_SHORT).show()
                                    }else {
                                        errorDialogApi(response?.message.toString(), 1)
                                    }
                                }
                            }

                            override fun onFailure(code: Int?, message: String?, jsonObject: ApiResponse?) {
                                inactiveNotificationIcon()
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                // A 404 failure wipes the session; any other failure shows the
                                // retry view.
                                if (code != null && code == 404) {
                                    sessionManager?.clearAllData(this@OnGoingActivity)
                                } else {
                                    visibleEmpty()
                                }
                            }
                        })
            }
        } else {
            LoaderAnimation.stopLoading(this)
            visibleInternet()
        }
    }

    private fun renewPlanTimeBase() {
        if (!isDestroyed) {
            val date = Date()
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Expiry arrives in seconds; multiplying by 1000 gives the milliseconds Date expects,
            // e.g. 1,700,000,000 becomes 1,700,000,000,000. Both pastRide and
            // subscriptionExpireDate must be set here, since !! throws otherwise.
            val planExp = pastRide?.subscriptionExpireDate?.toLong()!! * 1000
            val dateOfExpire = Date(planExp)
            val calendar2 = Calendar.getInstance()
            calendar2.time = dateOfExpire
            if (calendar.time.after(calendar2.time)) {
                Log.e("PlanTimeBase", "true")
                run {
                    // The expiry check runs every second, so this flag lets the renewal fire once
                    // instead of on every tick after expiry.
                    if (!isRenewTimeBase) {
                        isRenewTimeBase = true
                        closeHandlerTimeBase()
                        getDynamicBearer(3)
                    }
                }
            } else {
                // Not yet expired: start the ticking loop on the main thread; the first check runs
                // immediately, then once a second.
                timeCounterForRenewUpdate = Handler(Looper.getMainLooper())
                timeCounterForRenewUpdate!!.post(runnableForTimeBase)
                Log.e("PlanTimeBase", "false")
            }
        }
    }

    private fun closeHandlerTimeBase() {
        if (timeCounterForRenewUpdate != null) {
            timeCounterForRenewUpdate!!.removeCallbacks(runnableForTimeBase)
            // Nulling the field, not just removing callbacks, keeps a runnable already executing
            // from posting itself again.
            timeCounterForRenewUpdate = null
        }
    }

    private fun runTimeBaseHandler() {
        // The safe call makes this a no-op once closeHandlerTimeBase() has nulled the handler,
        // which is how the one-second loop stops.
        timeCounterForRenewUpdate?.postDelayed(runnableForTimeBase, 1000)
    }

    private fun checkRunTimeBasePlan() {
        if (pastRide != null && pastRide?.subscriptionExpireDate != null) {
            val date = Date()
            val calendar = Calendar.getInstance()
            calendar.time = date
            val planExp = pastRide?.subscriptionExpireDate?.toLong()!! * 1000
            val dateOfExpire = Date(planExp)
            val calendar2 = Calendar.getInstance()
            calendar2.time = dateOfExpire
            if (calendar.time.after(calendar2.time)) {
                Log.e("PlanTimeBase", "true")
                run {
                    // Same single-shot guard as in renewPlanTimeBase, shared through
                    // isRenewTimeBase.
                    if (!isRenewTimeBase) {
                        isRenewTimeBase = true
                        closeHandlerTimeBase()
                        getDynamicBearer(3)
                    }
                }
            }
        }
    }


    private fun checkAndUpdateSubscription(dynamicBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            val token = sessionManager?.storedAuthKey
            if (token != null) {
                ApiClient.checkAndUpdateSubscription("renewplan", token, dynamicBearer,
                        object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                // The timer is stopped on any response, success or error.
                                closeHandlerTimeBase()
                                if (response?.is_error().equals("false")) {
                                    // On success the ride is reloaded with the same bearer so the
                                    // renewed expiry is read.
                                    getOnGoingRide(dynamicBearer)
                                } else {
                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                    if (response?.getError_code().equals("404")) {
                                        sessionManager?.clearAllData(this@OnGoingActivity)
                                    } else if (response?.getError_code().equals("104")) {
                                        Toast.makeText(this@OnGoingActivity, response?.message.toString(), Toast.LENGTH_SHORT).show()
                                    }else {
                                        UtilsClass(this@OnGoingActivity).popup(response?.message.toString(), getString(R.string.ok))
                                    }
                                }
                            }

                            override fun onFailure(code: Int?, message: String?, jsonObject: ApiResponse?) {
                                inactiveNotificationIcon()
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                if (code != null && code == 404) {
                                    sessionManager?.clearAllData(this@OnGoingActivity)
                                } else {
                                    Toast.makeText(this@OnGoingActivity, message.toString(), Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
            }
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    /**
     * Shows the retry layout and hides every other state so only one is visible.
     */
    private fun visibleEmpty() {
        binding?.layoutEmpty?.root?.visibility = View.VISIBLE
        binding?.layoutEmpty?.imgEmptyPlace?.setImageResource(R.drawable.ic_timeout)
        binding?.layoutEmpty?.txtEmptyCycle?.text = HtmlCompat.fromHtml(getString(R.string.some_error_occurred), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding?.layoutEmpty?.btnOtherHub?.visibility = View.VISIBLE
        binding?.layoutEmpty?.btnOtherHub?.text = getString(R.string.refresh_again)
        binding?.lyInternet?.root?.visibility = View.GONE
        binding?.scrollOnGoing?.visibility = View.GONE
        binding?.bottomSheetRide?.visibility = View.GONE
        binding?.layoutRequest?.root?.visibility = View.GONE
    }

    private fun visibleInternet() {
        binding?.layoutEmpty?.root?.visibility = View.GONE
        binding?.lyInternet?.root?.visibility = View.VISIBLE
        binding?.scrollOnGoing?.visibility = View.GONE
        binding?.bottomSheetRide?.visibility = View.GONE
        binding?.layoutRequest?.root?.visibility = View.GONE
    }

    private fun cancelVideoRequest(endRideReqId: String, encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // Without a stored auth key, no request is sent.
            sessionManager?.getStoredAuthKey()?.let { it ->
                ApiClient.cancelVideoRequest(
                    endRideReqId,
                    it,
                    encryptedBearer,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            // The loader is stopped first on every outcome, including the offline
                            // branch, so it never sits behind a popup.
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            // A missing response or flag never counts as success and falls through
                            // to the error branches. Only the exact text "false" means success.
                            if (response?.is_error.equals("false")) {
                                cancelRideSuccessDialog(
                                    encryptedBearer, response?.message.toString(),
                                    getString(R.string.ok)
                                )
                            } else {
                                // Here error codes are compared as text, while onFailure compares
                                // integer codes. 404 wipes the stored session data.
                                if (response?.error_code.equals("404")) {
                                    sessionManager?.clearAllData(this@OnGoingActivity)
                                } else if (response?.error_code.equals("104")) {
                                    Toast.makeText(
                                        this@OnGoingActivity,
                                        response?.message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    UtilsClass(this@OnGoingActivity).popup(
                                        response?.message.toString(),
                                        getString(R.string.ok)
                                    )
                                }
                            }
                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            response: ApiResponse?
                        ) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            // This mirrors the onResponse rules: 404 clears the session, 104 shows
                            // a brief toast, and anything else shows a popup.
                            if (code == 404) {
                                sessionManager?.clearAllData(this@OnGoingActivity)
                            } else if (code == 104) {
                                Toast.makeText(
                                    this@OnGoingActivity,
                                    message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                UtilsClass(this@OnGoingActivity).popup(
                                    message.toString(),
                                    getString(R.string.ok)
                                )
                            }
                        }
                    })
            }
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.dismiss)
            )
        }
    }

    fun cancelRideSuccessDialog(
        encryptedBearer: String,
        msg: String,
        okText: String,
    ) {
        // The response can arrive after the activity is destroyed, and showing a dialog on a
        // destroyed activity fails, so the dialog is skipped then.
        if (!isDestroyed) {
            val dialogBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(dialogBinding.root)
            // Only the OK button can close this dialog, so the ride reload always runs.
            dialog.setCancelable(false)
            val window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The message is rendered as HTML, so markup in the server text shows as formatting.
            dialogBinding.txtMsg.text =
                HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            dialogBinding.btnOk.text = okText

            // This leaves a single-button dialog.
            dialogBinding.btnStay.visibility = View.GONE

            // Reload the current ride state after the cancellation is acknowledged
            dialogBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                LoaderAnimation.showLoading(this@OnGoingActivity, "")
                getOnGoingRide(encryptedBearer)
            }

            dialog.show()
        }
    }

    private fun setRideData(ride: PastRide) {
        // Any exception ends setup silently. Views set before the failure keep their new state and
        // later ones keep their old state.
        try {
            binding?.layoutEmpty?.root?.visibility = View.GONE
            binding?.lyInternet?.root?.visibility = View.GONE
            binding?.scrollOnGoing?.visibility = View.VISIBLE

            // The bottom sheet is only shown here, never hidden. Category 14 leaves it in its
            // current state.
            if (!ride.categoryID.equals("14"))
                binding?.bottomSheetRide?.visibility = View.VISIBLE

            binding?.layoutRequest?.root?.visibility = View.GONE

            if (ride.ble_key.isNotEmpty()) {
                sessionManager?.storeBleKey(ride.ble_key)
            } else {
                // The session always gets a key, so an empty ble_key from the ride never leaves an
                // earlier ride's key in place.
                sessionManager?.storeBleKey("BLE_KEY_PLACEHOLDER")
            }

            // iDoor locks use initIDoorBleManager and show electric range only for categories 11
            // and 14. Every other lock type uses initBLE and the calorie views.
            if (ride.lockType == "iDoor") {
                initIDoorBleManager()
                if (ride.categoryID.equals("11") || ride.categoryID.equals("14")) {
                    visibleElectricView(true, ride.categoryID)
                    setBikeRange(ride.bikeBatteryLevel, ride.bikeRange.toDouble())
                } else {
                    visibleElectricView(false, ride.categoryID)
                }

            } else {
                initBLE()
                binding?.txtBurnCalories?.visibility = View.VISIBLE
                binding?.appCompatImageView13?.visibility = View.VISIBLE
                binding?.linearLayoutCompat9?.visibility = View.VISIBLE
                binding?.txtCaloriesLabel?.visibility = View.VISIBLE
                visibleElectricView(false, ride.categoryID)
            }

            if (ride.timecounter != "") {
                // timecounter is in seconds and stored in milliseconds, e.g. "30" gives 30000.
                // Text that is not a number throws, and the catch below then skips every later
                // step.
                timeCounter = (ride.timecounter.toLong() * 1000)
            } else {
                timeCounter = 60000
            }


            if (ride.QRcode.isNotEmpty()) {
                binding?.ongoing?.linearLockNumber?.visibility = View.VISIBLE
                binding?.ongoing?.txtLockNumber?.text = ride.QRcode
            } else {
                binding?.ongoing?.linearLockNumber?.visibility = View.GONE
            }

            if (ride.rideID.isNotEmpty()) {
                binding?.ongoing?.linearRideId?.visibility = View.VISIBLE
                binding?.ongoing?.txtRideId?.text = ride.rideID
                binding?.ongoing?.txtRideIdLabelNew?.text = (HtmlCompat.fromHtml(ride.rideIDLabel, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                binding?.ongoing?.linearRideId?.visibility = View.GONE
            }
            if (ride.categoryID != null && ride.categoryID.isNotEmpty()) {
                binding?.ongoing?.txtType?.text = ride.categoryName
                when (ride.categoryID) {
                    "3" -> binding?.ongoing?.imgCycleType?.setImageResource(R.drawable.ic_cycle_pro)
                    "11" -> binding?.ongoing?.imgCycleType?.setImageResource(R.drawable.ic_cycle_electric)
                    "13" -> binding?.ongoing?.imgCycleType?.setImageResource(R.drawable.ic_cycle_electric)
                    "9" -> binding?.ongoing?.imgCycleType?.setImageResource(R.drawable.ic_cycle_duet)
                    "14" -> binding?.ongoing?.imgCycleType?.setImageResource(R.drawable.ic_cargo)
                    else -> binding?.ongoing?.imgCycleType?.setImageResource(R.drawable.ic_cycle_plus)
                }
            }

            if (ride.batteryLevel != null) {
                // show battery icon
                if (!ride.categoryID.equals("11") && !ride.categoryID.equals("14")) {
                    binding?.ongoing?.linearLockBatteryLabel?.visibility = View.VISIBLE
                }

                // The label is capped at "100%" for any reported level of 100 or more.
                if(ride.batteryLevel < 100){
                    binding?.ongoing?.txtLockBattery?.text = ride.batteryLevel.toString()+"%"
                } else{
                    binding?.ongoing?.txtLockBattery?.text = "100%"
                }

                // Bands are up to 20, 21-40, 41-60, 61-80 and 81-100. Any value above 100 falls to
                // the last branch.
                if (ride.batteryLevel <= 20) {
                    binding?.ongoing?.imgLockBatteryIcon?.setImageResource(R.drawable.ic_battery_level_20)
                } else if (21 <= ride.batteryLevel && ride.batteryLevel < 41) {
                    binding?.ongoing?.imgLockBatteryIcon?.setImageResource(R.drawable.ic_battery_level_0_21)
                } else if (41 <= ride.batteryLevel && ride.batteryLevel < 61) {
                    binding?.ongoing?.imgLockBatteryIcon?.setImageResource(R.drawable.ic_battery_level_0_41)
                } else if (61 <= ride.batteryLevel && ride.batteryLevel < 81) {
                    binding?.ongoing?.imgLockBatteryIcon?.setImageResource(R.drawable.ic_battery_level_0_61)
                } else if (81 <= ride.batteryLevel && ride.batteryLevel < 101) {
                    binding?.ongoing?.imgLockBatteryIcon?.setImageResource(R.drawable.ic_battery_level_00_81)
                } else {
                    binding?.ongoing?.imgLockBatteryIcon?.setImageResource(R.drawable.ic_battery_level_0)
                }
            }
            if (ride.batteryTimestamp != null && ride.batteryTimestamp.isNotEmpty()) {
                binding?.ongoing?.txtRefDate?.text = "(${ride.batteryTimestamp})"
            }

            if (ride.subscriptionName.isNotEmpty()) {
                binding?.ongoing?.linearPlanType?.visibility = View.VISIBLE
                if (ride.currentPlanLabel.isEmpty())
                    binding?.ongoing?.txtPlanTypeLabel?.text = (HtmlCompat.fromHtml(getString(R.string.current_plan), HtmlCompat.FROM_HTML_MODE_LEGACY))
                else
                    binding?.ongoing?.txtPlanTypeLabel?.text = (HtmlCompat.fromHtml(ride.currentPlanLabel, HtmlCompat.FROM_HTML_MODE_LEGACY))

                binding?.ongoing?.txtPlanType?.text = (HtmlCompat.fromHtml(ride.subscriptionName, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                binding?.ongoing?.linearPlanType?.visibility = View.GONE
            }
            if (ride.isUpdateSubscription == 1 && ride.subscriptionExpireDate.isNotEmpty()) {
                renewPlanTimeBase()
            }


            if (ride.subscriptionExpiryDays.isNotEmpty()) {
                binding?.ongoing?.linearPlanExpired?.visibility = View.VISIBLE

                if (ride.planExpiryLabel.isEmpty())
                    binding?.ongoing?.txtPlanExpiredLabel?.text = (HtmlCompat.fromHtml(getString(R.string.plan_expires_in), HtmlCompat.FROM_HTML_MODE_LEGACY))
                else
                    binding?.ongoing?.txtPlanExpiredLabel?.text = (HtmlCompat.fromHtml(ride.planExpiryLabel, HtmlCompat.FROM_HTML_MODE_LEGACY))

                binding?.ongoing?.txtPlanExpired?.text = (HtmlCompat.fromHtml(ride.subscriptionExpiryDays, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                binding?.ongoing?.linearPlanExpired?.visibility = View.GONE
            }

            if(ride.renewButton == 1){
                binding?.ongoing?.txtReNewPlan?.visibility = View.VISIBLE
                binding?.ongoing?.txtReNewedPlan?.visibility = View.GONE
                binding?.ongoing?.txtPlanExpired?.setTextColor(ContextCompat.getColor(this, R.color.errorColor))
                // The popup is raised on every call while renewButton is 1.
                popupRenewOffer(ride.renewMessage,ride.renewMsgTitle,ride.isRenewOffer)
            } else{
                binding?.ongoing?.txtReNewPlan?.visibility = View.GONE
                binding?.ongoing?.txtReNewedPlan?.visibility = View.GONE
                binding?.ongoing?.txtPlanExpired?.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            // The literal text "null" is treated the same as an empty value.
            if (ride.planRenewed.isNotEmpty() && ride.planRenewed != "" && ride.planRenewed != "null") {
                binding?.ongoing?.txtReNewedPlan?.visibility = View.VISIBLE
                binding?.ongoing?.txtReNewPlan?.visibility = View.GONE
                binding?.ongoing?.imgRenewInfo?.visibility = View.VISIBLE
                binding?.ongoing?.txtReNewedPlan?.text = ride.planRenewed

                // Each call creates a new tipWindow owned by this listener. A tap while it is
                // showing dismisses it, and any other tap builds and shows a new one.
                var tipWindow: Tooltip? = null
                binding?.ongoing?.imgRenewInfo?.setOnClickListener {

                    if (tipWindow != null && tipWindow?.isShowing == true) {
                        tipWindow?.dismiss()
                        return@setOnClickListener
                    } else {
                        tipWindow = Tooltip.Builder(this)
                            .anchor(it, 0, 0, false)
                            .text(ride.planRenewed)
                            .arrow(false)
                            .styleId(R.style.ToolTipLayoutCustomStyle)
                            .showDuration(20000)
                            .maxWidth(dpToPx(this, 200f))
                            .floatingAnimation(Tooltip.Animation.FLOATING)
                            .build()
                        tipWindow?.show()
                    }
                }

            } else {
                binding?.ongoing?.txtReNewedPlan?.visibility = View.GONE
                binding?.ongoing?.imgRenewInfo?.visibility = View.GONE
            }

            // Notes are never shown for iDoor rides, even when ride_note has text.
            if (ride.ride_note.isNotEmpty() && ride.lockType != "iDoor") {
                binding?.ongoing?.txtNoteLabel?.visibility = View.VISIBLE
                binding?.ongoing?.txtNotes?.visibility = View.VISIBLE
                binding?.ongoing?.txtNotes?.text = (HtmlCompat.fromHtml(ride.ride_note, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                binding?.ongoing?.txtNoteLabel?.visibility = View.GONE
                binding?.ongoing?.txtNotes?.visibility = View.GONE
            }

            // The duration row stays visible only when display is enabled and usageTime is
            // non-zero.
            if (ride.rideDurationDisplay == 1) {
                binding?.ongoing?.linearRideDurationNew?.visibility = View.VISIBLE
                binding?.ongoing?.txtRideDurationLabelNew?.text =
                    (HtmlCompat.fromHtml(ride.totalRideDurationLabel, HtmlCompat.FROM_HTML_MODE_LEGACY))

                if (ride.usageTime != 0) {
                    usageTime = ride.usageTime
                    // usageTime arrives in seconds and is stored in milliseconds as the elapsed
                    // time already used, e.g. 90 becomes 90000.
                    timeBuff = (usageTime * 1000).toLong()
                    // The handler and the startTime base must be set before
                    // timeDurationOnForRide() runs. handlerForTimer is only initialized on this
                    // branch.
                    handlerForTimer = Handler(Looper.getMainLooper())
                    startTime = SystemClock.uptimeMillis()
                    timeDurationOnForRide()  // start count ride duration time
                } else {
                    binding?.ongoing?.linearRideDurationNew?.visibility = View.GONE
                }
            } else {
                binding?.ongoing?.linearRideDurationNew?.visibility = View.GONE
            }

            if (ride.trackTitleLabel.isNotEmpty()) {
                binding?.txtRideInfoTop?.text =
                    (HtmlCompat.fromHtml(ride.trackTitleLabel, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                binding?.txtRideInfoTop?.text = getString(R.string.taking_another_trip)
            }
            if (ride.trackInfoLabel.isNotEmpty()) {
                binding?.txtRideInfoBottom?.text =
                    (HtmlCompat.fromHtml(ride.trackInfoLabel, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                binding?.txtRideInfoBottom?.text = getString(R.string.taking_another_bottom_text)
            }

            // A null session or an unknown mode falls back to the health option.
            if (sessionManager?.getPedalMode() == 0) {
                selectHealthOption()
            } else if (sessionManager?.getPedalMode() == 1) {
                selectCommuteOption()
            } else if (sessionManager?.getPedalMode() == 2) {
                selectTurboOption()
            } else {
                selectHealthOption()
            }

            // Each call replaces these listeners, so a repeated setRideData does not stack
            // handlers. The map and sheet controls send the same mode code.
            binding?.ongoing?.llHealth?.setOnClickListener {
                selectHealthOption()
                setPedalModePostApi("0", it)
            }
            binding?.llHealthMap?.setOnClickListener {
                selectHealthOption()
                setPedalModePostApi("0", it)
            }
            binding?.ongoing?.llCommute?.setOnClickListener {
                selectCommuteOption()
                setPedalModePostApi("1", it)
            }
            binding?.llCommuteMap?.setOnClickListener {
                selectCommuteOption()
                setPedalModePostApi("1", it)
            }
            binding?.ongoing?.llTurbo?.setOnClickListener {
                selectTurboOption()
                setPedalModePostApi("2", it)
            }
            binding?.llTurboMap?.setOnClickListener {
                selectTurboOption()
                setPedalModePostApi("2", it)
            }
            // isPressed is true only for a user touch, so calling setChecked from code does not
            // trigger toggleLightCheck().
            binding?.ongoing?.switchLight?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    CoroutineScope(Dispatchers.Main).launch {
                        toggleLightCheck()
                    }
                }
            }

            // This runs last, so it sees views that are already filled. It is skipped if an
            // earlier step threw.
            checkNotificationPermission(ride)
        } catch (e: Exception) {
        }
    }

    // Pedal mode buttons: the chosen mode (0 health, 1 commute, 2 turbo) is sent to the bike once
    // the lock status allows it
    private fun setPedalModePostApi(mode: String, view: View) {
        LoaderAnimation.showLoading(this, "")
        isSpeedModeCMD = mode.toInt()
        checkLockStatusBeforeRideModeChange()
    }

    // Head light switch touched by the user: the light follows the switch state
    private fun toggleLightCheck() {
        isBleFromSearch = false
        clickFromHeadLight = 1
        clickFromEndRide = 0
        clickFromUnLock = 0
        isLockBatteryLightOn = false
        toggleHeadLight(binding?.ongoing?.switchLight?.isChecked == true)
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).roundToInt()
    }

    /**
     * Switches the screen to the request card, hides every other section and stops the timer.
     */
    private fun setRequestedData(jsonObject: PastRide) {
        binding?.layoutEmpty?.root?.visibility = View.GONE
        binding?.lyInternet?.root?.visibility = View.GONE
        binding?.scrollOnGoing?.visibility = View.GONE
        binding?.bottomSheetRide?.visibility = View.GONE
        binding?.layoutRequest?.root?.visibility = View.VISIBLE
        if (handlerForTimer != null) {
            // The timer callback is removed before the field is cleared, so nothing queued keeps
            // firing while the request card is shown.
            handlerForTimer?.removeCallbacks(runnable)
            handlerForTimer = null
        }
        Log.e("running","setRequestedData runnable1")

        // Each row is shown only when its field is non-empty and hidden otherwise, so values from
        // an earlier call never linger.
        if (jsonObject.qRcode.isNotEmpty()) {
            binding?.layoutRequest?.linearLockNumberRequest?.visibility = View.VISIBLE
            binding?.layoutRequest?.txtLockNumberRequest?.text = jsonObject.qRcode
        } else {
            binding?.layoutRequest?.linearLockNumberRequest?.visibility = View.GONE
        }

        if (jsonObject.rideID.isNotEmpty()) {
            binding?.layoutRequest?.linearRideIdRequest?.visibility = View.VISIBLE
            binding?.layoutRequest?.txtRideIdRequest?.text = jsonObject.rideID
        } else {
            binding?.layoutRequest?.linearRideIdRequest?.visibility = View.GONE
        }

        if (jsonObject.idendriderequest.isNotEmpty()) {
            binding?.layoutRequest?.linearTicketId?.visibility = View.VISIBLE
            binding?.layoutRequest?.txtTicketId?.text = jsonObject.idendriderequest
        } else {
            binding?.layoutRequest?.linearTicketId?.visibility = View.GONE
        }

        // The date row needs both parts and shows them joined by one space, e.g. "date time".
        if (jsonObject.req_date.isNotEmpty() && jsonObject.req_time.isNotEmpty()) {
            binding?.layoutRequest?.linearDateRequest?.visibility = View.VISIBLE
            binding?.layoutRequest?.txtDateRequest?.text = jsonObject.req_date + " " + jsonObject.req_time
        } else {
            binding?.layoutRequest?.linearDateRequest?.visibility = View.GONE
        }

        if (jsonObject.ride_duration.isNotEmpty()) {
            binding?.layoutRequest?.linearRideDuration?.visibility = View.VISIBLE
            binding?.layoutRequest?.txtRideDurationRequest?.text =  jsonObject.ride_duration
        } else {

            binding?.layoutRequest?.linearRideDuration?.visibility = View.GONE
        }

        // The server message is rendered as HTML, and the string resource takes its place when it
        // is empty.
        if (jsonObject.cancel_ride_message.isNotEmpty()) {
            binding?.layoutRequest?.txtRequestInfo?.text =
                HtmlCompat.fromHtml(jsonObject.cancel_ride_message, 0)

        } else {

            binding?.layoutRequest?.txtRequestInfo?.text =
                HtmlCompat.fromHtml(getString(R.string.txt_request_info), 0)
        }


        // Show the bike type row and pick its icon from the category id
        if (!jsonObject.categoryName.isNullOrEmpty()) {
            binding?.layoutRequest?.linearBikeTypeRequest?.visibility = View.VISIBLE
            binding?.layoutRequest?.txtTypeRequest?.text = jsonObject.categoryName
            // The icon changes only when a category id is present; any id not listed maps to
            // ic_cycle_plus.
            if (!jsonObject.categoryID.isNullOrEmpty()) {
                binding?.layoutRequest?.imgCycleTypeRequest?.setImageResource(

                    when (jsonObject.categoryID) {
                        "3", "9" -> R.drawable.ic_cycle_pro
                        "10" -> R.drawable.ic_cycle_duet
                        "11", "13" -> R.drawable.ic_cycle_electric
                        "14" -> R.drawable.ic_cargo
                        else -> R.drawable.ic_cycle_plus
                    }
                )
            }
        }

        // The listener is rebound on every call, so the cancel handler below always uses the
        // latest jsonObject.
        binding?.layoutRequest?.btnOkayRequest?.setOnClickListener {
            binding?.bottomSheetRide?.visibility = View.VISIBLE
            binding?.layoutRequest?.root?.visibility = View.GONE
            // The timer restarts 5000 ms after the card is dismissed.
            handlerForTimer?.postDelayed(runnable!!, 5000)
        }

        binding?.layoutRequest?.btnCancelRequest?.setOnClickListener {
            warningDialog(jsonObject.idendriderequest)
        }
    }
    /**
     * With flag true, the electric layout is shown; with flag false, the plain layout is shown.
     * categoryID only matters when flag is true. Ids other than "11" and "14" leave the pedal
     * views as they were.
     */
    private fun visibleElectricView(flag: Boolean, categoryID: String?) {
        if (flag) {
            binding?.ongoing?.llEstimatedRangeView?.visibility = View.VISIBLE
            binding?.ongoing?.cardLightView?.visibility = View.GONE
            binding?.ongoing?.linearToggleHeadLight?.visibility = View.GONE

            binding?.linearEstRangeMap?.visibility = View.VISIBLE
            binding?.textSpeedLabel?.visibility = View.GONE

            // The battery rows appear only when iDoorUnlockBattery is exactly true. A null
            // pastRide or a null flag hides them.
            if (pastRide?.iDoorUnlockBattery == true) {
                binding?.ongoing?.linearUnlockBattery?.visibility =
                    View.VISIBLE
                binding?.ongoing?.linearLockBattery?.visibility =
                    View.VISIBLE

            } else {
                binding?.ongoing?.linearUnlockBattery?.visibility =
                    View.GONE
                binding?.ongoing?.linearLockBattery?.visibility =
                    View.GONE

            }
            binding?.txtBurnCalories?.visibility = View.GONE

            binding?.appCompatImageView13?.visibility = View.GONE
            binding?.linearLayoutCompat9?.visibility = View.GONE
            binding?.txtCaloriesLabel?.visibility = View.GONE

            binding?.ongoing?.btnReplaceBike?.visibility = View.GONE
            binding?.ongoing?.llSupport?.visibility = View.VISIBLE
            if (categoryID == "11") {
                binding?.ongoing?.cardPedal?.visibility = View.VISIBLE
                binding?.linearPedalPowerModeMap?.visibility = View.VISIBLE
            } else if (categoryID == "14") {
                binding?.ongoing?.cardPedal?.visibility = View.GONE
                binding?.linearPedalPowerModeMap?.visibility = View.GONE

            }
            binding?.ongoing?.linearLockBatteryLabel?.visibility = View.GONE
            binding?.ongoing?.llHelpView?.visibility = View.GONE
        } else {
            binding?.ongoing?.linearLockBatteryLabel?.visibility = View.VISIBLE
            binding?.ongoing?.llEstimatedRangeView?.visibility = View.GONE
            binding?.ongoing?.cardLightView?.visibility = View.GONE
            binding?.ongoing?.cardPedal?.visibility = View.GONE
            binding?.ongoing?.linearUnlockBattery?.visibility = View.GONE
            binding?.ongoing?.linearLockBattery?.visibility = View.GONE
            binding?.ongoing?.linearToggleHeadLight?.visibility = View.GONE
            binding?.linearPedalPowerModeMap?.visibility = View.GONE
            binding?.linearEstRangeMap?.visibility = View.GONE
            binding?.textSpeedLabel?.visibility = View.VISIBLE
            binding?.ongoing?.btnReplaceBike?.visibility = View.GONE
            binding?.ongoing?.llSupport?.visibility = View.VISIBLE
            binding?.ongoing?.llHelpView?.visibility = View.GONE
            // This replaces the child's existing layout params, so any margins or weight set in
            // the layout XML are dropped.
            val params = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            // The value 1 is Gravity.CENTER_HORIZONTAL, so the controls are centred across the
            // width.
            params.gravity = 1
            binding?.ongoing?.linearControlsChild?.layoutParams = params
        }
    }
    private fun warningDialog(requestID: String) {
        // A dialog cannot be attached to a destroyed activity's window, so the method skips the
        // dialog instead of failing.
        if (isDestroyed) {
            return
        }
        val backButtonPopUpLayoutBinding =
            PopupLayoutBinding.inflate(
                this.layoutInflater
            )
        val dialog = Dialog(this)
        dialog.setContentView(backButtonPopUpLayoutBinding.root)
        // The dialog cannot be dismissed with back or an outside tap, so the user must pick one of
        // the two buttons.
        dialog.setCancelable(false)
        val window = dialog.window
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        backButtonPopUpLayoutBinding.txtMsg.text = HtmlCompat.fromHtml(
            "<h3>Are you sure?</h3>\n " +
                    "<font color='#555555'> You are trying to cancel your end ride request.</font>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // The labels are swapped relative to the ids. btnOk reads "no" and only closes the dialog.
        // btnStay reads "yes" and goes on to cancel the request.
        backButtonPopUpLayoutBinding.btnOk.text = getString(R.string.no)
        backButtonPopUpLayoutBinding.btnStay.text = getString(R.string.yes)
        backButtonPopUpLayoutBinding.imgPopup.setImageResource(R.drawable.ic_warning_cancel_request)
        // These sizes are raw pixels, not dp, so the image's on-screen size changes with screen
        // density.
        backButtonPopUpLayoutBinding.imgPopup.layoutParams.height = 190
        backButtonPopUpLayoutBinding.imgPopup.layoutParams.width = 190

        backButtonPopUpLayoutBinding.btnStay.setOnClickListener { v ->
            getDynamicBearerForVR(requestID)
            dialog.dismiss()
        }
        backButtonPopUpLayoutBinding.btnOk.setOnClickListener { v -> dialog.dismiss() }

        if (dialog.isShowing) {
            dialog.dismiss()
            dialog.hide()
        } else {
            dialog.show()
        }

    }
    //Dynamic Bearer Token Response Handler For Cancel Video Request
    private fun getDynamicBearerForVR(requestID: String) {
        val utilsClass = UtilsClass(this)
        val ctx: Context = this@OnGoingActivity
        if (utilsClass.isNetworkStatusAvailable(ctx)) {
            // On failure the loader is stopped here. On success it stays up while control passes
            // to cancelVideoRequest.
            LoaderAnimation.showLoading(ctx, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    // A null bearer becomes the text "null" before encryption. Line breaks and
                    // outer spaces are stripped so the token is a single line.
                    val tokenBearer = UtilsClass(this@OnGoingActivity).encrypt(
                        apiResponse?.bearer.toString(), UtilsClass(this@OnGoingActivity).initVector,
                        UtilsClass(this@OnGoingActivity).saltKey
                    ).toString().replace("\n", "").trim()
                    cancelVideoRequest(requestID, tokenBearer)
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    // A null message shows as the text "null".
                    Toast.makeText(
                        this@OnGoingActivity, message.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(ctx).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)

            )
        }

    }


    private fun updateRideTimer(fromBasic: OnGoingActivity) {

        // In the runnable's lambda, this is the activity itself, so fromBasic and the receiver are
        // the same object. Elapsed time is measured with SystemClock.uptimeMillis, which pauses in
        // deep sleep, and timeBuff is added on top of the time since startTime.
        fromBasic.milliSecondTime = SystemClock.uptimeMillis() - fromBasic.startTime
        fromBasic.updateTime = fromBasic.timeBuff + fromBasic.milliSecondTime
        // For example, an updateTime of 3,725,000 ms gives secs 3725, hours 1 and mins 2, so the
        // text reads "01:02:05". Hours are not wrapped, so 100 hours or more prints three digits.
        val secs = fromBasic.updateTime / 1000
        val hours = secs / 3600
        val mins = secs / 60 % 60

        binding?.ongoing?.txtRideTime?.text = "${String.format("%02d",hours)}:" +
                "${String.format("%02d",mins)}:${ String.format("%02d",secs % 60)}"
        Log.d("test_hims", "Runnable for time duration : "
                + binding?.ongoing?.txtRideTime?.text)
        timeDurationOnForRide()
    }


    private fun timeDurationOnForRide() {
        if (handlerForTimer != null) {
            // The runnable is reposted once a second, the clock's resolution. The clock keeps
            // ticking only while handlerForTimer is non-null.
            handlerForTimer!!.postDelayed(runnable, 1000)
        }
    }

    private fun validatePermissions() {

        Dexter.withContext(this).withPermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        ).withListener(object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                LoaderAnimation.showLoading(this@OnGoingActivity, "")
                // getLocationUpdates runs before startLocationUpdates so that locationRequest and
                // locationCallback are assigned first.
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this@OnGoingActivity)
                getLocationUpdates()
                startLocationUpdates()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                if (this@OnGoingActivity != null) {
                    val utilsClass = UtilsClass(this@OnGoingActivity)
                    utilsClass.popup(
                        getString(R.string.allow_permission),
                        getString(R.string.ok)
                    )
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest,
                token: PermissionToken
            ) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                if (this@OnGoingActivity != null) {
                    val utilsClass = UtilsClass(this@OnGoingActivity)
                    utilsClass.popup(
                        getString(R.string.allow_permission),
                        getString(R.string.ok)
                    )
                }
            }

        }).withErrorListener(PermissionRequestErrorListener { error: DexterError? ->
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            Toast.makeText(
                this@OnGoingActivity,
                getString(R.string.allow_permission),
                Toast.LENGTH_SHORT
            ).show()
        }).check()
    }

    private fun checkLocationForUnlock() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked. When it is off, the alert is shown with argument 2
        // instead of starting the unlock permission flow.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showAlertLocation(2)
        } else {
            validatePermissionsForUnlock()
        }
    }

    private fun validatePermissionsForUnlock() {
        Dexter.withContext(this).withPermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        ).withListener(object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                getLatLongFotUnlock()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                isShowingUnlock = false
                if (this@OnGoingActivity != null) {
                    val utilsClass = UtilsClass(this@OnGoingActivity)
                    utilsClass.popup(
                        getString(R.string.allow_permission),
                        getString(R.string.ok)
                    )
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest,
                token: PermissionToken
            ) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                isShowingUnlock = false
                if (this@OnGoingActivity != null) {
                    val utilsClass = UtilsClass(this@OnGoingActivity)
                    utilsClass.popup(
                        getString(R.string.allow_permission),
                        getString(R.string.ok)
                    )
                }
            }

        }).withErrorListener(PermissionRequestErrorListener { error: DexterError? ->
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            Toast.makeText(
                this@OnGoingActivity,
                getString(R.string.allow_permission),
                Toast.LENGTH_SHORT
            ).show()
        }).check()
    }

        private fun checkLocationForEndRide() {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // When GPS is off, location updates are stopped as well as the alert being shown, so
            // no end-ride lookup stays active.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showAlertLocation(0)
                stopLocationUpdates()
            } else {
                validatePermissions()
            }
        }

        private fun getLocationUpdates() {
            locationRequest = LocationRequest.create()
            // Both intervals are 5000 ms, with high accuracy and waitForAccurateLocation set, so
            // the first fix may be held back until an accurate one is available.
            locationRequest!!.setInterval(5000)
            locationRequest!!.setFastestInterval(5000)
            locationRequest!!.setWaitForAccurateLocation(true)
            locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {

                    // An empty result stops both the loader and the updates, so the end-ride flow
                    // gives up without a position instead of waiting.
                    if (locationResult.locations.size == 0 || locationResult.lastLocation == null) {
                        LoaderAnimation.stopLoading(this@OnGoingActivity)

                        stopLocationUpdates()
                        return
                    }

                    for (location in locationResult.locations) {
                        if (isMockLocation(location)) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            val utilsClass = UtilsClass(this@OnGoingActivity)
                            utilsClass.showFakeGPSDialog(this@OnGoingActivity)
                            stopLocationUpdates()
                            return
                        }
                        // Updates stop once a fix passes the mock check, so this request acts as a
                        // single lookup for ending the ride. A mocked fix returns early with the
                        // fake-GPS dialog instead.
                        stopLocationUpdates()
                        userLatLong = if (location != null) {
                            LatLng(location.latitude, location.longitude)
                        } else {
                            null
                        }
                        // Only the exact string "GPRS" takes the countdown path. Any other
                        // lockType, null included, ends the ride over BT.
                        if (pastRide?.lockType == "GPRS") {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            countTimerEndRideGPRS()

                        } else {
                            endRideUsingBT()
                        }
                        return
                    }
                }
            }

        }

        private fun getLatLongFotUnlock() {
            try {
                LoaderAnimation.showLoading(this@OnGoingActivity, "")

                val fusedLocationClients: FusedLocationProviderClient
                fusedLocationClients = LocationServices.getFusedLocationProviderClient(this@OnGoingActivity)
                val locationRequests = LocationRequest.create()
                locationRequests.interval = 5000
                locationRequests.fastestInterval = 5000
                locationRequests.setWaitForAccurateLocation(true);
                locationRequests.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                // This is stored in locationCallbacks, apart from locationCallback, so the unlock
                // and end-ride listeners are held separately.
                locationCallbacks = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        // Unlike the end-ride callback, an empty result here leaves updates
                        // running, so the next delivery gets another try.
                        if (locationResult.locations.size == 0 || locationResult.lastLocation == null) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            return
                        }

                        for (location in locationResult.locations) {
                            if (isMockLocation(location)) {
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                isShowingUnlock = false
                                val utilsClass = UtilsClass(this@OnGoingActivity)
                                utilsClass.showFakeGPSDialog(this@OnGoingActivity)
                                // break leaves the loop, so no unlock is attempted for this
                                // result.
                                break
                            }
                            userLatLong = if (location != null) {
                                LatLng(location.latitude, location.longitude)
                            } else {
                                null
                            }
                            unlockProcessAfterLocation()
                            removeLocationUpdate(fusedLocationClients)
                            return
                        }
                    }
                }

                // requestLocationUpdates needs a granted location permission. Either fine or
                // coarse is enough to go on. With neither, the method returns without requesting
                // updates.
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
                fusedLocationClients.requestLocationUpdates(
                    locationRequests, locationCallbacks!!, null
                )
            } catch (e: java.lang.Exception) {
                LoaderAnimation.stopLoading(this)
            }

        }

        private fun removeLocationUpdate(fusedLocationClients: FusedLocationProviderClient) {
            fusedLocationClients.removeLocationUpdates(locationCallbacks!!)
        }

        /**
         * Uses Location.isMock from API 31 (S) and isFromMockProvider below that. A null location
         * is never reported as mocked.
         */
        fun isMockLocation(location: Location?): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                location != null && location.isMock
            } else {
                location != null && location.isFromMockProvider
            }
        }

        private fun countTimerEndRideGPRS() {
            // The dialog is built only while the activity is alive, because showing a dialog on a
            // destroyed activity fails on its window token.
            if (!isDestroyed) {

                val binding: EndrideTimerLayoutBinding =
                    EndrideTimerLayoutBinding.inflate(layoutInflater)
                val dialog = Dialog(this@OnGoingActivity)
                dialog.setContentView(binding.root)
                // Not cancelable, so a back press or an outside touch cannot dismiss it while the
                // timer runs.
                dialog.setCancelable(false)
                val window = dialog.window
                // The transparent window background lets the inflated layout provide its own
                // shape.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The timer starts before the dialog is shown, and its reference is kept in
                // endRideTimerGPRS.
                endRideTimerGPRS = EndRideGprsCountTimer(
                    this@OnGoingActivity, binding, dialog, timeCounter
                ).start()
                dialog.show()
            }
        }

        internal fun getDynamicBearerForGPRS() {
            if (!isDestroyed) {
                if (UtilsClass(this).isNetworkStatusAvailable(this)) {
                    LoaderAnimation.showLoading(this, "")
                    ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            // The bearer request is asynchronous, so both callbacks check
                            // isDestroyed again before touching the UI.
                            if (!isDestroyed) {
                                // The bearer is encrypted with the UtilsClass init vector and salt
                                // key, then line breaks and outer whitespace are stripped so the
                                // result is a single line.
                                val encryptedText = UtilsClass(this@OnGoingActivity).encrypt(
                                    "${response?.bearer}",
                                    UtilsClass(this@OnGoingActivity).initVector,
                                    UtilsClass(this@OnGoingActivity).saltKey
                                )?.replace("\n", "")?.trim()
                                endRideUsingGPRS(encryptedText.toString())
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            if (!isDestroyed) {
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                Toast.makeText(this@OnGoingActivity, message.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                } else {
                    LoaderAnimation.stopLoading(this)
                    UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
                }
            }
        }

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
            // Dismissing clears any pending Bluetooth check and unlock prompt. Flags 0 and 2 do
            // nothing more, flag 1 turns ride tracking off, and flag 3 leaves the screen.
            binding.btnStay.setOnClickListener {
                dialog.dismiss()

                checkBT = 0
                unlockBT = 0
                isShowingUnlock = false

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

    /**
     * Sends nothing and returns quietly unless the auth key, the last user location and the lock
     * type are all known.
     */
    private fun endRideUsingGPRS(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            val authKey = sessionManager?.getStoredAuthKey()
            if (authKey!=null){
                if (userLatLong?.latitude!=null&&userLatLong?.longitude!=null&&pastRide?.lockType!=null){

                    ApiClient.endRideGPRS(userLatLong!!.latitude,userLatLong!!.longitude,pastRide?.lockType!!,"1","", " Cycle In - GPRS" ,authKey,encryptedBearer,object :ApiClient.ApiRequestCallback{
                        override fun onResponse(response: ApiResponse?) {
                            try {
                                LoaderAnimation.stopLoading(this@OnGoingActivity)

                                val gson = Gson()
                                // The body is parsed before any status check. A parse failure on
                                // any response, success or error, goes to the catch block and
                                // shows the generic error toast.
                                val data: RideEndData = gson.fromJson(response?.data, RideEndData::class.java)

                                // is_error is compared as the string "false", not as a boolean.
                                if (response?.is_error == "false") {
                                    // An empty currency symbol falls back to the rupee sign used
                                    // as the field's default.
                                    currencySymbol = data.currency_symbol.ifEmpty { "\u20b9" }
                                    goToSummary(data)

                                } else if (response?.error_code == "404") {
                                    sessionManager?.clearAllData(this@OnGoingActivity)
                                }
                                else if (response?.error_code == "104"){
                                    Toast.makeText(this@OnGoingActivity, response?.message.toString(), Toast.LENGTH_SHORT).show()
                                }
                                else if (data.isLockOpen) {
                                    lockAlreadyOpenDialog(data.idendridereq)
                                } else if (data.videosubmit=="true"){
                                    // Counts how often a video submission was requested for this
                                    // screen.
                                    isVideoSubmit++
                                    serverApiCallErrorDialog(response?.message.toString(),data.idendridereq.toInt())
                                }else {
                                    errorDialogApi(response?.message.toString(), 0)
                                }

                            }
                            catch (e:Exception){
                                e.printStackTrace()
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                Toast.makeText(this@OnGoingActivity,getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show()

                            }

                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            if (code == 404) {
                                sessionManager?.clearAllData(this@OnGoingActivity)
                            } else {
                                Toast.makeText(this@OnGoingActivity, message.toString(), Toast.LENGTH_SHORT)
                                    .show()

                            }

                        }
                    })

                }
            }


        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))

        }
    }

    /**
     * isFinish set to 1 sends the user to BNMainActivity and closes this screen. Any other value
     * goes back instead.
     */
    private fun errorDialogApi(msg: String, isFinish: Int) {
        // Skips the dialog once the activity is destroyed, since a dialog cannot be attached to a
        // destroyed window.
        if (!isDestroyed) {
            val binding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(binding.root)
            // Not cancelable, so the only way out is the button below, which always leaves this
            // screen.
            dialog.setCancelable(false)


            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The server message is rendered as HTML, so markup in it shows as formatting.
            binding.txtMsg.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY);
            binding.btnOk.visibility = View.GONE
            binding.btnStay.text = getString(R.string.dismiss)
            binding.btnStay.setOnClickListener {
                dialog.dismiss()
                if (isFinish == 1) {
                    startActivity(Intent(this, BNMainActivity::class.java))
                    finish()
                } else {
                    onBackPressed()
                }
            }

            if (!dialog.isShowing)
                dialog.show()
        }
    }


    private fun startLocationUpdates() {

        fusedLocationClient?.let {
            // Either fine or coarse permission is enough. With neither, updates are not requested
            // and nothing is reported.
            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            locationRequest?.let { request ->
                locationCallback?.let { callback ->
                    fusedLocationClient?.requestLocationUpdates(request, callback, null)
                }
            }
        }

    }


    /**
     * Updates are removed by callback identity, so this must be the same callback instance that
     * was registered.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient?.let {
            locationCallback?.let { callback ->
                fusedLocationClient?.removeLocationUpdates(callback)
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBackArrow -> {
                onBackPressed()
            }

            R.id.txtReNewPlan -> {
                // Each missing pastRide field becomes the text "null" through toString(), not an
                // empty string. The QR code fills two slots.
                val value = AllCycleDetail(
                    "",
                    "",
                    pastRide?.lockQRcode.toString(),
                    "",
                    "",
                    pastRide?.categoryID.toString(),
                    pastRide?.categoryName.toString(),
                    "",
                    "",
                    "",
                    "",
                    pastRide?.lockType.toString(),
                    pastRide?.macAddress.toString(),
                    pastRide?.lockQRcode.toString(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    pastRide?.iDoorLockKey.toString(),
                    "",
                    0.0
                )
                // The alert icon is switched off before the renewal screen opens.
                inactiveNotificationIcon()
                val gson = Gson()
                val intent = Intent(this@OnGoingActivity, SelectSubscriptionPlanActivity::class.java)
                intent.putExtra("idStations", pastRide?.stationID?.toInt())
                intent.putExtra("qrCode", pastRide?.lockQRcode)
                intent.putExtra("cycleDetails", gson.toJson(value))
                intent.putExtra("renew", 1)
                // Launching through resultLauncherRenew brings the renewal result back to this
                // activity rather than finishing the flow elsewhere.
                resultLauncherRenew.launch(intent)
            }

            // Both buttons restart the same request with getDynamicBearer(0).
            R.id.btnOtherHub, R.id.btnRefreshAgain -> {
                getDynamicBearer(0)
            }

            R.id.btnReplaceBike -> {
                UtilsClass(this@OnGoingActivity).replaceBikeDialog(this@OnGoingActivity)
            }

            R.id.floatingLockBattery -> {
                LoaderAnimation.showLoading(this@OnGoingActivity, "")
                // Both fields are 1 for the lock-battery button and 0 for the unlock-battery
                // button. The loader shown above stays up until checkLockStatusForBikeBattery
                // clears it.
                isCheckBikeBattery = 1
                bikeBatteryStatus = 1
                checkLockStatusForBikeBattery()
            }

            R.id.floatingUnlockBattery -> {
                LoaderAnimation.showLoading(this@OnGoingActivity, "")
                isCheckBikeBattery = 0
                bikeBatteryStatus = 0
                checkLockStatusForBikeBattery()
            }

            R.id.floatingHelp -> {
                // The pre-chat form is hidden so the chat opens straight away with "Hello" as the
                // first message.
                ZohoLiveChat.Chat.setVisibility(ChatComponent.prechatForm, false)
                ZohoLiveChat.Visitor.startChat("Hello")
            }

            R.id.llSupport -> {
                ZohoLiveChat.Chat.setVisibility(ChatComponent.prechatForm, false)
                ZohoLiveChat.Visitor.startChat("Hello")
            }


            R.id.imgOtherIcon -> {
                // Each tap flips the stored alert setting and the icon together. Turning it on
                // needs pastRide, and the !! throws if it is null.
                if (isNotification) {
                    sessionManager?.isActiveNotification(false)
                    this.inactiveNotificationIcon()
                    Toast.makeText(
                        this,
                        "Ongoing Ride Alert Notification Successfully Deactivated.",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    sessionManager?.isActiveNotification(true)
                    this.activeNotificationIcon(pastRide!!)
                    Toast.makeText(
                        this,
                        "Ongoing Ride Alert Notification Successfully Activated.",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }

            R.id.floatingHub -> {
                val intent = Intent(this, NearestHubActivity::class.java)
                startActivity(intent)
            }

            R.id.floatingHeadLight -> {
                // Only the headlight flag is set to 1 and the other two are cleared, so whatever
                // reads these flags sees a single source for the click.
                isBleFromSearch = false
                clickFromHeadLight = 1
                clickFromEndRide = 0
                clickFromUnLock = 0
                // The switch is flipped first and its new state is passed on below. A null binding
                // or switch reads as false here and leaves the switch unchecked, but the !! on the
                // next call then throws.
                binding?.ongoing?.switchLight?.isChecked =
                    binding?.ongoing?.switchLight?.isChecked?.not() == true
                isLockBatteryLightOn = false
                toggleHeadLight(binding?.ongoing?.switchLight?.isChecked!!)
            }


            R.id.floatingUnlock -> {
                unLockDialog()
                // The flag is set only after the dialog has been requested.
                isShowingUnlock = true
            }
        }
    }

    private fun locateMyByk(encryptedBearer: String) {
        if (UtilsClass(this@OnGoingActivity).isNetworkStatusAvailable(this@OnGoingActivity)) {
            // With no stored auth key, no request is sent.
            sessionManager?.getStoredAuthKey()?.let {
                ApiClient.navigateLockGPRS(
                    "1",
                    it, encryptedBearer, object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            // is_error() is compared as text, so a null response fails this test
                            // and falls to the error branch.
                            if (response?.is_error().equals("false")) {
                                UtilsClass(this@OnGoingActivity).popup(response?.message.toString(), getString(R.string.ok))
                            } else {
                                // A "404" error code wipes all stored session data through
                                // clearAllData instead of showing a message.
                                if (response?.error_code.equals("404")) sessionManager?.clearAllData(this@OnGoingActivity)
                                else {
                                    UtilsClass(this@OnGoingActivity).popup(response?.message.toString(), getString(R.string.ok))
                                }
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            when (code) {
                                404 -> {
                                    sessionManager?.clearAllData(this@OnGoingActivity)
                                }

                                // Code 104 gets a short toast, while other codes get a popup that
                                // must be dismissed.
                                104 -> {
                                    Toast.makeText(this@OnGoingActivity, message.toString(), Toast.LENGTH_SHORT).show()
                                }

                                else -> {
                                    UtilsClass(this@OnGoingActivity).popup(message.toString(), getString(R.string.ok))
                                }
                            }
                        }
                    })
            }
        } else {
            // When offline, the loader is stopped here and the user is told to check the
            // connection.
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            UtilsClass(this@OnGoingActivity).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    private fun unlockBikeGprs(dynamicBearer: String) {
        if (UtilsClass(this@OnGoingActivity).isNetworkStatusAvailable(this@OnGoingActivity)) {
            sessionManager?.getStoredAuthKey()?.let {
                val apiRequestCallback = object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        // Only a response whose is_error() is "false" shows the success animation.
                        // Everything else, including a null response, goes to the error handling.
                        if (response?.is_error().equals("false")) {
                            showLottieDialog()
                        } else {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            when {
                                response?.error_code.equals("404") -> {
                                    sessionManager?.clearAllData(this@OnGoingActivity)
                                }

                                // In this method, both the response path and the failure path send
                                // 404 to clearAllData and 104 to a toast.
                                response?.error_code.equals("104") -> {
                                    Toast.makeText(
                                        this@OnGoingActivity,
                                        response?.message.toString(),
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }

                                else -> {
                                    UtilsClass(this@OnGoingActivity).popup(
                                        response?.message.toString(),
                                        getString(R.string.ok)
                                    )
                                }
                            }
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        when (code) {
                            404 -> {
                                sessionManager?.clearAllData(this@OnGoingActivity)
                            }

                            104 -> {
                                Toast.makeText(this@OnGoingActivity, message.toString(), Toast.LENGTH_SHORT).show()
                            }

                            else -> {
                                UtilsClass(this@OnGoingActivity).popup(message.toString(), getString(R.string.ok))
                            }
                        }
                    }
                }
                ApiClient.unlockGPRS("1",
                    it, dynamicBearer, apiRequestCallback)


            }
        } else {
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            UtilsClass(this@OnGoingActivity).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    private fun initBLE() {
        // A session is built only when lockType is non-empty and not "GPRS" and the MAC passes
        // checkBluetoothAddress (upper-case "XX:XX:XX:XX:XX:XX"). Otherwise bleSession stays null,
        // and getLockInfoData shows the connection error dialog.
        if(pastRide?.lockType != null
            && pastRide?.lockType!!.isNotEmpty()
            && pastRide?.lockType  != "GPRS"
            && pastRide?.macAddress != null
            && pastRide?.macAddress!!.isNotEmpty()
            && BluetoothAdapter.checkBluetoothAddress(pastRide?.macAddress)) {

            // If sessionManager is null, calling toString() on the null result gives the text
            // "null", so deviceKey never gets a null reference.
            val bleKey = sessionManager?.getStoredBleKey().toString()
            // init bike session
            bleSession = Bike3In1Session.Builder()
                .address(pastRide?.macAddress.toString())
                .deviceKey(bleKey)
                .deviceType("A1")
                .updateKey("Vgz6")
                .retryConnectCount(0) // connection timeout retry count
                .scanTimeout(10 * 1000L) // scan timeout
                .connectTimeout(10 * 1000L) // connect timeout
                .build()

            // listen to session state
            bleSession?.setListener(object : ISessionListener {

                override fun onConnecting() {

                }

                override fun onConnected() {

                }

                // This is the only place that reads lock status after a connection. Whether to
                // lock or unlock is decided from that reply.
                override fun onReady() {
                    getLockInfoData()

                }

                override fun onDisconnected() {
                }

                // The dialog follows the flow in progress: checkBT for the lock check, unlockBT
                // for unlock. If both flags are 1, both dialogs appear. The session is then
                // dropped, so the next attempt reconnects from scratch.
                override fun onError(device: BluetoothDevice, message: String, errorCode: Int) {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    lockExp = 1
                    if(checkBT == 1){

                        errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onError)
                    }
                    if(unlockBT == 1){
                        errorBTUnLockDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onError)
                    }
                    if(bleSession!=null){
                        bleSession?.disConnect()
                    }
                }

                override fun onDeviceNoSupport() {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    lockExp = 1
                    if(checkBT == 1){
                        errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onDeviceNoSupport)
                    }
                    if(unlockBT == 1){
                        errorBTUnLockDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onDeviceNoSupport)
                    }
                    if(bleSession!=null){
                        bleSession?.disConnect()
                    }
                }

                override fun onDeviceNoFound() {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    lockExp = 1
                    if(checkBT == 1){
                        errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onDeviceNoFound)
                    }
                    if(unlockBT == 1){
                        errorBTUnLockDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onDeviceNoFound)
                    }
                    if(bleSession!=null){
                        bleSession?.disConnect()
                    }
                }
            })


        }
    }

    private fun initIDoorBleManager(){
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API 31. Older
        // versions go straight to the service setup.
        if (Build.VERSION.SDK_INT >= 31) {
            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        // check if all permissions are granted
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            iDoorService()
                        }
                        // check for permanent denial of any permission
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            UtilsClass(this@OnGoingActivity).permissionNearby()

                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        // Re-shows the system prompt without a custom rationale.
                        permissionToken.continuePermissionRequest()
                    }
                })
                .withErrorListener { Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show() }
                .check()
        } else {
            iDoorService()
        }
    }

    private fun iDoorService() {
        // Returns silently when the device has no BLE, so no scan or message follows.
        val isSupported = BleManager.supportBle(this)
        if (!isSupported) return
        isBleFromSearch = true
        val btManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        mBluetoothAdapter = btManager!!.adapter
        if (!BleManager.supportBle(this)) {
           return
        }
        // Scans run for 10 000 ms and connections time out after 15 000 ms. Logging goes under the
        // "iDoor" tag.
        manager = BleManager.getInstance().setScanOptions( //Configuring scanning parameters
            BleManager.ScanOptions.newInstance()
                .scanPeriod(1000 * 10).
                scanDeviceName(null)).setConnectionOptions(//Configure connection parameters
                BleManager.ConnectOptions.newInstance().connectTimeout(1000 * 15)).setLog(true, "iDoor")//Enable logging
            .init(this)
        // A null adapter only shows a toast. A disabled adapter goes to initBluetooth() instead of
        // scanning.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "Enable bluetooth first", Toast.LENGTH_SHORT).show()
        } else {
            val enabled = mBluetoothAdapter!!.isEnabled
            if (!enabled) {
               initBluetooth()
            } else {
                startScanForIDoorLocks()
            }
        }
    }

    private fun startScanForIDoorLocks(){
        // Below API 31, BLE scans return no results without location permission, so the scan
        // starts only after both are granted.
        Dexter.withContext(this)
            .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .withListener(object: MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if(report.areAllPermissionsGranted()){
                        if(manager != null){
                            manager?.startScan(IDoorScanCallback(this@OnGoingActivity))
                        }
                    }
                    if(report.isAnyPermissionPermanentlyDenied) {
                        UtilsClass(this@OnGoingActivity).popup(getString(R.string.allow_permission),getString(R.string.ok))
                    }

                }
                override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                    token.continuePermissionRequest()
                }})
            .withErrorListener {
                Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show()
            }.onSameThread()
            .check()
    }

/////////////BLE /////////Start

    private fun getLockInfoData(){
        // Queries only over a live connection. Otherwise the error dialog is shown, and neither
        // the flags nor lockMonitor() are touched.
        if(bleSession != null && bleSession!!.isConnect){
            bleSession?.call(CommandManager.blCommand.lockInfo)
                ?.enqueue(object : SessionCallback<BLInfoResult?>() {
                    override fun onSuccess(
                        call: ISessionCall<BLInfoResult?>,
                        data: IResp<BLInfoResult?>
                    ) {
                        lockExp = 1
                        val result = data.result
                        if(result != null){

                            // unlockBT is checked before checkBT, so an unlock in progress wins if
                            // both flags are set. If neither is set, the reply is read but nothing
                            // follows except lockMonitor().
                            if(unlockBT == 1){
                                if(result.isUnlock){
                                    lockExp = 1
                                    unlockBT = 0
                                    checkBT = 0
                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                    UtilsClass(this@OnGoingActivity).popup(getString(R.string.bike_already_unlock),getString(R.string.ok))
                                }else{
                                    //GETDYANMIC
                                    getDynamicBearerForBT(0,"false", result.voltage.toString(),result.timestamp.toString(),"","")
                                }

                            }else if(checkBT == 1){
                                if(result.isUnlock){
                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                    checkBT = 0
                                    unlockBT = 0
                                    lockAlreadyOpenDialog("")
                                }else{
                                    //GETDYANMIC
                                    getDynamicBearerForBT(1,"false", result.voltage.toString(),result.timestamp.toString(),"","")
                                }
                            }
                        } else {
                            // A reply with no result shows an error but leaves checkBT and
                            // unlockBT unchanged, unlike onFailure, which clears both.
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            if(unlockBT == 1){
                                errorBTUnLockDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onFailureLockInfo)
                            }else{
                                errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onFailureLockInfo)
                            }
                        }
                        // Runs after every successful reply, whether or not a result came back.
                        lockMonitor()
                    }

                    // After a failed query both flags are cleared, so a later reply cannot
                    // continue the old flow.
                    override fun onFailure(call: ISessionCall<BLInfoResult?>, error: Throwable) {
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        if(unlockBT == 1){
                            errorBTUnLockDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onFailureLockInfo)
                        }else{
                            errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onFailureLockInfo)
                        }
                        lockExp = 1

                        checkBT = 0
                        unlockBT = 0
                        lockMonitor()
                    }
                })
        } else {
            LoaderAnimation.stopLoading(this@OnGoingActivity)

            if(unlockBT == 1){
                errorBTUnLockDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onFailureLockInfo)
            }else{
                errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onFailureLockInfo)
            }
        }
    }


///////////end

    /**
     * Fetches a fresh bearer, encrypts it, then either ends the ride or sends a lock command,
     * depending on the flag.
     */
    private fun getDynamicBearerForBT(
        flag: Int,
        isUnlock: String,
        voltage: String,
        timestamp: String,
        bikeBattery:String, eRange:String
    ) {
        if (UtilsClass(this).isNetworkStatusAvailable(this))
        {
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback{
                override fun onResponse(response: ApiResponse?) {
                    // The encrypted bearer may contain line breaks; they and outer whitespace are
                    // stripped below before it is passed on.
                    val encryptedBearer = UtilsClass(this@OnGoingActivity).encrypt(response?.getBearer().toString(), UtilsClass(this@OnGoingActivity).initVector, UtilsClass(this@OnGoingActivity).saltKey)
                    // A flag of 1 ends the ride; every other value sends the lock command instead.
                    if (flag ==1){
                        wsRideEndBT(isUnlock,voltage,timestamp,encryptedBearer?.replace("\n", "")?.trim().toString(),bikeBattery,eRange)

                    }else {
                        sendBleDataToServer(isUnlock, voltage, timestamp, encryptedBearer?.replace("\n", "")?.trim().toString(),bikeBattery,eRange)
                    }
                }

                // When the bearer fetch fails, the loader is stopped and the message shown;
                // neither call is made.
                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    Toast.makeText(this@OnGoingActivity, message.toString(),Toast.LENGTH_SHORT).show()
                }

            })
        }else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    private fun wsRideEndBT(
        isUnlock: String,
        voltage: String,
        timestamp: String,
        encryptedBearer:String,
        bikeBattery:String,
        eRange:String
    ) {
        if (UtilsClass(this).isNetworkStatusAvailable(this))
        {
                val storedAuthKey = sessionManager?.storedAuthKey
                // Without a stored auth key, no request is sent.
                if (storedAuthKey != null)
                {
                        // No ride-end request is sent unless latitude, longitude and lock type are
                        // all set. The MAC list is sent without its brackets, for example "[A, B]"
                        // becomes "A, B".
                        userLatLong?.latitude?.let {
                        userLatLong?.longitude?.let { it1 ->
                        pastRide?.lockType?.let { lockType ->
                            ApiClient.endRideBT(
                                it, it1,lockType, "1","",isUnlock,voltage, timestamp,
                                macAddressList.toString().replace("[","").replace("]",""),bikeBattery,eRange,
                                "Cycle In - Bluetooth", storedAuthKey,
                                encryptedBearer,
                                object : ApiClient.ApiRequestCallback {
                                override fun onResponse(response: ApiResponse?) {
                                    try {
                                        // Both Bluetooth flags are cleared on every outcome:
                                        // success, error, exception and failure.
                                        checkBT = 0
                                        unlockBT = 0
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        // Parsing happens before the error check, so any response
                                        // whose data does not map to RideEndData, error or not,
                                        // ends in the catch block with the generic error toast.
                                        val rideEndData: RideEndData = Gson().fromJson(
                                            response?.getData(),
                                            RideEndData::class.java
                                        )
                                        // The flag is compared as text: any value other than
                                        // "false", including a null response, is handled as an
                                        // error.
                                        if (!response?.is_error().equals("false")){
                                            checkBT = 0
                                            unlockBT = 0
                                            // Error code 404 clears all stored session data; 104
                                            // only shows the message.
                                            if (response?.getError_code().equals("404")) {
                                                sessionManager?.clearAllData(this@OnGoingActivity)
                                            }
                                            else if (response?.getError_code().equals("104")) {
                                                Toast.makeText(
                                                    this@OnGoingActivity,
                                                    response?.getMessage().toString(),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                            else if (rideEndData.videosubmit == "true"){
                                                // Counts how many times the server has asked for a
                                                // video on ride end.
                                                isVideoSubmit++
                                                serverApiCallErrorDialog(
                                                    response?.getMessage().toString(), rideEndData.idendridereq.toInt(),
                                                )
                                            }
                                            else {
                                                errorDialogApi(response?.getMessage().toString(),0)
                                            }
                                        }
                                        else {
                                            // After a successful ride end, Bluetooth is torn down
                                            // in order: the 3-in-1 session, then the iDoor
                                            // connection, then the scanner, before the summary
                                            // opens.
                                            if (bleSession != null) {
                                                bleSession?.disConnect()
                                                bleSession = null
                                            }

                                            if (bleDeviceIDoor != null) {
                                                if (bleDeviceIDoor?.connected == true) {
                                                    // Only a connected device is disconnected and
                                                    // dropped here; the manager teardown below also
                                                    // drops it.
                                                    BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim()) // Will disconnect the device if connected
                                                    bleDeviceIDoor = null
                                                }
                                            }
                                            if (manager != null){
                                                manager?.stopScan()
                                                manager?.destroy()
                                                manager = null
                                                bleDeviceIDoor = null
                                                dataByteArray = null
                                                dataByteArrayBikeStatus = null
                                            }

                                            // An empty symbol from the server falls back to the
                                            // rupee sign.
                                            currencySymbol = if (rideEndData.currency_symbol.isEmpty()) "₹" else rideEndData.currency_symbol
                                            goToSummary(rideEndData)
                                            closeHandlerBikeBattery()
                                        }
                                    } catch (e:Exception){
                                        checkBT = 0
                                        unlockBT = 0
                                        e.printStackTrace()
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        Toast.makeText(
                                            this@OnGoingActivity,
                                            getString(R.string.some_error_occurred),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }

                                override fun onFailure(
                                    code: Int?,
                                    message: String?,
                                    response: ApiResponse?
                                ) {
                                    checkBT = 0
                                    unlockBT = 0
                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                    // Here the codes are compared as integers, while onResponse
                                    // compares them as strings.
                                    if (code == 404) {
                                        sessionManager?.clearAllData(this@OnGoingActivity)
                                    }
                                    else if (code == 104) {
                                        Toast.makeText(
                                            this@OnGoingActivity,
                                            message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                    else {
                                        UtilsClass(this@OnGoingActivity).popup(
                                            message.toString(),
                                            getString(R.string.ok)
                                        )
                                    }
                                }
                            })
                        }
                        }
                    }
                }

        }else {
            // With no network, the flags are cleared before the offline popup.
            checkBT = 0
            unlockBT = 0
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }



    /**
     * The server must accept the lock command before any Bluetooth command is sent to the lock.
     */
    private fun sendBleDataToServer(
        isUnlock: String,
        voltage: String,
        timestamp: String,
        encryptedBearer:String,
        bikeBattery:String,
        eRange:String
    ) {
        if (UtilsClass(this).isNetworkStatusAvailable(this))
        {
                val storedAuthKey = sessionManager?.storedAuthKey
                if (storedAuthKey != null)
                {
                        // No lock command is sent unless both coordinates are known.
                        userLatLong?.latitude?.let {
                        userLatLong?.longitude?.let { it1 ->
                            ApiClient.wsBTLockCommands(
                                it, it1,"1", isUnlock, voltage, timestamp,bikeBattery,eRange, "Ongoing Unlock Bike", storedAuthKey,
                                encryptedBearer,
                                object : ApiClient.ApiRequestCallback {
                                    override fun onResponse(response: ApiResponse?) {
                                        if (!response?.is_error().equals("false")){
                                            // Any rejected lock command sets lockExp and clears
                                            // both Bluetooth flags.
                                            lockExp = 1
                                            unlockBT = 0
                                            checkBT = 0
                                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                                            if (response?.getError_code().equals("404")) {
                                                sessionManager?.clearAllData(this@OnGoingActivity)
                                            }
                                            else if (response?.getError_code().equals("104")) {
                                                Toast.makeText(
                                                    this@OnGoingActivity,
                                                    response?.getMessage().toString(),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                            else {
                                                UtilsClass(this@OnGoingActivity).popup(
                                                    response?.getMessage().toString(),
                                                    getString(R.string.ok)
                                                )
                                            }
                                        }
                                        else {
                                            if (pastRide?.lockType == "iDoor") {
                                                // The unlock is written only when the iDoor device
                                                // is connected and a non-empty lock key is present.
                                                if (bleDeviceIDoor != null && bleDeviceIDoor?.connected == true && pastRide?.iDoorLockKey?.isNotEmpty() == true) {
                                                    // Set before the write is issued.
                                                    isIDoorLockUnlock = 1
                                                    val unlockCMD = UtilsClass(this@OnGoingActivity).unlockCMD
                                                    val crcUnlock = UtilsClass(this@OnGoingActivity).crcUnlock
                                                    // The lock key is joined as hex text between the
                                                    // command prefix and the CRC suffix, then converted
                                                    // to bytes for the write.
                                                    val hex = unlockCMD + pastRide?.iDoorLockKey + crcUnlock
                                                    //Write Device Command
                                                    BleManager.getInstance().write(bleDeviceIDoor, UtilsClass(this@OnGoingActivity).serviceUuid, UtilsClass(this@OnGoingActivity).writeUuid, ByteUtils.hexStringToBytes(hex), writeCallback)
                                                }else {
                                                    // Only the failed-connection branch stops the loader
                                                    // here; on the write path the loader is left
                                                    // running.
                                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                                    Toast.makeText(this@OnGoingActivity, "Device not connected", Toast.LENGTH_LONG).show()
                                                }
                                            }else {
                                                // Lock types other than iDoor use the other
                                                // Bluetooth path.
                                                lockUnlockViaBT()
                                            }
                                        }
                                    }

                                    override fun onFailure(
                                        code: Int?,
                                        message: String?,
                                        response: ApiResponse?
                                    ) {
                                        lockExp = 1
                                        unlockBT = 0
                                        checkBT = 0
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        if (code == 404) {
                                            sessionManager?.clearAllData(this@OnGoingActivity)
                                        }
                                        else {
                                            Toast.makeText(
                                                this@OnGoingActivity,
                                                message.toString(),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                })
                        }
                    }
                }
         }else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    /**
     * Every path through this method resets lockExp to 1, clears unlockBT and checkBT, and stops
     * the loader, so the next unlock attempt starts from the same state whether this one
     * succeeded, failed or never reached the bike.
     */
    private fun lockUnlockViaBT() {
        if (bleSession?.isConnect == true && !pastRide?.macAddress.isNullOrEmpty()) {
            // The timestamp passed to the unlock command is in Unix seconds, for example
            // 1700000000123 ms becomes 1700000000.
            val callableUnlock =
                bleSession?.call(
                    CommandManager.blCommand.unlock(
                        0,
                        System.currentTimeMillis() / 1000,
                        0
                    )
                )
            callableUnlock?.enqueue(object : SessionCallback<Boolean>() {
                override fun onSuccess(call: ISessionCall<Boolean>, data: IResp<Boolean>) {
                    // The reply can arrive after the activity is gone; touching dialogs then would
                    // fail, so the success path does nothing once destroyed.
                    if (!isDestroyed) {
                        lockExp = 1
                        unlockBT = 0
                        checkBT = 0
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        // The reply command is sent synchronously before either dialog appears,
                        // whatever result the lock reported.
                        bleSession?.call(CommandManager.blCommand.unlockReply())?.execute()
                        // A null result counts as a failed unlock, the same as false.
                        if (data.result == true) {
                            showLottieDialog()
                        } else {
                            unableToUnlockCycle()
                        }
                    }
                }

                override fun onFailure(call: ISessionCall<Boolean>, e: Throwable) {
                    lockExp = 1
                    unlockBT = 0
                    checkBT = 0
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    val dialogP = UtilsClass(this@OnGoingActivity)
                    dialogP.popup(
                        getString(R.string.bike_already_unlock),
                        getString(R.string.ok)
                    )
                }
            })
        } else {
            // With no connected session or no MAC address on the ride, no command is sent and the
            // user gets the unlock error dialog.
            lockExp = 1
            unlockBT = 0
            checkBT = 0
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            val dialogP = UtilsClass(this@OnGoingActivity)
            errorBTUnLockDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                dialogP.onFailureUnlockCommand
            )
        }
    }

    private fun initBluetooth() {
        // A null adapter fails this check, so the enable request is still launched.
        if (mBluetoothAdapter?.isEnabled == true) {
            return
        }
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        resultLauncherBluetooth?.launch(enableBtIntent)
    }

    private fun errorBTDialog(msg: String, errorCode: Int) {
        if (!isDestroyed) {
            val binding = EndRideVideoLayoutBinding.inflate(layoutInflater)
            val mDialog = Dialog(this)
            mDialog.setContentView(binding.root)
            mDialog.setCancelable(true)
            mDialog.setCanceledOnTouchOutside(true)
            val window = mDialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Joining the parsed HTML onto a String keeps only its text: tags are stripped and no
            // styling survives.
            binding.txtInfo.text = "Error $errorCode" + "\n" + HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.imgClose.visibility = View.VISIBLE
            binding.btnEndRideAgain.setOnClickListener {
                checkBT = 0
                unlockBT = 0

                // Rescan for iDoor locks when no manager or no usable MAC address is known
                if (pastRide?.lockType == "iDoor"){
                    if(manager == null){
                        startScanForIDoorLocks()
                    }else{
                        if(manager != null){
                            // The literal strings "null" and "NA" are treated the same as a
                            // missing address.
                            if(macAddressForIDoor == null
                                || macAddressForIDoor == ""
                                || macAddressForIDoor == "null"
                                || macAddressForIDoor == "NA"){
                                startScanForIDoorLocks()
                            }
                        }
                    }
                }
                // This runs for every lock type, after any iDoor rescan has been started.
                returnBikeProcess()
                mDialog.dismiss()
            }

            binding.btnSubmitVideo.setOnClickListener {
                getDynamicBearerForVideo(errorCode)
                mDialog.dismiss()
            }
            binding.imgClose.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                mDialog.dismiss()
            }
            if (!mDialog.isShowing) mDialog.show() else {
                mDialog.hide()
                mDialog.dismiss()
            }

            // Back press or an outside touch cancels the dialog and resets the same counters as
            // the close button.
            mDialog.setOnCancelListener {
                checkBT = 0
                unlockBT = 0
            }
        }
    }

    internal fun getDynamicBearerForVideo(errorCode: Int) {
        // When offline, no request is made and the user gets the internet popup instead.
        if (this.let { UtilsClass(it).isNetworkStatusAvailable(this) }) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // A missing bearer is encrypted as the text "null". Line breaks and outer
                    // whitespace are removed so the encrypted value is a single line.
                    val encryptedBearer =
                        UtilsClass(this@OnGoingActivity).encrypt(
                            response?.bearer.toString(),
                            UtilsClass(this@OnGoingActivity).initVector,
                            UtilsClass(this@OnGoingActivity).saltKey
                        )
                            ?.replace("\n", "")?.trim()
                    videoIDForEndRideRequest(encryptedBearer.toString(), errorCode)
                }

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
            LoaderAnimation.stopLoading(this)
            val dialogP = UtilsClass(this)
            dialogP.popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    /**
     * This dialog cannot be cancelled, so its button is the only way out, and it clears every
     * click and unlock flag. Unlike errorBTDialog, it does not restart the return process.
     */
    private fun errorBTUnLockDialog(msg: String, errorCode: Int) {
        if (!isDestroyed) {
            val binding = UnlockViewLayoutBinding.inflate(layoutInflater)
            val mDialog = Dialog(this)
            mDialog.setContentView(binding.root)
            mDialog.setCancelable(false)
            val window = mDialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            binding.txtInfo.text = "Error $errorCode" + "\n" + HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)

            binding.btnEndRideAgain.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                clickFromUnLock = 0
                clickFromEndRide = 0
                isIDoorLockUnlock = 0

                if (pastRide?.lockType == "iDoor"){
                    if(manager == null){
                        startScanForIDoorLocks()
                    }else{
                        if(manager != null){
                            if(macAddressForIDoor == null
                                || macAddressForIDoor == ""
                                || macAddressForIDoor == "null"
                                || macAddressForIDoor == "NA"){
                                startScanForIDoorLocks()
                            }
                        }
                    }
                }
                mDialog.dismiss()
            }

            if (!mDialog.isShowing) mDialog.show() else {
                mDialog.dismiss()
                mDialog.hide()
            }
        }
    }

    private fun goToSummary(rideEndData: RideEndData) {
        // The ride is marked as no longer active in the session before the summary opens.
        inactiveNotificationIcon()
        sessionManager?.addRide(false)
        val gson = Gson()
        val intent = Intent(
            this@OnGoingActivity, RideDetailsActivity::class.java
        )
        // The summary screen receives the ride as a JSON string under "rideEndData".
        intent.putExtra("rideEndData", gson.toJson(rideEndData))
        intent.putExtra("isRideCompleted", true)
        intent.putExtra("currency_symbol", currencySymbol)
        intent.putExtra("flag", "1")
        startActivity(intent)
        // Finishing keeps the back button from returning to a ride that has already ended.
        finish()
    }

    private fun unLockDialog() {
        if (!isFinishing) {
            val binding = ImageTextLayoutBinding.inflate(layoutInflater)
            val mDialog = Dialog(this)
            mDialog.setContentView(binding.root)
            mDialog.setCancelable(false)
            val window = mDialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The GIF is cached on disk, so repeated unlock prompts do not decode it from
            // resources each time.
            Glide.with(this).asGif().load(R.raw.unable_to_latch)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.imgGif)
            // this.binding is the activity's layout, because the local binding here is the
            // dialog's own layout. The lock number shown comes from the ride screen.
            binding.txtPopupInfo.text = HtmlCompat.fromHtml(
                getString(R.string.re_confirm_unlock_text) +
                        "<font color='#000000'><br><h3>" + this.binding?.ongoing?.txtLockNumber?.text + "</h3></br>" +
                        "</font>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            binding.btnOk.text = getString(R.string.confirm)
            binding.btnOk.setOnClickListener {
                mDialog.dismiss()
                // Cached lock data is cleared so the next unlock attempt cannot reuse responses
                // from an earlier one.
                dataByteArray = null
                dataByteArrayBikeStatus = null
                checkLocationForUnlock()
            }
            binding.btnCancel.visibility = View.VISIBLE
            binding.btnCancel.text = getString(R.string.cancel)
            binding.btnCancel.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                clickFromUnLock = 0
                clickFromEndRide = 0
                isIDoorLockUnlock = 0
                isShowingUnlock = false
                mDialog.dismiss()
            }
            // The prompt is only shown while isShowingUnlock is false. Cancel resets that flag
            // together with all unlock counters.
            if (!isShowingUnlock) {
                mDialog.show()
            }
        }
    }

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

    private fun unableToUnlockCycle() {
        // Showing a Dialog on a destroyed activity fails with a bad window token, so the whole
        // dialog is skipped then.
        if(!isDestroyed) {
            val rideBinding = ImageTextLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(rideBinding.root)
            // Not cancelable, so the OK button is the only way out and the counter reset always
            // runs.
            dialog.setCancelable(false)
            val window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            Glide.with(this).asGif().load(R.raw.unable_to_lock)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(rideBinding.imgGif)

            // String resources shown in these dialogs contain HTML markup, so they are rendered
            // through fromHtml instead of being set as plain text.
            rideBinding.txtPopupInfo.text = HtmlCompat.fromHtml(getString(R.string.full_msg_unlock), HtmlCompat.FROM_HTML_MODE_LEGACY)
            rideBinding.btnOk.text = getString(R.string.ok)

            rideBinding.btnOk.setOnClickListener {
                // Every way out of these dialogs resets checkBT and unlockBT to 0, so the next
                // Bluetooth attempt starts with fresh counters.
                checkBT = 0
                unlockBT = 0
                dialog.dismiss()
            }
            rideBinding.btnCancel.visibility = View.GONE
            dialog.show()
        }
    }

    private fun lockAlreadyOpenDialog(idendridereq: String) {
        if(!isDestroyed) {
            val rideBinding = EndRideVideoLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(rideBinding.root)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            val window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            rideBinding.imgError.setImageResource(R.drawable.ic_error_unlock)
            rideBinding.txtInfo.text = HtmlCompat.fromHtml(
                getString(R.string.unlock_text),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            rideBinding.btnEndRideAgain.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                dialog.dismiss()
                returnBikeProcess()
            }
            rideBinding.imgClose.visibility = View.VISIBLE
            rideBinding.btnSubmitVideo.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                        checkBT = 0
                        unlockBT = 0
                        // The Bluetooth callers pass an empty idendridereq, so the server is
                        // asked for one first, as in errorBTDialog. Code 10 yields the "Lock is
                        // not locked" message.
                        if (idendridereq.isEmpty()) getDynamicBearerForVideo(10) else gotoVideoScreen(idendridereq.toInt(), 10)
                    }
                }
            )
            rideBinding.imgClose.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                dialog.dismiss()
            }

            // The dialog is cancelable, so back press and outside touches bypass the buttons. This
            // listener resets the counters on those paths too.
            dialog.setOnCancelListener {
                checkBT = 0
                unlockBT = 0
            }

            if (!dialog.isShowing) {
                dialog.show()
            }

        }
    }

    private fun confirmEndRideDialog() {
        // Unlike the other dialogs, this one is guarded by isFinishing rather than isDestroyed.
        if(!isFinishing) {
            val rideBinding = ConfirmEndrideViewBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(rideBinding.root)
            dialog.setCancelable(false)
            val window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            Glide.with(this).asGif().load(R.raw.unlock_cycle_gif)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(rideBinding.imgEndRideGIF)
            rideBinding.txtConfirmInfo.text =
                HtmlCompat.fromHtml(getString(R.string.confirm_endride_text), HtmlCompat.FROM_HTML_MODE_LEGACY)

            rideBinding.btnConfirmEndRide.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Unlike Cancel, confirming keeps the current counters and goes straight
                        // into the end-ride flow.
                        dialog.dismiss()
                        returnBikeProcess()
                    }
                }
            )
            rideBinding.btnCancel.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                dialog.dismiss()
            }
            dialog.show()
        }
    }



    /**
     * Shared entry point for every "end ride" and "try again" button. It can run many times in one
     * session, so it must start clean on each call.
     */
    internal fun returnBikeProcess() {
        dialogRideTagBinding = null
        dataByteArray = null
        dataByteArrayBikeStatus = null
        // Category "14" ends the ride over Bluetooth and keeps the loader up until that path stops
        // it. Other categories end the ride through ride tracking or a location check. The cached
        // BLE payloads above are cleared first so a retry never reuses bytes from an earlier
        // attempt.
        if(pastRide?.categoryID == "14"){
            LoaderAnimation.showLoading(this, "")
            checkBluetoothAdapter(2)
        }
        else {
            if (isRideTrack) {
                updateRideData()
            } else {
                checkLocationForEndRide()
            }
        }
    }

    private fun serverApiCallErrorDialog(message: String, endRideReqId : Int) {
        if(!isDestroyed) {
            val rideBinding = EndRideVideoLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(rideBinding.root)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            val window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            rideBinding.imgError.setImageResource(R.drawable.ic_error_location)
            rideBinding.txtInfo.text = HtmlCompat.fromHtml(
                message,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            rideBinding.imgClose.visibility = View.VISIBLE
            rideBinding.btnEndRideAgain.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                dialog.dismiss()
                returnBikeProcess()
            }
            // isVideoSubmit starts at 1, so the submit-video button stays hidden until the value
            // rises above 1.
            if(isVideoSubmit > 1){
                rideBinding.btnSubmitVideo.visibility = View.VISIBLE
            } else{
                rideBinding.btnSubmitVideo.visibility = View.GONE
            }
            rideBinding.btnSubmitVideo.setOnClickListener {

                dialog.dismiss()
                checkBT = 0
                unlockBT = 0
                // Code 0 maps to the "Location Error!" message in gotoVideoScreen.
                gotoVideoScreen(endRideReqId,0)
            }
            rideBinding.imgClose.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                dialog.dismiss()
            }

            dialog.setOnCancelListener {
                checkBT = 0
                unlockBT = 0
            }

            if (!dialog.isShowing) {
                dialog.show()
            }

        }
    }


    private fun videoIDForEndRideRequest(encryptedBearer : String, errorCode:Int){
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // A request is sent only when both a stored auth key and a user location exist.
            sessionManager?.getStoredAuthKey()?.let { authorization ->
                userLatLong?.let { ApiClient.videoIdRideRequest(it.latitude, it.longitude, "1", authorization,encryptedBearer,
                    object : ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)

                            // The match is case-sensitive. A null response fails it and, with a
                            // null error code, falls through to the generic popup.
                            if (response?.is_error().equals("false", false)) {
                                val videoIdData: VideoIDData
                                val gson = Gson()

                                videoIdData = gson.fromJson(
                                    response?.getData(),
                                    VideoIDData::class.java)

                                gotoVideoScreen(videoIdData.endridereqid,errorCode)
                            } else {
                                // "404" here, and 404 in onFailure, clear the stored session
                                // instead of showing the message.
                                if (response?.getError_code().equals("404", false)) {
                                    sessionManager?.clearAllData(this@OnGoingActivity)
                                } else if (response?.getError_code()
                                        .equals("104", false)
                                ) {
                                    Toast.makeText(
                                        this@OnGoingActivity,
                                        response?.getMessage().toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                } else {
                                    UtilsClass(this@OnGoingActivity).popup(
                                        response?.getMessage().toString(),getString(R.string.ok))

                                }
                            }
                        }

                        override fun onFailure(
                            errorCode: Int?,
                            errorMessage: String?,
                            errorResponse: ApiResponse?
                        ) {
                            LoaderAnimation.stopLoading(
                                this@OnGoingActivity
                            )
                            if (errorCode == 404) {
                                sessionManager?.clearAllData(this@OnGoingActivity)
                            } else {
                                Toast.makeText(
                                    this@OnGoingActivity,
                                    errorMessage.toString(),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    })}
            }
        }
        else {
            // Stops the loader a caller may have shown, because no request will run to stop it.
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),getString(R.string.ok))
        }
    }
    /**
     * Builds a readable error text for the video screen. The `when` branches are checked in order,
     * so if a UtilsClass code equals 0 or 10, its own label wins over the fixed labels below.
     */
    internal fun gotoVideoScreen(endRideReqId: Int, errorCode: Int){
        try {
           errorMsg= when(errorCode){
                    UtilsClass(this).getOnDeviceNoSupport() -> {
                        "$errorCode On Device No Support"
                    }
                    UtilsClass(this).getOnDeviceNoFound() -> {
                         "$errorCode On Device No Found"
                    }
                    UtilsClass(this).getOnFailureLockInfo() -> {
                        "$errorCode On Failure Lock Info"
                    }
                    UtilsClass(this).getOnError() -> {
                        "$errorCode On Error"
                    }
                    UtilsClass(this).getOnFailureUnlockCommand() -> {
                         "$errorCode On Failure Unlock Command"
                    }
                    UtilsClass(this).getBleException() -> {
                      "$errorCode Ble Exception"
                    }
                    0 -> {
                        "Location Error!"
                    }
                    10 -> {
                        "Lock is not locked"
                    }
                    else -> {
                       "Something went wrong no code found.."
                    }
                }
            val intent = Intent(this, EndRideVideoActivity::class.java)
                .putExtra("videoRequestID", endRideReqId)
                .putExtra("lockNumber", "${binding?.ongoing?.txtLockNumber?.text}")
                .putExtra("errorMsg", errorMsg)
            // When resultLauncherVideo is null, nothing is launched and the user stays on this
            // screen.
            resultLauncherVideo?.launch(intent)
        } catch (e: Exception) {

        }
    }

    /**
     * At most one renewal dialog is kept: any previous one is dismissed before renewDialog is
     * replaced. isRenewOffer 1 selects the offer image, and any other value selects the reminder
     * image.
     */
    private fun popupRenewOffer(msg: String, title : String, isRenewOffer: Int){
        if(!isDestroyed) {
            renewDialog?.dismiss()
            val dialogRenewalBinding = RenewalOfferViewBinding.inflate(layoutInflater)
            renewDialog = Dialog(this)
            renewDialog!!.setCancelable(false)
            renewDialog!!.setContentView(dialogRenewalBinding.root)
            val window = renewDialog!!.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            if (isRenewOffer == 1) {
                dialogRenewalBinding.imgOffer.setImageResource(R.drawable.ic_renew_offer)
            } else{
                dialogRenewalBinding.imgOffer.setImageResource(R.drawable.ic_renewal_reminder)
            }
            dialogRenewalBinding.txtRenewLabel.text = HtmlCompat.fromHtml(
                title,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            dialogRenewalBinding.txtRenewInfo.text =
                HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            dialogRenewalBinding.btnRenewNow.setOnClickListener {
                // Dismissed before launching the plan selection so the dialog is not left over the
                // screen when the result returns.
                onRenewOfferAccept(it)
            }
            dialogRenewalBinding.btnLaterRenew.setOnClickListener {
                renewDialog?.dismiss()
            }
            renewDialog!!.show()
        }
    }

    // renew offer accepted: open the plan selection for the current ride's bike
    private fun onRenewOfferAccept(view: View?) {
        // This throws if no renew dialog has been created.
        renewDialog!!.dismiss()
        // The constructor is positional. On a nullable receiver, toString() yields the text
        // "null", so a missing pastRide or field becomes "null" here rather than empty.
        val detail = AllCycleDetail(
            "", "",
            pastRide?.lockQRcode.toString(), "", "",
            pastRide?.categoryID.toString(),
            pastRide?.categoryName.toString(), "", "", "",
            "", pastRide?.lockType.toString(),
            pastRide?.macAddress.toString(),
            pastRide?.lockQRcode.toString(), "", "", "",
            "", "", "", pastRide?.iDoorLockKey.toString(),
            "", 0.0
        )
        inactiveNotificationIcon()
        val gson = Gson()
        val intent = Intent(this, SelectSubscriptionPlanActivity::class.java)
        // A null station ID passes through the cast, and null is stored as the extra.
        intent.putExtra("idStations", pastRide?.stationID as Serializable?)
        intent.putExtra("qrCode", pastRide?.lockQRcode)
        intent.putExtra("cycleDetails", gson.toJson(detail))
        // The renew flag of 1 is sent alongside the bike details.
        intent.putExtra("renew", 1)
        resultLauncherRenew.launch(intent)
    }

    // renew offer declined
    private fun onRenewOfferDismiss(view: View?) {
        renewDialog!!.dismiss()
    }

    /**
     * An expanded bottom sheet is collapsed first. Otherwise, a launch with the ride extra set to
     * 1 goes to BNMainActivity and finishes, and any other launch gets the default back behaviour.
     */
    override fun onBackPressed() {
        if (bsBehavior != null) {
            if (bsBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                bsBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                setCollapseView()
            } else {
                if (intent.getIntExtra(
                        UtilsClass(this@OnGoingActivity).ride,
                        0
                    ) == 1
                ) {
                    startActivity(
                        Intent(
                            this@OnGoingActivity,
                            BNMainActivity::class.java
                        )
                    )
                    finish()
                } else {
                    super.onBackPressed()
                }
            }
        } else {
            if (intent.getIntExtra(
                    UtilsClass(this@OnGoingActivity).ride,
                    0
                ) == 1
            ) {
                startActivity(
                    Intent(
                        this@OnGoingActivity,
                        BNMainActivity::class.java
                    )
                )
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This registration is paired with the unregister in onStop.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mMessageReceiver, IntentFilter("MyData"))
    }

    override fun onResume() {
        super.onResume()
        Log.e("running", "onResume runnable1")
        if (handlerForTimer != null) {
            timeDurationOnForRide()
        }

        // Any open renew dialog is closed before the ride is reloaded below.
        if (renewDialog != null) {
            if (renewDialog!!.isShowing) {
                renewDialog!!.dismiss()
            }
        }

        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER).not()) {
            showAlertLocation(3)
        } else {
            getDynamicBearer(0)
        }
    }

    override fun onPause() {
        super.onPause()
        Log.e("running", "onPause runnable1")
        // Nulling the handler here also makes onResume skip timeDurationOnForRide.
        if (handlerForTimer != null) {
            handlerForTimer!!.removeCallbacks(runnable)
            handlerForTimer = null
        }
        stopLocationUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("running", "onDestroy runnable1")
        binding = null
        dialogRideTagBinding = null

        // The BLE scan is stopped before the manager is destroyed, and the cached device and
        // status bytes are dropped with it.
        if (manager != null) {
            manager!!.stopScan()
            manager!!.destroy()
            manager = null
            bleDeviceIDoor = null
            dataByteArray = null
            dataByteArrayBikeStatus = null
        }
        if (bleSession != null) {
            bleSession!!.disConnect()
            bleSession = null
        }

        stopLocationUpdates()
        unregisterReceiver(receiverForLocation)
        endRideTimerGPRS?.cancel()

        if (handlerForTimer != null) {
            handlerForTimer!!.removeCallbacks(runnable)
            handlerForTimer = null
        }

        // handlerForTrack callbacks are removed only while isRideTrack is true.
        if (isRideTrack){
            if (handlerForTrack != null) {
                handlerForTrack!!.removeCallbacks(this)
                handlerForTrack = null
            }
        }

        if (yourCountDownTimer != null) {
            yourCountDownTimer!!.cancel()
        }
        // The ride's seconds, end time, distance rounded to two decimals, and calories are saved
        // as the activity is destroyed.
        if (sessionManager != null) {
            sessionManager!!.rideSecondsTime(intSeconds)
            sessionManager!!.rideEndTrackTime(System.currentTimeMillis())
            // Formatting with Locale.ENGLISH keeps the decimal point a '.', so toFloat() can parse
            // it in any device locale; for example, 3.14159 becomes "3.14" and then 3.14f.
            val distanceStr = String.format(Locale.ENGLISH, "%.2f", totalLineDistance)
            sessionManager!!.totalRideDistance(distanceStr.toFloat())
            sessionManager!!.totalCalories(totalCalories)
        }
        closeHandlerTimeBase()
        closeHandlerBikeBattery()
        // stop() halts any speech in progress, and shutdown() releases the engine. After that, tts
        // must not be reused, so it is nulled.
        if (tts != null) {
            tts!!.stop()
            tts!!.shutdown()
            tts = null
        }
    }


    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        stopLocationUpdates()
    }

    private fun initIconLocation(loadedMapStyle: Style) {
        // Add the marker image to map

        //for drawing current location marker
        val icon = ContextCompat.getDrawable(this, R.drawable.ic_current_location_on_map)
        // This throws if the drawable can't be loaded or converted to a bitmap.
        val bitmap: Bitmap = BitmapUtils.getBitmapFromDrawable(icon)!!
        loadedMapStyle.addImage(
            "marker-icon-id",
            bitmap
        )

        // The source starts empty, and updateMarkerPosition fills it with the current position.
        loadedMapStyle.addSource(GeoJsonSource("source-id"))
        // Ignoring placement and allowing overlap keeps the marker drawn even where it collides
        // with other map symbols.
        loadedMapStyle.addLayer(
            SymbolLayer("layer-id", "source-id").withProperties(
                PropertyFactory.iconImage("marker-icon-id"),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconSize(0.7f)
            )
        )


        //for drawing start point marker
        val iconNew = ContextCompat.getDrawable(this, R.drawable.ic_start_point)
        val bitmapNew: Bitmap = BitmapUtils.getBitmapFromDrawable(iconNew)!!
        loadedMapStyle.addImage(
            "marker-icon-id-start",
            bitmapNew
        )

        // The start-point marker follows the same image, source and layer pattern under its own
        // "-start" ids.
        loadedMapStyle.addSource(GeoJsonSource("source-id-start"))
        loadedMapStyle.addLayer(
            SymbolLayer("layer-id-start", "source-id-start").withProperties(
                PropertyFactory.iconImage("marker-icon-id-start"),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconSize(0.7f)
            )
        )


    }

    private fun removeLayersAndSource(loadedMapStyle: Style) {
        // Clearing first also empties the old list for anything still holding a reference to it.
        pointList.clear()
        pointList = ArrayList()
        loadedMapStyle.removeSource("source-id")
        loadedMapStyle.removeSource("source-id-start")
        loadedMapStyle.removeLayer("layer-id")
        loadedMapStyle.removeLayer("layer-id-start")
        loadedMapStyle.removeImage("marker-icon-id")
        loadedMapStyle.removeImage("marker-icon-id-start")
        loadedMapStyle.removeLayer(routeLayerId)
        loadedMapStyle.removeSource(routeSourceId)
    }

    /**
     * This needs initIconLocation to have added "source-id" to the current style. If the style is
     * loaded but the source is absent, for example after removeLayersAndSource, the non-null cast
     * throws.
     */
    private fun updateMarkerPosition(latLng: com.mapbox.mapboxsdk.geometry.LatLng) {
        // move the location marker here
        if (mapbox?.style != null) {
            (mapbox?.style?.getSourceAs<GeoJsonSource>("source-id") as GeoJsonSource).setGeoJson(
                FeatureCollection.fromFeature(
                    Feature.fromGeometry(
                        Point.fromLngLat(
                            latLng.longitude,
                            latLng.latitude
                        )
                    )
                )
            )
        }

        // The camera animates to zoom 16.5 over 3000 ms even when the style is not loaded.
        mapbox?.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().zoom(16.5).target(
                    com.mapbox.mapboxsdk.geometry.LatLng(
                        latLng.latitude,
                        latLng.longitude
                    )
                ).build()
            ), 3000
        )
    }

    // After 20 seconds without a restart, the ride is shown as paused and the speed is reset
    @SuppressLint("SetTextI18n")
    private fun timerForAutoPause() {
        // Cancelling first keeps only one countdown pending, so each call restarts the full
        // 20-second window.
        if (yourCountDownTimer != null) {
            //Timer is running
            yourCountDownTimer?.cancel()
            yourCountDownTimer = null
        }
        // 20000 ms in total; onTick does nothing, so the 1000 ms interval has no visible effect.
        yourCountDownTimer = object : CountDownTimer(20000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // Clearing running stops intSeconds from advancing in run().
                running = false
                binding?.txtSpeed?.text = getString(R.string._0kmph)
                binding?.txtSpeedExpand?.text = getString(R.string._0kmph)
                binding?.speedometer?.speedTextTypeface = ResourcesCompat.getFont(
                    this@OnGoingActivity,
                    R.font.rubik_bold
                )
                binding?.speedometer?.speedUnitTextTypeface = ResourcesCompat.getFont(
                    this@OnGoingActivity,
                    R.font.rubik_medium
                )
                binding?.speedometerHide?.speedTextTypeface = ResourcesCompat.getFont(
                    this@OnGoingActivity,
                    R.font.rubik_bold
                )
                binding?.speedometerHide?.speedUnitTextTypeface = ResourcesCompat.getFont(
                    this@OnGoingActivity,
                    R.font.rubik_medium
                )
                binding?.speedometer?.speedTo(0f, 0)
                binding?.speedometerHide?.visibility = View.VISIBLE
                // Only these two categories show the estimated range instead of the speed label.
                if (pastRide?.categoryID == "11" || pastRide?.categoryID == "14") {
                    binding?.linearEstRangeMap?.visibility = View.VISIBLE
                    binding?.textSpeedLabel?.visibility = View.GONE
                } else {
                    binding?.textSpeedLabel?.visibility = View.VISIBLE
                    binding?.linearEstRangeMap?.visibility = View.GONE
                }
                binding?.speedometer?.visibility = View.INVISIBLE
                binding?.txtAverageSpeed?.text = getString(R.string._0_km_h)
                binding?.linearFinishRide?.visibility = View.VISIBLE
                binding?.linearDeleteTrip?.visibility = View.VISIBLE
                binding?.imgPauseRide?.setImageResource(R.drawable.ic_play)
                binding?.txtPauseLabel?.text = getString(R.string.resume_track)
                binding?.txtAutoPause?.visibility = View.VISIBLE
                // The same paused look is used for both cases; isPause only picks which label is
                // shown.
                if (!isPause) {
                    binding?.txtAutoPause?.text = getString(R.string.auto_pause)
                } else {
                    binding?.txtAutoPause?.text = getString(R.string.pause)
                }
            }
        }
        yourCountDownTimer?.start()
    }


    override fun run() {
        // The display is built from the count before it is bumped, so 3725 seconds shows as
        // 01:02:05 (3725 / 3600 = 1 hour, 125 / 60 = 2 minutes, 5 seconds left).
        intHours = intSeconds / 3600
        intMinutes = (intSeconds % 3600 / 60)
        intSec = intSeconds % 60
        val time = String.format(
            Locale.getDefault(),
            "%02d:%02d:%02d",
            intHours, intMinutes,
            intSec
        )
        binding?.txtTime?.text = time
        binding?.txtTimeElapsed?.text = time
        binding?.txtTimeExpand?.text = time
        finalTime = time
        // Only the counter stops while not running; the displayed time stays frozen but the tick
        // still runs.
        if (running) {
            intSeconds++
        }
        // Always re-posts itself, so one run() call keeps a once-a-second loop on handlerForTrack
        // going.
        handlerForTrack?.postDelayed(this, 1000)
    }

    private fun initMapForRoute() {
        binding?.mapBox?.getMapAsync { mapBoxSDK ->
            mapBoxSDK.setStyle("mapbox://styles/mapbox/outdoors-v11") { style ->
                mapbox = mapBoxSDK
                mapbox?.setMaxZoomPreference(16.0)
                mapbox?.uiSettings?.setLogoEnabled(false)
                mapbox?.uiSettings?.isAttributionEnabled = false
                styleMap = style
                // The source starts empty and must exist before the layer that names it; the route
                // geometry is set later.
                styleMap?.addSource(GeoJsonSource(routeSourceId))
                styleMap?.addLayer(
                    LineLayer(routeLayerId, routeSourceId)
                        .withProperties(
                            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                            PropertyFactory.lineWidth(5f),
                            PropertyFactory.lineColor(Color.parseColor("#41CD0A"))
                        )
                )
                initIconLocation(style)
                // Each entry missing either lat or long is skipped for the route line.
                if (sessionManager?.latLngList != null) {
                    val latLngList = sessionManager?.latLngList
                    if (sessionManager != null && latLngList != null && latLngList.size != 0) {
                        for (i in latLngList.indices) {
                            val point = latLngList[i].long?.let {
                                latLngList[i].lat?.let { it1 ->
                                    Point.fromLngLat(
                                        it, it1
                                    )
                                }
                            }
                            if (point != null) {
                                pointList.add(point)
                            }
                        }
                        styleMap?.getSourceAs<GeoJsonSource>(routeSourceId)?.setGeoJson(
                            LineString.fromLngLats(
                                pointList
                            )
                        )
                        // The end point comes from the last entry even if its lat or long is null;
                        // the camera target is then null.
                        val endLat = latLngList[latLngList.lastIndex].lat
                        val endLng = latLngList[latLngList.lastIndex].long
                        // The first entry must have both lat and long, or the !! calls throw.
                        updateStartPointMarker(latLngList[0].long!!, latLngList[0].lat!!)

                        mapbox?.animateCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.Builder()
                                    .zoom(16.5)
                                    .target(
                                        endLat?.let {
                                            // LatLng takes latitude first, unlike Point.fromLngLat
                                            // above, which takes longitude first.
                                            endLng?.let { it1 ->
                                                com.mapbox.mapboxsdk.geometry.LatLng(
                                                    it,
                                                    it1
                                                )
                                            }
                                        }
                                    )
                                    .build()
                            ),
                            3000
                        )
                        endLng?.let {
                            endLat?.let { it1 ->
                                com.mapbox.mapboxsdk.geometry.LatLng(
                                    it1,
                                    it
                                )
                            }
                        }
                            ?.let { updateMarkerPosition(it) }

                    }
                }
            }
        }
        // Keeps the bottom scroll view from taking the map's drag gestures
        binding?.mapBox?.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                // While dragging, the scroll view is told not to intercept, so the map gets the
                // move events.
                MotionEvent.ACTION_MOVE -> binding?.nestedBottom?.requestDisallowInterceptTouchEvent(
                    true
                )
                // Releasing on UP and CANCEL lets the scroll view take touches again after the
                // gesture.
                MotionEvent.ACTION_UP -> binding?.nestedBottom?.requestDisallowInterceptTouchEvent(
                    false
                )
                MotionEvent.ACTION_CANCEL -> binding?.nestedBottom?.requestDisallowInterceptTouchEvent(
                    false
                )
            }
            // Reports whether the map itself handled the event; false if the binding is gone.
            binding?.mapBox?.onTouchEvent(motionEvent) ?: false
        }
    }

    @SuppressLint("ClickableViewAccessibility")

    private fun updateStartPointMarker(startLong: Double, startLat: Double) {
        // The start marker is placed only once; if no style is loaded yet, the flag stays false so
        // a later call can still place it.
        if (mapbox?.style != null && !isStartPoint) {
            isStartPoint = true
            // If no source with this id is in the style, source is null and no marker is drawn,
            // though the flag is already set.
            val source = mapbox?.style?.getSourceAs<GeoJsonSource>("source-id-start")
            source?.setGeoJson(
                FeatureCollection.fromFeature(
                    Feature.fromGeometry(
                        Point.fromLngLat(
                            startLong, startLat
                        )
                    )
                )
            )
        }
    }

    private fun showFeedBackPopup() {
        // A Dialog needs the activity's live window, so nothing is shown once the activity is
        // destroyed.
        if (isDestroyed) return
        val bodyLayoutBinding: BetaFeedbackDialogBinding = BetaFeedbackDialogBinding.inflate(layoutInflater)

        val dialog = Dialog(this@OnGoingActivity)
        // Back presses and outside taps do not close the dialog. Only the close icon or a
        // successful submit dismisses it.
        dialog.setCancelable(false)
        dialog.setContentView(bodyLayoutBinding.root)

        val window = dialog.window
        // The window is non-null once content is set. The dialog takes full width and its own
        // height, and the transparent background leaves only the inflated layout's drawing
        // visible.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bodyLayoutBinding.imgCloseFeedback.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })

        // This lambda is invoked immediately, so a single InputFilter instance is built and
        // assigned below.
        val noSpecialCharactersOrEmoji = {
            val filter = InputFilter { source, start, end, _, _, _ ->
                for (i in start until end) {
                    // Characters outside the Basic Multilingual Plane, such as most emoji, arrive
                    // as surrogate pairs, so each half reports SURROGATE.
                    val type = Character.getType(source[i])

                    when (type) {
                        Character.NON_SPACING_MARK.toInt(), // Check for combining marks
                        Character.SURROGATE.toInt(), // Check for Emojis
                        Character.OTHER_SYMBOL.toInt() // Check for other special characters
                        -> {
                            // Returning "" rejects the whole inserted chunk, not just the
                            // offending character. Pasting "ok 👍" inserts nothing at all.
                            return@InputFilter ""
                        }
                    }
                }
                // Returning null keeps the input exactly as typed.
                null
            }
            filter
        }()
        bodyLayoutBinding.edtReason.filters = arrayOf(noSpecialCharactersOrEmoji)
        // The six radios act as a filled scale. Clicking radio N checks 1 through N and unchecks
        // those above it. Ratings 1 to 3 pass type 1 (reason spinner plus text), and 4 to 6 pass 0
        // (text only).
        bodyLayoutBinding.radio1.setOnClickListener {
            if (bodyLayoutBinding.radio1.isChecked) {
                bodyLayoutBinding.btnSubmitFeedBack.isEnabled = true
                rating = 1
                bodyLayoutBinding.radio2.isChecked = false
                bodyLayoutBinding.radio3.isChecked = false
                bodyLayoutBinding.radio4.isChecked = false
                bodyLayoutBinding.radio5.isChecked = false
                bodyLayoutBinding.radio6.isChecked = false
                visibleFeedBackView(
                    1,
                    bodyLayoutBinding.constraintEditTextView,
                    bodyLayoutBinding.appCompatTextView24,
                    bodyLayoutBinding.appCompatTextView25,
                    bodyLayoutBinding.appCompatTextView27,
                    bodyLayoutBinding.appCompatTextView28,
                    bodyLayoutBinding.spinnerReason,
                    bodyLayoutBinding.edtReason,
                    bodyLayoutBinding.imgDropDown
                )
            }
        }
        bodyLayoutBinding.radio2.setOnClickListener {
            if (bodyLayoutBinding.radio2.isChecked) {
                bodyLayoutBinding.btnSubmitFeedBack.isEnabled = true
                rating = 2
                // Lower steps are re-checked so the scale stays filled up to the chosen rating.
                bodyLayoutBinding.radio1.isChecked = true
                bodyLayoutBinding.radio3.isChecked = false
                bodyLayoutBinding.radio4.isChecked = false
                bodyLayoutBinding.radio5.isChecked = false
                bodyLayoutBinding.radio6.isChecked = false
                visibleFeedBackView(
                    1,
                    bodyLayoutBinding.constraintEditTextView,
                    bodyLayoutBinding.appCompatTextView24,
                    bodyLayoutBinding.appCompatTextView25,
                    bodyLayoutBinding.appCompatTextView27,
                    bodyLayoutBinding.appCompatTextView28,
                    bodyLayoutBinding.spinnerReason,
                    bodyLayoutBinding.edtReason,
                    bodyLayoutBinding.imgDropDown
                )
            }
        }
        bodyLayoutBinding.radio3.setOnClickListener {
            if (bodyLayoutBinding.radio3.isChecked) {
                bodyLayoutBinding.btnSubmitFeedBack.isEnabled = true
                rating = 3
                bodyLayoutBinding.radio1.isChecked = true
                bodyLayoutBinding.radio2.isChecked = true
                bodyLayoutBinding.radio4.isChecked = false
                bodyLayoutBinding.radio5.isChecked = false
                bodyLayoutBinding.radio6.isChecked = false
                visibleFeedBackView(
                    1,
                    bodyLayoutBinding.constraintEditTextView,
                    bodyLayoutBinding.appCompatTextView24,
                    bodyLayoutBinding.appCompatTextView25,
                    bodyLayoutBinding.appCompatTextView27,
                    bodyLayoutBinding.appCompatTextView28,
                    bodyLayoutBinding.spinnerReason,
                    bodyLayoutBinding.edtReason,
                    bodyLayoutBinding.imgDropDown
                )
            }
        }
        bodyLayoutBinding.radio4.setOnClickListener {
            if (bodyLayoutBinding.radio4.isChecked) {
                // Only ratings 4 to 6 hide an error already on screen. Ratings 1 to 3 leave it
                // showing.
                bodyLayoutBinding.txtErrr.visibility = View.GONE
                bodyLayoutBinding.btnSubmitFeedBack.isEnabled = true
                rating = 4
                bodyLayoutBinding.radio1.isChecked = true
                bodyLayoutBinding.radio2.isChecked = true
                bodyLayoutBinding.radio3.isChecked = true
                bodyLayoutBinding.radio5.isChecked = false
                bodyLayoutBinding.radio6.isChecked = false
                visibleFeedBackView(
                    0,
                    bodyLayoutBinding.constraintEditTextView,
                    bodyLayoutBinding.appCompatTextView24,
                    bodyLayoutBinding.appCompatTextView25,
                    bodyLayoutBinding.appCompatTextView27,
                    bodyLayoutBinding.appCompatTextView28,
                    bodyLayoutBinding.spinnerReason,
                    bodyLayoutBinding.edtReason,
                    bodyLayoutBinding.imgDropDown
                )
            }
        }
        bodyLayoutBinding.radio5.setOnClickListener {
            if (bodyLayoutBinding.radio5.isChecked) {
                bodyLayoutBinding.txtErrr.visibility = View.GONE
                bodyLayoutBinding.btnSubmitFeedBack.isEnabled = true
                rating = 5
                bodyLayoutBinding.radio1.isChecked = true
                bodyLayoutBinding.radio2.isChecked = true
                bodyLayoutBinding.radio3.isChecked = true
                bodyLayoutBinding.radio4.isChecked = true
                bodyLayoutBinding.radio6.isChecked = false
                visibleFeedBackView(
                    0,
                    bodyLayoutBinding.constraintEditTextView,
                    bodyLayoutBinding.appCompatTextView24,
                    bodyLayoutBinding.appCompatTextView25,
                    bodyLayoutBinding.appCompatTextView27,
                    bodyLayoutBinding.appCompatTextView28,
                    bodyLayoutBinding.spinnerReason,
                    bodyLayoutBinding.edtReason,
                    bodyLayoutBinding.imgDropDown
                )
            }
        }
        bodyLayoutBinding.radio6.setOnClickListener {
            if (bodyLayoutBinding.radio6.isChecked) {
                bodyLayoutBinding.txtErrr.visibility = View.GONE
                bodyLayoutBinding.btnSubmitFeedBack.isEnabled = true
                rating = 6
                bodyLayoutBinding.radio1.isChecked = true
                bodyLayoutBinding.radio2.isChecked = true
                bodyLayoutBinding.radio3.isChecked = true
                bodyLayoutBinding.radio4.isChecked = true
                bodyLayoutBinding.radio5.isChecked = true
                visibleFeedBackView(
                    0,
                    bodyLayoutBinding.constraintEditTextView,
                    bodyLayoutBinding.appCompatTextView24,
                    bodyLayoutBinding.appCompatTextView25,
                    bodyLayoutBinding.appCompatTextView27,
                    bodyLayoutBinding.appCompatTextView28,
                    bodyLayoutBinding.spinnerReason,
                    bodyLayoutBinding.edtReason,
                    bodyLayoutBinding.imgDropDown
                )
            }
        }
        // The ids "1" to "7" stay inside the spinner. The callback below stores the display text,
        // and that text is what gets sent.
        var reasons = ArrayList<RefundReason>()
        reasons.add(RefundReason("1", "Speedometer not working"))
        reasons.add(RefundReason("2", "Incorrect route drawn on map"))
        reasons.add(RefundReason("3", "Route not drawn on map"))
        reasons.add(RefundReason("4", "Unable to share trip"))
        reasons.add(RefundReason("5", "Trip not saved"))
        reasons.add(RefundReason("6", "App is crashing"))
        reasons.add(RefundReason("7", "Other"))
        bodyLayoutBinding.spinnerReason.buildCheckedSpinner(reasons) { _, displayString, _ ->
            selectedReason = displayString
        }
        bodyLayoutBinding.btnSubmitFeedBack.setOnClickListener {
            // Every rating handler checks radio1, so this passes once any radio has been clicked.
            // The rating error appears only when none was.
            if (bodyLayoutBinding.radio1.isChecked || bodyLayoutBinding.radio2.isChecked || bodyLayoutBinding.radio3.isChecked) {
                // A visible spinner means a rating from 1 to 3 is active. In that case both a
                // chosen reason and typed text are required.
                if (bodyLayoutBinding.spinnerReason.visibility == View.VISIBLE) {
                    if (selectedReason.isNotEmpty() && bodyLayoutBinding.edtReason.text?.isNotEmpty() == true) {
                        describedReason = if(bodyLayoutBinding.edtReason.text?.isNotEmpty() == true) {
                            bodyLayoutBinding.edtReason.text.toString()
                        }else{
                            ""
                        }
                        // The dialog closes as soon as the request is started. The fields stay set
                        // until a successful response clears them.
                        getDynamicBearer(2)
                        dialog.dismiss()
                    } else {
                        bodyLayoutBinding.txtErrr.visibility = View.VISIBLE
                        bodyLayoutBinding.txtErrr.setText(getString(R.string.reason_text_error_feedback))
                    }
                } else {
                    // For ratings 4 to 6 the text is optional, and an empty field is sent as "".
                    describedReason = if(bodyLayoutBinding.edtReason.text?.isNotEmpty() == true) {
                        bodyLayoutBinding.edtReason.text.toString()
                    }else{
                        ""
                    }
                        getDynamicBearer(2)
                        dialog.dismiss()
                }
            } else {
                bodyLayoutBinding.txtErrr.visibility = View.VISIBLE

                bodyLayoutBinding.txtErrr.setText(getString(R.string.rating_number_feedback_error))
            }
        }
        // This replaces the close listener set earlier, so closing now also resets the rating and
        // reasons.
        bodyLayoutBinding.imgCloseFeedback.setOnClickListener(View.OnClickListener {
            clearFeedback()
            dialog.dismiss()
        })
        dialog.show()

    }

    private fun clearFeedback() {
        selectedReason = ""
        describedReason = ""
        rating = 0

    }

    // type 1 shows the reason spinner, any other value shows only the free text field
    private fun visibleFeedBackView(
        type: Int,
        constraintEditTextView: ConstraintLayout?,
        appCompatTextView24: AppCompatTextView?,
        appCompatTextView25: AppCompatTextView?,
        appCompatTextView27: AppCompatTextView?,
        appCompatTextView28: AppCompatTextView?,
        spinnerReason: Spinner?,
        edtReason: AppCompatEditText?,
        imgDropDown: AppCompatImageView?
    ) {
        // Both branches keep the text field visible. Type 1 clears its hint, while the other
        // branch shows a typing prompt.
        if (type == 1) {
            constraintEditTextView?.visibility = View.VISIBLE
            appCompatTextView27?.visibility = View.VISIBLE
            spinnerReason?.visibility = View.VISIBLE
            imgDropDown?.visibility = View.VISIBLE
            appCompatTextView28?.visibility = View.VISIBLE
            edtReason?.visibility = View.VISIBLE
            edtReason?.hint = ""
            appCompatTextView24?.text = getString(R.string.change_text_one)
            appCompatTextView25?.text = getString(R.string.change_text_two)
        } else {
            constraintEditTextView?.visibility = View.VISIBLE
            appCompatTextView27?.visibility = View.GONE
            spinnerReason?.visibility = View.GONE
            imgDropDown?.visibility = View.GONE
            appCompatTextView28?.visibility = View.GONE
            edtReason?.visibility = View.VISIBLE
            edtReason?.hint = getString(R.string.please_type_here)
            appCompatTextView24?.text = getString(R.string.change_text_three)
            appCompatTextView25?.text = getString(R.string.change_text_four)
        }
    }
    /**
     * A request goes out only when the network is up and the auth key, pastRide, idUsers and
     * rideID are all non-null. If any is null, the method returns without a message.
     */
    private fun sendTrackingFeedback(encryptedBearer: String) {
        if (UtilsClass(this@OnGoingActivity).isNetworkStatusAvailable(this@OnGoingActivity)) {
            val authKey = sessionManager?.getStoredAuthKey()
            if (authKey != null) {
                if (pastRide != null) {
                    pastRide?.idUsers?.let { userId ->
                        pastRide?.rideID?.let { rideId ->
                            ApiClient.sendTrackingFeedback(userId,
                                rideId,
                                selectedReason,
                                describedReason,
                                rating,
                                authKey,
                                encryptedBearer, object : ApiClient.ApiRequestCallback {
                                    override fun onResponse(response: ApiResponse?) {
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        // The error flag is compared as the string "false", not as
                                        // a boolean.
                                        if (response?.is_error() == "false") {
                                            Toast.makeText(
                                                this@OnGoingActivity,
                                                "" + response?.message,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            // Feedback is cleared only on success, so after an
                                            // error the same rating and reasons remain for another
                                            // attempt.
                                            clearFeedback()
                                        } else {
                                            // An error_code of "404" in the body is handled like
                                            // HTTP 404 in onFailure: stored session data is
                                            // cleared instead of showing a toast.
                                            if (response?.error_code == "404") {
                                                sessionManager?.clearAllData(this@OnGoingActivity)
                                            } else {
                                                Toast.makeText(
                                                    this@OnGoingActivity,
                                                    "" + response?.message,
                                                    Toast.LENGTH_SHORT
                                                ).show()

                                            }
                                        }
                                    }

                                    override fun onFailure(
                                        errorCode: Int?,
                                        errorMessage: String?,
                                        errorResponse: ApiResponse?
                                    ) {
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        if (errorCode == 404) {
                                            sessionManager?.clearAllData(this@OnGoingActivity)
                                        } else {
                                            Toast.makeText(
                                                this@OnGoingActivity,
                                                "" + errorMessage,
                                                Toast.LENGTH_SHORT
                                            ).show()

                                        }
                                    }

                                })
                        }
                    }
                }
            }
        } else {
            // Without network, no request is made. The loader is stopped and a popup is shown
            // instead.
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            UtilsClass(this@OnGoingActivity).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    private fun unlockLockViaIDoor() {
        // The MAC must be non-empty, must not be the literal text "null", and must pass
        // checkBluetoothAddress, which accepts only the upper-case colon form such as
        // "00:11:22:AA:BB:CC".
        if (macAddressForIDoor != "" && macAddressForIDoor.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(
                macAddressForIDoor
            )
        ) {
            // Cleared before each attempt so a failed earlier attempt does not carry over.
            isIDoorLockUnlock = 0
            if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected) {
                // When the device is already connected, the lock-and-battery status command is
                // written after a 1000 ms delay on the main thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    BleManager.getInstance().write(
                        bleDeviceIDoor, UtilsClass(this)
                            .getServiceUuid(),
                        UtilsClass(this).getWriteUuid(),
                        ByteUtils.hexStringToBytes(
                            UtilsClass(this)
                                .getGetLockAndBatteryStatusCMD()
                        ),
                        writeCallback
                    )
                }, 1000)
            } else if (connectCallback != null) {
                if (macAddressForIDoor != "") {
                    BleManager.getInstance().connect(macAddressForIDoor, connectCallback)
                } else {
                    isIDoorLockUnlock = 0
                    LoaderAnimation.stopLoading(this)
                    errorBTUnLockDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        UtilsClass(this).getOnFailureUnlockCommand()
                    )
                }
            } else {
                isIDoorLockUnlock = 0
                LoaderAnimation.stopLoading(this)
                errorBTUnLockDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(this).getOnFailureUnlockCommand()
                )
            }
        } else {
            // Every failure path resets isIDoorLockUnlock, stops the loader and shows the
            // unlock-failure dialog, so the screen never stays stuck loading.
            isIDoorLockUnlock = 0
            LoaderAnimation.stopLoading(this)
            errorBTUnLockDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(this).getOnFailureUnlockCommand()
            )
        }
    }

    private fun endRideUsingIDoorLocks() {
        // Applies the same MAC checks as unlockLockViaIDoor, but failures reset clickFromEndRide
        // and report an invalid MAC instead.
        if (macAddressForIDoor != "" && macAddressForIDoor.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(
                macAddressForIDoor
            )
        ) {
            if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected) {
                Handler(Looper.getMainLooper()).postDelayed({
                    BleManager.getInstance().write(
                        bleDeviceIDoor, UtilsClass(this)
                            .getServiceUuid(),
                        UtilsClass(this).getWriteUuid(),
                        ByteUtils.hexStringToBytes(
                            UtilsClass(this)
                                .getGetLockAndBatteryStatusCMD()
                        ),
                        writeCallback
                    )
                }, 1000)
            } else if (connectCallback != null) {
                if (macAddressForIDoor != "" && macAddressForIDoor.isNotEmpty()) {
                    BleManager.getInstance().connect(macAddressForIDoor, connectCallback)
                } else {
                    clickFromEndRide = 0
                    LoaderAnimation.stopLoading(this)
                    errorBTDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        UtilsClass(this).getInValidMacAddress()
                    )
                }
            } else {
                clickFromEndRide = 0
                LoaderAnimation.stopLoading(this)
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(this).getInValidMacAddress()
                )
            }
        } else {
            // Resetting clickFromEndRide lets the user try to end the ride again.
            clickFromEndRide = 0
            LoaderAnimation.stopLoading(this)
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(this).getInValidMacAddress()
            )
        }
    }

    private fun timerForBikeBatteryCheck() {
        timerForBikeBattery = Handler(Looper.getMainLooper())
        // post, not postDelayed, so the first reading happens at once and later ones follow every
        // five minutes.
        timerForBikeBattery!!.post(runnableForBikeBattery)
    }

    private fun runForBikeBattery() {
        if (timerForBikeBattery != null) {
            // 5 * 60 * 1000 = 300000 ms, so one reading every five minutes.
            timerForBikeBattery!!.postDelayed(runnableForBikeBattery, 5 * 60 * 1000)
        }
    }


    private fun closeHandlerBikeBattery() {
        if (timerForBikeBattery != null) {
            // Removing the callback first and then clearing the handler stops both the pending
            // post and any re-post from runForBikeBattery.
            timerForBikeBattery!!.removeCallbacks(runnableForBikeBattery)
            timerForBikeBattery = null
        }
    }


    private fun setBikeRange(bikeBattery: String, eRange: Double) {
        // "00" pads to at least two digits and rounds to a whole number with half-even rounding.
        // For example, 7.6 becomes "08", 12.5 becomes "12" and 123.4 becomes "123".
        val decimal: NumberFormat = DecimalFormat("00")
        binding?.txtBikeRange?.text = "${decimal.format(eRange)} Kms"
        binding?.ongoing?.txtEstimatedRangeNew?.text = "${decimal.format(eRange)} Kms"
        binding?.ongoing?.txtRefDate?.text = getCurrentDateTime()
        // This throws NumberFormatException for text that is not a whole number, such as "" or
        // "45.5".
        val bikeBatteryPer = Integer.parseInt(bikeBattery)
        // Each band covers 20 percent. A value of 0, a negative value or one above 100 falls
        // through to the empty-battery icon.
        if (bikeBatteryPer in 1..20) {
            binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_20)
            binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_20)
        } else if (bikeBatteryPer in 21..40) {
            binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0_21)
            binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0_21)
        } else if (bikeBatteryPer in 41..60) {
            binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0_41)
            binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0_41)
        } else if (bikeBatteryPer in 61..80) {
            binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0_61)
            binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0_61)
        } else if (bikeBatteryPer in 81..100) {
            binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_00_81)
            binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_00_81)
        } else {
            binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0)
            binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0)
        }
    }

    private fun modeAudioPlayer(mode: Int) {
        // The mode is saved in the session before the UI is updated. 1 selects commute, 2 selects
        // turbo, and any other value selects health.
        sessionManager?.pedalMode(mode)
        when (mode) {
            1 -> {
                binding?.ongoing?.txtPowerPedalMode?.text =
                    getString(R.string.power_your_ride_with_commute_mode)
                binding?.txtPowerPedalModeMap?.text =
                    getString(R.string.power_your_ride_with_commute_mode)
                if (isSpeak) {
                    // QUEUE_FLUSH drops any announcement still pending, so quick mode changes
                    // speak only the latest one. If tts is still null, nothing is spoken.
                    tts?.speak(
                        getString(R.string.commute_mode_activated),
                        TextToSpeech.QUEUE_FLUSH,
                        null,
                        ""
                    )
                }
                selectCommuteOption()
            }
            2 -> {
                binding?.ongoing?.txtPowerPedalMode?.text =
                    getString(R.string.power_your_ride_with_turbo_mode)
                binding?.txtPowerPedalModeMap?.text =
                    getString(R.string.power_your_ride_with_turbo_mode)
                if (isSpeak) {
                    tts?.speak(
                        getString(R.string.turbo_mode_activated),
                        TextToSpeech.QUEUE_FLUSH,
                        null,
                        ""
                    )
                }
                selectTurboOption()
            }
            else -> {
                binding?.ongoing?.txtPowerPedalMode?.text =
                    getString(R.string.power_your_ride_with_health_mode)
                binding?.txtPowerPedalModeMap?.text =
                    getString(R.string.power_your_ride_with_health_mode)
                if (isSpeak) {
                    tts?.speak(
                        getString(R.string.health_mode_activated),
                        TextToSpeech.QUEUE_FLUSH,
                        null,
                        ""
                    )
                }
                selectHealthOption()
            }
        }
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = tts?.setLanguage(Locale.US)

            // An unsupported language is only logged. tts stays assigned, and later speak calls
            // are still made.
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                result == TextToSpeech.LANG_NOT_SUPPORTED
            ) {
                Log.e("TTS", "The Language not supported!")

            }
        }
    }

    /**
     * Runs only for a MAC that is non-empty, not the literal text "null", and in the format
     * BluetoothAdapter accepts (six colon-separated hex pairs, e.g. "00:11:22:AA:BB:CC"). Any
     * other value stops the loader and shows the unlock-failure dialog.
     */
    private fun checkLockStatusBeforeRideModeChange() {
        // device connection
        if (macAddressForIDoor != "" && macAddressForIDoor!!.isNotEmpty() &&
            macAddressForIDoor != "null" &&
            BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor!!)
        ) {
            // When already connected, sends the lock-and-battery-status command.
            if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected) {
                BleManager.getInstance().write(
                    bleDeviceIDoor,
                    UtilsClass(this).getServiceUuid(),
                    UtilsClass(this).getWriteUuid(),
                    ByteUtils.hexStringToBytes(UtilsClass(this).getGetLockAndBatteryStatusCMD()),
                    writeCallbackRideModeChange,
                )
            } else {
                // A connect attempt needs both a connect callback and a MAC; without them the user
                // gets the same failure dialog as for a bad MAC.
                if (connectCallbackRideModeChange != null && macAddressForIDoor != null && macAddressForIDoor != "") {
                    BleManager.getInstance().connect(macAddressForIDoor, connectCallbackRideModeChange)
                } else {
                    LoaderAnimation.stopLoading(this)
                    val msg = getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                    errorBTUnLockDialog(msg, UtilsClass(this).getOnFailureUnlockCommand())
                }
            }
        } else {
            LoaderAnimation.stopLoading(this)
            val msg = getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
            errorBTUnLockDialog(msg, UtilsClass(this).getOnFailureUnlockCommand())
        }
    }

    /**
     * Sends lock and drops the BLE session once the lock succeeds. It also subscribes to unlock
     * events, and every unlock event is answered with an unlock reply. Both steps need a live
     * session and a non-null command set.
     */
    private fun lockMonitor() {
        try {
            if (bleSession != null && CommandManager.getBlCommand() != null) {
                bleSession?.call(CommandManager.getBlCommand().lock() as ICommand)?.subscribe(object :
                        NotifyCallback<BLLockResult>() {
                        override fun onSuccess(call: ISessionCall<BLLockResult>, data: IResp<BLLockResult>) {
                            bleSession?.disConnect()
                        }
                    })
                // 开始接收到 订阅APP 事件
                bleSession?.call(CommandManager.getBlCommand().unlockMonitor(0, System.currentTimeMillis() / 1000, 0) as ICommand)?.subscribe(object :
                        NotifyCallback<BLUnlockResult>() {
                        // Each unlock notification gets its own reply, so repeated events each
                        // send one.
                        override fun onSuccess(
                            call: ISessionCall<BLUnlockResult>,
                            data: IResp<BLUnlockResult>,
                        ) {
                            bleSession?.call(CommandManager.getBlCommand().unlockReply() as ICommand)?.execute()
                        }
                    })
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Marks the next battery reading as a range update, not an end-ride or five-minute reading.
     * Setting isCheckBikeBattery to 0 keeps the battery-locked popup in updateRangeInServer from
     * firing on this path.
     */
    private fun refreshBatteryData() {
        isCheckBikeBattery = 0
        isUpdateRangeBatteryPer = true
        isEndRideBatteryPer = false
        isEvery5MinuteBatteryPer = false
        getBikeBatteryPer()
    }

    /**
     * Needs network and a stored auth key. With no key, nothing is sent. pastRide and its
     * lockQRcode must be non-null or the !! throws before the request starts.
     */
    private fun updateRangeInServer(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this@OnGoingActivity)) {
            val tokenAuth: String? = sessionManager?.getStoredAuthKey()
            if (tokenAuth != null) {
                ApiClient.WsEbikeBatteryUpdate("updateEbikeBattery", pastRide?.lockQRcode!!, bikeBattery, bikeRange, tokenAuth!!, encryptedBearer!!, object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        if (response?.is_error().equals("false")) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            // handle lock color light
                            if (isCheckBikeBattery == 1 && batteryLockStatus == "1") {
                                // Fires only when the battery check flag is 1 and the lock reports
                                // "1". The head light is then switched on as the lock indicator.
                                UtilsClass(this@OnGoingActivity).popup("Battery Locked Successfully", getString(R.string.ok))
                                isLockBatteryLightOn = true
                                toggleHeadLight(true)
                            }
                        } else {
                            // 404 logout, 104 show message
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            if (response?.getError_code() == "404") {
                                // A 404 in the response body ends the session, just as an HTTP 404
                                // does in onFailure.
                                sessionManager?.clearAllData(this@OnGoingActivity)
                            } else if (response?.getError_code() == "104") {
                                Toast.makeText(this@OnGoingActivity, response?.getMessage().toString(), Toast.LENGTH_SHORT).show()
                            } else {
                                UtilsClass(this@OnGoingActivity).popup(response?.getMessage().toString(), getString(R.string.ok))
                            }
                        }
                    }

                    // Only transport failures mark the notification icon inactive. Error responses
                    // in onResponse leave it unchanged.
                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        inactiveNotificationIcon()
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        if (code == 404) {
                            sessionManager?.clearAllData(this@OnGoingActivity)
                        } else {
                            Toast.makeText(this@OnGoingActivity, message.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
        } else {
            // With no network, no request is made; the loader is stopped and the user is told to
            // check the connection.
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    // changing bg color heart selected
    private fun selectHealthOption() {
        // bottom heart
        binding?.ongoing?.ivHealth?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this@OnGoingActivity,
                R.drawable.select_mode_background,
            ),
        )
        // Each ride-mode button exists twice, once in the bottom bar and once on the map view.
        // Every selection change must update both copies or they show different modes. If binding
        // is null, nothing changes.
        binding?.ongoing?.ivHealth?.setImageResource(R.drawable.select_heart)
        binding?.ongoing?.tvHealth?.setTextColor(
            ContextCompat.getColor(
                this@OnGoingActivity,
                R.color.colorPrimary,
            ),
        )

        // map view heart
        binding?.ivHealthMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this@OnGoingActivity,
                R.drawable.select_mode_background,
            ),
        )
        binding?.ivHealthMap?.setImageResource(R.drawable.select_heart)
        binding?.tvHealthMap?.setTextColor(
            ContextCompat.getColor(
                this@OnGoingActivity,
                R.color.colorPrimary,
            ),
        )

        // removing commute icon bottom
        binding?.ongoing?.ivCommute?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this@OnGoingActivity,
                R.drawable.deselect_mode_background,
            ),
        )
        // Selecting health clears commute and turbo, so only one mode looks selected at a time.
        binding?.ongoing?.ivCommute?.setImageResource(R.drawable.deselect_commute)
        binding?.ongoing?.tvCommute?.setTextColor(
            ContextCompat.getColor(
                this@OnGoingActivity,
                R.color.natural_dark_500,
            ),
        )

        // removing commute icon map view
        binding?.ivCommuteMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this@OnGoingActivity,
                R.drawable.deselect_mode_background,
            ),
        )
        binding?.ivCommuteMap?.setImageResource(R.drawable.deselect_commute)
        binding?.tvCommuteMap?.setTextColor(
            ContextCompat.getColor(
                this@OnGoingActivity,
                R.color.natural_dark_500,
            ),
        )

        // removing turbo icon bottom
        binding?.ongoing?.ivTurbo?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this@OnGoingActivity,
                R.drawable.deselect_mode_background,
            ),
        )
        binding?.ongoing?.ivTurbo?.setImageResource(R.drawable.deselect_turbo)
        binding?.ongoing?.tvTurbo?.setTextColor(
            ContextCompat.getColor(
                this@OnGoingActivity,
                R.color.natural_dark_500,
            ),
        )

        // removing turbo icon map view
        binding?.ivTurboMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this@OnGoingActivity,
                R.drawable.deselect_mode_background,
            ),
        )
        binding?.ivTurboMap?.setImageResource(R.drawable.deselect_turbo)
        binding?.tvTurboMap?.setTextColor(
            ContextCompat.getColor(
                this@OnGoingActivity,
                R.color.natural_dark_500,
            ),
        )
    }


    /**
     * Each mode button appears twice, in the ongoing panel and on the map, and both copies are
     * updated together. Commute is marked selected and Health and Turbo are reset, so exactly one
     * mode looks active.
     */
    private fun selectCommuteOption() {
        binding?.ongoing?.ivCommute?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.select_mode_background)
        )
        binding?.ongoing?.ivCommute?.setImageResource(R.drawable.select_commute)
        binding?.ongoing?.tvCommute?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )

        binding?.ivCommuteMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.select_mode_background)
        )
        binding?.ivCommuteMap?.setImageResource(R.drawable.select_commute)
        binding?.tvCommuteMap?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )

        binding?.ongoing?.ivHealth?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ongoing?.ivHealth?.setImageResource(R.drawable.deselect_heart)
        binding?.ongoing?.tvHealth?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )

        binding?.ivHealthMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ivHealthMap?.setImageResource(R.drawable.deselect_heart)
        binding?.tvHealthMap?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )

        binding?.ongoing?.ivTurbo?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ongoing?.ivTurbo?.setImageResource(R.drawable.deselect_turbo)
        binding?.ongoing?.tvTurbo?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )

        binding?.ivTurboMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ivTurboMap?.setImageResource(R.drawable.deselect_turbo)
        binding?.tvTurboMap?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )
    }

    /**
     * Mirrors selectCommuteOption with Turbo selected. Any new mode or view must be added to both
     * methods so the two panels stay in step.
     */
    private fun selectTurboOption() {
        binding?.ongoing?.ivTurbo?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.select_mode_background)
        )
        binding?.ongoing?.ivTurbo?.setImageResource(R.drawable.select_turbo)
        binding?.ongoing?.tvTurbo?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )

        binding?.ivTurboMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.select_mode_background)
        )
        binding?.ivTurboMap?.setImageResource(R.drawable.select_turbo)
        binding?.tvTurboMap?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )

        binding?.ongoing?.ivHealth?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ongoing?.ivHealth?.setImageResource(R.drawable.deselect_heart)
        binding?.ongoing?.tvHealth?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )

        binding?.ivHealthMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ivHealthMap?.setImageResource(R.drawable.deselect_heart)
        binding?.tvHealthMap?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )

        binding?.ongoing?.ivCommute?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ongoing?.ivCommute?.setImageResource(R.drawable.deselect_commute)
        binding?.ongoing?.tvCommute?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )

        binding?.ivCommuteMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ivCommuteMap?.setImageResource(R.drawable.deselect_commute)
        binding?.tvCommuteMap?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )
    }

    /**
     * The adapter is fetched again on each call. With no adapter, a toast is shown and nothing
     * else happens. With Bluetooth off, initBluetooth() is called and the requested flagNumber
     * action is dropped, so the caller must trigger it again.
     */
    private fun checkBluetoothAdapter(flagNumber: Int) {
        val bluetoothManager =
            getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        if (mBluetoothAdapter == null) {
            LoaderAnimation.stopLoading(this)
            Toast.makeText(this, "Enable bluetooth first", Toast.LENGTH_SHORT).show()
            return
        } else if (!mBluetoothAdapter!!.isEnabled) {
            LoaderAnimation.stopLoading(this)
            initBluetooth()
        } else {
            // At most one of the three battery-status flags is left true before the status check,
            // which tells later handling which flow started it. Values other than 1 and 2 change
            // no flag and run no check.
            when (flagNumber) {
                1 -> { // for battery lock unlock
                    isBatteryLockUnlockBatteryStatus = true
                    isReturnBikeBatteryStatus = false
                    isBikeUnlockBatteryStatus = false
                    checkBatteryLockStatus()
                }
                2 -> { // for return bike
                    isReturnBikeBatteryStatus = true
                    isBikeUnlockBatteryStatus = false
                    isBatteryLockUnlockBatteryStatus = false
                    checkBatteryLockStatus()
                }
            }
        }
    }

    /**
     * Waits 4000 ms on the main looper, then unlocks if either isBikeLock or isCheckBikeBattery
     * equals 1. Both flags are read when the delay ends, not when it is posted, so changes made
     * during the wait count.
     */
    private fun unlockLockAfterLockBatteryStatus() {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (isBikeLock == 1) {
                    unlockIDoorLockForBatteryLock()
                } else if (isCheckBikeBattery == 1) {
                    unlockIDoorLockForBatteryLock()
                }
            }, 4000
        )
    }

    private fun checkLockStatusForBikeBattery() {
        // The MAC address must be non-empty, not the text "null", and a valid Bluetooth address
        // before any connection is tried. Otherwise the loader is stopped and the unlock-failure
        // dialog is shown instead.
        if (macAddressForIDoor != "" && macAddressForIDoor.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(
                macAddressForIDoor
            )
        ) {
            // An already connected device gets the lock-and-battery status command directly,
            // written 1000 ms later on the main thread. Otherwise a connection is opened with the
            // lock-status callback.
            if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected) {
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        BleManager.getInstance().write(
                            bleDeviceIDoor,
                            UtilsClass(this).serviceUuid,
                            UtilsClass(this).writeUuid,
                            ByteUtils.hexStringToBytes(UtilsClass(this).getLockAndBatteryStatusCMD),
                            writeCallbackForLockStatusForBikeBattery
                        )
                    }, 1000
                )
            } else if (connectCallbackForLockStatus != null) {
                if (macAddressForIDoor != null && macAddressForIDoor != "") {
                    BleManager.getInstance()
                        .connect(
                            macAddressForIDoor,
                            connectCallbackForLockStatus
                        )
                }
            }

        } else {
            LoaderAnimation.stopLoading(this)
            errorBTUnLockDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(this).onFailureUnlockCommand
            )
        }
    }

    /**
     * Writes the unlock command only when the device is connected and the ride has a non-empty
     * iDoor lock key. In every other case it connects with the unlock-refresh callback, so a
     * missing key also leads to a connect attempt.
     */
    private fun unlockIDoorLockForBatteryLock() {
        if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected &&
            (pastRide != null && pastRide?.iDoorLockKey != null && pastRide?.iDoorLockKey?.length!! > 0)
        ) {

            val unlockCMD = UtilsClass(this).unlockCMD
            val crcUnlock = UtilsClass(this).crcUnlock
            // The frame is built as hex text: the unlock prefix, then the ride's lock key, then
            // the CRC suffix, converted to bytes in one step. The key's text therefore becomes
            // part of the hex frame.
            val socketCmd = unlockCMD + pastRide?.iDoorLockKey + crcUnlock
            BleManager.getInstance().write(
                bleDeviceIDoor,
                UtilsClass(this).serviceUuid,
                UtilsClass(this).writeUuid,
                ByteUtils.hexStringToBytes(socketCmd),
                writeCallbackRefreshUnlock
            );
        } else if (connectCallbackForUnlockRefresh != null) {
            if (macAddressForIDoor != null && macAddressForIDoor != "") {
                BleManager.getInstance()
                    .connect(
                        macAddressForIDoor,
                        connectCallbackForUnlockRefresh
                    )
            }
        }
    }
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
                // Unlike the battery paths, this only checks for null or empty.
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
}
