/*
 * Holds a fixed set of values plus one nested SubscriptionChargesDetails, with no behaviour beyond
 * what a data class generates.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

/**
 * None of the eleven properties is nullable, so each one needs a value at construction; equals,
 * hashCode, copy and toString cover all of them.
 */
data class Promocode(
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val amount_symbol: String,
    val authkey: String,
    val currency_symbol: String,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val params: String,
    val redirect: String,
    val subscriptionChargesDetails: SubscriptionChargesDetails
)
