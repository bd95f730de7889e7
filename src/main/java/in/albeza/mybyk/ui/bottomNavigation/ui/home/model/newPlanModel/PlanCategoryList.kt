/*
 * A category that holds its SubscriptionPlan list and can be used wherever an ItemInterface is
 * expected.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.newPlanModel

data class PlanCategoryList(
    val id: String,
    val subscriptionCategoryName: String,
    val subscription_plan: ArrayList<SubscriptionPlan>
):ItemInterface{
    /**
     * Constant true for every instance.
     */
    override fun isRow(): Boolean {
        return true
    }
}
