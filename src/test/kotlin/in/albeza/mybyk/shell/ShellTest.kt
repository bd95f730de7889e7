package `in`.albeza.mybyk.shell

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.server.Note
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.fragment.NotificationsFragment
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.EditProfileActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.ViewProfileFragment
import `in`.albeza.mybyk.ui.login.GetStartedActivity
import android.view.View
import org.junit.Assert.assertFalse
import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import `in`.albeza.mybyk.util.notification.MyFirebaseMessagingService
import `in`.albeza.mybyk.util.notification.NotificationGenerator
import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The seeded rider signed in, location allowed and GPS on, as the main screen finds a device. */
fun signedIn(server: BackendServer): Context {
    val app = RuntimeEnvironment.getApplication()
    AppHost.signIn(app, server)
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    return app
}

/** Where the rider stands: beside MG Road Metro. */
fun BNMainActivity.tab(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_bnmain)!!.childFragmentManager.primaryNavigationFragment

/** The main screen opened on [tab] of the bottom bar. */
fun openTab(tab: Int, intent: Intent? = null): BNMainActivity {
    val activity = Robolectric.buildActivity(BNMainActivity::class.java, intent).setup().get()
    activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
    shadowOf(android.os.Looper.getMainLooper()).idle()
    return activity
}

/** Clicks the button [id] of the dialog on top. */
fun clickInDialog(id: Int) {
    ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    shadowOf(android.os.Looper.getMainLooper()).idle()
}

/** True once the app has left for the intro screen with a fresh task, as clearAllData leaves it. */
fun sentToGetStarted(): Boolean {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    while (true) {
        val next = app.nextStartedActivity ?: return false
        if (next.component?.className == GetStartedActivity::class.java.name &&
            next.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) return true
    }
}

fun Notification.bigText() = extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString()

