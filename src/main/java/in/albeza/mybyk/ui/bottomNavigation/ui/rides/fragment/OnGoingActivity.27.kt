package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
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
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import java.util.Locale

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable, TextToSpeech.OnInitListener {

    private var binding: ActivityOnGoingBinding? = null
    private var sessionManager: SessionManager? = null

    private var handlerForTrack: Handler? = null
    private var intSeconds = 0
    private var intHours = 0
    private var intMinutes = 0
    private var intSec = 0
    private var running = false
    private var pastRide: PastRide? = null
    private var finalTime: String? = null
    private var yourCountDownTimer: CountDownTimer? = null
    private var mapbox: MapboxMap? = null
    private var isPause = false
    private var styleMap: Style? = null
    private val routeSourceId: String
    private val routeLayerId: String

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


    private lateinit var pointList: ArrayList<Point>
    private var isStartPoint = false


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
}
