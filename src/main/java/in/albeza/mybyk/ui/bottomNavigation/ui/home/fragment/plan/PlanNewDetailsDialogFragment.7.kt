package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.io.Serializable

class PlanNewDetailsDialogFragment : DialogFragment(),
    View.OnClickListener, ToolTipsManager.TipListener {

    internal var manager: BleManager? = null
    /**
     * Sent to the ongoing ride screen under the key "batterPer".
     */
    internal var bikeBatteryPer = "0"

    internal var allCycleDetail: AllCycleDetail? = null

    private var bleDevice: BleDevice? = null

    private var userLatitude = 0.0
    private var userLongitude = 0.0
    /**
     * Stays at (0.0, 0.0) until the first non-mock fix arrives.
     */
    private var userLatLng = LatLng(0.0, 0.0)

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null

    /**
     * When 1, the location step ends in the renew call instead of a new subscription.
     */
    private var renew: Int = 0

    private var scannerView: DecoratedBarcodeView? = null

    companion object {
        fun newInstance(): PlanNewDetailsDialogFragment {
            return PlanNewDetailsDialogFragment()
        }
    }

    // Stops any BLE scan, closes both dialogs and opens the ongoing ride screen as a new task.
    private fun openOnGoingRide(dialog: Dialog) {
        // manager is nulled here so the dismiss() call below does not stop and destroy it a second
        // time.
        if (manager != null) {
            manager!!.stopScan()
            manager!!.destroy()
            manager = null
            bleDevice = null
        }
        dialog.dismiss()
        dismiss()
        val intent = Intent(requireActivity(), OnGoingActivity::class.java)
        // The ongoing ride screen becomes the only task, and the current activity is finished
        // after starting it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra(UtilsClass(requireActivity()).getRide(), 1)
        intent.putExtra(UtilsClass(requireActivity()).getNewRide(), 1)
        intent.putExtra("batterPer", bikeBatteryPer)
        intent.putExtra("categoryID", allCycleDetail?.categoryID)
        intent.putExtra(
            "battery_dynamic_range",
            allCycleDetail?.battery_dynamic_range as Serializable?
        )
        startActivity(intent)
        requireActivity().finish()
    }

    @SuppressLint("MissingPermission")
    private fun validatePermissions(planId: Int, rechargeAmount: String, loaderFlag: Int) {
        Dexter.withContext(requireActivity())
            .withPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                    // The two checks are independent. Granting both starts the location step, and
                    // a permanent denial shows the settings popup. A plain denial does neither.
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        checkLocation(planId, rechargeAmount, loaderFlag)
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                        val uc = UtilsClass(requireActivity())
                        uc.popup(getString(R.string.allow_permission), getString(R.string.ok))
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    list: List<PermissionRequest?>?,
                    permissionToken: PermissionToken
                ) {
                    // No rationale is shown. The system prompt is requested again directly.
                    permissionToken.continuePermissionRequest()
                }
            }).withErrorListener { Toast.makeText(requireActivity(), getString(R.string.allow_permission), Toast.LENGTH_SHORT).show() }
            .onSameThread()
            .check()
    }

    private fun checkLocation(planId: Int, rechargeAmount: String, loaderFlag: Int) {
        if (isAdded) {
            val locationManager =
                requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Updates are still requested when GPS is off. The alert only offers the settings
            // screen.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showAlertLocation()
            } else {
                // loaderFlag 1 shows the renew dialog as the busy state. Any other value shows the
                // plain loader.
                if (loaderFlag == 1) processRenewDialog()
                else LoaderAnimation.showLoading(requireActivity(), "")
            }
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

            // Order matters: getLocationUpdates must build locationRequest and locationCallback
            // before startLocationUpdates unwraps them with !!.
            getLocationUpdates(planId, rechargeAmount)
            startLocationUpdates()
        }
    }

    @SuppressLint("MissingPermission")
    private fun getLocationUpdates(planId: Int, rechargeAmount: String) {
        if (isAdded) {
            locationRequest = LocationRequest.create()
            // Asks for a high-accuracy fix every 5 s (5 * 1000 ms) and waits for an accurate one
            // before the first delivery.
            locationRequest?.interval = 5 * 1000
            locationRequest?.fastestInterval = 5 * 1000
            locationRequest?.isWaitForAccurateLocation = true
            locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // An empty batch ends the attempt. The loader is hidden and updates are
                    // removed, so nothing retries until checkLocation runs again.
                    if (locationResult.locations.isEmpty()) {
                        LoaderAnimation.stopLoading(requireActivity())
                        stopLocationUpdates()
                        return
                    }

                    if (locationResult.lastLocation != null) {

                        // A mock fix stops the flow. No subscription call is made and the fake-GPS
                        // popup is shown instead.
                        if (isMockLocation(locationResult.lastLocation)) {
                            LoaderAnimation.stopLoading(requireActivity())
                            showFakeGPSDialog()
                            stopLocationUpdates()
                        } else {
                            userLatitude = locationResult.lastLocation!!.latitude
                            userLongitude = locationResult.lastLocation!!.longitude
                            userLatLng = LatLng(userLatitude, userLongitude)

                            // Exactly one fix is used per run: a non-mock fix picks the renew call
                            // (flag 2) when renew is 1 and a new subscription (flag 1) otherwise,
                            // then updates stop.
                            getDynamicBearer(planId, rechargeAmount, if (renew == 1) 2 else 1)

                            stopLocationUpdates()
                        }
                    } else {
                        LoaderAnimation.stopLoading(requireActivity())
                        stopLocationUpdates()
                    }
                }
            }
        }
    }

    /**
     * Fetches a fresh bearer for every call and encrypts it with the stored init vector and salt
     * key. Newlines are stripped so the header value stays on one line. Flag 1 adds a
     * subscription, 2 renews it, 3 does a GPRS cycle-out, 4 applies or removes a promo code, and
     * any other value cancels the ride request.
     */
    internal fun getDynamicBearer(planId: Int, rechargeAmount: String, flag: Int) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        if (isAdded) {
                            val encryptedBearer = UtilsClass(requireActivity()).encrypt(
                                response?.getBearer().toString(),
                                UtilsClass(requireActivity()).getInitVector(),
                                UtilsClass(requireActivity()).getSaltKey()
                            )?.replace("\n", "")?.trim().toString()
                            when (flag) {
                                1 -> addSubscription(planId, rechargeAmount, encryptedBearer)
                                2 -> addSubscriptionRenew(planId, rechargeAmount, encryptedBearer)
                                3 -> cycleOutViaGPRS(encryptedBearer)
                                4 -> appliedAndRemovePromoCode(encryptedBearer, rechargeAmount)
                                else -> cancelOutRequestForRide(encryptedBearer)
                            }
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        if (isAdded) {
                            LoaderAnimation.stopLoading(requireActivity())
                            Toast.makeText(
                                requireActivity(),
                                message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                })
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }


    private fun showFakeGPSDialog() {
        if (isAdded) {
            val popupLayoutBinding: PopupLayoutBinding =
                PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(popupLayoutBinding.root)
            // Not cancelable, so only the buttons can close it.
            dialog.setCancelable(false)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            popupLayoutBinding.imgPopup.setImageResource(R.drawable.ic_error_location)
            popupLayoutBinding.txtMsg.text = HtmlCompat.fromHtml(
                getString(R.string.fake_location_msg),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            popupLayoutBinding.btnOk.text = getString(R.string.close)
            popupLayoutBinding.btnStay.text = getString(R.string.dismiss)
            popupLayoutBinding.btnOk.setOnClickListener { dialog.dismiss() }
            // Only one button is shown, and it just closes the popup.
            popupLayoutBinding.btnStay.visibility = View.GONE
            dialog.show()
        }
    }

    /**
     * API 31 and above reads isMock, and older versions read isFromMockProvider. A null location
     * counts as not mocked.
     */
    fun isMockLocation(location: Location?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            location != null && location.isMock
        } else {
            location != null && location.isFromMockProvider
        }
    }

    private fun showAlertLocation() {
        if (isAdded) {
            val popupLayoutBinding: PopupLayoutBinding =
                PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(popupLayoutBinding.root)
            dialog.setCancelable(false)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            popupLayoutBinding.txtMsg.text =
                HtmlCompat.fromHtml(
                    getString(R.string.location_msg),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            popupLayoutBinding.btnOk.text = getString(R.string.settings)
            popupLayoutBinding.btnStay.text = getString(R.string.dismiss)
            popupLayoutBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                startActivity(
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                )
            }
            popupLayoutBinding.btnStay.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        if (isAdded && fusedLocationClient != null) {
            // Either fine or coarse permission is enough. With neither, this returns without
            // requesting updates.
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            fusedLocationClient?.requestLocationUpdates(
                locationRequest!!,
                locationCallback!!,
                null
            )
        }
    }

    private fun stopLocationUpdates() {
        if (isAdded) {
            // fusedLocationClient is only set in checkLocation just before the callback is built,
            // so a non-null client is relied on to mean the callback exists.
            if (fusedLocationClient != null) fusedLocationClient?.removeLocationUpdates(
                locationCallback!!
            )
        }
    }

    /**
     * Location updates and the barcode scanner are paused whenever the dialog loses the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        if (isAdded) {
            stopLocationUpdates()
            scannerView?.pause()
        }
    }

    override fun dismiss() {
        // While the host activity is finishing, the whole body is skipped, including the BLE and
        // location cleanup.
        if (!activity?.isFinishing!!) {
            super.dismiss()
            if (manager != null) {
                manager!!.stopScan()
                manager!!.destroy()
                manager = null
                bleDevice = null
            }
            stopLocationUpdates()
            disconnectBleCommand()
        }
    }
}
