/*
 * Turns vertical swipes into NearestHubActivity bottom-sheet states: a swipe up expands the sheet
 * and a swipe down collapses it. If bsBehavior is null, nothing happens.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.OnSwipeTouchListener

class HubSwipeListener internal constructor(private val activity: NearestHubActivity) : OnSwipeTouchListener(activity) {
    override fun onSwipeTop() {
        activity.bsBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onSwipeBottom() {
        activity.bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
