package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.activity.payment.AddMoneyActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.plan.AddSubscriptionData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

// Bottom sheet for a bike: location checks, bearer lookups, subscription calls
// and the add-money result.
class BikeDetailFragment(private val callback: CallBackForBike) : BottomSheetDialogFragment(),
    View.OnClickListener, ToolTipsManager.TipListener {
    private var allCycleDetail: AllCycleDetail? = null
    private var userLatLng: LatLng? = null
    private lateinit var manager: BleManager

    /**
     * The launcher is created as a property initializer so it is registered before the fragment
     * starts. AndroidX rejects registration after that point.
     */
    private val resultLauncherAddMoney: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onResultLauncherAddMoney(result)
        }

    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null

    private var sessionManager: SessionManager? = null

    private var userLatitude: Double = 0.0
    private var userLongitude: Double = 0.0

    private var subscriptionDetail: SubscriptionPlanX? = null
    private var idStations: Int? = null


    companion object {
        fun newInstance(bundle: Bundle, callback: CallBackForBike): BikeDetailFragment =
            BikeDetailFragment(callback).apply {
                arguments = bundle
            }
    }

    /**
     * The lint check for the location permission is suppressed, so the permission is not checked
     * in this method.
     */
    @SuppressLint("MissingPermission")
    private fun getLocationUpdates(rechargeAmount: Int) {
        if (isAdded) {
            locationRequest = LocationRequest.create()
            // Both intervals are 5000 ms, so fixes are requested and accepted no more than once
            // every 5 seconds.
            locationRequest?.interval = 5000
            locationRequest?.fastestInterval = 5000
            locationRequest?.isWaitForAccurateLocation = true
            locationRequest?.priority = Priority.PRIORITY_HIGH_ACCURACY

            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // Every branch stops updates, so at most one result is acted on per request.
                    if (locationResult.locations.isNotEmpty()) {
                        if (locationResult.lastLocation != null) {
                            // A mocked fix stops here with the warning dialog, and no subscription
                            // request is made.
                            if (isMockLocation(locationResult.lastLocation)) {
                                LoaderAnimation.stopLoading(requireActivity())
                                showFakeGPSDialog()
                                stopLocationUpdates()
                            } else {
                                // lastLocation was checked for null two lines up, so these
                                // non-null assertions hold.
                                userLatitude = locationResult.lastLocation?.latitude!!
                                userLongitude = locationResult.lastLocation?.longitude!!
                                userLatLng = LatLng(userLatitude, userLongitude)
                                // Mode 1 does not show the loader, so the loader is assumed to be
                                // running already.
                                getDynamicBearer(1, rechargeAmount) // mode 1 for addSubscription
                                stopLocationUpdates()
                            }

                        } else {
                            LoaderAnimation.stopLoading(requireActivity())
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

    private fun getDynamicBearer(mode: Int, rechargeAmount: Int) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                // Modes 1 and 3 do not start the loader here, so their callers must already show
                // it. Every other mode starts the loader here.
                if (mode != 1 && mode != 3) {
                    LoaderAnimation.showLoading(requireActivity(), "")
                }

                ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        if (isAdded) {
                            // The bearer is passed through encrypt with the stored vector and
                            // salt, and the result is what later calls receive as cipher text. If
                            // encrypt returns null, the safe-call chain ends in null.toString(),
                            // so the literal "null" is sent.
                            val decrypt = UtilsClass(requireActivity()).encrypt(
                                response?.bearer.toString(),
                                UtilsClass(requireActivity()).initVector,
                                UtilsClass(requireActivity()).saltKey
                            )
                            // Line breaks are removed and the ends trimmed before the value is
                            // passed on, so it goes out as a single line.
                            when (mode) {
                                1 -> {
                                    addSubscription(
                                        rechargeAmount,
                                        decrypt?.replace("\n", "")?.trim().toString()
                                    )
                                }

                                3 -> cycleOutViaGPRS(decrypt?.replace("\n", "")?.trim().toString())
                                else -> cancelOutRequestForRide(
                                    decrypt?.replace("\n", "")?.trim().toString()
                                )
                            }
                        }
                    }

                    override fun onFailure(
                        code: Int?, message: String?, response: ApiResponse?
                    ) {
                        LoaderAnimation.stopLoading(requireActivity())
                        Toast.makeText(
                            requireActivity(), message.toString(), Toast.LENGTH_SHORT
                        ).show()
                    }

                })
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet), getString(R.string.ok)
                )
            }
        }
    }


    private fun showFakeGPSDialog() {
        if (isAdded) {
            val bindingPopup: PopupLayoutBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireContext())
            dialog.setContentView(bindingPopup.root)

            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // The window background is made transparent so the popup layout provides the visible
            // frame.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The dialog cannot be cancelled by back or outside touches. It closes only through
            // btnOk, because btnStay is hidden below.
            dialog.setCancelable(false)


            bindingPopup.imgPopup.setImageResource(R.drawable.ic_error_location)
            bindingPopup.txtMsg.text = HtmlCompat.fromHtml(
                getString(R.string.fake_location_msg), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            bindingPopup.btnOk.text = getString(R.string.close)
            bindingPopup.btnStay.text = getString(R.string.dismiss)
            bindingPopup.btnOk.setOnClickListener {
                dialog.dismiss()
            }
            bindingPopup.btnStay.visibility = View.GONE

            dialog.show()
        }
    }

    /**
     * A null location counts as not mocked. API 31 and later read isMock. Older versions read
     * isFromMockProvider.
     */
    fun isMockLocation(location: Location?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            location != null && location.isMock
        } else {
            location != null && location.isFromMockProvider
        }
    }


    private fun addSubscription(rechargeAmount: Int, cipherText: String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {

                // Nothing is sent unless plan, station, session and end date are all known
                val detail = subscriptionDetail ?: return
                val idStation = idStations ?: return
                val session = sessionManager ?: return
                val endDate = subscriptionDetail?.end_date ?: return

                ApiClient.wsAddSubscription(
                    detail.idUserSubscriptions,
                    idStation,
                    endDate,
                    "true",
                    rechargeAmount.toString(),
                    "",
                    session.storedAuthKey,
                    cipherText,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (isAdded) {
                                val addSubscriptionData: AddSubscriptionData = Gson().fromJson(
                                    response?.data, AddSubscriptionData::class.java
                                )
                                // With ignoreCase false, only the exact text "false" counts as
                                // success. A null or differently cased is_error goes to the error
                                // branch.
                                if (response?.is_error.equals("false", false)) {
                                    // Only an exact "GPRS" lock type takes the GPRS buzz path. Any
                                    // other value, including null, goes through BLE validation.
                                    // Both paths reuse the cipher text from the subscription call.
                                    if (allCycleDetail?.lockType.equals(
                                            "GPRS", false
                                        )
                                    ) {
                                        buzzRequestForCycleGPRS(cipherText)
                                    } else {
                                        cycleValidateBLE(cipherText)
                                    }
                                } else {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    // Error code "404" clears all session data. This check runs
                                    // before add_balance, so a 404 never opens the add-money
                                    // screen.
                                    if (response?.error_code.equals("404", false)) {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else if (addSubscriptionData.add_balance == "true") {
                                        // When the wallet needs topping up, the plan's recharge
                                        // amount and subscription id go to AddMoneyActivity. Its
                                        // result comes back through resultLauncherAddMoney.
                                        val intent = Intent(
                                            requireActivity(), AddMoneyActivity::class.java
                                        )
                                        intent.putExtra(
                                            "amount", subscriptionDetail?.recharge_amount
                                        )
                                        intent.putExtra(
                                            "idSub", subscriptionDetail?.idUserSubscriptions
                                        )
                                        intent.putExtra("wallet", 0)
                                        intent.putExtra("renew", 0)
                                        resultLauncherAddMoney.launch(intent)
                                    } else if (response?.error_code.equals("104", false)) {
                                        Toast.makeText(
                                            requireActivity(),
                                            response?.message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        UtilsClass(requireActivity()).popup(
                                            response?.message.toString(), getString(R.string.ok)
                                        )
                                    }
                                }
                            }
                        }

                        override fun onFailure(
                            code: Int?, message: String?, response: ApiResponse?
                        ) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                // A transport failure with code 404 clears the session the same
                                // way an error_code of "404" does in onResponse.
                                if (code != null && code == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                } else {
                                    Toast.makeText(
                                        requireActivity(), message.toString(), Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                    })
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet), getString(R.string.ok)
                )
            }
        }
    }

    private fun onResultLauncherAddMoney(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data != null) {
                // The result is acted on only for RESULT_OK with success == 1. extras and
                // "data_sub_update" are force-unwrapped, so a result without them throws.
                val bundle = result.data?.extras!!
                val success = bundle.getInt("success", 0)
                if (success == 1) {
                    val dataSubUpdate = bundle.getString("data_sub_update")!!
                    updateChargesAfterPayment(dataSubUpdate)
                }
            }
        }
    }

    /**
     * The mode numbering here differs from getDynamicBearer: 0 means GPRS buzz and any other value
     * means BLE validate. No loader is started in this method.
     */
    private fun getDynamicBearerForCycleValidate(mode: Int) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        val decrypt = UtilsClass(requireActivity()).encrypt(
                            response?.bearer.toString(),
                            UtilsClass(requireActivity()).initVector,
                            UtilsClass(requireActivity()).saltKey
                        )
                        if (mode == 0) {
                            buzzRequestForCycleGPRS(decrypt?.replace("\n", "")?.trim().toString())
                        } else {
                            cycleValidateBLE(decrypt?.replace("\n", "")?.trim().toString())
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        LoaderAnimation.stopLoading(requireActivity())
                        Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT).show()
                    }

                })
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet), getString(R.string.ok)
                )

            }
        }
    }

}
