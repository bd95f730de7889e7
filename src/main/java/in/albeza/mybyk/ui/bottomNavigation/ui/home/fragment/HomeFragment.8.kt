package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.SphericalUtil
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.BigMarkerNearestBinding
import `in`.albeza.mybyk.databinding.FragmentHomeBinding
import `in`.albeza.mybyk.databinding.SmallMarkerNearestBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.AllTerminal
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.HubData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class HomeFragment : Fragment(), OnMapReadyCallback, LocationListener, View.OnClickListener,
    BottomHubListAdapter.TerminalClick {


    lateinit var binding: FragmentHomeBinding
    private lateinit var map: GoogleMap
    private var bottomListAdapter: RecyclerView.Adapter<*>? = null
    private var marker: Marker? = null
    private var positionMarker: Marker? = null
    private var arrTerminal: ArrayList<AllTerminal>? = null
    private var listOfNearest: ArrayList<AllTerminal>? = null
    private var mapView: View? = null
    private var nearestSmallMarkerBinding: SmallMarkerNearestBinding? = null
    private var nearestBigMarkerBinding: BigMarkerNearestBinding? = null
    private val arrayDistance = ArrayList<Int>()
    private val markers = ArrayList<Marker>()

    private var longitude = 0.0
    private var latitude = 0.0

    private var desLat = 0.0
    private var desLong = 0.0
    private var source: LatLng? = null
    private var destination: LatLng? = null

    private var sessionManager: SessionManager? = null

    private fun setMarkerOnMap(jsonObject: HubData, latlong: LatLng) {
        // requireActivity and requireContext throw once the fragment is detached, so each UI
        // method checks isAdded first.
        if (isAdded) {
            markers.clear()
            marker?.hideInfoWindow()
            // A null allTerminals throws here. An empty list falls through to the no-hub sheet
            // instead of the markers.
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
                        // The count text goes onto the shared binding before its root is passed to
                        // createMarker. Every big or small marker therefore gets the current
                        // terminal's count at that moment.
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

                    // computeDistanceBetween returns metres, and toInt truncates, so 1234.9 m
                    // becomes 1234.
                    val dist: Int =
                        SphericalUtil.computeDistanceBetween(latlong, latLngPickup).toInt()
                    // arrayDistance is not cleared at the start of this method, unlike markers.
                    arrayDistance.add(dist)
                    markers.add(marker)
                }

                // Source comes from the latitude and longitude fields, not from the latlong
                // argument used for the distances.
                source = LatLng(latitude, longitude)
                // The destination is the first terminal, the same one that got the big marker and
                // the camera move.
                desLat = arrTerminal?.get(0)?.terminalLat?.toDouble()!!
                desLong = arrTerminal?.get(0)?.terminalLong?.toDouble()!!
                destination = LatLng(desLat, desLong)
                setHubList(listOfNearest!!)
                showHubList()
            } else {
                binding.bottomSheetNoHub.visibility = View.VISIBLE
                // serviceMessage is rendered as HTML in legacy mode, and a null message throws.
                binding.txtUnavailableHub.text =
                    HtmlCompat.fromHtml(jsonObject.serviceMessage!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
                hideHubList()

            }

        }
    }

    private fun saveBleKey(jsonObject: HubData) {
        if (isAdded) {
            // A null or empty key stores the fixed fallback instead, so some key is always written
            // when sessionManager is set.
            if (jsonObject.bleKey?.isNotEmpty() == true) {
                jsonObject.bleKey?.let {
                    sessionManager?.storeBleKey(it)
                }
            } else {
                sessionManager?.storeBleKey("DEFAULT_BLE_KEY")
            }
        }
    }




    private fun visibleLayout() {
        if (isAdded) {
            binding.lyInternet.root.visibility = View.GONE
            mapView?.visibility = View.VISIBLE
            binding.llMain.visibility = View.VISIBLE
        }
    }

    private fun goneLayout() {
        if (isAdded) {
            // Switching to the no-internet view also stops any running loader.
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
            // BNMainActivity.navView must already be set, otherwise this throws.
            val navView = BNMainActivity.navView!!
            val navBadge = navView.getOrCreateBadge(R.id.navigation_ride)
            // A count of zero hides the badge. A null count throws.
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
            // The adapter gets this fragment as its TerminalClick listener.
            bottomListAdapter = BottomHubListAdapter(allTerminals, requireActivity(), this)
            binding.rcHub.adapter = bottomListAdapter
        }
    }

}
