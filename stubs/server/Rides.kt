// The backend replacement, ride area: unlock (server lock, Bluetooth lock), the ride in progress,
// lock commands, ending a ride with its charges, end-ride requests with a video, ride lists,
// issue reports, trip tracking and feedback, e-bike battery.
package `in`.albeza.mybyk.server

import `in`.albeza.mybyk.server.Account.fail
import `in`.albeza.mybyk.server.Account.ok
import `in`.albeza.mybyk.server.State.Companion.date
import kotlin.math.ceil

/**
 * Registers one handler per endpoint name in the given map; each handler reads the call's fields,
 * checks and changes the shared in-memory State (rides, bikes, end requests, media, issue reports,
 * trips, feedback), then answers with ok or refuses with fail. Unlocking runs canRide before
 * start. Ending a ride either calls finish at a hub, which bills through bill, or files an
 * EndRequest instead. settle later approves submitted requests once backOfficeMillis has passed
 * and finishes those rides at the hub nearest the filmed spot. pastRide and rideEnd build the maps
 * that the ride screens read.
 */
object Rides {
    fun register(s: BackendServer, r: HashMap<String, (ApiCall) -> Reply>) {
        r["WsCycleOut.php"] = { c ->
            val (u, b, sub) = canRide(c)
            if (c["buzz"] == "true") { c.state.pendingBuzz[u.id] = b.id; ok("The bike with lock ${b.qr} is beeping. Check the lock number.") }
            else start(c, u, b, sub)
        }
        r["WsBTCycleValidate.php"] = { c -> val (_, b, _) = canRide(c); ok("You can unlock ${b.qr}. Stand close to the bike.") }
        r["WsBTCycleOut.php"] = { c ->
            val (u, b, sub) = canRide(c)
            lockReport(c, b)
            start(c, u, b, sub)
        }
        r["WsEndCycleOut.php"] = { c ->
            val u = c.user
            val b = c.state.bikeByCode(c["QRCode"])
            if (b == null || c.state.pendingBuzz[u.id] != b.id) fail("102", "There is no unlock request for this bike.")
            c.state.pendingBuzz.remove(u.id)
            ok("Your unlock request is cancelled.")
        }
        r["WsOngoingRide.php"] = { c ->
            val ride = c.state.currentRide(c.user.id) ?: fail("102", "You have no ride in progress.")
            ok("Ride in progress", pastRide(c, ride))
        }
        r["WsCheckAndUpdateSubscription.php"] = ::renewDuringRide
        r["WsLockCommands.php"] = { c ->
            val ride = c.state.currentRide(c.user.id) ?: fail("102", "You have no ride in progress.")
            val b = c.state.bike(ride.bike)!!
            if (b.lockType != "GPRS") fail("102", "This lock opens over Bluetooth.")
            if (c["unlock"] == "1") { b.locked = false; ok("Lock ${b.qr} is open. Enjoy your ride.") }
            else ok("Lock ${b.qr} is beeping so you can find your bike.")
        }
        r["WsBTLockCommands.php"] = { c ->
            val ride = c.state.currentRide(c.user.id) ?: fail("102", "You have no ride in progress.")
            val b = c.state.bike(ride.bike)!!
            lockReport(c, b)
            if (c["unlock"] == "1") b.locked = false
            ok("Lock command recorded.")
        }
        r["WsEndRide.php"] = { c -> end(c, c["isUnlock"] == "true") }
        r["WsBTEndRide.php"] = { c -> c.state.currentRide(c.user.id)?.let { lockReport(c, c.state.bike(it.bike)!!) }; end(c, c["isUnlock"] == "true") }
        r["WsBTEndRideRequest.php"] = { c ->
            val u = c.user
            val st = c.state
            val ride = st.currentRide(u.id) ?: fail("102", "You have no ride in progress.")
            val req = EndRequest(st.id(), ride.id, c.dbl("lat"), c.dbl("long"), st.now())
            st.endRequests.add(req)
            ok("Record a short video of the locked bike at the hub.", c.common("endridereqid" to req.id, "rideID" to ride.id,
                "title" to "End ride with a video", "description" to "Show the lock number, the closed lock and the hub in one video.",
                "videosubmit" to "true"))
        }
        r["WsEndRideVideoSubmit.php"] = { c ->
            val st = c.state
            val req = st.endRequests.firstOrNull { it.id == c.int("endridereqid") && st.rides.any { r -> r.id == it.ride && r.user == c.user.id } }
                ?: fail("102", "This end ride request does not exist.")
            if (req.status != "requested") fail("102", "A video was already sent for this request.")
            val (name, bytes) = c.files.firstOrNull() ?: fail("102", "Please record the video first.")
            if (bytes.isEmpty()) fail("102", "The video is empty. Please record it again.")
            val file = "endride_${req.id}." + name.substringAfterLast('.', "mp4")
            st.media[file] = bytes
            req.video = file; req.status = "submitted"; req.note = c["error_message"]
            ok("Thanks! We will check the video and end your ride.", c.common("file_type" to "video"))
        }
        r["WsCancelEndRideRequest.php"] = { c ->
            val st = c.state
            val req = st.endRequests.firstOrNull { it.id == c.int("endridereqid") && it.status in listOf("requested", "submitted") && st.rides.any { r -> r.id == it.ride && r.user == c.user.id } }
                ?: fail("102", "There is no open end ride request.")
            req.status = "cancelled"
            ok("Your end ride request is cancelled. The ride continues.")
        }
        r["WsRides.php"] = ::rides
        r["WsRideDetails.php"] = { c ->
            val ride = c.state.rides.firstOrNull { it.user == c.user.id && it.id.toString() == c["rideID"] && it.end > 0 }
                ?: fail("102", "This ride does not exist.")
            ok("Ride details", c.common("rideDetails" to rideEnd(c, ride)))
        }
        r["WsCycleIssueTypes.php"] = { c ->
            val cat = c.int("categoryId")
            val types = c.state.seed.issueTypes.filter { cat == 0 || cat in it.categories }
            ok(if (types.isEmpty()) "No issue types to report for this bike" else "Issue types", c.common("cycleIssueTypes" to types.map {
                mapOf("cycleIssueTypeName" to it.name, "idCycleStatus" to it.id.toString(), "cycleIssueTypeImage" to c.server.media(it.image), "stationID" to "")
            }))
        }
        r["WsCycleStatus.php"] = { c ->
            val chosen = c.state.seed.issueTypes.firstOrNull { it.id == c.int("cycleStatus") }
            ok("Bike status list", c.common("cycle_status" to c.state.seed.issueTypes.filter { chosen == null || it.categories.containsAll(chosen.categories) }.map { mapOf("Status" to it.name, "idCycleStatus" to it.id) },
                "info_popup_title" to "Tell us what is wrong", "info_popup_description" to "Pick the part that needs attention.",
                "info_popup_note" to "The bike is taken out of service until it is fixed."))
        }
        r["WsReportCycleIssue.php"] = ::reportIssue
        r["WsRideTracking.php"] = ::track
        r["WsAddTrackingFeedback.php"] = { c ->
            val u = c.user
            if (c.int("rating") !in 1..6) fail("102", "Please choose a rating.")
            c.state.feedback.add(mapOf("user" to u.id.toString(), "ride" to c["idRide"], "reason" to c["reason"],
                "described_reason" to c["described_reason"], "rating" to c["rating"]))
            ok("Thank you for your feedback!")
        }
        r["WsUserTrackingList.php"] = ::trips
        r["WsEbikeBatteryUpdate.php"] = { c ->
            val st = c.state
            val b = st.bikeByCode(c["QRCode"]) ?: st.currentRide(c.user.id)?.let { st.bike(it.bike) } ?: fail("102", "Unknown bike.")
            c["ebike_battery"].toIntOrNull()?.let { b.bikeBattery = it.coerceIn(0, 100); b.batteryTime = st.now() }
            val range = c["estimate_range"].toDoubleOrNull()
            if (range != null && range > 0 && b.bikeBattery > 0) b.range = b.bikeBattery / range
            ok("Battery ${b.bikeBattery}% recorded.")
        }
    }

