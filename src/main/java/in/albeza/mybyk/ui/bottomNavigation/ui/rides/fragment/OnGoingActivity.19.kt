package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.services.background.BackgroundLocationUpdateService
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.RideEndData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable, TextToSpeech.OnInitListener {

    private var binding: ActivityOnGoingBinding? = null

    private var currencySymbol = "\u20b9"
    lateinit var manager: BleManager
    private  var isVideoSubmit = 0
    var pastRide: PastRide? = null

    /**
     * Returns from the system location settings screen. The result code is ignored, so GPS is
     * checked again here; if it is still off, the prompt is shown again.
     */
    private val resultGPSLocationForUnlock =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            val lm = getSystemService(LOCATION_SERVICE) as LocationManager

            val gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (!gps_enabled) {
                showAlertLocation(2)

            } else {
                checkLocationForUnlock()
            }
        }

    /**
     * Ride tracking starts only if GPS was turned on in settings. Otherwise the toggle and
     * isRideTrack are reset so they match the unstarted state.
     */
    private val resultGPSLocationForRideTrack =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            val lm = getSystemService(LOCATION_SERVICE) as LocationManager

            val gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (!gps_enabled) {
                binding?.checkRideButton?.isChecked = false
                isRideTrack = false
                showAlertLocationForRideTrackGPS()
            } else {
                running = true
                runTimer()

                binding?.checkRideButton?.isChecked = true
                // The start time is stored before the background service starts, so it is set
                // whenever the service is running.
                sessionManager?.rideStartTrackTime(System.currentTimeMillis())
                startService(Intent(this, BackgroundLocationUpdateService::class.java))
                isRideTrack = true

                binding?.linearRideTrackView?.visibility = View.VISIBLE
                binding?.txtRideInfoTop?.visibility = View.GONE
                binding?.txtRideInfoBottom?.visibility = View.GONE
                binding?.checkRideButton?.visibility = View.GONE
                binding?.imgStartNewTrip?.visibility = View.GONE
                binding?.imgRideArrow?.visibility = View.VISIBLE
                binding?.linearMainRideView?.visibility = View.GONE

                binding?.txtAutoPause?.text = getString(R.string.acquiring_gps_location)

                binding?.bottomSheetRide?.background =
                    ContextCompat.getDrawable(this, R.drawable.corner_view_top)
                binding?.txtRideInfoTop?.setTextColor(ContextCompat.getColor(this, R.color.black))
                binding?.txtRideInfoBottom?.setTextColor(ContextCompat.getColor(this, R.color.black))

                initMapForRoute()
                setCollapseView()


                binding?.imgExpandBack?.setOnClickListener {
                    setCollapseView()
                }
                binding?.imgExapand?.setOnClickListener {
                    setExpandView()
                }
            }
        }

    /**
     * Sends nothing and returns quietly unless the auth key, the last user location and the lock
     * type are all known.
     */
    private fun endRideUsingGPRS(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            val authKey = sessionManager?.getStoredAuthKey()
            if (authKey!=null){
                if (userLatLong?.latitude!=null&&userLatLong?.longitude!=null&&pastRide?.lockType!=null){

                    ApiClient.endRideGPRS(userLatLong!!.latitude,userLatLong!!.longitude,pastRide?.lockType!!,"1","", " Cycle In - GPRS" ,authKey,encryptedBearer,object :ApiClient.ApiRequestCallback{
                        override fun onResponse(response: ApiResponse?) {
                            try {
                                LoaderAnimation.stopLoading(this@OnGoingActivity)

                                val gson = Gson()
                                // The body is parsed before any status check. A parse failure on
                                // any response, success or error, goes to the catch block and
                                // shows the generic error toast.
                                val data: RideEndData = gson.fromJson(response?.data, RideEndData::class.java)

                                // is_error is compared as the string "false", not as a boolean.
                                if (response?.is_error == "false") {
                                    // An empty currency symbol falls back to the rupee sign used
                                    // as the field's default.
                                    currencySymbol = data.currency_symbol.ifEmpty { "\u20b9" }
                                    goToSummary(data)

                                } else if (response?.error_code == "404") {
                                    sessionManager?.clearAllData(this@OnGoingActivity)
                                }
                                else if (response?.error_code == "104"){
                                    Toast.makeText(this@OnGoingActivity, response?.message.toString(), Toast.LENGTH_SHORT).show()
                                }
                                else if (data.isLockOpen) {
                                    lockAlreadyOpenDialog(data.idendridereq)
                                } else if (data.videosubmit=="true"){
                                    // Counts how often a video submission was requested for this
                                    // screen.
                                    isVideoSubmit++
                                    serverApiCallErrorDialog(response?.message.toString(),data.idendridereq.toInt())
                                }else {
                                    errorDialogApi(response?.message.toString(), 0)
                                }

                            }
                            catch (e:Exception){
                                e.printStackTrace()
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                Toast.makeText(this@OnGoingActivity,getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show()

                            }

                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            if (code == 404) {
                                sessionManager?.clearAllData(this@OnGoingActivity)
                            } else {
                                Toast.makeText(this@OnGoingActivity, message.toString(), Toast.LENGTH_SHORT)
                                    .show()

                            }

                        }
                    })

                }
            }


        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))

        }
    }

    /**
     * isFinish set to 1 sends the user to BNMainActivity and closes this screen. Any other value
     * goes back instead.
     */
    private fun errorDialogApi(msg: String, isFinish: Int) {
        // Skips the dialog once the activity is destroyed, since a dialog cannot be attached to a
        // destroyed window.
        if (!isDestroyed) {
            val binding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(binding.root)
            // Not cancelable, so the only way out is the button below, which always leaves this
            // screen.
            dialog.setCancelable(false)


            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The server message is rendered as HTML, so markup in it shows as formatting.
            binding.txtMsg.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY);
            binding.btnOk.visibility = View.GONE
            binding.btnStay.text = getString(R.string.dismiss)
            binding.btnStay.setOnClickListener {
                dialog.dismiss()
                if (isFinish == 1) {
                    startActivity(Intent(this, BNMainActivity::class.java))
                    finish()
                } else {
                    onBackPressed()
                }
            }

            if (!dialog.isShowing)
                dialog.show()
        }
    }

    private var userLatLong: LatLng? = null

    private var running = false;
    private var sessionManager: SessionManager? = null

    private var isRideTrack = false

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null


    private fun startLocationUpdates() {

        fusedLocationClient?.let {
            // Either fine or coarse permission is enough. With neither, updates are not requested
            // and nothing is reported.
            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            locationRequest?.let { request ->
                locationCallback?.let { callback ->
                    fusedLocationClient?.requestLocationUpdates(request, callback, null)
                }
            }
        }

    }


    /**
     * Updates are removed by callback identity, so this must be the same callback instance that
     * was registered.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient?.let {
            locationCallback?.let { callback ->
                fusedLocationClient?.removeLocationUpdates(callback)
            }
        }

    }

}
