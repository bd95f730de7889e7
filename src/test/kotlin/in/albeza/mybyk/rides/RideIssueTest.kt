package `in`.albeza.mybyk.rides

import android.content.Intent
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.databinding.ActivityRideIssueBinding
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.RideIssueActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RideIssueTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = AppHost.start() }

    @Test fun reportAnIssueWithTheRidesBike() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.signIn(app, server)
        val ride = startRide(server, 101)
        // As the ride summary opens it for the bike of the ride.
        val intent = Intent(app, RideIssueActivity::class.java).putExtra("rideID", ride.id.toString())
            .putExtra("QRCode", "CYC-1001").putExtra("categoryID", "1").putExtra("isRideCompleted", false)
        val v = Robolectric.buildActivity(RideIssueActivity::class.java, intent).setup().get().views<ActivityRideIssueBinding>()
        AppHost.waitUntil { (v.rvRideIssueList.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, v.rvRideIssueList.adapter!!.itemCount) // the issue types of a pedal bike
        v.editOtherMsg.setText("Rear brake is loose")
        v.btnSubmitIssue.performClick()
        AppHost.waitUntil { synchronized(server) { server.state.issueReports.isNotEmpty() } }
        assertTrue(synchronized(server) { server.state.bike(101)!!.malfunction }.contains("Rear brake is loose"))
    }
}
