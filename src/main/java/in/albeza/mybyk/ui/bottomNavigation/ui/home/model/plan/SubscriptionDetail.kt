/*
 * Holds the details of one subscription plan as an immutable value with no behaviour of its own;
 * it only carries data between the code that builds it and the code that reads it.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.plan

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor field. Most
 * amounts, dates and flags are Strings, and tbDuration and tbDuration_new are typed Any, so
 * readers must convert or cast them. Every field is non-null and required, with no defaults.
 */
data class SubscriptionDetail(
    val MinimumCharge: Int,
    val MinimumCharges: String,
    val allowedCycleCategories: String,
    val description: String,
    val end_date: String,
    val freeUsage: String,
    val idUserSubscriptions: Int,
    val isActive: String,
    val isActiveFEApp: String,
    val isTimeBased: Int,
    val minimumBalance: String,
    val noOfDeliveryCoupons: Int,
    val otherSub: String,
    val payasyougo: String,
    val payasyougo1: Int,
    val subId: Int,
    val subscripitonLateFee: String,
    val subscriptionAmount: String,
    val recharge_amount: String,
    val subscriptionAmountDeductionMsg: String,
    val subscriptionDepositAmount: String,
    val subscriptionDuration: Int,
    val subscriptionName: String,
    val subscriptionNameCapital: String,
    val tbDuration: Any,
    val tbDuration_new: Any,
    val subscriptionType: String,
    val planDurationInfo: String,
    val subscriptionChargesInfo: String,
    val importantNote: String,
    val subscriptionCategory: String,
    val subscriptionCategoryID: String,
    val usage_charge: String,
    val isHeader: Boolean,
    val plan_expiry_msg: String,
    val ride_charges: String
)
