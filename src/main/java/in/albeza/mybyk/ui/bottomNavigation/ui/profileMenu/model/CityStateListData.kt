/*
 * Immutable value pairing a city name with its state name.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

data class CityStateListData(
    val city: String,
    val state: String
)
