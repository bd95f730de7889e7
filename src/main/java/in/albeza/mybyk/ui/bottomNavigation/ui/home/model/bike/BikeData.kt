/*
 * Holds update flags and messages for each platform, cycle counts and nested cycle lists, station
 * and terminal details, subscription plans, balance figures, and logo and KYC strings in one
 * immutable Kotlin data class with no methods of its own.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike

import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX

import java.util.ArrayList

/**
 * Every property is a val, so changing a value means calling copy, and none is nullable, so every
 * constructor call must supply all of them; allcycleDetails is a list of lists, while the
 * coordinates and securityDeposit are kept as String.
 */
data class BikeData(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val allCycleCount: Int,
    val allcycleDetails: ArrayList<ArrayList<AllCycleDetail>>,
    val authkey: String,
    val availablecycleCount: Int,
    val cycleAvailable: String,
    val cycleCategory: ArrayList<CycleCategory>,
    val cycleConditionList: ArrayList<String>,
    val distance: String,
    val goodCycleCount: Int,
    val headers: String,
    val idStations: Int,
    val idUsers: Int,
    val keymessage: String,
    val notgoodCycleCount: Int,
    val params: String,
    val redirect: String,
    val stationName: String,
    val terminalIsPrivate: Int,
    val terminalLat: String,
    val terminalLong: String,
    val terminalMessage: String,
    val subscriptionDetails: ArrayList<SubscriptionPlanX>,
    val balance: Int,
    val creditPoints: Int,
    val balanceNote: String,
    val securityDeposit: String,

    val hubLogoList: String,
    val hubLogoURL: String,
    val isKycVerify: String,

)
