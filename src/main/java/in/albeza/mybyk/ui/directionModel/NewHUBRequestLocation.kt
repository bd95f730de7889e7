package `in`.albeza.mybyk.ui.directionModel

/**
 * The states and the cities offered on the new-hub request form.
 */
data class NewHUBRequestLocation(
    val state_list: ArrayList<State>,
    val city_list: ArrayList<City>
)
