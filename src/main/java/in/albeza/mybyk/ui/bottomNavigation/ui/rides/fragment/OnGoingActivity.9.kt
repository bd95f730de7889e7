package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.maps.MapboxMap
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.services.background.BackgroundLocationUpdateService
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.UtilsClass
import kotlin.math.roundToInt

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
    TextToSpeech.OnInitListener {

    private var binding: ActivityOnGoingBinding? = null
    private var mapbox: MapboxMap? = null

    var pastRide: PastRide? = null

    private var isRideTrack: Boolean = false
    private var bsBehavior: BottomSheetBehavior<*>? = null
    private var isBetaShow = false
    private var isAutoRideTracking = false
    private var sessionManager: SessionManager? = null

    private var running = false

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

    private lateinit var resultGPSLocationForRideTrack: ActivityResultLauncher<Intent>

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
                // The result comes back through resultGPSLocationForRideTrack, which must be
                // registered before this click, or the lateinit access throws.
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

}
