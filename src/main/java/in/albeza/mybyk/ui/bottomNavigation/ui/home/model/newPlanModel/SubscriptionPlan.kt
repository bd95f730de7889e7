/*
 * Holds one subscription plan's values in an immutable data class that reports itself to
 * ItemInterface as a non-row item.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.newPlanModel

/**
 * The data class generates equality, hashCode, toString and copy from every constructor value.
 * tbDuration and tbDuration_new are typed Any, so callers must check their runtime type before
 * using them.
 */
data class SubscriptionPlan(
    val MinimumCharge: Int,
    val MinimumCharges: String,
    val allowedCycleCategories: String,
    val description: String,
    val end_date: String,
    val freeUsage: String,
    val idUserSubscriptions: Int,
    val importantNote: String,
    val isActive: String,
    val isActiveFEApp: String,
    val isTimeBased: Int,
    val minimumBalance: String,
    val noOfDeliveryCoupons: Int,
    val otherSub: String,
    val payasyougo: String,
    val payasyougo1: Int,
    val planDurationInfo: String,
    val recharge_amount: String,
    val subId: Int,
    val subscripitonLateFee: String,
    val subscriptionAmount: String,
    val subscriptionAmountDeductionMsg: String,
    val subscriptionCategory: String,
    val subscriptionCategoryID: String,
    val subscriptionChargesInfo: String,
    val subscriptionDepositAmount: String,
    val subscriptionDuration: Int,
    val subscriptionName: String,
    val subscriptionNameCapital: String,
    val subscriptionType: String,
    val tbDuration: Any,
    val tbDuration_new: Any,
    val usage_charge: String
) : ItemInterface {
    /**
     * Returns a constant false, so every instance answers the same whatever its field values.
     */
    override fun isRow(): Boolean {
        return false
    }
}
