/*
 * Bundles update flags, user details and a list of Menu entries into one immutable value.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

import java.util.ArrayList

/**
 * Every field is non-null and must be supplied; menu_list is a mutable ArrayList, so its entries
 * can change though the reference cannot.
 */
data class MenuData(
    val ANDROID_FORCE_UPDATE: String, val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String, val IOS_UPDATE_MESSAGE: String, val authkey: String,
    val currency_symbol: String, val first_name: String, val headers: String, val idUsers: Int,
    val keymessage: String, val last_name: String, val menu_list: ArrayList<Menu>,
    val middle_name: String, val params: String, val profile_image: String, val redirect: String,
    val total_ride_distance: String, val total_calories: String, val contact_no: String
)
