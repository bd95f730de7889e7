/*
 * Groups update-prompt settings for Android and iOS, currency symbols, station and terminal
 * details, error texts and a list of plan types into one value with generated equality and
 * copying.
 */
package `in`.albeza.mybyk.ui.activity.newPlanFlow

/**
 * Every property has a non-null type, so each of the 23 values must be given at construction;
 * equals, hashCode, toString and copy are all derived from them, and distance and terminal
 * coordinates stay as strings.
 */
data class SubscriptionPlan(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val amount_symbol: String,
    val authkey: String,
    val currency_symbol: String,
    val distance: String,
    val docError: String,
    val docVerifyError: String,
    val headers: String,
    val idStations: Int,
    val idUsers: Int,
    val keymessage: String,
    val note: String,
    val params: String,
    val plantypeslist: ArrayList<PlanTypeList>,
    val redirect: String,
    val stationName: String,
    val terminalIsPrivate: Int,
    val terminalLat: String,
    val terminalLong: String,
    val terminalMessage: String
)
