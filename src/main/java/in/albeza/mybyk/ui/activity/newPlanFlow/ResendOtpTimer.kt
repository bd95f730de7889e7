package `in`.albeza.mybyk.ui.activity.newPlanFlow

import android.os.CountDownTimer
import android.view.View
import `in`.albeza.mybyk.databinding.KycVerifyLayoutBinding

/**
 * 30 s wait before the Aadhaar OTP may be sent again. While it runs the remaining time shows as
 * " 0:N" and the resend button is hidden; when it ends the countdown goes away and the resend
 * button comes back, enabled.
 */
class ResendOtpTimer(private val dialogBinding: KycVerifyLayoutBinding) :
    CountDownTimer(30000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        dialogBinding.btnResendOTP.visibility = View.GONE
        dialogBinding.linearTimer.visibility = View.VISIBLE
        dialogBinding.txtResendTime.text = (" 0:" + millisUntilFinished / 1000)
    }

    override fun onFinish() {
        dialogBinding.linearTimer.visibility = View.GONE
        dialogBinding.btnResendOTP.visibility = View.VISIBLE
        dialogBinding.btnResendOTP.isEnabled = true
    }
}
