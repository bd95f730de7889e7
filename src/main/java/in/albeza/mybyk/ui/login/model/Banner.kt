/*
 * Holds one banner's image, media type, type and id as plain strings.
 */
package `in`.albeza.mybyk.ui.login.model

data class Banner(
    val bannerImage: String,
    val bannerMediaType: String,
    val bannerType: String,
    val idLoginBanner: String
)
