/*
 * Shows a Google map on which the user picks a point for a hub request, then hands that point and
 * the incoming contact_no to SubmitRequestHubActivity. On start, Dexter asks for location
 * permissions, and once they are granted the fused provider is asked for high-accuracy updates;
 * the first usable fix drops a custom draggable marker and stops the updates, so it acts as a
 * one-shot fix. The point can then be changed by tapping the map, dragging the marker or picking a
 * search result. Each of these paths sets userLatLong, redraws the marker through addMarker and
 * reverse-geocodes the address on Dispatchers.IO. The lateinit map must be set by onMapReady
 * before any of these paths touch it, and locationUpdatesOn lets onPause and onResume stop and
 * restart pending updates.
 */
package `in`.albeza.mybyk.ui.activity.request

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityRequestMybykBinding
import `in`.albeza.mybyk.databinding.BigMarkerNearestBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.SearchLocationActivity
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The activity is its own map-ready callback, map-click listener and click listener for the
 * header, location, search and next views.
 */
class RequestMyBykActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMapClickListener, View.OnClickListener {
    private var binding: ActivityRequestMybykBinding? = null
    private var nearestBigMarkerBinding: BigMarkerNearestBinding? = null
    private lateinit var map: GoogleMap
    private var mapView: View? = null
    private var sessionManager: SessionManager? = null
    /**
     * The selected point. It stays null until a location fix, map tap, marker drag or search
     * result sets it.
     */
    private var userLatLong: LatLng? = null
    /**
     * Request code for the fallback permission request made in onMapReady when fine location is
     * missing.
     */
    private val locationPermissionCode = 1
    /**
     * lat and lng are written only when a marker drag ends.
     */
    private var lat: Double? = 0.0
    private var lng: Double? = 0.0
    private var contact_no: String? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    /**
     * True from requestLocationUpdates until removeLocationUpdates. onPause restores it after
     * stopping so onResume knows whether to restart.
     */
    private var locationUpdatesOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestMybykBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // init must run first because it registers getMapAsync. validatePermissions may then call
        // onMapReady again once the map exists.
        init()
        validatePermissions()
    }

    private fun init() {
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.request_mybyk_hub)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        binding?.btnLocation?.setOnClickListener(this)
        binding?.rlSearchView?.setOnClickListener(this)
        binding?.btnNext?.setOnClickListener(this)

        // Assumes the map fragment is the first fragment in the manager. Any other first fragment
        // makes this cast throw.
        val supportMapFragment = supportFragmentManager.fragments[0] as SupportMapFragment
        mapView = supportMapFragment.view
        supportMapFragment.getMapAsync(this)

        sessionManager = SessionManager(this)

        // The marker layout is inflated once and re-rendered into a bitmap on every addMarker
        // call. Its cycle count is hidden, so the marker shows only its base graphic.
        nearestBigMarkerBinding = BigMarkerNearestBinding.inflate(layoutInflater)
        nearestBigMarkerBinding?.txtCycleCountBig?.visibility = View.GONE

        contact_no = intent?.getStringExtra("contact_no")
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Without fine location the map is left unconfigured. When Dexter later reports all
        // permissions granted, it calls onMapReady again so this setup runs then.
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
        } else {
            map.mapType = GoogleMap.MAP_TYPE_NORMAL
            // Enabling the my-location layer needs a granted location permission, which is why it
            // sits only in the granted branch.
            map.isMyLocationEnabled = true
            map.isBuildingsEnabled = false
            map.uiSettings?.isMyLocationButtonEnabled = false
            map.uiSettings?.isCompassEnabled = false
            map.uiSettings?.isRotateGesturesEnabled = false
            map.setOnMapClickListener(this)

            map.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
                override fun onMarkerDragStart(p0: Marker) {}
                override fun onMarkerDrag(p0: Marker) {}
                override fun onMarkerDragEnd(p0: Marker) {
                    lat = p0.position.latitude
                    lng = p0.position.longitude
                    val latLng = LatLng(lat!!, lng!!)
                    userLatLong = latLng
                    // Reverse geocoding blocks, so it runs on IO. The result is written back
                    // through binding?, which is null after onDestroy.
                    lifecycleScope.launchWhenCreated {
                        binding?.txtAddress?.text = withContext(Dispatchers.IO) { getAddress(latLng) }
                    }
                }
            })
        }
    }

    private fun validatePermissions() {
        Dexter.withContext(this).withPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    // The map may not be ready yet. In that case the map's own onMapReady callback
                    // performs the setup when it arrives.
                    if (::map.isInitialized) onMapReady(map)
                    checkLocation()
                }
                // Checked independently of the grant branch, so a permanent denial always gets the
                // settings popup.
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                    UtilsClass(this@RequestMyBykActivity).popup(
                        getString(R.string.allow_permission),
                        getString(R.string.ok)
                    )
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                list: List<PermissionRequest>,
                permissionToken: PermissionToken
            ) {
                // Re-prompts straight away without showing the user a rationale.
                permissionToken.continuePermissionRequest()
            }
        }).withErrorListener {
            Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show()
        }.onSameThread().check()
    }

    @SuppressLint("MissingPermission")
    private fun checkLocation() {
        val manager = (getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // A disabled GPS provider shows the settings dialog. Updates are still requested below,
        // and the loader is shown only when GPS is on.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showAlertLocation()
        } else {
            LoaderAnimation.showLoading(this, "")
        }

        // A new client is created on every run, including each press of btnLocation.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        getLocationUpdates()
        startLocationUpdates()
    }

    private fun getLocationUpdates() {
        locationRequest = LocationRequest.create().apply {
            interval = 5000      // 5 Seconds
            fastestInterval = 5000
            // Waits for an accurate fix before delivering the first result.
            isWaitForAccurateLocation = true
            priority = Priority.PRIORITY_HIGH_ACCURACY
        }

        // Handles one result. It clears the map, marks the last location and stops updates, so
        // later results are not delivered unless updates restart.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                LoaderAnimation.stopLoading(this@RequestMyBykActivity)
                if (locationResult.locations.isNotEmpty() && locationResult.lastLocation != null) {
                    map.clear()
                    userLatLong = LatLng(
                        locationResult.lastLocation?.latitude!!,
                        locationResult.lastLocation?.longitude!!
                    )
                    userLatLong?.let { addMarker(it) }
                    stopLocationUpdates()
                } else {
                    LoaderAnimation.stopLoading(this@RequestMyBykActivity)
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled. Settings opens the system location screen, and Dismiss
     * closes the whole activity.
     */
    private fun showAlertLocation() {
        val alert = PopupLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(alert.root)
        dialog.setCancelable(false)

        val window = dialog.window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())

        alert.txtMsg.text = HtmlCompat.fromHtml(getString(R.string.location_msg), 0)
        alert.btnOk.text = getString(R.string.settings)
        alert.btnStay.text = getString(R.string.dismiss)
        alert.btnOk.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        alert.btnStay.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Returns without requesting anything when the client does not exist yet or neither
        // location permission is granted.
        if (fusedLocationClient != null) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) return

            locationRequest?.let {
                locationCallback?.let { it1 ->
                    fusedLocationClient?.requestLocationUpdates(it, it1, null)
                    locationUpdatesOn = true
                }
            }
        }
    }

    /**
     * The flag is cleared only when both the client and the callback exist, so nothing changes
     * before checkLocation has run.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient?.let { fusedClient ->
            locationCallback?.let {
                fusedClient.removeLocationUpdates(it)
                locationUpdatesOn = false
            }
        }
    }

    /**
     * Returns the first address line of the first match, or an empty string when nothing matches
     * or the geocoder throws. The call blocks, so callers run it on Dispatchers.IO.
     */
    private fun getAddress(latlng: LatLng): String {
        var address = ""
        try {
            val geocoder = Geocoder(this, Locale.getDefault())
            val addresses: List<Address> = geocoder.getFromLocation(
                latlng.latitude,
                latlng.longitude,
                1
            ) as List<Address>
            if (addresses.isNotEmpty()) {
                val add = addresses[0]
                address = add.getAddressLine(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return address
    }

    override fun onPause() {
        super.onPause()
        // Updates still running at pause are restarted on resume.
        val wasOn = locationUpdatesOn
        stopLocationUpdates()
        locationUpdatesOn = wasOn
    }

    override fun onResume() {
        super.onResume()
        if (locationUpdatesOn) startLocationUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the bindings turns late address writes from pending coroutines into no-ops.
        binding = null
        nearestBigMarkerBinding = null
        stopLocationUpdates()
    }

    /**
     * Renders a view off screen into an ARGB_8888 bitmap. It uses the display's pixel size as the
     * measure arguments and the layout bounds, then sizes the bitmap to the measured width and
     * height. It returns null only when context is null.
     */
    private fun createDrawableFromView(context: Context?, view: View?): Bitmap? {
        val displayMetrics: DisplayMetrics?
        if (context != null) {
            displayMetrics = DisplayMetrics()
            // From API 30 on, metrics come from the activity's display; earlier versions use the
            // window manager's default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display?.getRealMetrics(displayMetrics)
            } else {
                windowManager.defaultDisplay.getMetrics(displayMetrics)
            }
            view?.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view?.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
            view?.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
            val width = view?.measuredWidth
            val bitmap = Bitmap.createBitmap(width!!, view!!.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        }
        return null
    }

    override fun onMapClick(latLong: LatLng) {
        // A tap moves the selection and replaces the single marker.
        userLatLong = latLong
        addMarker(latLong)
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.btnNext -> {
                // Forwards the chosen point under the keys lat and long, together with the contact
                // number received by this activity.
                this.startActivity(
                    Intent(this, SubmitRequestHubActivity::class.java)
                        .putExtra("lat", userLatLong?.latitude)
                        .putExtra("long", userLatLong?.longitude)
                        .putExtra("contact_no", contact_no)
                )
            }

            R.id.rlSearchView -> {
                val intent = Intent(this@RequestMyBykActivity, SearchLocationActivity::class.java)
                // The result comes back in resultLauncher below.
                resultLauncher.launch(intent)
            }

            // Reruns the full permission and location flow, which yields a fresh one-shot fix.
            R.id.btnLocation -> validatePermissions()

            R.id.imgBackArrow -> onBackPressed()
        }
    }

    private fun addMarker(latLong: LatLng) {
        // Clearing first keeps at most one marker on the map. The map must already have been set
        // by onMapReady.
        map.clear()
        lifecycleScope.launchWhenCreated {
            binding?.txtAddress?.text = withContext(Dispatchers.IO) { getAddress(latLong) }
        }

        val options: MarkerOptions = MarkerOptions()
            .position(latLong)
            .anchor(0.5f, 1f)
            .title("")
            .snippet("")

        map.addMarker(
            options.icon(
                createDrawableFromView(
                    this,
                    nearestBigMarkerBinding?.root
                )?.let { BitmapDescriptorFactory.fromBitmap(it) }).draggable(true)
        )

        // Zoom 18 is close enough to show individual buildings around the point.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLong, 18f))

    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the result API requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null) {
                    // getDouble returns 0.0 for a missing key, so a result without lat or long
                    // becomes a point at 0.0. The !! throws only when extras itself is null.
                    userLatLong = LatLng(
                        result.data?.extras?.getDouble("lat")!!,
                        result.data?.extras?.getDouble("long")!!
                    )
                    addMarker(userLatLong!!)
                }
            }
        }
}
