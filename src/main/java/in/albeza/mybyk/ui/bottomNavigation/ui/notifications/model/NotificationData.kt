/*
 * Bundles per-platform update flags and messages, banner images and four notification lists; the
 * properties are read-only, but the ArrayLists they reference can still be changed in place.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model

import java.util.ArrayList

/**
 * copy() is shallow, so a copy shares these lists with the original.
 */
data class NotificationData(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val banner_images: ArrayList<BannerImage>,
    val currency_symbol: String,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val notifications: ArrayList<Notification>,
    val allNotification: ArrayList<Notification>,
    val transactionalNotification: ArrayList<Notification>,
    val promotionalNotification: ArrayList<Notification>,
    val params: String,
    val redirect: String
)
