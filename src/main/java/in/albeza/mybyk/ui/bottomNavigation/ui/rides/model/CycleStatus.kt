/*
 * Groups update flags and messages, session fields, ListCycleStatus entries and popup text as one
 * immutable value.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

import java.util.ArrayList

/**
 * cycle_status is a mutable ArrayList, so its entries can change despite val.
 */
data class CycleStatus(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val cycle_status: ArrayList<ListCycleStatus>,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val params: String,
    val redirect: String,
    val info_popup_title: String,
    val info_popup_description: String,
    val info_popup_note: String
)
