/*
 * One plan type, which PlanAdapter shows as a single pager page.
 */
package `in`.albeza.mybyk.ui.activity.newPlanFlow

data class PlanTypeList(
    val id: String,
    val planTypeDetails: String,
    val planTypeName: String,
    val subscription_plan: ArrayList<SubscriptionPlanX>
)
