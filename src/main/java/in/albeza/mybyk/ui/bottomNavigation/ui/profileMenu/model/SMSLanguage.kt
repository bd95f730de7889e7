/*
 * Immutable pairing of a numeric id with a language name.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

data class SMSLanguage(
    val id: Int,
    val name: String
)
