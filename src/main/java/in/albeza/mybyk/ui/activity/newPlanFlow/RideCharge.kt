/*
 * Pairs a ride charge amount with a time, both as strings.
 */
package `in`.albeza.mybyk.ui.activity.newPlanFlow

data class RideCharge(
    val amount: String,
    val time: String
)
