/*
 * Exercises the rides tab of the main screen against the test server from AppHost. Each test signs
 * the rider in, makes past rides on the server with startRide and Rides.finish, then builds
 * BNMainActivity and selects the rides tab. AppHost.waitUntil runs the app until the list's
 * adapter reaches the count the test expects. The first test follows a row's tap into
 * RideDetailsActivity; the second scrolls to the end of the list to load the next page.
 */
package `in`.albeza.mybyk.rides

import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.widget.NestedScrollView
import android.view.View
import android.widget.TextView
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityRideDetailsBinding
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.server.Rides
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.RideDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyRidesTest {
    private lateinit var server: BackendServer

    /**
     * Each test gets a fresh server; its state is changed only under a lock on the server, as the
     * other helpers do.
     */
    @Before fun setUp() { server = AppHost.start() }

    @Test fun ridesTabListsPastRidesAndOpensTheirSummary() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.signIn(app, server)
        // The ride starts 95 minutes before the server's now, so finishing it charges a ride of
        // that length.
        val ride = startRide(server, 104, minutesAgo = 95)
        synchronized(server) { Rides.finish(server.state, ride, server.state.hub(2)!!, 12.9763, 77.5929, server.state.now()) }
        val main = Robolectric.buildActivity(BNMainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_ride
        // A list with no adapter yet counts as zero rows.
        AppHost.waitUntil { (main.findViewById<RecyclerView>(R.id.rvRideList)?.adapter?.itemCount ?: 0) > 0 }
        val row = main.findViewById<RecyclerView>(R.id.rvRideList).getChildAt(0)
        assertEquals(ride.id.toString(), row.findViewById<TextView>(R.id.txtRideId).text.toString())
        row.findViewById<View>(R.id.cvRideItem).performClick()
        // Taking the started intent also removes it; the summary is then built from that same
        // intent, so it gets the ride's extras.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(RideDetailsActivity::class.java.name, next.component!!.className)
        val summary = Robolectric.buildActivity(RideDetailsActivity::class.java, next).setup().get().views<ActivityRideDetailsBinding>()
        AppHost.waitUntil { summary.txtRideId.text.toString() == ride.id.toString() }
        assertEquals("Cubbon Park Gate", summary.txtDropLocation.text.toString())
        assertEquals("₹ ${ride.charges}", summary.txtTotalRideChargesSummary.text.toString())
    }

    /** The list shows ten rides a page and asks for the next page as the rider scrolls to its end. */
    @Test fun ridesTabLoadsTheNextPageAsTheListScrolls() {
        AppHost.signIn(RuntimeEnvironment.getApplication(), server)
        // Twelve finished rides: one full page of ten plus two more.
        repeat(12) {
            val ride = startRide(server, 104)
            synchronized(server) { Rides.finish(server.state, ride, server.state.hub(2)!!, 12.9763, 77.5929, server.state.now()) }
        }
        val main = Robolectric.buildActivity(BNMainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_ride
        val list = { main.findViewById<RecyclerView>(R.id.rvRideList)?.adapter?.itemCount ?: 0 }
        // The first page stops at exactly ten.
        AppHost.waitUntil { list() == 10 }
        // Scrolling to the bottom asks for the next page, which brings the count to 10 + 2.
        main.findViewById<NestedScrollView>(R.id.nestedRides).fullScroll(View.FOCUS_DOWN)
        AppHost.waitUntil { list() == 12 }
    }
}
