package `in`.albeza.mybyk.rides

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.omni.support.ble.BleModuleHelper
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.home.allText
import `in`.albeza.mybyk.home.dialogWith
import `in`.albeza.mybyk.home.openBike
import `in`.albeza.mybyk.home.playShownAnimations
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.server.Ride
import `in`.albeza.mybyk.server.Subscription
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.RideDetailsActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BluetoothLockTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val unlocked get() = app.getString(R.string.bike_unlock)

    @Before fun setUp() {
        // Frames come at the looper's clock: the ride screen's fading scroll bar, which never ends
        // under the host, would otherwise draw frame after frame within one idle of the looper.
        ShadowChoreographer.setPaused(true)
        server = AppHost.start()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After fun noOmniLock() = BleModuleHelper.removeLock() // the stand-in's default for the tests that follow

    /** Runs the looper, through Dexter's permission screens, standing at hub 1, until [done]. */
    private fun atHubUntil(done: () -> Boolean) {
        val hub = server.state.hub(1)!!
        AppHost.waitUntil(60) { followDexter(); AppHost.fixAt(hub.lat, hub.long); done() }
    }

    /** The sheet of the bike with lock [qr] on plan [plan] (taken as its rules ask: Aadhaar verified): Proceed to unlock, confirmed. */
    private fun unlockFromSheet(qr: String, plan: Int) {
        synchronized(server) {
            server.state.subscriptions.add(Subscription(900, 1, plan, server.state.now(), server.state.now() + 86_400_000L, 0, ""))
            server.state.user(1)!!.kycVerified = true
        }
        bluetoothOn()
        val (_, sheet) = openBike(server, qr)
        sheet.requireView().findViewById<View>(R.id.btnSelectPlan).performClick()
        atHubUntil { dialogWith(R.id.btnOk) != null }
        dialogWith(R.id.btnOk)!!.findViewById<View>(R.id.btnOk).performClick()
    }

    private fun assertRideScreenOpens() {
        playShownAnimations(unlocked)
        AppHost.waitUntil(30) { shadowOf(app).peekNextStartedActivity()?.component?.className == OnGoingActivity::class.java.name }
    }

    private fun tapAfterASecond(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button takes one tap a second
        v.performClick()
    }

    /** The ride screen's Unlock, confirmed, until [done]; then the unlock animation shows. */
    private fun unlockOnRide(ride: Ride, done: () -> Boolean) {
        tapAfterASecond(openRideScreen(ride).views<ActivityOnGoingBinding>().ongoing.floatingUnlock)
        dialogWith(R.id.btnOk)!!.findViewById<View>(R.id.btnOk).performClick()
        atHubUntil(done)
        AppHost.waitUntil { ShadowDialog.getShownDialogs().any { unlocked in allText(it.window!!.decorView) } }
    }

    /** The looper runs until [done], then on while the app confirms and closes its link to the lock. */
    private fun settleUntil(done: () -> Boolean) {
        AppHost.waitUntil(60) { done() }
        val end = SystemClock.uptimeMillis() + 5000
        AppHost.waitUntil { SystemClock.uptimeMillis() > end }
    }

    /** The ride screen's End ride, confirmed. */
    private fun endRide(activity: OnGoingActivity) {
        tapAfterASecond(activity.views<ActivityOnGoingBinding>().ongoing.btnEndRide)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirmEndRide).performClick()
    }

    private fun assertSummaryOf(ride: Ride) {
        var next: Intent? = null
        atHubUntil { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(RideDetailsActivity::class.java.name, next!!.component!!.className)
        assertEquals(1, synchronized(server) { ride.endHub })
    }

    /** An Omni bike is validated, started on the server and opened over Bluetooth; the ride screen follows. */
    @Test fun anOmniBikeUnlocksOverBluetooth() {
        val lock = BleModuleHelper.setUpLock("C8:47:8C:10:00:02", false, 3480)
        unlockFromSheet("L1002", 2)
        assertRideScreenOpens()
        assertTrue(lock.isUnlocked)
        assertEquals(102, server.state.currentRide(1)!!.bike)
        assertEquals(20, server.state.bike(102)!!.battery) // (3480 mV - 3300) / 9
    }

    /**
     * An iDoor e-bike found by its advertised name: lock status, e-bike battery, the start on
     * the server, the unlock with the bike's key, turbo, pedal mode check and light; the ride screen follows.
     */
    @Test fun anIDoorBikeUnlocksOverItsOwnBluetoothLibrary() {
        val lock = IDoorLock(server.state.bike(103)!!).apply { bikeBattery = 64 }
        unlockFromSheet("L2001", 4)
        var asked = false // a high-speed warning, if one asks before turbo, is answered On once
        AppHost.waitUntil(60) {
            if (!asked) ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { it.isShowing }
                ?.getButton(DialogInterface.BUTTON_POSITIVE)?.let { asked = true; it.performClick() }
            lock.light
        }
        assertRideScreenOpens()
        assertEquals(1, lock.state)
        assertEquals(2, lock.mode)
        assertEquals(103, server.state.currentRide(1)!!.bike)
        assertEquals(64, server.state.bike(103)!!.bikeBattery)
    }

    /** The connection error (code 440) shown, its message on screen. */
    private fun connectionErrorShown() =
        dialogWith(R.id.txtInfo)?.findViewById<TextView>(R.id.txtInfo)?.takeIf { it.isShown }?.text?.startsWith("Error 440") == true

    /** An iDoor lock whose status reply is too short: after a few tries the sheet says it can't connect, and no ride starts. */
    @Test fun anIDoorLockWithAShortStatusReplyEndsInAnError() {
        IDoorLock(server.state.bike(103)!!).apply { shortStatus = true }
        unlockFromSheet("L2001", 4)
        atHubUntil { connectionErrorShown() }
        assertEquals(null, server.state.currentRide(1))
    }

    /** Such a lock on the ride screen: Unlock, then a pedal mode, each end in the connection error, not in a loader that never stops. */
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @Test fun theRideScreenStopsAtALockWithAShortStatusReply() {
        IDoorLock(server.state.bike(103)!!).apply { shortStatus = true }
        val v = openRideScreen(signedInRiding(server, 103)).views<ActivityOnGoingBinding>().ongoing
        tapAfterASecond(v.floatingUnlock)
        dialogWith(R.id.btnOk)!!.findViewById<View>(R.id.btnOk).performClick()
        atHubUntil { connectionErrorShown() }
        dialogWith(R.id.txtInfo)!!.findViewById<View>(R.id.btnEndRideAgain).performClick()
        touch(v.llCommute)
        atHubUntil { connectionErrorShown() }
    }

    /** The same on a cargo bike's battery pack. */
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @Test fun theBatteryPackStopsAtALockWithAShortStatusReply() {
        IDoorLock(server.state.bike(105)!!).apply { state = 1; shortStatus = true }
        val v = openRideScreen(signedInRiding(server, 105)).views<ActivityOnGoingBinding>().ongoing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch((v.floatingLockBattery.parent as ViewGroup).getChildAt(1))
        atHubUntil { connectionErrorShown() }
    }

    /** The rider closed the Omni lock at a stop; Unlock on the ride screen opens it again, reported to the server. */
    @Test fun theRideScreenUnlocksAClosedOmniLockAgain() {
        val lock = BleModuleHelper.setUpLock("C8:47:8C:10:00:02", false, 3480)
        bluetoothOn()
        unlockOnRide(signedInRiding(server, 102)) { lock.isUnlocked }
        assertEquals(20, server.state.bike(102)!!.battery)
    }

    /** The same for an iDoor e-bike: status, e-bike battery to the server, unlock with the key, head light. */
    @Test fun theRideScreenUnlocksAClosedIDoorLockAgain() {
        val lock = IDoorLock(server.state.bike(103)!!).apply { bikeBattery = 64 }
        unlockOnRide(signedInRiding(server, 103)) { lock.light }
        assertEquals(1, lock.state)
        assertEquals(64, server.state.bike(103)!!.bikeBattery)
    }

    /** The Omni lock still open refuses the end; once the rider closes it, End ride again ends the ride at the hub. */
    @Test fun anOmniRideEndsOnceTheLockIsClosed() {
        val lock = BleModuleHelper.setUpLock("C8:47:8C:10:00:02", true, 3480)
        bluetoothOn()
        val ride = signedInRiding(server, 102)
        endRide(openRideScreen(ride))
        atHubUntil { dialogWith(R.id.btnEndRideAgain) != null }
        lock.lockByHand()
        dialogWith(R.id.btnEndRideAgain)!!.findViewById<View>(R.id.btnEndRideAgain).performClick()
        assertSummaryOf(ride)
    }

    /** An iDoor e-bike's closed lock and battery are read over Bluetooth and the ride ends at the hub. */
    @Test fun anIDoorRideEndsWithTheLockClosed() {
        IDoorLock(server.state.bike(103)!!).apply { bikeBattery = 64 }
        val ride = signedInRiding(server, 103)
        endRide(openRideScreen(ride))
        assertSummaryOf(ride)
        assertEquals(64, server.state.bike(103)!!.bikeBattery)
    }

    /**
     * A cargo e-bike's controls on the ride screen: the range read from the bike, shown and stored on the
     * server; the head light; the battery pack locked, then the range read again.
     */
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
    @Test fun theRideScreenControlsAnIDoorEBike() {
        val lock = IDoorLock(server.state.bike(105)!!).apply { state = 1; bikeBattery = 58 } // open: the rider is riding
        val v = openRideScreen(signedInRiding(server, 105)).views<ActivityOnGoingBinding>().ongoing
        fun tapUntil(view: View, done: () -> Boolean) {
            tapAfterASecond(view)
            settleUntil(done)
        }
        tapUntil(v.llRangeView) { synchronized(server) { server.state.bike(105)!!.bikeBattery } == 58 }
        assertEquals("19 Kms", v.txtEstimatedRangeNew.text.toString()) // 58 % at 3 % a km
        tapUntil(v.floatingHeadLight) { lock.light }
        assertTrue(v.switchLight.isChecked)
        lock.apply { packLocked = false; light = false; bikeBattery = 55 } // the rider pushed the pack back in
        // All six controls show across the phone, and a touch on the lock battery's word is one on its control.
        assertTrue(v.lineaLocksView.width <= v.horizontalView.width)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch((v.floatingLockBattery.parent as ViewGroup).getChildAt(1))
        settleUntil { ShadowDialog.getShownDialogs().any { it.isShowing && "Battery Locked Successfully" in allText(it.window!!.decorView) } }
        assertTrue(lock.packLocked)
        assertEquals(55, synchronized(server) { server.state.bike(105)!!.bikeBattery })
    }

    /** An electric bike's pedal modes, each touched where it shows in its card, are the ones written to the bike. */
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @Test fun eachPedalModeTouchedIsTheOneWritten() {
        val lock = IDoorLock(server.state.bike(103)!!).apply { state = 1 }
        val v = openRideScreen(signedInRiding(server, 103)).views<ActivityOnGoingBinding>().ongoing
        for ((mode, view) in listOf(1 to v.llCommute, 0 to v.llHealth, 2 to v.llTurbo)) {
            touch(view)
            settleUntil { lock.mode == mode }
        }
        assertEquals(app.getColor(R.color.colorPrimary), v.tvTurbo.currentTextColor)
    }
}
