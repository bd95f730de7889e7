package `in`.albeza.mybyk.home

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.location.Address
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.Places
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.RecentSearch
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.SearchLocationActivity
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowGeocoder
import org.robolectric.shadows.ShadowViewRootImpl
import java.util.Locale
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.EditText
import android.widget.Spinner
import `in`.albeza.mybyk.rides.followDexter
import `in`.albeza.mybyk.ui.activity.newSelectBikeFlow.NewSelectBikeActivity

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

    /** A fix near MG Road loads the hubs around it as markers and as the list sheet. */
    @Test fun hubsNearTheRiderShowOnTheMapAndInTheSheet() {
        val (_, home) = openHome(server)
        AppHost.waitUntil { home.googleMap().markers.size >= 4 }
        val map = home.googleMap()
        assertEquals(listOf("1,0", "4,1", "2,0", "3,0"), map.markers.map { it.snippet })
        val list = home.requireView().findViewById<RecyclerView>(R.id.rcHub)
        assertEquals(3, list.adapter!!.itemCount)
    }

    /** The restricted hub's row (MG Road's neighbour, hub 4), tapped twice: chosen, then opened. */
    private fun openRestrictedHub(home: View) = repeat(2) {
        home.findViewById<RecyclerView>(R.id.rcHub).row(1).findViewById<View>(R.id.cardHub).performClick()
        AppHost.waitUntil { true }
    }

    /** The terms accepted; a restricted hub asks for an ID; its type, number and a camera photo go to the server; once approved its bikes open. */
    @Test fun aRestrictedHubOpensItsBikesOnceTheRidersIdIsApproved() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        synchronized(server) { server.state.users.first().termsAccepted = false }
        val (main, home) = openHome(server)
        AppHost.waitUntil { home.googleMap().markers.size >= 4 && dialogWith(R.id.btnAgree) != null }
        dialogWith(R.id.btnAgree)!!.findViewById<View>(R.id.btnAgree).performClick()
        AppHost.waitUntil { synchronized(server) { server.state.users.first().termsAccepted } }
        val v = home.requireView()
        openRestrictedHub(v)
        AppHost.waitUntil { v.findViewById<View>(R.id.btnUploadDoc).isShown }
        v.findViewById<View>(R.id.btnUploadDoc).performClick()
        val types = v.findViewById<Spinner>(R.id.spnDocList)
        AppHost.waitUntil { (types.adapter?.count ?: 0) > 1 }
        types.setSelection(1)
        v.findViewById<EditText>(R.id.editIdNumber).setText("DL-0420110012345")
        v.findViewById<View>(R.id.linearImageUpload).performClick()
        followDexter()
        // The camera app writes its photo where the app asked and answers OK.
        val camera = AppHost.nextStarted()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        app.contentResolver.openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!)!!.use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null)
        AppHost.waitUntil { v.findViewById<View>(R.id.linearFrontSide).visibility == View.VISIBLE }
        v.findViewById<View>(R.id.btnSubmitDoc).performClick()
        AppHost.waitUntil { dialogWith(R.id.txtMsg) != null }
        val doc = synchronized(server) { server.state.docs.single() }
        assertEquals("DL-0420110012345" to 1, doc.idNumber to doc.files.size)
        assertEquals(server.state.seed.documentTypes[0].id, doc.type)
        assertEquals(true, server.state.media[doc.files[0].substringAfterLast('/')]!!.size > 100)
        synchronized(server) { server.state.backOfficeMillis = 0 } // the back office approves the ID
        dialogWith(R.id.txtMsg)!!.findViewById<View>(R.id.btnOk).performClick()
        assertEquals(BNMainActivity::class.java.name, AppHost.nextStarted().component?.className)
        val (_, again) = openHome(server)
        AppHost.waitUntil { again.googleMap().markers.size >= 4 }
        val w = again.requireView()
        openRestrictedHub(w)
        AppHost.waitUntil { w.findViewById<View>(R.id.txtOkay).isShown }
        w.findViewById<View>(R.id.txtOkay).performClick()
        val bikes = follow(NewSelectBikeActivity::class.java)
        val good = bikes.findViewById<RecyclerView>(R.id.rcBikeGood)
        AppHost.waitUntil { (good.adapter?.itemCount ?: 0) > 0 }
        assertEquals(true, "L1005" in allText(good.row(0)))
    }

    /**
     * From the home tab's search, a name typed into the search screen finds the place through
     * the device's geocoder and brings the hubs near it; reopened, the screen lists the recent
     * searches newest first, and a recent one brings its hubs again.
     */
    @Test fun searchAPlaceShowsItsHubsAndKeepsRecentSearchesInOrder() {
        val (main, home) = openHome(server)
        AppHost.waitUntil { home.googleMap().markers.size >= 4 }
        val app = RuntimeEnvironment.getApplication()
        // Two earlier searches, as the screen stored them (oldest first).
        SessionManager(app).storeRecentSearchList(arrayListOf(recent("Cubbon Park, Bengaluru", 12.9763, 77.5929),
            recent("Koramangala, Bengaluru", 12.9352, 77.6245)))
        Shadow.extract<ShadowGeocoder>(Places.getGeocoder(app)).setFromLocation(listOf(Address(Locale("en", "IN")).apply {
            featureName = "Indiranagar"; setAddressLine(0, "Indiranagar, Bengaluru, Karnataka, India")
            locality = "Bengaluru"; adminArea = "Karnataka"; countryName = "India"; latitude = 12.9719; longitude = 77.6412
        }))
        var search = search(home)
        val field = search.get().findViewById<AutoCompleteTextView>(R.id.editSearchRide)
        // The screen in front has the window focus, as on a device; the suggestions drop down only then.
        Shadow.extract<ShadowViewRootImpl>(search.get().window.decorView.parent).callWindowFocusChanged(true)
        field.requestFocus()
        // Typed a letter at a time: the suggestions for "Indir" drop down as "a" follows.
        field.setText("Indir")
        AppHost.waitUntil { field.adapter.count > 0 }
        field.append("a")
        AppHost.waitUntil { field.isPopupShowing }
        field.listSelection = 0
        field.performCompletion()
        hubsShown(main, search, home, "Indiranagar, Bengaluru, Karnataka, India", "Indiranagar 100ft Road")

        search = search(home)
        val rows = search.get().findViewById<RecyclerView>(R.id.rvSearchList)
        assertEquals(listOf("Indiranagar, Bengaluru, Karnataka, India", "Koramangala, Bengaluru", "Cubbon Park, Bengaluru"),
            (0 until rows.adapter!!.itemCount).map { allText(rows.row(it)).single() })
        rows.row(2).findViewById<View>(R.id.cardRecent).performClick()
        hubsShown(main, search, home, "Cubbon Park, Bengaluru", "Cubbon Park Gate")
    }

    private fun recent(address: String, lat: Double, long: Double) = RecentSearch().apply { this.address = address; this.lat = lat; setLong(long) }

    /** The home tab's search box tapped: the search screen. */
    private fun search(home: HomeFragment): ActivityController<SearchLocationActivity> {
        home.requireView().findViewById<View>(R.id.rlSearchView).performClick()
        return Robolectric.buildActivity(SearchLocationActivity::class.java, AppHost.nextStarted()).setup()
    }

    /** The search screen closed with its answer to the home tab: it shows [address] and, nearest first, [hub]. */
    private fun hubsShown(main: BNMainActivity, search: ActivityController<SearchLocationActivity>, home: HomeFragment, address: String, hub: String) {
        AppHost.waitUntil { search.get().isFinishing }
        search.pause().stop().destroy()
        shadowOf(main).receiveResult(search.get().intent, shadowOf(search.get()).resultCode, shadowOf(search.get()).resultIntent)
        val list = home.requireView().findViewById<RecyclerView>(R.id.rcHub)
        AppHost.waitUntil { (list.adapter?.itemCount ?: 0) > 0 && hub in allText(list.row(0)) }
        assertEquals(address, home.requireView().findViewById<TextView>(R.id.txtAddress).text.toString())
    }
}
