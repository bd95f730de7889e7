package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
    TextToSpeech.OnInitListener {
    private var binding: ActivityOnGoingBinding? = null
    private var sessionManager: SessionManager? = null
    var pastRide: PastRide? = null
    private var isPause = false
    private var running = false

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
        showImageTxtRangeDialog()
    }

}
