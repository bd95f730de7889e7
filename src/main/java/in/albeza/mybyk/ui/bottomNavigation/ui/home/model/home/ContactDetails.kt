package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home

import com.google.gson.annotations.SerializedName

/**
 * The support contact sent under overview.contact_details; each field stays null if absent.
 */
class ContactDetails {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("contactNo")
    var contactNo: String? = null
}
