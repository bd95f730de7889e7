/*
 * Holds one event's fields, passed whole to EventListAdapter rows and to the OnEvent callback.
 * Nearly every field, including dates, counts and flags, is a String; idUserCategories and
 * socialTags are typed Any.
 */
package `in`.albeza.mybyk.ui.activity.event.model

data class Event(
    val TicketPrice: String,
    val availableTickets: String,
    val enableOnlinePayment: String,
    val enquiryEmailId: String,
    val enquiryNumber: String,
    val eventCity: String,
    val eventShortDescription: String,
    val eventEndDate: String,
    val eventLink: String,
    val eventName: String,
    val eventOrganiser: String,
    val eventPhoto: String,
    val eventStartDate: String,
    val eventVenue: String,
    val eventVenueLink: String,
    val idUserCategories: Any,
    val isLiveEvent: String,
    val registrationEndTime: String,
    val registrationStartTime: String,
    val socialTags: Any,
    val ticketsSold: String,
    val ticketsUsed: String,
    val eventID:String
)
