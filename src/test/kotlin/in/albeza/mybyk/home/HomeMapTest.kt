package `in`.albeza.mybyk.home

import android.Manifest
import android.content.Context
import android.location.LocationManager
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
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

    /** J13: a fix near MG Road loads the hubs around it as markers and as the list sheet. */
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

    /** J15: the terms accepted; a restricted hub asks for an ID; its type, number and a camera photo go to the server; once approved its bikes open. */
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
}
