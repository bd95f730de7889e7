package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.gson.Gson
import com.mapbox.mapboxsdk.maps.MapboxMap
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.RideTagViewBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.services.background.BackgroundLocationUpdateService
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.RideEndData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable, TextToSpeech.OnInitListener {
    var pastRide: PastRide? = null
    var manager: BleManager? = null
    private var binding: ActivityOnGoingBinding? = null
    private var totalCalories = 0
    private var intHours = 0
    private var intMinutes = 0
    private var intSec = 0
    private var finalTime: String? = ""
    private var sessionManager: SessionManager? = null
    private var dialogRideTagBinding: RideTagViewBinding? = null
    private var isBetaShow = false
    private var mapbox: MapboxMap? = null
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



}
