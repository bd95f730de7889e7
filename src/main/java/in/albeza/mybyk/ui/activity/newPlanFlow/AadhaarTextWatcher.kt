package `in`.albeza.mybyk.ui.activity.newPlanFlow

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import `in`.albeza.mybyk.databinding.KycVerifyLayoutBinding

/**
 * Keeps the Aadhaar field in the ####-####-#### form while the user types, with the cursor at the
 * end, and hides the Aadhaar error once the field changes.
 */
class AadhaarTextWatcher(
    private val dialogBinding: KycVerifyLayoutBinding,
    private val fragment: DynamicPlanFragment
) : TextWatcher {

    /**
     * True while this watcher writes the formatted text, so that write does not format again.
     */
    private var isFormatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (isFormatting || s == null) return
        dialogBinding.llErrorLayoutAadhaar.visibility = View.GONE
        val formatted = fragment.formatAadhaarNumber(s.toString())
        if (formatted != s.toString()) {
            isFormatting = true
            dialogBinding.edtAadhaarCard.setText(formatted)
            dialogBinding.edtAadhaarCard.setSelection(formatted.length)
            isFormatting = false
        }
    }
}