    /** Lock facts a Bluetooth call carries: lock battery (voltage) and e-bike battery. */
    private fun lockReport(c: ApiCall, b: Bike) {
        c["ebike_battery"].toIntOrNull()?.let { b.bikeBattery = it.coerceIn(0, 100); b.batteryTime = c.state.now() }
        c["voltage"].toDoubleOrNull()?.let { v -> if (v > 0) b.battery = (if (v > 100) (v - 3300) / 9 else v).toInt().coerceIn(0, 100) }
    }

    /** Who may take which bike on which plan; refuses with the reason the rider sees. */
    private fun canRide(c: ApiCall): Triple<User, Bike, Subscription> {
        val u = c.user
        val st = c.state
        if (st.currentRide(u.id) != null) fail("102", "You already have a ride in progress.")
        val b = st.bikeByCode(c["QRCode"]) ?: fail("102", "This bike was not found. Check the code and try again.")
        if (st.rides.any { it.bike == b.id && it.end == 0L } || b.hub == 0) fail("102", "This bike is already in use.")
        if (b.blocked) fail("102", "This bike is blocked for service. Please pick another one.")
        val hub = st.hub(b.hub)!!
        if (hub.restricted && !st.docsVerified(u.id)) fail("102", "This hub is for authorised riders only.")
        val planId = c["idUserSubscriptions"].toIntOrNull() ?: 0
        val sub = st.activeSubs(u.id).lastOrNull { it.plan == planId && st.plan(it.plan)!!.categories.contains(b.category) }
            ?: st.activeSub(u.id, b.category) ?: fail("102", "Please choose a plan for this bike first.")
        val plan = st.plan(sub.plan)!!
        if (u.balance < 0) fail("102", "Please clear your dues of ${st.settings.currency}${-u.balance} first.")
        if (plan.payAsYouGo && u.balance + u.credits < st.settings.minBalance)
            fail("102", "Keep at least ${st.settings.currency}${st.settings.minBalance} in your wallet to ride.")
        if (b.category == 11 || b.category == 14) if (b.bikeBattery < 10) fail("102", "This e-bike's battery is too low. Please pick another one.")
        return Triple(u, b, sub)
    }

