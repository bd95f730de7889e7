/*
 * Has the same update, auth, request and redirect fields as HelpData, but holds a list of
 * Userguide entries instead of the FAQ lists.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.model

data class UserGuideData(
    val ANDROID_FORCE_UPDATE : String,
    val ANDROID_UPDATE_MESSAGE : String,
    val IOS_FORCE_UPDATE : String,
    val IOS_UPDATE_MESSAGE : String,
    val authkey: String,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val params: String,
    val redirect: String,
    val userguide_list : ArrayList<Userguide>
)
