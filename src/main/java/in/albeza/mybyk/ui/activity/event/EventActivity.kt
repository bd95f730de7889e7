/*
 * Shows a paged list of events near the user's current location, with a keyword search over the
 * same list. Control runs from a network check to a Dexter location-permission request, then to a
 * fused location request whose first fix is stored and leads to fetching a bearer. The bearer is
 * encrypted and passed to either the list call or the search call, chosen by a mode flag. Results
 * are appended to the adapter, and the pagination scroll listener raises the shared page index and
 * repeats the same bearer-then-fetch path, while isLoading and undoPageLoad keep that index in
 * step when a page fails. Visibility helpers switch between the list, an empty state and a
 * no-internet layout.
 */
package `in`.albeza.mybyk.ui.activity.event

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityEventBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.event.adapter.EventListAdapter
import `in`.albeza.mybyk.ui.activity.event.model.Event
import `in`.albeza.mybyk.ui.activity.event.model.EventData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.PaginationScrollListener
import `in`.albeza.mybyk.util.UtilsClass

/**
 * Acts as its own click listener, adapter item-click listener and search-query listener, so every
 * UI callback of the screen arrives in this class.
 */
class EventActivity : AppCompatActivity(), View.OnClickListener, EventListAdapter.OnEvent,
    SearchView.OnQueryTextListener {

    /**
     * Nullable so onDestroy can drop the view tree; every view access uses safe calls, so network
     * callbacks arriving after destroy touch no views.
     */
    internal var binding: ActivityEventBinding? = null
    /**
     * Handed to the adapter once in setEventList; later pages are added through the adapter's
     * addData, not through this reference.
     */
    private var eventList: ArrayList<Event>? = null
    private var mAdapter: EventListAdapter? = null
    private var sessionManager: SessionManager? = null

    /**
     * Created only in checkLocation; the start and stop helpers check it for null, so before a
     * permission grant they do nothing.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null

    /**
     * Used for both list and search requests; it stays null until the first location callback, and
     * onResume uses that to decide whether to request updates again.
     */
    private var userLatLong: LatLng? = null

    /**
     * Set by the scroll listener when it asks for the next page and cleared on success or by
     * undoPageLoad; the listener reads it so pages are not requested twice at once.
     */
    internal var isLoading = false
    /**
     * Reported to the pagination listener through its isLastPage() override.
     */
    internal var isLastPage = false

    /**
     * An empty value makes further pages come from the plain list; any other value makes them come
     * from search.
     */
    internal var searchEvent = ""
    /**
     * 1-based page number sent with every list and search request. Search resets it to 1, each
     * scroll page raises it by one, and undoPageLoad lowers it again on failure.
     */
    internal var index = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Runs before any load, so the adapter and scroll listener exist by the time results come
        // back.
        init()
        // Without network the offline layout is shown, and its refresh button repeats this same
        // start.
        if (UtilsClass(this).isNetworkStatusAvailable(this))
            validatePermissions(0)
        else
            noInternet()
    }

    private fun init() {
        binding?.include?.txtHeaderTitle?.text = getString(R.string.event)
        binding?.include?.imgBackArrow?.setOnClickListener(this)
        binding?.imgSearchEvent?.setOnClickListener(this)

        binding?.internetLayout?.btnRefreshAgain?.setOnClickListener(this)

        sessionManager = SessionManager(this)

        binding?.editSearchEvent?.setOnQueryTextListener(this)

        eventList = ArrayList()
        setEventList(eventList!!)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBackArrow -> onBackPressed()
            R.id.imgSearchEvent -> {
                if (UtilsClass(this).isNetworkStatusAvailable(this)) {
                    // Starts again at page 1 with an empty adapter and reuses the text last
                    // submitted into searchEvent.
                    index = 1
                    mAdapter?.clearData()
                    // Mode 1 makes the fetched bearer lead to the search call.
                    validatePermissions(1)
                }
                else
                    noInternet()
            }
            R.id.btnRefreshAgain -> {
                if (UtilsClass(this).isNetworkStatusAvailable(this))
                    validatePermissions(0)
                else
                    noInternet()
            }
        }
    }

    // mode 0 loads the event list, any other value runs the search
    private fun validatePermissions(mode: Int) {
        // Requests both fine and coarse location; the flow continues to checkLocation only when
        // both are granted.
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                    // A partial grant loads nothing; a permanently denied permission also shows a
                    // popup asking the user to allow it.
                    if (multiplePermissionsReport.areAllPermissionsGranted())
                        checkLocation(mode)
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied())
                        UtilsClass(this@EventActivity).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )
                }
                override fun onPermissionRationaleShouldBeShown(
                    list: List<PermissionRequest?>?,
                    permissionToken: PermissionToken
                ) {
                    // Lets Dexter go on to the system prompt instead of showing a custom
                    // rationale.
                    permissionToken.continuePermissionRequest()
                }
            }).withErrorListener { dexterError: DexterError? ->
                Toast.makeText(
                    this,
                    getString(R.string.allow_permission),
                    Toast.LENGTH_SHORT
                ).show()
            }.onSameThread().check()
    }

    /**
     * Starts a fresh round of location updates tied to the mode, so the first fix leads to either
     * the list or the search.
     */
    private fun checkLocation(mode: Int) {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        // With GPS off, the settings dialog is shown instead of the loader, and updates are still
        // requested below.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            showAlertLocation()
        else
            LoaderAnimation.showLoading(this, "")

        // Removes the callback of an earlier round before a new one is built, so the old callback
        // and its mode stop receiving fixes.
        stopLocationUpdates()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        getLocationUpdates(mode)
        startLocationUpdates()
    }

    /**
     * Modal dialog that either opens the system location settings or closes the screen;
     * setCancelable(false) leaves only those two buttons as ways out.
     */
    private fun showAlertLocation() {
        val binding = PopupLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        val window = dialog.window
        // Full width and content height, with a transparent window background so only the popup
        // layout itself is drawn.
        window!!.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.txtMsg.text = HtmlCompat.fromHtml(getString(R.string.location_msg), 0)
        binding.btnOk.text = getString(R.string.settings)
        binding.btnStay.text = getString(R.string.dismiss)

        binding.btnOk.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }

        binding.btnStay.setOnClickListener {
            dialog.dismiss()
            // Dismiss also finishes the activity, leaving the screen instead of staying on it
            // without a location.
            finish()
        }
        dialog.show()
    }

    /**
     * Builds the request and the callback but does not register them; startLocationUpdates does
     * that.
     */
    private fun getLocationUpdates(mode: Int) {
        // High-accuracy updates every 5000 ms (5 s), waiting for an accurate fix before the first
        // delivery.
        locationRequest = LocationRequest.create()
        locationRequest?.setInterval(5000)
        locationRequest?.setFastestInterval(5000)
        locationRequest?.setWaitForAccurateLocation(true)
        locationRequest?.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only a non-empty result with a last location counts; otherwise the loader is
                // stopped and no request is made.
                if (locationResult.locations.isNotEmpty() && locationResult.lastLocation != null) {
                    userLatLong =
                        if (locationResult.lastLocation != null) LatLng(
                            locationResult.lastLocation!!.latitude,
                            locationResult.lastLocation!!.longitude
                        ) else null
                    // The first usable fix triggers one load and then removes the callback, so
                    // later fixes do not reload the list.
                    getDynamicBearer(mode)
                    stopLocationUpdates()
                }else
                    LoaderAnimation.stopLoading(this@EventActivity)
            }
        }
    }

    /**
     * Fetches a fresh bearer before every list or search request, including each further page from
     * the scroll listener.
     */
    internal fun getDynamicBearer(mode: Int) {
        if (UtilsClass(this).isNetworkStatusAvailable(this))
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The returned bearer is encrypted with the vector and key from UtilsClass,
                    // then newlines and surrounding whitespace are removed before it is passed on.
                    val bearer = UtilsClass(this@EventActivity).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(this@EventActivity).initVector,
                        UtilsClass(this@EventActivity).saltKey
                    )?.replace("\n", "")?.trim().toString()

                    if (mode == 0)
                        getEventList(bearer)
                    else
                        getSearchEventList(bearer)
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@EventActivity)
                    // A failed bearer fetch for the first page of the plain list shows the empty
                    // state; searches and later pages show the server message instead.
                    if (mode == 0 && index == 1)
                        hideEvent()
                    else
                        UtilsClass(this@EventActivity).popup(message.toString(), getString(R.string.ok))
                    // Gives back the raised page index when the failed request came from
                    // scrolling.
                    undoPageLoad()
                }
            })
        else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    /**
     * Sends the stored location, the current page, a fixed screen label, the session auth key and
     * the bearer.
     */
    private fun getEventList(bearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            stopLocationUpdates()
            ApiClient.getEventList(userLatLong!!.latitude, userLatLong!!.longitude, index, "Event Screen",
                sessionManager?.storedAuthKey!!, bearer, object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        binding?.progressBar?.visibility = View.GONE
                        LoaderAnimation.stopLoading(this@EventActivity)

                        // Parsed before is_error is checked, so error responses are read with the
                        // same EventData shape.
                        val eventData = Gson().fromJson(response?.data, EventData::class.java)

                        // is_error arrives as a string and is compared with the text "false".
                        if (response?.is_error == "false") {
                            // A non-empty page shows the list and appends to it. An empty page
                            // shows the empty state when eventEnd is "false" and the server
                            // message otherwise; for example, page 3 returning zero events with
                            // eventEnd "true" shows a popup while pages 1 and 2 stay visible.
                            if (eventData.events.size != 0) {
                                showEvent()
                                getMoreItems(eventData.events)
                            } else {
                                if (eventData.eventEnd == "false")
                                    hideEvent()
                                else
                                    UtilsClass(this@EventActivity).popup(response.message!!, getString(R.string.ok))
                            }
                        } else {
                            // An error code "404" in the response body clears the stored session
                            // through SessionManager.
                            if (response?.error_code == "404")
                                sessionManager?.clearAllData(this@EventActivity)
                            else {
                                if (eventData?.eventEnd == "false")
                                    hideEvent()
                            }
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        binding?.progressBar?.visibility = View.GONE
                        LoaderAnimation.stopLoading(this@EventActivity)
                        // Rolls back the page index for every failure, including the 404 case
                        // below.
                        undoPageLoad()

                        // HTTP code 404 clears the session; any other failure shows the message,
                        // or a generic error text when there is none.
                        if (code == 404)
                            sessionManager?.clearAllData(this@EventActivity)
                        else {
                            if (message != null)
                                UtilsClass(this@EventActivity).popup(message, getString(R.string.ok))
                            else
                                UtilsClass(this@EventActivity).popup(getString(R.string.some_error_occurred), getString(R.string.ok))
                        }
                    }
                })
        } else {
            LoaderAnimation.stopLoading(this)
            noInternet()
        }
    }

    /**
     * Same response handling as getEventList, but it sends searchEvent and does not stop location
     * updates before the call.
     */
    private fun getSearchEventList(bearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            ApiClient.getSearchEventList(userLatLong!!.latitude, userLatLong!!.longitude,
                searchEvent, index, sessionManager?.storedAuthKey!!, bearer, object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        binding?.progressBar?.visibility = View.GONE
                        LoaderAnimation.stopLoading(this@EventActivity)

                        val eventData = Gson().fromJson(response?.data, EventData::class.java)

                        if (response?.is_error == "false") {
                            if (eventData.events.size != 0) {
                                showEvent()
                                getMoreItems(eventData.events)
                            } else {
                                if (eventData.eventEnd == "false")
                                    hideEvent()
                                else
                                    UtilsClass(this@EventActivity).popup(response.message!!, getString(R.string.ok))
                            }
                        } else {
                            if (response?.error_code == "404")
                                sessionManager?.clearAllData(this@EventActivity)
                            else {
                                if (eventData?.eventEnd == "false")
                                    hideEvent()
                            }
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        binding?.progressBar?.visibility = View.GONE
                        LoaderAnimation.stopLoading(this@EventActivity)
                        undoPageLoad()

                        if (code == 404)
                            sessionManager?.clearAllData(this@EventActivity)
                        else {
                            if (message != null)
                                UtilsClass(this@EventActivity).popup(message, getString(R.string.ok))
                            else
                                UtilsClass(this@EventActivity).popup(getString(R.string.some_error_occurred), getString(R.string.ok))
                        }
                    }
                })
        } else {
            LoaderAnimation.stopLoading(this)
            noInternet()
        }
    }

    /** A page request that fails while paging gives back its raised index, so a retry asks again. */
    private fun undoPageLoad() {
        if (isLoading) {
            isLoading = false
            index--
        }
    }

    /**
     * Shared by both fetch paths: clears the paging flag, then appends the page to the adapter.
     */
    fun getMoreItems(event: ArrayList<Event>) {
        isLoading = false
        mAdapter?.addData(event)
    }

    /**
     * Called once, from init; the list passed in becomes the adapter's initial data.
     */
    private fun setEventList(eventList: ArrayList<Event>) {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding?.rcEvent?.setLayoutManager(layoutManager)
        // The listener reads the activity's isLoading and isLastPage to decide whether scrolling
        // may request another page.
        binding?.rcEvent?.addOnScrollListener(object : PaginationScrollListener(layoutManager) {
            override fun isLastPage(): Boolean {
                return this@EventActivity.isLastPage
            }

            override fun isLoading(): Boolean {
                return this@EventActivity.isLoading
            }

            // Raises index before the request, so page 1 leads to a request for page 2; a failure
            // lowers it again in undoPageLoad.
            override fun loadMoreItems() {
                binding?.progressBar?.visibility = View.VISIBLE
                this@EventActivity.isLoading = true
                index++
                if (searchEvent != "")
                    getDynamicBearer(1)
                else
                    getDynamicBearer(0)
            }
        })

        mAdapter = EventListAdapter(this, eventList, this)
        binding?.rcEvent?.setAdapter(mAdapter)
    }

    override fun onEventItemClick(event: Event) {
        // Opens the detail screen, passing the event's id under the key "eventId".
        startActivity(Intent(this, EventDetailActivity::class.java)
            .putExtra("eventId", event.eventID))
    }

    /**
     * The lint check is suppressed because the permissions are checked by hand just below.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        if (fusedLocationClient != null) {
            // Returns only when both permissions are missing; either one is enough to go on and
            // request updates.
            if (
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) { return }

            // Does nothing until getLocationUpdates has built the request and callback, so an
            // onResume before the first checkLocation registers nothing.
            if (locationRequest != null && locationCallback != null) {
                // A null looper makes the fused client deliver callbacks on the calling thread's
                // looper, here the main thread.
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest!!, locationCallback!!, null
                )
            }
        }
    }

    private fun stopLocationUpdates() {
        if (fusedLocationClient != null && locationCallback != null)
            fusedLocationClient?.removeLocationUpdates(locationCallback!!)
    }

    override fun onPause() {
        super.onPause()
        // Updates stop when the screen is paused. They are requested again on resume while no
        // fix has arrived yet.
        stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Requests updates again only while no fix has arrived; once userLatLong is set, resuming
        // does not reload.
        if (userLatLong == null)
            startLocationUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared before updates stop, so any callback that still arrives finds
        // only null views.
        binding = null
        stopLocationUpdates()
    }

    /**
     * Empty state: hides the list, the search bar and the offline layout, and shows the no-event
     * image and text with the other-hub button invisible.
     */
    private fun hideEvent() {
        binding?.linearEvent?.visibility = View.GONE

        binding?.internetLayout?.root?.visibility = View.GONE

        binding?.emptyLayout?.root?.visibility = View.VISIBLE
        binding?.emptyLayout?.imgEmptyPlace?.setImageResource(R.drawable.ic_no_event)
        binding?.emptyLayout?.txtEmptyCycle?.text = HtmlCompat.fromHtml(getString(R.string.no_event), 0)
        binding?.emptyLayout?.btnOtherHub?.visibility = View.INVISIBLE

        binding?.constraintLayoutSearch?.visibility = View.GONE
    }

    /**
     * Shows the list and search bar and hides the offline and empty layouts; the empty layout
     * still gets the same image and text that hideEvent sets.
     */
    private fun showEvent() {
        binding?.linearEvent?.visibility = View.VISIBLE

        binding?.internetLayout?.root?.visibility = View.GONE

        binding?.emptyLayout?.root?.visibility = View.GONE
        binding?.emptyLayout?.imgEmptyPlace?.setImageResource(R.drawable.ic_no_event)
        binding?.emptyLayout?.txtEmptyCycle?.text = HtmlCompat.fromHtml(getString(R.string.no_event), 0)
        binding?.emptyLayout?.btnOtherHub?.visibility = View.INVISIBLE

        binding?.constraintLayoutSearch?.visibility = View.VISIBLE
    }

    /**
     * Leaves only the offline layout visible, whose refresh button starts the plain list load
     * again.
     */
    private fun noInternet() {
        binding?.internetLayout?.root?.visibility = View.VISIBLE

        binding?.emptyLayout?.root?.visibility = View.GONE

        binding?.constraintLayoutSearch?.visibility = View.GONE
        binding?.linearEvent?.visibility = View.GONE
    }

    /**
     * A non-null submit resets paging to page 1, stores the query, clears the shown items and
     * loads search results through the bearer path. Returning true marks the submit as handled by
     * this listener.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        if (query != null) {
            index = 1
            searchEvent = query
            mAdapter?.clearData()
            LoaderAnimation.showLoading(this, "")
            getDynamicBearer(1)
        }
        return true
    }

    /**
     * Returns false and starts nothing, so typing alone never triggers a search; only a submit
     * does.
     */
    override fun onQueryTextChange(newText: String?): Boolean { return false }
}
