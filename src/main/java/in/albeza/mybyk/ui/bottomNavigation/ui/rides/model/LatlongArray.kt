/*
 * Immutable pair of two strings, compared by value as a data class.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

data class LatlongArray(
    val lat: String,
    val long: String
)
