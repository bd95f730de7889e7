/*
 * Pairs a Status string with an integer idCycleStatus in one value.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

data class ListCycleStatus(
    val Status: String,
    val idCycleStatus: Int
)
