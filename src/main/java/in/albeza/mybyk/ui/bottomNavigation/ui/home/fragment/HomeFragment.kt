package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.BigMarkerNearestBinding
import `in`.albeza.mybyk.databinding.FragmentHomeBinding
import `in`.albeza.mybyk.databinding.RowHubListBinding
import `in`.albeza.mybyk.databinding.SmallMarkerNearestBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.request.model.RequestImages
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.AllTerminal
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.DocumentType
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

/**
 * Home screen: a map of nearby hubs with a bottom list, driven by one location fix taken after GPS
 * and permission checks.
 */
class HomeFragment : Fragment(), OnMapReadyCallback, LocationListener, View.OnClickListener,
    BottomHubListAdapter.TerminalClick {

    lateinit var binding:FragmentHomeBinding

    private var hubLang: Double? = null
    private var hubLat: Double? = null

    var userLatLong: LatLng? = null

    private var arrayDistance:ArrayList<Int> = ArrayList()
    private var listOfNearest: ArrayList<AllTerminal>? = null

    private val locationPermissionCode = 1

    private var stationRadius:Long = 10000
    private var desLat = 0.0
    private var desLong = 0.0
    private var bottomListAdapter: RecyclerView.Adapter<*>?=null

    private var idStation: String? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private lateinit var locationCallback: LocationCallback

    private var latitude = 0.0
    private var longitude = 0.0
    private var moveLatitude = 0.0
    private var moveLongitude = 0.0

    private var map: GoogleMap? = null
    private var marker: Marker? = null

    private val markers: ArrayList<Marker> = ArrayList()
    private var tempMap = false
    private var searchLatLong: LatLng? = null

    private var positionMarker: Marker? = null
    private var destination: LatLng? = null
    private var source: LatLng? = null

    private var terminalLatLng: LatLng? = null
    private var mapView: View? = null

    private var contactNumber:String? = null

    private var isMockLocation:Boolean = false
    private var isHubDataCall  = false

    private var nearestSmallMarkerBinding: SmallMarkerNearestBinding? = null
    private var nearestBigMarkerBinding: BigMarkerNearestBinding? = null

    var bsBehavior:BottomSheetBehavior<*>? = null
    private var rowHubListBinding:RowHubListBinding? = null
    private var arrTerminal:ArrayList<AllTerminal>? = null
    private var selectedDocID: Int? = null
    var arrDocList:ArrayList<String>? = null
    var arrDocIdList:ArrayList<Int>? = null

    private var imagesList:ArrayList<RequestImages>? = null
    private var terminalRestricted:String? = null
    private var filePath = ""
    private var docUploadError:String? = null
    private var imageUri:Uri? = null
    private var documentList:ArrayList<DocumentType>? = null
    private var sessionManager:SessionManager? = null
    private var mSelectedMarker: Marker? = null

    /**
     * Result launchers must be registered while the fragment is being created, which is why they
     * are field initialisers; registering later, for example from a click, throws
     * IllegalStateException.
     */
    private var resultDocLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onResultDocLauncher(this, result)
        }

    private var resultGPSLocation: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onResultGpsLocation(this, result)
        }

    private var resultSearchLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onResultSearchLauncher(this, result)
        }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentHomeBinding.inflate(inflater,parent,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val service = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Resets a value held on the adapter's companion. It is shared by every instance and would
        // otherwise carry over from an earlier view.
        BottomHubListAdapter.row_index = 0
        // With GPS off, only the dialog is shown and the permission flow is not started here.
        if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showAlertLocation(0)
        }else{
            validatePermissions()
        }
    }

    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        startLocationUpdates()
    }

    private fun validatePermissions() {
        if (isAdded) {
            // Dialog 1 appears only when neither fine nor coarse location is granted. If either is
            // granted, the flow goes on to request fine location.
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (isAdded && activity != null)
                    showAlertLocation(1)
            }
            else gotoPermission()
        }
    }

    private fun gotoPermission() {
        // Only fine location is requested, so areAllPermissionsGranted reflects that single
        // permission.
        Dexter.withContext(requireActivity()).withPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        // Defers init until the lifecycle is at least CREATED, because this
                        // callback can arrive while the fragment is in another state.
                        lifecycleScope.launchWhenCreated {
                            init()
                        }
                    }
                    // Checked separately from the grant above. A permanent denial gets a popup,
                    // since the system dialog will not show again.
                    if (report.isAnyPermissionPermanentlyDenied) {
                        UtilsClass(requireActivity()).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )
                    }
                }
                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>, token: PermissionToken
                ) {
                    // Continues straight to the system dialog without showing a custom rationale.
                    token.continuePermissionRequest()
                }
            }).withErrorListener {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.allow_permission), Toast.LENGTH_SHORT
                ).show()
            }
            .check()
    }

    fun checkLocation() {
        if (isAdded) {
            val service =
                requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showAlertLocation(0)
            }else{
                LoaderAnimation.showLoading(requireContext(),"")
            }
            // Runs whether or not GPS is on, so the callback exists either way.
            if (activity != null) getLocationUpdates()
        }
    }

    private fun getLocationUpdates() {
        if (isAdded) {
            // Interval values are in milliseconds. isWaitForAccurateLocation holds back the first
            // delivery until a high-accuracy fix is available.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
            locationRequest = LocationRequest.create()
            locationRequest!!.apply {
                interval = 1000
                fastestInterval = 5000
                isWaitForAccurateLocation = true
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    if (isAdded) {
                        if (!locationResult.locations.isNullOrEmpty()) {
                            for (location in locationResult.locations) {
                                if (location != null) {

                                    // Coordinates are stored before the mock check, so userLatLong
                                    // also holds a mocked fix.
                                    latitude = location.latitude
                                    longitude = location.longitude

                                    userLatLong = LatLng(latitude,longitude)

                                    // A mocked fix skips the hub load and does not stop updates,
                                    // so later fixes are still checked.
                                    if (isMockLocation(location)) {
                                        LoaderAnimation.stopLoading(requireActivity())
                                        showFakeGPSDialog()
                                        isMockLocation = true
                                        continue
                                    }

                                    // The flag makes the hub load run once per fragment instance.
                                    // Markers are cleared first so a repeat load does not keep
                                    // stale entries.
                                    if (!isHubDataCall){
                                        markers.clear()
                                        getDynamicBearer(0)

                                    }
                                    isHubDataCall = true
                                    // One usable fix is enough, so updates stop after the first
                                    // non-mock location.
                                    stopLocationUpdates()
                                }
                            }
                        }else{
                            // An empty result still has to dismiss the loader shown in
                            // checkLocation.
                            LoaderAnimation.stopLoading(requireActivity())
                        }
                    }
                }
            }
        }
    }

    fun init() {
        initMapView()
        initClick()
        initHubList()
        documentList = ArrayList()
        arrDocList = ArrayList()
        arrDocIdList = ArrayList()
        imagesList = ArrayList()
        sessionManager = SessionManager(requireActivity())
        // Bundle.getDouble returns 0.0 for a missing key. Arguments without these keys therefore
        // give LatLng(0.0, 0.0), while no arguments leaves searchLatLong null.
        arguments?.apply {
            val lat = getDouble("lat")
            val long = getDouble("long")
            searchLatLong = LatLng(lat, long)
        }
        // Marker layouts are inflated once here and reused rather than inflated per marker.
        nearestSmallMarkerBinding = SmallMarkerNearestBinding.inflate(layoutInflater)
        nearestBigMarkerBinding = BigMarkerNearestBinding.inflate(layoutInflater)

        binding.lyRestricted.spnDocList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int,  id: Long) {
                // arrDocIdList must stay index-aligned with the spinner entries. A shorter list
                // makes get(position) throw.
                selectedDocID = arrDocIdList?.get(position)
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        setChatAnimation()
    }

    private fun initMapView() {
        // Assumes the map fragment is the first child. An empty child list throws
        // IndexOutOfBoundsException, and a different fragment type fails the cast.
        val supportMapFragment = childFragmentManager.fragments[0] as SupportMapFragment?
        mapView = supportMapFragment?.view
        supportMapFragment?.getMapAsync(this)
    }

    private fun initClick() {
        binding.linearExpand.setOnClickListener(this)
        binding.imgExpandButton.setOnClickListener(this)
        binding.imgCloseBroadcast.setOnClickListener(this)
        binding.llBroadcast.setOnClickListener(this)
        binding.rlSearchView.setOnClickListener(this)
        binding.lyInternet.btnRefreshAgain.setOnClickListener(this)
        binding.btnRequestHub.setOnClickListener(this)
        binding.lyRestricted.btnUploadDoc.setOnClickListener(this)
        binding.lyRestricted.btnSubmitDoc.setOnClickListener(this)
        binding.lyRestricted.txtUploadDocImage.setOnClickListener(this)
        binding.lyRestricted.linearImageUpload.setOnClickListener(this)
        binding.lyRestricted.txtOkay.setOnClickListener(this)
        binding.linearChatClick.setOnClickListener(this)
    }

}
