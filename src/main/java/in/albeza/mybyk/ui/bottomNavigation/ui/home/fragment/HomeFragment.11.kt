package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import com.rajat.pdfviewer.PdfViewerActivity
import `in`.albeza.mybyk.databinding.FragmentHomeBinding
import `in`.albeza.mybyk.databinding.TermsConditionLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newSelectBikeFlow.NewSelectBikeActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.AllTerminal
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.HubData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.LeftPopupsLatLong
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class HomeFragment : Fragment(), OnMapReadyCallback, LocationListener, View.OnClickListener,
    BottomHubListAdapter.TerminalClick {
    private var arrTerminal: ArrayList<AllTerminal>? = null
    lateinit var binding : FragmentHomeBinding

    private var listOfNearest: ArrayList<AllTerminal>? = null

    private var source: LatLng? = null

    private var desLat : Double = 0.0
    private var desLong : Double = 0.0
    private var destination: LatLng? = null

    private var sessionManager: SessionManager? = null

    private var arrayDistance =  ArrayList<Int>()

    private var terminalRestricted: String? = null

    private var stationRadius : Long = 0L

    private var isHubDataCall: Boolean = false

    private var latitude = 0.0
    private var longitude = 0.0

    /*open terms and conditions*/
    private fun popupTerms(termsAndConditionURL: String) {
        // layoutInflater and requireActivity() need an attached fragment, so nothing is shown once
        // it is detached.
        if (isAdded) {
            val bindingDialog = TermsConditionLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(bindingDialog.root)
            // Not cancelable, so the agree button is the only way to dismiss the dialog.
            dialog.setCancelable(false)
            bindingDialog.labelClick.setOnClickListener {
                // Opens the terms PDF over the dialog without dismissing it, so agree is still
                // needed afterwards.
                startActivity(
                    PdfViewerActivity.launchPdfFromUrl(
                        requireActivity(),
                        termsAndConditionURL,
                        "MYBYK",
                        "",
                        false
                    )
                )
            }
            bindingDialog.btnAgree.setOnClickListener {
                dialog.dismiss()
                // The dialog is dismissed first, then the loader covers the wait while
                // getDynamicBearer(2) runs.
                LoaderAnimation.showLoading(requireContext(), "")
                getDynamicBearer(2)
            }
            dialog.show()
        }
    }

    private fun updateTerms(encryptedBearer: String) {
        if (isAdded) {
            val uc = UtilsClass(requireActivity())
            // Without network no request is sent and goneLayout() runs instead.
            if (uc.isNetworkStatusAvailable(requireActivity())) {
                ApiClient.updateTerms(
                    latitude.toString(),
                    longitude.toString(),
                    "1",
                    sessionManager?.storedAuthKey!!,
                    encryptedBearer, object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            // The loader started by the agree button is stopped in both callbacks,
                            // so it never stays on screen after a reply.
                            LoaderAnimation.stopLoading(requireActivity())
                            // A null response or null is_error compares unequal to "false", falls
                            // past the 404 check, and ends in a toast with a null message.
                            if (response?.is_error.equals("false")) {
                                Toast.makeText(
                                    requireActivity(),
                                    response?.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else if (response?.error_code.equals("404")) {
                                // A 404, in the body or as the HTTP code, clears all stored
                                // session data instead of showing a message.
                                sessionManager?.clearAllData(requireContext())
                            } else {
                                Toast.makeText(
                                    requireActivity(),
                                    response?.message,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            response: ApiResponse?
                        ) {
                            LoaderAnimation.stopLoading(requireActivity())
                            if (code == 404) {
                                sessionManager?.clearAllData(requireContext())
                            } else {
                                Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    })
            } else goneLayout()
        }
    }
    /*open terms and conditions*/

    /*api for get selected hub */
    private fun getSelectedHub(userCurLatLng: LatLng,hubLatLong: LatLng, encryptedBearer: String) {
        if (isAdded) {
            val uc = UtilsClass(requireActivity())
            if (uc.isNetworkStatusAvailable(requireActivity())) {
                // Set before the request goes out, so it stays true even if the call fails.
                isHubDataCall = true
                visibleLayout()
                ApiClient.getSearchedHubList(
                    userCurLatLng.latitude,
                    userCurLatLng.longitude,
                    hubLatLong.latitude,
                    hubLatLong.longitude,
                    sessionManager?.storedDeviceToken!!,
                    "Search Hub",
                    sessionManager?.storedAuthKey!!,
                    encryptedBearer, object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            // Callbacks can arrive after the fragment is detached, where
                            // requireActivity() and binding would fail, so UI work runs only while
                            // it is attached.
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                val gson = Gson()
                                val data = gson.fromJson(response?.data, HubData::class.java)
                                terminalRestricted = data.terminalRestricted
                                // Force update is checked before is_error, so the update alert
                                // takes over even on an error response, and the hub list is not
                                // drawn.
                                if (!data.androidForceUpdate.isNullOrEmpty() && data.androidForceUpdate.equals(
                                        "true"
                                    )
                                ) {
                                    data.androidForceUpdateMsg?.let { showAlertForceUpdate(it) }
                                } else if (response?.is_error.equals("false")) {
                                    // A null showTermsAndConditionPopup throws here. The popup
                                    // opens only for the exact string "true".
                                    if (data.showTermsAndConditionPopup!!.isNotEmpty() && data.showTermsAndConditionPopup.equals(
                                            "true"
                                        )
                                    ) {
                                        popupTerms(data.termsandconditionURL!!)
                                    }
                                    if (data.leftPopupsLatLong.isNullOrEmpty()) {
                                        binding.llBroadcast.visibility = View.INVISIBLE
                                    } else {
                                        // A non-empty list shows the broadcast popup. Null or
                                        // empty only hides the layout, keeping its space.
                                        showLeftPopup(data.leftPopupsLatLong as ArrayList<LeftPopupsLatLong>)
                                    }
                                    // Falls back to 10000 when stationradius is null or empty. A
                                    // non-numeric value throws NumberFormatException from toLong.
                                    stationRadius =
                                        if (data.stationradius != null && data.stationradius != "") {
                                            data.stationradius?.toLong()!!
                                        } else 10000
                                    setCount(data)
                                    saveBleKey(data)
                                    setMarkerDynamicOnMap(data,hubLatLong)
                                } else if (response?.error_code.equals("404")) {
                                    binding.llBroadcast.visibility = View.GONE
                                    sessionManager?.clearAllData(requireContext())
                                } else if (response?.error_code.equals("101")) {
                                    binding.llBroadcast.visibility = View.GONE
                                    binding.bottomSheetNoHub.visibility =View.VISIBLE
                                    // Flag 0 is legacy HTML mode. A null message renders as the
                                    // text "null".
                                    binding.txtUnavailableHub.text = HtmlCompat.fromHtml(response?.message.toString(),0)
                                    binding.btnRequestHub.visibility =View.INVISIBLE
                                    hideHubList()
                                } else {
                                    binding.llBroadcast.visibility = View.GONE
                                    binding.bottomSheetNoHub.visibility =View.VISIBLE
                                    binding.txtUnavailableHub.text = HtmlCompat.fromHtml(response?.message.toString(),0)
                                    binding.btnRequestHub.visibility =View.INVISIBLE
                                    hideHubList()
                                }
                            }
                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            response: ApiResponse?
                        ) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                if (code == 404) {
                                    sessionManager?.clearAllData(requireContext())
                                } else {
                                    binding.llBroadcast.visibility = View.GONE
                                    binding.bottomSheetNoHub.visibility =View.VISIBLE
                                    binding.txtUnavailableHub.text = HtmlCompat.fromHtml(message.toString(),0)
                                    binding.btnRequestHub.visibility =View.INVISIBLE
                                    hideHubList()
                                }
                            }
                        }
                    }
                )
            } else goneLayout()
        }
    }

    private fun setMarkerDynamicOnMap(jsonObject: HubData, latlong: LatLng) {
        if (isAdded) {
            // A null allTerminals throws here. Only an empty list reaches the service-message
            // branch.
            if (jsonObject.allTerminals!!.size != 0) {
                arrTerminal = jsonObject.allTerminals
                listOfNearest = ArrayList()
                jsonObject.allTerminals!!.forEach {
                    // Keeps only the first three terminals in the order the server sent them. They
                    // are not sorted by distance here, so the server's order decides which hubs
                    // appear in the list.
                    if (listOfNearest!!.size != 3){
                        listOfNearest!!.add(it)
                    }
                    // Distance is measured from the searched hub position passed in, not from the
                    // user's location. computeDistanceBetween returns metres.
                    val dis = SphericalUtil.computeDistanceBetween(latlong, LatLng(it.terminalLat!!.toDouble(), it.terminalLong!!.toDouble()))
                    // Truncates to whole metres, so 1234.9 becomes 1234. Entries are appended in
                    // allTerminals order, one per terminal, and this list is not cleared here.
                    arrayDistance.add(dis.toInt())
                }
                source = LatLng(latitude, longitude)
                // Destination is always the first terminal in server order. Source comes from the
                // latitude/longitude fields, not from the userCurLatLng passed to getSelectedHub.
                desLat = arrTerminal!![0].terminalLat!!.toDouble()
                desLong = arrTerminal!![0].terminalLong!!.toDouble()
                destination = LatLng(desLat, desLong)
                setHubList(listOfNearest!!)
                showHubList()
            } else {
                binding.bottomSheetNoHub.visibility =View.VISIBLE
                binding.txtUnavailableHub.text = HtmlCompat.fromHtml(jsonObject.serviceMessage!!,0)
                hideHubList()
            }
        }
    }

    /**
     * NewSelectBikeActivity reads the station id under the key "idStations".
     */
    private fun gotoSelectBike(id : String){
        if (isAdded) {
            startActivity(
                Intent(
                    requireActivity(),
                    NewSelectBikeActivity::class.java
                ).putExtra("idStations", id)
            )
        }
    }

}
