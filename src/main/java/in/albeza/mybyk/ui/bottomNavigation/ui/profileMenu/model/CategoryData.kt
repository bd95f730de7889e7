/*
 * Category name with a mutable selection flag; toggling isSelect changes equals and hashCode
 * results.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

data class CategoryData(
    val name: String,
    var isSelect: Boolean
)
