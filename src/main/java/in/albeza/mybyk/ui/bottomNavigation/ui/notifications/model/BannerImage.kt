/*
 * Immutable value holder for one banner, made of three string fields.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model

data class BannerImage(
    val bannerImage: String,
    val idPNBanner: String,
    val bannerURL: String
)
