/*
 * Groups one week's ride totals, best ride figures and per-day distances, each stored as a string.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

import java.util.ArrayList

/**
 * The per-day list is a mutable java.util.ArrayList, so its entries can change after construction
 * despite the val.
 */
data class AllRidesData(
    val allDaysDistanceData: ArrayList<AllDaysDistanceData>,
    val bestRideDistanceDateWise: String,
    val bestRideTimeDateWise: String,
    val totalRideDistanceDateWise: String,
    val totalRideDurationDateWise: String,
    val totalCaloriesDateWise: String,
    val totalRidesDateWise: String,
    val weekEndDate: String,
    val weekStartDate: String
)
