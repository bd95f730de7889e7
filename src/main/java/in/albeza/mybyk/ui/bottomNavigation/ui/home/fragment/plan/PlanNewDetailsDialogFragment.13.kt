package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.bluetooth.BluetoothAdapter
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.activity.payment.model.SubscriptionDetails
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.util.Locale
import java.util.StringTokenizer

class PlanNewDetailsDialogFragment : DialogFragment(),
    View.OnClickListener,
    ToolTipsManager.TipListener {
    private var subscriptionDetails: SubscriptionPlanX? = null
    /**
     * 1 selects the renewal flow; any other value is the unlock flow.
     */
    private var renew = 0
    private var currencySymbol = "₹"
    private var connectCallbackForSpeedMode: BleConnectCallback? = null
    private var previousDueAmount = 0
    private var previousDueNote = ""
    private var rechargeAmount: String? = null
    private var bleDevice: BleDevice? = null
    /**
     * An empty string means no bike address is known, and every command path then ends in the
     * error dialog.
     */
    var macAddressForIDoor: String = ""
    private lateinit var writeCallbackSpeedModeCMD: BleWriteCallback
    private lateinit var writeCallbackForBikeSpeedMode: BleWriteCallback
    private lateinit var writeCallbackLight: BleWriteCallback
    private var connectCallbackForLight: BleConnectCallback? = null

    private fun updateChargesAfterPayment(string: String) {
        // binding and requireActivity() need an attached fragment, and a result can arrive after
        // the dialog is detached.
        if (!isAdded){
            return
        }
        val subscriptionDetails = Gson().fromJson(string, SubscriptionDetails::class.java)
        // The label and the value must both be non-empty, or both views are hidden. This block and
        // the credit, net charges and deposit blocks only ever set GONE, so a view hidden on one
        // call stays hidden on later calls.
        if (subscriptionDetails?.walletBalanceLabel!=null && subscriptionDetails.walletBalanceLabel.isNotEmpty() && subscriptionDetails.walletBalance.isNotEmpty()) {
            binding.txtWalletsLbl.text = subscriptionDetails.walletBalanceLabel
            binding.txtWallets.text = subscriptionDetails.walletBalance
        } else {
            binding.txtWalletsLbl.visibility = View.GONE
            binding.txtWallets.visibility = View.GONE
        }
        if (subscriptionDetails?.creditLabel!=null && subscriptionDetails.creditLabel.isNotEmpty() && subscriptionDetails.userCreditPoints.isNotEmpty()) {
            val creditLblStr = subscriptionDetails.creditLabel
            // Only the first two space-separated words are used, and the second is re-cased, so
            // "MYBYK CREDIT POINTS" shows as "MYBYK\tCredit". A one-word label throws
            // NoSuchElementException.
            val tokenizer = StringTokenizer(creditLblStr, " ")
            val introTxt = tokenizer.nextToken()
            val lastTxt = tokenizer.nextToken()
            // Locale.ROOT keeps the case mapping the same whatever the device language is.
            val upperLastString = lastTxt.substring(0, 1).uppercase(Locale.ROOT)
            val remainingLowerLastString = lastTxt.substring(1).lowercase(Locale.ROOT)
            val txt = "${upperLastString}$remainingLowerLastString"
            val text: Spanned =
                SpannableStringBuilder().append(HtmlCompat.fromHtml(introTxt, FROM_HTML_MODE_LEGACY))
                    .append(HtmlCompat.fromHtml("\t$txt", FROM_HTML_MODE_LEGACY))
            binding.txtMYBYKCreditLbl.text = text
            binding.txtMYBYKCredit.text = this.subscriptionDetails?.userCreditPoints
        } else {
            binding.txtMYBYKCreditLbl.visibility = View.GONE
            binding.txtMYBYKCredit.visibility = View.GONE
        }
        if (subscriptionDetails?.netChargesLabel!=null && subscriptionDetails.netChargesLabel.isNotEmpty() && subscriptionDetails.netCharges.isNotEmpty()) {
            binding.txtNetChargesLbl.text = subscriptionDetails.netChargesLabel
            binding.txtNetCharges.text = subscriptionDetails.netCharges
        } else {
            binding.txtNetChargesLbl.visibility = View.GONE
            binding.txtNetCharges.visibility = View.GONE
        }

        // A null amount compares false here. The match is case-sensitive, so only exactly "Paid"
        // gets the green bold styling.
        if (subscriptionDetails?.subscriptionDepositAmount.equals("Paid")) {
            val paidString = "<b><font color='#41CD0A'>${subscriptionDetails?.subscriptionDepositAmount}</font><b/>"
            val sb = SpannableStringBuilder()
            // bold
            val start2 = sb.length
            sb.append(Html.fromHtml(paidString, FROM_HTML_MODE_LEGACY))
            // The bold span covers everything just appended, from start2 (0 on this fresh builder)
            // to the end.
            sb.setSpan(
                StyleSpan(Typeface.BOLD),
                start2,
                sb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.txtDeposit.text = sb
        } else {
            binding.txtDeposit.text = subscriptionDetails?.subscriptionDepositAmount
        }

        if (subscriptionDetails?.subscriptionDepositAmountLabel!=null && subscriptionDetails.subscriptionDepositAmountLabel.isNotEmpty() && subscriptionDetails.subscriptionDepositAmount.isNotEmpty()) {
            val spanned: Spanned = HtmlCompat.fromHtml(
                subscriptionDetails.subscriptionDepositAmountLabel,
                FROM_HTML_MODE_LEGACY
            )
            val strSpanned = spanned.toString()
            // Splits the plain-text label at "(", which the tokenizer drops and the grey part adds
            // back. "Deposit (Refundable)" becomes "Deposit " plus a grey " (Refundable)". Any
            // text after a second "(" is lost, and a label with no "(" and text after it throws
            // NoSuchElementException.
            val tokenizer = StringTokenizer(strSpanned, "(")
            val introTxt = tokenizer.nextToken()
            val lastTxt = tokenizer.nextToken()
            val txt = "<font color='#90908F'> (${lastTxt}</font>"
            val text: Spanned =
                SpannableStringBuilder().append(HtmlCompat.fromHtml(introTxt, FROM_HTML_MODE_LEGACY))
                    .append(HtmlCompat.fromHtml(txt, FROM_HTML_MODE_LEGACY))
            binding.txtDepositLbl.text = text
        } else {
            binding.txtDepositLbl.visibility = View.GONE
            binding.txtDeposit.visibility = View.GONE
        }

        if (subscriptionDetails?.securityDepositPaidLabel!=null && subscriptionDetails.securityDepositPaidLabel.isNotEmpty()  && subscriptionDetails.securityDepositPaid.isNotEmpty()) {
            binding.txtDepositPaidLbl.text = subscriptionDetails.securityDepositPaidLabel
            // The value is parsed as HTML twice: the first pass turns entity-escaped markup such
            // as "&lt;b&gt;" into literal tags, and the second pass renders those tags.
            val spanned: Spanned = HtmlCompat.fromHtml(
                subscriptionDetails.securityDepositPaid,
                FROM_HTML_MODE_LEGACY
            )
            binding.txtDepositPaid.text = HtmlCompat.fromHtml(
                spanned.toString(),
                FROM_HTML_MODE_LEGACY
            )
        } else {
            binding.txtDepositPaidLbl.visibility = View.GONE
            binding.txtDepositPaid.visibility = View.GONE
        }

        // The previous-due views are toggled both ways, so they reflect the latest result even
        // after being hidden.
        if (subscriptionDetails?.previousDueAmount == 0) {
            binding.txtPreviousDue.visibility = View.GONE
            binding.imgRenewInfo.visibility = View.GONE
            binding.txtPreviousDueLbl.visibility = View.GONE
        } else {
            binding.txtPreviousDueLbl.visibility = View.VISIBLE
            binding.txtPreviousDue.visibility = View.VISIBLE
            binding.txtPreviousDueLbl.text = HtmlCompat.fromHtml(
                subscriptionDetails?.previousDueLabel.toString(),
                FROM_HTML_MODE_LEGACY
            )
            binding.txtPreviousDue.text = "$currencySymbol ${subscriptionDetails?.previousDueAmount}"
            previousDueAmount = subscriptionDetails?.previousDueAmount!!
            previousDueNote = subscriptionDetails.previousDueNote

            // The info icon shows only when there is a note. The amount and note are kept in
            // fields beyond this call.
            if (previousDueNote.isNotEmpty()){
                binding.imgRenewInfo.visibility = View.VISIBLE
            }

        }

        if (subscriptionDetails.discountValue.isNotEmpty()) {
            binding.txtRenewalDiscountLabel.visibility = View.VISIBLE
            binding.txtRenewDiscount.visibility = View.VISIBLE
            binding.txtRenewalDiscountLabel.text = HtmlCompat.fromHtml(
                subscriptionDetails.discountAppliedLabel,
                FROM_HTML_MODE_LEGACY
            )
            binding.txtRenewDiscount.text = subscriptionDetails.discountValue
        } else {
            binding.txtRenewalDiscountLabel.visibility = View.GONE
            binding.txtRenewDiscount.visibility = View.GONE
        }

        binding.txtRechargeAmt.text =
            currencySymbol + subscriptionDetails.recharge_amount.toString()
        rechargeAmount = subscriptionDetails.recharge_amount.toString()
        var dueAmount = subscriptionDetails.recharge_amount
        // A zero amount means nothing is left to pay. The proceed button replaces plan selection,
        // and validatePermissions runs at once if the network is available.
        if (dueAmount == 0) {
            if (renew == 1) binding.btnProceedToUnlock.text =  getString(R.string.proceed_to_renew) else binding.btnProceedToUnlock.text =  getString(R.string.proceed_to_unlock)
            binding.btnProceedToUnlock.visibility = View.VISIBLE
            binding.btnSelectSubscription.visibility = View.GONE
            val uc = UtilsClass(requireActivity())
            if (uc.isNetworkStatusAvailable(requireActivity())) {
                validatePermissions(
                    1,
                    "${subscriptionDetails.recharge_amount}",
                    if (renew == 1) 1 else 0
                )
            } else {
                // Stops a loader that may already be running before the offline popup is shown.
                LoaderAnimation.stopLoading(requireActivity())
                val ucPopup = UtilsClass(requireActivity())
                ucPopup.popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        } else {
            binding.btnProceedToUnlock.visibility = View.GONE
            binding.btnSelectSubscription.visibility = View.VISIBLE
        }
    }


    override fun onTipDismissed(view: View?, anchorViewId: Int, byUser: Boolean) {
        Log.d("TAG", "tip near anchor view $anchorViewId dismissed")
    }

    private fun fireTurboCommand() {
        // With a live connection, the turbo command is written after a one-second delay on the
        // main thread. The delayed block calls requireActivity(), which throws if the fragment is
        // detached by then.
        if (this.bleDevice != null && this.bleDevice?.connected == true) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                val turbo = UtilsClass(requireActivity()).highSpeed
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    ByteUtils.hexStringToBytes(turbo),
                    writeCallbackSpeedModeCMD
                )
            }, 1000)
        } else {
            // Without a connection, this connects with the stored speed-mode callback. Only an
            // empty address is rejected here, not a malformed one.
            if (connectCallbackForSpeedMode != null && macAddressForIDoor != "") {
                BleManager.getInstance()
                    .connect(macAddressForIDoor, connectCallbackForSpeedMode)
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                val msg = getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                errorBTDialog(msg, UtilsClass(requireActivity()).inValidMacAddress)
            }
        } // end.else
    } //fireTurboCommand

    // Asks the bike for its status after a delay, provided the stored MAC address is valid
    private fun checkSpeedMode() {
        // checkBluetoothAddress accepts only "XX:XX:XX:XX:XX:XX" with uppercase hex. The "null"
        // check rejects an address that came from stringifying a null.
        if (macAddressForIDoor != "" && macAddressForIDoor.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(
                macAddressForIDoor
            )
        ) {
            val handler = Handler(Looper.getMainLooper())
            // The status request goes out three seconds later through
            // writeCallbackForBikeSpeedMode. It uses whatever bleDevice holds at that moment.
            handler.postDelayed({
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).eBykStatus),
                    writeCallbackForBikeSpeedMode
                )
            }, 3000)
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            val msg = getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
            errorBTDialog(msg, UtilsClass(requireActivity()).inValidMacAddress)
        }
    } //checkSpeedMode


    private fun fireLightCommand() {
        // Same flow as fireTurboCommand, but it sends lightOn and uses the light callbacks.
        if (this.bleDevice != null && this.bleDevice?.connected == true) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                val lightDataStr = UtilsClass(requireActivity()).lightOn
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    ByteUtils.hexStringToBytes(lightDataStr),
                    writeCallbackLight
                )
            }, 1000)
        } else {
            if (connectCallbackForLight != null && macAddressForIDoor != "") {
                BleManager.getInstance().connect(macAddressForIDoor, connectCallbackForLight)
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                val msg = getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                errorBTDialog(msg, UtilsClass(requireActivity()).inValidMacAddress)
            }
        } // end.else
    }//fireLightCommand

}
