package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.app.Activity
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Swiping up on the hub sheet expands it and swiping down collapses it. Nothing happens while the
 * fragment's bsBehavior is null.
 */
class HubTouchListener internal constructor(private val fragment: HomeFragment, activity: Activity) : OnSwipeTouchListener(activity) {
    override fun onSwipeTop() {
        fragment.bsBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onSwipeBottom() {
        fragment.bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
