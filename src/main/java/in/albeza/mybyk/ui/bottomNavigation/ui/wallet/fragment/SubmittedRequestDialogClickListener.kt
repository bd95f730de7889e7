/*
 * Closes the given dialog, then asks the fragment for getDynamicBearer with fixed codes.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.fragment

import android.app.Dialog
import android.view.View

class SubmittedRequestDialogClickListener(
    private val dialog: Dialog,
    private val fragment: WalletMoneyFragment
) : WalletMoneyFragment.SingleClickListener() {
    override fun performClick(v: View) {
        // The dialog is dismissed first, so it is closed whatever getDynamicBearer then does.
        dialog.dismiss()
        fragment.getDynamicBearer(3,0,0)
    }

}
