/*
 * Bundles one set of flags, messages, keys and three PastRide lists. Values such as
 * ANDROID_FORCE_UPDATE and enable_bluetooth are typed String, not Boolean.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

/**
 * allCycleStatus, currentrides and pastrides all hold PastRide items in mutable ArrayLists, so
 * their contents can change even though the fields are val.
 */
data class RideData(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val allCycleStatus: ArrayList<PastRide>,
    val authkey: String,
    val ble_key: String,
    val currentrides: ArrayList<PastRide>,
    val distance: String,
    val enable_bluetooth: String,
    val headers: String,
    val idUsers: Int,
    val isHire: String,
    val keymessage: String,
    val params: String,
    val pastrides: ArrayList<PastRide>,
    val redirect: String,
    val renew_msg: String,
    val showcanclebutton: String,
    val txnEnd: String,
    val currency_symbol: String
)
