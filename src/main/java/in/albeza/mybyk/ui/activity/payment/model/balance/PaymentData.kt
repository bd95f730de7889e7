/*
 * Holds one payment response as an immutable value: per-platform update flags and messages, auth
 * and request strings, user and transaction ids, two gateway detail objects with show flags, and
 * amounts.
 */
package `in`.albeza.mybyk.ui.activity.payment.model.balance

/**
 * All eighteen properties are non-null, flags stay strings, and user_amount alone is a Float while
 * total_amount and user_balance are Int.
 */
data class PaymentData(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val headers: String,
    val idOnlinePaymentTxnDetails: Int,
    val idUsers: Int,
    val is_paytm_show: String,
    val is_payu_show: String,
    val keymessage: String,
    val params: String,
    val paytmdetails: Paytmdetails,
    val payudetails: Payudetails,
    val redirect: String,
    val total_amount: Int,
    val user_amount: Float,
    val user_balance: Int
)
