package `in`.albeza.mybyk.ui.bottomNavigation.ui.home

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.HeightWrappingViewPager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.LeftBannerAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.OnSwipeTouchListener
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.LeftPopupsLatLong
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The home screen's broadcast pager turns its banner pages by itself and the hub sheet reads swipes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BroadcastBannerTest {

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    @Test
    fun pagerTurnsPagesAndRunsBackAtTheEnd() {
        val activity = activity()
        val pager = HeightWrappingViewPager(activity)
        pager.id = View.generateViewId()
        activity.setContentView(FrameLayout(activity).apply {
            addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
        val banners = arrayListOf(LeftPopupsLatLong(), LeftPopupsLatLong(), LeftPopupsLatLong())
        pager.startAutoScroll()
        pager.setInterval(4000)
        pager.setCycleReverse(true)
        pager.setStopScrollWhenTouch(true)
        pager.adapter = LeftBannerAdapter(banners, activity)
        val seen = mutableListOf<Int>()
        repeat(5) {
            ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS)
            seen += pager.currentItem
        }
        assertEquals(listOf(1, 2, 1, 0, 1), seen)
        // The pager takes the height of its pages.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        assertTrue(pager.measuredHeight in 1 until 2000)
    }

    @Test
    fun upwardFlingIsASwipeToTheTop() {
        val activity = activity()
        var swipes = ""
        val listener = object : OnSwipeTouchListener(activity) {
            override fun onSwipeTop() { swipes += "top" }
            override fun onSwipeBottom() { swipes += "bottom" }
        }
        val view = View(activity)
        val t = SystemClock.uptimeMillis()
        listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 800f, 0))
        listener.onTouch(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100f, 600f, 0))
        listener.onTouch(view, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100f, 300f, 0))
        assertEquals("top", swipes)
    }
}
