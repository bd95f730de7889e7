/*
 * Immutable pair of lat and long strings, compared by value.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

data class Cycle(
    val lat: String,
    val long: String
)
