/*
 * Holds read-only values, mostly strings plus one integer and three lists, with no logic beyond
 * what a Kotlin data class generates.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike

/**
 * All properties are required and non-null; list elements are typed Any, so readers must check or
 * cast them.
 */
data class CycleOut(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val Lockmessage: String,
    val OtherUserSubscription: String,
    val addSubscriptionDetails: List<Any>,
    val addUserSubscription: String,
    val add_balance: String,
    val authkey: String,
    val blocked: String,
    val currentSubscriptionDetails: List<Any>,
    val distance: String,
    val headers: String,
    val idUserSubscriptions: String,
    val idUsers: Int,
    val isUserSubscription: String,
    val keymessage: String,
    val lockIMEI: String,
    val params: String,
    val payAsYougo: String,
    val redirect: String,
    val subscriptiondetails: List<Any>
)
