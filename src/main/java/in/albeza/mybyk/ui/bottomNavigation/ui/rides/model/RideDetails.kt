/*
 * Wraps a Data payload with error_code, is_error and message, all typed String.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

data class RideDetails(
    val data: Data,
    val error_code: String,
    val is_error: String,
    val message: String
)
