package `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.model

/**
 * One step of a refund's timeline. title and date are HTML text; refundStatus picks the step's
 * colour ("Successful", "Failed", "In Progress", "Initiated", "On Hold", "Pending").
 */
data class RefundStepFlow(
    val title: String,
    val date: String,
    val refundStatus: String
)
