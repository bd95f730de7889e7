package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import java.util.Locale
import java.util.StringTokenizer

/**
 * This dialog shows a plan's price breakdown (charges, credits, wallet, deposits, dues and
 * discounts) and the button that moves on to unlock, renew or select the plan.
 */
class PlanNewDetailsDialogFragment : DialogFragment(), View.OnClickListener,
    ToolTipsManager.TipListener {

    private var subscriptionDetails: SubscriptionPlanX? = null
    private var currencySymbol: String = "₹"
    private var rechargeAmount: String? = null
    private var previousDueAmount: Int = 0
    private var renew: Int = 0
    private var previousDueNote: String = ""

    // Fills the plan detail views from subscriptionDetails.
    private fun setData(isOpen: Boolean) {
        // Nothing is touched unless the fragment is attached, because getString and
        // requireActivity need an attached fragment. When it is not attached, the dialog stays as
        // it is and no error is shown.
        if (isAdded) {
            if (subscriptionDetails != null) {
                binding.txtPlanValue.text = subscriptionDetails?.subscriptionNameCapital

                //PRICE SECTION
                //Charges & Payment Details
                if (subscriptionDetails?.isSubscriptionAmountStrike == 0) {
                    if (!subscriptionDetails?.subscriptionChargesLabel.isNullOrEmpty()) {
                        binding.txtCharge.text = subscriptionDetails?.subscriptionChargesLabel

                    }
                    if (!subscriptionDetails?.subscriptionChargesLabel.isNullOrEmpty()) {
                        binding.txtCharge.text = subscriptionDetails?.subscriptionChargesLabel

                    }

                    if (subscriptionDetails?.subscriptionAmount.equals("Free")) {
                        binding.txtChargeAmt.text = subscriptionDetails?.subscriptionAmount

                    } else {
                        binding.txtChargeAmt.text =
                            currencySymbol + " " + subscriptionDetails?.subscriptionAmount
                    }

                } else {

                    if (subscriptionDetails?.subscriptionAmount.equals("Free")) {
                        binding.llSubscriptionPriceUnlimited.visibility = View.GONE
                        binding.txtChargeAmt.text = subscriptionDetails?.subscriptionAmount

                    } else {
                        binding.llSubscriptionPriceUnlimited.visibility = View.VISIBLE
                        binding.txtSubscriptionPriceUnlimited.text =
                            "$currencySymbol${subscriptionDetails?.subscriptionAmount}"

                        // With a struck price, the full amount goes in
                        // llSubscriptionPriceUnlimited and the discounted charge in txtChargeAmt.
                        // With no discounted charge, the struck row is hidden again and the full
                        // amount is shown as the plain charge.
                        if (subscriptionDetails?.discountedPlanCharges != null && subscriptionDetails?.discountedPlanCharges!!.isNotEmpty()) {

                            binding.txtChargeAmt.visibility = View.VISIBLE
                            binding.txtChargeAmt.text =
                                "$currencySymbol${subscriptionDetails?.discountedPlanCharges}"

                        } else {
                            binding.llSubscriptionPriceUnlimited.visibility = View.GONE
                            binding.txtChargeAmt.visibility = View.VISIBLE
                            binding.txtChargeAmt.text =
                                "$currencySymbol${subscriptionDetails?.subscriptionAmount}"

                        }
                    }

                }
                if (!subscriptionDetails?.subscriptionValidityLabel.isNullOrEmpty()) {
                    binding.txtChargeDurationLbl.text =
                        HtmlCompat.fromHtml(
                            subscriptionDetails?.subscriptionValidityLabel!!,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                }
                binding.txtChargeDuration.text = subscriptionDetails?.subscriptionDuration

                // Ride charges are shown as their own row only when they are not treated as late
                // charges. Only the first entry of ride_charges is shown, as "amount / time".
                if (subscriptionDetails?.ridechargeconsiderforlatecharge == 0) {
                    if (!subscriptionDetails?.ride_charges.isNullOrEmpty()) {
                        binding.txtChargeDurationLbl.visibility = View.VISIBLE
                        binding.txtChargeDuration.visibility = View.VISIBLE
                        binding.txtRideChargeLbl.visibility = View.VISIBLE
                        binding.txtRideCharge.visibility = View.VISIBLE
                        binding.txtRideChargeLbl.text = subscriptionDetails?.rideChargesLabel
                        binding.txtRideCharge.text =
                            "${subscriptionDetails?.ride_charges?.get(0)?.amount} / " + "${subscriptionDetails?.ride_charges?.get(0)?.time}"

                    }
                }
                if (!subscriptionDetails?.rideChargesLabel.isNullOrEmpty()) {
                    // When ride charges count as late charges, the duration row is hidden and the
                    // main charge row shows the ride label. Its amount then reads bold "amount "
                    // followed by a grey " / duration", for example "₹499" then " / 30 Days".
                    if (subscriptionDetails?.ridechargeconsiderforlatecharge == 1) {
                        binding.txtChargeDurationLbl.visibility = View.GONE
                        binding.txtChargeDuration.visibility = View.GONE
                        binding.txtCharge.text = subscriptionDetails?.rideChargesLabel
                        if (subscriptionDetails?.subscriptionAmount.equals("Free")) {
                            val stringHtml = "<font color='#555555'> / ${subscriptionDetails?.subscriptionDuration}</font>"
                            val ss = SpannableStringBuilder()
                            val b1: StyleSpan =
                                StyleSpan(Typeface.BOLD)
                            val start = ss.length
                            ss.append("${subscriptionDetails?.subscriptionAmount} ")
                            // The bold span covers only the amount text appended just above,
                            // because start is taken before the append. The grey duration added
                            // next stays unbolded.
                            ss.setSpan(b1, start, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            ss.append(Html.fromHtml(" $stringHtml", Html.FROM_HTML_MODE_LEGACY))
                            binding.txtChargeAmt.text = ss

                        } else {
                            val stringHtml = "<font color='#555555'> / ${subscriptionDetails?.subscriptionDuration}</font>"
                            val ss = SpannableStringBuilder()
                            val b1: StyleSpan =
                                StyleSpan(Typeface.BOLD)
                            val start = ss.length

                            ss.append("$currencySymbol${subscriptionDetails?.subscriptionAmount} ")
                            ss.setSpan(b1, start, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            ss.append(Html.fromHtml(" $stringHtml", Html.FROM_HTML_MODE_LEGACY))
                            binding.txtChargeAmt.text = ss
                        }

                    }

                }

                // This block only applies when there is no late fee. The next block uses
                // isNullOrBlank, so a late fee of only spaces matches neither block and leaves the
                // late-return row unchanged.
                if (subscriptionDetails?.subscripitonLateFee.isNullOrEmpty()) {

                    if (!subscriptionDetails?.subscripitonLateChargeLabel.isNullOrEmpty()) {
                        if (subscriptionDetails?.ridechargeconsiderforlatecharge == 1) {
                            binding.txtChargeLateReturnLbl.visibility = View.VISIBLE
                            binding.txtChargeLateReturn.visibility = View.VISIBLE
                            binding.txtChargeLateReturnLbl.text =
                                subscriptionDetails?.subscripitonLateChargeLabel
                            if (!subscriptionDetails?.ride_charges.isNullOrEmpty())

                                binding.txtChargeLateReturn.text =
                                    "${subscriptionDetails?.ride_charges?.get(0)?.amount} / " + "${subscriptionDetails?.ride_charges?.get(0)?.time}"

                        }
                    }
                }

                if (!subscriptionDetails?.subscripitonLateFee.isNullOrBlank()) {

                    binding.txtChargeLateReturnLbl.visibility = View.VISIBLE
                    binding.txtChargeLateReturn.visibility = View.VISIBLE

                    binding.txtChargeLateReturnLbl.text =
                        subscriptionDetails?.subscripitonLateChargeLabel
                    binding.txtChargeLateReturn.text =
                        subscriptionDetails?.subscripitonLateFee
                }

                // This runs after the late-fee blocks on purpose. When ride charges do not count
                // as late charges, the late-return row is overwritten with the ride charge label
                // and its first entry, even if a late fee was written just above.
                if (subscriptionDetails?.ridechargeconsiderforlatecharge == 0) {
                    if (!subscriptionDetails?.ride_charges.isNullOrEmpty()) {
                        binding.txtChargeLateReturnLbl.text =
                            subscriptionDetails?.rideChargesLabel
                        if (!subscriptionDetails?.ride_charges.isNullOrEmpty())

                            binding.txtChargeLateReturn.text =
                                "${subscriptionDetails?.ride_charges?.get(0)?.amount} / " + "${subscriptionDetails?.ride_charges?.get(0)?.time}"
                    }
                }

                // With no rental label, the label text is left as it is. A "Free" amount is shown
                // with a leading space and no currency symbol.
                if (subscriptionDetails?.rentalChargeLabel.isNullOrEmpty()) {
                    if (subscriptionDetails?.subscriptionAmount.equals("Free")) {
                        binding.txtSubChargesNew.text = " ${subscriptionDetails?.subscriptionAmount}"
                    } else {
                        binding.txtSubChargesNew.text =
                            "$currencySymbol${subscriptionDetails?.subscriptionAmount}"
                    }

                } else {
                    binding.txtSubChargesLbl.text = subscriptionDetails?.rentalChargeLabel
                    if (subscriptionDetails?.subscriptionAmount.equals("Free")) {
                        binding.txtSubChargesNew.text = subscriptionDetails?.subscriptionAmount
                    } else {
                        binding.txtSubChargesNew.text =
                            "$currencySymbol${subscriptionDetails?.subscriptionAmount}"
                    }
                }

                //Payment Details

                if (!subscriptionDetails?.creditLabel.isNullOrEmpty()) {
                    if (!subscriptionDetails?.userCreditPoints.isNullOrEmpty()) {
                        // The label is split on spaces. The first word is kept as it is. The
                        // second gets a capital first letter, the rest lowercase, and a leading
                        // tab, so "Bonus POINTS" becomes "Bonus" + "\tPoints". Words after the
                        // second are dropped. A one-word label makes the second nextToken throw
                        // NoSuchElementException.
                        val st = StringTokenizer(subscriptionDetails?.creditLabel, " ")
                        val stringOne = """${st.nextToken()}"""
                        val two = """${st.nextToken()}"""
                        var one = two.substring(0, 1).uppercase(Locale.ROOT)
                        one += two.substring(1).lowercase(Locale.ROOT)
                        one = "\t$one"
                        val builder = SpannableStringBuilder()
                        builder.append(HtmlCompat.fromHtml(stringOne, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        builder.append(HtmlCompat.fromHtml(one, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        binding.txtMYBYKCreditLbl.text = builder

                        binding.txtMYBYKCredit.text = subscriptionDetails?.userCreditPoints
                        binding.txtMYBYKCreditLbl.visibility = View.VISIBLE
                        binding.txtMYBYKCredit.visibility = View.VISIBLE

                    } else {
                        binding.txtMYBYKCreditLbl.visibility = View.GONE
                        binding.txtMYBYKCredit.visibility = View.GONE
                    }

                } else {
                    binding.txtMYBYKCreditLbl.visibility = View.GONE
                    binding.txtMYBYKCredit.visibility = View.GONE
                }

                if (!subscriptionDetails?.walletBalanceLabel.isNullOrEmpty()) {
                    if (!subscriptionDetails?.walletBalance.isNullOrEmpty()) {
                        binding.txtWalletsLbl.text = subscriptionDetails?.walletBalanceLabel
                        binding.txtWallets.text = subscriptionDetails?.walletBalance
                        binding.txtWalletsLbl.visibility = View.VISIBLE
                        binding.txtWallets.visibility = View.VISIBLE
                    } else {
                        binding.txtWalletsLbl.visibility = View.GONE
                        binding.txtWallets.visibility = View.GONE
                    }
                } else {
                    binding.txtWalletsLbl.visibility = View.GONE
                    binding.txtWallets.visibility = View.GONE
                }

                if (!subscriptionDetails?.netChargesLabel.isNullOrEmpty()) {
                    //Net Charges
                    binding.txtNetChargesLbl.text = subscriptionDetails?.netChargesLabel
                    binding.txtNetCharges.text = subscriptionDetails?.netCharges
                } else {
                    binding.txtNetChargesLbl.visibility = View.GONE
                    binding.txtNetCharges.visibility = View.GONE
                }

                // "Paid" must match exactly and is shown bold and green. Any other deposit value
                // is shown as plain text. The rows are hidden below if the label or the amount is
                // empty.
                if (subscriptionDetails?.subscriptionDepositAmount.equals("Paid")) {

                    val stringHtml = "<b><font color='#41CD0A'>${subscriptionDetails?.subscriptionDepositAmount}</font><b/>"
                    val ss = SpannableStringBuilder()
                    val b1: StyleSpan =
                        StyleSpan(Typeface.BOLD)
                    val start = ss.length
                    ss.append(Html.fromHtml(stringHtml, Html.FROM_HTML_MODE_LEGACY))
                    ss.setSpan(b1, start, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    binding.txtDeposit.text = ss
                } else {
                    binding.txtDeposit.text = subscriptionDetails?.subscriptionDepositAmount
                }


                if (!subscriptionDetails?.subscriptionDepositAmountLabel.isNullOrEmpty()) {
                    if (!subscriptionDetails?.subscriptionDepositAmount.isNullOrEmpty()) {
                        val html = subscriptionDetails?.subscriptionDepositAmountLabel?.let {
                            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }
                        // The label is turned into plain text and split at "(": the part before it
                        // keeps the default style, and the next part is shown grey with the "("
                        // put back. For example, "Security Deposit (Refundable)" becomes "Security
                        // Deposit " plus a grey " (Refundable)". A label with no "(" followed by
                        // text makes the second nextToken throw NoSuchElementException. Any text
                        // after a second "(" is dropped.
                        val st = StringTokenizer(html.toString(), "(")

                        val one = """${st.nextToken()}"""
                        val stringHtml =
                            """<font color='#90908F'> (${st.nextToken()}</font>"""
                        val builder = SpannableStringBuilder()
                        builder.append(HtmlCompat.fromHtml(one, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        builder.append(HtmlCompat.fromHtml(stringHtml, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        binding.txtDepositLbl.text = builder


                    } else {
                        binding.txtDepositLbl.visibility = View.GONE
                        binding.txtDeposit.visibility = View.GONE
                    }
                } else {
                    binding.txtDepositLbl.visibility = View.GONE
                    binding.txtDeposit.visibility = View.GONE
                }

                if (!subscriptionDetails?.securityDepositPaidLabel.isNullOrEmpty()) {
                    if (!subscriptionDetails?.securityDepositPaid.isNullOrEmpty()) {
                        binding.txtDepositPaidLbl.text =
                            subscriptionDetails?.securityDepositPaidLabel
                        // The value is decoded from HTML twice: once to text, then parsed again.
                        // Markup sent entity-escaped, such as "&lt;b&gt;", therefore ends up
                        // rendered as formatting rather than shown as literal tags.
                        binding.txtDepositPaid.text =
                            HtmlCompat.fromHtml(
                                subscriptionDetails?.securityDepositPaid?.let {
                                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                }.toString(),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                    } else {
                        binding.txtDepositPaidLbl.visibility = View.GONE
                        binding.txtDepositPaid.visibility = View.GONE
                    }
                } else {
                    binding.txtDepositPaidLbl.visibility = View.GONE
                    binding.txtDepositPaid.visibility = View.GONE

                }

                // A zero due hides the due rows and the info icon. Otherwise the amount and note
                // are stored in fields for use outside this method, and the icon is shown only
                // when the note is non-empty.
                if (subscriptionDetails?.previousDueAmount == 0) {
                    binding.txtPreviousDueLbl.visibility = View.GONE
                    binding.txtPreviousDue.visibility = View.GONE
                    binding.imgRenewInfo.visibility = View.GONE
                } else {
                    binding.txtPreviousDueLbl.visibility = View.VISIBLE
                    binding.txtPreviousDue.visibility = View.VISIBLE
                    binding.txtPreviousDueLbl.text =
                        HtmlCompat.fromHtml(
                            subscriptionDetails?.previousDueLabel.toString(),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    binding.txtPreviousDue.text =
                        "$currencySymbol ${subscriptionDetails?.previousDueAmount}"

                    previousDueAmount = subscriptionDetails?.previousDueAmount!!
                    previousDueNote = subscriptionDetails?.previousDueNote.toString()
                    if (previousDueNote.isNotEmpty()) {
                        binding.imgRenewInfo.visibility = View.VISIBLE
                    }
                }

                var discAmount = 0
                if (!subscriptionDetails?.discountValue.isNullOrEmpty()) {
                    val deductValue = subscriptionDetails?.discountValue
                    // Every "-" and "₹" is removed before parsing, so "-₹50" gives 50. A value
                    // that is not a whole number after stripping, such as "50.00", makes toInt
                    // throw NumberFormatException. The parsed amount is only used for the savings
                    // total further down; the raw text goes to the dialog and the view.
                    val str = deductValue?.replace("-", "")

                    val str2 = str.toString().replace("₹", "").trim()

                    discAmount = str2.toInt()
                    discountApplyDialog(subscriptionDetails?.discountValue!!)
                    binding.txtRenewalDiscountLabel.visibility = View.VISIBLE
                    binding.txtRenewDiscount.visibility = View.VISIBLE
                    binding.txtRenewalDiscountLabel.text =
                        HtmlCompat.fromHtml(
                            subscriptionDetails?.discountAppliedLabel.toString(),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    binding.txtRenewDiscount.text = subscriptionDetails?.discountValue

                } else {
                    binding.txtRenewalDiscountLabel.visibility = View.GONE
                    binding.txtRenewDiscount.visibility = View.GONE
                    binding.rlApplyCode.visibility = View.GONE
                }
                binding.txtRechargeAmt.text =
                    currencySymbol + subscriptionDetails?.recharge_amount
                // The raw recharge amount is kept in a field so it can be used after this method
                // returns.
                rechargeAmount = subscriptionDetails?.recharge_amount

                var html: Spanned

                // The description is trimmed both before and after HTML parsing, so surrounding
                // whitespace and blank lines around the rendered text are removed.
                if (!subscriptionDetails?.description.isNullOrEmpty()) {
                    binding.llPlanDescription.visibility = View.VISIBLE
                    html = HtmlCompat.fromHtml(
                        subscriptionDetails?.description!!.toString().trim(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    binding.txtPlanDescription.text = html.trim()

                } else {
                    binding.llPlanDescription.visibility = View.GONE
                }
                /**
                 * Bottom button
                 */

                if (subscriptionDetails?.recharge_amount.equals("0")) {
                    if (renew == 1) {
                        binding.btnProceedToUnlock.text = getString(R.string.proceed_to_renew)
                    } else {
                        binding.btnProceedToUnlock.text = getString(R.string.proceed_to_unlock)
                    }
                    binding.btnProceedToUnlock.visibility = View.VISIBLE
                    binding.btnSelectSubscription.visibility = View.GONE
                } else {
                    binding.btnProceedToUnlock.visibility = View.GONE
                    binding.btnSelectSubscription.visibility = View.VISIBLE
                }

                if (!subscriptionDetails?.promocodeDiscountAppliedLabel.isNullOrEmpty()) {
                    if (!subscriptionDetails?.promocodeDiscountAppliedValue.isNullOrEmpty()) {
                        binding.txtPromocodeDiscountLabel.visibility = View.VISIBLE
                        binding.txtPromocodeDiscount.visibility = View.VISIBLE
                        binding.txtPromocodeDiscountLabel.text =
                            subscriptionDetails?.promocodeDiscountAppliedLabel
                        binding.txtPromocodeDiscount.text =
                            HtmlCompat.fromHtml(
                                subscriptionDetails?.promocodeDiscountAppliedValue?.let {
                                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                }.toString(),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )

                        // Savings are the earlier renewal discount plus the promo code discount,
                        // parsed the same way. For example, discount "-₹50" and promo "-₹100" give
                        // "You saved ₹150". If no renewal discount was set, discAmount stays 0.
                        // Both branches give the same result.
                        if (subscriptionDetails!!.subscriptionDiscountData.isNotBlank() && subscriptionDetails!!.subscriptionDiscountData.isNotEmpty() && subscriptionDetails!!.subscriptionDiscountData != "0") {
                            val str = subscriptionDetails!!.promocodeDiscountAppliedValue.replace("-", "")
                            binding.rlApplyCode.visibility = View.VISIBLE
                            val totalAmount = discAmount + str.replace("₹", "").trim().toInt()

                            binding.txtCodeDetail.text = "Woohoo! You saved ₹$totalAmount"
                        } else {
                            val str = subscriptionDetails!!.promocodeDiscountAppliedValue.replace("-", "")
                            binding.rlApplyCode.visibility = View.VISIBLE
                            val totalAmount = discAmount + str.replace("₹", "").trim().toInt()
                            binding.txtCodeDetail.text = "Woohoo! You saved ₹$totalAmount"
                        }

                    } else {
                        binding.txtPromocodeDiscountLabel.visibility = View.GONE
                        binding.txtPromocodeDiscount.visibility = View.GONE
                    }
                } else {
                    binding.txtPromocodeDiscountLabel.visibility = View.GONE
                    binding.txtPromocodeDiscount.visibility = View.GONE
                }
            } else {
                // With no plan data there is nothing to show, so the dialog closes and a short
                // error toast appears.
                dismiss()
                Toast.makeText(requireActivity(), getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show()
            }
        }
    }

}
