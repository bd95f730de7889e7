/*
 * Holds one balance entry as three strings: bal, symbol and title.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.plan

data class AddBalMsg(
    val bal: String,
    val symbol: String,
    val title: String
)
