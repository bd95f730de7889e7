package `in`.albeza.mybyk.home

import android.Manifest
import android.content.Context
import android.location.LocationManager
import androidx.recyclerview.widget.RecyclerView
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
}
