/*
 * Bundles one profile snapshot: platform update flags and messages, ride and calorie totals kept
 * as text beside their unit strings, document lists, menu entries and subscription details.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model

/**
 * All properties are non-null and feed equals, hashCode and copy; menu_list is an ArrayList, so
 * its contents can still change after construction and alter equality.
 */
data class ProfileData(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val SMSLanguages: List<SMSLanguage>,
    val acc_status: String,
    val allRidesData: AllRidesData,
    val approvedDocs: List<Any>,
    val approvedDocstitle: String,
    val authkey: String,
    val currency_symbol: String,
    val documentTypes: List<DocumentType>,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val list: List<CityStateListData>,
    val overview: Overview,
    val params: String,
    val pendingDocs: List<Any>,
    val pendingDocstitle: String,
    val redirect: String,
    val totalRides: Int,
    val totalTrips: Int,
    val totalCalories: String,
    val caloriesUnit: String,
    val total_ride_distance: String,
    val total_ride_unint: String,
    val total_ride_duration: String,
    val menu_list: ArrayList<Menu>,
    val singleUserSubscriptionDetails: SingUserSubscriptionDetails
)
