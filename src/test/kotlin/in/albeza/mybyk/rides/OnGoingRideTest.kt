package `in`.albeza.mybyk.rides

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.karumi.dexter.DexterActivity
import com.omni.support.ble.BleModuleHelper
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.ActivityRideDetailsBinding
import `in`.albeza.mybyk.home.dialogWith
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.server.Ride
import `in`.albeza.mybyk.server.Subscription
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SelectSubscriptionPlanActivity
import `in`.albeza.mybyk.ui.activity.endride.EndRideVideoActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.RideDetailsActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import `in`.albeza.mybyk.home.dialogWith

/** A ride in progress on the server (pay-as-you-go plan, bike [bikeId] taken from its hub), as the unlock leaves it. */
fun startRide(server: BackendServer, bikeId: Int = 101, minutesAgo: Int = 5): Ride = synchronized(server) {
    val st = server.state
    val u = st.users.first()
    val b = st.bike(bikeId)!!
    val sub = Subscription(st.id(), u.id, 1, st.now() - 3_600_000L, st.now() + 3_600_000L * 24, 0, "")
    st.subscriptions.add(sub)
    val ride = Ride(st.id(), u.id, b.id, sub.id, b.hub, st.now() - minutesAgo * 60_000L)
    st.rides.add(ride)
    b.locked = false; b.hub = 0
    ride
}

/** The rider signed in with a ride in progress and GPS on, as the app is left after an unlock. */
fun signedInRiding(server: BackendServer, bikeId: Int = 101): Ride {
    val app = RuntimeEnvironment.getApplication()
    AppHost.signIn(app, server)
    SessionManager(app).addRide(true)
    shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    return startRide(server, bikeId)
}

/** The view binding a screen keeps in its private `binding` field. */
inline fun <reified B> Activity.views(): B =
    javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(this) as B

/** A GPS fix at (lat, long), as the device reports it to every location listener. */
/** Runs the permission screen Dexter opens, if it is next; true when it ran (the permission answers as granted or not). */
fun followDexter(): Boolean {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    val next = app.peekNextStartedActivity()
    if (next?.component?.className != DexterActivity::class.java.name) return false
    app.nextStartedActivity
    Robolectric.buildActivity(DexterActivity::class.java, next).setup()
    return true
}

/** A finger on the middle of [v], scrolled into view: the touch goes to whatever view lies there on screen. */
fun touch(v: View) {
    v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
    val xy = IntArray(2).also { v.getLocationInWindow(it) }
    val t = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xy[0] + v.width / 2f, xy[1] + v.height / 2f, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The ride screen as the app opens it for a ride in progress, once the ride has loaded. */
fun openRideScreen(ride: Ride): OnGoingActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), OnGoingActivity::class.java).putExtra("ride", 1)
    val activity = Robolectric.buildActivity(OnGoingActivity::class.java, intent).setup().get()
    followDexter() // the Bluetooth scan's permissions
    AppHost.waitUntil { activity.views<ActivityOnGoingBinding>().ongoing.txtRideId.text.toString() == ride.id.toString() }
    followDexter() // the ride notification's permission, when Dexter opens its screen again
    return activity
}

