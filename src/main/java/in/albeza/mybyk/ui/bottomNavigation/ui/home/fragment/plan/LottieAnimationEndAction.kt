/*
 * Ends the unlock flow: it stops the loader, closes the dialog and the fragment, and opens
 * OnGoingActivity. The intent carries the ride and new-ride flags, the battery value and the
 * bike's category and battery range. It then finishes the host activity.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.app.Dialog
import android.content.Intent

import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class LottieAnimationEndAction(
    private val fragment: PlanNewDetailsDialogFragment,
    private val dialog: Dialog
) {
    suspend operator fun invoke() {
        // Skips everything when the fragment is detached, since requireActivity throws in that
        // state.
        if (fragment.isAdded) {
            LoaderAnimation.stopLoading(
                fragment.requireActivity()
            )
            dialog.dismiss()
            fragment.dismiss()
            val intent = Intent(fragment.requireActivity(), OnGoingActivity::class.java)
            // NEW_TASK together with CLEAR_TASK empties the current task, so back navigation
            // cannot return to the plan screens. The finish call below closes the host activity as
            // well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra(UtilsClass(fragment.requireActivity()).ride, 1)
            intent.putExtra(UtilsClass(fragment.requireActivity()).newRide, 1)
            intent.putExtra("batterPer", fragment.bikeBatteryPer)
            intent.putExtra("categoryID", fragment.allCycleDetail?.categoryID)
            intent.putExtra(
                "battery_dynamic_range",
                fragment.allCycleDetail?.battery_dynamic_range
            )
            fragment.startActivity(intent)
            fragment.requireActivity().finish()
        }
    }
}
