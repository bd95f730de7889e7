/*
 * Holds one ride's record as plain values: start and end date and time, lock, charges, terminals,
 * distance and duration with their units, and route points as strings.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

import java.util.ArrayList

/**
 * As a data class, equals, hashCode and copy cover every field, polylinePoints included; that list
 * is a mutable ArrayList, so val fixes only the reference.
 */
data class RideDetailsX(
    val SIN: String,
    val cycleTxnEndDate: String,
    val cycleTxnEndTime: String,
    val cycleTxnStartDate: String,
    val cycleTxnStartTime: String,
    val idCycle: Int,
    val lock_QR_code: String,
    val lock_number: String,
    val rideCharges: String,
    val rideDuration: String,
    val rideID: String,
    val ride_end_date: String,
    val ride_status: String,
    val time_unit: String,
    val terminal_pickup:String,
    val terminal_drop:String,
    val totalRideDistanceValue:String,
    val totalRideDurationValue:String,
    val totalRideDistanceUnit:String,
    val totalRideDurationUnit:String,
    val polylinePoints:ArrayList<String>,
    val originLatLong:String,
    val destinationLatLong:String,

    )
