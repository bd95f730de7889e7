/*
 * Same update and session fields as CycleStatus, plus a currency symbol and one RideEndData; every
 * field is non-null.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

data class Data(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val currency_symbol: String,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val params: String,
    val redirect: String,
    val rideDetails: RideEndData
)
