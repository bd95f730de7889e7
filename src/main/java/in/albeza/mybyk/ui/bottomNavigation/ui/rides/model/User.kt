/*
 * Pairs a latitude with a longitude, both stored as strings.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

data class User(

    val lat: String,
    val long: String
)
