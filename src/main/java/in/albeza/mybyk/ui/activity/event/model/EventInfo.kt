/*
 * Same fields as EventData, minus eventEnd, but carrying one EventInfoData instead of an events
 * list.
 */
package `in`.albeza.mybyk.ui.activity.event.model

/**
 * Every field is non-null, so each must be supplied at construction.
 */
data class EventInfo (
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val currency_symbol: String,
    val event: EventInfoData,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val params: String,
    val redirect: String
)
