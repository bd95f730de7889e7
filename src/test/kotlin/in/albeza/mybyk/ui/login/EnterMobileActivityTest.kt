package `in`.albeza.mybyk.ui.login

import android.view.View
import androidx.viewpager.widget.ViewPager
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.login.adapter.LoginViewPagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** EnterMobileActivity opens and shows the server's login banners in its pager. */
@RunWith(RobolectricTestRunner::class)
class EnterMobileActivityTest {

    @Test
    fun bannerPagerShowsTheLoginBanners() {
        AppHost.start()
        val controller = Robolectric.buildActivity(EnterMobileActivity::class.java).setup()
        val pager = controller.get().findViewById<ViewPager>(R.id.viewPagerLogin)
        // bearer, country codes, then banners
        AppHost.waitUntil { pager.adapter is LoginViewPagerAdapter }
        assertEquals(2, pager.adapter!!.count)
        assertEquals(View.VISIBLE, pager.visibility)
        controller.pause().stop().destroy()
    }
}
