/*
 * Pairs a refund reason's id with its reason text.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.model

data class RefundReason(
    val idRefundRequestReasons: String,
    val refundAmountReason: String
)
