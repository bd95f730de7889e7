package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.turf.TurfMeasurement
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.Logger
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleNotifyCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

// Screen for a ride in progress: tracks the route on the map and drives the bike's lock,
// battery, head light and speed mode over Bluetooth.
class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable, TextToSpeech.OnInitListener {

    private lateinit var mapbox: MapboxMap
    private lateinit var styleMap: Style

    private var bleDeviceIDoor: BleDevice? = null

    private var totalCalories = 0
    /**
     * Kilometres, summed leg by leg.
     */
    private var totalLineDistance: Double = 0.0
    // Define a list to hold your coordinates

    private val routeSourceId = "route-source-id"
    private val routeLayerId = "route-layer-id"
    /**
     * Every accepted fix, in order. It drives both the distance sum and the drawn route.
     */
    private var pointList = ArrayList<Point>()

    private var pastRide: PastRide? = null
    /**
     * While true, location fixes are ignored.
     */
    private var isPause = false
    /**
     * Last speed mode the bike reported or confirmed. 1 and 2 pick the commute and turbo branches;
     * anything else picks health.
     */
    private var oldSpeedMode = 0
    private var isSpeak = false
    private var isIDoorLockUnlock = 0

    internal var macList = ArrayList<String>()
    internal var macAddressList = ArrayList<String>()
    internal var macAddressForIDoor: String = ""
    internal val longScanPeriod: Long = 10000

    private var binding: ActivityOnGoingBinding? = null
    private var clickFromUnLock = 0
    private var clickFromEndRide = 0
    private var clickFromHeadLight = 0

    private val mainScope = CoroutineScope(Dispatchers.Main)
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val defaultScope = CoroutineScope(Dispatchers.Default)

    private var running = false
    private var isCheckBikeBattery = 0

    /**
     * Reply cache shared by every lock-status chain. onCharacteristicChanged writes it and the
     * handler reads it once the subscription is confirmed. Because the chains share this one
     * field, only one of them should be running at a time.
     */
    private var dataByteArray: ByteArray? = null
    private var dataByteArrayBikeStatus: ByteArray? = null
    private var isBatteryLockUnlockBatteryStatus = false
    private var isBikeLock = 0
    private var isBikeUnlockBatteryStatus = false
    private var isEndRideBatteryPer = false
    private var isEvery5MinuteBatteryPer = false
    private var isLockBatteryLightOn = false
    private var isReturnBikeBatteryStatus = false
    private var isRideTrack = false
    private var isShowFake = false
    private var isSpeedModeCMD = 0
    private var isUpdateRangeBatteryPer = false
    /**
     * Byte 5 of the last 8-byte reply. 1 and 2 are the values tested; it is reset to 0 after each
     * action.
     */
    private var lockStatus = 0
    private var errorMsg = "errorMsg"
    private var finalTime = "00:00:00"
    private var batterPer = "0"
    private var bikeBattery = "0"
    private var bikeRange = "0"
    private var batteryLockStatus = "0"
    private var isNotification = true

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
                } else {
                    // With no 8-byte reply cached, this hands off to
                    // checkLockStatusBeforeRideModeChange instead of showing an error.
                    checkLockStatusBeforeRideModeChange()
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
                } else {
                    // Nothing usable was cached, so this falls back to
                    // checkLockStatusForBikeBattery.
                    checkLockStatusForBikeBattery()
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

                        // The map and its style are lateinit and may not be ready for the first
                        // fixes; the route is not drawn until both are. The whole pointList is
                        // sent each time, so the line always shows the full route.
                        if (::mapbox.isInitialized) {
                            mapbox.getStyle { style ->
                                if (::styleMap.isInitialized) {
                                    (styleMap.getSourceAs<GeoJsonSource>(routeSourceId))?.setGeoJson(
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
                // byte 4: lock battery level, byte 5: lock state (1 unlocked, 2 locked)
                batterPer = UtilsClass(this@OnGoingActivity).hexToDecimal(dataByteArray!![4].toString()).toString()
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
            } else {
                // No usable 8-byte reply, so each pending action is started again through its own
                // entry point.
                if (clickFromUnLock == 1)
                    unlockLockViaIDoor()

                if (clickFromEndRide == 1)
                    endRideUsingIDoorLocks()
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

    internal val mLeScanCallback = BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->
        onLeScanResult(device, rssi, scanRecord)
    }

    /**
     * registerForActivityResult must be called before the activity is started, so every launcher
     * is created in a field initialiser.
     */
    private val locationPermissionRequestForRideTrack: ActivityResultLauncher<Array<String>> =
        this.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            onLocationPermissionResultForRideTrack(result)
        }

    private var runnableForTimeBase: Runnable = Runnable {
        onTimeBaseRun()
    }

    private var runnable: Runnable = Runnable {
        onRunnableRun()
    }

    private var resultGPSLocation: ActivityResultLauncher<Intent> = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onResultGPSLocation(it)
    }

    private var resultGPSLocationOnGoing: ActivityResultLauncher<Intent> = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onResultGPSLocationOnGoing(it)
    }

    private var resultGPSLocationForUnlock: ActivityResultLauncher<Intent> = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onResultGPSLocationForUnlock(it)
    }

    private var resultGPSLocationForRideTrack: ActivityResultLauncher<Intent> = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onResultGPSLocationForRideTrack(it)
    }

    private var resultLauncherRenew: ActivityResultLauncher<Intent> = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onResultLauncherRenew(it)
    }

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

    private var runnableForBikeBattery: Runnable = Runnable {
        onBikeBatteryRun()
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

}
