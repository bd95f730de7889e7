/*
 * Groups per-platform update flags and messages with user auth fields and a list of cycle issue
 * types.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model

import java.util.ArrayList

/**
 * Unlike RideDetailsX, this is a plain class, so equality compares references, not field values.
 */
class RideIssue(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val cycleIssueTypes: ArrayList<CycleIssueTypes>
)
