/*
 * Holds one latitude and longitude pair; either value may be null.
 */
package `in`.albeza.mybyk.services.background

data class DataLocation(
    var lat: Double?,
    var long: Double?
)
