/*
 * Immutable value holder with seventeen read-only properties, all non-null String except the Int
 * idUsers, so Kotlin code cannot build one with a missing field; as a data class it compares,
 * hashes and copies by these values.
 */
package `in`.albeza.mybyk.ui.activity.payment.model.balance

/**
 * The force-update fields are String rather than Boolean, so callers must compare their text
 * instead of testing a flag.
 */
data class PaymentHash(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val emi_hash: String,
    val get_merchant_ibibo_codes_hash: String,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val params: String,
    val payment_hash: String,
    val payment_related_details_for_mobile_sdk_hash: String,
    val redirect: String,
    val send_sms_hash: String,
    val vas_for_mobile_sdk_hash: String,
    val verify_payment_hash: String
)
