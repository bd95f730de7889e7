package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.graphics.Typeface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import java.util.StringTokenizer

/**
 * Bottom sheet that shows a bike's lock, battery, range and subscription plan details.
 */
class BikeDetailFragment : BottomSheetDialogFragment(), View.OnClickListener,
    ToolTipsManager.TipListener {

    var allCycleDetail: AllCycleDetail? = null
    private var subscriptionDetail: SubscriptionPlanX? = null
    private var currencySymbol: String? = null

    private fun setData() {
        // Views and getString() are only touched while the fragment is attached. getString()
        // throws when it is not.
        if (isAdded) {
            // Lock details need both a non-empty QR code and a non-null battery percentage. The
            // bike-battery block below uses the SIN and the bike battery level instead.
            if (!allCycleDetail?.getQRCode().isNullOrEmpty() && allCycleDetail?.getBetterypercentage() != null) {

                lockShowDataVisible()
                binding.txtLockNumber.text = allCycleDetail?.getQRCode()
            } else {
                lockHideDataVisible()
            }

            if (!allCycleDetail?.getCycleSIN().isNullOrEmpty() && allCycleDetail?.getBikeBatteryLevel() != null) {
                bikeShowDataVisible()
                binding.txtBikeBattery.text = "${allCycleDetail?.getBikeBatteryLevel()}%"
            } else {
                bikeHideDataVisible()
            }

            // equals on a nullable String returns false for null, so a missing flag counts as "not
            // true". If neither flag is "true", the icon keeps whatever it had before.
            if (allCycleDetail?.isAvailable().equals("true")) {
                binding.imgLikeStatus.setImageResource(R.drawable.ic_like)
            } else if (allCycleDetail?.isMalfunction().equals("true")) {
                binding.imgLikeStatus.setImageResource(R.drawable.ic_dis_like)
                val layoutParams =
                    binding.imgLikeStatus.layoutParams as ViewGroup.MarginLayoutParams
                // The negative bottom margin is in pixels and is applied only for the dislike
                // icon. Once set, nothing in this method resets it.
                layoutParams.setMargins(0, 0, 0, -10)
                binding.imgLikeStatus.layoutParams = layoutParams
            }
            // Only categories "11" and "14" show the battery and range block. clBikeRange is
            // hidden in both branches, so the computed range text is set but that container stays
            // hidden.
            if (allCycleDetail?.getCategoryID().equals("11")
                || allCycleDetail?.getCategoryID().equals("14")
            ) {
                binding.clBikeDetail.visibility = View.VISIBLE
                binding.clBikeRange.visibility = View.GONE
                binding.txtBikeBattery.text = "${allCycleDetail?.getBikeBatteryLevel()}%"
                try {
                    // Range is the battery percentage divided by the bike's dynamic range factor,
                    // falling back to 2.5 when none is set
                    val batteryDynamicRangeKm =
                        if (allCycleDetail?.getBattery_dynamic_range() == null
                            || allCycleDetail?.getBattery_dynamic_range() == 0.0
                        ) 2.5 else allCycleDetail?.getBattery_dynamic_range()!!

                    // Range in km is the battery level divided by the factor. For example, 80 /
                    // 2.5 = 32.0, shown as "32 Kms". A null level, or one that cannot be
                    // converted, throws here and the catch shows "0 Kms".
                    val maxBikeRide =
                        allCycleDetail?.getBikeBatteryLevel()!!.toInt() / batteryDynamicRangeKm.toDouble()
                    // toInt() truncates rather than rounds, so 75 / 2.5 = 30.0 shows 30 but 79 /
                    // 2.5 = 31.6 also shows 31.
                    val bikeRange = maxBikeRide.toInt()

                    binding.txtBikeRange.text = "$bikeRange Kms"
                } catch (e: Exception) {
                    binding.txtBikeRange.text = "0 Kms"

                }
                // This chain sits outside the try above, so the !! here is not caught. The bands
                // are ≤20, 21–40, 41–60, 61–80 and 81–100. Values above 100 fall to the last
                // branch.
                if (allCycleDetail?.getBikeBatteryLevel()?.toInt()!! <= 20
                ) binding.imgBikeBattery.setImageResource(R.drawable.ic_battery_level_20) else if (allCycleDetail?.getBikeBatteryLevel()
                        ?.toInt() in 21..40
                ) binding.imgBikeBattery.setImageResource(R.drawable.ic_battery_level_0_21) else if (allCycleDetail?.getBikeBatteryLevel()
                        ?.toInt() in 41..60
                ) binding.imgBikeBattery.setImageResource(R.drawable.ic_battery_level_0_41) else if (allCycleDetail?.getBikeBatteryLevel()
                        ?.toInt() in 61..80
                ) binding.imgBikeBattery.setImageResource(R.drawable.ic_battery_level_0_61) else if (allCycleDetail?.getBikeBatteryLevel()
                        ?.toInt() in 81..100
                ) binding.imgBikeBattery.setImageResource(R.drawable.ic_battery_level_00_81) else {
                    binding.imgBikeBattery.setImageResource(R.drawable.ic_battery_level_0)
                }
                // The battery timestamp is shown in parentheses next to the level.
                binding.txtRefDate.text = "(${allCycleDetail?.getBatteryTimestamp()})"
            } else {
                binding.clBikeDetail.visibility = View.GONE
                binding.clBikeRange.visibility = View.GONE
            }
            if (subscriptionDetail != null) {
                // Bluetooth setup starts only when a subscription is present. The manager is
                // chosen by lock type, where exactly "iDoor" uses the iDoor path and any other
                // value, including null, uses initBLE().
                if (allCycleDetail?.getLockType().equals("iDoor")) {
                    initIDoorBleManager()
                } else {
                    initBLE()
                }
                binding.txtSelectPlan.text = getString(R.string.plan_name)
                binding.txtSubscribePlanName.text = subscriptionDetail?.subscriptionName
                val subscriptionValidityLabel = subscriptionDetail?.subscriptionValidityLabel
                val planExpiryMsg = subscriptionDetail?.plan_expiry_msg
                // The validity row is shown only when both the label and the expiry message are
                // non-empty.
                if (!subscriptionValidityLabel.isNullOrEmpty()) {
                    if (!planExpiryMsg.isNullOrEmpty()) {
                        binding.linearPlanValidity.visibility = View.VISIBLE
                        if (!subscriptionValidityLabel.isNullOrEmpty()) {
                            binding.txtValidityLabel.text = HtmlCompat.fromHtml(
                                subscriptionValidityLabel, HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        }
                        if (!planExpiryMsg.isNullOrEmpty()) {
                            binding.txtPlanValidity.text = HtmlCompat.fromHtml(
                                planExpiryMsg, HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        }
                    } else {
                        binding.linearPlanValidity.visibility = View.GONE
                    }
                } else {
                    binding.linearPlanValidity.visibility = View.GONE
                }
                // The late-charge row needs both a fee and a label. Either one missing hides the
                // row.
                if (!subscriptionDetail?.subscripitonLateFee.isNullOrEmpty()) {
                    if (!subscriptionDetail?.subscripitonLateChargeLabel.isNullOrEmpty()) {
                        binding.linearRideCharges.visibility = View.VISIBLE
                        binding.txtRideChargesLabel.text = HtmlCompat.fromHtml(
                            subscriptionDetail?.subscripitonLateChargeLabel!!,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                        binding.txtRideCharges.text =
                            subscriptionDetail?.subscripitonLateFee?.let {
                                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            }
                    } else {
                        binding.linearRideCharges.visibility = View.GONE
                    }
                } else {
                    binding.linearRideCharges.visibility = View.GONE
                }
                if (!subscriptionDetail?.ride_charges.isNullOrEmpty()) {
                    binding.linearRideChargesNew.visibility = View.VISIBLE
                    binding.txtRideChargesLabelNew.text =
                        subscriptionDetail?.rideChargesLabel?.let {
                            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }

                    // Only the first ride-charge entry is shown, formatted as "amount / time".
                    binding.txtRideChargesNew.text = subscriptionDetail?.ride_charges
                        ?.get(0)?.amount + " / " + subscriptionDetail?.ride_charges
                        ?.get(0)?.time
                } else {
                    binding.linearRideChargesNew.visibility = View.GONE
                }
                // The null check and the empty check both hide the section, so an empty amount
                // behaves like a missing one.
                if (subscriptionDetail?.securityDepositAmount != null) {
                    if (!subscriptionDetail?.securityDepositAmount.isNullOrEmpty()) {
                        binding.linearSecurityDeposit.visibility = View.VISIBLE
                        // This test ignores case, so "Paid", "PAID" and "paid" all count as paid.
                        // The deposit test further down matches "Paid" exactly.
                        if (subscriptionDetail?.securityDepositAmount?.toLowerCase()
                                .equals("paid")
                        ) {
                            binding.imgInsuffcient.visibility = View.GONE
                            val formatedSecurityDepositAmountInsufficient =
                                "<b><font color='#41CD0A'>${subscriptionDetail?.securityDepositAmount}</font><b/>"
                            val spannableStringBuilder = SpannableStringBuilder()
                            val startBoldStyle = StyleSpan(Typeface.BOLD)
                            val start = spannableStringBuilder.length
                            spannableStringBuilder.append(
                                Html.fromHtml(
                                    formatedSecurityDepositAmountInsufficient,
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            )
                            // 17 equals Spanned.SPAN_INCLUSIVE_EXCLUSIVE. Because start is taken
                            // from an empty builder it is 0, so the bold span covers the whole
                            // appended text.
                            spannableStringBuilder.setSpan(
                                startBoldStyle,
                                start,
                                spannableStringBuilder.length,
                                17
                            )
                            binding.txtSecurityDepositInsufficient.text = spannableStringBuilder

                        } else {
                            binding.imgInsuffcient.visibility = View.VISIBLE
                            val formatedSecurityDepositAmountInsufficient =
                                "<b><font color='#DE350B'>${subscriptionDetail?.securityDepositAmount}</font><b/>"
                            val spannableStringBuilder = SpannableStringBuilder()
                            val startBoldStyle = StyleSpan(Typeface.BOLD)
                            val start = spannableStringBuilder.length
                            spannableStringBuilder.append(
                                Html.fromHtml(
                                    formatedSecurityDepositAmountInsufficient,
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            )
                            spannableStringBuilder.setSpan(
                                startBoldStyle, start, spannableStringBuilder.length, 17
                            )
                            binding.txtSecurityDepositInsufficient.text = spannableStringBuilder
                            setInsufficientToolTip()

                        }
                    } else {
                        binding.linearSecurityDeposit.visibility = View.GONE
                    }
                } else {
                    binding.linearSecurityDeposit.visibility = View.GONE
                }

                // Only the exact string "0" hides the deposit and recharge views. A null or empty
                // recharge amount also shows them and sets the button to "recharge now".
                if (subscriptionDetail?.recharge_amount != "0") {

                    visibleSecurityDepositView(true)
                    // This is a case-sensitive match, so "paid" falls through to the
                    // currency-prefixed amount text.
                    if (subscriptionDetail?.subscriptionDepositAmount.equals("Paid")) {

                        val formatedDepositePaid =
                            "<b><font color='#41CD0A'>${subscriptionDetail?.subscriptionDepositAmount}</font><b/>"
                        val spannableStringBuilderDepositPaid = SpannableStringBuilder()
                        val startBoldStyle = StyleSpan(Typeface.BOLD)
                        val start = spannableStringBuilderDepositPaid.length
                        spannableStringBuilderDepositPaid.append(
                            Html.fromHtml(
                                formatedDepositePaid, HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                        spannableStringBuilderDepositPaid.setSpan(
                            startBoldStyle,
                            start,
                            spannableStringBuilderDepositPaid.length,
                            17
                        )
                        binding.txtDeposite.text = spannableStringBuilderDepositPaid

                    } else {
                        binding.txtDeposite.text =
                            "$currencySymbol ${subscriptionDetail?.subscriptionDepositAmount}"
                    }
                    // When either the deposit label or the amount is empty, the deposit text views
                    // are hidden, but the paid, note and recharge texts below are still filled.
                    if (!subscriptionDetail?.subscriptionDepositAmountLabel.isNullOrEmpty()
                        && !subscriptionDetail?.subscriptionDepositAmount.isNullOrEmpty()
                    ) {
                        // The label is split at "(" so the bracketed part can be shown in grey
                        val tokenizer = StringTokenizer(
                            subscriptionDetail?.subscriptionDepositAmountLabel?.let {
                                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            }.toString(), "("
                        )

                        // The label must contain "(" with text after it, or the second nextToken()
                        // throws. "Deposit (refundable)" gives amountLabel "Deposit " and amount
                        // "refundable)". Any text after a second "(" is dropped, because only two
                        // tokens are read.
                        val amountLabel = tokenizer.nextToken()
                        val amount = tokenizer.nextToken()
                        // The "(" removed by the tokenizer is added back here so the grey part
                        // reads " (refundable)".
                        val formatedSecurityDepositAmountInsufficient =
                            "<font color='#90908F'> " + "(" + amount + "</font>"
                        val spannableStringBuilderResult = SpannableStringBuilder()
                        spannableStringBuilderResult.append(
                            HtmlCompat.fromHtml(
                                amountLabel, HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                        spannableStringBuilderResult.append(
                            HtmlCompat.fromHtml(
                                formatedSecurityDepositAmountInsufficient,
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                        binding.txtDepositeLabel.text = spannableStringBuilderResult
                        binding.txtSecurityDepositInsufficientLabel.text =
                            spannableStringBuilderResult
                    } else {
                        binding.txtDepositeLabel.visibility = View.GONE
                        binding.txtDeposite.visibility = View.GONE
                        binding.txtSecurityDepositInsufficientLabel.visibility = View.GONE
                        binding.linearSecurityDepositInsufficient.visibility = View.GONE
                    }
                    binding.txtDepositePaidLabel.text =
                        subscriptionDetail?.securityDepositPaidLabel?.let {
                            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }

                    binding.txtDepositePaid.text =
                        subscriptionDetail?.securityDepositPaid?.let {
                            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }

                    if (!subscriptionDetail?.securityDepositNote.isNullOrEmpty()) {
                        binding.llNoteLayout.visibility = View.GONE
                        binding.txtPlanNote.text = HtmlCompat.fromHtml(
                            subscriptionDetail?.securityDepositNote!!,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    }

                    binding.txtRechargeAmountLabel.text =
                        subscriptionDetail?.rechargeAmountLabel?.let {
                            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }

                    binding.txtRechargeAmt.text = HtmlCompat.fromHtml(
                        "$currencySymbol ${subscriptionDetail?.recharge_amount}",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )

                    binding.btnSelectPlan.text = getString(R.string.recharge_now)

                } else {
                    visibleSecurityDepositView(false)
                    binding.btnSelectPlan.text = getString(R.string.proceed_to_unlock)

                }
            } else {
                // With no subscription, every plan-related section is hidden and the button asks
                // the user to select a plan.
                binding.linearPlan.visibility = View.GONE
                binding.txtPlanValidity.visibility = View.GONE
                binding.linearRideCharges.visibility = View.GONE
                binding.linearRideChargesNew.visibility = View.GONE
                binding.linearSecurityDeposit.visibility = View.GONE
                binding.llNoteLayout.visibility = View.GONE
                binding.linearDepositeRefund.visibility = View.GONE
                binding.linearDepositePaid.visibility = View.GONE
                binding.linearRechargeAmount.visibility = View.GONE
                binding.viewLineBelowRecharge.visibility = View.GONE
                binding.txtValidityLabel.text = getString(R.string.you_are_yet_to_subscribe_to_a_plan)
                binding.btnSelectPlan.text = getString(R.string.select_a_plan)
            }

        }
    }

}
