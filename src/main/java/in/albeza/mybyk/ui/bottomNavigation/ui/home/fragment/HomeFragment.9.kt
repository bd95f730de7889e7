package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.BigMarkerNearestBinding
import `in`.albeza.mybyk.databinding.FragmentHomeBinding
import `in`.albeza.mybyk.databinding.SmallMarkerNearestBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.AllTerminal
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.HubData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.util.ArrayList
import java.util.Calendar

class HomeFragment : Fragment(), OnMapReadyCallback, LocationListener,
    View.OnClickListener, BottomHubListAdapter.TerminalClick {


    private var latitude:Double =0.0
    private var longitude:Double =0.0
    private var idStation: String?=null
    private var hubLang:Double?=null
    private var hubLat:Double?=null
    private var terminalLatLng:LatLng?=null
    private lateinit var map: GoogleMap
    private var marker: Marker?=null
    private lateinit var binding: FragmentHomeBinding
    private var sessionManager: SessionManager?=null
    private  var nearestSmallMarkerBinding:SmallMarkerNearestBinding?=null
    private  var nearestBigMarkerBinding:BigMarkerNearestBinding?=null
    private  var isHubDataCall=false

    private  val markers: ArrayList<Marker> = ArrayList()
    private var positionMarker: Marker?=null




    override fun onHubClick(position: Int, raw_index:Int, terminal: AllTerminal, terminalIsPrivate: Int?) {
        if (isAdded) {
            idStation= terminal.idStations
            // This is sent on every tap, before the selection check. A private hub tapped a second
            // time also sends type 1.
            getDynamicBearerMsg(2,terminal.idStations.toString())
            hubLat = terminal.terminalLat?.toDouble()
            hubLang = terminal.terminalLong?.toDouble()
            terminalLatLng = if (hubLat != null && hubLang != null) {
                LatLng(hubLat!!, hubLang!!)
            } else {
                null
            }

            // A tap on the hub that is already selected (raw_index equal to position) continues to
            // booking. A tap on any other hub only moves the map and the highlight.
            if (raw_index == position) {

                if (terminalIsPrivate!=null &&terminalIsPrivate == 1) {
                    getDynamicBearerMsg(1,terminal.idStations.toString())

                }else{
                    if (terminal.idStations != null) {
                        gotoSelectBike(terminal.idStations!!)
                    }
                }
            }else{

                // launchWhenCreated keeps the address lookup suspended while the fragment is below
                // CREATED.
                lifecycleScope.launchWhenCreated {
                    binding.txtAddress.text = getAddress(terminalLatLng!!)
                }
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(terminalLatLng!!, UtilsClass(requireActivity()).mapZoomSize))

                for (i in markers.indices) {
                    // The snippet starts with the station id, followed by comma-separated extras
                    val mText =
                        markers[i].snippet?.split(",".toRegex())?.toTypedArray()
                    // This block runs only when a marker is already selected. The old selection is
                    // shrunk back to the small icon before positionMarker is moved to the matched
                    // marker, which then gets the big icon.
                    if (mText?.get(0) == terminal.idStations && positionMarker != null) {
                        // One small and one big marker view are reused for every icon, so the
                        // title is set just before that view is rendered to a bitmap.
                        nearestSmallMarkerBinding?.txtCycleCount?.text = positionMarker?.title
                        positionMarker?.hideInfoWindow()
                        positionMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(createSmallDrawableFromView(requireActivity(),nearestSmallMarkerBinding?.root)!!));


                        positionMarker = markers[i]
                        positionMarker?.hideInfoWindow()
                        nearestBigMarkerBinding?.root?.visibility = View.VISIBLE
                        nearestBigMarkerBinding?.txtCycleCountBig?.text = markers[i].title

                        if (positionMarker != null) {
                            positionMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(createBigDrawableFromView(requireActivity(),nearestBigMarkerBinding?.root)!!));
                        }
                    }
                }
            }
    }}


    private fun getRestrictedMsg(terminal: String?, authKeyWithDynamicEncryption: String?) {
        if (isAdded) {


            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {

                 // This is set before the request is sent, so it stays true even if the call
                 // fails.
                 isHubDataCall=true
                visibleLayout()

                ApiClient.getHubMessages(
                        latitude,
                        longitude,
                        sessionManager?.getStoredDeviceToken()!!,
                        terminal.toString(),
                        "Nearest MYBYK Hub",
                        sessionManager?.getStoredAuthKey()!!,
                        authKeyWithDynamicEncryption!!,
                        object : ApiClient.ApiRequestCallback {
                            override fun onResponse(mResult: ApiResponse?) {
                                // Callbacks can arrive after the fragment is detached, and
                                // requireActivity would throw then.
                                if(isAdded){
                                    LoaderAnimation.stopLoading(requireActivity())
                                    // A "404" error code clears the stored session instead of
                                    // showing hub data.
                                    if (mResult?.error_code.equals("404")) {
                                        sessionManager?.clearAllData(requireActivity())
                                    }
                                    else {
                                        val data =
                                            Gson().fromJson(mResult?.data, HubData::class.java)
                                        val restrictedHub = data.restrictedHub
                                        val restrictedTitle=data.restricted_message
                                        val restrictedMsg = mResult?.message
                                        val docError= data.docError
                                        val docVerifyError= data.docVerifyError

                                        // restrictedHub, docError and docVerifyError arrive as
                                        // strings, and a null never equals, so a missing flag
                                        // falls to the last else. Only a restricted hub with both
                                        // doc flags "false" passes "1" to showPrivateHUBMsg. For
                                        // example, "1"/"false"/"true" passes "0", and a hub whose
                                        // restrictedHub is "0" also passes "0".
                                        if (restrictedHub.equals("1") &&docError.equals("true")) {
                                            showRestrictedHub(restrictedTitle, restrictedMsg)
                                        }else if (restrictedHub.equals("1") &&docError.equals("true") &&docVerifyError.equals("false")) {
                                            showRestrictedHub(restrictedTitle, restrictedMsg)
                                        }
                                        else if (restrictedHub.equals("1") &&docError.equals("false")  &&docVerifyError.equals("true")) {
                                            showPrivateHUBMsg(restrictedTitle, restrictedMsg,"0",terminal.toString())
                                        }
                                        else if (restrictedHub.equals("1") &&docError.equals("false")  &&docVerifyError.equals("false")) {
                                            showPrivateHUBMsg(restrictedTitle, restrictedMsg,"1",terminal.toString())
                                        }
                                        else  {
                                            showPrivateHUBMsg(restrictedTitle, restrictedMsg,"0",terminal.toString())
                                        }
                                    }

                                }
                            }

                            override fun onFailure(
                                mCode: Int?,
                                mError: String?,
                                mResult: ApiResponse?
                            ) {
                                if(isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    // A 404 clears the session. Any other failure shows the no-hub
                                    // sheet with the server text rendered as HTML and a refresh
                                    // label.
                                    if (mCode == 404) {

                                        sessionManager?.clearAllData(requireContext())
                                    } else {
                                        binding.bottomSheetNoHub.visibility = View.VISIBLE
                                        binding.txtUnavailableHub.text = HtmlCompat.fromHtml(
                                            mError.toString(),
                                            HtmlCompat.FROM_HTML_MODE_LEGACY
                                        )
                                        binding.btnRequestHub.text = getString(R.string.refresh_again)
                                        // Only the list views are hidden. The visibility of
                                        // bottomSheetHub is left as it was.
                                        hideHubList()
                                    }

                                }

                            }
                        }
                    )

            } else {
goneLayout()
            }
            }

    }

    override fun wayToPoint(position: Int, terminal: AllTerminal) {
        if (isAdded) {

            try {

                // The start point is the stored latitude and longitude, which stay 0.0 until
                // assigned. mode=w asks for walking directions.
                val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                                "http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" +
                                        terminal.terminalLat + "," + terminal.terminalLong + "&mode=w"
                        )
                )

                // This pins the intent to the Maps app. If that app is missing, startActivity
                // throws, the catch only logs the error, and nothing opens.
                intent.setClassName(
                        "com.google.android.apps.maps", "com.google.android.maps.MapsActivity"
                )

                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

private fun hideHubList(){
    if(isAdded) {
        binding.imgUpArrow.visibility = View.GONE
        binding.appCompatTextView.visibility = View.GONE
        binding.rcHub.visibility = View.GONE
    }
}
private fun showHubList(){
    if(isAdded) {
        // The no-hub sheet is hidden here, so a previous failure message does not stay over the
        // list.
        binding.bottomSheetNoHub.visibility = View.GONE
        binding.bottomSheetHub.visibility = View.VISIBLE
        binding.imgUpArrow.visibility = View.VISIBLE
        binding.appCompatTextView.visibility = View.VISIBLE
        binding.rcHub.visibility = View.VISIBLE
        binding.linearChatView.visibility = View.VISIBLE
    }
}

    private fun setChatAnimation() {
        binding.lottieView.setAnimation("chat_animation.json")
        binding.lottieView.playAnimation()
        binding.lottieView.repeatCount = LottieDrawable.INFINITE
        val mTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The tooltip is hidden from 23:00 until 05:59
        if (mTime in 0..5 || mTime == 23) {
            binding.linearToolTips.visibility = View.INVISIBLE
        } else {
            binding.linearToolTips.visibility = View.VISIBLE
        }

        binding.imgCloseToolTip.setOnClickListener {

            // INVISIBLE keeps the tooltip's space in the layout, unlike GONE.
            binding.linearToolTips.visibility = View.INVISIBLE

        }
    }





}