    private fun start(c: ApiCall, u: User, b: Bike, sub: Subscription): Reply {
        val st = c.state
        c.state.pendingBuzz.remove(u.id)
        val ride = Ride(st.id(), u.id, b.id, sub.id, b.hub, st.now(), promo = c["appliedPromoCode"])
        st.rides.add(ride)
        b.locked = false; b.hub = 0
        st.notes.add(Note(u.id, ride.start, 1, "Ride started", "Your ride #${ride.id} on ${b.sin} started at ${date(ride.start, "hh:mm a")}.", 1))
        return ok("Lock ${b.qr} is open. Enjoy your ride!", c.common("rideID" to ride.id.toString(), "QRCode" to b.sin))
    }

    class Bill(val ride: Int, val late: Int) { val total get() = ride + late }

    /** Ride charges from the duration and the plan: free minutes, then rideAmount per rideMinutes; a late fee per hour past the plan's end. */
    fun bill(st: State, ride: Ride, end: Long): Bill {
        val sub = st.subscriptions.firstOrNull { it.id == ride.sub }
        val p = sub?.let { st.plan(it.plan) } ?: return Bill(0, 0)
        val mins = State.minutes(end - ride.start)
        val billable = (mins - p.freeMinutes).coerceAtLeast(0)
        val units = ceil(billable / p.rideMinutes.coerceAtLeast(1).toDouble()).toInt()
        val lateMs = if (p.lateFee > 0 && end > sub.end) end - maxOf(sub.end, ride.start) else 0
        val late = ceil(lateMs / 3_600_000.0).toInt() * p.lateFee
        return Bill(units * p.rideAmount, late)
    }

