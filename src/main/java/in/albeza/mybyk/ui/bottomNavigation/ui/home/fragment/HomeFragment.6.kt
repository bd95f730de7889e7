package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import com.zoho.livechat.android.ZohoLiveChat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentHomeBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.HubData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class HomeFragment : Fragment(), OnMapReadyCallback, LocationListener,
    View.OnClickListener, BottomHubListAdapter.TerminalClick {

    lateinit var binding: FragmentHomeBinding


    private var sessionManager: SessionManager? = null
    private var terminalRestricted: String? = null
    private var isHubDataCall = false
    private var stationRadius: Long = 0
    private var contactNumber: String? = null

    var userLatLong: LatLng? = null
    private val markers: ArrayList<Marker> = ArrayList()


    private fun getHubList(headerValue: String, lat: Double, long: Double) {
        // requireActivity throws when the fragment is not attached, so nothing runs unless it is
        // added.
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                // This flag is set even when no device token is stored and no request goes out.
                isHubDataCall = true
                // The marker list is emptied before the request is sent, so it stays empty if the
                // call fails or is never made.
                markers.clear()

                // No request without a stored device token
                val storedDeviceToken = sessionManager?.storedDeviceToken
                // Without a stored device token, nothing further happens and the loader is not
                // stopped here.
                if (storedDeviceToken != null) {
                    ApiClient.getHubList(
                        lat,
                        long,
                        storedDeviceToken,
                        "Home Screen", sessionManager?.storedAuthKey!!,
                        headerValue,
                        object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                try {
                                    // The response can arrive after the fragment is detached.
                                    // Without this check, requireActivity and binding access would
                                    // throw.
                                    if (isAdded) {
                                        visibleLayout()

                                        hidePrivatePopup()
                                        val gson = Gson()

                                        val hubData = gson.fromJson(response?.getData(), HubData::class.java)


                                        // Only the exact string "true" records a refund request.
                                        // Null or any other value stores false.
                                        if (hubData.refundRequest != null && hubData.refundRequest == "true") {
                                            sessionManager?.addRefundRequest(true)
                                        } else {
                                            sessionManager?.addRefundRequest(false)
                                        }

                                        val name = hubData.overview?.contactDetails?.name
                                        val email = hubData.overview?.contactDetails?.email
                                        contactNumber = hubData.overview?.contactDetails?.contactNo

                                        ZohoLiveChat.Visitor.setName(name)
                                        ZohoLiveChat.Visitor.setEmail(email)
                                        ZohoLiveChat.Visitor.setContactNumber(contactNumber)

                                        terminalRestricted = hubData.terminalRestricted

                                        // A forced update overrides everything else. Even on a
                                        // non-error response, no terms popup, counts or markers
                                        // are processed.
                                        if (!hubData.androidForceUpdate.isNullOrEmpty() &&
                                            hubData.androidForceUpdate == "true"
                                        ) {
                                            LoaderAnimation.stopLoading(requireActivity())
                                            hubData.androidForceUpdateMsg?.let {
                                                showAlertForceUpdate(
                                                    it
                                                )
                                            }

                                        } else if (response?.is_error() == "false") {

                                            // The terms popup does not end this branch, so counts,
                                            // BLE key and markers are still set behind it.
                                            if (hubData.showTermsAndConditionPopup!!.isNotEmpty() &&
                                                hubData.showTermsAndConditionPopup == "true"
                                            ) {
                                                LoaderAnimation.stopLoading(requireActivity())

                                                val url = hubData.termsandconditionURL!!
                                                popupTerms(url)

                                            }


                                            if (hubData.leftPopupsLatLong != null &&
                                                hubData.leftPopupsLatLong!!.isNotEmpty()
                                            ) {
                                                showLeftPopup(hubData.leftPopupsLatLong!!)
                                            } else {
                                                binding.llBroadcast.visibility = View.INVISIBLE
                                            }

                                            // A missing or empty stationradius falls back to
                                            // 10000. A non-numeric value makes toLong throw, and
                                            // the rest of this branch is skipped.
                                            stationRadius = if (hubData.stationradius != null &&
                                                hubData.stationradius != ""
                                            ) {
                                                hubData.stationradius!!.toLong()
                                            } else {
                                                10000
                                            }
                                            // The loader is stopped before the counts, BLE key and
                                            // markers are applied.
                                            LoaderAnimation.stopLoading(requireActivity())
                                            setCount(hubData)
                                            saveBleKey(hubData)
                                            // userLatLong must be set before a successful response
                                            // arrives, because the !! throws otherwise and the
                                            // catch below skips drawing the markers.
                                            setMarkerOnMap(hubData, userLatLong!!)
                                            // launchWhenCreated holds OnResponseLaunch until the
                                            // fragment's lifecycle is at least CREATED.
                                            lifecycleScope.launchWhenCreated {
                                                OnResponseLaunch()
                                            }

                                        } else {
                                            binding.llBroadcast.visibility = View.GONE
                                            LoaderAnimation.stopLoading(requireActivity())

                                            // Error code 404 clears the stored session. Code 101
                                            // and every other code show the same no-hub sheet with
                                            // the server message.
                                            if (response?.getError_code() == "404") {
                                                sessionManager?.clearAllData(requireContext())
                                            } else if (response?.getError_code() == "101") {
                                                binding.bottomSheetNoHub.visibility = View.VISIBLE
                                                binding.txtUnavailableHub.text =
                                                    HtmlCompat.fromHtml(
                                                        "" + response?.getMessage(),
                                                        HtmlCompat.FROM_HTML_MODE_LEGACY
                                                    )


                                                hideHubList()
                                            } else {
                                                binding.bottomSheetNoHub.visibility = View.VISIBLE
                                                binding.txtUnavailableHub.text =
                                                    HtmlCompat.fromHtml(
                                                        "" + response?.getMessage(),
                                                        HtmlCompat.FROM_HTML_MODE_LEGACY
                                                    )

                                                hideHubList()

                                            }
                                        }

                                    }


                                } catch (e: Exception) {

                                }


                            }

                            override fun onFailure(
                                code: Int?,
                                message: String?,
                                response: ApiResponse?
                            ) {
                                if (isAdded) {

                                    LoaderAnimation.stopLoading(requireActivity())

                                    // As in onResponse, 404 clears the session. Only this failure
                                    // path relabels the request button to refresh.
                                    if (code == 404)
                                        sessionManager?.clearAllData(requireContext())
                                    else {
                                        binding.llBroadcast.visibility = View.GONE
                                        binding.bottomSheetNoHub.visibility = View.VISIBLE
                                        binding.txtUnavailableHub.text =
                                            HtmlCompat.fromHtml(
                                                message.toString(),
                                                HtmlCompat.FROM_HTML_MODE_LEGACY
                                            )
                                        binding.btnRequestHub.text =
                                            getString(R.string.refresh_again)

                                        hideHubList()
                                    }


                                }
                            }
                        })
                }
            } else {
                // With no network, the layout is hidden and no request is made. isHubDataCall and
                // markers are left unchanged.
                goneLayout()
            }
        }
    }

}