@RunWith(RobolectricTestRunner::class)
class OnGoingRideTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = AppHost.start() }
    @After fun tearDown() = BleModuleHelper.removeLock()

    @Test fun rideScreenLoadsTheRideInProgress() {
        val ride = signedInRiding(server)
        val v = openRideScreen(ride).views<ActivityOnGoingBinding>()
        assertEquals(View.VISIBLE, v.scrollOnGoing.visibility)
        assertEquals("CYC-1001", v.ongoing.txtLockNumber.text.toString())
        assertEquals("Pay as you go", v.ongoing.txtPlanType.text.toString())
    }

    /** The ride's plan becomes the day pass (plan 2), ending at [end]. */
    private fun onDayPass(ride: Ride, end: Long) = synchronized(server) {
        server.state.subscriptions.replaceAll { if (it.id == ride.sub) Subscription(it.id, it.user, 2, it.start, end, 49, "") else it }
    }

    /** A plan that ran out with too little in the wallet to renew itself: the ride screen asks for a renewal. */
    @Test fun anExpiredPlanAsksForRenewal() {
        val ride = signedInRiding(server)
        onDayPass(ride, System.currentTimeMillis() - 60_000L)
        synchronized(server) { server.state.users.first().balance = 0 }
        val activity = openRideScreen(ride)
        AppHost.waitUntil { dialogWith(R.id.btnRenewNow) != null }
        val renew = dialogWith(R.id.btnRenewNow)!!
        assertEquals("Your Day pass has expired", renew.findViewById<TextView>(R.id.txtRenewLabel).text.toString())
        assertEquals("Expired", activity.views<ActivityOnGoingBinding>().ongoing.txtPlanExpired.text.toString())
        assertEquals(View.VISIBLE, activity.views<ActivityOnGoingBinding>().ongoing.txtReNewPlan.visibility)
        renew.findViewById<View>(R.id.btnRenewNow).performClick()
        assertEquals(SelectSubscriptionPlanActivity::class.java.name, AppHost.nextStarted().component?.className)
    }

    /** A plan that ran out before the screen opened, with the wallet to renew it: the screen renews it once and asks nothing. */
    @Test fun anExpiredPlanIsRenewedOnceFromTheWallet() {
        val ride = signedInRiding(server)
        onDayPass(ride, System.currentTimeMillis() - 60_000L)
        val v = openRideScreen(ride).views<ActivityOnGoingBinding>().ongoing
        AppHost.waitUntil { v.txtPlanExpired.text.toString() == "23 hours left" }
        assertEquals(451 to null, synchronized(server) { server.state.users.first().balance } to dialogWith(R.id.btnRenewNow))
        assertEquals(View.GONE, v.txtReNewPlan.visibility)
    }

    /** A plan ending at a second plus 900 ms: the screen asks at that second and the server renews it from the wallet. */
    @Test fun aPlanEndingDuringTheRideRenewsAtItsSecond() {
        val ride = signedInRiding(server)
        val second = System.currentTimeMillis() / 1000 + 6
        onDayPass(ride, second * 1000 + 900)
        assertEquals("1 min left", openRideScreen(ride).views<ActivityOnGoingBinding>().ongoing.txtPlanExpired.text.toString())
        while (System.currentTimeMillis() < second * 1000 + 50) Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // the screen's one-second check
        AppHost.waitUntil { synchronized(server) { server.state.users.first().balance } == 451 }
        assertTrue(server.state.subscriptions.first { it.id == ride.sub }.end > second * 1000 + 23 * 3_600_000L)
    }

    @Test fun unlockButtonWorksAgainAfterTheGpsDialogIsDismissed() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openRideScreen(signedInRiding(server))
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val unlock = activity.views<ActivityOnGoingBinding>().ongoing.floatingUnlock
        unlock.performClick()
        dialogWith(R.id.txtPopupInfo)!!.findViewById<View>(R.id.btnOk).performClick() // confirm: GPS is off
        dialogWith(R.id.btnStay)!!.findViewById<View>(R.id.btnStay).performClick() // Dismiss
        unlock.performClick()
        assertTrue(dialogWith(R.id.txtPopupInfo) != null)
    }

    @Test fun submitVideoOnTheLockOpenDialogAsksTheServerForARequest() {
        val app = RuntimeEnvironment.getApplication()
        val ride = signedInRiding(server, 102)
        BleModuleHelper.setUpLock("C8:47:8C:10:00:02", true, 4000) // the rider left the Omni lock open
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = openRideScreen(ride)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.views<ActivityOnGoingBinding>().ongoing.btnEndRide.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirmEndRide).performClick()
        val hub = server.state.hub(1)!!
        AppHost.waitUntil { followDexter(); AppHost.fixAt(hub.lat, hub.long); ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnSubmitVideo) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmitVideo).performClick()
        val next = AppHost.nextStarted()
        assertEquals(EndRideVideoActivity::class.java.name, next.component!!.className)
        assertEquals(synchronized(server) { server.state.endRequests.single().id }, next.getIntExtra("videoRequestID", 0))
    }

    @Test fun endRideOverTheServerOpensTheSummary() {
        val app = RuntimeEnvironment.getApplication()
        val ride = signedInRiding(server)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = openRideScreen(ride)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button takes one tap a second
        activity.views<ActivityOnGoingBinding>().ongoing.btnEndRide.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirmEndRide).performClick()
        followDexter()
        val hub = server.state.hub(1)!!
        // The GPRS lock ends the ride after the countdown the server sets (timecounter, 30 s).
        AppHost.waitUntil { AppHost.fixAt(hub.lat, hub.long); ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txtTimer) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        var next: Intent? = null
        AppHost.waitUntil { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(RideDetailsActivity::class.java.name, next!!.component!!.className)
        assertEquals(hub.id, synchronized(server) { ride.endHub })
        assertTrue(activity.isFinishing)
        val summary = Robolectric.buildActivity(RideDetailsActivity::class.java, next).setup().get().views<ActivityRideDetailsBinding>()
        assertEquals(ride.id.toString(), summary.txtRideId.text.toString())
        assertEquals(hub.name, summary.txtDropLocation.text.toString())
        assertEquals("₹ ${ride.charges}", summary.txtTotalRideChargesSummary.text.toString())
    }
}