    /** Ends a ride at a hub; charges are paid from credits first, then the wallet. */
    fun finish(st: State, ride: Ride, hub: Hub, lat: Double, long: Double, at: Long) {
        val u = st.user(ride.user) ?: return
        val b = st.bike(ride.bike)!!
        val bill = bill(st, ride, at)
        ride.end = at; ride.endHub = hub.id; ride.endLat = lat; ride.endLong = long
        ride.charges = bill.ride; ride.lateCharges = bill.late
        b.hub = hub.id; b.locked = true
        if (bill.total > 0) st.charge(u, bill.total, "ride", "Ride #${ride.id}", ride.id)
        else st.notes.add(Note(u.id, at, 1, "Ride ended", "Ride #${ride.id} ended at ${hub.name}. No charge.", 1))
        st.endRequests.filter { it.ride == ride.id && it.status in listOf("requested", "submitted") }.forEach { it.status = "closed" }
    }

    /** A submitted end-ride video is checked by the back office; approved ones end the ride where it was filmed. */
    fun settle(st: State) {
        for (req in st.endRequests.filter { it.status == "submitted" && st.now() - it.time >= st.backOfficeMillis }) {
            val ride = st.rides.firstOrNull { it.id == req.ride && it.end == 0L }
            if (ride == null) { req.status = "closed"; continue }
            val hub = st.hubs.minByOrNull { State.distance(req.lat, req.long, it.lat, it.long) } ?: continue
            req.status = "approved"
            finish(st, ride, hub, req.lat, req.long, req.time)
        }
    }

    private fun end(c: ApiCall, lockOpen: Boolean): Reply {
        val u = c.user
        val st = c.state
        val ride = st.currentRide(u.id) ?: fail("102", "You have no ride in progress.")
        val lat = c.dbl("lat"); val long = c.dbl("long")
        val nearest = st.hubs.minByOrNull { State.distance(lat, long, it.lat, it.long) }!!
        val macs = c["nearest_lock_macaddress"].split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val hub = nearest.takeIf { State.distance(lat, long, it.lat, it.long) <= st.settings.stationRadius }
            ?: st.bikes.firstOrNull { it.hub != 0 && macs.any { m -> m.equals(it.mac, true) } }?.let { st.hub(it.hub) }
        if (lockOpen || hub == null) {
            val req = EndRequest(st.id(), ride.id, lat, long, st.now())
            st.endRequests.add(req)
            val msg = if (lockOpen) "The lock is still open. Close it and try again, or send a video of the locked bike."
                      else "You are not inside a hub. The nearest is ${nearest.name}, ${State.distance(lat, long, nearest.lat, nearest.long).toInt()} m away. Park there, or send a video of the bike parked at the hub."
            fail("102", msg, rideEnd(c, ride) + mapOf("isLockOpen" to lockOpen, "videosubmit" to "true",
                "idendridereq" to req.id.toString(), "endridereqnotfound" to "false"))
        }
        finish(st, ride, hub, lat, long, st.now())
        return ok("Your ride has ended at ${hub.name}.", rideEnd(c, ride))
    }

    private fun renewDuringRide(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val ride = st.currentRide(u.id) ?: fail("102", "You have no ride in progress.")
        val sub = st.subscriptions.firstOrNull { it.id == ride.sub } ?: fail("102", "Your plan was not found.")
        val p = st.plan(sub.plan)!!
        if (sub.end / 1000 * 1000 > st.now()) return ok("Your plan is active.")
        if (p.payAsYouGo) { sub.end = st.now() + p.hours * 3_600_000L; return ok("Your plan is active.") }
        if (!walletRenews(u, p)) fail("102", "Your ${p.name} plan has expired and your wallet is low. Late fees apply until you renew.")
        st.book(u, "subscription", -p.amount, 0, "${p.name} plan (auto-renewal)")
        sub.end = maxOf(sub.end, ride.start) + p.hours * 3_600_000L
        return ok("Your ${p.name} plan is renewed.")
    }

