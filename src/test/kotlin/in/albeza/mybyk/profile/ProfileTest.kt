/*
 * Robolectric tests drive the profile tab of the bottom-navigation main screen and the screens its
 * menu opens, against an in-process backend whose state each test seeds beforehand and reads back
 * afterwards. setUp assigns the server before every test. profileTab signs in and waits until the
 * profile pager has an adapter, and menu builds on it by opening the menu dialog and tapping an
 * entry found by its position in the server's seeded menu. open checks that a started intent
 * targets the expected class before building that activity, so a wrong target fails at once. Tests
 * lock the server while adding trips, subscriptions or users, then assert on both views and server
 * state.
 */
package `in`.albeza.mybyk.profile

import android.Manifest
import android.app.Activity
import `in`.albeza.mybyk.rides.touch
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.android.material.slider.RangeSlider
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import `in`.albeza.mybyk.home.row
import com.github.mikephil.charting.charts.LineChart
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.server.Subscription
import `in`.albeza.mybyk.server.Trip
import `in`.albeza.mybyk.ui.activity.event.EventActivity
import `in`.albeza.mybyk.ui.activity.event.EventDetailActivity
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.ui.activity.request.RequestHubMsgActivity
import `in`.albeza.mybyk.ui.activity.request.RequestMyBykActivity
import `in`.albeza.mybyk.ui.activity.request.SubmitRequestHubActivity
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.AboutUsActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.ChangePasswordActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.EditProfileActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.MainProfileFragment
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.ReferFriendActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.ViewProfileFragment
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.ConThreadsActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.CreateRequestActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.HelpAndFAQActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.expandableView.FAQsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The profile tab, its menu and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * A getter rather than a stored value, so every use asks Robolectric for the application of
     * the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    /**
     * Evaluated again on each access as the first seeded user, so assertions made after a save
     * read whatever that entry holds at that moment.
     */
    private val rider get() = server.state.users.first()

    /**
     * Runs before every test, so each test works against the server that AppHost.start() returns
     * at that point.
     */
    @Before fun setUp() { server = AppHost.start() }

    /**
     * The default intent is computed only when a caller passes none. The class-name check fails
     * fast if the screen under test started something else, and the component!! throws if the
     * intent names no component. setup() takes the activity through create, start and resume
     * before it is returned.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = AppHost.nextStarted()): T {
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Works for EditText fields too, since EditText extends TextView.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * setText fires the field's text watchers as typing would, so screens that react to edits see
     * the change.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Lets the double-tap guards (1 s since the last tap) pass. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

    /** Taps row [pos] of a list once it is laid out. */
    private fun RecyclerView.tap(pos: Int, id: Int = 0) {
        // A RecyclerView creates holders only once it has laid out, so an immediate lookup can
        // return null.
        AppHost.waitUntil { findViewHolderForAdapterPosition(pos) != null }
        // Looked up again because the wait only reports that the holder exists; row is the whole
        // item, and a non-zero id narrows the click to a child view inside it.
        val row = findViewHolderForAdapterPosition(pos)!!.itemView
        (if (id == 0) row else row.findViewById(id)).performClick()
    }

    /** The main screen signed in, on its profile tab once the profile has loaded. */
    private fun profileTab(): MainProfileFragment {
        // Sign-in comes first so that the main activity built next starts in the signed-in state.
        AppHost.signIn(app, server)
        val main = Robolectric.buildActivity(BNMainActivity::class.java).setup().get()
        // Selecting the bottom item switches the nav host to the profile destination.
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view)
            .selectedItemId = R.id.navigation_profile
        // MainProfileFragment lives in the nav host's child fragment manager, not in the
        // activity's manager.
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_bnmain)!!
        // Captured by the lambda so that the last fragment found while waiting is the one
        // returned.
        var tab: MainProfileFragment? = null
        AppHost.waitUntil {
            // The wait ends only when the fragment exists and its ViewPager has an adapter, which
            // this helper treats as the profile having loaded.
            tab = host.childFragmentManager.fragments.firstOrNull { it is MainProfileFragment } as MainProfileFragment?
            tab?.view?.findViewById<ViewPager>(R.id.viewPager)?.adapter != null
        }
        // Non-null here because the wait cannot succeed while tab is null.
        return tab!!
    }

    /** Opens the profile menu and taps the entry with [id]; returns the screen it starts. */
    private fun menu(id: Int): Intent {
        // The menu starts from a loaded profile tab, so every menu test first goes through the
        // sign-in path.
        val tab = profileTab()
        // Launches recorded while reaching the tab are discarded, so the nextStarted call below
        // returns the screen the menu entry starts.
        shadowOf(app).clearNextStartedActivities()
        // This arrow opens the menu as a dialog, which the next line reads through ShadowDialog.
        tab.requireView().findViewById<View>(R.id.imgBackArrow).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcMenu)
        // The row index is the entry's position in the server's seeded menu. An id missing from
        // that menu gives -1, for which no holder ever exists, so the wait in tap never succeeds.
        // The click goes to the row's linearMenu child.
        list.tap(server.state.seed.menu.indexOfFirst { it.id == id }, R.id.linearMenu)
        return AppHost.nextStarted()
    }

    /**
     * Both location permissions are granted and the GPS provider is enabled before a screen that
     * asks for a fix opens.
     */
    private fun locationOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** A GPS fix at Cubbon Park, Bengaluru. */
    /** The profile tab shows the rider, the totals and this week's distance graph; the menu lists the server's entries. */
    @Test fun profileTabShowsTotalsGraphAndMenu() {
        // Trips are added under the server's monitor, the same lock this file takes whenever it
        // changes server state.
        synchronized(server) {
            // One 4.5 km trip worth 120 kcal, stamped now so that it falls inside the current week
            // of the graph.
            server.state.trips.add(Trip(1, 1, "R1", 4.5f, "20 min", 13.5f, 120, listOf("Commute"), emptyList(), System.currentTimeMillis()))
        }
        val tab = profileTab()
        val page = tab.childFragmentManager.fragments.first { it is ViewProfileFragment }.requireView()
        // The name comes from the seeded rider, and the three totals below come from the single
        // trip added above.
        assertEquals("Asha Rao", page.findViewById<TextView>(R.id.txtProfileName).text.toString())
        assertEquals("120 kcal", page.findViewById<TextView>(R.id.txtTotalCalories).text.toString())
        assertEquals("4.5 km", page.findViewById<TextView>(R.id.txtPRideDistance).text.toString())
        assertEquals("1", page.findViewById<TextView>(R.id.txtTrips).text.toString())
        // The graph's first data set holds one entry per day of the week.
        val week = page.findViewById<LineChart>(R.id.viewPagerGraph).data.dataSets[0].entries
        assertEquals(7, week.size)
        // A sum of 4.5 shows that the week holds exactly this trip's distance, with 0.01 allowed
        // for float rounding.
        assertEquals(4.5, week.sumOf { it.y.toDouble() }, 0.01)
        tab.requireView().findViewById<View>(R.id.imgBackArrow).performClick()
        // Opening the menu on the same tab lets the row count be compared with the seeded menu.
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcMenu).adapter!!
        assertEquals(server.state.seed.menu.size, rows.itemCount)
    }

    /** A plan that has run out: the plan card shows it expired, for renewal, with the price paid (code RIDE20) once. */
    @Test fun profileShowsAnExpiredPlanForRenewal() {
        synchronized(server) {
            val st = server.state
            // At 86,400,000 ms a day, the plan started three days ago and ended two days ago, so
            // it has already run out. The price is 40, stored with code RIDE20.
            st.subscriptions.add(Subscription(900, 1, 2, st.now() - 3 * 86_400_000L, st.now() - 2 * 86_400_000L, 40, "RIDE20"))
        }
        val page = profileTab().childFragmentManager.fragments.first { it is ViewProfileFragment }.requireView()
        // The plan card becomes visible only after the profile data arrives.
        AppHost.waitUntil { page.findViewById<View>(R.id.constraintLayoutPlan).visibility == View.VISIBLE }
        val text = { id: Int -> page.findViewById<TextView>(id).text.toString() }
        assertEquals("Day pass" to "₹40", text(R.id.txtRunningPlanName) to text(R.id.txtRunningPlanAmount))
        assertTrue(text(R.id.txtRunningPlanStatus).startsWith("Expired on "))
        // For an expired plan the days-left line stays hidden, and the status line carries the
        // expiry instead.
        assertEquals(View.GONE, page.findViewById<View>(R.id.txtRunningPlanExpiredDay).visibility)
    }

    /** Edit profile loads the rider's details and stores the changes on the server. */
    @Test fun editProfileSavesTheChanges() {
        val tab = profileTab()
        // Launches recorded during sign-in are cleared, so the next read returns the edit screen.
        shadowOf(app).clearNextStartedActivities()
        val page = tab.childFragmentManager.fragments.first { it is ViewProfileFragment }.requireView()
        page.findViewById<View>(R.id.imgEdit).performClick()
        // Kept because receiveResult below needs the exact intent that started the edit screen.
        val started = AppHost.nextStarted()
        val edit = open(EditProfileActivity::class.java, started)
        // A filled email field shows that the rider's details have loaded into the form.
        AppHost.waitUntil { edit.text(R.id.editEmailId) == "asha@example.com" }
        // With nothing edited yet, the update button is disabled.
        assertTrue(!edit.findViewById<View>(R.id.btnUpdateProfile).isEnabled)
        edit.type(R.id.editLName, "Iyer")                   // names are kept in capitals
        edit.type(R.id.editEmeBloodGrp, "B+")
        edit.findViewById<View>(R.id.btnUpdateProfile).performClick()
        // The server's answer arrives as a dialog, so the test waits for its message text.
        AppHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txtMsg)?.text?.toString() == "Profile updated" }
        // The surname typed as Iyer is stored in capitals as IYER.
        assertEquals("IYER", rider.lastName)
        assertEquals("B+", rider.bloodGroup)
        // Dismissing the dialog lets the edit screen finish with its result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        // Back on the profile tab, the result makes the profile load again with the new name.
        shadowOf(tab.requireActivity()).receiveResult(started, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // After the reload both names show in capitals, while the first test reads the name in
        // mixed case.
        AppHost.waitUntil { page.findViewById<TextView>(R.id.txtProfileName).text.toString() == "ASHA IYER" }
    }

    /** Change password; the server then holds the new one. */
    @Test fun changePasswordStoresTheNewPassword() {
        // open fails unless menu entry id 2 starts ChangePasswordActivity.
        val screen = open(ChangePasswordActivity::class.java, menu(2))
        // Rider@123 is the seeded rider's current password, which the refusal test later checks is
        // still stored.
        screen.type(R.id.editCurrPass, "Rider@123")
        screen.type(R.id.editNewPass, "Pedal@2030")
        screen.type(R.id.editConfirmNewPass, "Pedal@2030")
        screen.findViewById<View>(R.id.btnChangePassword).performClick()
        AppHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txtMsg)?.text?.toString() == "Password changed" }
        // The server-side user now holds the new password exactly as typed.
        assertEquals("Pedal@2030", rider.password)
    }

    /** Refer a friend shows the rider's code, copies it and shares it. */
    @Test fun referFriendShowsCopiesAndSharesTheCode() {
        val screen = open(ReferFriendActivity::class.java, menu(5))
        // The code shown must match the one stored for the rider.
        AppHost.waitUntil { screen.text(R.id.txtReferalCode) == rider.referralCode }
        assertEquals("Invite friends and you both get ₹25 credits.", screen.text(R.id.txtEarnCredit))
        screen.findViewById<View>(R.id.llCopy).performClick()
        // The copy button puts the code on the system clipboard as the first clip item.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(rider.referralCode, clip.getItemAt(0).text.toString())
        screen.findViewById<View>(R.id.btnShareReferCode).performClick()
        // The share button starts a chooser, and the real send intent is wrapped inside it under
        // EXTRA_INTENT.
        val share = AppHost.nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(rider.referralCode))
    }

    /** About us opens the about page. */
    @Test fun aboutUsOpensTheAboutPage() {
        val screen = open(AboutUsActivity::class.java, menu(6))
        // The shadow records the last URL loaded into the WebView, without any network access.
        assertEquals("https://app.example/aboutus.php", shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    /** Help lists FAQ categories and their questions, the user guide, and the request screens. */
    // At a phone's size: the guide's Previous and Forward sit below its page, within the help screen.
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @Test fun helpShowsFaqsGuideAndRequests() {
        // Menu entry id 4 opens help, which holds FAQ, guide and request pages in one pager.
        val help = open(HelpAndFAQActivity::class.java, menu(4))
        // The first fragment in the help screen's manager holds the FAQ category list.
        val faqs = help.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.rvFAQsList)
        AppHost.waitUntil { faqs.adapter?.itemCount == server.state.seed.faqCategories.size }
        // Tapping the first category starts the question list screen, which open picks up from the
        // next launch.
        faqs.tap(0, R.id.clFAQs)
        val list = open(FAQsListActivity::class.java)
        val questions = list.findViewById<RecyclerView>(R.id.expandableListView)
        // The expected count is the number of seeded FAQs in category 1, so the first category row
        // must be the one with id 1.
        AppHost.waitUntil { questions.adapter?.itemCount == server.state.seed.faqs.count { it.category == 1 } }
        // A tap on the row's header expands it to show the answer below.
        questions.tap(0, R.id.linearExpand)
        val answer = questions.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.answer_textview)
        assertEquals(View.VISIBLE, answer.visibility)
        assertEquals("Pick a hub, choose a bike and a plan, then tap Unlock.", answer.text.toString())

        val pager = help.findViewById<ViewPager>(R.id.viewPager)
        // Page 1 of the help pager holds the user guide.
        pager.currentItem = 1
        // The guide is found by searching every fragment view for the spinner, not by its
        // fragment's position.
        val guide = help.supportFragmentManager.fragments.mapNotNull(Fragment::getView)
            .first { it.findViewById<Spinner>(R.id.spinnerUserGuide) != null }.findViewById<Spinner>(R.id.spinnerUserGuide)
        AppHost.waitUntil { guide.adapter?.count == server.state.seed.userGuide.size }
        // The spinner lists guide titles in the seeded order.
        assertEquals(server.state.seed.userGuide[0].title, guide.adapter.getItem(0))
        // Forward and Previous, as the rider sees them under the guide's page, turn its pages.
        val pages = help.findViewById<ViewPager>(R.id.viewPagerNotification)
        // Forward twice and then Previous twice, expecting pages 1, 2, 1 and 0. This needs at
        // least three seeded guide pages.
        for ((button, page) in listOf(R.id.btnForward to 1, R.id.btnForward to 2, R.id.btnPrevious to 1, R.id.btnPrevious to 0)) {
            val b = help.findViewById<View>(button)
            // Each button must be shown and laid out with a height before it is clicked, so a
            // hidden or collapsed button fails here.
            AppHost.waitUntil { b.isShown && b.height > 0 }
            b.performClick()
            assertEquals(page, pages.currentItem)
            // The spinner selection follows the page, so the title for each page index must match.
            assertEquals(server.state.seed.userGuide[page].title, guide.selectedItem)
        }

        // Page 2 holds the request buttons.
        pager.currentItem = 2
        val requests = help.supportFragmentManager.fragments.mapNotNull(Fragment::getView).first { it.findViewById<View>(R.id.btnCreateRequest) != null }
        // Launches from the earlier pages are cleared, so each open below sees the screen that its
        // own button started.
        shadowOf(app).clearNextStartedActivities()
        requests.findViewById<View>(R.id.btnCreateRequest).performClick()
        assertEquals(5, open(CreateRequestActivity::class.java).findViewById<RecyclerView>(R.id.rvRequestList).adapter!!.itemCount)
        requests.findViewById<View>(R.id.clConThread).performClick()
        assertEquals(2, open(ConThreadsActivity::class.java).findViewById<RecyclerView>(R.id.rvThread).adapter!!.itemCount)
    }

    /** Events near the rider, then one event's details. */
    @Test fun eventsListNearbyEventsAndOpenOne() {
        locationOn()
        val events = open(EventActivity::class.java, menu(3))
        // The fix is sent after the events screen opens, so that the screen is already listening
        // for it.
        AppHost.fixAt(12.9760, 77.5930)
        val list = events.findViewById<RecyclerView>(R.id.rcEvent)
        AppHost.waitUntil { list.adapter?.itemCount == server.state.seed.events.size }
        // Searching again lists each event once.
        events.findViewById<View>(R.id.imgSearchEvent).performClick()
        AppHost.fixAt(12.9760, 77.5930)
        // Once the loader stops, the count must still equal the seeded events. A list that
        // appended the second answer to the first would be longer.
        AppHost.waitUntil { !LoaderAnimation.isLoading(events) }
        assertEquals(server.state.seed.events.size, list.adapter?.itemCount)
        // The first row opens the details screen for the first seeded event.
        list.tap(0, R.id.clEvent)
        val first = server.state.seed.events[0]
        val detail = open(EventDetailActivity::class.java)
        // The venue line is built as venue, a comma and a space, then city.
        AppHost.waitUntil { detail.text(R.id.txtEventVenue) == "${first.venue}, ${first.city}" }
        assertEquals(first.start, detail.text(R.id.txtEventStartDate))
        assertEquals(first.end, detail.text(R.id.txtEventEndDate))
        assertEquals(first.description, detail.text(R.id.txtEventAbout))
    }

    /** Menu, the map screen with a fix, Next: the hub request form with Karnataka and Bengaluru chosen. */
    private fun hubForm(): SubmitRequestHubActivity {
        locationOn()
        // The map screen draws its marker from a view measured against the activity's display,
        // which Robolectric gives an activity only when it builds it its own context.
        System.setProperty("robolectric.createActivityContexts", "true")
        try {
            // Menu entry id 1 opens the map screen.
            val map = open(RequestMyBykActivity::class.java, menu(1))
            AppHost.fixAt(12.9760, 77.5930)
            // Idling the main looper lets the screen handle the fix before Next is pressed.
            shadowOf(Looper.getMainLooper()).idle()
            map.findViewById<View>(R.id.btnNext).performClick()
        } finally { System.clearProperty("robolectric.createActivityContexts") }
        val next = AppHost.nextStarted()
        // The fix's latitude travels to the form as a double extra named lat.
        assertEquals(12.9760, next.getDoubleExtra("lat", 0.0), 1e-6)
        val form = open(SubmitRequestHubActivity::class.java, next)
        // The mobile number field starts with the rider's phone.
        assertEquals(rider.phone, form.text(R.id.editMobileNumber))
        val states = form.findViewById<Spinner>(R.id.spnState)
        val cities = form.findViewById<Spinner>(R.id.spnCity)
        // The state spinner holds one row beyond the seeded states, and before a state is picked
        // the city spinner holds a single row. Index 0 is that extra row, so setSelection(1) picks
        // the first seeded state.
        AppHost.waitUntil { states.adapter?.count == server.state.seed.states.size + 1 && cities.adapter?.count == 1 }
        states.setSelection(1)
        // Choosing a state loads its cities, giving three rows including the extra one.
        AppHost.waitUntil { cities.adapter?.count == 3 }
        val t = System.currentTimeMillis()                      // every list answer in
        // This loop waits 1.5 s of wall-clock time.
        AppHost.waitUntil { System.currentTimeMillis() > t + 1500 }
        cities.setSelection(1)
        return form
    }

    /** Request a hub at the rider's spot; the server keeps the request and the thank-you screen shows. */
    @Test fun requestANewHub() {
        // The form arrives with state and city already chosen at index 1.
        val form = hubForm()
        form.type(R.id.editName, "Asha Rao")
        form.type(R.id.editApartment, "Lake View Residency")
        form.type(R.id.editNoApartment, "40")
        form.type(R.id.editAddressLine, "12 Lake Road")
        form.type(R.id.editLandmark, "Opposite the park")
        form.type(R.id.editArea, "Indiranagar")
        form.type(R.id.editPincode, "560038")
        form.type(R.id.editMessage, "Many riders here")
        // The looper moves on 1.5 s so that the submit button's double-tap guard lets the click
        // through.
        settle()
        form.findViewById<View>(R.id.btnSubmitRequest).performClick()
        val done = open(RequestHubMsgActivity::class.java)
        // single() fails if the server kept no request or more than one.
        val stored = server.state.hubRequests.single()
        // Choosing index 1 in both spinners sends state and city ids "1".
        assertEquals("1", stored["stateID"]); assertEquals("1", stored["cityID"])
        // The apartment name is stored in capitals, and the thank-you message repeats it that way.
        assertEquals("LAKE VIEW RESIDENCY", stored["societyName"])
        assertTrue(done.text(R.id.txtSuccessMsg).contains("LAKE VIEW RESIDENCY"))
        done.findViewById<View>(R.id.btnOkayRequest).performClick()
        // The okay button returns to the main screen.
        assertEquals(BNMainActivity::class.java.name, AppHost.nextStarted().component!!.className)
    }

    /**
     * Change password refuses a mismatched confirmation and a password that breaks the rules on
     * the phone (the mismatch line shows only while the mismatch stands) and a wrong current
     * password at the server.
     */
    @Test fun changePasswordRefusesMismatchAndWrongCurrentPassword() {
        val screen = open(ChangePasswordActivity::class.java, menu(2))
        val mismatch = screen.findViewById<View>(R.id.txtConPassError)
        // The mismatch line is hidden before any attempt.
        assertFalse(mismatch.isShown)
        screen.type(R.id.editCurrPass, "Wrong@123")
        screen.type(R.id.editNewPass, "Pedal@2030")
        // The confirmation differs from the new password by one character.
        screen.type(R.id.editConfirmNewPass, "Pedal@2031")
        screen.findViewById<View>(R.id.btnChangePassword).performClick()
        assertTrue(mismatch.isShown)
        assertEquals(screen.getString(R.string.password_not_match), screen.text(R.id.txtConPassError))
        // Correcting the confirmation hides the line without another click, so the check runs as
        // the field changes.
        screen.type(R.id.editConfirmNewPass, "Pedal@2030")
        assertFalse(mismatch.isShown)
        // A new password that breaks the rules is refused on the phone.
        screen.type(R.id.editNewPass, "pedal2030")
        screen.type(R.id.editConfirmNewPass, "pedal2030")
        screen.findViewById<View>(R.id.btnChangePassword).performClick()
        assertTrue(screen.findViewById<View>(R.id.txtNewPassError).isShown)
        assertEquals(screen.getString(R.string.password_must_contain), screen.text(R.id.txtNewPassError))
        screen.type(R.id.editNewPass, "Pedal@2030")
        screen.type(R.id.editConfirmNewPass, "Pedal@2030")
        // Now both phone-side checks pass, so the wrong current password reaches the server.
        screen.findViewById<View>(R.id.btnChangePassword).performClick()
        AppHost.waitUntil { screen.findViewById<View>(R.id.linearCurrentPasswordError).visibility == View.VISIBLE }
        assertEquals("Your current password is wrong.", screen.text(R.id.txtCurrentPassError))
        // The stored password is still the seeded one after all three refusals.
        assertEquals("Rider@123", rider.password)
    }

    /** Events search: a query narrows the list to the matching events; one matching none shows the no-events view. */
    @Test fun eventSearchNarrowsTheListOrShowsNoEvents() {
        locationOn()
        val events = open(EventActivity::class.java, menu(3))
        AppHost.fixAt(12.9760, 77.5930)
        val list = events.findViewById<RecyclerView>(R.id.rcEvent)
        AppHost.waitUntil { list.adapter?.itemCount == server.state.seed.events.size }
        val search = events.findViewById<androidx.appcompat.widget.SearchView>(R.id.editSearchEvent)
        // Passing true submits the query, as pressing search on the keyboard would.
        search.setQuery("Night", true)
        // The wait also requires the row to be laid out before its title is read.
        AppHost.waitUntil { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Night Ride", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.txtEventTitle).text.toString())
        search.setQuery("Kayak", true)
        // A query that matches no event shows the empty layout instead of the list.
        AppHost.waitUntil { events.findViewById<View>(R.id.empty_layout).visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.GONE, events.findViewById<View>(R.id.linearEvent).visibility)
    }

    /** The tracked trips, narrowed by distance; a trip's route drawn in its row; the shared trip card as an image. */
    // Drawn under native graphics at a phone's size, as on a device: the share card is a real picture, and a scroll bar's fade ends.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @Test fun trackedTripsFilterPreviewAndShare() {
        // Each pair is longitude first and latitude second, as the longitude check below expects.
        val route = listOf("77.6066" to "12.9756", "77.6000" to "12.9760", "77.5929" to "12.9763")
        synchronized(server) {
            server.state.trips.add(Trip(1, 1, "R1", 3.2f, "00:20:00", 9.6f, 90, listOf("Commute"), route, System.currentTimeMillis()))
            // The two trips are 3.2 km and 12.5 km long and share the same route.
            server.state.trips.add(Trip(2, 1, "R2", 12.5f, "01:05:00", 11.5f, 400, listOf("Leisure"), route, System.currentTimeMillis()))
        }
        val pager = profileTab().requireView().findViewById<ViewPager>(R.id.viewPager)
        // Page 1 of the profile pager lists tracked trips.
        pager.currentItem = 1
        val trips = pager.findViewById<RecyclerView>(R.id.recyclerTrips)
        AppHost.waitUntil { (trips.adapter?.itemCount ?: 0) == 2 }
        trips.rootView.findViewById<View>(R.id.chipFilterDistance).performClick()
        AppHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rangeSliderDistance) != null }
        val filter = ShadowDialog.getLatestDialog()
        // A 1 to 5 km range keeps the 3.2 km trip and drops the 12.5 km one.
        filter.findViewById<RangeSlider>(R.id.rangeSliderDistance).values = listOf(1f, 5f)
        filter.findViewById<View>(R.id.btnApply).performClick()
        AppHost.waitUntil { trips.adapter?.itemCount == 1 }
        val row = trips.row(0)
        // The distance shows with two decimals, followed by Km with no space.
        assertEquals("3.20Km", row.findViewById<TextView>(R.id.txtDistanceLive).text.toString())
        // The MapboxMap is held in a private MapView field, which is read through reflection.
        val map = MapView::class.java.getDeclaredField("mapboxMap").apply { isAccessible = true }.get(row.findViewById(R.id.mapboxItem)) as MapboxMap
        // The row's route source exists only after the map style has loaded.
        AppHost.waitUntil { map.style?.getSourceAs<GeoJsonSource>("ROUTE_SOURCE_ID") != null }
        // The source's private feature collection is read through reflection. It must hold exactly
        // one LineString feature.
        val line = (GeoJsonSource::class.java.getDeclaredField("featureCollection").apply { isAccessible = true }
            .get(map.style!!.getSourceAs<GeoJsonSource>("ROUTE_SOURCE_ID")) as FeatureCollection).features()!!.single().geometry() as LineString
        // The line's longitudes match the route's in order, so the points were neither swapped nor
        // reordered.
        assertEquals(route.map { it.first.toDouble() }, line.coordinates().map { it.longitude() })
        row.findViewById<View>(R.id.imgShareTrip).performClick()
        AppHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.cardView2) != null }
        val share = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the map's still image replaces it after 1 s
        // Earlier launches are cleared, so the chooser started by More is the one read next.
        shadowOf(app).clearNextStartedActivities()
        share.findViewById<View>(R.id.linearMore).performClick()
        // The chooser wraps the send intent, which carries the card image as a content Uri in
        // EXTRA_STREAM.
        val sent = AppHost.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The image is read back through the app's content resolver and decoded.
        val image = BitmapFactory.decodeStream(app.contentResolver.openInputStream(sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!))
        val card = share.findViewById<View>(R.id.cardView2)
        // The shared image has the card's exact pixel size.
        assertEquals(card.width to card.height, image.width to image.height)
        val still = share.findViewById<View>(R.id.imgScreenshot)
        // The card is taller than the still image, since it also holds the trip's figures.
        assertTrue(still.isShown && card.height > still.height) // the route's still image and the trip's figures
        // The date filter's start field, touched where it shows, opens the date picker.
        trips.rootView.findViewById<View>(R.id.chipFilterDates).performClick()
        AppHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.txtStartDateFilter)?.isShown == true }
        // touch comes from the rides tests and simulates a real touch on the field rather than
        // calling performClick.
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.txtStartDateFilter))
        // The latest dialog is now the date picker.
        assertTrue(ShadowDialog.getLatestDialog() is android.app.DatePickerDialog)
    }

    /** The profile tab shows the rider again after the rider went to another tab and came back. */
    @Test fun profileTabShowsAgainOnReturn() {
        val tab = profileTab()
        val main = tab.requireActivity()
        val nav = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view)
        // Switching to the wallet tab and idling the looper lets the profile fragment be torn
        // down.
        nav.selectedItemId = R.id.navigation_wallet
        shadowOf(Looper.getMainLooper()).idle()
        nav.selectedItemId = R.id.navigation_profile
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_bnmain)!!
        // The wait requires a different fragment instance from the first, with a pager adapter, so
        // reusing the old one would not pass.
        AppHost.waitUntil {
            val again = host.childFragmentManager.fragments.firstOrNull { it is MainProfileFragment }
            again !== tab && again?.view?.findViewById<ViewPager>(R.id.viewPager)?.adapter != null
        }
        // One more second of idle time lets the profile page load after its pager exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val pager = host.childFragmentManager.fragments.first { it is MainProfileFragment }.requireView().findViewById<ViewPager>(R.id.viewPager)
        val name = pager.findViewById<TextView>(R.id.txtProfileName)
        // The safe calls turn a missing name view into a failed equality check rather than an
        // exception.
        assertEquals("Asha Rao", name?.text?.toString())
    }

    /** A hub request with empty fields stops on the phone; one the server refuses shows its reason; neither is stored. */
    @Test fun hubRequestRefusals() {
        val form = hubForm()
        // The double-tap guard is let through before the first submit.
        settle()
        form.findViewById<View>(R.id.btnSubmitRequest).performClick()
        // Submitting with every field empty shows the apartment-name error block and the shared
        // error line below.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.llErrorLayoutAPTName).visibility)
        assertEquals(form.getString(R.string.above_fields_cannot_be_empty), form.text(R.id.txtAllError))
        for ((id, text) in listOf(R.id.editName to "Asha Rao", R.id.editApartment to "Lake View", R.id.editNoApartment to "40",
                R.id.editAddressLine to "12 Lake Road", R.id.editLandmark to "Park", R.id.editArea to "Indiranagar",
                R.id.editPincode to "5600", R.id.editMessage to "Please")) form.type(id, text)
        settle()
        form.findViewById<View>(R.id.btnSubmitRequest).performClick()
        // This message comes from the server's answer, not from the phone.
        AppHost.waitUntil { form.text(R.id.txtAllError) == "Please enter a 6-digit pincode." }
        assertTrue(server.state.hubRequests.isEmpty())
    }

    /** Edit profile refuses an unknown blood group on the phone and another rider's email at the server. */
    @Test fun editProfileRefusals() {
        // A second user is added with an email that the edit below tries to take.
        synchronized(server) { server.state.users.add(`in`.albeza.mybyk.server.User(id = 2, phone = "+919000000002", email = "ravi@example.com")) }
        val tab = profileTab()
        shadowOf(app).clearNextStartedActivities()
        tab.childFragmentManager.fragments.first { it is ViewProfileFragment }.requireView().findViewById<View>(R.id.imgEdit).performClick()
        val edit = open(EditProfileActivity::class.java)
        AppHost.waitUntil { edit.text(R.id.editEmailId) == "asha@example.com" }
        // Z+ is refused before any request is made, so the error block shows straight after the
        // click.
        edit.type(R.id.editEmeBloodGrp, "Z+")
        edit.findViewById<View>(R.id.btnUpdateProfile).performClick()
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.llBGErrorLayout).visibility)
        edit.type(R.id.editEmeBloodGrp, "O+")
        // A valid blood group lets the save reach the server, which refuses the other user's
        // email.
        edit.type(R.id.editEmailId, "ravi@example.com")
        edit.findViewById<View>(R.id.btnUpdateProfile).performClick()
        AppHost.waitUntil { edit.findViewById<View>(R.id.linearEmailError).visibility == View.VISIBLE }
        assertEquals("This email is already in use.", edit.text(R.id.txtEmailError))
        // The rider's email on the server stays as seeded.
        assertEquals("asha@example.com", rider.email)
    }
}
