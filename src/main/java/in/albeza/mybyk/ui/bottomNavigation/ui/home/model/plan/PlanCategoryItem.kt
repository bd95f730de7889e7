/*
 * Pairs a category id with its name, both stored as strings.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.plan

data class PlanCategoryItem(
    val id: String,
    val subscriptionCategoryName: String
)
