/*
 * Immutable value pairing a day and ride date with that day's total distance, all strings.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

data class AllDaysDistanceData(
    val day: String,
    val rideDate: String,
    val totalRideDistance: String
)
