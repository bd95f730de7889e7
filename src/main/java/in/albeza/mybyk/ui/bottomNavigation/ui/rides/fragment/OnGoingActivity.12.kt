package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.services.background.BackgroundLocationUpdateService
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.util.Calendar
import java.util.Date

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable, TextToSpeech.OnInitListener {
    private var binding: ActivityOnGoingBinding? = null
    private var handlerForTrack: Handler? = null
    private var isRideTrack = false
    private var isAutoRideTracking = false
    private var isRenewTimeBase = false
    private var timeCounterForRenewUpdate: Handler? = null
    lateinit var manager: BleManager
    var pastRide: PastRide? = null
    private var sessionManager: SessionManager? = null
    private var isBetaShow = false

    // Re-checks the plan expiry and reschedules itself every second
    private var runnableForTimeBase: Runnable = Runnable {
        // Order matters: if this check stops the timer it nulls the handler, so the reschedule
        // below does nothing and the loop ends.
        checkRunTimeBasePlan()
        runTimeBaseHandler()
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

}
