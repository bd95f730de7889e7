/*
 * Immutable holder grouping plan-related fields with a list of PlanCategoryList entries. Being a
 * data class, it gets generated equals, hashCode, toString and copy over every field.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.newPlanModel

/**
 * All fields are non-null; terminalLat and terminalLong are Strings rather than numbers.
 */
data class NewPlanData(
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
    val plancategorylist: ArrayList<PlanCategoryList>,
    val redirect: String,
    val stationName: String,
    val terminalIsPrivate: Int,
    val terminalLat: String,
    val terminalLong: String,
    val terminalMessage: String
)
