package `in`.albeza.mybyk.ui.directionModel

/**
 * A state that new hubs can be requested in. The id is held as a String.
 */
data class State(
    val stateID: String,
    val stateName: String
)
