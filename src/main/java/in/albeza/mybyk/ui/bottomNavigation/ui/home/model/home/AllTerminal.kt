/*
 * Holds one station entry as Gson reads it from JSON. Each @SerializedName string names the exact
 * key read, so a property can be renamed in Kotlin but its annotation must still match the
 * server's key. Every field is nullable and starts null, so a key missing from the response leaves
 * that field null and readers must check before use.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home

import com.google.gson.annotations.SerializedName

class AllTerminal {
    @SerializedName("stationName")
    var stationName: String? = null

    @SerializedName("cycleCount")
    var cycleCount: Int? = null

    @SerializedName("goodCycleCount")
    var goodCycleCount: Int? = null

    @SerializedName("badCycleCount")
    var badCycleCount: Int? = null

    @SerializedName("blockedCycleCount")
    var blockedCycleCount: Int? = null

    @SerializedName("allCycleCount")
    var allCycleCount: Int? = null

    /**
     * Latitude and longitude are kept as strings here, so whoever uses them must turn them into
     * numbers first.
     */
    @SerializedName("terminalLat")
    var terminalLat: String? = null

    @SerializedName("terminalLong")
    var terminalLong: String? = null

    @SerializedName("idStations")
    var idStations: String? = null

    @SerializedName("marker_click_for_terminal")
    var markerClickForTerminal: Long? = null

    @SerializedName("isDeliveryVehicle")
    var isDeliveryVehicle: Long? = null

    @SerializedName("hubLogoMain")
    var hubLogoMain: String? = null


    @SerializedName("time_unit")
    var timeUnit: String? = null

    @SerializedName("distance_unit")
    var distanceUnit: String? = null

    @SerializedName("total_time")
    var totalTime: String? = null

    @SerializedName("hub_distance")
    var hubDistance: String? = null

    @SerializedName("terminalIsPrivate")
    var terminalIsPrivate: Int? = null
}
