/*
 * Callback handed to each plan page, carrying one boolean flag.
 */
package `in`.albeza.mybyk.ui.activity.newPlanFlow

interface PlanItemClickAadhaar {
    fun callPlanListAPI(isCalled: Boolean)
}
