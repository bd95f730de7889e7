/*
 * Shows a map of hub terminals around the user or around a searched place, with the first three
 * terminals of each response listed in a bottom sheet. On start, when the device is online,
 * validatePermissions leads to checkLocation, which takes one high-accuracy location reading.
 * getDynamicBearer then fetches a bearer, encrypts it through UtilsClass and hands it to
 * getHubList, whose response setMarkerOnMap turns into markers, a distance list and the adapter's
 * list. A result from SearchLocationActivity re-enters through resultLauncher, either repeating
 * that path for a new current position or going through getDynamicBearerSearch and getSearchHub
 * for a searched place. Marker taps and list-row taps share positionMarker, markers and
 * listOfNearest, swapping which marker is drawn from the big template layout and which from the
 * small one.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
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
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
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

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityNearestHubBinding
import `in`.albeza.mybyk.databinding.BigMarkerNearestBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.databinding.RowHubListBinding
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
import java.util.Collections
import java.util.Locale

/**
 * One instance serves as the map-ready callback, the marker-click listener, the click handler for
 * the header, search card and retry buttons, and the hub-list row callback, so all of these events
 * arrive on this activity on the main thread.
 */
class NearestHubActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener, View.OnClickListener, BottomHubListAdapter.TerminalClick {

    /**
     * Assigned only in onMapReady; reading it earlier throws UninitializedPropertyAccessException,
     * so every network callback that draws or moves the camera relies on the map having loaded
     * first.
     */
    private lateinit var map: GoogleMap
    private var sessionManager: SessionManager? = null
    /**
     * latitude and longitude hold the last accepted device position, or a position picked as
     * "current" on the search screen; they stay 0.0 until then and are sent as the origin to
     * getNearestHub and getSearchNearestHub.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Both marker bindings are inflated once in init and reused as templates: callers set their
     * text and then render them to a bitmap, so each marker keeps a snapshot, and later text
     * changes never alter markers already on the map.
     */
    private var nearestSmallMarkerBinding: SmallMarkerNearestBinding? = null
    private var nearestBigMarkerBinding: BigMarkerNearestBinding? = null
    private var rowHubListBinding: RowHubListBinding? = null
    /**
     * destination and source are lateinit; they are first assigned when setMarkerOnMap or
     * setMarkerOnDynamicMap handles a non-empty terminal list, and source is also assigned in
     * onMarkerClick when userLatLong exists.
     */
    private lateinit var destination: LatLng
    private lateinit var source: LatLng
    /**
     * Stays null until the first non-mock location arrives or the search screen returns a current
     * position; onResume restarts location updates only while it is still null.
     */
    private var userLatLong: LatLng? = null
    /**
     * Set by resultLauncher to the searched place and used by getSearchHub as the origin for the
     * per-terminal distances.
     */
    internal var searchLatLong: LatLng? = null
    private var terminalLatLng: LatLng? = null
    /**
     * Whole-metre distances from the origin to each terminal, appended in terminal order;
     * setMarkerOnMap clears it first, so its entries line up one-to-one with markers.
     */
    private val arrayDistance = ArrayList<Int>()
    private var desLat: Double = 0.0
    private var desLong: Double = 0.0
    /**
     * Request code passed to the platform permission dialog raised in onMapReady.
     */
    private val locationPermissionCode = 1
    /**
     * Full terminal list of the last handled response; its entry 0 becomes the default
     * destination.
     */
    private var arrTerminal: ArrayList<AllTerminal>? = null
    private var mapView: View? = null
    internal var binding: ActivityNearestHubBinding? = null
    private var bottomListAdapter: BottomHubListAdapter? = null
    /**
     * At most three terminals, the first three in response order, backing the bottom-sheet
     * adapter; onMarkerClick looks up tapped station ids in it.
     */
    private var listOfNearest: ArrayList<AllTerminal>? = null
    /**
     * idStation, hubLat and hubLang are filled by onHubClick from the tapped row's terminal.
     */
    private var idStation: String? = null
    private var hubLat: Double? = null
    private var hubLang: Double? = null
    /**
     * Copied from each nearest-hub or selected-hub response before its is_error is checked, so it
     * is updated even when the response reports an error.
     */
    private var terminalRestricted: String? = null
    /**
     * Default of 10000, replaced in setMarkerOnMap when the response carries a non-empty
     * stationradius; toLong throws NumberFormatException if that text is not an integer.
     */
    private var stationRadius: Long = 10000
    /**
     * Markers added by the current setMarkerOnMap pass, in terminal order; cleared whenever the
     * map is cleared or a new location starts a reload, so it describes only markers still drawn.
     */
    private val markers = ArrayList<Marker>()
    /**
     * The one marker currently drawn with the big template; onMarkerClick and onHubClick redraw it
     * small before enlarging another marker.
     */
    private var positionMarker: Marker? = null

    /* location update */
    private var locationRequest: LocationRequest? = null
    /**
     * locationCallback and fusedLocationClient stay null until checkLocation runs with GPS on;
     * startLocationUpdates and stopLocationUpdates test the client for null before use.
     */
    private var locationCallback: LocationCallback? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Controls the hub bottom sheet; set up in initHubList and toggled by the arrow image.
     */
    internal var bsBehavior: BottomSheetBehavior<View?>? = null

    /**
     * The binding must be inflated before init, initClick and initHubList, since all three read
     * its views. When offline, the permission and location flow is skipped and the retry layout is
     * shown, while click handlers and the bottom sheet are still wired so the retry button works.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNearestHubBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        init()
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            validatePermissions()
        } else {
            goneLayout()
        }
        initClick()
        initHubList()
    }

    /**
     * Routes the four clickable views to onClick, which tells them apart by view id.
     */
    private fun initClick() {
        binding?.lyInternet?.btnRefreshAgain?.setOnClickListener(this)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        binding?.cvSearchBike?.setOnClickListener(this)
        binding?.btnRequestHub?.setOnClickListener(this)
    }

