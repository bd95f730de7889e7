/*
 * Top-level object for the home screen response, built by Gson from the JSON body. Nested keys
 * become typed objects: allTerminals becomes a list of AllTerminal, left_popups_latlong becomes a
 * list of LeftPopupsLatLong, and overview becomes an Overview. Every field is nullable with a null
 * default, so a missing key or a JSON null leaves the field null.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class HubData {
    @SerializedName("authkey")
    var authkey: String? = null

    @SerializedName("keymessage")
    var keymessage: String? = null

    @SerializedName("idUsers")
    var idUsers: Long? = null


    /**
     * The count comes in as a number, while currentRide below is a separate string key; the two
     * are read independently.
     */
    @SerializedName("current_ride_count")
    var currentRideCount: Int? = null

    @SerializedName("overview")
    var overview: Overview? = null

    /**
     * This is null, not an empty list, when the key is absent; an empty JSON array gives an empty
     * list.
     */
    @SerializedName("allTerminals")
    var allTerminals: ArrayList<AllTerminal>? = null

    @SerializedName("totalTerminal")
    var totalTerminal: Long? = null

    @SerializedName("terminalMessage")
    var terminalMessage: String? = null

    @SerializedName("currentRide")
    var currentRide: String? = null

    @SerializedName("freeRidesMessage")
    var freeRidesMessage: String? = null

    @SerializedName("serviceradius")
    var serviceRadius: String? = null

    @SerializedName("servicemessage")
    var serviceMessage: String? = null

    @SerializedName("stationradius")
    var stationradius: String? = null

    @SerializedName("refundRequest")
    var refundRequest: String? = null

    @SerializedName("restrictedHub")
    var restrictedHub: String? = null

    @SerializedName("restrictedHubMessage")
    var restrictedHubMessage: String? = null

    @SerializedName("docVerifyError")
    var docVerifyError: String? = null

    @SerializedName("document_upload_error")
    var document_upload_error: String? = null

    @SerializedName("docError")
    var docError: String? = null

    @SerializedName("terminalRestricted")
    var terminalRestricted: String? = null

    @SerializedName("restricted_message")
    var restricted_message: String? = null

    @SerializedName("params")
    var params: String? = null

    @SerializedName("headers")
    var headers: String? = null


    @SerializedName("ble_key")
    var bleKey: String? = null

    /**
     * The force-update flags and their messages are all plain strings, so any check on their
     * values is left to the code that reads them.
     */
    @SerializedName("ANDROID_FORCE_UPDATE")
    var androidForceUpdate: String? = null

    @SerializedName("ANDROID_UPDATE_MESSAGE")
    var androidForceUpdateMsg: String? = null

    @SerializedName("IOS_FORCE_UPDATE")
    var iosForceUpdate: String? = null

    @SerializedName("IOS_UPDATE_MESSAGE")
    var iosForceUpdateMsg: String? = null

    @SerializedName("show_termsandcondition_popup")
    var showTermsAndConditionPopup: String? = null

    @SerializedName("termsandconditionURL")
    var termsandconditionURL: String? = null

    @SerializedName("unread_pn_count")
    var unreadPnCount: Int? = null

    /**
     * Each entry carries its own position, radius and text, all as strings.
     */
    @SerializedName("left_popups_latlong")
    var leftPopupsLatLong: ArrayList<LeftPopupsLatLong>? = null

    @SerializedName("isPopupEvent")
    var isPopupEvent: String? = null

    @SerializedName("enable_bluetooth")
    var enableBluetooth: String? = null



}
