/*
 * One popup sent by the server and tied to a location, read by Gson from an element of the
 * left_popups_latlong array.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home

import com.google.gson.annotations.SerializedName

class LeftPopupsLatLong {
    @SerializedName("server_popup_Latitude")
    var serverPopupLatitude: String? = null

    @SerializedName("server_popup_Longitude")
    var serverPopupLongitude: String? = null

    @SerializedName("server_popup_text")
    var serverPopupText: String? = null

    @SerializedName("server_popup_image")
    var serverPopupImage: String? = null

    @SerializedName("server_popup_Radius")
    var serverPopupRadius: String? = null

    @SerializedName("server_popup_url")
    var serverPopupUrl: String? = null

    @SerializedName("server_popup_isAllLocations")
    var serverPopupIsAllLocations: String? = null

    /**
     * This is the only numeric field here; a JSON number maps to it directly, and it stays null if
     * the key is absent.
     */
    @SerializedName("dist")
    var dist: Double? = null
}
