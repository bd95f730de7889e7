package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

/**
 * The station request HomeFragment posts after the user picks their own position in search:
 * coordinates as text, then the fixed values the caller passes.
 */
data class StationsRequest(
    val latitude: String,
    val longitude: String,
    val start: String,
    val radius: String,
    val page: String,
    val type: Int
)
