/*
 * Single-method contract through which items report isRow; PlanCategoryList always answers true.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.newPlanModel

interface ItemInterface {
    fun isRow(): Boolean
}
