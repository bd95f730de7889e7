/*
 * Click handler that dismisses the dialog and zeroes checkBT and unlockBT. It then takes one of
 * two routes depending on the past ride's lock type.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.Dialog
import android.view.View

class LockAlreadyOpenClickListener(
    private val dialog: Dialog,
    private val activity: OnGoingActivity,
    private val idendridereq: String
) : OnGoingActivity.SingleClickListener() {
    override fun performClick(v: View) {
        dialog.dismiss()
        activity.checkBT = 0
        activity.unlockBT = 0
        // GPRS locks go straight to the video screen with idendridereq parsed as an Int, and toInt
        // throws if the string is not numeric. Any other lock type, or a null pastRide, calls
        // getDynamicBearerForVideo(10).
        if (activity.pastRide?.lockType == "GPRS") {
            activity.gotoVideoScreen(idendridereq.toInt(), 0)
        } else {
            activity.getDynamicBearerForVideo(10)
        }
    }
}
