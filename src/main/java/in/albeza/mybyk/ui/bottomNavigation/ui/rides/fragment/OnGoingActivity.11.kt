package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.animation.Animator
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.maps.Style
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.AnimationLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.services.background.BackgroundLocationUpdateService
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable, TextToSpeech.OnInitListener {

    private var bsBehavior: BottomSheetBehavior<*>? = null
    private var binding: ActivityOnGoingBinding? = null
    var pastRide: PastRide? = null
    private var isSpeak = false
    private var isSpeedModeCMD = 0
    private var isRideTrack = false
    private var isAutoRideTracking = false
    private var sessionManager: SessionManager? = null
    private var isStartPoint = false
    private var running = false

    private var isPause = false
    private var intSeconds = 0
    private var intSec = 0
    private var intMinutes = 0
    private var intHours = 0
    private var totalLineDistance = 0.0
    private var finalTime: String? = ""
    private var handlerForTrack: Handler? = null
    private var styleMap: Style? = null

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

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var manager: BleManager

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
}