@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = AppHost.start() }

    /** The bar moves between the five tabs, a browser_url opens outside, back asks before closing. */
    @Test fun mainShellNavigatesOpensTheLinkAndAsksBeforeClosing() {
        val app = signedIn(server)
        val url = "https://cycleshare.example/offers"
        val activity = Robolectric.buildActivity(BNMainActivity::class.java,
            Intent(app, BNMainActivity::class.java).putExtra("browser_url", url)).setup().get()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(url, opened.dataString)

        val bar = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        val nav = activity.findNavController(R.id.nav_host_fragment_activity_bnmain)
        assertEquals(R.id.navigation_home, nav.currentDestination!!.id)
        for ((item, dest) in listOf(R.id.navigation_ride to R.id.navigation_myrides, R.id.navigation_wallet to R.id.navigation_wallet,
                R.id.navigation_notifications to R.id.navigation_notifications, R.id.navigation_profile to R.id.navigation_profile,
                R.id.navigation_home to R.id.navigation_home)) {
            bar.selectedItemId = item
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals(dest, nav.currentDestination!!.id)
        }

        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.yes), dialog.findViewById<Button>(R.id.btnOk).text.toString())
        dialog.findViewById<Button>(R.id.btnOk).performClick()
        assertTrue(activity.isFinishing)
    }

    /** A refund the rider asked for opens the wallet tab first. */
    @Test fun aPendingRefundOpensTheWallet() {
        SessionManager(signedIn(server)).addRefundRequest(true)
        val activity = Robolectric.buildActivity(BNMainActivity::class.java).setup().get()
        assertEquals(R.id.navigation_wallet, activity.findNavController(R.id.nav_host_fragment_activity_bnmain).currentDestination!!.id)
    }

    /** The notifications tab once its pages show, the rider beside MG Road Metro. */
    private fun NotificationsFragment.loaded(): NotificationsFragment {
        AppHost.fixAt(12.9757, 77.6060)
        AppHost.waitUntil { requireView().findViewById<ViewPager>(R.id.pagerNotification).adapter != null }
        return this
    }

    /** The rows of the tab's page [page] (0 All, 1 Transaction, 2 Promotion) once its list has paged on. */
    private fun NotificationsFragment.pagedRows(page: Int, label: Int, list: Int): Int {
        requireView().findViewById<TextView>(label).performClick()
        assertEquals(page, requireView().findViewById<ViewPager>(R.id.pagerNotification).currentItem)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val rows = requireView().findViewById<RecyclerView>(list)
        rows.scrollToPosition(9)
        AppHost.waitUntil { rows.adapter!!.itemCount > 10 }
        return rows.adapter!!.itemCount
    }

    /** The tab loads its banner and the All/Transaction/Promotion pages; each list pages on with its own items. */
    @Test fun notificationsTabShowsBannersTabsAndPagesOn() {
        signedIn(server)
        synchronized(server) {
            val u = server.state.users.first()
            repeat(12) { server.state.book(u, "wallet", 10, 0, "Money added $it") }
            repeat(10) { server.state.notes.add(Note(0, server.state.now(), 3, "Offer $it", "Ride more", 1)) }
        }
        val tab = (openTab(R.id.navigation_notifications).tab() as NotificationsFragment).loaded()
        val pages = tab.requireView().findViewById<ViewPager>(R.id.pagerNotification)
        assertEquals(listOf(R.string.all, R.string.transaction, R.string.promotions).map { tab.getString(it) },
            (0..2).map { pages.adapter!!.getPageTitle(it).toString() })
        assertEquals(1, tab.requireView().findViewById<ViewPager>(R.id.viewPagerNotification).adapter!!.count)
        // 12 wallet notices and 12 offers, 10 a page: each tab's second page brings its own rest.
        assertEquals(20, tab.pagedRows(0, R.id.txtAllPn, R.id.rcNotificationAll))
        assertEquals(12, tab.pagedRows(1, R.id.txtTransactionPn, R.id.rcNotificationTransaction))
        assertEquals(12, tab.pagedRows(2, R.id.txtPromotionPn, R.id.rcNotificationPromotion))
        // Past its end, the tab says there are no more notifications.
        tab.requireView().findViewById<RecyclerView>(R.id.rcNotificationPromotion).scrollToPosition(11)
        AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == "No more notifications" }
        // Promotions took the place of All's view; All, shown again, pages on from its start.
        assertEquals(20, tab.pagedRows(0, R.id.txtAllPn, R.id.rcNotificationAll))
    }

    /** With banners but no notifications the tab says so under them; coming back shows the list. */
    @Test fun notificationsTabShowsAgainOnASecondVisit() {
        signedIn(server)
        val notes = synchronized(server) { server.state.notes.toList().also { server.state.notes.clear() } }
        val first = openTab(R.id.navigation_notifications).tab() as NotificationsFragment
        AppHost.fixAt(12.9757, 77.6060)
        AppHost.waitUntil { first.requireView().findViewById<TextView>(R.id.txtEmptyCycle).isShown }
        synchronized(server) { server.state.notes.addAll(notes) }
        val bar = first.requireActivity().findViewById<BottomNavigationView>(R.id.nav_view)
        bar.selectedItemId = R.id.navigation_home
        bar.selectedItemId = R.id.navigation_notifications
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val again = ((first.requireActivity() as BNMainActivity).tab() as NotificationsFragment).loaded()
        AppHost.waitUntil { again.requireView().findViewById<RecyclerView>(R.id.rcNotificationAll)?.isShown == true }
    }

    /** Log out from the profile menu ends the server session and clears the app's. */
    @Test fun logOutFromTheProfileMenu() {
        val app = signedIn(server)
        val key = SessionManager(app).getStoredAuthKey()
        val activity = openTab(R.id.navigation_profile)
        val menu = activity.tab()!!.requireView().findViewById<View>(R.id.imgBackArrow)
        AppHost.waitUntil { menu.visibility == View.VISIBLE }
        menu.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcMenu)
        rows.findViewHolderForAdapterPosition(6)!!.itemView.findViewById<View>(R.id.linearMenu).performClick()
        assertEquals(activity.getString(R.string.logout), ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnOk).text.toString())
        clickInDialog(R.id.btnOk)
        AppHost.waitUntil { sentToGetStarted() }
        assertFalse(synchronized(server) { server.state.sessions.containsKey(key) })
        assertFalse(SessionManager(app).getLoggedIn())
    }

    /** A session the server no longer knows (error 404) logs the rider out. */
    @Test fun anExpiredSessionLogsOut() {
        val app = signedIn(server)
        synchronized(server) { server.state.sessions.clear() }
        openTab(R.id.navigation_profile)
        AppHost.waitUntil { sentToGetStarted() }
        assertEquals("", SessionManager(app).getStoredAuthKey())
    }

    /** Delete account on the edit-profile screen asks, then deletes the rider and logs out. */
    @Test fun deleteAccountFromEditProfile() {
        signedIn(server)
        val activity = openTab(R.id.navigation_profile)
        // The profile tab holds its pages in its own fragment manager.
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + pages(it.childFragmentManager) }
        AppHost.waitUntil { pages(activity.supportFragmentManager).any { it is ViewProfileFragment && it.isResumed } }
        val profile = pages(activity.supportFragmentManager).first { it is ViewProfileFragment }
        profile.requireView().findViewById<View>(R.id.imgEdit).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(EditProfileActivity::class.java.name, intent.component!!.className)
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        AppHost.waitUntil { edit.findViewById<View>(R.id.btnDeleteAccount).isShown }
        edit.findViewById<View>(R.id.btnDeleteAccount).performClick()
        AppHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btnStay)?.text == "Yes, Proceed" }
        clickInDialog(R.id.btnStay)
        AppHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btnOk)?.text == "OKAY" }
        assertTrue(synchronized(server) { server.state.users.none { it.phone == "+919876543210" } })
        clickInDialog(R.id.btnOk)
        assertTrue(sentToGetStarted())
    }

    /**
     * A push message is shown with its text and opens the main screen; a ride message (Room2)
     * is passed on to the ride screen's receiver ("MyData", action 1). The ride screen's own
     * notification (NotificationGenerator) warns of a low battery, opens the ride, and goes with
     * the session.
     */
    @Test fun pushMessageIsShownAndForwardedToTheRideScreen() {
        val app = RuntimeEnvironment.getApplication()
        var forwarded = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { forwarded = intent.getIntExtra("action", 0) }
        }, IntentFilter("MyData"))
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val body = "Your end ride request was accepted."
        service.onMessageReceived(RemoteMessage(mapOf("Room2" to "ACCEPT", "title" to "End ride", "body" to body), "End ride", body))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, forwarded)
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = nm.allNotifications.single { it.channelId == "android.ma.albeza" }
        assertEquals("End ride", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(body, shown.bigText())
        assertEquals(BNMainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
        // A message whose picture can't be fetched is shown without it.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Offer", "body" to "Ride free today",
            "image" to server.baseUrl + "offer.png"), "Offer", "Ride free today"))
        assertTrue(nm.allNotifications.any { it.bigText() == "Ride free today" })

        NotificationGenerator.customBigNotification(app, "CYC-1001", 15)
        val ride = nm.getNotification(9)
        assertTrue(ride.bigText().contains("CYC-1001") && ride.bigText().contains(app.getString(R.string.battery_low_msg)))
        assertEquals(1, shadowOf(ride.contentIntent).savedIntent.getIntExtra("ride", 0))
        SessionManager(app).clearAllData(app)
        assertEquals(null, nm.getNotification(9))
    }

    /** The home screen's chat link starts a support chat (the Zoho stand-in logs what it was asked). */
    @Test fun chatWithSupportFromHome() {
        signedIn(server)
        val activity = Robolectric.buildActivity(BNMainActivity::class.java).setup().get()
        val chat = activity.tab()!!.requireView().findViewById<View>(R.id.linearChatClick)
        assertTrue(chat.isShown)
        chat.performClick()
        assertTrue(ShadowLog.getLogsForTag("ZohoLiveChat").any { it.msg.contains("\"Hello\"") })
    }
}
