package `in`.albeza.mybyk.home

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.location.Address
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.Places
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.RecentSearch
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.SearchLocationActivity
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowGeocoder
import org.robolectric.shadows.ShadowViewRootImpl
import java.util.Locale
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** Where the rider stands: beside MG Road Metro (hub 1). */
/** Opens the main screen signed in, with location allowed and GPS on; returns its home tab. */
fun openHome(server: BackendServer): Pair<BNMainActivity, HomeFragment> {
    // Markers are drawn at the display's size, which only an activity context (as on a device) has.
    System.setProperty("robolectric.createActivityContexts", "true")
    val app = RuntimeEnvironment.getApplication()
    AppHost.signIn(app, server)
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    val activity = Robolectric.buildActivity(BNMainActivity::class.java).setup().get()
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_bnmain)!!
    val home = host.childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
    AppHost.waitUntil { home.childFragmentManager.fragments.isNotEmpty() }
    AppHost.fixAt(12.9757, 77.6060)
    return activity to home
}

fun HomeFragment.googleMap(): GoogleMap {
    val f = childFragmentManager.fragments[0] as SupportMapFragment
    return f.javaClass.getDeclaredField("map").apply { isAccessible = true }.get(f) as GoogleMap
}

@RunWith(RobolectricTestRunner::class)
class HomeMapTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = AppHost.start() }

    /** J13: a fix near MG Road loads the hubs around it as markers and as the list sheet. */
    @Test fun hubsNearTheRiderShowOnTheMapAndInTheSheet() {
        val (_, home) = openHome(server)
        AppHost.waitUntil { home.googleMap().markers.size >= 4 }
        val map = home.googleMap()
        assertEquals(listOf("1,0", "4,1", "2,0", "3,0"), map.markers.map { it.snippet })
        val list = home.requireView().findViewById<RecyclerView>(R.id.rcHub)
        assertEquals(3, list.adapter!!.itemCount)
    }

    /**
     * J14: from the home tab's search, a name typed into the search screen finds the place through
     * the device's geocoder and brings the hubs near it; reopened, the screen lists the recent
     * searches newest first, and a recent one brings its hubs again.
     */
    @Test fun searchAPlaceShowsItsHubsAndKeepsRecentSearchesInOrder() {
        val (main, home) = openHome(server)
        AppHost.waitUntil { home.googleMap().markers.size >= 4 }
        val app = RuntimeEnvironment.getApplication()
        // Two earlier searches, as the screen stored them (oldest first).
        SessionManager(app).storeRecentSearchList(arrayListOf(recent("Cubbon Park, Bengaluru", 12.9763, 77.5929),
            recent("Koramangala, Bengaluru", 12.9352, 77.6245)))
        Shadow.extract<ShadowGeocoder>(Places.getGeocoder(app)).setFromLocation(listOf(Address(Locale("en", "IN")).apply {
            featureName = "Indiranagar"; setAddressLine(0, "Indiranagar, Bengaluru, Karnataka, India")
            locality = "Bengaluru"; adminArea = "Karnataka"; countryName = "India"; latitude = 12.9719; longitude = 77.6412
        }))
        var search = search(home)
        val field = search.get().findViewById<AutoCompleteTextView>(R.id.editSearchRide)
        // The screen in front has the window focus, as on a device; the suggestions drop down only then.
        Shadow.extract<ShadowViewRootImpl>(search.get().window.decorView.parent).callWindowFocusChanged(true)
        field.requestFocus()
        // Typed a letter at a time: the suggestions for "Indir" drop down as "a" follows.
        field.setText("Indir")
        AppHost.waitUntil { field.adapter.count > 0 }
        field.append("a")
        AppHost.waitUntil { field.isPopupShowing }
        field.listSelection = 0
        field.performCompletion()
        hubsShown(main, search, home, "Indiranagar, Bengaluru, Karnataka, India", "Indiranagar 100ft Road")

        search = search(home)
        val rows = search.get().findViewById<RecyclerView>(R.id.rvSearchList)
        assertEquals(listOf("Indiranagar, Bengaluru, Karnataka, India", "Koramangala, Bengaluru", "Cubbon Park, Bengaluru"),
            (0 until rows.adapter!!.itemCount).map { allText(rows.row(it)).single() })
        rows.row(2).findViewById<View>(R.id.cardRecent).performClick()
        hubsShown(main, search, home, "Cubbon Park, Bengaluru", "Cubbon Park Gate")
    }

    private fun recent(address: String, lat: Double, long: Double) = RecentSearch().apply { this.address = address; this.lat = lat; setLong(long) }

    /** The home tab's search box tapped: the search screen. */
    private fun search(home: HomeFragment): ActivityController<SearchLocationActivity> {
        home.requireView().findViewById<View>(R.id.rlSearchView).performClick()
        return Robolectric.buildActivity(SearchLocationActivity::class.java, AppHost.nextStarted()).setup()
    }

    /** The search screen closed with its answer to the home tab: it shows [address] and, nearest first, [hub]. */
    private fun hubsShown(main: BNMainActivity, search: ActivityController<SearchLocationActivity>, home: HomeFragment, address: String, hub: String) {
        AppHost.waitUntil { search.get().isFinishing }
        search.pause().stop().destroy()
        shadowOf(main).receiveResult(search.get().intent, shadowOf(search.get()).resultCode, shadowOf(search.get()).resultIntent)
        val list = home.requireView().findViewById<RecyclerView>(R.id.rcHub)
        AppHost.waitUntil { (list.adapter?.itemCount ?: 0) > 0 && hub in allText(list.row(0)) }
        assertEquals(address, home.requireView().findViewById<TextView>(R.id.txtAddress).text.toString())
    }
}
