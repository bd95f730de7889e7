/*
 * Bundles platform update flags, auth strings, a user id and a list of Event entries into one
 * value.
 */
package `in`.albeza.mybyk.ui.activity.event.model

import java.util.ArrayList

/**
 * The val events reference is fixed, but its ArrayList can still be changed.
 */
data class EventData (
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val currency_symbol: String,
    val events: ArrayList<Event>,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val params: String,
    val redirect: String,
    val eventEnd: String
)
