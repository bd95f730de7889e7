/*
 * Immutable record of Paytm settings whose properties are all non-null String except the Boolean
 * sandbox; as a data class it compares and copies by value.
 */
package `in`.albeza.mybyk.ui.activity.payment.model.balance

data class Paytmdetails(
    val CALLBACK_URL: String,
    val PAYTM_BASE_URL: String,
    val email: String,
    val key: String,
    val merchantID: String,
    val mobile: String,
    val productinfo: String,
    val sandbox: Boolean,
    val username: String,
    val website: String,
    val channelId: String,
    val industryTypeId: String,
    val showPaymentURLPaytm: String
)
