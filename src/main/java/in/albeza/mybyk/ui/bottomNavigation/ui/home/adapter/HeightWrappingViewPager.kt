/*
 * Two separate behaviours share this view. onMeasure sizes the pager to its tallest page whenever
 * the height is not exact. A single Runnable, posted on the view's own message queue, drives the
 * auto-scrolling. The fields autoScroll, pausedByTouch and forward are shared by scheduleNext,
 * scrollOnce and dispatchTouchEvent. Nothing is posted until startAutoScroll sets autoScroll.
 * After that, attaching to the window posts the task again and detaching cancels it.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that, unless given an exact height, takes the height of its tallest page, and that
 * can turn its pages by itself every interval milliseconds. At the last page it goes back to the
 * first, or with cycleReverse it turns round and runs backwards. With stopScrollWhenTouch the
 * turning pauses while a finger is down.
 */
class HeightWrappingViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Delay between page turns, in milliseconds. setInterval reschedules at once, so the pending
     * turn is timed again from the moment of the call.
     */
    private var interval = 4000L
    private var cycleReverse = false
    private var stopScrollWhenTouch = false
    private var autoScroll = false
    private var pausedByTouch = false
    /**
     * Current direction of travel. Only scrollOnce changes it, and only in cycleReverse mode.
     */
    private var forward = true

    /**
     * Each run turns one page and then posts itself again. Turning therefore continues until a
     * touch pauses it or the view is detached.
     */
    private val scrollTask = Runnable {
        scrollOnce()
        scheduleNext()
    }

    fun startAutoScroll() {
        autoScroll = true
        scheduleNext()
    }

    fun setInterval(interval: Long) {
        this.interval = interval
        if (autoScroll) scheduleNext()
    }

    fun setCycleReverse(cycleReverse: Boolean) {
        this.cycleReverse = cycleReverse
    }

    fun setStopScrollWhenTouch(stopScrollWhenTouch: Boolean) {
        this.stopScrollWhenTouch = stopScrollWhenTouch
    }

    private fun scheduleNext() {
        // Removing first keeps at most one task pending. Repeated calls from setInterval, attach
        // or touch-up reset the timer instead of doubling the pace.
        removeCallbacks(scrollTask)
        if (autoScroll && !pausedByTouch) postDelayed(scrollTask, interval)
    }

    private fun scrollOnce() {
        val count = adapter?.count ?: return
        // With fewer than two pages there is nothing to turn to, but scrollTask still reschedules
        // itself afterwards.
        if (count < 2) return
        var next = if (forward) currentItem + 1 else currentItem - 1
        // Example with 3 pages, on page 2, going forward: next is 3, which is out of range. With
        // cycleReverse, forward becomes false and next is 1; without it, next wraps to 0.
        if (next !in 0 until count) {
            if (cycleReverse) {
                forward = !forward
                next = if (forward) currentItem + 1 else currentItem - 1
            } else {
                next = if (forward) 0 else count - 1
            }
        }
        setCurrentItem(next, true)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (stopScrollWhenTouch && autoScroll) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // While pausedByTouch is set, scheduleNext posts nothing, so a setInterval
                    // call during the touch does not restart turning.
                    pausedByTouch = true
                    removeCallbacks(scrollTask)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    pausedByTouch = false
                    scheduleNext()
                }
            }
        }
        // The event is always passed on, so paging by hand still works while auto-scroll is
        // paused.
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleNext()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(scrollTask)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Pages always fill the pager's width, so they are measured at that width.
            val pageWidth = maxOf(0, MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight)
            val pageWidthSpec = MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY)
            var tallest = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // An UNSPECIFIED height lets each page report its natural height at the fixed page
                // width.
                child.measure(pageWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                tallest = maxOf(tallest, child.measuredHeight)
            }
            // If there are no pages yet, or every page measures zero, the original height spec is
            // kept.
            if (tallest > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(tallest + paddingTop + paddingBottom, MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