    /** Whether the wallet pays a renewal during a ride (renewDuringRide charges the plan's price). */
    private fun walletRenews(u: User, p: Plan) = u.balance >= p.amount

    /** One ride as the ride screens read it (PastRide). */
    fun pastRide(c: ApiCall, ride: Ride): Map<String, Any> {
        val st = c.state
        val b = st.bike(ride.bike)!!
        val sub = st.subscriptions.firstOrNull { it.id == ride.sub }
        val p = sub?.let { st.plan(it.plan) }
        val end = if (ride.end > 0) ride.end else st.now()
        val ongoing = ride.end == 0L
        val req = st.endRequests.lastOrNull { it.ride == ride.id && it.status == "submitted" }
        val bill = if (ongoing) bill(st, ride, end) else Bill(ride.charges, ride.lateCharges)
        val sym = st.settings.currency
        val electric = b.category == 11 || b.category == 14
        val cat = st.seed.categories.firstOrNull { it.id == b.category }?.name ?: ""
        val left = sub?.let { it.end / 1000 * 1000 - st.now() }
        val renew = p != null && !p.payAsYouGo && left!! <= 0
        // The screen renews an expired plan from the wallet itself (renewDuringRide); it asks the rider only when the wallet can't pay.
        val ask = renew && !walletRenews(st.user(ride.user)!!, p!!)
        return c.common("ble_key" to st.settings.bleKey, "distance" to st.settings.unlockDistance.toString(), "enable_bluetooth" to "true",
            "showcanclebutton" to (req != null).toString(), "cancel_ride_message" to "Your end ride request is being checked. Cancel it to keep riding.",
            "idendriderequest" to (req?.id?.toString() ?: ""), "req_date" to (req?.let { date(it.time) } ?: ""),
            "req_time" to (req?.let { date(it.time, "hh:mm a") } ?: ""), "ride_duration" to State.duration(end - ride.start),
            "isHire" to ongoing.toString(), "deposited" to (st.hub(ride.endHub)?.name ?: ""), "deposited_time" to if (ongoing) "" else date(ride.end, "hh:mm a"),
            "Duration" to State.duration(end - ride.start), "duration" to State.duration(end - ride.start),
            "rented" to (st.hub(ride.startHub)?.name ?: ""), "rented_time" to date(ride.start, "hh:mm a"), "SIN" to b.sin,
            "charges" to bill.total.toString(), "idCycle" to b.category, "idCycles" to b.id, "lock_number" to b.qr, "no" to ride.id,
            "rideID" to ride.id.toString(), "ride_end_date" to if (ongoing) "" else date(ride.end, "dd MMM yyyy, hh:mm a"),
            "ride_start_date" to date(ride.start, "dd MMM yyyy, hh:mm a"), "ride_status" to if (ongoing) "Ongoing" else "Completed",
            "terminal_drop" to (st.hub(ride.endHub)?.name ?: ""), "terminal_pickup" to (st.hub(ride.startHub)?.name ?: ""),
            "time_unit" to "min", "categoryName" to cat, "categoryID" to b.category.toString(), "currentSubId" to (sub?.id?.toString() ?: ""),
            "usageTime" to ((end - ride.start) / 1000).toInt(), "TxnTime" to date(ride.start, "hh:mm a"),
            "current_ride_popup_msg" to "You have a ride in progress.", "QRcode" to b.sin, "lockType" to b.lockType,
            "macAddress" to b.mac, "batteryLevel" to b.battery, "subscriptionDetails" to emptyList<Any>(), "allCycleStatus" to emptyList<Any>(),
            "ride_note" to if (b.lockType == "GPRS") "Close the lock by hand, then tap End ride." else "Keep Bluetooth on while you end the ride.",
            "mybyk" to "", "lock_QR_code" to b.sin, "timecounter" to st.settings.endRideTimer.toString(), "QRShow" to "true",
            "cycleTxnStartID" to "S${ride.id}", "cycleTxnEndID" to if (ongoing) "" else "E${ride.id}",
            "cycleTxnStartDate" to date(ride.start), "cycleTxnStartTime" to date(ride.start, "hh:mm a"),
            "cycleTxnEndDate" to if (ongoing) "" else date(ride.end), "cycleTxnEndTime" to if (ongoing) "" else date(ride.end, "hh:mm a"),
            "rideCharges" to "$sym${bill.total}", "rideDuration" to State.duration(end - ride.start),
            "subscriptionName" to (p?.name ?: ""), "subscriptionExpiryDays" to (left?.let { val h = it / 3_600_000L; if (p?.payAsYouGo == true) "" else if (h >= 48) "${h / 24} days left" else if (h > 0) "$h hour${if (h > 1) "s" else ""} left" else if (it > 0) "${(it / 60_000).coerceAtLeast(1)} min left" else "Expired" } ?: ""),
            "subscriptionExpireDate" to ((sub?.end ?: 0L) / 1000).toString(), "isUpdateSubscription" to if (p != null && !p.payAsYouGo) 1 else 0,
            "currentPlanLabel" to "Current plan", "planExpiryLabel" to "Plan expiry", "totalRideDurationLabel" to "Ride time",
            "rideIDLabel" to "Ride ID", "renewButton" to if (ask) 1 else 0, "LockQRcode" to b.sin, "stationID" to ride.startHub, "rideDurationDisplay" to 1,
            "showFeedbackPopup" to false, "renewMsgTitle" to if (ask) "Your ${p!!.name} has expired" else "",
            "renewMessage" to if (ask) "Renew it now. Until you do, a late fee of $sym${p!!.lateFee} an hour applies." else "", "isRenewOffer" to 0,
            "planRenewed" to "", "renewPlanMessage" to "", "trackTitleLabel" to "Track your trip",
            "trackInfoLabel" to "Distance, speed and calories of this ride.", "iDoorLockKey" to b.lockKey,
            "iDoorUnlockBattery" to (b.category == 14), "bikeBatteryLevel" to if (electric) b.bikeBattery.toString() else "",
            "bikeRange" to if (electric) (b.bikeBattery / b.range.coerceAtLeast(0.1)).toInt().toString() else "",
            "battery_dynamic_range" to b.range.toString(), "batteryTimestamp" to date(if (b.batteryTime > 0) b.batteryTime else st.now(), "dd MMM, hh:mm a"))
    }

