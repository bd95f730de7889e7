/*
 * Holds one event's details, all as strings: name, description, dates, venue, link, banner and
 * enquiry contacts.
 */
package `in`.albeza.mybyk.ui.activity.event.model

data class EventInfoData(
    val enquiry_email: String,
    val enquiry_number: String,
    val eventBanner: String,
    val event_description: String,
    val event_end_date: String,
    val event_link: String,
    val event_name: String,
    val event_start_date: String,
    val event_venue: String
)
