/*
 * Immutable bundle of payment-gateway settings and payer details, including a base URL, key, salt
 * and sandbox flag.
 */
package `in`.albeza.mybyk.ui.activity.payment.model.balance

data class Payudetails(
    val PAYU_BASE_URL: String,
    val email: String,
    val key: String,
    val merchantID: String,
    val mobile: String,
    val productinfo: String,
    val salt: String,
    val sandbox: Boolean,
    val username: String
)