    /** A finished (or failing) ride as the summary reads it (RideEndData). */
    fun rideEnd(c: ApiCall, ride: Ride): Map<String, Any> {
        val st = c.state
        val b = st.bike(ride.bike)!!
        val end = if (ride.end > 0) ride.end else st.now()
        val bill = if (ride.end > 0) Bill(ride.charges, ride.lateCharges) else bill(st, ride, end)
        val sym = st.settings.currency
        val u = st.user(ride.user)
        val pickup = st.hub(ride.startHub)
        val drop = st.hub(ride.endHub)
        val mins = State.minutes(end - ride.start)
        return c.common("TotalReqTime" to mins, "charges" to "$sym${bill.total}", "credits" to "$sym${u?.credits ?: 0}",
            "dist" to "", "dropstation" to (drop?.name ?: ""), "end" to date(end, "hh:mm a"), "endridereqnotfound" to "false",
            "location" to mapOf("cycle" to mapOf("lat" to (drop?.lat ?: ride.endLat).toString(), "long" to (drop?.long ?: ride.endLong).toString()),
                "user" to mapOf("lat" to ride.endLat.toString(), "long" to ride.endLong.toString())),
            "lock_number" to b.qr, "minutesBalance" to "", "mybyk" to "", "pickupstation" to (pickup?.name ?: ""), "ride" to 1,
            "rideID" to ride.id, "ride_end_date" to date(end, "dd MMM yyyy, hh:mm a"), "start" to date(ride.start, "hh:mm a"),
            "time" to mins.toString(), "time_unit" to "min", "videosubmit" to "false", "idendridereq" to "0", "idride" to ride.id.toString(),
            "title" to "Ride complete", "description" to "Thanks for riding with us.", "wallet" to "$sym${u?.balance ?: 0}",
            "lock_QR_code" to b.sin, "cycleCategory" to b.category.toString(),
            "categoryName" to (st.seed.categories.firstOrNull { it.id == b.category }?.name ?: ""), "categoryID" to b.category.toString(),
            "ride_status" to if (ride.end > 0) "Completed" else "Ongoing", "SIN" to b.sin, "cycleTxnEndDate" to date(end),
            "cycleTxnEndTime" to date(end, "hh:mm a"), "cycleTxnStartDate" to date(ride.start), "cycleTxnStartTime" to date(ride.start, "hh:mm a"),
            "idCycle" to b.category, "rideCharges" to "$sym${bill.total}", "rideDuration" to State.duration(end - ride.start),
            "terminal_pickup" to (pickup?.name ?: ""), "terminal_drop" to (drop?.name ?: ""), "late_charges" to bill.late,
            "ride_charges" to bill.ride, "total_charges" to bill.total, "total_label" to "Total", "late_charges_return_label" to "Late return fee",
            "ride_charges_label" to "Ride charges", "charge_summary_label" to "Charge summary", "showFeedbackPopup" to false,
            "trackTitleLabel" to "", "trackInfoLabel" to "", "isLockOpen" to false)
    }

