/*
 * Carries one plan-details payload as plain values with no logic of its own; station and terminal
 * fields sit beside nested lists of plan categories and subscription details.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.plan

/**
 * As a data class, equals, hashCode and copy cover every constructor property; the vals cannot be
 * reassigned, but both ArrayList contents stay mutable.
 */
data class PlanDetails(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val docError: Boolean,
    val docVerifyError: Boolean,
    val headers: String,
    val idStations: Int,
    val distance: String,
    val idUsers: Int,
    val keymessage: String,
    val note: String,
    val params: String,
    val plancategorylist: ArrayList<PlanCategoryItem>,
    val redirect: String,
    val stationName: String,
    val subscriptionDetails: ArrayList<SubscriptionDetail>,
    val terminalIsPrivate: Int,
    val terminalLat: String,
    val terminalLong: String,
    val terminalMessage: String
)
