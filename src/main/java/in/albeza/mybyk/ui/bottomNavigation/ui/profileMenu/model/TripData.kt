/*
 * Holds one flat record that combines update settings for two platforms, user and auth strings, a
 * currency symbol, one ride's details with its track points, an end flag and filter tags.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.RideEndData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.RideTrackItem

/**
 * Every field is non-null and has no default, so each value must be supplied when an instance is
 * built.
 */
data class TripData(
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
    val rideDetails: RideEndData,
    val ride_track: ArrayList<RideTrackItem>,
    val ride_data_end: Boolean,
    val filter_tag : ArrayList<String>
)
