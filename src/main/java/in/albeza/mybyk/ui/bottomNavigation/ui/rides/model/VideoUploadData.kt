/*
 * Immutable data holder of ten string fields and one integer user id; being a data class, it gains
 * value-based equals, hashCode, toString and copy.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

data class VideoUploadData(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val file_type: String,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val params: String,
    val redirect: String
)
