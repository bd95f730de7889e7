/*
 * Runs the home map screen. It checks GPS and location permission, takes one real device fix, gets
 * a fresh bearer from the server and encrypts it, then loads nearby hubs, draws them as rendered
 * bitmap markers and lists up to three of them in a bottom sheet. Search results, marker taps and
 * list taps repeat the same bearer-then-request chain for a searched or selected hub. Private or
 * restricted hubs open an overlay that leads to bike selection or to a camera-based document
 * upload. init must run before the map, lists and session are used, and every network callback
 * checks isAdded before touching views.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.rajat.pdfviewer.PdfViewerActivity
import com.zoho.commons.ChatComponent
import com.zoho.livechat.android.ZohoLiveChat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.BigMarkerNearestBinding
import `in`.albeza.mybyk.databinding.FragmentHomeBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.databinding.RowHubListBinding
import `in`.albeza.mybyk.databinding.SmallMarkerNearestBinding
import `in`.albeza.mybyk.databinding.TermsConditionLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newSelectBikeFlow.NewSelectBikeActivity
import `in`.albeza.mybyk.ui.activity.request.RequestMyBykActivity
import `in`.albeza.mybyk.ui.activity.request.model.RequestImages
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.DocumentListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.LeftBannerAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.AllTerminal
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.HubData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.LeftPopupsLatLong
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.DocumentType
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.SearchLocationActivity
import `in`.albeza.mybyk.ui.directionModel.DocumentList
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class HomeFragment : Fragment(), OnMapReadyCallback, LocationListener, View.OnClickListener,
    BottomHubListAdapter.TerminalClick {

    /**
     * Set in onCreateView and never cleared, so every view access here needs onCreateView to have
     * run; methods reached from network callbacks guard with isAdded first.
     */
    lateinit var binding:FragmentHomeBinding

    /**
     * Longitude of the last hub row tapped in the bottom list, parsed from the terminal's string
     * field; null when the terminal has no longitude.
     */
    private var hubLang: Double? = null
    /**
     * Latitude of the last hub row tapped, paired with hubLang to build terminalLatLng; null when
     * the terminal has no latitude.
     */
    private var hubLat: Double? = null

    /**
     * Device position from the fused callback or onLocationChanged, or the picked point when a
     * search result is marked as current location. The marker tap handler and the hub list success
     * path read it with !!, so a fix must arrive before either runs.
     */
    var userLatLong: LatLng? = null

    /**
     * Whole-metre distances from the reference point to each terminal, appended by both
     * marker-building methods in terminal order.
     */
    private var arrayDistance:ArrayList<Int> = ArrayList()
    /**
     * The first three terminals (or fewer) of the last hub response; it backs the bottom list and
     * is searched by station id when a marker is tapped.
     */
    private var listOfNearest: ArrayList<AllTerminal>? = null

    /**
     * Request code sent with the fine-location request that onMapReady makes when permission is
     * missing.
     */
    private val locationPermissionCode = 1

    /**
     * Station radius from the last hub response; 10000 until a response arrives, and also whenever
     * the server sends an empty or null value.
     */
    private var stationRadius:Long = 10000
    /**
     * Latitude of the first terminal in the last response, combined with desLong into destination.
     */
    private var desLat = 0.0
    /**
     * Longitude of the first terminal in the last response.
     */
    private var desLong = 0.0
    private var bottomListAdapter: RecyclerView.Adapter<*>?=null

    /**
     * Station id of the last hub row tapped in the bottom list.
     */
    private var idStation: String? = null

    /**
     * The fused client, request and callback are created together in getLocationUpdates and nulled
     * together in onDestroyView; startLocationUpdates does nothing while the client is null.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null

    /**
     * Raw device coordinates sent as the user position in hub, search, message and terms requests
     * and in the directions link; 0.0 until the first fix or a current-location search result.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var moveLatitude = 0.0
    private var moveLongitude = 0.0

    /**
     * Assigned in onMapReady; any marker or camera call made before the map is ready throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var map: GoogleMap
    private var marker: Marker? = null

    //markers
    private val markers: ArrayList<Marker> = ArrayList()
    /**
     * Once true, the my-location listener stops re-centring the camera. A marker tap also sets it
     * so the camera stays on the tapped hub.
     */
    private var tempMap = false
    /**
     * The place chosen on the search screen or passed as the "lat"/"long" arguments;
     * getSearchedHubList reads it with !! and measures distances from it.
     */
    private var searchLatLong: LatLng? = null
    /**
     * Receives a station request for the chosen point when a search result is marked as current
     * location; this class only sets its value.
     */
    private val _loadStationByOwnLocation = MutableLiveData<StationsRequest>()

    /**
     * The marker currently drawn with the big icon. A second tap on it opens the station instead
     * of moving the highlight.
     */
    private var positionMarker: Marker? = null
    /**
     * Position of the first listed terminal after a load, or of the tapped marker;
     * OnResponseLaunch checks isInitialized before geocoding it.
     */
    private lateinit var destination: LatLng
    /**
     * Start point for hub lookups: the device position on marker tap, or latitude/longitude after
     * a list load.
     */
    private lateinit var source: LatLng

    /**
     * Position of the last tapped hub row; null when its coordinates are missing. onHubClick reads
     * it with !! when moving the camera.
     */
    private var terminalLatLng: LatLng? = null
    /**
     * The SupportMapFragment's view, hidden by goneLayout while offline and shown again by
     * visibleLayout.
     */
    private var mapView: View? = null

    /**
     * Contact number from the hub response's contact details, passed to the request screen as
     * "contact_no" and to the chat visitor profile.
     */
    private var contactNumber:String? = null

    /**
     * Set after a mock fix is detected; showFakeGPSDialog shows nothing once it is true.
     */
    private var isMockLocation:Boolean = false
    /**
     * True once a hub request has started. The location callback then stops issuing new hub loads
     * on later fixes, including fixes after onResume restarts updates.
     */
    private var isHubDataCall  = false

    /**
     * Template view rendered into a bitmap for small markers. Its count text is rewritten before
     * each render, so one template serves every small marker.
     */
    private var nearestSmallMarkerBinding: SmallMarkerNearestBinding? = null
    /**
     * Template view rendered into a bitmap for the highlighted marker; its text is set before each
     * render just like the small template.
     */
    private var nearestBigMarkerBinding: BigMarkerNearestBinding? = null

    /**
     * Controls the hub list bottom sheet. It is created in initHubList, and its expanded state
     * also closes the broadcast banner.
     */
    var bsBehavior:BottomSheetBehavior<*>? = null
    private var rowHubListBinding:RowHubListBinding? = null
    /**
     * Full terminal list of the last response; index 0 gives destination.
     */
    private var arrTerminal:ArrayList<AllTerminal>? = null
    /**
     * Id of the document type chosen in the spinner. Index 0 is the "Select Document" placeholder
     * with id 0, so submit rejects both null and 0.
     */
    private var selectedDocID: Int? = null
    /**
     * Spinner labels; the entry at each index matches the id at the same index in arrDocIdList.
     */
    var arrDocList:ArrayList<String>? = null
    /**
     * Document type ids parallel to arrDocList, with 0 at index 0 for the placeholder row.
     */
    var arrDocIdList:ArrayList<Int>? = null

    /**
     * At most two captured images: front at index 0 and rear at index 1. It is created in init,
     * and the submit button and the upload read it.
     */
    private lateinit var imagesList:ArrayList<RequestImages>
    private var terminalRestricted:String? = null
    private var filePath = ""
    /**
     * Extra text from the upload response, appended to the success message when it is not empty.
     */
    private var docUploadError:String? = null
    /**
     * MediaStore row created just before the camera opens; the camera writes the photo there, and
     * the result callback turns it into a file path.
     */
    private var imageUri:Uri? = null
    private lateinit var documentList:ArrayList<DocumentType>
    /**
     * Created in init. Every request reads the stored auth key and device token from it, and error
     * code 404 clears its data.
     */
    private var sessionManager:SessionManager? = null
    /**
     * Holds a newly tapped marker only during the icon swap and is reset to null right after, so
     * the `it == mSelectedMarker` check matches only while it is non-null.
     */
    private var mSelectedMarker: Marker? = null

    /**
     * Result launchers must be registered while the fragment is being created, which is why they
     * are field initialisers; registering later, for example from a click, throws
     * IllegalStateException.
     */
    // Adds the picked document image (front first, then rear) and updates the upload section
    private var resultDocLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Resolves the file path of the row that capturePhoto created. If the lookup finds
                // nothing, the path is empty and the file name is empty too.
                val path: String = getRealPathFromURI(imageUri)
                var file = File(path)

                // A third capture is ignored, so index 0 always stays the front image and index 1
                // the rear image.
                if (imagesList.size < 2) {
                    imagesList.add(RequestImages(file.name!!, path))
                }

                // Once both sides are present the picker row is hidden, and the loop below applies
                // the same rule again.
                if (imagesList.size == 2) {
                    binding.lyRestricted.linearImageUpload.visibility = View.GONE
                } else {
                    binding.lyRestricted.linearImageUpload.visibility = View.VISIBLE
                }

                // Redraws the rows from the list. With one image, only the front row shows and the
                // picker stays visible; with two images, the rear row also shows and the picker is
                // hidden.
                for (i in 0 until imagesList.size) {
                    if (i == 0) {
                        binding.lyRestricted.linearImageUpload.visibility = View.VISIBLE
                        binding.lyRestricted.txtUploadDocImage.visibility = View.GONE
                        binding.lyRestricted.linearPhotos.visibility = View.VISIBLE
                        binding.lyRestricted.linearFrontSide.visibility = View.VISIBLE
                        binding.lyRestricted.txtFileFrontSide.text = imagesList[0].image
                    }
                    if (i == 1) {
                        binding.lyRestricted.linearImageUpload.visibility = View.GONE
                        binding.lyRestricted.txtUploadDocImage.visibility = View.GONE
                        binding.lyRestricted.linearPhotos.visibility = View.VISIBLE
                        binding.lyRestricted.linearRearSide.visibility = View.VISIBLE
                        binding.lyRestricted.txtFileRearSide.text = imagesList[1].image
                    }
                }

                // Both clear listeners are registered again on every result and replace the
                // earlier ones. Removing index 0 moves a rear image, if there is one, into the
                // front slot of the list; the rear row is left as it is.
                binding.lyRestricted.imgFrontClear.setOnClickListener {
                    imagesList.removeAt(0)

                    binding.lyRestricted.txtFileFrontSide.text = ""
                    binding.lyRestricted.txtUploadDocImage.visibility = View.GONE
                    binding.lyRestricted.linearImageUpload.visibility = View.VISIBLE
                    binding.lyRestricted.linearFrontSide.visibility = View.GONE
                }

                // With two images the rear entry at index 1 is removed; with one image the only
                // entry, at index 0, is removed.
                binding.lyRestricted.imgRearClear.setOnClickListener {
                    binding.lyRestricted.txtFileRearSide.text = ""
                    if (imagesList.size > 1)
                        imagesList.removeAt(1)
                    else
                        imagesList.removeAt(0)
                    binding.lyRestricted.linearRearSide.visibility = View.GONE
                    binding.lyRestricted.linearImageUpload.visibility = View.VISIBLE
                }
            }
        }

    // Re-checks the GPS provider after returning from the location settings screen
    private var resultGPSLocation: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _: ActivityResult ->
            val locationManager: LocationManager =
                requireActivity().getSystemService(Service.LOCATION_SERVICE) as LocationManager
            // The result code is ignored and only the provider state on return matters: if GPS is
            // still off the settings prompt is shown again, and if it is on the permission check
            // continues, which leads to init.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showAlertLocation(0)
            } else {
                validatePermissions()
            }
        }

    private var resultSearchLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Handles the search screen result; a cancelled search or one with no data changes
                // nothing.
                if (result.data != null) {
                    val bundle = result.data?.extras!!
                    // Extra "current" equal to 1 makes the chosen point the new user position. The
                    // map and markers are cleared, and hubs are reloaded around it with mode 0.
                    if (bundle.getInt("current") == 1) {
                        userLatLong =
                            LatLng(bundle.getDouble("lat"), bundle.getDouble("long"))
                        latitude = bundle.getDouble("lat")
                        longitude = bundle.getDouble("long")
                        map.clear()
                        markers.clear()
                        LoaderAnimation.showLoading(requireContext(), "")
                        // After a 500 ms delay, and once the lifecycle is at least CREATED, a
                        // request for the new point is posted to the LiveData.
                        lifecycleScope.launchWhenCreated {
                            delay(500)
                            userLatLong?.let {
                                _loadStationByOwnLocation.value =
                                    StationsRequest(
                                        it.latitude.toString(), it.longitude.toString(),
                                        "0", "500", "1",0
                                    )
                            }
                        }
                        // Mode 0 sends the latitude and longitude that were just replaced, so the
                        // hub list is built around the chosen point.
                        getDynamicBearer(0)
                    } else {
                        // Any other value is a searched place. The camera moves there and mode 1
                        // sends both the user position and this point.
                        searchLatLong =
                            LatLng(bundle.getDouble("lat"), bundle.getDouble("long"))
                        map.clear()
                        val cameraPosition: CameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            searchLatLong!!, UtilsClass(
                                requireActivity()
                            ).getMapZoomSize()
                        )
                        map.animateCamera(cameraPosition)
                        binding.txtAddress.text = bundle.getString("address")
                        LoaderAnimation.showLoading(requireContext(), "")
                        getDynamicBearer(1)
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the parent; the fragment manager adds the returned root.
        binding = FragmentHomeBinding.inflate(inflater,parent,false)
        return binding.root
    }

    /**
     * Start of the screen's flow: GPS off shows the settings prompt; GPS on goes through the
     * permission check, which ends in init.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val service = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The adapter's row_index is shared by all instances; resetting it to 0 makes the first
        // row the selected one for the new view.
        BottomHubListAdapter.row_index = 0
        if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showAlertLocation(0)
        }else{
            validatePermissions()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the fused updates while the screen is not visible.
        stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Does nothing before getLocationUpdates has built the client, so the first resume, which
        // comes before init, starts no updates.
        startLocationUpdates()
    }

    /**
     * If neither fine nor coarse location is granted, the explanation dialog is shown with flag 1
     * and its Allow button leads to gotoPermission. Otherwise gotoPermission is called directly,
     * and it confirms the grant before init.
     */
    private fun validatePermissions() {
        if (isAdded) {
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
        // Requests fine location through Dexter. A full grant runs init in the lifecycle scope,
        // and a permanent denial shows a popup. The two checks are separate, so both can run for a
        // single report.
        Dexter.withContext(requireActivity()).withPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        lifecycleScope.launchWhenCreated {
                            init()
                        }
                    }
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
                    // Asks again without showing a rationale screen first.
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

    /**
     * When GPS is off, the prompt is shown but location updates are still requested below. When
     * GPS is on, the loader is shown; it stays until a hub callback or an empty location result
     * stops it.
     */
    fun checkLocation() {
        if (isAdded) {
            val service =
                requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showAlertLocation(0)
            }else{
                LoaderAnimation.showLoading(requireContext(),"")
            }
            if (activity != null) getLocationUpdates()
        }
    }

    private fun getLocationUpdates() {
        if (isAdded) {
            // Builds a new client, request and callback on each call, and replaces any earlier
            // ones.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
            locationRequest = LocationRequest.create()
            locationRequest!!.apply {
                // Asks for high-accuracy fixes every 1000 ms and waits for an accurate fix before
                // the first delivery.
                interval = 1000
                fastestInterval = 5000
                isWaitForAccurateLocation = true
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    if (isAdded) {
                        // Each fix updates the position fields. A mock fix stops the loader, shows
                        // the fake-GPS dialog and is skipped. The first real fix starts the hub
                        // load once, because isHubDataCall blocks repeats, and then updates are
                        // stopped, so the screen keeps that single fix.
                        if (!locationResult.locations.isNullOrEmpty()) {
                            for (location in locationResult.locations) {
                                if (location != null) {

                                    latitude = location.latitude
                                    longitude = location.longitude

                                    userLatLong = LatLng(latitude,longitude)

                                    if (isMockLocation(location)) {
                                        LoaderAnimation.stopLoading(requireActivity())
                                        showFakeGPSDialog()
                                        isMockLocation = true
                                        continue
                                    }

                                    if (!isHubDataCall){
                                        markers.clear()
                                        getDynamicBearer(0)

                                    }
                                    isHubDataCall = true
                                    stopLocationUpdates()
                                }
                            }
                        }else{
                            // An empty batch only stops the loader; no request is made.
                            LoaderAnimation.stopLoading(requireActivity())
                        }
                    }
                }
            }
            startLocationUpdates()
        }
    }

    fun init() {
        // The map is requested first because onMapReady arrives asynchronously. The lists, session
        // and marker templates must exist before checkLocation starts updates, because the
        // callback's hub load uses them.
        initMapView()
        initClick()
        initHubList()
        documentList = ArrayList()
        arrDocList = ArrayList()
        arrDocIdList = ArrayList()
        imagesList = ArrayList()
        sessionManager = SessionManager(requireActivity())
        // Arguments, if present, set the searched point. Bundle.getDouble returns 0.0 for missing
        // keys, so a bundle without them gives (0,0).
        arguments?.apply {
            val lat = getDouble("lat")
            val long = getDouble("long")
            searchLatLong = LatLng(lat, long)
        }
        nearestSmallMarkerBinding = SmallMarkerNearestBinding.inflate(layoutInflater)
        nearestBigMarkerBinding = BigMarkerNearestBinding.inflate(layoutInflater)

        // Maps the spinner position to an id through the parallel list. For example, position 2
        // with ids [0,3,7] gives 7.
        binding.lyRestricted.spnDocList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int,  id: Long) {
                selectedDocID = arrDocIdList?.get(position)
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        setChatAnimation()
        checkLocation()
    }

    private fun initMapView() {
        // Requires the map fragment to be the first child fragment; the map arrives later through
        // onMapReady.
        val supportMapFragment = childFragmentManager.fragments[0] as SupportMapFragment?
        mapView = supportMapFragment?.view
        supportMapFragment?.getMapAsync(this)
    }

    private fun initClick() {
        // All these views go to onClick, which dispatches on view id.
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

    /**
     * Called from getDynamicBearerMsg with the station id as the first argument and the encrypted
     * bearer as the second. It fills the document type spinner.
     */
    private fun getDocumentList(bearerId:String,encryptionCategory:String) {
        val ut = UtilsClass(requireActivity())
        if (ut.isNetworkStatusAvailable(requireActivity())) {
            val appKey = sessionManager?.getStoredAuthKey()
            // With no stored auth key, no request is sent and nothing is shown.
            if (appKey!=null){
                ApiClient.getDocList(
                    "getTypes",
                    "true",
                    bearerId,
                    appKey,
                    encryptionCategory, object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (isAdded) {
                                // On success the response is parsed and the parallel lists are
                                // rebuilt, with the placeholder added at index 0 unless the server
                                // sent one. For example, types A (id 3) and B (id 7) give labels
                                // [Select Document, A, B] and ids [0, 3, 7].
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
                                    if (arrDocList?.contains("Select Document") != true) {
                                        arrDocList?.add(0, "Select Document")
                                        arrDocIdList?.add(0, 0)
                                    }
                                    // The adapter is replaced, so the spinner goes back to its
                                    // first row, the placeholder.
                                    if (binding.lyRestricted.spnDocList != null) {
                                        val adapter = arrDocList?.let { DocumentListAdapter(requireActivity(), it) }
                                        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                        binding.lyRestricted.spnDocList!!.adapter = adapter
                                    }
                                } else if (response?.getError_code().equals("404")) {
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
            // Offline: only a toast is shown, and the spinner keeps its previous items.
            Toast.makeText(requireActivity(), "Check your internet connection...", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // If fine location is not granted, the request is made and the method returns before any
        // map setup or listener is installed.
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
            return
        }
        // Zoom is limited to level 12 or closer. The blue location dot is shown without the
        // built-in button, compass or rotation.
        map.minZoomPreference = 12.0f
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        map.isMyLocationEnabled = true
        map.isBuildingsEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false
        map.clear()

        // Centres on the first my-location update only, unless a marker tap has already set
        // tempMap.
        map.setOnMyLocationChangeListener {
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

        // The snippet format is written by setMarkerOnMap; tapping a marker without a snippet
        // gives a null station id.
        googleMap.setOnMarkerClickListener {
            lifecycleScope.launchWhenCreated {
                if (isAdded) it.hideInfoWindow()
            }
            tempMap =true
            it.hideInfoWindow()
            // Snippet holds "<station id>,<station type>"
            val markerText = it.snippet?.split(",".toRegex())?.toTypedArray()
            val  markerId = markerText?.get(0)
            val  typeStation = markerText?.get(1)
            // Closes any restriction overlay so the bottom sheet shows again.
            hidePrivatePopup()
            hideRestrictedHub()
            // The tap needs a device fix, because both coordinates are read with !!.
            source = LatLng(userLatLong?.latitude!!,userLatLong?.longitude!!)
            destination = it.position
            var isPresent =false
            // If the tapped station is one of the listed hubs, its row becomes the selected one.
            // If not, the selection goes back to row 0 and a selected-hub request rebuilds the
            // list around the tapped position.
            for (i in listOfNearest?.indices!!) {
                if (listOfNearest!![i].idStations.toString()==markerId){
                    BottomHubListAdapter.row_index = i
                    rowHubListBinding?.cardHub?.setBackgroundResource(R.drawable.stroke_line)
                    bottomListAdapter?.notifyDataSetChanged()
                    isPresent =true
                    break
                }
            }
            if (!isPresent){
                BottomHubListAdapter.row_index = 0
                rowHubListBinding?.cardHub?.setBackgroundResource(R.drawable.stroke_line)
                // Arguments are the device position and then the tapped marker position.
                getDynamicBearerSelectedHub(source, destination)
            }
            // A second tap on the highlighted marker acts on it: station type "1" loads the
            // restriction message (mode 1), and any other type opens bike selection.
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
                // First tap: the camera moves to the marker, the previous highlighted marker is
                // redrawn small with its own count, and the tapped one is redrawn big and becomes
                // positionMarker.
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        destination, UtilsClass(requireActivity()).mapZoomSize
                    )
                )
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
                nearestBigMarkerBinding?.txtCycleCountBig?.text = it.title
                mSelectedMarker?.setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                        createBigDrawableFromView(requireActivity(), nearestBigMarkerBinding?.root)!!
                    )
                )
                positionMarker = it
                mSelectedMarker = null
            }
            // Returning true marks the tap as handled, so the map does not run its default info
            // window and camera move.
            true
        }
    }



    /**
     * Gets a bearer, encrypts it and passes it to getSelectedHub. The second parameter receives
     * the tapped marker position, not the user position.
     */
    private fun getDynamicBearerSelectedHub(source: LatLng, userCurrentLatlong: LatLng) {
        val utilsClass = UtilsClass(requireActivity())
        val isOnline = utilsClass.isNetworkStatusAvailable(requireActivity())
        if (isOnline) {
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {

                    if (isAdded) {
                        // The loader is shown only after the bearer arrives; getSelectedHub stops
                        // it in its callbacks.
                        LoaderAnimation.showLoading(requireContext(), "")

                        var encryptedData = UtilsClass(requireActivity()).encrypt(response?.bearer.toString(), UtilsClass(requireActivity()).initVector, UtilsClass(requireActivity()).saltKey)

                        // Line breaks are removed and the ends trimmed so the encrypted value is
                        // sent on one line; the other bearer callers do the same.
                        encryptedData = encryptedData?.replace("\n", "")?.trim()
                        getSelectedHub(source,userCurrentLatlong,encryptedData.toString())
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    if (isAdded) {
                        LoaderAnimation.stopLoading(requireActivity())
                        // message is read with !!, so the failure must carry a message.
                        UtilsClass(requireActivity()).popup(message!!, getString(R.string.ok))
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

    // restrictView 2 loads the document list, any other value loads the restriction message
    private fun getDynamicBearerMsg(restrictView: Int, sTerminalId: String) {
        val utilsClass = UtilsClass(requireActivity())
        val isOnline = utilsClass.isNetworkStatusAvailable(requireActivity())
        if (isOnline) {
            // The document list loads without a loader; the restriction message path shows one.
            if(restrictView != 2){
                LoaderAnimation.showLoading(requireContext(), "")
            }

            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {

                    if(isAdded){
                        var encryptedData = UtilsClass(requireActivity()).encrypt(response?.bearer.toString(), UtilsClass(requireActivity()).initVector, UtilsClass(requireActivity()).saltKey)
                        encryptedData = encryptedData?.replace("\n", "")?.trim()
                        if (restrictView == 2) {
                            getDocumentList(sTerminalId,encryptedData.toString())
                        } else {
                            getRestrictedMsg(sTerminalId,encryptedData.toString())
                        }
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    if(activity != null){
                        LoaderAnimation.stopLoading(requireActivity())
                        UtilsClass(requireActivity()).popup(message!!, getString(R.string.ok))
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

    /**
     * Returns the first address line for the point, or an empty string when nothing is found or
     * the Geocoder throws. The lookup blocks, so callers run it on Dispatchers.IO.
     */
    internal fun getAddress(latLng: LatLng): String {
        var result = ""
        try {
            val geocoder = Geocoder(requireActivity(), Locale.getDefault())
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1) as List<Address>
            if (addresses.isNotEmpty()) {
                val address = addresses[0]
                result = address.getAddressLine(0)
            }
        } catch (e: Exception) {
        }
        return result
    }

     private fun initHubList(){
         // The sheet starts collapsed. The arrow icon follows its state, and expanding it closes
         // the broadcast banner.
         bsBehavior = BottomSheetBehavior.from(binding.bottomSheetHub)
         bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
         bsBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
             override fun onStateChanged(bottomSheet: View, newState: Int) {
                 if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                     binding.imgUpArrow.setImageResource(R.drawable.ic_arrow_up_dark)
                 }
                 if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                     binding.imgUpArrow.setImageResource(R.drawable.ic_arrow_down_green)
                     closeBroadcast()
                 }
             }

             override fun onSlide(bottomSheet: View, slideOffset: Float) {
             }
         })
         // The arrow toggles the sheet: expanded collapses it, and any other state expands it.
         binding.imgUpArrow.setOnClickListener {
             if (bsBehavior != null && bsBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                 bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
             } else {
                 bsBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
             }
         }
         binding.bottomSheetHub.setOnTouchListener(HubTouchListener(this,requireActivity()))
     }

    override fun onClick(v: View?) {
        // Dispatches on view id; ids not listed here are ignored.
        when(v?.id){

            R.id.rlSearchView->{
                val searchIntent = Intent(requireActivity(), SearchLocationActivity::class.java)
                resultSearchLauncher.launch(searchIntent)

            }
            R.id.linearChatClick->{
                // Hides the pre-chat form and opens the chat with a fixed first message.
                ZohoLiveChat.Chat.setVisibility(ChatComponent.prechatForm, false)
                ZohoLiveChat.Visitor.startChat("Hello")
            }
            R.id.btnRequestHub->{

                // The same button is used for refresh. The failure paths set its text to
                // refresh_again, and in that state a tap restarts the main activity and finishes
                // this one; otherwise it opens the request screen with the contact number.
                if(binding.btnRequestHub.text == getString(R.string.refresh_again)){
                    startActivity(Intent(
                        requireActivity(),
                        BNMainActivity::class.java
                    ))
                    requireActivity().finish()
                }else{
                    startActivity(Intent(
                        requireActivity(),
                        RequestMyBykActivity::class.java
                    ).putExtra("contact_no",contactNumber))
                }
            }
            R.id.btnRefreshAgain->{
                startActivity(Intent(
                    requireActivity(),
                    BNMainActivity::class.java
                ))
                requireActivity().finish()
            }
            R.id.linearExpand,R.id.imgExpandButton,R.id.imgCloseBroadcast->{
                toggleBroadcast()
            }
            // Switches the restriction overlay from the message view to the upload form.
            R.id.btnUploadDoc->{
                binding.lyRestricted.linearRestrictView.visibility = View.GONE
                binding.lyRestricted.linearUploadDoc.visibility = View.VISIBLE

            }
            R.id.btnSubmitDoc->{
                // Checks in this order: a document type is chosen (not null and not the
                // placeholder 0), the id number is filled, and at least one image is present. Only
                // then is a bearer fetched for the upload.
                if(selectedDocID == null ){
                    Toast.makeText(requireActivity(),getString(R.string.select_document_first),Toast.LENGTH_SHORT).show()
                }else if(selectedDocID != null && selectedDocID == 0){
                    Toast.makeText(requireActivity(),getString(R.string.select_document_first),Toast.LENGTH_SHORT).show()

                }else if(binding.lyRestricted.editIdNumber.text == null || binding.lyRestricted.editIdNumber.text!!.isEmpty()){
                    Toast.makeText(requireActivity(),getString(R.string.field_cannot_be_empty),Toast.LENGTH_SHORT).show()
                }
                else if(imagesList.size == 0){
                    Toast.makeText(requireActivity(),getString(R.string.upload_doc),Toast.LENGTH_SHORT).show()
                }
                else{
                    binding.lyRestricted.linearRestrictView.visibility = View.GONE
                    binding.lyRestricted.linearUploadDoc.visibility = View.VISIBLE
                    getDynamicBearerUploadDoc()
                }
            }
            // New captures are allowed only while fewer than two images are held.
            R.id.linearImageUpload,R.id.txtUploadDocImage->{
                closeBroadcast()
                if(imagesList.size < 2) {
                    if (activity != null) {
                        validateCameraPermissions()
                    }
                }
            }

        }
    }


    /**
     * Shows the loader, gets a bearer and passes the encrypted value to uploadDocuments; on
     * failure or offline the loader is stopped.
     */
    private fun getDynamicBearerUploadDoc() {
        val utilsClass = UtilsClass(requireActivity())
        if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
            LoaderAnimation.showLoading(requireActivity(), "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    if (!isAdded) return
                    // The bearer is sent encrypted with the app's init vector and salt key
                    val endbear = UtilsClass(requireActivity()).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(requireActivity()).initVector,
                        UtilsClass(requireActivity()).saltKey
                    )?.replace("\n", "")?.trim()
                    uploadDocuments(endbear.toString())
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    if (!isAdded) return
                    LoaderAnimation.stopLoading(requireActivity())
                    Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT)
                        .show()
                }
            })
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet), getString(R.string.ok)
            )
        }

    }

    /**
     * Builds a multipart request. Each image becomes a "documentFiles[]" part with media type
     * "image", and the fixed fields and form values are sent as plain text.
     */
    private fun uploadDocuments(endbear: String) {
        if (isAdded) {
            val postImages = Array<MultipartBody.Part?>(imagesList.size) { i ->
                val file: File = File(imagesList[i].path)
                val reqFile: RequestBody =
                    file.asRequestBody("image".toMediaTypeOrNull())
                MultipartBody.Part.createFormData(
                    "documentFiles[]", file.name, reqFile
                )
            }
            val uploadFile = "upload"
                .toRequestBody("text/plain".toMediaTypeOrNull())
            // Already checked to be non-null and not zero, so a chosen id 7 is sent as the text
            // "7".
            val documentTypeID = selectedDocID.toString()
                .toRequestBody("text/plain".toMediaTypeOrNull())
            val isImageVideoUpload = "true"
                .toRequestBody("text/plain".toMediaTypeOrNull())
            // Date of birth is sent as an empty text field.
            val contactPersonDob = ""
                .toRequestBody("text/plain".toMediaTypeOrNull())
            val vehicleDocRegNum = binding.lyRestricted.editIdNumber.text.toString()
                .toRequestBody("text/plain".toMediaTypeOrNull())
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                // The request is sent only when an auth key is stored.
                sessionManager?.storedAuthKey?.let { authKey ->
                    ApiClient.uploadDocument(uploadFile,
                        documentTypeID,
                        isImageVideoUpload,
                        contactPersonDob,
                        vehicleDocRegNum,
                        postImages,
                        authKey,
                        endbear,
                        object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                if (isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    // On success the data is parsed for document_upload_error,
                                    // which is appended to the server message in the success
                                    // dialog. That dialog restarts the main screen.
                                    if (response?.is_error == "false") {
                                        val gson = Gson()
                                        val modelAPS =
                                            gson.fromJson(response?.data, HubData::class.java)
                                        docUploadError =
                                            modelAPS.document_upload_error
                                        if (!docUploadError.isNullOrEmpty()) {
                                            successDialog(response?.message.toString() + docUploadError)
                                        } else
                                            successDialog(response?.message.toString())
                                    } else {
                                        // Error code 404 clears the session and 104 shows only a
                                        // toast. Any other code shows the dialog, which also
                                        // restarts the main screen.
                                        if (response?.error_code == "404") {
                                            sessionManager?.clearAllData(requireActivity())
                                        } else if (response?.error_code == "104") {
                                            Toast.makeText(
                                                requireActivity(),
                                                response?.message,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } else {
                                            successDialog(response?.message.toString())
                                        }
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
                                    // The failure callback maps the numeric code the same way as
                                    // the string codes above.
                                    when (code) {
                                        404 -> {
                                            sessionManager?.clearAllData(requireActivity())
                                        }
                                        104 -> {
                                            Toast.makeText(
                                                requireActivity(),
                                                message.toString(),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        else -> {
                                            successDialog(message.toString())
                                        }
                                    }
                                }
                            }
                        })
                }

            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet), getString(R.string.ok)
                )
            }
        }

    }

    /**
     * Shows a non-cancelable message dialog with HTML support. OK starts the main activity in a
     * new, cleared task, so this screen is rebuilt.
     */
    private fun successDialog(msg: String) {
        if (isAdded) {
            val dialogBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(dialogBinding.root)
            dialog.setCancelable(false)

            val window = dialog.window!!
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogBinding.txtMsg.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            dialogBinding.btnOk.text = getString(R.string.ok)
            dialogBinding.btnStay.visibility = View.GONE
            dialogBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                val intent = Intent(requireActivity(), BNMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            dialog.show()
        }
    }

    /**
     * Picks the permission set by API level. API 33 and up asks for media images and camera; 29 to
     * 32 asks for read storage and camera; lower levels also ask for write storage. The camera
     * opens only when every permission is granted.
     */
    private fun validateCameraPermissions() {
        val context: Context? = activity
        if (context != null && isAdded) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Dexter.withContext(context)
                    .withPermissions(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.CAMERA
                    )
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            if (report.areAllPermissionsGranted()) {
                                capturePhoto()
                            }
                            if (report.isAnyPermissionPermanentlyDenied) {
                                UtilsClass(context).popup(
                                    getString(R.string.allow_permission),
                                    getString(R.string.ok)
                                )
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permissions: List<PermissionRequest>,
                            token: PermissionToken
                        ) {
                            token.continuePermissionRequest()
                        }
                    }).withErrorListener {
                        UtilsClass(context).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )
                    }.onSameThread()
                    .check()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Dexter.withContext(context)
                    .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            if (report.areAllPermissionsGranted()) {
                                capturePhoto()
                            }
                            if (report.isAnyPermissionPermanentlyDenied) {
                                UtilsClass(context).popup(
                                    getString(R.string.allow_permission),
                                    getString(R.string.ok)
                                )
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permissions: List<PermissionRequest>,
                            token: PermissionToken
                        ) {
                            token.continuePermissionRequest()
                        }
                    }).withErrorListener {
                        UtilsClass(context).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )
                    }.onSameThread()
                    .check()
            } else {
                Dexter.withContext(context)
                    .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            if (report.areAllPermissionsGranted()) {
                                capturePhoto()
                            }
                            if (report.isAnyPermissionPermanentlyDenied) {
                                UtilsClass(context).popup(
                                    getString(R.string.allow_permission),
                                    getString(R.string.ok)
                                )
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permissions: List<PermissionRequest>,
                            token: PermissionToken
                        ) {
                            token.continuePermissionRequest()
                        }
                    }).withErrorListener {
                        UtilsClass(context).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )
                    }.onSameThread()
                    .check()
            }
        }
    }

    private fun capturePhoto() {
        // Creates an empty MediaStore image row with a title and description. Its URI is handed to
        // the camera as the output, and the result is read in resultDocLauncher.
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "New Picture")
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera")
        imageUri =
            requireActivity().contentResolver
                ?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        resultDocLauncher.launch(intent)
    }

    /**
     * Looks up the MediaStore DATA column for the URI. Returns an empty string when there is no
     * row or no such column; the URI is read with !!.
     */
    private fun getRealPathFromURI(contentUri: Uri?): String {
        val cursor: Cursor?
        var column_index: Int
        var returnPath = ""
        requireActivity().contentResolver?.let { cr ->
            cursor = cr.query(contentUri!!, null, null, null, null)
            cursor?.let {
                it.moveToFirst()
                column_index = it.getColumnIndex(MediaStore.Images.Media.DATA)
                // The cursor is moved to the first row before reading, and the count check keeps
                // an empty cursor from being read.
                if (column_index >= 0 && it.count > 0) returnPath = it.getString(column_index) ?: ""
                it.close()
            }
        }
        return returnPath
    }


    private fun toggleBroadcast() {
        if (isAdded) {
            // Visible banner: it slides out and, when the animation ends, is hidden and the expand
            // handle is shown. Hidden banner: the handle is hidden and the banner slides in.
            if (binding.relativeImage.visibility == View.VISIBLE) {
                AnimationUtils.loadAnimation(requireActivity(), R.anim.enter_from_left)
                    .also { hyperspaceJumpAnimation ->
                        binding.relativeImage.startAnimation(hyperspaceJumpAnimation)

                        hyperspaceJumpAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationEnd(p0: Animation?) {
                                binding.linearExpand.visibility = View.VISIBLE
                                binding.relativeImage.visibility = View.GONE
                            }

                            override fun onAnimationStart(p0: Animation?) {
                            }

                            override fun onAnimationRepeat(p0: Animation?) {

                            }
                        })

                    }
            } else {

                binding.linearExpand.visibility = View.GONE

                binding.relativeImage.visibility = View.VISIBLE
                AnimationUtils.loadAnimation(requireActivity(), R.anim.enter_from_right)
                    .also { hyperspaceJumpAnimation ->
                        binding.relativeImage.startAnimation(hyperspaceJumpAnimation)
                    }
            }
        }
    }

    internal fun closeBroadcast() {
        if (isAdded) {
            // Only the hiding half of toggleBroadcast; an already hidden banner is left alone.
            if (binding.relativeImage.visibility == View.VISIBLE) {
                AnimationUtils.loadAnimation(requireActivity(), R.anim.enter_from_left)
                    .also { hyperspaceJumpAnimation ->
                        binding.relativeImage.startAnimation(hyperspaceJumpAnimation)

                        hyperspaceJumpAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationEnd(p0: Animation?) {
                                binding.linearExpand.visibility = View.VISIBLE
                                binding.relativeImage.visibility = View.GONE
                            }

                            override fun onAnimationStart(p0: Animation?) {
                            }

                            override fun onAnimationRepeat(p0: Animation?) {

                            }
                        })

                    }
            }
        }
    }


    //region getLatLong
    override fun onLocationChanged(location: Location) {
        // Updates only the position fields; no hub request is made from here.
        userLatLong = LatLng(location.latitude, location.longitude)
        latitude = location.latitude
        longitude = location.longitude
    }
    //endregion



    private fun getHubList(headerValue: String, lat: Double, long: Double) {
        // Loads the hubs around the given point. headerValue is the encrypted bearer from
        // getDynamicBearer mode 0, and the coordinates are the device position.
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                // Set before the request so that later fixes do not start a second load.
                isHubDataCall = true
                markers.clear()

                // No request without a stored device token
                val storedDeviceToken = sessionManager?.storedDeviceToken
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
                                    if (isAdded) {
                                        // Order of handling: a forced update comes first and stops
                                        // everything else; then success; then the error codes.
                                        visibleLayout()

                                        hidePrivatePopup()
                                        val gson = Gson()

                                        val hubData = gson.fromJson(response?.getData(), HubData::class.java)


                                        // Only the string "true" stores true; null or any other
                                        // value stores false.
                                        if (hubData.refundRequest != null && hubData.refundRequest == "true") {
                                            sessionManager?.addRefundRequest(true)
                                        } else {
                                            sessionManager?.addRefundRequest(false)
                                        }

                                        val name = hubData.overview?.contactDetails?.name
                                        val email = hubData.overview?.contactDetails?.email
                                        contactNumber = hubData.overview?.contactDetails?.contactNo

                                        // Sends the account's name, email and phone to the chat
                                        // visitor profile.
                                        ZohoLiveChat.Visitor.setName(name)
                                        ZohoLiveChat.Visitor.setEmail(email)
                                        ZohoLiveChat.Visitor.setContactNumber(contactNumber)

                                        terminalRestricted = hubData.terminalRestricted

                                        // With a forced update only the update dialog is shown; no
                                        // markers or list are drawn.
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

                                            // The terms dialog is shown, but processing continues,
                                            // so markers are drawn under it. The flag is read with
                                            // !!, so it must be present in the response.
                                            if (hubData.showTermsAndConditionPopup!!.isNotEmpty() &&
                                                hubData.showTermsAndConditionPopup == "true"
                                            ) {
                                                LoaderAnimation.stopLoading(requireActivity())

                                                val url = hubData.termsandconditionURL!!
                                                popupTerms(url)

                                            }


                                            // Banners present: the broadcast pager is filled and
                                            // slid in. None: the banner area becomes invisible but
                                            // keeps its space.
                                            if (hubData.leftPopupsLatLong != null &&
                                                hubData.leftPopupsLatLong!!.isNotEmpty()
                                            ) {
                                                showLeftPopup(hubData.leftPopupsLatLong!!)
                                            } else {
                                                binding.llBroadcast.visibility = View.INVISIBLE
                                            }

                                            // For example, "5000" gives 5000, and an empty or null
                                            // value gives 10000. A non-numeric value throws and
                                            // ends in the catch below, which only stops the
                                            // loader.
                                            stationRadius = if (hubData.stationradius != null &&
                                                hubData.stationradius != ""
                                            ) {
                                                hubData.stationradius!!.toLong()
                                            } else {
                                                10000
                                            }
                                            LoaderAnimation.stopLoading(requireActivity())
                                            // Badges, the BLE key and markers come first. The
                                            // address lookup runs last because it needs the
                                            // destination set by setMarkerOnMap.
                                            setCount(hubData)
                                            saveBleKey(hubData)
                                            setMarkerOnMap(hubData, userLatLong!!)
                                            lifecycleScope.launchWhenCreated {
                                                OnResponseLaunch()
                                            }

                                        } else {
                                            binding.llBroadcast.visibility = View.GONE
                                            LoaderAnimation.stopLoading(requireActivity())

                                            // 404 clears the session. 101 and every other code
                                            // show the server message in the no-hub sheet and hide
                                            // the list.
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
                                    // Any parse failure or null hit with !! in this handler is
                                    // logged, and the loader is stopped.
                                    e.printStackTrace()
                                    if (isAdded) LoaderAnimation.stopLoading(requireActivity())
                                }


                            }

                            override fun onFailure(
                                code: Int?,
                                message: String?,
                                response: ApiResponse?
                            ) {
                                if (isAdded) {

                                    LoaderAnimation.stopLoading(requireActivity())

                                    // On a transport failure, 404 clears the session; anything
                                    // else shows the message and switches the request button to
                                    // refresh.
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
                // Offline: the internet-retry layout replaces the map and sheets.
                goneLayout()
            }
        }
    }

    /**
     * Shows the address of the first hub of the loaded list (the one with the big marker) in the
     * search bar. destination is set by setMarkerOnMap only when the list is not empty.
     */
    private suspend fun OnResponseLaunch() {
        if (isAdded && ::destination.isInitialized) {
            val latLng = destination
            // The geocoding runs on the IO dispatcher, and the text is set back on the calling
            // dispatcher once it returns.
            binding.txtAddress.text = withContext(Dispatchers.IO) { getAddress(latLng) }
        }
    }


    // Loads the hubs around the searched location and updates the map and the bottom sheet.
    private fun getSearchedHubList(encryptedBearer: String) {
        if (this@HomeFragment.isAdded) {
            hidePrivatePopup()
            val utilsClass = UtilsClass(requireActivity() as Context)

            if (utilsClass.isNetworkStatusAvailable(requireActivity() as Context)) {
                visibleLayout()
                // Sends both the device position and the searched point; the searched point,
                // device token and auth key are read with !!.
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
                                // The loader is stopped as soon as any response arrives.
                                LoaderAnimation.stopLoading(requireActivity())

                                val gson = Gson()
                                val hubData: HubData = gson.fromJson(aResponse?.data, HubData::class.java)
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
                                        binding.llBroadcast.visibility = View.INVISIBLE
                                    }

                                    val stationRadiusStr = hubData.stationradius
                                    stationRadius = if (!stationRadiusStr.isNullOrEmpty()) {
                                        stationRadiusStr.toLong()
                                    } else {
                                        10000
                                    }
                                    setCount(hubData)
                                    saveBleKey(hubData)
                                    // The map is cleared so only this search's markers remain, and
                                    // distances are measured from the searched point.
                                    map.clear()
                                    setMarkerOnMap(hubData, searchLatLong!!)
                                    contactNumber = hubData.overview?.contactDetails?.contactNo
                                } else {
                                    binding.llBroadcast.visibility = View.GONE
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
                                LoaderAnimation.stopLoading(requireActivity())
                                // Transport failure: 404 clears the session; otherwise the no-hub
                                // sheet shows the message and the request button becomes refresh.
                                if (errorCode == 404) {
                                    sessionManager?.clearAllData(requireContext())
                                } else {
                                    binding.llBroadcast.visibility = View.GONE
                                    binding.bottomSheetNoHub.visibility = View.VISIBLE
                                    binding.txtUnavailableHub.text = HtmlCompat.fromHtml(
                                        errorMessage.toString(),
                                        HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                                    binding.btnRequestHub.text =
                                        getString(R.string.refresh_again)
                                    hideHubList()
                                }

                            }
                        }
                    }
                )
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                goneLayout()
            }
        }
    }


    /**
     * Draws a marker for each terminal and rebuilds the list. For example, five terminals give
     * five markers, three list rows, and the big icon on terminal 0.
     */
    private fun setMarkerOnMap(jsonObject: HubData, latlong: LatLng) {
        if (isAdded) {
            // The marker list is reset here, but the map is not cleared; callers that need an
            // empty map clear it first.
            markers.clear()
            marker?.hideInfoWindow()
            // allTerminals is read with !!, so the response must contain the list, even if it is
            // empty.
            if (jsonObject.allTerminals!!.size != 0) {
                arrTerminal = jsonObject.allTerminals
                listOfNearest = ArrayList()
                for (terminal in jsonObject.allTerminals!!) {
                    // The bottom list holds at most the first three terminals
                    if (listOfNearest?.size != 3) {
                        listOfNearest?.add(terminal)
                    }
                    val marker: Marker
                    // The first terminal gets the big marker and the camera focus
                    if (listOfNearest?.lastIndex == 0) {
                        // The template text must be set before createMarker renders it, or the
                        // bitmap shows the previous count.
                        nearestBigMarkerBinding?.txtCycleCountBig?.text = terminal.allCycleCount.toString()
                        val latLng = LatLng(
                            terminal.terminalLat?.toDouble()!!,
                            terminal.terminalLong?.toDouble()!!
                        )
                        map.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                latLng,
                                UtilsClass(
                                    requireActivity()
                                ).mapZoomSize
                            )
                        )
                        // The snippet "stationId,isPrivate" is what the marker tap and onHubClick
                        // split on the comma.
                        marker = createMarker(
                            terminal.terminalLat?.toDouble()!!,
                            terminal.terminalLong?.toDouble()!!,
                            title = terminal.allCycleCount.toString(),
                            snippet = terminal.idStations + "," + terminal.terminalIsPrivate,
                            nearestBigMarkerBinding?.root!!
                        )!!

                        positionMarker = marker
                        marker.hideInfoWindow()

                    } else {
                        nearestSmallMarkerBinding?.txtCycleCount?.text = terminal.allCycleCount.toString()

                        marker = createMarker(
                            terminal.terminalLat?.toDouble()!!,
                            terminal.terminalLong?.toDouble()!!,
                            title = terminal.allCycleCount.toString(),
                            snippet = terminal.idStations + "," + terminal.terminalIsPrivate,
                            nearestSmallMarkerBinding?.root!!
                        )!!

                        marker.hideInfoWindow()

                    }

                    val latLngPickup = LatLng(
                        terminal.terminalLat?.toDouble()!!,
                        terminal.terminalLong?.toDouble()!!
                    )

                    // The great-circle distance from the reference point is cut to whole metres;
                    // for example, 842.7 m becomes 842.
                    val dist: Int =
                        SphericalUtil.computeDistanceBetween(latlong, latLngPickup).toInt()
                    arrayDistance.add(dist)
                    markers.add(marker)
                }

                // source is the device position even for search results. destination is terminal
                // 0, which OnResponseLaunch geocodes.
                source = LatLng(latitude, longitude)
                desLat = arrTerminal?.get(0)?.terminalLat?.toDouble()!!
                desLong = arrTerminal?.get(0)?.terminalLong?.toDouble()!!
                destination = LatLng(desLat, desLong)
                setHubList(listOfNearest!!)
                showHubList()
            } else {
                // An empty list shows the server's service message, read with !!, and hides the
                // list.
                binding.bottomSheetNoHub.visibility = View.VISIBLE
                binding.txtUnavailableHub.text =
                    HtmlCompat.fromHtml(jsonObject.serviceMessage!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
                hideHubList()

            }

        }
    }

    private fun saveBleKey(jsonObject: HubData) {
        if (isAdded) {
            // A stored key is replaced on every load. When the response has no key, a fixed
            // placeholder is stored instead.
            if (jsonObject.bleKey?.isNotEmpty() == true) {
                jsonObject.bleKey?.let {
                    sessionManager?.storeBleKey(it)
                }
            } else {
                sessionManager?.storeBleKey("DEFAULT_BLE_KEY")
            }
        }
    }




    /**
     * Online state: the internet layout is hidden and the map and main area are shown; the sheets
     * are left as they are.
     */
    private fun visibleLayout() {
        if (isAdded) {
            binding.lyInternet.root.visibility = View.GONE
            mapView?.visibility = View.VISIBLE
            binding.llMain.visibility = View.VISIBLE
        }
    }

    private fun goneLayout() {
        if (isAdded) {
            // Offline state: stops the loader, shows the retry layout, and hides the map, main
            // area, hub sheet and chat.
            LoaderAnimation.stopLoading(requireActivity())
            binding.lyInternet.root.visibility = View.VISIBLE
            mapView?.visibility = View.GONE
            binding.llMain.visibility = View.GONE
            binding.bottomSheetHub.visibility = View.GONE
            binding.linearChatView.visibility = View.GONE
        }
    }

    private fun setCount(hubData: HubData) {
        if (isAdded) {
            // Sets the badges on the ride and notification tabs. A count of 0 hides a badge, and 2
            // shows "2". The host's navView and both counts are read with !!.
            val navView = BNMainActivity.navView!!
            val navBadge = navView.getOrCreateBadge(R.id.navigation_ride)
            navBadge.isVisible = hubData.currentRideCount!! != 0
            navBadge.number = hubData.currentRideCount!!
            navBadge.backgroundColor = ContextCompat.getColor(requireContext(), R.color.errorColor)

            val infoBadge = navView.getOrCreateBadge(R.id.navigation_notifications)
            infoBadge.isVisible = hubData.unreadPnCount!! != 0
            infoBadge.number = hubData.unreadPnCount!!
            infoBadge.backgroundColor = ContextCompat.getColor(requireContext(), R.color.errorColor)
        }
    }

    private fun setHubList(allTerminals: ArrayList<AllTerminal>) {
        if (isAdded) {
            binding.rcHub.layoutManager = LinearLayoutManager(
                requireActivity(),
                RecyclerView.VERTICAL, false
            )
            // A new adapter is created for each list, with this fragment receiving row clicks and
            // direction requests.
            bottomListAdapter = BottomHubListAdapter(allTerminals, requireActivity(), this)
            binding.rcHub.adapter = bottomListAdapter
        }
    }


    /**
     * The document types for the tapped station are fetched on every tap so the spinner is ready.
     * A tap on the row that is already selected acts on it; any other row is highlighted on the
     * map and its address is shown.
     */
    override fun onHubClick(position: Int, raw_index:Int, terminal: AllTerminal, terminalIsPrivate: Int?) {
        if (isAdded) {
            idStation= terminal.idStations
            getDynamicBearerMsg(2,terminal.idStations.toString())
            hubLat = terminal.terminalLat?.toDouble()
            hubLang = terminal.terminalLong?.toDouble()
            terminalLatLng = if (hubLat != null && hubLang != null) {
                LatLng(hubLat!!, hubLang!!)
            } else {
                null
            }

            // raw_index equal to position means the row was already selected. A private station
            // (1) loads its restriction message; otherwise bike selection opens.
            if (raw_index == position) {

                if (terminalIsPrivate!=null &&terminalIsPrivate == 1) {
                    getDynamicBearerMsg(1,terminal.idStations.toString())

                }else{
                    if (terminal.idStations != null) {
                        gotoSelectBike(terminal.idStations!!)
                    }
                }
            }else{

                // The address lookup runs on IO while the camera moves to the row's position at
                // once.
                lifecycleScope.launchWhenCreated {
                    val latLng = terminalLatLng!!
                    binding.txtAddress.text = withContext(Dispatchers.IO) { getAddress(latLng) }
                }
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(terminalLatLng!!, UtilsClass(requireActivity()).mapZoomSize))

                // Finds the marker whose snippet id matches the row. The old highlight is redrawn
                // small with its own count, and the match is redrawn big.
                for (i in markers.indices) {
                    // The snippet starts with the station id, followed by comma-separated extras
                    val mText =
                        markers[i].snippet?.split(",".toRegex())?.toTypedArray()
                    if (mText?.get(0) == terminal.idStations && positionMarker != null) {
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


    /**
     * Asks the server for the station's access state, using the device position and station id,
     * and shows either the restriction view or the private hub message.
     */
    private fun getRestrictedMsg(terminal: String?, authKeyWithDynamicEncryption: String?) {
        if (isAdded) {


            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {

                 // Set so that a later location fix does not start a full hub reload.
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
                                if(isAdded){
                                    LoaderAnimation.stopLoading(requireActivity())
                                    // 404 is checked before parsing; every other response is
                                    // parsed as hub data.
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

                                        // The first matching branch wins. restrictedHub "1" with
                                        // docError "true" shows the restricted view with the
                                        // upload path. With docError "false", docVerifyError
                                        // "false" gives flag "1" (OK opens bike selection) and
                                        // "true" gives "0". Every other combination shows the
                                        // message with flag "0".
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
                                    // Transport failure: 404 clears the session; otherwise the
                                    // no-hub sheet shows the error and the request button becomes
                                    // refresh.
                                    if (mCode == 404) {

                                        sessionManager?.clearAllData(requireContext())
                                    } else {
                                        binding.bottomSheetNoHub.visibility = View.VISIBLE
                                        binding.txtUnavailableHub.text = HtmlCompat.fromHtml(
                                            mError.toString(),
                                            HtmlCompat.FROM_HTML_MODE_LEGACY
                                        )
                                        binding.btnRequestHub.text = getString(R.string.refresh_again)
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

    /**
     * Opens the Google Maps app with a directions link from the device position to the terminal.
     * If the app is missing, the exception is caught and logged, and nothing is shown.
     */
    override fun wayToPoint(position: Int, terminal: AllTerminal) {
        if (isAdded) {

            try {

                val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                                "http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" +
                                        terminal.terminalLat + "," + terminal.terminalLong + "&mode=w"
                        )
                )

                // Sets the Maps activity as the explicit target, so no app chooser is shown.
                intent.setClassName(
                        "com.google.android.apps.maps", "com.google.android.maps.MapsActivity"
                )

                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

/**
 * Hides the arrow, title and list but leaves the sheet container and the no-hub message as they
 * are.
 */
private fun hideHubList(){
    if(isAdded) {
        binding.imgUpArrow.visibility = View.GONE
        binding.appCompatTextView.visibility = View.GONE
        binding.rcHub.visibility = View.GONE
    }
}
/**
 * Shows the full hub sheet and chat entry, and hides the no-hub message.
 */
private fun showHubList(){
    if(isAdded) {
        binding.bottomSheetNoHub.visibility = View.GONE
        binding.bottomSheetHub.visibility = View.VISIBLE
        binding.imgUpArrow.visibility = View.VISIBLE
        binding.appCompatTextView.visibility = View.VISIBLE
        binding.rcHub.visibility = View.VISIBLE
        binding.linearChatView.visibility = View.VISIBLE
    }
}

    /**
     * Loops the chat animation without end and shows its tooltip by the hour of day; for example,
     * 22 shows it and 5 hides it.
     */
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

            binding.linearToolTips.visibility = View.INVISIBLE

        }
    }






    /**
     * Adds a marker whose icon is the given view rendered to a bitmap. The anchor (0.5, 1.0)
     * places the icon's bottom centre on the point, and title and snippet carry the count and the
     * station data.
     */
    private fun createMarker(
        latitude: Double,
        longitude: Double,
        title: String?,
        snippet: String?,
        view: View
    ): Marker? {
        return map.addMarker(
            MarkerOptions()
                .position(LatLng(latitude, longitude))
                .anchor(0.5f, 1.0f)
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(requireActivity(), view)!!))
        )

    }

    // Renders the given view into a bitmap so it can be used as a marker icon
    private fun createDrawableFromView(context: Context?, viewForBitmap: View?): Bitmap? {
        if (context != null) {

            // On API 30 and up the real display metrics are read from the activity's display;
            // older levels use the window manager's default display.
            val metrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= 30) {
                requireActivity().display?.getRealMetrics(metrics)
            } else {
                requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            }
            viewForBitmap!!.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // The raw pixel counts are passed as measure specs. With no mode bits set they read as
            // UNSPECIFIED, so the view takes its content size.
            viewForBitmap.measure(metrics.widthPixels, metrics.heightPixels)
            viewForBitmap.layout(0, 0, metrics.widthPixels, metrics.heightPixels)

            // The bitmap matches the measured size; a view measured at 120 by 140 pixels gives a
            // 120 by 140 ARGB bitmap.
            val bitmap = Bitmap.createBitmap(
                viewForBitmap.measuredWidth, viewForBitmap.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            viewForBitmap.draw(canvas)
            return bitmap
        }
        return null
    }

    // mode: 0 = hub list, 1 = searched hub list, 2 = terms update
    private fun getDynamicBearer(mode : Int) {
        if (isAdded){
            val uc = UtilsClass(requireActivity())
            if (uc.isNetworkStatusAvailable(requireActivity())) {
                // Each call fetches a new bearer. The response is encrypted, newlines are stripped
                // and the value is passed to the handler for the mode.
                ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {

                    override fun onResponse(response: ApiResponse?) {
                        if (isAdded) {
                            val uc = UtilsClass(requireActivity())
                            val plainTxt = response?.getBearer().toString()
                            val iv = UtilsClass(requireActivity()).getInitVector()
                            val encryptedTxt: String = uc.encrypt(
                                plainTxt,
                                iv,
                                UtilsClass(requireActivity()).getSaltKey()
                            ).toString()
                            // Modes other than 0, 1 and 2 do nothing with the bearer.
                            when (mode) {

                                0 -> getHubList(
                                    encryptedTxt.replace("\n", "").toString().trim(),
                                    latitude, longitude
                                )

                                1 -> getSearchedHubList(encryptedTxt.replace("\n", "").toString().trim())
                                2 -> updateTerms(encryptedTxt.replace("\n", "").toString().trim())
                            }
                        }
                    }

                    // For mode 2 a failure shows only a toast. For the hub modes it shows the
                    // no-hub sheet and switches the request button to refresh.
                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        if (isAdded) {
                            LoaderAnimation.stopLoading(requireActivity())
                            if (mode == 2) {
                                Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT).show()
                            } else {
                                binding.bottomSheetNoHub.visibility = View.VISIBLE
                                binding.txtUnavailableHub.text =
                                    HtmlCompat.fromHtml(message.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                                binding.btnRequestHub.text = getString(R.string.refresh_again)
                                hideHubList()
                            }
                        }
                    }
                 })
            } else {
                goneLayout()
            }
        }
    }

    /**
     * Shows a non-cancelable update dialog. OK opens the store listing through the market scheme,
     * falls back to the web page when no app handles that scheme, and then finishes the activity.
     */
    private fun showAlertForceUpdate(msg: String){
        if (isAdded) {
            val updateLayoutBinding: PopupLayoutBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(updateLayoutBinding.root)
            dialog.setCancelable(false)
            dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            updateLayoutBinding.txtMsg.text =
                HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            updateLayoutBinding.btnOk.text = getString(R.string.update)
            updateLayoutBinding.btnStay.visibility = View.GONE

            updateLayoutBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=in.albeza.mybyk")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=in.albeza.mybyk")
                        )
                    )
                }
                requireActivity().finish()
            }
            dialog.show()
        }
    }

    /**
     * Flag 1 explains the missing permission, and Allow leads to gotoPermission. Any other flag
     * reports GPS off, and Settings opens location settings through resultGPSLocation. The second
     * button finishes the activity in both cases.
     */
    private fun showAlertLocation(flag: Int) {
        if (isAdded) {
            val locationLayoutBinding: PopupLayoutBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(locationLayoutBinding.root)
            dialog.setCancelable(false)
            dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (flag == 1) {
                locationLayoutBinding.imgPopup.setImageResource(R.drawable.ic_location)
                locationLayoutBinding.txtMsg.text =  HtmlCompat.fromHtml(
                    getString(R.string.location_permission_msg),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                locationLayoutBinding.btnOk.text = getString(R.string.allow)
                locationLayoutBinding.btnStay.text = getString(R.string.deny)
            } else {
                locationLayoutBinding.imgPopup.setImageResource(R.drawable.ic_error_location)
                locationLayoutBinding.txtMsg.text =  HtmlCompat.fromHtml(
                    getString(R.string.location_msg),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                locationLayoutBinding.btnOk.text = getString(R.string.settings)
                locationLayoutBinding.btnStay.text = getString(R.string.dismiss)
            }

            locationLayoutBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                if (flag == 1) {
                    gotoPermission()
                } else {
                    val resultIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    resultGPSLocation.launch(resultIntent)
                }
            }

            locationLayoutBinding.btnStay.setOnClickListener{
                dialog.dismiss()
                requireActivity().finish()
            }
            dialog.show()
        }
    }

    /**
     * Blocks use with a mock location. The only button finishes the activity, and the dialog
     * appears only while isMockLocation is still false.
     */
    private fun showFakeGPSDialog(){
        if (isAdded) {
            val fakeGPSBinding: PopupLayoutBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(fakeGPSBinding.root)
            dialog.setCancelable(false)
            dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            fakeGPSBinding.imgPopup.setImageResource(R.drawable.ic_error_location)
            fakeGPSBinding.txtMsg.text =  HtmlCompat.fromHtml(
                getString(R.string.fake_location_msg),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            fakeGPSBinding.btnOk.text = getString(R.string.close)
            fakeGPSBinding.btnStay.text = getString(R.string.dismiss)

            fakeGPSBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                requireActivity().finish()
            }

            fakeGPSBinding.btnStay.visibility = View.GONE

            if (!dialog.isShowing) {
                if (!isMockLocation) {
                    dialog.show()
                }
            }

        }
    }

    /**
     * Below API 31 the older isFromMockProvider flag is used; from 31 on, isMock. A null location
     * counts as not mock.
     */
    fun isMockLocation(location: Location?): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            location != null && location.isFromMockProvider()
        } else {
            location != null && location.isMock
        }
    }

    /**
     * Without fine or coarse permission it returns quietly. A null looper delivers the callbacks
     * on the calling thread, which is the main thread for lifecycle calls.
     */
    private fun startLocationUpdates() {
        if (isAdded && activity != null && fusedLocationClient != null) {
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
                locationRequest!!, locationCallback!!,
                null
            )
        }
    }

    /**
     * Safe to call repeatedly; the callback is created together with the client, so a non-null
     * client has a callback.
     */
    private fun stopLocationUpdates() {
        if (isAdded && activity != null) {
            if (fusedLocationClient != null) {
                fusedLocationClient?.removeLocationUpdates(locationCallback!!)
            }
        }
    }

    /**
     * Fills the banner pager, which scrolls every 4000 ms, runs in reverse at the ends and stops
     * on touch, and links the dot indicator. toggleBroadcast then slides the banner in if it was
     * hidden or out if it was shown. Any exception is swallowed.
     */
    private fun showLeftPopup(leftPopupsLatLong: ArrayList<LeftPopupsLatLong>?) {
        try {
            if (isAdded()) {
                if (leftPopupsLatLong != null && leftPopupsLatLong.size != 0) {
                    binding.llBroadcast.visibility = View.VISIBLE
                    binding.pagerLeftItem.startAutoScroll()
                    binding.pagerLeftItem.setInterval(4000)
                    binding.pagerLeftItem.setCycleReverse(true)
                    binding.pagerLeftItem.setStopScrollWhenTouch(true)
                    val adapter = LeftBannerAdapter(leftPopupsLatLong, requireContext())
                    binding.pagerLeftItem.setAdapter(adapter)
                    binding.pagerLeftItem.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    binding.tabDots.setupWithViewPager(binding.pagerLeftItem, true)
                    binding.tabDots.bringToFront()
                    // Keeps one page on each side of the current page loaded.
                    binding.pagerLeftItem.offscreenPageLimit = 1
                    toggleBroadcast()
                } else {
                    binding.llBroadcast.visibility = View.VISIBLE
                }
            }

        } catch (e: Exception) {
        }
    }


    /*open terms and conditions*/
    private fun popupTerms(termsAndConditionURL: String) {
        // Shows a non-cancelable dialog. The link opens the document in the PDF viewer from its
        // URL, and Agree shows the loader and sends the acceptance through getDynamicBearer mode
        // 2.
        if (isAdded) {
            val bindingDialog = TermsConditionLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(bindingDialog.root)
            dialog.setCancelable(false)
            bindingDialog.labelClick.setOnClickListener {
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
                LoaderAnimation.showLoading(requireContext(), "")
                getDynamicBearer(2)
            }
            dialog.show()
        }
    }

    /**
     * Sends the device position, acceptance flag "1", the auth key and the bearer; success and
     * ordinary errors both end in a toast.
     */
    private fun updateTerms(encryptedBearer: String) {
        if (isAdded) {
            val uc = UtilsClass(requireActivity())
            if (uc.isNetworkStatusAvailable(requireActivity())) {
                ApiClient.updateTerms(
                    latitude.toString(),
                    longitude.toString(),
                    "1",
                    sessionManager?.storedAuthKey!!,
                    encryptedBearer, object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (!isAdded) return
                            // The loader started by the agree button is stopped in both callbacks
                            // while the fragment is added.
                            LoaderAnimation.stopLoading(requireActivity())
                            if (response?.is_error.equals("false")) {
                                Toast.makeText(
                                    requireActivity(),
                                    response?.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else if (response?.error_code.equals("404")) {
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
                            if (!isAdded) return
                            LoaderAnimation.stopLoading(requireActivity())
                            // 404 clears the session; any other failure shows its message in a
                            // toast.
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
        // Loads the list around the tapped marker using the device position, the tapped position
        // and the bearer. It handles the response like a search, but keeps the existing markers,
        // and on errors it hides the request button instead of offering refresh.
        if (isAdded) {
            val uc = UtilsClass(requireActivity())
            if (uc.isNetworkStatusAvailable(requireActivity())) {
                // Set so that a later fix does not start another hub reload.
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
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                val gson = Gson()
                                // terminalRestricted is stored before the branch checks, so it is
                                // kept even when a forced update follows.
                                val data = gson.fromJson(response?.data, HubData::class.java)
                                terminalRestricted = data.terminalRestricted
                                if (!data.androidForceUpdate.isNullOrEmpty() && data.androidForceUpdate.equals(
                                        "true"
                                    )
                                ) {
                                    data.androidForceUpdateMsg?.let { showAlertForceUpdate(it) }
                                } else if (response?.is_error.equals("false")) {
                                    if (data.showTermsAndConditionPopup!!.isNotEmpty() && data.showTermsAndConditionPopup.equals(
                                            "true"
                                        )
                                    ) {
                                        popupTerms(data.termsandconditionURL!!)
                                    }
                                    if (data.leftPopupsLatLong.isNullOrEmpty()) {
                                        binding.llBroadcast.visibility = View.INVISIBLE
                                    } else {
                                        showLeftPopup(data.leftPopupsLatLong as ArrayList<LeftPopupsLatLong>)
                                    }
                                    stationRadius =
                                        if (data.stationradius != null && data.stationradius != "") {
                                            data.stationradius?.toLong()!!
                                        } else 10000
                                    setCount(data)
                                    saveBleKey(data)
                                    // Rebuilds only the list and destination; the markers from the
                                    // earlier load stay on the map.
                                    setMarkerDynamicOnMap(data,hubLatLong)
                                } else if (response?.error_code.equals("404")) {
                                    binding.llBroadcast.visibility = View.GONE
                                    sessionManager?.clearAllData(requireContext())
                                } else if (response?.error_code.equals("101")) {
                                    binding.llBroadcast.visibility = View.GONE
                                    binding.bottomSheetNoHub.visibility =View.VISIBLE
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

    /**
     * Like setMarkerOnMap without drawing: the first three terminals fill the list, distances are
     * measured from the given point, and terminal 0 becomes destination. An empty list shows the
     * service message.
     */
    private fun setMarkerDynamicOnMap(jsonObject: HubData, latlong: LatLng) {
        if (isAdded) {
            if (jsonObject.allTerminals!!.size != 0) {
                arrTerminal = jsonObject.allTerminals
                listOfNearest = ArrayList()
                jsonObject.allTerminals!!.forEach {
                    if (listOfNearest!!.size != 3){
                        listOfNearest!!.add(it)
                    }
                    val dis = SphericalUtil.computeDistanceBetween(latlong, LatLng(it.terminalLat!!.toDouble(), it.terminalLong!!.toDouble()))
                    arrayDistance.add(dis.toInt())
                }
                source = LatLng(latitude, longitude)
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
     * Opens bike selection for the station, passed as extra "idStations".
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


    /**
     * Renders the small marker template at its content size to a bitmap that replaces a marker
     * icon. Returns null only when no context is given.
     */
    private fun createSmallDrawableFromView(context: Context?, viewForBitmap: View?): Bitmap? {
        if (context != null) {
            val displayMetrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireActivity().display?.getRealMetrics(displayMetrics)
            } else {
                @Suppress("DEPRECATION")
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            }
            viewForBitmap!!.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            viewForBitmap.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
            viewForBitmap.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
            val displayBitmap = Bitmap.createBitmap(
                viewForBitmap.measuredWidth,
                viewForBitmap.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            displayBitmap.let {
                val canvas = Canvas(it)
                viewForBitmap.draw(canvas)
                return it
            }
        } else {
            return null
        }
    }

    /**
     * Same rendering as the small version, used for the highlighted marker's template.
     */
    private fun createBigDrawableFromView(context: Context?, viewForBitmap: View?): Bitmap? {
        if (context != null) {
            val displayMetrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireActivity().display?.getRealMetrics(displayMetrics)
            } else {
                @Suppress("DEPRECATION")
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            }
            viewForBitmap!!.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            viewForBitmap.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
            viewForBitmap.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
            val displayBitmap = Bitmap.createBitmap(
                viewForBitmap.measuredWidth,
                viewForBitmap.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            displayBitmap.let {
                val canvas = Canvas(it)
                viewForBitmap.draw(canvas)
                return it
            }
        } else {
            return null
        }
    }


    /**
     * Shows the restriction message view, which has the upload button, and hides the hub sheets
     * and chat. An empty title or message hides its text view.
     */
    private fun showRestrictedHub(restrictedTitle: String?, restrictedMsg: String?) {
        if (isAdded) {
            binding.lyRestricted.linearRestrictView.visibility = View.VISIBLE
            binding.lyRestricted.root.visibility = View.VISIBLE

            if (restrictedTitle.isNullOrEmpty()) {
                binding.lyRestricted.txtMsgTitle.visibility = GONE
            } else {
                binding.lyRestricted.txtMsgTitle.visibility = View.VISIBLE
                binding.lyRestricted.txtMsgTitle.text = restrictedTitle
            }

            if (restrictedMsg.isNullOrEmpty()) {
                binding.lyRestricted.txtDocMsg.visibility = GONE
            } else {
                binding.lyRestricted.txtDocMsg.visibility = View.VISIBLE
                binding.lyRestricted.txtDocMsg.text = restrictedMsg
            }
            binding.bottomSheetHub.visibility = GONE
            binding.bottomSheetNoHub.visibility = View.GONE
            binding.linearChatView.visibility = View.GONE
        }
    }

    /**
     * Shows the private hub message view over the map with the sheets and chat hidden. s decides
     * what OK does and idStation is the station it would open.
     */
    private fun showPrivateHUBMsg(
        restrictedTitle: String?,
        restrictedMsg: String?,
        s: String,
        idStation: String
    ) {
        if (isAdded) {
            binding.lyRestricted.linearRestrictView1.visibility = View.VISIBLE
            binding.lyRestricted.root.visibility = View.VISIBLE

            if (restrictedTitle.isNullOrEmpty()) {
                binding.lyRestricted.txtPrivatePopTitle.visibility = GONE
            } else {
                binding.lyRestricted.txtPrivatePopTitle.visibility = View.VISIBLE
                binding.lyRestricted.txtPrivatePopTitle.text = restrictedTitle
            }

            if (restrictedMsg.isNullOrEmpty()) {
                binding.lyRestricted.txtPrivateMsg.visibility = GONE
            } else {
                binding.lyRestricted.txtPrivateMsg.visibility = View.VISIBLE
                binding.lyRestricted.txtPrivateMsg.text = restrictedMsg

            }
            binding.bottomSheetHub.visibility = GONE
            binding.bottomSheetNoHub.visibility = GONE
            binding.linearChatView.visibility = View.GONE

            // "1" continues to bike selection for the station, anything else just closes the popup
            binding.lyRestricted.txtOkay.setOnClickListener {
                if (s == "1") {
                    hidePrivateHUBMsg(idStation)
                } else {
                    hidePrivatePopup()
                }
            }

        }
    }

    /**
     * Closes the restriction message view and brings back the hub sheet and chat.
     */
    private fun hideRestrictedHub() {
        if (isAdded) {
            binding.lyRestricted.linearRestrictView.visibility = View.GONE
            binding.lyRestricted.root.visibility = View.GONE

            binding.bottomSheetHub.visibility = View.VISIBLE
            binding.bottomSheetNoHub.visibility = View.GONE
            binding.linearChatView.visibility = View.VISIBLE
        }
    }

    /**
     * Closes the private message view, restores the sheet and chat, and opens bike selection for
     * the station.
     */
    private fun hidePrivateHUBMsg(idStation: String) {
        if (isAdded) {
            binding.lyRestricted.linearRestrictView1.visibility = View.GONE
            binding.lyRestricted.root.visibility = View.GONE

            binding.bottomSheetHub.visibility = View.VISIBLE
            binding.bottomSheetNoHub.visibility = View.GONE
            binding.linearChatView.visibility = View.VISIBLE
            gotoSelectBike(idStation)
        }
    }

    /**
     * Closes the private message view and restores the sheet and chat without opening anything.
     */
    private fun hidePrivatePopup() {
        if (isAdded) {
            binding.lyRestricted.linearRestrictView1.visibility = View.GONE
            binding.lyRestricted.root.visibility = View.GONE

            binding.bottomSheetHub.visibility = View.VISIBLE
            binding.bottomSheetNoHub.visibility = View.GONE
            binding.linearChatView.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Updates must be stopped before the callback is nulled, because stopLocationUpdates
        // passes the callback to the client.
        stopLocationUpdates()
        // The marker templates and location objects are dropped with the view; init creates them
        // again when a new view goes through the permission flow.
        nearestSmallMarkerBinding = null
        nearestBigMarkerBinding = null
        rowHubListBinding = null
        fusedLocationClient = null
        locationRequest = null
        locationCallback = null
    }
}
