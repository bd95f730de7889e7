/*
 * Exercises the ride-issue screens under Robolectric against the backend from AppHost.start(). One
 * test types a note, is sent to the fuller report screen, attaches a camera photo and submits. The
 * other opens a type's sub-issues and submits a chosen one with no note. Each test then reads the
 * saved report, any uploaded file, and bike 101's malfunction text from the server state, under
 * synchronized(server).
 */
package `in`.albeza.mybyk.rides

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.inputmethod.EditorInfo
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.databinding.ActivityRideIssueBinding
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OtherReportActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.RideIssueActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.SubReportIssueActivity
import `in`.albeza.mybyk.databinding.ActivitySubReportIssueBinding
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.home.allText
import `in`.albeza.mybyk.home.row
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /**
     * A new backend per test; issueReports.single() below needs this test's report to be the only
     * one.
     */
    @Before fun setUp() { server = AppHost.start() }

    @Test fun reportAnIssueWithTheRidesBike() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.signIn(app, server)
        // The ride is on bike 101, whose malfunction text the server updates on submit.
        val ride = startRide(server, 101)
        // As the ride summary opens it for the bike of the ride.
        val intent = Intent(app, RideIssueActivity::class.java).putExtra("rideID", ride.id.toString())
            .putExtra("QRCode", "CYC-1001").putExtra("categoryID", "1").putExtra("isRideCompleted", false)
        val screen = Robolectric.buildActivity(RideIssueActivity::class.java, intent).setup().get()
        val v = screen.views<ActivityRideIssueBinding>()
        // The issue types load asynchronously, so the count is polled until the adapter has rows;
        // a missing adapter counts as 0.
        AppHost.waitUntil { (v.rvRideIssueList.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, v.rvRideIssueList.adapter!!.itemCount) // the issue types of a pedal bike
        touch(v.editOtherMsg) // the first touch puts the cursor in the field; the keyboard types
        // Typing goes through the field's input connection as a keyboard would. The 1 puts the
        // cursor after the inserted text.
        v.editOtherMsg.onCreateInputConnection(EditorInfo())!!.commitText("Rear brake is loose", 1)
        touch(v.editOtherMsg) // a tap in the field then opens the fuller report screen
        // The started screen is only checked, not built, so the test carries on in the issue
        // screen.
        assertEquals(OtherReportActivity::class.java.name, AppHost.nextStarted().component!!.className)
        assertFalse(v.imgClear.isShown) // no photo yet, nothing to clear
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        touch(v.llUploadImage)
        followDexter()
        // The camera app answers with its photo.
        val photo = Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))
        // receiveResult matches the photo to the camera intent the screen started, as a returning
        // camera app would.
        shadowOf(screen).receiveResult(AppHost.nextStarted(), Activity.RESULT_OK, photo)
        assertTrue(v.imgClear.isShown && v.txtFileRideIssue.isShown)
        touch(v.btnSubmitIssue)
        AppHost.waitUntil { synchronized(server) { server.state.issueReports.isNotEmpty() } }
        // The typed note ends up in the bike's malfunction text.
        assertTrue(synchronized(server) { server.state.bike(101)!!.malfunction }.contains("Rear brake is loose"))
        // The report's "files" entry is the key of the uploaded photo in server media.
        val file = synchronized(server) { server.state.issueReports.single()["files"]!! }
        assertTrue(synchronized(server) { server.state.media.getValue(file).isNotEmpty() })
    }

    /** A type's sub-issues fit the bike (no battery for a pedal bike); a chosen sub-issue needs no note. */
    @Test fun aSubIssueIsReportedWithoutANote() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.signIn(app, server)
        // Ride id "0" and a completed ride: the types list still loads for the QR code and
        // category.
        val intent = Intent(app, RideIssueActivity::class.java).putExtra("rideID", "0")
            .putExtra("QRCode", "CYC-1001").putExtra("categoryID", "1").putExtra("isRideCompleted", true)
        val types = Robolectric.buildActivity(RideIssueActivity::class.java, intent).setup().get().views<ActivityRideIssueBinding>().rvRideIssueList
        AppHost.waitUntil { (types.adapter?.itemCount ?: 0) > 0 }
        (0 until types.adapter!!.itemCount).map { types.row(it) }.first { "Chain" in allText(it) }.findViewById<View>(R.id.clReportIssue).performClick()
        // Builds the sub-issue screen from the intent the tap on the "Chain" type started.
        val sub = Robolectric.buildActivity(SubReportIssueActivity::class.java, AppHost.nextStarted()).setup().get()
        val v = sub.views<ActivitySubReportIssueBinding>()
        AppHost.waitUntil { (v.rcSubIssue.adapter?.itemCount ?: 0) > 0 }
        val rows = (0 until v.rcSubIssue.adapter!!.itemCount).map { v.rcSubIssue.row(it) }
        assertEquals(listOf("Brakes", "Flat tyre", "Chain", "Lock"), rows.map { it.findViewById<TextView>(R.id.txtRequest).text.toString() })
        // Index 2 is "Chain" in the order asserted above.
        rows[2].findViewById<View>(R.id.clReportLayout).performClick()
        // Runs any work the tap posted, with delays up to 1.1 s, before the submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        v.btnSubmitIssue.performClick()
        AppHost.waitUntil { synchronized(server) { server.state.issueReports.isNotEmpty() } }
        // With no note typed, the malfunction is just the sub-issue's name.
        assertEquals("Chain", synchronized(server) { server.state.bike(101)!!.malfunction })
    }
}