    private fun rides(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val page = c.int("page").coerceAtLeast(1)
        val fmt = java.text.SimpleDateFormat("dd/MM/yyyy")
        val from = runCatching { fmt.parse(c["startDate"])!!.time }.getOrNull()
        val to = runCatching { fmt.parse(c["endDate"])!!.time + 86_399_999L }.getOrNull()
        val past = st.rides.filter { it.user == u.id && it.end > 0 && (from == null || it.start >= from) && (to == null || it.start <= to) }
            .sortedByDescending { it.start }
        val pageList = past.drop((page - 1) * 10).take(10).map { pastRide(c, it) }
        val current = if (page == 1) listOfNotNull(st.currentRide(u.id)?.let { pastRide(c, it) }) else emptyList()
        val data = c.common("allCycleStatus" to emptyList<Any>(), "ble_key" to st.settings.bleKey, "currentrides" to current,
            "distance" to st.settings.unlockDistance.toString(), "enable_bluetooth" to "true", "isHire" to current.isNotEmpty().toString(),
            "pastrides" to pageList, "renew_msg" to "", "showcanclebutton" to "false", "txnEnd" to (past.size <= page * 10).toString())
        return ok(if (pageList.isEmpty() && current.isEmpty()) "No rides yet. Your rides will show here." else "Rides", data)
    }

    private fun reportIssue(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val b = st.bikeByCode(c["QRCode"]) ?: st.currentRide(u.id)?.let { st.bike(it.bike) } ?: fail("102", "Unknown bike.")
        if (c["note"].isBlank() && c.files.isEmpty() && st.seed.issueTypes.none { it.id == c.int("cycleStatus") }) fail("102", "Please tell us what is wrong.")
        val files = c.files.mapIndexed { i, (n, bytes) -> "issue_${b.id}_${st.id()}_$i.${n.substringAfterLast('.', "jpg")}".also { st.media[it] = bytes } }
        st.issueReports.add(c.fields + mapOf("user" to u.id.toString(), "bike" to b.id.toString(), "files" to files.joinToString(",")))
        val type = st.seed.issueTypes.firstOrNull { it.id == c.int("cycleStatus") }?.name
        b.malfunction = listOfNotNull(type, c["note"].takeIf { it.isNotBlank() }).joinToString(": ").ifEmpty { "Reported by a rider" }
        val hubId = if (b.hub != 0) b.hub else st.currentRide(u.id)?.startHub ?: 0
        return ok("Thanks! We have noted the problem with ${b.qr}.", mapOf("cycleIssueTypeName" to (type ?: ""), "idCycleStatus" to c["cycleStatus"],
            "cycleIssueTypeImage" to "", "stationID" to hubId.toString()))
    }