    /**
     * Offline state: shows the retry layout and hides the map, the hub sheet and the search card;
     * mapView was already set by init, which onCreate runs first.
     */
    private fun goneLayout() {
        binding?.lyInternet?.root?.visibility = View.VISIBLE
        mapView?.visibility = View.GONE
        binding?.bottomSheetHub?.visibility = View.GONE
        binding?.cvSearchBike?.visibility = View.GONE
    }

    /**
     * Leaves bottomSheetHub untouched; the response handlers choose between the hub sheet and the
     * no-hub sheet once data arrives.
     */
    private fun visibleLayout() {
        binding?.lyInternet?.root?.visibility = View.GONE
        mapView?.visibility = View.VISIBLE
        binding?.cvSearchBike?.visibility = View.VISIBLE
    }

    /**
     * Assumes the first fragment in the support fragment manager is the SupportMapFragment; any
     * other fragment there causes a ClassCastException. getMapAsync delivers onMapReady later, so
     * map stays unset for the rest of this method.
     */
    private fun init() {
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.nearest_mybyk_hub)
        val mapFragment = supportFragmentManager.fragments[0] as SupportMapFragment
        mapView = mapFragment.view
        mapFragment.getMapAsync(this)
        sessionManager = SessionManager(this)
        nearestSmallMarkerBinding = SmallMarkerNearestBinding.inflate(layoutInflater)
        nearestBigMarkerBinding = BigMarkerNearestBinding.inflate(layoutInflater)
        // Makes the count text part of every small marker bitmap rendered from this template.
        nearestSmallMarkerBinding?.txtCycleCount?.visibility = View.VISIBLE
    }

    /**
     * map is assigned before the permission check, so markers can still be drawn if fine location
     * is missing; in that case a platform permission request is raised and the return skips the
     * my-location layer and the UI settings below.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map.setOnMarkerClickListener(this)
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                locationPermissionCode
            )
            return
        }
        // Prevents zooming out beyond level 6; the camera moves in this class all use level 18.
        map.setMinZoomPreference(6.0f)
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
        map.isMyLocationEnabled = true
        map.isBuildingsEnabled = false

        //control map Location button
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false
    }


    /**
     * Returning true consumes the tap, so the map's default info-window and centring behaviour
     * does not run. The snippet written by createMarker has the form "id,isPrivate", for example
     * "42,0", which gives the tag "42". If that id is among the three listed terminals, its row is
     * highlighted; otherwise row 0 is selected and a search centred on the tapped hub is
     * requested.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        marker.hideInfoWindow()
        val userMarkerTag: String = marker.snippet!!.split(",").toTypedArray()[0]
        // Without a device position, source keeps the value assigned by the last setMarkerOnMap or
        // setMarkerOnDynamicMap call.
        if (userLatLong != null) {
            val lat = userLatLong!!.latitude
            val lng = userLatLong!!.longitude
            source = LatLng(lat, lng)
        }
        destination = marker.position
        var isDataExist = false
        for (i in listOfNearest!!.indices) {
            if (listOfNearest!![i].idStations.toString() == userMarkerTag) {
                // row_index is a static field on the adapter class, so it is shared by every
                // adapter instance, including the one setHubList creates later.
                BottomHubListAdapter.row_index = i
                rowHubListBinding?.cardHub?.setBackgroundResource(R.drawable.stroke_line)
                bottomListAdapter?.notifyDataSetChanged()
                isDataExist = true
                break
            }
        }
        if (!isDataExist) {
            BottomHubListAdapter.row_index = 0
            rowHubListBinding?.cardHub?.setBackgroundResource(R.drawable.stroke_line)
            // For a marker outside the listed three, the selected-hub request uses source as the
            // user's position and the marker's position as the hub.
            getDynamicBearerOnHubClick(source, destination)
        }
        // Copied into a local val so the coroutine geocodes this tapped position even if
        // destination changes before it runs; the blocking Geocoder call runs on the IO dispatcher
        // and the text is set back on the main thread.
        val latLng = destination
        lifecycleScope.launchWhenCreated {
            binding?.editSearchBike?.text = withContext(Dispatchers.IO) { getAddress(latLng) }
        }

        // Tapping the marker that is already big skips the camera move and the icon swap.
        if (positionMarker != marker) {
            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    destination,
                    18f
                )
            )
            if (positionMarker != null) {
                positionMarker!!.hideInfoWindow()
                // Redraws the previously enlarged marker from the small template; the template
                // still holds whichever count text was last set on it.
                positionMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(
                    createSmallDrawableFromView(
                        this,
                        nearestSmallMarkerBinding?.root
                    )!!
                ))
            }
            marker.hideInfoWindow()
            nearestBigMarkerBinding?.root?.visibility = View.VISIBLE
            // The marker's title is its cycle count, set in createMarker, and it is copied into
            // the big template before rendering so the new bitmap shows that count.
            nearestBigMarkerBinding?.txtCycleCountBig?.text = marker.title
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(createBigDrawableFromView(this,
                nearestBigMarkerBinding?.root)!!))
            positionMarker = marker
        }
        return true
    }

    /**
     * Two-step request: fetches a bearer, encrypts it with the initVector and saltKey from
     * UtilsClass, then calls getSelectedHub. The loader shown here is stopped on bearer failure or
     * in getSelectedHub's callbacks.
     */
    private fun getDynamicBearerOnHubClick(source: LatLng, destination: LatLng) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    val token = UtilsClass(this@NearestHubActivity).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(this@NearestHubActivity).initVector,
                        UtilsClass(this@NearestHubActivity).saltKey
                    )
                    // Line breaks and surrounding whitespace are removed from the encrypted text
                    // before it is passed on as the bearer argument.
                    getSelectedHub(source, destination, token.toString().replace("\n","").trim())
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    LoaderAnimation.stopLoading(this@NearestHubActivity)
                    UtilsClass(this@NearestHubActivity).popup(
                        message!!,
                        getString(R.string.ok)
                    )
                }
            })
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }


    /**
     * Sends the user position, the tapped hub position, the stored device token, a fixed label,
     * the stored auth key and the encrypted bearer. The !! on the session values throws if either
     * is missing. On success the camera zooms to the hub and setMarkerOnDynamicMap handles the
     * terminal list, measuring distances from the hub position.
     */
    private fun getSelectedHub(userCurLatLng: LatLng, hubLatLong: LatLng, encryptedBearer: String?) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            visibleLayout()
            LoaderAnimation.showLoading(this, "")

            ApiClient.getSearchedHubList(
                userCurLatLng.latitude,
                userCurLatLng.longitude,
                hubLatLong.latitude,
                hubLatLong.longitude,
                sessionManager?.storedDeviceToken!!,
                "Search Hub",
                sessionManager?.storedAuthKey!!,
                encryptedBearer!!,
                object : ApiClient.ApiRequestCallback {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@NearestHubActivity)
                        val gson = Gson()
                        // Gson maps the response's data string onto HubData; the terminal list,
                        // messages and radii read later all come from this object.
                        val jsonObject = gson.fromJson(response?.data, HubData::class.java)
                        terminalRestricted = jsonObject.terminalRestricted
                        // is_error arrives as text, and only the exact lowercase "false" counts as
                        // success; any other value, null included, falls through to the error-code
                        // checks.
                        if (response?.is_error.equals("false", ignoreCase = false)) {
                            map.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    hubLatLong, 18f
                                )
                            )
                            setMarkerOnDynamicMap(jsonObject, hubLatLong)
                        } else if (response?.error_code.equals("404", ignoreCase = false)) {
                            sessionManager?.clearAllData(this@NearestHubActivity)
                        } else {
                            UtilsClass(this@NearestHubActivity).popup(
                                jsonObject.serviceMessage!!,
                                getString(R.string.ok)
                            )
                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?
                    ) {
                        LoaderAnimation.stopLoading(this@NearestHubActivity)
                        // A transport-level 404 also clears the session; any other failure shows
                        // the no-hub sheet with the server message rendered as HTML.
                        if (code == 404) {
                            sessionManager?.clearAllData(this@NearestHubActivity)
                        } else {
                            binding?.bottomSheetNoHub?.visibility = View.VISIBLE
                            binding?.bottomSheetHub?.visibility = View.GONE
                            binding?.txtUnavailableHub?.text =
                                HtmlCompat.fromHtml(message.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                            // Relabelled OK; tapping it reruns validatePermissions through
                            // onClick, restarting the location flow when online.
                            binding?.btnRequestHub?.text = getString(R.string.ok)
                            binding?.btnRequestHub?.visibility = View.VISIBLE
                        }
                    }
                })
        } else {
            goneLayout()
        }
    }


    /**
     * Unlike setMarkerOnMap, this adds no markers and does not clear markers or arrayDistance, so
     * new distances are appended after existing entries. The parameter shadows the searchLatLong
     * field and holds the tapped hub's position. It rebuilds the three-item list, resets source
     * and destination, and replaces the adapter.
     */
    private fun setMarkerOnDynamicMap(jsonObject: HubData, searchLatLong: LatLng?) {
        if (jsonObject.allTerminals!!.isEmpty()) {
            binding?.bottomSheetNoHub?.visibility = View.VISIBLE
            binding?.bottomSheetHub?.visibility = View.GONE
            binding?.txtUnavailableHub?.text =
                HtmlCompat.fromHtml(jsonObject.serviceMessage!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            arrTerminal = jsonObject.allTerminals
            listOfNearest = ArrayList<AllTerminal>()
            for (allTerminal: AllTerminal in jsonObject.allTerminals!!) {
                // Caps the list at three: with five terminals it keeps the first three while the
                // distance list still gets all five entries.
                if (listOfNearest!!.size != 3) {
                    listOfNearest!!.add(allTerminal)
                }
                // SphericalUtil returns metres as a Double, and toInt truncates, for example
                // 1234.9 to 1234. Terminal coordinates arrive as text; a null value throws at !!,
                // and non-numeric text throws NumberFormatException.
                val distance = SphericalUtil.computeDistanceBetween(
                    searchLatLong, LatLng(
                        allTerminal.terminalLat!!.toDouble(), allTerminal.terminalLong!!
                            .toDouble()
                    )
                ).toInt()
                arrayDistance.add(distance)
            }
            // Source is built from latitude and longitude, the last device or chosen position, not
            // from the hub passed in.
            source = LatLng(latitude, longitude)
            desLat = arrTerminal!![0].terminalLat!!.toDouble()
            desLong = arrTerminal!![0].terminalLong!!.toDouble()
            destination  = LatLng(desLat, desLong)
            setHubList(listOfNearest!!)
            binding?.bottomSheetNoHub?.visibility = View.GONE
            binding?.bottomSheetHub?.visibility = View.VISIBLE
        }
    }


    /**
     * Renders a layout to a bitmap. The screen size in pixels is passed straight to measure as a
     * MeasureSpec; a pixel count such as 1080 carries mode bits of zero, which means UNSPECIFIED,
     * so the view measures to its own wrap-content size. The bitmap is that measured size in
     * ARGB_8888. A null context gives null, and every caller applies !! to the result.
     */
    private fun createSmallDrawableFromView(context: Context?, viewForBitmap: View?): Bitmap? {
        return if (context != null) {
            val displayMetrics = DisplayMetrics()
            // On API level R and above the real metrics come from the activity's display; older
            // levels use the deprecated defaultDisplay metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display?.getRealMetrics(displayMetrics)
            } else {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getMetrics(displayMetrics)
            }
            viewForBitmap!!.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            viewForBitmap.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
            viewForBitmap.layout(
                0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels
            )
            val bitmap = Bitmap.createBitmap(
                viewForBitmap.measuredWidth,
                viewForBitmap.measuredHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            viewForBitmap.draw(canvas)
            bitmap
        } else null
    }


    /**
     * Same rendering steps as createSmallDrawableFromView; callers pass the big template here.
     */
    private fun createBigDrawableFromView(context: Context?, viewForBitmap: View?): Bitmap? {
        return if (context != null) {
            val displayMetrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display?.getRealMetrics(displayMetrics)
            } else {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getMetrics(displayMetrics)
            }

            viewForBitmap!!.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            viewForBitmap.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
            viewForBitmap.layout(
                0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels
            )
            val bitmap =
                Bitmap.createBitmap(
                    viewForBitmap.measuredWidth,
                    viewForBitmap.measuredHeight, Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(bitmap)
            viewForBitmap.draw(canvas)
            bitmap
        } else null
    }

    /**
     * Starts the sheet collapsed. The arrow image mirrors the sheet state, pointing up when
     * collapsed and down when expanded, and tapping the arrow toggles between the two states. The
     * sheet's touch events go to HubSwipeListener, which receives this activity.
     */
    private fun initHubList() {
        bsBehavior = BottomSheetBehavior.from(binding!!.bottomSheetHub)
        bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        bsBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheetHub: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                    binding?.imgUpArrow?.setImageResource(R.drawable.ic_arrow_up_dark)
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding?.imgUpArrow?.setImageResource(R.drawable.ic_arrow_down_green)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        binding?.imgUpArrow?.setOnClickListener {
            if (bsBehavior?.state == BottomSheetBehavior.STATE_EXPANDED)
                bsBehavior?.state =
                    BottomSheetBehavior.STATE_COLLAPSED
            else
                bsBehavior?.state =
                    BottomSheetBehavior.STATE_EXPANDED
        }
        binding?.bottomSheetHub?.setOnTouchListener(
            HubSwipeListener(
                this
            )
        )
    }

    /**
     * Dexter requests fine and coarse location together. checkLocation runs only when both are
     * granted; a permanent denial shows a popup instead. onSameThread delivers these callbacks on
     * the thread that called check.
     */
    private fun validatePermissions() {
        //ask for permission
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .withListener(object : MultiplePermissionsListener  {
                override fun onPermissionsChecked(multiplePermissions: MultiplePermissionsReport) {
                    // check if all permissions are granted
                    if (multiplePermissions.areAllPermissionsGranted()) {
                        checkLocation()
                    }
                    // check for permanent denial of any permission
                    if (multiplePermissions.isAnyPermissionPermanentlyDenied) {
                        UtilsClass(this@NearestHubActivity).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )

                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // Continues straight to the system dialog without showing any rationale screen
                    // first.
                    token.continuePermissionRequest()
                }
            })
            .withErrorListener {
                Toast.makeText(
                    this,
                    getString(R.string.allow_permission),
                    Toast.LENGTH_SHORT
                ).show()
            }
            .onSameThread()
            .check()
    }

    /**
     * GPS must be enabled: if it is off, the settings dialog is shown and updates are stopped,
     * which does nothing when no client exists yet. Otherwise the loader shows, the client is
     * created, and the request and callback are built before updates start, because
     * startLocationUpdates dereferences both.
     */
    private fun checkLocation() {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showAlertLocation()
            stopLocationUpdates()
        } else {
            LoaderAnimation.showLoading(this, "")
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            getLocationUpdates()
            startLocationUpdates()
        }
    }

    /**
     * Asks for high-accuracy readings every 5000 ms and waits for an accurate location. Only the
     * first usable reading is used: a mock location shows the fake-GPS dialog, while a real one
     * stores the position, starts the bearer and hub-list requests, and stops updates. The loader
     * stays on until the hub-list callbacks stop it.
     */
    private fun getLocationUpdates() {
        locationRequest = LocationRequest.create()
        locationRequest!!.interval = 5000
        locationRequest!!.fastestInterval = 5000
        locationRequest!!.isWaitForAccurateLocation = true
        locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // An empty result only stops the loader; updates keep running, so the next result
                // about 5 s later is tried.
                if (locationResult.locations.isNotEmpty() && locationResult.lastLocation != null) {
                    if (isMockLocation(locationResult.lastLocation)) {
                        showFakeGPSDialog()
                        LoaderAnimation.stopLoading(this@NearestHubActivity)
                        stopLocationUpdates()
                    } else {
                        userLatLong = LatLng(
                            locationResult.lastLocation?.latitude!!,
                            locationResult.lastLocation?.longitude!!
                        )
                        latitude = locationResult.lastLocation!!.latitude
                        longitude = locationResult.lastLocation!!.longitude
                        // Markers are cleared before the reload so the list matches what
                        // setMarkerOnMap will draw next.
                        markers.clear()
                        getDynamicBearer()
                        stopLocationUpdates()
                    }
                } else {
                    LoaderAnimation.stopLoading(this@NearestHubActivity)
                }
            }
        }
    }


    /**
     * Shows no loader itself, because both callers, checkLocation and resultLauncher, already
     * showed one. The encrypted bearer goes to getHubList; a bearer failure shows the no-hub sheet
     * with the message as HTML.
     */
    private fun getDynamicBearer() {
        if (UtilsClass(this).isNetworkStatusAvailable(this))
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    val token = UtilsClass(this@NearestHubActivity).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(this@NearestHubActivity).initVector,
                        UtilsClass(this@NearestHubActivity).saltKey
                    )
                    getHubList(token.toString().replace("\n","").trim())
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    LoaderAnimation.stopLoading(this@NearestHubActivity)
                    binding?.bottomSheetNoHub?.visibility = View.VISIBLE
                    binding?.bottomSheetHub?.visibility = View.GONE
                    binding?.txtUnavailableHub?.text =
                        HtmlCompat.fromHtml(message.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    binding?.btnRequestHub?.text = getString(R.string.ok)
                    binding?.btnRequestHub?.visibility = View.VISIBLE
                }
            })
        else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Same bearer step as getDynamicBearer, but it shows its own loader and forwards the searched
     * coordinates to getSearchHub.
     */
    private fun getDynamicBearerSearch(searchPlaceLat: Double, searchPlaceLong: Double) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    val token = UtilsClass(this@NearestHubActivity).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(this@NearestHubActivity).initVector,
                        UtilsClass(this@NearestHubActivity).saltKey
                    )
                    getSearchHub(token.toString().replace("\n","").trim(), searchPlaceLat, searchPlaceLong)
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    LoaderAnimation.stopLoading(this@NearestHubActivity)
                    binding?.bottomSheetNoHub?.visibility = View.VISIBLE
                    binding?.bottomSheetHub?.visibility = View.GONE
                    binding?.txtUnavailableHub?.text =
                        HtmlCompat.fromHtml(message.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    binding?.btnRequestHub?.text = getString(R.string.ok)
                    binding?.btnRequestHub?.visibility = View.VISIBLE
                }
            })
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Non-cancellable dialog whose only visible button closes the activity, so no hub search runs
     * on a mock location.
     */
    private fun showFakeGPSDialog() {
        val popupLayoutBinding = PopupLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(popupLayoutBinding.root)
        dialog.setCancelable(false)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupLayoutBinding.imgPopup.setImageResource(R.drawable.ic_error_location)
        popupLayoutBinding.txtMsg.text =
            HtmlCompat.fromHtml(
                getString(R.string.fake_location_msg),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        popupLayoutBinding.btnOk.text = getString(R.string.close)
        popupLayoutBinding.btnStay.text = getString(R.string.dismiss)
        popupLayoutBinding.btnOk.setOnClickListener {
            dialog.dismiss()
            finish()

        }

        popupLayoutBinding.btnStay.visibility = View.GONE

        dialog.show()
    }

    /**
     * API level 31 and above reads Location.isMock; lower levels use the deprecated
     * isFromMockProvider. A null location counts as not mock.
     */
    fun isMockLocation(location: Location?): Boolean {
        return if (Build.VERSION.SDK_INT >= 31) {
            location != null && location.isMock
        } else {
            location != null && location.isFromMockProvider
        }
    }

    /**
     * Stops updates again before the request, then sends the device position, a fixed count of 1,
     * a fixed label, the stored auth key and the bearer. A successful response is drawn by
     * setMarkerOnMap with userLatLong as the distance origin.
     */
    private fun getHubList(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            stopLocationUpdates()
            visibleLayout()
            ApiClient.getNearestHub(
                latitude,
                longitude,
                1,
                "Nearest MYBYK Hub",
                sessionManager?.storedAuthKey!!,
                encryptedBearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@NearestHubActivity)
                        val gson = Gson()
                        val jsonObject = gson.fromJson(response?.data, HubData::class.java)
                        terminalRestricted = jsonObject.terminalRestricted
                            // This equals call uses the default case-sensitive comparison, so only
                            // "false" counts as success, as in getSelectedHub.
                            if (response?.is_error.equals("false"))
                                setMarkerOnMap(jsonObject, userLatLong)
                            else if (response?.error_code.equals("404", ignoreCase = false))
                                sessionManager?.clearAllData(this@NearestHubActivity)
                            else {
                                binding?.bottomSheetNoHub?.visibility = View.VISIBLE
                                binding?.bottomSheetHub?.visibility = View.GONE
                                binding?.txtUnavailableHub?.text = HtmlCompat.fromHtml(
                                    jsonObject.serviceMessage.toString(),
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                                binding?.btnRequestHub?.text = getString(R.string.ok)
                                binding?.btnRequestHub?.visibility = View.VISIBLE
                            }
                    }

                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?
                    ) {
                        LoaderAnimation.stopLoading(this@NearestHubActivity)
                        if (code == 404) {
                            sessionManager?.clearAllData(this@NearestHubActivity)
                        } else {
                            binding?.bottomSheetNoHub?.visibility = View.VISIBLE
                            binding?.bottomSheetHub?.visibility = View.GONE
                            // A null failure message falls back to the generic error string so the
                            // sheet is never left with stale text.
                            if (message != null)
                                binding?.txtUnavailableHub?.text =
                                    HtmlCompat.fromHtml(
                                        message.toString(),
                                        HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                            else
                                binding?.txtUnavailableHub?.text =
                                    HtmlCompat.fromHtml(
                                        getString(R.string.some_error_occurred),
                                        HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                            binding?.btnRequestHub?.text = getString(R.string.ok)
                            binding?.btnRequestHub?.visibility = View.VISIBLE
                        }
                    }
                })
        } else {
            goneLayout()
        }
    }


    /**
     * Clears the map and the marker list before checking the network, so the old markers disappear
     * even when offline. The request carries the device position and the searched place, and
     * distances in the response are measured from searchLatLong. terminalRestricted is not updated
     * here.
     */
    private fun getSearchHub(
        encryptedBearer: String?,
        searchPlaceLat: Double,
        searchPlaceLong: Double
    ) {
        map.clear()
        markers.clear()
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            visibleLayout()
            ApiClient.getSearchNearestHub(
                latitude,
                longitude,
                searchPlaceLat,
                searchPlaceLong,
                1,
                "Search Hub",
                sessionManager?.storedAuthKey!!,
                encryptedBearer!!,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@NearestHubActivity)

                        val gson = Gson()
                        val jsonObject = gson.fromJson(response?.data, HubData::class.java)

                        if (response?.is_error.equals("false"))
                            setMarkerOnMap(jsonObject, searchLatLong)
                        else if (response?.error_code.equals("404", ignoreCase = false))
                            sessionManager?.clearAllData(this@NearestHubActivity)
                        else {
                            binding?.bottomSheetNoHub?.visibility = View.VISIBLE
                            binding?.bottomSheetHub?.visibility = View.GONE
                            binding?.txtUnavailableHub?.text =
                                HtmlCompat.fromHtml(
                                    jsonObject.serviceMessage.toString(),
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            binding?.btnRequestHub?.text = getString(R.string.ok)
                            binding?.btnRequestHub?.visibility = View.VISIBLE
                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?
                    ) {
                        LoaderAnimation.stopLoading(this@NearestHubActivity)
                        if (code == 404) {
                            sessionManager?.clearAllData(this@NearestHubActivity)
                        } else {
                            binding?.bottomSheetNoHub?.visibility = View.VISIBLE
                            binding?.bottomSheetHub?.visibility = View.GONE
                            if (message != null)
                                binding?.txtUnavailableHub?.text =
                                    HtmlCompat.fromHtml(
                                        message.toString(),
                                        HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                            else
                                binding?.txtUnavailableHub?.text =
                                    HtmlCompat.fromHtml(
                                        getString(R.string.some_error_occurred),
                                        HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                            binding?.btnRequestHub?.text = getString(R.string.ok)
                            binding?.btnRequestHub?.visibility = View.VISIBLE
                        }
                    }
                })
        } else {
            goneLayout()
        }
    }



    /**
     * Main drawing routine: resets markers and distances, draws one marker per terminal, fills the
     * three-row list, geocodes the first terminal into the search field, then checks the closest
     * terminal against serviceRadius. An empty terminal list only shows the no-hub sheet with the
     * service message.
     */
    private fun setMarkerOnMap(jsonObject: HubData, latLong: LatLng?) {
        markers.clear()
        arrayDistance.clear()

        if (jsonObject.allTerminals!!.isEmpty()) {
            binding?.bottomSheetNoHub?.visibility = View.VISIBLE
            binding?.bottomSheetHub?.visibility = View.GONE
            binding?.txtUnavailableHub?.text =
                HtmlCompat.fromHtml(
                    jsonObject.serviceMessage.toString(),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            binding?.btnRequestHub?.text = getString(R.string.ok)
            binding?.btnRequestHub?.visibility = View.VISIBLE
        } else {
            arrTerminal   = jsonObject.allTerminals
            // A null or empty stationradius keeps the 10000 default.
            stationRadius = if (jsonObject.stationradius != null && jsonObject.stationradius != "")
                jsonObject.stationradius!!.toLong()
            else
                10000
            listOfNearest = ArrayList()
            for (allTerminal: AllTerminal in jsonObject.allTerminals!!) {
                if (listOfNearest?.size != 3) {
                    listOfNearest?.add(allTerminal)
                }
                // the first hub gets the big marker
                val positionMarker: Marker
                // lastIndex equals 0 only while the list holds exactly one terminal, which is the
                // first loop pass; later passes see 1 or 2. With terminals A, B, C and D, A gets
                // the big marker and B, C and D get small ones.
                if (listOfNearest != null && listOfNearest!!.lastIndex == 0) {
                    // The template text is set before createMarker renders it, so each bitmap
                    // shows its own terminal's cycle count.
                    nearestBigMarkerBinding?.txtCycleCountBig?.text =
                        allTerminal.allCycleCount.toString()
                    val mapFocusLatLng = LatLng(
                        allTerminal.terminalLat!!.toDouble(),
                        allTerminal.terminalLong!!.toDouble()
                    )
                    map.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            mapFocusLatLng, 18f
                        )
                    )
                    // The snippet "idStations,terminalIsPrivate" is the key that onMarkerClick and
                    // onHubClick split on the comma.
                    positionMarker = createMarker(
                        allTerminal.terminalLat!!.toDouble(),
                        allTerminal.terminalLong!!.toDouble(),
                        allTerminal.allCycleCount.toString(),
                        allTerminal.idStations.toString() + "," + allTerminal.terminalIsPrivate,
                        nearestBigMarkerBinding?.root!!
                    )
                    // The local val shadows the field, so this.positionMarker is needed to record
                    // the big marker as the current selection.
                    this.positionMarker = positionMarker
                } else {
                    nearestSmallMarkerBinding?.txtCycleCount?.text =
                        allTerminal.allCycleCount.toString()
                    positionMarker = createMarker(
                        allTerminal.terminalLat!!.toDouble(),
                        allTerminal.terminalLong!!.toDouble(),
                        allTerminal.allCycleCount.toString(),
                        allTerminal.idStations.toString() + "," + allTerminal.terminalIsPrivate,
                        nearestSmallMarkerBinding?.root!!
                    )
                }
                // Each distance is computed from the origin passed in as latLong and truncated to
                // whole metres before being stored, in the same order as the marker added next.
                val distance = SphericalUtil.computeDistanceBetween(
                    latLong, LatLng(
                        allTerminal.terminalLat!!.toDouble(),
                        allTerminal.terminalLong!!.toDouble()
                    )
                ).toInt()
                arrayDistance.add(distance)
                markers.add(positionMarker)
            }
            source = LatLng(latitude, longitude)
            desLat = arrTerminal!![0].terminalLat!!.toDouble()
            desLong = arrTerminal!![0].terminalLong!!.toDouble()
            destination = LatLng(desLat, desLong)
            // Fills the search field with the address of the first terminal, looked up on the IO
            // dispatcher.
            lifecycleScope.launchWhenCreated {
                binding?.editSearchBike?.text = withContext(Dispatchers.IO) { getAddress(destination) }
            }
            binding?.bottomSheetNoHub?.visibility = View.GONE
            binding?.bottomSheetHub?.visibility = View.VISIBLE

            setHubList(listOfNearest!!)

            // The smallest distance becomes the threshold, and each marker's distance is
            // recomputed the same way, so only markers at that minimum pass the test. With
            // distances 850, 320 and 320, both 320 markers pass and the later one's camera move or
            // sheet change wins.
            if (arrayDistance.size != 0) {
                val condition = Collections.min(arrayDistance)
                for (positionMarker: Marker in markers) {
                    val distance = SphericalUtil.computeDistanceBetween(
                        latLong, positionMarker.position
                    ).toInt()
                    if (distance <= condition) {
                        // serviceRadius is parsed from text in metres. With "5000", a closest hub
                        // 6200 m away shows the service message sheet, while one 320 m away moves
                        // the camera instead.
                        if (distance >= jsonObject.serviceRadius!!.toInt()) {
                            binding?.bottomSheetNoHub?.visibility = View.VISIBLE
                            binding?.bottomSheetHub?.visibility = View.GONE
                            binding?.txtUnavailableHub?.text =
                                HtmlCompat.fromHtml(
                                    jsonObject.serviceMessage.toString(),
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                        } else {
                            // The bounds span the closest hub and the origin; the camera goes to
                            // their centre at the fixed zoom 18, whatever the distance between
                            // them.
                            val builder = LatLngBounds.Builder()
                            builder.include(positionMarker.position)
                            builder.include(latLong!!)
                            val bounds = builder.build()
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.center, 18f))
                        }
                    }
                }
            }
        }
    }


    /**
     * Non-cancellable dialog. The settings button opens location source settings through
     * resultGPSLocation; the other button closes the activity.
     */
    private fun showAlertLocation() {
        val popupLayoutBinding = PopupLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(popupLayoutBinding.root)
        dialog.setCancelable(false)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupLayoutBinding.txtMsg.text =
            HtmlCompat.fromHtml(getString(R.string.location_msg), HtmlCompat.FROM_HTML_MODE_LEGACY)
        popupLayoutBinding.btnOk.text = getString(R.string.settings)
        popupLayoutBinding.btnStay.text = getString(R.string.dismiss)
        popupLayoutBinding.btnOk.setOnClickListener {
            dialog.dismiss()
            val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            resultGPSLocation.launch(callGPSSettingIntent)

        }
        popupLayoutBinding.btnStay.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires. On return from settings the result code is ignored: GPS is
     * checked again and either the dialog reappears or the permission flow restarts.
     */
    private val resultGPSLocation =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            val manager = getSystemService(LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                showAlertLocation()
            else
                validatePermissions()
        }

    /**
     * Only RESULT_OK with data is handled. An extras value "current" of 1 treats lat and long as
     * the user's new position and reloads the nearest hubs; any other value treats them as a
     * searched place, moves the camera there and runs the search request. A missing bundle throws
     * at !!.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val data = result.data
                val bundle = data!!.extras
                if (bundle!!.getInt("current") == 1) {
                    userLatLong = LatLng(bundle.getDouble("lat"), bundle.getDouble("long"))
                    latitude = bundle.getDouble("lat")
                    longitude = bundle.getDouble("long")
                    map.clear()
                    markers.clear()
                    LoaderAnimation.showLoading(this, "")
                    getDynamicBearer()
                } else {
                    searchLatLong = LatLng(bundle.getDouble("lat"), bundle.getDouble("long"))
                    map.clear()
                    map.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            searchLatLong!!, 18f
                        )
                    )
                    lifecycleScope.launchWhenCreated { updateSearchAddress() }
                    getDynamicBearerSearch(bundle.getDouble("lat"), bundle.getDouble("long"))
                }
            }
        }

    /**
     * Does nothing until checkLocation has created the client, and requires either fine or coarse
     * permission; locationRequest and locationCallback are built in getLocationUpdates just before
     * the first call.
     */
    private fun startLocationUpdates() {
        if (fusedLocationClient != null) {
            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (fusedLocationClient != null) {
                    fusedLocationClient!!.requestLocationUpdates(
                        locationRequest!!, locationCallback!!, null
                    )
                }
            }
        }
    }

    /**
     * Does nothing when checkLocation has not created the client; once the client exists, the
     * callback set alongside it is what gets removed.
     */
    private fun stopLocationUpdates() {
        if (fusedLocationClient != null) {
            fusedLocationClient!!.removeLocationUpdates(locationCallback!!)
        }
    }

    /**
     * Blocking Geocoder lookup, so callers run it on the IO dispatcher. It returns the first
     * address line of the first result, or an empty string when there are no results or the lookup
     * throws.
     */
    internal fun getAddress(latLng: LatLng): String {
        val geocoder: Geocoder
        val addresses: List<Address>?
        var address: String = ""
        geocoder = Geocoder(this, Locale.getDefault())
        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (addresses!!.isNotEmpty())
                address = addresses[0].getAddressLine(0)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return address
    }

    /**
     * The retry and request-hub buttons behave alike: rerun the permission and location flow when
     * online, otherwise show the offline layout. The search card opens SearchLocationActivity
     * through resultLauncher, whose result is handled above.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnRefreshAgain -> {
                if (UtilsClass(this).isNetworkStatusAvailable(this))
                    validatePermissions()
                else
                    goneLayout()
            }
            R.id.cvSearchBike -> {
                resultLauncher.launch(Intent(this, SearchLocationActivity::class.java))
            }
            R.id.imgBackArrow -> onBackPressed()
            R.id.btnRequestHub -> {
                if (UtilsClass(this).isNetworkStatusAvailable(this))
                    validatePermissions()
                else
                    goneLayout()
            }
        }
    }

    /**
     * The anchor at 0.5, 1.0 places the bottom centre of the bitmap on the coordinate. The title
     * carries the cycle count and the snippet the id pair; addMarker's nullable result is forced
     * with !!.
     */
    private fun createMarker(
        latitude: Double,
        longitude: Double,
        title: String,
        terminalId: String,
        view: View
    ): Marker {
        return map.addMarker(
            MarkerOptions()
                .position(LatLng(latitude, longitude))
                .anchor(0.5f, 1.0f)
                .title(title)
                .snippet(terminalId)
                .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, view)!!))
        )!!
    }

    /**
     * Same rendering as createSmallDrawableFromView; createMarker uses it for whichever template
     * it is given.
     */
    private fun createDrawableFromView(context: Context?, view: View?): Bitmap? {
        return if (context != null) {
            val displayMetrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display?.getRealMetrics(displayMetrics)
            } else {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getMetrics(displayMetrics)
            }
            view!!.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
            view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
            val bitmap = Bitmap.createBitmap(
                view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            bitmap
        } else null
    }


    /**
     * Builds a fresh vertical layout manager and adapter on each call, passing this activity as
     * the adapter's callback, so any earlier row state held in the old adapter instance is
     * dropped.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setHubList(allTerminals: ArrayList<AllTerminal>) {
        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.rcHub?.layoutManager = mLayoutManager
        bottomListAdapter = BottomHubListAdapter(allTerminals, this, this)
        binding?.rcHub?.adapter = bottomListAdapter
    }

    /**
     * Records the tapped terminal's id and coordinates and geocodes its address into the search
     * field. The camera and icons change only when the adapter reports rawIndex different from
     * position. terminalLatLng is null when either coordinate is missing, and the !! uses then
     * throw.
     */
    override fun onHubClick(
        position: Int,
        rawIndex: Int,
        terminal: AllTerminal,
        terminalIsPrivate: Int?
    ) {
        idStation = terminal.idStations
        hubLat = terminal.terminalLat?.toDouble()
        hubLang = terminal.terminalLong?.toDouble()
        terminalLatLng =
            if (hubLat != null && hubLang != null)
                LatLng(hubLat!!, hubLang!!)
            else
                null
        lifecycleScope.launchWhenCreated {
            binding?.editSearchBike?.text = withContext(Dispatchers.IO) { getAddress(terminalLatLng!!) }
        }
        if (rawIndex != position) {
            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    terminalLatLng!!, 18f
                )
            )
            for (i in 0 until markers.size) {
                val split = markers[i].snippet?.split(",")?.toTypedArray()
                // The id part of each marker's snippet is compared with the row's station id;
                // String?.equals gives false rather than throwing when the snippet is null.
                if (split?.get(0).equals(terminal.idStations)) {
                    // The swap runs inside let, so it happens only when some marker is already
                    // big; the old big marker is shrunk and the matched marker takes its place.
                    positionMarker?.let {
                        it.hideInfoWindow()
                        it.setIcon(
                            BitmapDescriptorFactory.fromBitmap(
                                createSmallDrawableFromView(
                                    this,
                                    nearestSmallMarkerBinding?.root!!
                                )!!
                            )
                        )
                        positionMarker = markers[i]
                        positionMarker?.hideInfoWindow()
                        nearestBigMarkerBinding?.root?.visibility = View.VISIBLE
                        nearestBigMarkerBinding?.txtCycleCountBig?.text = markers[i].title
                        positionMarker?.setIcon(
                            BitmapDescriptorFactory.fromBitmap(
                                createBigDrawableFromView(
                                    this,
                                    nearestBigMarkerBinding?.root!!
                                )!!
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Location updates stop whenever the screen leaves the foreground, and start again on its
     * return while no fix has arrived.
     */
    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        // startLocationUpdates does nothing here until checkLocation has created the client.
        if (userLatLong == null) startLocationUpdates()
    }

    /**
     * Stops updates and releases the bindings; later callbacks that reach the views through
     * binding?. then skip their view changes.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLocationUpdates()
        binding = null
        nearestBigMarkerBinding = null
        nearestSmallMarkerBinding = null
        rowHubListBinding = null
    }

    /**
     * Builds a directions URI from the current latitude and longitude to the terminal's
     * coordinates and targets the maps app explicitly through setClassName. If that app is
     * missing, startActivity throws, the exception is printed, and nothing opens.
     */
    override fun wayToPoint(position: Int, terminal: AllTerminal) {
        try {
            val navigationIntentUri = Uri.parse(
                "http://maps.google.com/maps?" +
                        "saddr=" + latitude + "," + longitude + "&" +
                        "daddr=" + terminal.terminalLat.toString() + "," + terminal.terminalLong + "&" +
                        "mode=w"
            )

            val mapIntent = Intent(Intent.ACTION_VIEW, navigationIntentUri)
            mapIntent.setClassName(
                "com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity"
            )
            startActivity(mapIntent)
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

}
