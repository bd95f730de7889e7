/*
 * Holds one breakdown of subscription charges, covering deposit, discounts, promo code, previous
 * dues, wallet balance, credit points and net charges, mostly as strings paired with label
 * strings. Only previousDueAmount and recharge_amount are Int.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

/**
 * Kotlin generates equals, hashCode, toString and copy from all 21 constructor properties, so two
 * instances are equal only when every field matches.
 */
data class SubscriptionChargesDetails(
    val creditLabel: String,
    val discountAppliedLabel: String,
    val discountValue: String,
    val discountedPlanCharges: String,
    val netCharges: String,
    val netChargesLabel: String,
    val previousDueAmount: Int,
    val previousDueLabel: String,
    val previousDueNote: String,
    val promocodeDiscountAppliedLabel: String,
    val promocodeDiscountAppliedValue: String,
    val rechargeAmountLabel: String,
    val recharge_amount: Int,
    val securityDepositPaid: String,
    val securityDepositPaidLabel: String,
    val subscriptionDepositAmount: String,
    val subscriptionDepositAmountLabel: String,
    val subscriptionDiscountData: String,
    val userCreditPoints: String,
    val walletBalance: String,
    val walletBalanceLabel: String
)
