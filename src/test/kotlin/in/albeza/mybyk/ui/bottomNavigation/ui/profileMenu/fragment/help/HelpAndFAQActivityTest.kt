package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter.FAQsListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter.PreviousRequestListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Help & FAQ opens with its three tabs (FAQs, User guide, Requests): FAQ categories, then the Requests tab. */
@RunWith(RobolectricTestRunner::class)
class HelpAndFAQActivityTest {

    @Test
    fun opensWithTabsAndFaqCategories() {
        AppHost.signIn(RuntimeEnvironment.getApplication(), AppHost.start())
        val controller = Robolectric.buildActivity(HelpAndFAQActivity::class.java).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(activity.getString(R.string.requests), pager.adapter!!.getPageTitle(2))

        val faqs = activity.findViewById<RecyclerView>(R.id.rvFAQsList)
        AppHost.waitUntil { faqs.adapter is FAQsListAdapter }
        assertEquals(3, faqs.adapter!!.itemCount)
        // the Requests tab shows RequestFragment and its list of earlier requests
        pager.currentItem = 2
        AppHost.waitUntil { activity.findViewById<RecyclerView>(R.id.rvRequest) != null }
        assertTrue(activity.findViewById<RecyclerView>(R.id.rvRequest).adapter is PreviousRequestListAdapter)
        controller.pause().stop().destroy()
    }
}
