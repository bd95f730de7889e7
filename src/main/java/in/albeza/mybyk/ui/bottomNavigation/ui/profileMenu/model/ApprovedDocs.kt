/*
 * Immutable value pairing an approved document's name with its file string.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

data class ApprovedDocs(
    val file: String,
    val name: String
)
