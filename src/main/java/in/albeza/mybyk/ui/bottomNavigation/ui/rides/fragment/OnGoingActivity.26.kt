package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.location.LocationManager
import android.os.CountDownTimer
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.utils.BitmapUtils
import com.omni.support.ble.session.sub.Bike3In1Session
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.RideTagViewBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SelectSubscriptionPlanActivity
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.UtilsClass
import java.io.Serializable
import java.util.ArrayList
import java.util.Locale

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
    TextToSpeech.OnInitListener {
    private var bleDeviceIDoor: BleDevice? = null
    private var bleSession: Bike3In1Session? = null
    private var bsBehavior: BottomSheetBehavior<*>? = null
    private var dataByteArray: ByteArray? = null
    private var dataByteArrayBikeStatus: ByteArray? = null
    private var endRideTimerGPRS: CountDownTimer? = null
    private var handlerForTimer: Handler? = null
    private var handlerForTrack: Handler? = null
    private var intSeconds = 0
    private var isRideTrack: Boolean = false
    internal var manager: BleManager? = null
    private var mapbox: MapboxMap? = null
    internal var pastRide: PastRide? = null
    private var renewDialog: Dialog? = null
    private var sessionManager: SessionManager? = null
    private var totalCalories: Int = 0
    private var totalLineDistance = 0.0
    private var tts: TextToSpeech? = null
    private var yourCountDownTimer: CountDownTimer? = null
    private lateinit var mMessageReceiver: BroadcastReceiver
    private lateinit var pointList: ArrayList<Point>
    private lateinit var receiverForLocation: BroadcastReceiver
    private lateinit var resultLauncherRenew: ActivityResultLauncher<Intent>
    private lateinit var routeLayerId: String
    private lateinit var routeSourceId: String
    private lateinit var runnable: Runnable
    private var binding: ActivityOnGoingBinding? = null
    private var dialogRideTagBinding: RideTagViewBinding? = null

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

    override fun onResume() {
        super.onResume()
        Log.e("running", "onResume runnable1")
        if (handlerForTimer != null) {
            timeDurationOnForRide()
        }

        // Any open renew dialog is closed before pastRide is cleared below, so its accept button
        // can't run against the cleared ride.
        if (renewDialog != null) {
            if (renewDialog!!.isShowing) {
                renewDialog!!.dismiss()
            }
        }

        // pastRide is reset on every resume. Until it is set again, onRenewOfferAccept would pass
        // "null" strings and a null station.
        pastRide = null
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
}
