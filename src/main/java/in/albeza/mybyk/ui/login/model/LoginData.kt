/*
 * Holds a flat, immutable set of values, mostly strings, covering update flags and messages per
 * platform, an auth key and token, three integer identifiers and a list of country codes.
 */
package `in`.albeza.mybyk.ui.login.model

/**
 * All 24 properties are non-nullable with no defaults, so constructing one in Kotlin needs every
 * value, and generated equality compares all of them.
 */
data class LoginData(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val headers: String,
    val params: String,
    val redirect: String,
    val isregistered: String,
    val authkey: String,
    val change_password: String,
    val currentRide: String,
    val refundRequest: String,
    val email: String,
    val idUsers: Int,
    val idUser: Int,
    val isUsers: Int,
    val loggedIn: String,
    val name: String,
    val photograph: String,
    val new_register: String,
    val token: String,
    val countrycodelist: List<String>,
    val error_key: String,
    val referral_scheme: Int
)
