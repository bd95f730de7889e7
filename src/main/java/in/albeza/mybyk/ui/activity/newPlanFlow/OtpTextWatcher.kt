/*
 * Hides llErrorLayout on every change to the OTP field, whether typing or deleting. Of the three
 * TextWatcher callbacks only onTextChanged does anything; the other two exist because the
 * interface requires them.
 */
package `in`.albeza.mybyk.ui.activity.newPlanFlow

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import `in`.albeza.mybyk.databinding.KycVerifyLayoutBinding

/**
 * Hides the OTP error once the OTP field changes.
 */
class OtpTextWatcher(private val dialogBinding: KycVerifyLayoutBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        dialogBinding.llErrorLayout.visibility = View.GONE
    }

    override fun afterTextChanged(s: Editable?) {}
}
