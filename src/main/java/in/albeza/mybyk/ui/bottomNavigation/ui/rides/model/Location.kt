/*
 * Groups one Cycle and one User into a single immutable value.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

data class Location(
    val cycle: Cycle,
    val user: User
)
