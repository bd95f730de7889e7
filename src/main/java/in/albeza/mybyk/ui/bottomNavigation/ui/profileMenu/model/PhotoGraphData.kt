/*
 * Holds one record of plain values: a force-update flag and message for each platform, an auth
 * key, headers, a user id, a message key, a redirect and a photograph string.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

/**
 * All ten properties are non-nullable, so each must be supplied on construction; the generated
 * equals, hashCode and copy use all of them.
 */
data class PhotoGraphData(

    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val redirect: String,
    val photograph: String,

    )
