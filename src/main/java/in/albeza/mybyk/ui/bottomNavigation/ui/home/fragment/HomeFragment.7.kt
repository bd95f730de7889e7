package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentHomeBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.HubData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class HomeFragment : Fragment(), OnMapReadyCallback, LocationListener, View.OnClickListener,
    BottomHubListAdapter.TerminalClick {

    private var latitude = 0.0
    private var longitude = 0.0
    private var searchLatLong: LatLng? = null
    lateinit var binding: FragmentHomeBinding
    private lateinit var map: GoogleMap
    private var stationRadius: Long = 0
    private var sessionManager: SessionManager? = null

    private var contactNumber: String? = null

    // Loads the hubs around the searched location and updates the map and the bottom sheet.
    private fun getSearchedHubList(encryptedBearer: String) {
        // Every entry point checks isAdded because requireActivity() and requireContext() throw
        // once the fragment is detached, and the callback can arrive after that.
        if (this@HomeFragment.isAdded) {
            hidePrivatePopup()
            val utilsClass = UtilsClass(requireActivity() as Context)

            if (utilsClass.isNetworkStatusAvailable(requireActivity() as Context)) {
                visibleLayout()
                // Preconditions: searchLatLong, the stored device token and the stored auth key
                // must all be set before this call.
                ApiClient.getSearchedHubList(
                    latitude,
                    longitude,
                    searchLatLong?.latitude!!,
                    searchLatLong?.longitude!!,
                    sessionManager?.storedDeviceToken!!,
                    "Search Hub",
                    sessionManager?.storedAuthKey!!,
                    encryptedBearer,
                    object : ApiClient.ApiRequestCallback {

                        override fun onResponse(aResponse: ApiResponse?) {
                            if (this@HomeFragment.isAdded) {
                                LoaderAnimation.stopLoading(requireActivity() as Activity)

                                val gson = Gson()
                                // The data is parsed before is_error is read, so the force-update
                                // fields are available whatever the error flag says.
                                val hubData: HubData = gson.fromJson(aResponse?.data, HubData::class.java)
                                // The force-update flag is checked before is_error, so an update
                                // prompt replaces every other handling, even on an error response.
                                if (!hubData.androidForceUpdate.isNullOrEmpty() &&
                                    hubData.androidForceUpdate.equals("true")
                                ) {
                                    hubData.androidForceUpdateMsg?.let { showAlertForceUpdate(it) }
                                } else if (aResponse?.is_error().equals("false")) {
                                    if (hubData.showTermsAndConditionPopup!!.isNotEmpty() &&
                                        hubData.showTermsAndConditionPopup.equals("true")
                                    ) {
                                        popupTerms(hubData.termsandconditionURL!!)
                                    }

                                    if (!hubData.leftPopupsLatLong.isNullOrEmpty()) {
                                        showLeftPopup(hubData.leftPopupsLatLong!!)
                                    } else {
                                        // INVISIBLE keeps the broadcast row's layout space on
                                        // success, while the error paths use GONE and collapse it.
                                        binding.llBroadcast.visibility = View.INVISIBLE
                                    }

                                    val stationRadiusStr = hubData.stationradius
                                    // A missing or empty stationradius falls back to 10000.
                                    stationRadius = if (!stationRadiusStr.isNullOrEmpty()) {
                                        stationRadiusStr.toLong()
                                    } else {
                                        10000
                                    }
                                    setCount(hubData)
                                    saveBleKey(hubData)
                                    // Markers from the previous search are removed first, so only
                                    // the hubs for searchLatLong remain after setMarkerOnMap.
                                    map.clear()
                                    setMarkerOnMap(hubData, searchLatLong!!)
                                    // This is null when overview or contactDetails is absent.
                                    contactNumber = hubData.overview?.contactDetails?.contactNo
                                } else {
                                    binding.llBroadcast.visibility = View.GONE
                                    // The response path matches error_code "404" as a string, and
                                    // onFailure matches the Int 404. Both clear all session data.
                                    if (aResponse?.error_code.equals("404")) {
                                        sessionManager?.clearAllData(requireContext())
                                    } else if (aResponse?.error_code.equals("101")) {
                                        binding.bottomSheetNoHub.visibility = View.VISIBLE
                                        binding.txtUnavailableHub.text = HtmlCompat.fromHtml(
                                            aResponse?.message.toString(),
                                            HtmlCompat.FROM_HTML_MODE_LEGACY
                                        )
                                        hideHubList()
                                    } else {
                                        binding.bottomSheetNoHub.visibility = View.VISIBLE
                                        binding.txtUnavailableHub.text = HtmlCompat.fromHtml(
                                            aResponse?.message.toString(),
                                            HtmlCompat.FROM_HTML_MODE_LEGACY
                                        )
                                        hideHubList()
                                    }
                                }
                            }
                        }

                        override fun onFailure(
                            errorCode: Int?,
                            errorMessage: String?,
                            apiResponse: ApiResponse?
                        ) {
                            if (this@HomeFragment.isAdded) {
                                LoaderAnimation.stopLoading(requireActivity() as Activity)
                                if (errorCode == 404) {
                                    sessionManager?.clearAllData(requireContext())
                                } else {
                                    binding.llBroadcast.visibility = View.GONE
                                    binding.bottomSheetNoHub.visibility = View.VISIBLE
                                    binding.txtUnavailableHub.text = HtmlCompat.fromHtml(
                                        errorMessage.toString(),
                                        HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                                    // Only the failure path relabels the request button to offer a
                                    // refresh.
                                    binding.btnRequestHub.text =
                                        getString(R.string.refresh_again)
                                    hideHubList()
                                }

                            }
                        }
                    }
                )
            } else {
                // With no network no request is sent, so the loader is stopped here rather than in
                // a callback.
                LoaderAnimation.stopLoading(requireActivity() as Activity)
                goneLayout()
            }
        }
    }

}
