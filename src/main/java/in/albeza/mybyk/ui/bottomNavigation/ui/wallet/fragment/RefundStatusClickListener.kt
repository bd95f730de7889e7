/*
 * Routes a tap on a refund entry by its refund status: it shows an error popup, opens the
 * submitted-request dialog, or calls the fragment's getDynamicBearer with fixed codes and the
 * entry's requestID.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.fragment

import android.view.View

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.activity.payment.model.balance.BalanceData
import `in`.albeza.mybyk.util.UtilsClass

class RefundStatusClickListener(
    private val data: BalanceData,
    private val fragment: WalletMoneyFragment
) : WalletMoneyFragment.SingleClickListener() {
    override fun performClick(v: View) {
        // Matching is exact and case-sensitive, and there is no else branch, so any other status
        // value does nothing on tap.
        when(data.refundStatus)
        {
            "In Progress" -> UtilsClass(fragment.requireActivity()).popup(fragment.getString(
                R.string.refund_inprogress_error), fragment.getString(R.string.ok))
            "Pending" -> fragment.submittedRequestDialog()
            "Successful" -> fragment.getDynamicBearer(4,1,data.requestID)
            "Failed" -> fragment.getDynamicBearer(2,1,data.requestID)
        }

    }
}
