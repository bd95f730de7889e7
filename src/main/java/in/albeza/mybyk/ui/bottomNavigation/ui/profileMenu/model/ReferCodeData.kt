/*
 * Immutable holder for platform update notices, account fields and referral texts; all are
 * non-null Strings except the Int idUsers.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

/**
 * As a data class, its equals, hashCode and copy cover all seventeen properties.
 */
data class ReferCodeData(
    val ANDROID_FORCE_UPDATE: String
    ,val ANDROID_UPDATE_MESSAGE: String
    ,val IOS_FORCE_UPDATE: String
    , val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val credit: String,
    val currency_symbol: String,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val params: String,
    val redirect: String,
    val referralCode: String,
    val referralCodeMessage: String,
    val referralCodeNotice: String,
    val referralScreenTitle: String,
    val referralScreenMessage: String
)
