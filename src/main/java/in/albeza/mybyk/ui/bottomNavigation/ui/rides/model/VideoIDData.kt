/*
 * Groups per-platform update flags and messages with ride, user and request fields in one
 * read-only value.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

/**
 * Only rideID, idUsers and endridereqid are numeric.
 */
data class VideoIDData(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val description: String,
    val endridereqid: Int,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val params: String,
    val redirect: String,
    val rideID: Int,
    val title: String,
    val videosubmit: String
)
