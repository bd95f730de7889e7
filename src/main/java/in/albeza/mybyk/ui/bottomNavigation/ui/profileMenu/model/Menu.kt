/*
 * Holds an integer id with a title string as one immutable value, compared on both.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

data class Menu(
    val id: Int,
    val title: String
)
