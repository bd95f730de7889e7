package `in`.albeza.mybyk.rides

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.home.follow
import `in`.albeza.mybyk.home.row
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.NearestHubActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.SearchLocationActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class NearestHubTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = AppHost.start() }

    /** From the ride screen, the hubs nearest the rider by distance; a marker and a row tapped; walking directions; the hubs nearest the rider's new place. */
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
    @Test fun nearestHubsListedTappedAndWalkedTo() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val ride = openRideScreen(signedInRiding(server))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val controls = ride.views<ActivityOnGoingBinding>().ongoing
        // Every control shows across the phone without dragging the row, and a touch on a control's word is one on the control.
        assertTrue(controls.lineaLocksView.width <= controls.horizontalView.width)
        touch(controls.txtHUb)
        // Markers are drawn at the display's size, which only an activity context (as on a device) has.
        System.setProperty("robolectric.createActivityContexts", "true")
        val hubs = follow(NearestHubActivity::class.java)
        val f = hubs.supportFragmentManager.fragments[0] as SupportMapFragment
        val list = hubs.findViewById<RecyclerView>(R.id.rcHub)
        AppHost.waitUntil { followDexter(); AppHost.fixAt(12.9757, 77.6060); (list.adapter?.itemCount ?: 0) > 0 }
        val map = f.javaClass.getDeclaredField("map").apply { isAccessible = true }.get(f) as GoogleMap
        AppHost.waitUntil { map.markers.size >= 4 }
        val st = server.state
        assertEquals(listOf(1, 4, 2).map { st.hub(it)!!.name }, (0 until 3).map { list.row(it).findViewById<TextView>(R.id.txtTitle).text.toString() })
        // A marker tapped selects its hub's row; another row tapped takes the map to that hub.
        map.clickMarker(map.markers.first { it.snippet!!.startsWith("4,") })
        AppHost.waitUntil { true }
        assertEquals(1, BottomHubListAdapter.row_index)
        list.row(2).findViewById<View>(R.id.cardHub).performClick()
        AppHost.waitUntil { true }
        assertEquals(LatLng(st.hub(2)!!.lat, st.hub(2)!!.long), map.cameraPosition.target)
        list.row(0).findViewById<View>(R.id.linearWayPoint).performClick()
        val walk = AppHost.nextStarted()
        assertEquals(Intent.ACTION_VIEW, walk.action)
        assertEquals("http://maps.google.com/maps?saddr=12.9757,77.606&daddr=${st.hub(1)!!.lat},${st.hub(1)!!.long}&mode=w", walk.dataString)
        // The rider walks to Cubbon Park and picks their own location in the search: the hubs nearest there.
        AppHost.fixAt(st.hub(2)!!.lat, st.hub(2)!!.long)
        hubs.findViewById<View>(R.id.cvSearchBike).performClick()
        val search = follow(SearchLocationActivity::class.java)
        search.findViewById<View>(R.id.linearUseLocation).performClick()
        AppHost.waitUntil { followDexter(); search.isFinishing }
        shadowOf(hubs).receiveResult(search.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        AppHost.waitUntil { list.row(0).findViewById<TextView>(R.id.txtTitle).text.toString() == st.hub(2)!!.name }
    }
}