    private fun track(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val points = c["latlongData"].split(';').mapNotNull { p ->
            val xy = p.split(','); if (xy.size == 2 && xy[0].trim().toDoubleOrNull() != null && xy[1].trim().toDoubleOrNull() != null) xy[0].trim() to xy[1].trim() else null
        }
        if (points.isEmpty()) fail("102", "No route was recorded for this trip.")
        val tags = (listOf(c["tag"]) + c["other_tag"].split(',')).map { it.trim() }.filter { it.isNotEmpty() }
        val first = st.trips.none { it.user == u.id }
        st.trips.add(Trip(st.id(), u.id, c["rideID"], c["rideDistance"].toFloatOrNull() ?: 0f, c["rideDuration"],
            c["rideSpeed"].toFloatOrNull() ?: 0f, c.int("calories"), tags, points, st.now()))
        val empty = st.rides.firstOrNull { it.id.toString() == c["rideID"] }?.let { rideEnd(c, it) } ?: c.common()
        return ok("Trip saved", empty + mapOf("showFeedbackPopup" to first, "trackTitleLabel" to "Trip saved",
            "trackInfoLabel" to "${c["rideDistance"]} km in ${c["rideDuration"]}"))
    }

    private fun minutesOf(d: String): Int {
        val p = d.split(':').mapNotNull { it.trim().toIntOrNull() }
        return when (p.size) { 3 -> p[0] * 60 + p[1]; 2 -> p[0]; else -> 0 }
    }

    private fun trips(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val page = c.int("page").coerceAtLeast(1)
        var list = st.trips.filter { it.user == u.id }.sortedByDescending { it.time }
        if (c.int("isFilter") == 1) {
            val fmt = java.text.SimpleDateFormat("yyyy-MM-dd")
            val from = runCatching { fmt.parse(c["startFilterDate"])!!.time }.getOrNull()
            val to = runCatching { fmt.parse(c["endFilterDate"])!!.time + 86_399_999L }.getOrNull()
            val tags = runCatching { com.google.gson.JsonParser.parseString(c["categoryFilter"]).asJsonArray.map { it.asString } }.getOrDefault(emptyList())
            list = list.filter { t ->
                (c.dbl("endDisRange") <= 0 || t.distance in c.dbl("startDisRange").toFloat()..c.dbl("endDisRange").toFloat()) &&
                (c.dbl("endTimeRange") <= 0 || minutesOf(t.duration) in (c.dbl("startTimeRange") * 60).toInt()..(c.dbl("endTimeRange") * 60).toInt()) &&
                (from == null || t.time >= from) && (to == null || t.time <= to) && (tags.isEmpty() || t.tags.any { it in tags })
            }
        }
        val items = list.drop((page - 1) * 10).take(10).map { t ->
            mapOf("latlongArray" to t.points.map { mapOf("lat" to it.second, "long" to it.first) }, "rideDistance" to num(t.distance.toDouble(), 2),
                "rideDuration" to t.duration, "rideSpeed" to num(t.speed.toDouble()), "originLatLong" to "${t.points.first().first},${t.points.first().second}",
                "destinationLatLong" to "${t.points.last().first},${t.points.last().second}", "calories" to t.calories, "tag" to t.tags,
                "ride_title" to "Ride #${t.ride}", "username" to u.name, "photograph" to u.photo, "tracking_time" to date(t.time, "dd MMM yyyy, hh:mm a"))
        }
        return ok(if (items.isEmpty()) "No trips yet. Track a ride to see it here." else "Trips", c.common("ride_track" to items,
            "ride_data_end" to (list.size <= page * 10), "filter_tag" to listOf("Commute", "Grocery", "Leisure", "Health")))
    }
}
