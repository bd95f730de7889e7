/*
 * Click handler that dismisses the given dialog first and then starts the activity's
 * returnBikeProcess.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.Dialog
import android.view.View

class ConfirmEndRideClickListener(
    private val dialog: Dialog,
    private val activity: OnGoingActivity
) : OnGoingActivity.SingleClickListener() {
    override fun performClick(v: View) {
        dialog.dismiss()
        activity.returnBikeProcess()
    }
}
