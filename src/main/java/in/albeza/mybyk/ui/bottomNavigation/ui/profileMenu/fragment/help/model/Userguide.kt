/*
 * Immutable value holding one help-guide entry's titles, description and image string.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.model

data class Userguide(
    val description: String,
    val screenTitle: String,
    val userGuideImage: String,
    val userGuideTitle: String
)
