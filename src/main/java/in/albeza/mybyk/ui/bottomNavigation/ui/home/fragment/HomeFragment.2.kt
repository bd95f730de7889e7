package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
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
import `in`.albeza.mybyk.databinding.RowHubListBinding
import `in`.albeza.mybyk.databinding.SmallMarkerNearestBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.DocumentListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.AllTerminal
import `in`.albeza.mybyk.ui.directionModel.DocumentList
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.DocumentType
import `in`.albeza.mybyk.util.UtilsClass

class HomeFragment : Fragment(), OnMapReadyCallback,
    LocationListener, View.OnClickListener, BottomHubListAdapter.TerminalClick {

    private var mSelectedMarker: Marker? = null
    private var positionMarker: Marker? = null
    private  lateinit var binding: FragmentHomeBinding
    private lateinit var  map: GoogleMap
    internal var userLatLong: LatLng? = null
    var arrDocList: ArrayList<String>? = null
    var arrDocIdList: ArrayList<Int>? = null
    private lateinit var source: LatLng
    private lateinit var destination: LatLng
    private var sessionManager: SessionManager? = null
    private var latitude:Double = 0.0
    private var longitude:Double = 0.0
    private lateinit var documentList :ArrayList<DocumentType>
    private val locationPermissionCode = 0
    private var bottomListAdapter: RecyclerView.Adapter<*>? = null
    private var listOfNearest: ArrayList<AllTerminal>? = null
    private var tempMap:Boolean =false
    private var rowHubListBinding: RowHubListBinding?=null
    private var nearestSmallMarkerBinding: SmallMarkerNearestBinding?=null
    private var nearestBigMarkerBinding: BigMarkerNearestBinding?=null

    private fun getDocumentList(bearerId:String,encryptionCategory:String) {
        val ut = UtilsClass(requireActivity())
        if (ut.isNetworkStatusAvailable(requireActivity())) {
            val appKey = sessionManager?.getStoredAuthKey()
            if (appKey!=null){
                ApiClient.getDocList(
                    "getTypes",
                    "true",
                    bearerId,
                    appKey,
                    encryptionCategory, object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            // The reply can arrive after the fragment is detached, and
                            // requireActivity() would then throw, so all handling is skipped
                            // unless the fragment is still added.
                            if (isAdded) {
                                // The error flag is compared as a string. A null response fails
                                // both this check and the 404 check, so it ends in the toast
                                // branch.
                                if (response?.is_error().equals("false")) {
                                    val documentListResponse =
                                        Gson().fromJson(response?.getData(),DocumentList::class.java)
                                    documentList = ArrayList()
                                    arrDocList = ArrayList()
                                    arrDocIdList = ArrayList()
                                    documentList = documentListResponse.documentTypes
                                    for (i in documentList.indices) {
                                        arrDocList?.add(documentList[i].name)
                                        arrDocIdList?.add(documentList[i].id)
                                    }
                                    // Puts a placeholder at index 0 with id 0, only once, so both
                                    // lists stay aligned by index. For example, names [A, B] with
                                    // ids [5, 7] become [Select Document, A, B] and [0, 5, 7].
                                    if (arrDocList?.contains("Select Document") != true) {
                                        arrDocList?.add(0, "Select Document")
                                        arrDocIdList?.add(0, 0)
                                    }
                                    if (binding.lyRestricted.spnDocList != null) {
                                        val adapter = arrDocList?.let { DocumentListAdapter(requireActivity(), it) }
                                        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                        binding.lyRestricted.spnDocList!!.adapter = adapter
                                    }
                                } else if (response?.getError_code().equals("404")) {
                                    // An error code of "404" clears all stored session data
                                    // instead of showing a message.
                                    sessionManager?.clearAllData(requireActivity())

                                } else {
                                    Toast.makeText(
                                        requireActivity(),
                                        response?.getMessage(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            response: ApiResponse?
                        ) {
                            if (isAdded) {
                                Toast.makeText(
                                    requireActivity(),
                                    message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                )
            }

        } else {
            Toast.makeText(requireActivity(), "Check your internet connection...", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(), arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), locationPermissionCode
            )
            // Returns before setting isMyLocationEnabled, which throws a SecurityException without
            // the location permission. No map settings or listeners are applied on this call.
            return
        }
        map.minZoomPreference = 12.0f
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        map.isMyLocationEnabled = true
        map.isBuildingsEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false
        map.clear()

        map.setOnMyLocationChangeListener {
            // Only the first location fix moves the camera. A marker tap also sets tempMap, so
            // later fixes never pull the view away from the chosen station.
            if (!tempMap) {
                val latLng = LatLng(it.latitude, it.longitude)
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLng, UtilsClass(requireActivity()).mapZoomSize
                    )
                )
                tempMap =true

            }
        }

        googleMap.setOnMarkerClickListener {
            lifecycleScope.launchWhenCreated {
                if (isAdded) it.hideInfoWindow()
            }
            tempMap =true
            it.hideInfoWindow()
            // Snippet holds "<station id>,<station type>"
            val markerText = it.snippet?.split(",".toRegex())?.toTypedArray()
            // A null snippet leaves both parts null. A snippet without a comma makes get(1) throw.
            val  markerId = markerText?.get(0)
            val  typeStation = markerText?.get(1)
            hidePrivatePopup()
            hideRestrictedHub()
            // Requires userLatLong and listOfNearest to be set before any marker is tapped, or the
            // !! calls throw.
            source = LatLng(userLatLong?.latitude!!,userLatLong?.longitude!!)
            destination = it.position
            var isPresent =false
            for (i in listOfNearest?.indices!!) {
                if (listOfNearest!![i].idStations.toString()==markerId){
                    // row_index is shared through the adapter's companion, so setting it and
                    // notifying highlights the matching row in the bottom list.
                    BottomHubListAdapter.row_index = i
                    rowHubListBinding?.cardHub?.setBackgroundResource(R.drawable.stroke_line)
                    bottomListAdapter?.notifyDataSetChanged()
                    isPresent =true
                    break
                }
            }
            // For a station not in the nearest list, the highlight falls back to row 0 and the
            // route for the tapped hub is fetched.
            if (!isPresent){
                BottomHubListAdapter.row_index = 0
                rowHubListBinding?.cardHub?.setBackgroundResource(R.drawable.stroke_line)
                getDynamicBearerSelectedHub(source, destination)
            }
            // A second tap on the already enlarged marker acts on it. Type "1" goes through
            // getDynamicBearerMsg, and every other type opens bike selection.
            if (positionMarker == it) {
               if (typeStation =="1"){
                   if (markerId != null) {
                       getDynamicBearerMsg(1,markerId)
                   }
               }else{
                   if (markerId != null) {
                       gotoSelectBike(markerId)
                   }
               }

            } else if (it== mSelectedMarker){
                if (markerId != null) {
                    gotoSelectBike(markerId)
                }
            } else {
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        destination, UtilsClass(requireActivity()).mapZoomSize
                    )
                )
                // Shrinks the previously enlarged marker before enlarging this one. The shared
                // small-marker view gets its title before it is rendered to a bitmap, because the
                // text is drawn into the icon.
                if (positionMarker != null) {
                    nearestSmallMarkerBinding?.txtCycleCount?.text =
                        positionMarker?.title

                    positionMarker?.hideInfoWindow()
                    positionMarker!!.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            createSmallDrawableFromView(requireActivity(), nearestSmallMarkerBinding?.root)!!
                        )
                    )
                }
                mSelectedMarker = it
                it.hideInfoWindow()
                nearestBigMarkerBinding?.root?.visibility=View.VISIBLE
                // The big-marker view is also shared, so its text must be set before
                // createBigDrawableFromView captures it.
                nearestBigMarkerBinding?.txtCycleCountBig?.text = it.title
                mSelectedMarker?.setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                        createBigDrawableFromView(requireActivity(), nearestBigMarkerBinding?.root)!!
                    )
                )
                // positionMarker records the currently enlarged marker, which the second-tap check
                // above relies on.
                positionMarker = it
                mSelectedMarker = null
            }
            // Returning true consumes the click, so the map's default centering and info window do
            // not run.
            true
        }
    }


}
