package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Turns a mostly vertical fling on the view into onSwipeTop or onSwipeBottom. Subclasses override
 * the one they need; both do nothing here.
 */
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, SwipeGestureListener())

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    open fun onSwipeTop() {}

    open fun onSwipeBottom() {}

    private inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {

        // A fling is only reported when the down event was taken.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (e1 == null) return false
            val diffY = e2.y - e1.y
            val diffX = e2.x - e1.x
            if (abs(diffY) > abs(diffX) && abs(diffY) > SWIPE_DISTANCE && abs(velocityY) > SWIPE_VELOCITY) {
                if (diffY < 0) onSwipeTop() else onSwipeBottom()
                return true
            }
            return false
        }
    }

    private companion object {
        const val SWIPE_DISTANCE = 100
        const val SWIPE_VELOCITY = 100
    }
}
