// The backend replacement, content area: FAQs and their categories, the user guide, events, and
// the terms document the login and home screens open.
package `in`.albeza.mybyk.server

import `in`.albeza.mybyk.server.Account.fail
import `in`.albeza.mybyk.server.Account.ok

object Content {
    fun register(s: BackendServer, r: HashMap<String, (ApiCall) -> Reply>) {
        r["WsFAQsCategories.php"] = { c ->
            c.user
            ok("FAQ categories", c.common("faqs_categories" to c.state.seed.faqCategories.map { faq(it.id, it.name, null) },
                "faqs_list" to emptyList<Any>()))
        }
        r["WsFAQs.php"] = { c ->
            c.user
            val cat = c.state.seed.faqCategories.firstOrNull { it.id == c.int("faqCategoryID") } ?: fail("102", "This FAQ category does not exist.")
            ok("FAQs", c.common("faqs_categories" to emptyList<Any>(),
                "faqs_list" to c.state.seed.faqs.filter { it.category == cat.id }.map { faq(cat.id, cat.name, it) }))
        }
        r["WsUserGuide.php"] = { c ->
            c.user
            ok("User guide", c.common("userguide_list" to c.state.seed.userGuide.map {
                mapOf("description" to it.description, "screenTitle" to it.screen, "userGuideImage" to c.server.media(it.image), "userGuideTitle" to it.title)
            }))
        }
        r["WsEvents.php"] = ::events
        r["WsEventInfo.php"] = { c ->
            c.user
            val e = c.state.seed.events.firstOrNull { it.id.toString() == c["eventID"] } ?: fail("102", "This event does not exist.")
            ok(e.name, c.common("event" to mapOf("enquiry_email" to e.email, "enquiry_number" to e.phone, "eventBanner" to c.server.media(e.photo),
                "event_description" to e.description, "event_end_date" to e.end, "event_link" to e.link, "event_name" to e.name,
                "event_start_date" to e.start, "event_venue" to "${e.venue}, ${e.city}")))
        }
    }

    private fun faq(catId: Int, catName: String, f: Faq?) = mapOf("faqCategoryName" to catName, "idFAQCategories" to catId.toString(),
        "faqID" to (f?.id?.toString() ?: ""), "faqCategoryID" to catId.toString(), "question" to (f?.question ?: ""), "answer" to (f?.answer ?: ""))

    private fun events(c: ApiCall): Reply {
        c.user
        val st = c.state
        val page = c.int("page").coerceAtLeast(1)
        val lat = c.dbl("userplace_lat"); val long = c.dbl("userplace_long")
        val q = c["searchevent"].trim()
        val all = st.seed.events.filter { q.isEmpty() || listOf(it.name, it.venue, it.city, it.short).any { f -> f.contains(q, true) } }
            .sortedBy { State.distance(lat, long, it.lat, it.long) }
        val list = all.drop((page - 1) * 10).take(10).map { e ->
            mapOf("TicketPrice" to e.price, "availableTickets" to e.tickets.toString(), "enableOnlinePayment" to "false",
                "enquiryEmailId" to e.email, "enquiryNumber" to e.phone, "eventCity" to e.city, "eventShortDescription" to e.short,
                "eventEndDate" to e.end, "eventLink" to e.link, "eventName" to e.name, "eventOrganiser" to e.organiser,
                "eventPhoto" to c.server.media(e.photo), "eventStartDate" to e.start, "eventVenue" to e.venue,
                "eventVenueLink" to "https://maps.google.com/?q=${e.lat},${e.long}", "idUserCategories" to "", "isLiveEvent" to "true",
                "registrationEndTime" to e.start, "registrationStartTime" to "", "socialTags" to "", "ticketsSold" to "0",
                "ticketsUsed" to "0", "eventID" to e.id.toString())
        }
        val data = c.common("events" to list, "eventEnd" to (all.isNotEmpty()).toString())
        return when {
            list.isNotEmpty() -> ok("Events", data)
            all.isEmpty() -> Reply(true, if (q.isEmpty()) "No events near you right now." else "No events match \"$q\".", "102", data)
            else -> ok("No more events", data)
        }
    }

    /** A one-page PDF with the terms, built with correct cross-reference offsets. */
    fun termsPdf(): String {
        val text = "Terms of use: ride safely, park only at hubs, lock the bike and keep the wallet above the minimum balance."
        val stream = "BT /F1 11 Tf 40 780 Td ($text) Tj ET"
        val objs = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${stream.length} >>\nstream\n$stream\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val sb = StringBuilder("%PDF-1.4\n")
        val offsets = objs.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = sb.length
        sb.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { sb.append("%010d 00000 n \n".format(it)) }
        sb.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return sb.toString()
    }
}
