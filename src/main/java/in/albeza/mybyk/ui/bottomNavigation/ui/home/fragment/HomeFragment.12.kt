package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.View.GONE
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import `in`.albeza.mybyk.databinding.BigMarkerNearestBinding
import `in`.albeza.mybyk.databinding.FragmentHomeBinding
import `in`.albeza.mybyk.databinding.RowHubListBinding
import `in`.albeza.mybyk.databinding.SmallMarkerNearestBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import kotlinx.coroutines.delay

class HomeFragment : Fragment(), OnMapReadyCallback,
    LocationListener, View.OnClickListener, BottomHubListAdapter.TerminalClick {

    private var locationRequest: LocationRequest? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    lateinit var binding: FragmentHomeBinding
    private lateinit var map: GoogleMap

    private var searchLatLong: LatLng? = null
    var userLatLong: LatLng? = null

    //markers
    private val markers = arrayListOf<Marker>()
    private var nearestSmallMarkerBinding: SmallMarkerNearestBinding? = null
    private var nearestBigMarkerBinding: BigMarkerNearestBinding? = null
    private var rowHubListBinding: RowHubListBinding? = null

    /**
     * Renders the view to an ARGB_8888 bitmap for use as a marker icon, or returns null when the
     * context is null.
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
            // A view built for a bitmap has no parent, so it gets WRAP_CONTENT params before
            // measuring. A null view throws here when the context is non-null.
            viewForBitmap!!.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // Both measure and layout use the screen's pixel size. If the display is null on API
            // 30+, the metrics stay zero.
            viewForBitmap.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
            viewForBitmap.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
            // The bitmap takes the measured size, so measure() must run first; createBitmap throws
            // if either measured dimension is zero.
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
     * Same steps as createSmallDrawableFromView, kept as a separate entry point for the big
     * marker.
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


    private fun showRestrictedHub(restrictedTitle: String?, restrictedMsg: String?) {
        // Every show/hide helper does nothing once the fragment is detached, since binding and
        // requireActivity() are not usable then.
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
            // While the restricted overlay is shown, both bottom sheets and the chat view are
            // hidden. The hide helpers restore the hub sheet and chat, and always leave the no-hub
            // sheet hidden.
            binding.bottomSheetHub.visibility = GONE
            binding.bottomSheetNoHub.visibility = View.GONE
            binding.linearChatView.visibility = View.GONE
        }
    }

    private fun showPrivateHUBMsg(
        restrictedTitle: String?,
        restrictedMsg: String?,
        s: String,
        idStation: String
    ) {
        if (isAdded) {
            // The private popup shares the lyRestricted root with the restricted view, so closing
            // either one hides the whole root.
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

    private fun hideRestrictedHub() {
        if (isAdded) {
            binding.lyRestricted.linearRestrictView.visibility = View.GONE
            binding.lyRestricted.root.visibility = View.GONE

            binding.bottomSheetHub.visibility = View.VISIBLE
            binding.bottomSheetNoHub.visibility = View.GONE
            binding.linearChatView.visibility = View.VISIBLE
        }
    }

    private fun hidePrivateHUBMsg(idStation: String) {
        if (isAdded) {
            binding.lyRestricted.linearRestrictView1.visibility = View.GONE
            binding.lyRestricted.root.visibility = View.GONE

            binding.bottomSheetHub.visibility = View.VISIBLE
            binding.bottomSheetNoHub.visibility = View.GONE
            binding.linearChatView.visibility = View.VISIBLE
            // Views are restored before moving on to bike selection for this station.
            gotoSelectBike(idStation)
        }
    }

    /**
     * Closes the private popup without going to bike selection.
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

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED.
     */
    private val resultSearchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null) {
                    // Throws if the result intent carries no extras.
                    val bundle = result.data?.extras!!
                    // A "current" of 1 reloads around the user's own location. Any other value,
                    // including a missing key (read as 0), is treated as a searched place.
                    if (bundle.getInt("current") == 1) {
                        userLatLong =
                            LatLng(bundle.getDouble("lat"), bundle.getDouble("long"))
                        map.clear()
                        // map.clear() removes the markers from the map. Clearing the list drops
                        // the stale Marker references too.
                        markers.clear()
                        LoaderAnimation.showLoading(requireContext(), "")
                        // The station request is posted 500 ms later, only while the fragment is
                        // at least CREATED. getDynamicBearer(0) below runs before it, not after.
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
                        getDynamicBearer(0)
                    } else {
                        // Missing "lat" or "long" extras read as 0.0.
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

    /**
     * Location updates are stopped before the client and callback are nulled, because stopping
     * needs both. The marker bindings are dropped so they do not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopLocationUpdates()
        nearestSmallMarkerBinding = null
        nearestBigMarkerBinding = null
        rowHubListBinding = null
        fusedLocationClient = null
        locationRequest = null
        locationCallback = null
    }
}
