/*
 * Holds one tracked ride as read-only values: its route points, summary figures, tags and rider
 * details.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

/**
 * Distance, duration, speed and both endpoints are kept as text.
 */
data class RideTrackItem(
    val latlongArray: List<LatlongArray>,
    val rideDistance: String,
    val rideDuration: String,
    val rideSpeed: String,
    val originLatLong: String,
    val destinationLatLong: String,
    val calories: Int,
    val tag: ArrayList<String>,
    val ride_title: String,
    val username: String,
    val photograph: String,
    val tracking_time: String

)
