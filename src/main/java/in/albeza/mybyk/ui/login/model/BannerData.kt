/*
 * Bundles per-platform update flags and messages, a list of Banner entries and several string
 * settings into one value.
 */
package `in`.albeza.mybyk.ui.login.model

import java.util.ArrayList

data class BannerData(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val banner_list: ArrayList<Banner>,
    val currency_symbol: String,
    val headers: String,
    val params: String,
    val redirect: String,
    val termsandconditionURL: String
)
