/*
 * Retry handler that dismisses the dialog and sets checkBT and unlockBT back to zero. It then
 * calls getDynamicBearerForVideo with the error code given at construction.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.Dialog
import android.view.View

class ErrorBtRetryClickListener(
    private val dialog: Dialog,
    private val activity: OnGoingActivity,
    private val errorCode: Int
) : OnGoingActivity.SingleClickListener() {
    override fun performClick(v: View) {
        dialog.dismiss()
        activity.checkBT = 0
        activity.unlockBT = 0
        activity.getDynamicBearerForVideo(errorCode)
    }
}
