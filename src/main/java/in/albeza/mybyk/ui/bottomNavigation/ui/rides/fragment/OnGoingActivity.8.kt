package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.services.background.BackgroundLocationUpdateService
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import java.math.BigDecimal
import java.math.RoundingMode

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
    TextToSpeech.OnInitListener {

    private var binding: ActivityOnGoingBinding? = null
    private var bsBehavior: BottomSheetBehavior<*>? = null
    private var isRideTrack = false
    private var running = false
    private var isPause = false
    private var handlerForTrack: Handler? = null
    var pastRide : PastRide? = null
    private var sessionManager: SessionManager? = null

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

    private var intSeconds = 0
    private var totalLineDistance = 0.0
    private var totalCalories = 0

    @SuppressLint("SetTextI18n")
    private fun runTimer() {
        if (isRideTrack) {
            // Restores the saved ride state; the !! calls throw unless sessionManager is set and
            // holds these values.
            intSeconds = sessionManager?.rideSecondsTime!!
            // Seconds part of the time passed since tracking was last saved
            val seconds = (System.currentTimeMillis() - sessionManager?.rideEndTrackTime!!) / 1000 % 60
            // Only the seconds component is added, e.g. 300 saved seconds with 130 s elapsed since
            // the last save gives 300 + 10 = 310.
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

    private fun locationPermissionRequestForRideTrack(result: Map<String, Boolean>) {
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
}
