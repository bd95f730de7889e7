package `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.fragment

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.adapter.NotificationViewPagerAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter.MyTabLayoutAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** NotificationsFragment opens, takes one location fix and shows the server's banner and three tabs. */
@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest {

    @Test
    fun opensWithBannerAndTabs() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.signIn(app, AppHost.start())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup()
        val fragment = NotificationsFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 12.9716; longitude = 77.5946; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)

        val tabs = fragment.requireView().findViewById<ViewPager>(R.id.pagerNotification)
        AppHost.waitUntil { tabs.adapter is MyTabLayoutAdapter }
        assertEquals(3, tabs.adapter!!.count)
        val banners = fragment.requireView().findViewById<ViewPager>(R.id.viewPagerNotification)
        assertTrue(banners.adapter is NotificationViewPagerAdapter)
        assertEquals(1, banners.adapter!!.count)
        controller.pause().stop().destroy()
    }
}
