package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.AlarmManager
import android.content.Context
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable, TextToSpeech.OnInitListener {

    private var binding: ActivityOnGoingBinding? = null
    private var runnable: Runnable? = null
    private var handlerForTimer: Handler? = null
    private var isLockBatteryLightOn: Boolean = false
    /**
     * The speed level chosen by the ride-mode buttons: 0 green, 1 yellow, 2 red.
     */
    private var isSpeedModeCMD = 0

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.btn_okay_request -> {
                binding?.bottomSheetRide?.visibility = View.VISIBLE
                binding?.layoutRequest?.root?.visibility = View.GONE
                handlerForTimer?.postDelayed(runnable!!, 5000)
            }

            R.id.changeSpeedLevelGreenMode -> {
                LoaderAnimation.showLoading(this,"")
                // The level is set before the lock check runs, so the check sees the chosen value.
                isSpeedModeCMD = 0
                checkLockStatusBeforeRideModeChange()
            }

            R.id.btn_ride_mode_green -> {
                LoaderAnimation.showLoading(this,"")
                isSpeedModeCMD = 0
                checkLockStatusBeforeRideModeChange()
            }

            R.id.changeSpeedLevelYellowMode -> {
                LoaderAnimation.showLoading(this,"")
                isSpeedModeCMD = 1
                checkLockStatusBeforeRideModeChange()
            }

            R.id.btn_ride_mode_yellow -> {
                LoaderAnimation.showLoading(this,"")
                isSpeedModeCMD = 1
                checkLockStatusBeforeRideModeChange()
            }

            R.id.changeSpeedLevelRedMode -> {
                LoaderAnimation.showLoading(this,"")
                isSpeedModeCMD = 2
                checkLockStatusBeforeRideModeChange()
            }

            R.id.btn_ride_mode_red -> {
                LoaderAnimation.showLoading(this,"")
                isSpeedModeCMD = 2
                checkLockStatusBeforeRideModeChange()
            }
        }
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
            // The timer restarts 5000 ms after the card is dismissed; runnable must already be
            // set, or the !! throws.
            handlerForTimer?.postDelayed(runnable!!, 5000)
        }

        binding?.layoutRequest?.btnCancelRequest?.setOnClickListener {
            LoaderAnimation.showLoading(this@OnGoingActivity)
            // Sends a cancel for this ride, passing both the ride id and the request id.
            commonPassEndride(
                "",
                objBikeDetails.equipmentID,
                "CANCEL",
                "",
                jsonObject.rideID,
                jsonObject.idendriderequest,
                object :
                    Callback<MyBookingBaseResponse> {
                    override fun onResponse(
                        call: Call<MyBookingBaseResponse>,
                        response: Response<MyBookingBaseResponse>
                    ) {
                        // The list is emptied on every response, before the success check, so a
                        // rejected cancel still leaves it empty.
                        listOnGoing.clear()
                        // Success needs both a 2xx response and a non-empty rideStart message; a
                        // 2xx with no message falls to the else branch.
                        if (response.isSuccessful &&
                            (!response.body()?.rideStart.isNullOrEmpty())
                        ) {
                            LoaderAnimation.hideLoading()
                            status = "CANCEL"
                            alarmManager =
                                getSystemService(Context.ALARM_SERVICE) as AlarmManager
                            // The pending callback is removed before the handler reference is
                            // dropped below; once the field is null it can no longer be cancelled
                            // through it.
                            runnable?.let { handlerForTimer?.removeCallbacks(it) }
                            flag = false
                            handlerForTimer = null
                            listOnGoing.clear()
                            checkNetwork?.let { hasCon.removeObserver(it) }
                            checkNetwork = null
                            objBikeDetails.equipmentID = "0"
                            MyApp.getInstance().onRide = false
                            objBaseSurvey = null

                            LoaderAnimation.hideLoading()
                            binding?.appBar?.setExpanded(true)
                            gpsTracker2.stopUsingGPS()
                            // alarmManager is assigned just above, so this cancel runs whenever
                            // this branch is reached, and pendingIntent must be non-null by then.
                            if (alarmManager != null) {
                                alarmManager?.cancel(pendingIntent!!)
                            }

                            val alert = SpeakAlertDialogSurvey(this@OnGoingActivity)
                            alert.showDialog(
                                "",
                                response.body()?.rideStart.toString() + if (isBilingual) "\n" +
                                        response.body()?.rideStartHindi
                                else "", getString(R.string.lbl_okay)
                            )
                            binding?.layoutRequest?.root?.visibility = View.GONE

                        } else {
                            LoaderAnimation.hideLoading()
                            // Server text is preferred when present; otherwise the generic failure
                            // string is shown.
                            if (!response.body()?.rideStart.isNullOrEmpty())
                                SpeakAlertDialogSurvey(this@OnGoingActivity).showDialog(
                                    "",
                                    response.body()?.rideStart.toString() + if (isBilingual) "\n" +
                                            response.body()?.rideStartHindi
                                    else "", getString(R.string.lbl_okay)
                                )
                            else
                                SpeakAlertDialogSurvey(this@OnGoingActivity).showDialog(
                                    "",
                                    getString(R.string.txt_reserve_failed), getString(R.string.lbl_okay)
                                )
                        }
                    }

                    override fun onFailure(
                        call: Call<MyBookingBaseResponse>,
                        t: Throwable
                    ) {
                        // A transport failure shows the same generic failure text as a rejected
                        // response.
                        LoaderAnimation.hideLoading()
                        SpeakAlertDialogSurvey(this@OnGoingActivity).showDialog(
                            "",
                            getString(R.string.txt_reserve_failed), getString(R.string.lbl_okay)
                        )
                    }
                })
        }
    }
}
