/*
 * Holds one refund-details record: per-platform update flags and messages, refund methods and
 * reasons, bank account fields, and request-state strings.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.model

import java.util.ArrayList

/**
 * All properties are non-null with no defaults, so each must be supplied, and copy() keeps the
 * same list instances.
 */
data class RefundDetails(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val RefundMethods: ArrayList<String>,
    val refund_reasons: ArrayList<RefundReason>,
    val authkey: String,
    val bankACName: String,
    val bankACNo: String,
    val bankBranch: String,
    val bankName: String,
    val headers: String,
    val idUsers: Int,
    val ifscCode: String,
    val keymessage: String,
    val params: String,
    val redirect: String,
    val received_request: String,
    val is_deactivated: String,
    val refundType: String,
    val editReq: String,
    val balance_transfer: String,
    val refundID: String
)
