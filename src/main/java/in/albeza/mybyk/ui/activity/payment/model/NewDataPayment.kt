package `in`.albeza.mybyk.ui.activity.payment.model

/**
 * Reply to the subscription payment check; the caller returns subscription_details as JSON.
 */
data class NewDataPayment(
    val subscription_details: SubscriptionDetails
)
