/*
 * Pairs a cycle type string with an integer id; generated equality compares both.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike

data class CycleCategory(
    val cycleType: String,
    val id: Int
)
