package `in`.albeza.mybyk.ui.directionModel

/**
 * A city of the state idState, with its status ("Active").
 */
data class City(
    val idCity: String,
    val idState: String,
    val name: String,
    val status: String
)
