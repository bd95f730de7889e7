/*
 * Once-a-second countdown that writes the remaining seconds into the dialog's txtTimer. When it
 * runs out, it dismisses the dialog and calls getDynamicBearerForGPRS. Both steps are skipped once
 * the activity is destroyed.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.Dialog
import android.os.CountDownTimer

import `in`.albeza.mybyk.databinding.EndrideTimerLayoutBinding

import java.text.DecimalFormat
import java.text.NumberFormat

class EndRideGprsCountTimer(
    private val activity: OnGoingActivity,
    private val dialogBinding: EndrideTimerLayoutBinding,
    private val dialogTimer: Dialog,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        if (!activity.isDestroyed) {
            val f: NumberFormat = DecimalFormat("00")
            // Only the seconds field is shown. For example, 75000 ms left gives 75 % 60 = 15,
            // printed as "15".
            val sec = millisUntilFinished / 1000 % 60
            dialogBinding.txtTimer.text = f.format(sec)
        }
    }

    override fun onFinish() {
        if (!activity.isDestroyed) {
            dialogTimer.dismiss()
            activity.getDynamicBearerForGPRS()
        }
    }
}
