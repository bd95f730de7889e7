/*
 * Bundles Android and iOS update flags and messages with auth, request and redirect strings, a
 * user id, and two FaqsCategory lists.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.model

data class HelpData(
    val ANDROID_FORCE_UPDATE : String,
    val ANDROID_UPDATE_MESSAGE : String,
    val IOS_FORCE_UPDATE : String,
    val IOS_UPDATE_MESSAGE : String,
    val authkey: String,
    val currency_symbol: String,
    val faqs_categories: ArrayList<FaqsCategory>,
    val faqs_list: ArrayList<FaqsCategory>,
    val headers: String,
    val idUsers : Int,
    val keymessage: String,
    val params: String,
    val redirect: String
)
