/*
 * Drives the ride screen end to end under Robolectric against the backend that AppHost.start()
 * returns. It checks what the app sent by reading the server's state, mostly under
 * synchronized(server). One test feeds GPS fixes to a tracked ride every ten looper seconds,
 * compares the shown and saved totals, then sends feedback. Another pushes end-ride messages and
 * checks how the screen reloads. A third ends a ride that the lock refuses, records a three-step
 * video and checks the stored request. Time moves only when the main looper is idled, and
 * asynchronous results are polled with AppHost.waitUntil.
 */
package `in`.albeza.mybyk.rides

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.google.firebase.messaging.RemoteMessage
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityEndRideVideoBinding
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.home.dialogWith
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.server.EndRequest
import `in`.albeza.mybyk.services.background.BackgroundLocationUpdateService
import `in`.albeza.mybyk.ui.activity.endride.EndRideVideoActivity
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.util.notification.MyFirebaseMessagingService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RideControlsTest {
    /**
     * Tests wrap reads and changes of its state in synchronized(server), since the app's requests
     * reach it while a test runs.
     */
    private lateinit var server: BackendServer

    /**
     * The single() reads below need each test's store to hold only what that test adds.
     */
    @Before fun setUp() { server = AppHost.start() }

    /** Runs the main looper's clock on by [seconds]. */
    private fun idle(seconds: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Turns on the shadow Bluetooth adapter of the test application; only the lock-refusal test
     * calls it, before opening the ride screen.
     */
    private fun bluetoothOn() = shadowOf((RuntimeEnvironment.getApplication().getSystemService(android.content.Context.BLUETOOTH_SERVICE)
        as android.bluetooth.BluetoothManager).adapter).setEnabled(true)

    @Test fun trackedTripShowsDistanceSpeedCaloriesAndIsSavedWithItsTag() {
        val app = RuntimeEnvironment.getApplication()
        val ride = signedInRiding(server)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val activity = openRideScreen(ride)
        val v = activity.views<ActivityOnGoingBinding>()
        v.checkRideButton.performClick()
        // A second of looper time lets the click's posted work run before the queue of started
        // services is read.
        idle(1)
        // The ride screen starts the location service; it runs as the device runs it.
        val start = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == BackgroundLocationUpdateService::class.java.name }
        // Robolectric only records started services, so the service is built from the queued
        // intent and given one start command. The generateSequence above ends at the first null,
        // so first() throws if the ride screen never started this service.
        Robolectric.buildService(BackgroundLocationUpdateService::class.java, start).create().startCommand(0, 1)
        // The fixes start at hub 1 and step north from it.
        val hub = server.state.hub(1)!!
        // Worked numbers: the four fixes leave three gaps of about 111 m, about 0.333 km, which
        // shows as "0.33 Kms". 0.111 km every 10 s is 0.111 × 360 ≈ 40 km/h.
        for (i in 0..3) { AppHost.fixAt(hub.lat + i * 0.001, hub.long); idle(10) } // ~111 m every 10 s
        assertEquals("0.33 Kms", v.txtDistance.text.toString())
        assertEquals("40 KM/H", v.txtAverageSpeed.text.toString())
        assertEquals("10 KCAL", v.txtBurnCalories.text.toString())
        v.linearPauseRide.performClick()
        v.linearFinishRide.performClick()
        // Finishing goes through pause first.
        dialogWith(R.id.btnSendRideData)!!.requireViewById<View>(R.id.txtCommute).performClick() // a tag sends the trip
        // The feedback dialog appears only after the trip has been sent, so this wait also orders
        // the trip read below.
        AppHost.waitUntil { dialogWith(R.id.btnSubmitFeedBack) != null }
        val trip = synchronized(server) { server.state.trips.single() }
        assertEquals(ride.id.toString(), trip.ride)
        assertEquals(listOf("Commute"), trip.tags)
        assertEquals(0.33f, trip.distance)
        assertEquals(10, trip.calories)
        // One point per fix fed above.
        assertEquals(4, trip.points.size)
        // The first trip asks for feedback on the tracking.
        dialogWith(R.id.btnSubmitFeedBack)!!.apply {
            requireViewById<RadioButton>(R.id.radio5).performClick()
            requireViewById<EditText>(R.id.edtReason).setText("Route looks right")
            requireViewById<View>(R.id.btnSubmitFeedBack).performClick()
        }
        AppHost.waitUntil { synchronized(server) { server.state.feedback.isNotEmpty() } }
        val fb = synchronized(server) { server.state.feedback.single() }
        assertEquals(listOf(ride.id.toString(), "5", "Route looks right"), listOf(fb["ride"], fb["rating"], fb["described_reason"]))
    }

    /**
     * Between the two pushes, the request's status on the server decides what the reload shows.
     */
    @Test fun rideMessagesReloadTheRideScreen() {
        val app = RuntimeEnvironment.getApplication()
        val ride = signedInRiding(server)
        // The rider's end-ride video is with the back office.
        fun videoSent() = synchronized(server) { server.state.run { EndRequest(id(), ride.id, 12.9, 77.6, now(), "submitted", "v.mp4").also { endRequests.add(it) } } }
        val req = videoSent()
        val activity = Robolectric.buildActivity(OnGoingActivity::class.java, Intent(app, OnGoingActivity::class.java).putExtra("ride", 1)).setup().get()
        followDexter()
        val v = activity.views<ActivityOnGoingBinding>()
        AppHost.waitUntil { v.layoutRequest.txtTicketId.text.toString() == req.id.toString() }
        val push = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        fun message(room: String) = RemoteMessage(mapOf("Room2" to room, "title" to "End ride request", "body" to "Your request was checked."),
            "End ride request", "Your request was checked.")
        // The status is changed before the push, so the reload the message triggers reads it as
        // rejected.
        synchronized(server) { req.status = "rejected" }
        push.onMessageReceived(message("REJECT"))
        AppHost.waitUntil { v.ongoing.txtRideId.text.toString() == ride.id.toString() } // back to the ride
        followDexter()
        assertEquals(View.GONE, v.layoutRequest.root.visibility)
        assertEquals(View.VISIBLE, v.scrollOnGoing.visibility)
        videoSent()
        synchronized(server) { server.state.backOfficeMillis = 0 } // the back office approves the video
        push.onMessageReceived(message("ACCEPT"))
        AppHost.waitUntil { dialogWith(R.id.btnStay) != null }
        // ride.end is set once the server has closed the ride.
        assertTrue(synchronized(server) { ride.end > 0 })
        dialogWith(R.id.btnStay)!!.requireViewById<View>(R.id.btnStay).performClick()
        // Staying leads to the main screen.
        assertEquals(BNMainActivity::class.java.name, AppHost.nextStarted().component!!.className)
    }

    @Test fun endRefusedByTheLockGoesOnWithAVideoStoredOnTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val ride = signedInRiding(server, 102) // an Omni lock that the phone cannot reach
        bluetoothOn()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO)
        val activity = openRideScreen(ride)
        val hub = server.state.hub(1)!!
        idle(1)
        activity.views<ActivityOnGoingBinding>().ongoing.btnEndRide.performClick()
        dialogWith(R.id.btnConfirmEndRide)!!.requireViewById<View>(R.id.btnConfirmEndRide).performClick()
        // Each poll repeats followDexter, a fix at the hub and a second of looper time until the
        // video dialog shows.
        AppHost.waitUntil { followDexter(); AppHost.fixAt(hub.lat, hub.long); idle(1); dialogWith(R.id.btnSubmitVideo) != null }
        dialogWith(R.id.btnSubmitVideo)!!.requireViewById<View>(R.id.btnSubmitVideo).performClick()
        val screen = AppHost.nextStarted()
        assertEquals(EndRideVideoActivity::class.java.name, screen.component!!.className)
        val req = synchronized(server) { server.state.endRequests.single() }
        // getIntExtra falls back to 0 when the extra is missing, which fails against the stored
        // id.
        assertEquals(req.id, screen.getIntExtra("videoRequestID", 0))
        val video = Robolectric.buildActivity(EndRideVideoActivity::class.java, screen).setup().get()
        followDexter()
        val v = video.views<ActivityEndRideVideoBinding>()
        idle(1)
        v.btnStartRecord.performClick(); followDexter() // the lock number, the closed lock, the hub: three steps
        repeat(3) { idle(1); v.btnNext.performClick(); followDexter() }
        assertEquals(View.VISIBLE, v.videoView.visibility) // the preview plays the recorded take
        assertNotNull(v.videoView.player)
        idle(1)
        v.btnSubmitVideo.performClick()
        // Polls until the video screen finishes itself after the upload.
        AppHost.waitUntil { followDexter(); AppHost.fixAt(hub.lat, hub.long); video.isFinishing }
        assertEquals("submitted", synchronized(server) { req.status })
        assertEquals("202 On Device No Found", req.note)
        assertTrue(synchronized(server) { server.state.media.getValue(req.video).isNotEmpty() })
        // Back on the ride screen, the request card shows.
        shadowOf(activity).receiveResult(screen, android.app.Activity.RESULT_OK, shadowOf(video).resultIntent)
        AppHost.waitUntil { activity.views<ActivityOnGoingBinding>().layoutRequest.txtTicketId.text.toString() == req.id.toString() }
    }
}
