/*
 * Immutable subscription summary whose labels, status, expiry days and amount are Strings, with
 * renewButton kept as an Int.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

data class SingUserSubscriptionDetails(

    val planExpiryLabel: String,
    val subscritptionStatus:String,
    val subscriptionExpiryDays:String,
    val currentPlanLabel: String,
    val subscriptionName:String,
    val subscriptionAmount:String,
    val renewButton: Int

)
