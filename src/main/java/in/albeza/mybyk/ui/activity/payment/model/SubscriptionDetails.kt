/*
 * Holds a payment subscription summary as one immutable value, pairing each label with its figure,
 * such as walletBalanceLabel with walletBalance.
 */
package `in`.albeza.mybyk.ui.activity.payment.model

/**
 * Most figures are text; only recharge_amount and previousDueAmount are Int, so only they can be
 * summed without parsing.
 */
data class SubscriptionDetails(
    val creditLabel: String,
    val netCharges: String,
    val netChargesLabel: String,
    val rechargeAmountLabel: String,
    val recharge_amount: Int,
    val securityDepositPaid: String,
    val securityDepositPaidLabel: String,
    val subscriptionDepositAmountLabel: String,
    val userCreditPoints: String,
    val walletBalance: String,
    val subscriptionDepositAmount: String,
    val securityDepositAmount: String,
    val walletBalanceLabel: String,
    val previousDueLabel: String,
    val previousDueAmount: Int,
    val previousDueNote: String,
    val renewalPlanStartDate: String,
    val discountAppliedLabel: String,
    val discountValue: String
)
