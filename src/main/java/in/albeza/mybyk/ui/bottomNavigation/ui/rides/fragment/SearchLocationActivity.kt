/*
 * Lets the user choose a location and hands it back to the calling screen as a result with "lat",
 * "long" and "current" extras, plus "address" when the location comes from a search. Stored recent
 * searches come from SessionManager into latLongList and are shown newest first. Text typed into
 * the autocomplete field is resolved through SearchLocationAdapter backed by a PlacesClient.
 * Picking a prediction fetches its details, appends it to the stored list and finishes with
 * RESULT_OK. Tapping a recent entry returns it directly, and the use-location row checks GPS and
 * permissions before returning the last known device position.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivitySearchNearestHubBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.RecentSearchAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.SearchLocationAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.RecentSearch
import `in`.albeza.mybyk.util.UtilsClass

class SearchLocationActivity : AppCompatActivity(), RecentSearchAdapter.OnRecentItem,
    View.OnClickListener {
    /**
     * Set to null in onDestroy, which is why every view access below goes through a safe call.
     */
    private var binding: ActivitySearchNearestHubBinding? = null
    /**
     * Recent searches in their stored order. New picks are appended at the end, and this whole
     * list is what gets written back to SessionManager.
     */
    private var latLongList: java.util.ArrayList<RecentSearch>? = null
    /**
     * Assigned in setUpAutoCompleteTextView. The item click listener reads it, which works because
     * the adapter is attached at the same point the listener is.
     */
    private lateinit var mAdapter: SearchLocationAdapter
    private lateinit var placesClient: PlacesClient
    private var sessionManager: SessionManager? = null
    private var bundle: Bundle? = null
    private var recentSearch: RecentSearch? = null
    /**
     * Assigned in checkLocation just before getCurrentLocation runs, and currentLocation depends
     * on that assignment having happened.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchNearestHubBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // init must run first, and initPlacePicker must create placesClient before
        // SearchLocationAdapter is built with it.
        init()
        initPlacePicker()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun init() {
        sessionManager = SessionManager(this)
        bundle = Bundle()
        recentSearch = RecentSearch()
        // The stored recent searches are dropped once there are more than 15 of them
        if (sessionManager?.recentSearchList != null && sessionManager?.recentSearchList?.size!! <= 15) {
            latLongList = sessionManager?.recentSearchList
            setRecentList()
        } else {
            sessionManager?.removeRecentList()
            // Both a missing list and an oversized one end up here, so latLongList is never null
            // after init and later picks start a fresh list.
            latLongList = ArrayList()
            binding?.rvSearchList?.visibility = View.INVISIBLE
            binding?.txtRecentSearch?.text = getString(R.string.no_recent_search)
        }
        binding?.imgBackArrow?.setOnClickListener(this)
        binding?.linearUseLocation?.setOnClickListener(this)
    }

    private fun initPlacePicker() {
        // The key comes from a string resource. The isInitialized guard means Places is set up
        // only once per process, even when this screen is opened again.
        val apiKey: String = this.getString(R.string.api_key)
        if (!Places.isInitialized()) {
            Places.initialize(this, apiKey)
        }
        placesClient = Places.createClient(this)
        setUpAutoCompleteTextView()
    }

    private fun setUpAutoCompleteTextView() {
        // A threshold of 1 makes suggestions appear after the first typed character.
        binding?.editSearchRide?.threshold = 1
        binding?.editSearchRide?.onItemClickListener = autocompleteClickListener
        mAdapter = SearchLocationAdapter(this, placesClient)
        binding?.editSearchRide?.setAdapter(mAdapter)
    }

    /**
     * Turns a chosen prediction into a full Place lookup. On success it records the place as a
     * recent search, stores the list and returns the coordinates to the caller.
     */
    private var autocompleteClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        val item: AutocompletePrediction? = mAdapter.getItem(position)
        val placeID: String? = item?.placeId
        // Only these fields are requested. Of them, only address and latLng are read below.
        val placeFields =
            listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        // A prediction without a placeId builds no request, so the click does nothing.
        val request: FetchPlaceRequest? =
            if (placeID != null) FetchPlaceRequest.builder(placeID, placeFields).build() else null
        request?.let {
            placesClient.fetchPlace(request)
                .addOnSuccessListener {
                    val response = it.place
                    val latLong = response.latLng
                    // The coordinates are put into the bundle only when the place has a latLng.
                    latLong?.latitude?.also { bundle?.putDouble("lat", it) }
                    latLong?.longitude?.also { bundle?.putDouble("long", it) }
                    recentSearch?.lat = latLong?.latitude
                    recentSearch?.setLong(latLong?.longitude)
                    recentSearch?.address = response.address
                    // The entry joins the in-memory list before the duplicate check, so only the
                    // stored copy is protected from repeats.
                    latLongList?.add(recentSearch!!)
                    // Avoid duplicate address
                    if (sessionManager?.recentSearchList != null) {
                        val match = sessionManager?.recentSearchList?.firstOrNull {
                            it.address == recentSearch?.address
                        }
                        // For example, if "X Road" is already stored and is picked again, storing
                        // is skipped, and the in-memory list holding two "X Road" entries is
                        // discarded when the screen finishes.
                        if (match != null) Log.d("Recent", "added") else latLongList?.let {
                            sessionManager?.storeRecentSearchList(
                                it
                            )
                        }
                    } else {
                        latLongList?.let { sessionManager?.storeRecentSearchList(it) }
                    }
                    // current 0 marks a searched or recent place, while the device-location path
                    // sends 1 and no address.
                    val intent = Intent()
                    intent.putExtra("lat", latLong?.latitude)
                    intent.putExtra("long", latLong?.longitude)
                    intent.putExtra("current", 0)
                    intent.putExtra("address", response.address)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                .addOnFailureListener {
                    // A failed lookup is logged and shown to the user. No result is set and the
                    // screen stays open.
                    it.printStackTrace()
                    Toast.makeText(
                        this@SearchLocationActivity,
                        it.localizedMessage ?: it.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
        }
    }

    /**
     * An empty list shows the no-recent-search text instead of the RecyclerView.
     */
    private fun setRecentList() {
        if (latLongList?.size == 0) {
            binding?.rvSearchList?.visibility = View.INVISIBLE
            binding?.txtRecentSearch?.text = getString(R.string.no_recent_search)
        } else {
            val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding?.rvSearchList?.layoutManager = linearLayoutManager
            // A reversed copy shows the newest entries first. latLongList keeps the stored order
            // for the click listener, which adds the new entry at the end and stores it again.
            val recentSearchAdapter = latLongList?.let { RecentSearchAdapter(ArrayList(it.reversed()), this) }
            binding?.rvSearchList?.adapter = recentSearchAdapter
        }
    }

    /**
     * Returns the stored coordinates and address with no new Places request, using the same extras
     * as the autocomplete path.
     */
    override fun onRecentClick(recentSearch: RecentSearch) {
        val intent = Intent()
        intent.putExtra("lat", recentSearch.lat)
        intent.putExtra("long", recentSearch.getLong())
        intent.putExtra("current", 0)
        intent.putExtra("address", recentSearch.address)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onClick(v: View?) {
        // Only the two views registered in init reach this method, and any other id is ignored.
        when (v?.id) {
            R.id.imgBackArrow -> onBackPressed()
            R.id.linearUseLocation -> checkLocation()
        }
    }

    private fun checkLocation() {
        val service = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // The dialog does not block, so the location request below goes ahead whether or not GPS
        // is on.
        if (!enabled) showAlertLocation()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        getCurrentLocation()
    }

    private fun getCurrentLocation() {
        // Both fine and coarse permissions are requested together, and the report covers both.
        Dexter.withContext(this).withPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        ).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                // The two checks are independent. Granting both fetches the location, and a
                // permanent denial of either shows the settings hint popup.
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    currentLocation()
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                    val utilsClass = UtilsClass(this@SearchLocationActivity)
                    utilsClass.popup(
                        getString(R.string.allow_permission), getString(R.string.ok)
                    )
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                list: MutableList<PermissionRequest>, permissionToken: PermissionToken
            ) {
                // Continues straight to the system permission prompt without showing any rationale
                // screen of its own.
                permissionToken.continuePermissionRequest()
            }
        }).withErrorListener {
            // Called when Dexter itself fails to run the request, not when the user denies a
            // permission.
            Toast.makeText(
                this, getString(R.string.allow_permission), Toast.LENGTH_SHORT
            ).show()
        }.check()
    }

    private fun currentLocation() {
        // If fine location is still missing, it is requested with request code 10, but the
        // lastLocation call below runs immediately either way.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 10
        )
        // lastLocation yields null when the device has no cached fix, and then nothing happens and
        // the screen stays open.
        fusedLocationClient.lastLocation.addOnSuccessListener(this) {
            if (it != null) {
                val intent = Intent()
                intent.putExtra("lat", it.latitude)
                intent.putExtra("long", it.longitude)
                // No address is sent on this path, only coordinates marked with current 1.
                intent.putExtra("current", 1)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun showAlertLocation() {
        val pBinding = PopupLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(pBinding.root)
        // The full-width, transparent window lets the popup layout draw its own card shape.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back and outside taps are ignored, so only the two buttons close the dialog.
        dialog.setCancelable(false)
        // The message resource is parsed as HTML in legacy mode, so markup in the string is
        // rendered.
        pBinding.txtMsg.text = HtmlCompat.fromHtml(
            getString(R.string.location_msg),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        pBinding.btnOk.text = getString(R.string.settings)
        pBinding.btnStay.text = getString(R.string.dismiss)
        pBinding.btnOk.setOnClickListener {
            dialog.dismiss()
            // Opens the system location settings, and the user must return and tap the row again
            // afterwards.
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        pBinding.btnStay.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
