package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.single.PermissionListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.EndrideTimerLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

/**
 * Screen for a ride in progress. It runs a duration clock on a handler and takes a one-off
 * location fix to unlock or to end the ride, rejecting mock locations. Depending on lockType, the
 * ride ends over GPRS, after a countdown dialog and an encrypted bearer, or over BT.
 */
class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
    TextToSpeech.OnInitListener {
    private var binding: ActivityOnGoingBinding? = null

    private var handlerForTimer: Handler? = null
    private var locationCallbacks: LocationCallback? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null
    private var milliSecondTime = 0L
    internal var pastRide: PastRide? = null
    private var startTime = 0L
    private var timeBuff = 0L
    private var updateTime = 0L
    private var userLatLong: LatLng? = null

    private var endRideTimerGPRS: CountDownTimer? = null
    /**
     * Countdown length in ms handed to EndRideGPRSTimer: 60000 is 60 s.
     */
    private var timeCounter: Long = 60000

    // Refreshes the ride duration text and immediately reposts itself
    private var runnable: Runnable = Runnable { updateRideTimer(this) }


    private fun updateRideTimer(fromBasic: OnGoingActivity) {

        // In the runnable's lambda, this is the activity itself, so fromBasic and the receiver are
        // the same object. Elapsed time is measured with SystemClock.uptimeMillis, which pauses in
        // deep sleep, and timeBuff is added on top of the time since startTime.
        fromBasic.milliSecondTime = SystemClock.uptimeMillis() - fromBasic.startTime
        fromBasic.updateTime = fromBasic.timeBuff + fromBasic.milliSecondTime
        // For example, an updateTime of 3,725,000 ms gives secs 3725, hours 1 and mins 2, so the
        // text reads "01:02:05". Hours are not wrapped, so 100 hours or more prints three digits.
        val secs = fromBasic.updateTime / 1000
        val hours = secs / 3600
        val mins = secs / 60 % 60

        binding?.ongoing?.txtRideTime?.text = "${String.format("%02d",hours)}:" +
                "${String.format("%02d",mins)}:${ String.format("%02d",secs % 60)}"
        Log.d("test_hims", "Runnable for time duration : "
                + binding?.ongoing?.txtRideTime?.text)
        timeDurationOnForRide()
    }


    private fun timeDurationOnForRide() {
        if (handlerForTimer != null) {
            // A zero delay reposts the runnable for the handler's next pass. The clock keeps
            // ticking only while handlerForTimer is non-null.
            handlerForTimer!!.postDelayed(runnable, 0)
        }
    }

    private fun validatePermissions() {

        Dexter.withContext(this).withPermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        ).withListener(object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                LoaderAnimation.showLoading(this@OnGoingActivity, "")
                // getLocationUpdates runs before startLocationUpdates so that locationRequest and
                // locationCallback are assigned first.
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this@OnGoingActivity)
                getLocationUpdates()
                startLocationUpdates()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                if (this@OnGoingActivity != null) {
                    val utilsClass = UtilsClass(this@OnGoingActivity)
                    utilsClass.popup(
                        getString(R.string.allow_permission),
                        getString(R.string.ok)
                    )
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest,
                token: PermissionToken
            ) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                if (this@OnGoingActivity != null) {
                    val utilsClass = UtilsClass(this@OnGoingActivity)
                    utilsClass.popup(
                        getString(R.string.allow_permission),
                        getString(R.string.ok)
                    )
                }
            }

        }).withErrorListener(PermissionRequestErrorListener { error: DexterError? ->
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            Toast.makeText(
                this@OnGoingActivity,
                getString(R.string.allow_permission),
                Toast.LENGTH_SHORT
            ).show()
        }).check()
    }

    private fun checkLocationForUnlock() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked. When it is off, the alert is shown with argument 2
        // instead of starting the unlock permission flow.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showAlertLocation(2)
        } else {
            validatePermissionsForUnlock()
        }
    }

    private fun validatePermissionsForUnlock() {
        Dexter.withContext(this).withPermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        ).withListener(object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                getLatLongFotUnlock()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                if (this@OnGoingActivity != null) {
                    val utilsClass = UtilsClass(this@OnGoingActivity)
                    utilsClass.popup(
                        getString(R.string.allow_permission),
                        getString(R.string.ok)
                    )
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest,
                token: PermissionToken
            ) {
                LoaderAnimation.stopLoading(this@OnGoingActivity)
                if (this@OnGoingActivity != null) {
                    val utilsClass = UtilsClass(this@OnGoingActivity)
                    utilsClass.popup(
                        getString(R.string.allow_permission),
                        getString(R.string.ok)
                    )
                }
            }

        }).withErrorListener(PermissionRequestErrorListener { error: DexterError? ->
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            Toast.makeText(
                this@OnGoingActivity,
                getString(R.string.allow_permission),
                Toast.LENGTH_SHORT
            ).show()
        }).check()
    }

        private fun checkLocationForEndRide() {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // When GPS is off, location updates are stopped as well as the alert being shown, so
            // no end-ride lookup stays active.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showAlertLocation(0)
                stopLocationUpdates()
            } else {
                validatePermissions()
            }
        }

        private fun getLocationUpdates() {
            locationRequest = LocationRequest.create()
            // Both intervals are 5000 ms, with high accuracy and waitForAccurateLocation set, so
            // the first fix may be held back until an accurate one is available.
            locationRequest!!.setInterval(5000)
            locationRequest!!.setFastestInterval(5000)
            locationRequest!!.setWaitForAccurateLocation(true)
            locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {

                    // An empty result stops both the loader and the updates, so the end-ride flow
                    // gives up without a position instead of waiting.
                    if (locationResult.locations.size == 0 || locationResult.lastLocation == null) {
                        LoaderAnimation.stopLoading(this@OnGoingActivity)

                        stopLocationUpdates()
                        return
                    }

                    for (location in locationResult.locations) {
                        if (isMockLocation(location)) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            val utilsClass = UtilsClass(this@OnGoingActivity)
                            utilsClass.showFakeGPSDialog(this@OnGoingActivity)
                            stopLocationUpdates()
                            return
                        }
                        // Updates stop once a fix passes the mock check, so this request acts as a
                        // single lookup for ending the ride. A mocked fix returns early with the
                        // fake-GPS dialog instead.
                        stopLocationUpdates()
                        userLatLong = if (location != null) {
                            LatLng(location.latitude, location.longitude)
                        } else {
                            null
                        }
                        // Only the exact string "GPRS" takes the countdown path. Any other
                        // lockType, null included, ends the ride over BT.
                        if (pastRide?.lockType == "GPRS") {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            countTimerEndRideGPRS()

                        } else {
                            endRideUsingBT()
                        }
                    }
                }
            }

        }

        private fun getLatLongFotUnlock() {
            try {
                LoaderAnimation.showLoading(this@OnGoingActivity, "")

                val fusedLocationClients: FusedLocationProviderClient
                fusedLocationClients = LocationServices.getFusedLocationProviderClient(this@OnGoingActivity)
                val locationRequests = LocationRequest.create()
                locationRequests.interval = 5000
                locationRequests.fastestInterval = 5000
                locationRequests.setWaitForAccurateLocation(true);
                locationRequests.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                // This is stored in locationCallbacks, apart from locationCallback, so the unlock
                // and end-ride listeners are held separately.
                locationCallbacks = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        // Unlike the end-ride callback, an empty result here leaves updates
                        // running, so the next delivery gets another try.
                        if (locationResult.locations.size == 0 || locationResult.lastLocation == null) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            return
                        }

                        for (location in locationResult.locations) {
                            if (isMockLocation(location)) {
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                val utilsClass = UtilsClass(this@OnGoingActivity)
                                utilsClass.showFakeGPSDialog(this@OnGoingActivity)
                                // break leaves the loop, so no unlock is attempted for this
                                // result.
                                break
                            }
                            userLatLong = if (location != null) {
                                LatLng(location.latitude, location.longitude)
                            } else {
                                null
                            }
                            unlockProcessAfterLocation()
                            removeLocationUpdate(fusedLocationClients)
                        }
                    }
                }

                // requestLocationUpdates needs a granted location permission. Either fine or
                // coarse is enough to go on. With neither, the method returns without requesting
                // updates.
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
                fusedLocationClients.requestLocationUpdates(
                    locationRequests, locationCallbacks!!, null
                )
            } catch (e: java.lang.Exception) {
                LoaderAnimation.stopLoading(this)
            }

        }

        private fun removeLocationUpdate(fusedLocationClients: FusedLocationProviderClient) {
            fusedLocationClients.removeLocationUpdates(locationCallbacks!!)
        }

        /**
         * Uses Location.isMock from API 31 (S) and isFromMockProvider below that. A null location
         * is never reported as mocked.
         */
        fun isMockLocation(location: Location?): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                location != null && location.isMock
            } else {
                location != null && location.isFromMockProvider
            }
        }

        private fun countTimerEndRideGPRS() {
            // The dialog is built only while the activity is alive, because showing a dialog on a
            // destroyed activity fails on its window token.
            if (!isDestroyed) {

                val binding: EndrideTimerLayoutBinding =
                    EndrideTimerLayoutBinding.inflate(layoutInflater)
                val dialog = Dialog(this@OnGoingActivity)
                dialog.setContentView(binding.root)
                // Not cancelable, so a back press or an outside touch cannot dismiss it while the
                // timer runs.
                dialog.setCancelable(false)
                val window = dialog.window
                // The transparent window background lets the inflated layout provide its own
                // shape.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The timer starts before the dialog is shown, and its reference is kept in
                // endRideTimerGPRS.
                endRideTimerGPRS = EndRideGPRSTimer(
                    this@OnGoingActivity, binding, dialog, timeCounter
                ).start()
                dialog.show()
            }
        }

        internal fun getDynamicBearerForGPRS() {
            if (!isDestroyed) {
                if (UtilsClass(this).isNetworkStatusAvailable(this)) {
                    LoaderAnimation.showLoading(this, "")
                    ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            // The bearer request is asynchronous, so both callbacks check
                            // isDestroyed again before touching the UI.
                            if (!isDestroyed) {
                                // The bearer is encrypted with the UtilsClass init vector and salt
                                // key, then line breaks and outer whitespace are stripped so the
                                // result is a single line.
                                val encryptedText = UtilsClass(this@OnGoingActivity).encrypt(
                                    "${response?.bearer}",
                                    UtilsClass(this@OnGoingActivity).initVector,
                                    UtilsClass(this@OnGoingActivity).saltKey
                                )?.replace("\n", "")?.trim()
                                endRideUsingGPRS(encryptedText.toString())
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            if (!isDestroyed) {
                                LoaderAnimation.stopLoading(this@OnGoingActivity)
                                Toast.makeText(this@OnGoingActivity, message.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                } else {
                    LoaderAnimation.stopLoading(this)
                    UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
                }
            }
        }
    }
