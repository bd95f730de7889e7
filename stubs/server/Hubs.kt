// The backend replacement, hub area: hubs near a point (WsIndex), bikes at a hub, plans and their
// charges, subscriptions and plan promo codes, KYC, ID documents for restricted hubs, terms, and
// requests for new hubs.
package `in`.albeza.mybyk.server

import `in`.albeza.mybyk.server.Account.fail
import `in`.albeza.mybyk.server.Account.ok
import `in`.albeza.mybyk.server.State.Companion.date
import kotlin.math.roundToInt

object Hubs {
    fun register(s: BackendServer, r: HashMap<String, (ApiCall) -> Reply>) {
        r["WsIndex.php"] = ::index
        r["WsCycleList.php"] = ::cycleList
        r["WsSubscriptionPlans.php"] = ::plans
        r["WsAddSubscription.php"] = ::addSubscription
        r["WsSubscriptionPlanPromo.php"] = ::planPromo
        r["WsGetDocumentTypes.php"] = ::documents
        r["WsUpdateTermsAndConditions.php"] = { c ->
            if (c["termsandcondition"] != "1") fail("102", "Please accept the terms to continue.")
            c.user.termsAccepted = true; c.user.lat = c["userlat"]; c.user.long = c["userlong"]
            ok("Thank you for accepting the terms and conditions.")
        }
        r["WsNewHubRequest.php"] = ::hubRequest
        r["WsKarzaKycVerificationSendOTP.php"] = ::kycSend
        r["WsKarzaKycVerificationAadhaar.php"] = ::kycVerify
    }

    fun docType(d: DocType) = mapOf("id" to d.id, "name" to d.name, "description" to d.description,
        "idNumber" to d.idNumber, "idNumberMandatory" to d.idNumberMandatory)

    // --- WsIndex --------------------------------------------------------------------------------
    private fun index(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val userLat = if (c.has("userLat")) c.dbl("userLat") else c.dbl("userplace_lat")
        val userLong = if (c.has("userLong")) c.dbl("userLong") else c.dbl("userplace_long")
        val lat = if (c.has("searchplace_lat")) c.dbl("searchplace_lat") else userLat
        val long = if (c.has("searchplace_long")) c.dbl("searchplace_long") else userLong
        if (c["token"].isNotEmpty()) u.token = c["token"]
        val limit = st.settings.serviceRadiusKm * 1000
        val near = st.hubs.map { it to State.distance(lat, long, it.lat, it.long) }.filter { it.second <= limit }.sortedBy { it.second }
        val terminals = near.map { (h, _) ->
            val fromUser = State.distance(userLat, userLong, h.lat, h.long)
            val here = st.bikesAt(h.id)
            val good = here.count { !it.blocked && it.malfunction.isEmpty() }
            mapOf("stationName" to h.name, "cycleCount" to here.size, "goodCycleCount" to good,
                "badCycleCount" to here.count { it.malfunction.isNotEmpty() }, "blockedCycleCount" to here.count { it.blocked },
                "allCycleCount" to here.size, "terminalLat" to h.lat.toString(), "terminalLong" to h.long.toString(),
                "idStations" to h.id.toString(), "marker_click_for_terminal" to 1, "isDeliveryVehicle" to 0,
                "hubLogoMain" to if (h.logo.isEmpty()) "" else c.server.media(h.logo), "time_unit" to "min",
                "distance_unit" to "km", "total_time" to (fromUser / 83.3).roundToInt().coerceAtLeast(1).toString(),
                "hub_distance" to num(fromUser / 1000), "terminalIsPrivate" to if (h.restricted) 1 else 0)
        }
        val checked = if (c.has("checkRestrictedHub")) st.hub(c.int("checkRestrictedHub")) else null
        val docsDone = st.docs.any { it.user == u.id }
        val docsOk = st.docsVerified(u.id)
        val popups = st.seed.banners.filter { it.place == "BROADCAST" }
            .map { it to State.distance(userLat, userLong, it.lat, it.long) }.filter { it.first.radius == 0 || it.second <= it.first.radius }
            .map { (b, d) -> mapOf("server_popup_Latitude" to b.lat.toString(), "server_popup_Longitude" to b.long.toString(),
                "server_popup_text" to b.text, "server_popup_image" to c.server.media(b.image), "server_popup_Radius" to b.radius.toString(),
                "server_popup_url" to b.url, "server_popup_isAllLocations" to if (b.radius == 0) "1" else "0", "dist" to d / 1000) }
        val unread = st.notes.count { (it.user == u.id || it.user == 0) && it.time > st.now() - 86_400_000L }
        val message = when {
            checked != null && checked.restricted && !docsDone -> "Upload an ID document to use this hub."
            checked != null && checked.restricted && !docsOk -> "Your documents are being checked. You can ride from this hub once they are approved."
            checked != null && checked.restricted -> "Your documents are approved. Welcome!"
            checked != null -> "This hub is open to everyone."
            near.isEmpty() -> "We are not in this area yet. Request a new hub and we will try to come to you."
            else -> "Hubs near you"
        }
        val data = c.common("current_ride_count" to (if (st.currentRide(u.id) != null) 1 else 0),
            "overview" to mapOf("contact_details" to mapOf("name" to u.name, "email" to u.email, "contactNo" to u.phone)),
            "allTerminals" to terminals, "totalTerminal" to terminals.size, "terminalMessage" to "",
            "currentRide" to (st.currentRide(u.id) != null).toString(), "freeRidesMessage" to "",
            "serviceradius" to limit.toString(), "servicemessage" to "We are not in this area yet. Request a new hub and we will try to come to you.",
            "stationradius" to st.settings.stationRadius.toString(), "refundRequest" to (st.openRefund(u.id) != null).toString(),
            "restrictedHub" to if (checked?.restricted == true) "1" else "0",
            "restrictedHubMessage" to if (checked?.restricted == true) "This hub is for authorised riders only." else "",
            "restricted_message" to if (checked?.restricted == true) checked.name else "",
            "docError" to (!docsDone).toString(), "docVerifyError" to (docsDone && !docsOk).toString(), "document_upload_error" to "",
            "terminalRestricted" to st.hubs.filter { it.restricted }.joinToString(",") { it.id.toString() },
            "ble_key" to st.settings.bleKey, "show_termsandcondition_popup" to (!u.termsAccepted).toString(),
            "termsandconditionURL" to c.server.media("terms.pdf"), "unread_pn_count" to unread,
            "left_popups_latlong" to popups, "isPopupEvent" to "false", "enable_bluetooth" to "true")
        if (near.isEmpty() && checked == null) return Reply(true, message, "101", data)
        return ok(message, data)
    }

    // --- bikes at a hub -------------------------------------------------------------------------
    fun cycle(c: ApiCall, b: Bike): Map<String, Any> {
        val cat = c.state.seed.categories.firstOrNull { it.id == b.category }?.name ?: ""
        val electric = b.category == 11 || b.category == 14
        return mapOf("IMEI" to b.imei, "IdCycleStatus" to if (b.malfunction.isEmpty()) "1" else "55", "QRCode" to b.qr,
            "betterypercentage" to b.battery.toString(), "blockCycleMessage" to if (b.blocked) "This bike is blocked for service. Please pick another one." else "",
            "categoryID" to b.category.toString(), "categoryName" to cat, "idCycles" to b.id.toString(),
            "isAvailable" to (!b.blocked && b.malfunction.isEmpty()).toString(), "isBlock" to b.blocked.toString(),
            "isMalfunction" to b.malfunction.isNotEmpty().toString(), "lockType" to b.lockType, "macAddress" to b.mac,
            "sin" to b.sin, "cycleSIN" to b.sin, "bikeBatteryLevel" to if (electric) b.bikeBattery.toString() else "",
            "bikeRange" to if (electric) (b.bikeBattery / b.range.coerceAtLeast(0.1)).toInt().toString() else "",
            "MalfunctionIssue" to b.malfunction, "goodCycleErrorMsg" to "", "no_cycle" to "false", "iDoorLockKey" to b.lockKey,
            "batteryTimestamp" to date(if (b.batteryTime > 0) b.batteryTime else c.state.now(), "dd MMM, hh:mm a"),
            "battery_dynamic_range" to b.range)
    }

    private fun cycleList(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val hub = st.hub(c.int("idStations")) ?: fail("102", "This hub does not exist.")
        if (hub.restricted && !st.docsVerified(u.id)) fail("102", "This hub is for authorised riders. Upload your ID from the map to get access.")
        var here = st.bikesAt(hub.id)
        if (c["cyclecategoryID"].isNotEmpty() && c["cyclecategoryID"] != "0") here = here.filter { it.category.toString() == c["cyclecategoryID"] }
        if (c["cyclelockQRcode"].isNotEmpty()) here = here.filter { it.sin.contains(c["cyclelockQRcode"], true) || it.qr.contains(c["cyclelockQRcode"], true) }
        val good = here.filter { !it.blocked && it.malfunction.isEmpty() }
        val bad = here - good.toSet()
        val sub = st.activeSubs(u.id).lastOrNull { s -> here.any { it.category in st.plan(s.plan)!!.categories } }
        val plan = sub?.let { st.plan(it.plan) }
        val cats = listOf(mapOf("cycleType" to "All", "id" to 0)) +
            st.seed.categories.filter { cat -> here.any { it.category == cat.id } }.map { mapOf("cycleType" to it.name, "id" to it.id) }
        val due = plan?.let { (it.deposit - u.depositPaid).coerceAtLeast(0) } ?: 0
        val data = c.common("allCycleCount" to here.size, "allcycleDetails" to listOf(good.map { cycle(c, it) }, bad.map { cycle(c, it) }),
            "availablecycleCount" to good.size, "cycleAvailable" to good.isNotEmpty().toString(), "cycleCategory" to cats,
            "cycleConditionList" to listOf("Good", "Needs attention"), "distance" to st.settings.unlockDistance.toString(),
            "goodCycleCount" to good.size, "idStations" to hub.id, "notgoodCycleCount" to bad.size, "stationName" to hub.name,
            "terminalIsPrivate" to if (hub.restricted) 1 else 0, "terminalLat" to hub.lat.toString(), "terminalLong" to hub.long.toString(),
            "terminalMessage" to "", "subscriptionDetails" to listOfNotNull(plan?.let { planX(c, u, it, hub, sub, sheet = true) }),
            "balance" to u.balance, "creditPoints" to u.credits,
            "balanceNote" to "Keep at least ${st.settings.currency}${st.settings.minBalance} in your wallet to ride.",
            "securityDeposit" to if (due > 0) due.toString() else "Paid",
            "hubLogoList" to if (hub.logo.isEmpty()) "" else c.server.media(hub.logo), "hubLogoURL" to hub.adUrl,
            "isKycVerify" to u.kycVerified.toString())
        if (here.isEmpty()) return Reply(true, "No bikes at ${hub.name} right now. Please pick another hub.", "102", data)
        return ok("Bikes at ${hub.name}", data)
    }

    // --- plans and their charges -----------------------------------------------------------------
    class Charges(val fee: Int, val discount: Int, val deposit: Int, val due: Int, val net: Int, val recharge: Int)

    /** What taking (or renewing) a plan costs this user now, promo included; riding on a plan already held costs no fee. */
    fun charges(c: ApiCall, u: User, p: Plan, promo: String?, renew: Boolean = false): Charges {
        val st = c.state
        val fee = if (!renew && st.activeSubs(u.id).any { it.plan == p.id }) 0 else p.amount
        val pr = st.seed.promos.firstOrNull { it.code.equals(promo ?: "", true) && it.kind == "plan" }
        val discount = when { pr == null -> 0; pr.percent -> fee * pr.value / 100; else -> minOf(fee, pr.value) }
        val deposit = if (renew) 0 else (p.deposit - u.depositPaid).coerceAtLeast(0)
        val due = if (u.balance < 0) -u.balance else 0
        val net = fee - discount + deposit + due
        val needed = net + if (p.payAsYouGo) st.settings.minBalance else 0
        return Charges(fee, discount, deposit, due, net, (needed - u.balance.coerceAtLeast(0)).coerceAtLeast(0))
    }

    /** The plan as the plan screens read it (SubscriptionPlanX). */
    fun planX(c: ApiCall, u: User, p: Plan, hub: Hub?, sub: Subscription?, renew: Boolean = false, sheet: Boolean = false): Map<String, Any> {
        val st = c.state
        val sym = st.settings.currency
        val promo = st.appliedPlanPromo[u.id]
        val ch = charges(c, u, p, promo, renew)
        val start = if (renew && sub != null && sub.end > st.now()) sub.end else st.now()
        val end = sub?.end ?: (st.now() + p.hours * 3_600_000L)
        val original = maxOf(p.originalAmount, p.amount)
        val struck = original > p.amount
        // The app draws a struck price only in its plan-fee layout (0); its ride-charge layout (1) shows subscriptionAmount as the charge.
        val rideChargeLayout = p.lateFee > 0 && !struck
        // The plan details show a late fee only in their ride-charge layout, as the plan-fee layout fills that row with the ride
        // charge; the bike sheet has a row of its own for it.
        val lateShown = rideChargeLayout || (sheet && p.lateFee > 0)
        val validity = if (p.hours >= 8760) "No expiry" else if (p.hours >= 48) "${p.hours / 24} days" else "${p.hours} hours"
        val rideCharge = listOf(mapOf("amount" to "$sym${p.rideAmount}", "time" to "${p.rideMinutes} min"))
        return linkedMapOf("MinimumCharge" to p.rideAmount, "allowedCycleCategories" to p.categories.joinToString(","),
            "creditLabel" to "Ride CREDITS", "description" to p.description, "end_date" to date(end, "yyyy-MM-dd HH:mm:ss"),
            "freeUsage" to p.freeMinutes.toString(), "idSubscriptionPlanTypes" to p.type.toString(), "idUserSubscriptions" to p.id,
            "isActive" to (sub != null).toString(), "isActiveFEApp" to "true", "isTimeBased" to p.timeBased,
            "minimumBalance" to (if (p.payAsYouGo) st.settings.minBalance else 0).toString(), "netCharges" to "$sym${ch.net}",
            "netChargesLabel" to "Total to pay", "noOfDeliveryCoupons" to 0, "otherSub" to "false",
            "payasyougo" to p.payAsYouGo.toString(), "payasyougo1" to if (p.payAsYouGo) 1 else 0,
            "planOriginalValue" to (if (p.originalAmount > 0) p.originalAmount else p.amount).toString(), "planTagLine" to p.tagLine,
            "rechargeAmountLabel" to "Add to wallet", "recharge_amount" to ch.recharge.toString(), "rentalChargeLabel" to "Plan fee",
            "rideChargesLabel" to if (p.freeMinutes > 0) "After ${p.freeMinutes} free min" else "Ride charges", "ride_charges" to rideCharge,
            "ridechargeconsiderforlatecharge" to if (rideChargeLayout) 1 else 0,
            "securityDepositPaid" to if (u.depositPaid > 0) "$sym${u.depositPaid}" else "", "securityDepositPaidLabel" to "Deposit paid", "subId" to (sub?.id ?: 0),
            "subscriptionTotalDuration" to if (p.payAsYouGo || p.hours >= 8760) 0 else (p.hours / 24).coerceAtLeast(1), "subscripitonLateChargeLabel" to if (lateShown) "Late fee" else "",
            "subscripitonLateFee" to if (lateShown) "$sym${p.lateFee} / hour after expiry" else "",
            "subscriptionAmount" to if (p.amount == 0) "Free" else original.toString(), "subscriptionOriginalAmount" to if (original == 0) "Free" else original.toString(),
            "subscriptionAmountDeductionMsg" to if (p.amount > 0) "$sym${p.amount - ch.discount} will be paid from your wallet." else "",
            "subscriptionChargesLabel" to "Plan fee", "subscriptionDepositAmount" to if (p.deposit == 0) "" else if (ch.deposit == 0) "Paid" else "$sym${ch.deposit}",
            "securityDepositAmount" to if (p.deposit == 0) "" else if (ch.deposit == 0) "Paid" else "$sym${ch.deposit}",
            "subscriptionDepositAmountLabel" to "Security deposit (refundable)", "subscriptionDuration" to validity,
            "subscriptionName" to p.name, "subscriptionNameCapital" to p.name.uppercase(), "subscriptionValidityLabel" to "Valid for",
            "tbDuration" to p.hours, "tbDurationWiseCharge" to p.amount, "usage_charge" to "$sym${p.rideAmount} / ${p.rideMinutes} min",
            "userCreditPoints" to "$sym${u.credits}", "walletBalance" to "$sym${u.balance}", "walletBalanceLabel" to "Wallet balance",
            "isHeader" to false, "plan_expiry_msg" to if (sub != null) "Till ${date(sub.end, "dd MMM, hh:mm a")}" else validity,
            "securityDepositNote" to if (p.deposit > 0) "The deposit comes back to your wallet when you withdraw." else "",
            "previousDueLabel" to "Previous dues", "previousDueAmount" to ch.due,
            "previousDueNote" to if (ch.due > 0) "Unpaid ride charges from earlier rides." else "",
            "renewalPlanStartDate" to date(start, "yyyy-MM-dd HH:mm:ss"), "discountAppliedLabel" to if (struck) "Discount" else "", "discountValue" to if (struck) "-$sym${original - p.amount}" else "",
            "subscriptionDiscountData" to if (struck || ch.discount > 0) "$sym${original - p.amount + ch.discount} off" else "",
            "discountedPlanCharges" to if (struck || ch.discount > 0) (p.amount - ch.discount).toString() else "", "isKycVerify" to p.kyc.toString(),
            "isUserKycVerify" to (!u.kycVerified).toString(), "subscriptionImage" to c.server.media("plan_${p.id}.png"),
            "promocodeDiscountAppliedLabel" to if (promo != null) "Code $promo" else "",
            "promocodeDiscountAppliedValue" to if (promo != null) "-$sym${ch.discount}" else "",
            "isSubscriptionAmountStrike" to if (struck) 1 else 0)
    }

    private fun plans(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val hub = st.hub(c.int("idStations")) ?: st.currentRide(u.id)?.let { st.hub(it.startHub) } ?: fail("102", "This hub does not exist.")
        val bike = st.bikeByCode(c["cyclelockQRcode"])
        val renew = c.int("addRenew") == 1
        val current = st.activeSubs(u.id).lastOrNull()
        val types = st.seed.planTypes.mapNotNull { t ->
            val list = st.plans.filter { it.type == t.id && (bike == null || bike.category in it.categories) }
                .filter { !renew || (!it.payAsYouGo && (current == null || it.id == current.plan)) }
            if (list.isEmpty()) null else mapOf("id" to t.id.toString(), "planTypeDetails" to t.details, "planTypeName" to t.name,
                "subscription_plan" to list.map { p -> planX(c, u, p, hub, st.activeSubs(u.id).lastOrNull { it.plan == p.id }, renew) })
        }
        val data = c.common("amount_symbol" to st.settings.currency, "distance" to st.settings.unlockDistance.toString(),
            "docError" to "false", "docVerifyError" to "false", "idStations" to hub.id,
            "note" to "Plan fees and deposits are paid from your wallet.", "plantypeslist" to types, "stationName" to hub.name,
            "terminalIsPrivate" to if (hub.restricted) 1 else 0, "terminalLat" to hub.lat.toString(),
            "terminalLong" to hub.long.toString(), "terminalMessage" to "")
        if (types.isEmpty()) return Reply(true, "No plan is available for this bike right now.", "407", data)
        return ok("Plans", data)
    }

    private fun addBalanceData(c: ApiCall, ch: Charges?, needed: Boolean): Map<String, Any> {
        val sym = c.state.settings.currency
        val lines = if (ch == null) emptyList() else listOf(mapOf("bal" to ch.fee.toString(), "symbol" to sym, "title" to "Plan fee"),
            mapOf("bal" to ch.deposit.toString(), "symbol" to sym, "title" to "Security deposit"),
            mapOf("bal" to ch.due.toString(), "symbol" to sym, "title" to "Previous dues"),
            mapOf("bal" to c.user.balance.toString(), "symbol" to sym, "title" to "Wallet balance"))
        return c.common("add_bal_title" to "Charges", "add_bal_msg" to lines, "add_balance_title" to "Add money to continue",
            "add_balance_msg" to lines, "add_balance" to needed.toString(), "renewPlanAddBalance" to if (needed) 1 else 0,
            "amount" to (ch?.recharge ?: 0), "docError" to "false", "docVerifyError" to "false")
    }

    private fun addSubscription(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val p = st.plan(c.int("idUserSubscriptions")) ?: fail("102", "This plan does not exist.")
        val renew = c.int("addRenewSubscription") == 1
        val active = st.activeSubs(u.id).lastOrNull { it.plan == p.id }
        if (p.kyc && !u.kycVerified) fail("102", "Please verify your Aadhaar to take this plan.", addBalanceData(c, null, false))
        if (!renew && st.activeSubs(u.id).any { s -> st.plan(s.plan)?.categories?.any { it in p.categories } == true && s.plan != p.id })
            fail("102", "You already have a plan for these bikes.", addBalanceData(c, null, false))
        val promo = c["appliedPromoCode"].takeIf { it.isNotEmpty() && it != "null" } ?: st.appliedPlanPromo[u.id]
        if (promo != null && "${u.id}:${promo.uppercase()}" in st.usedPromos) fail("102", "You have already used code $promo.")
        val ch = charges(c, u, p, promo, renew)
        if (ch.recharge > 0) fail("102", "Your wallet balance is low. Add ${st.settings.currency}${ch.recharge} to continue.", addBalanceData(c, ch, true))
        if (active != null && !renew) return ok("You already have this plan.", addBalanceData(c, null, false))
        if (ch.deposit > 0) { st.book(u, "deposit", -ch.deposit, 0, "Security deposit"); u.depositPaid += ch.deposit }
        if (ch.fee - ch.discount > 0) st.book(u, "subscription", -(ch.fee - ch.discount), 0, "${p.name} plan")
        if (promo != null && ch.discount > 0) st.usedPromos.add("${u.id}:${promo.uppercase()}")
        st.appliedPlanPromo.remove(u.id)
        // A renewal continues the latest subscription of the plan (even one that ran out during a ride).
        val current = if (renew) st.subscriptions.lastOrNull { it.user == u.id && it.plan == p.id } else active
        if (current != null) current.end += p.hours * 3_600_000L
        else st.subscriptions.add(Subscription(st.id(), u.id, p.id, st.now(), st.now() + p.hours * 3_600_000L, ch.fee - ch.discount, promo ?: ""))
        return ok(if (renew) "Your ${p.name} plan is renewed." else "You are subscribed to ${p.name}.", addBalanceData(c, ch, false))
    }

    private fun planPromo(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val p = st.plan(c.int("idUserSubscriptions")) ?: fail("102", "This plan does not exist.")
        if (c["action"] == "planpromocoderemove") st.appliedPlanPromo.remove(u.id) else {
            val code = c["promoCode"].trim()
            val pr = st.seed.promos.firstOrNull { it.code.equals(code, true) && it.kind == "plan" } ?: fail("102", "This promo code is not valid.")
            if ("${u.id}:${pr.code}" in st.usedPromos) fail("102", "You have already used this code.")
            if (p.amount == 0) fail("102", "This plan has no fee to discount.")
            st.appliedPlanPromo[u.id] = pr.code
        }
        val x = planX(c, u, p, null, st.activeSubs(u.id).lastOrNull { it.plan == p.id }, c.int("isRenew") == 1)
        val keys = listOf("creditLabel", "discountAppliedLabel", "discountValue", "discountedPlanCharges", "netCharges", "netChargesLabel",
            "previousDueAmount", "previousDueLabel", "previousDueNote", "promocodeDiscountAppliedLabel", "promocodeDiscountAppliedValue",
            "rechargeAmountLabel", "securityDepositPaid", "securityDepositPaidLabel", "subscriptionDepositAmount",
            "subscriptionDepositAmountLabel", "subscriptionDiscountData", "userCreditPoints", "walletBalance", "walletBalanceLabel")
        val details = keys.associateWith { x[it]!! } + ("recharge_amount" to (x["recharge_amount"] as String).toInt())
        val applied = st.appliedPlanPromo[u.id]
        return ok(if (applied != null) "Code $applied applied!" else "Promo code removed",
            c.common("amount_symbol" to st.settings.currency, "subscriptionChargesDetails" to details))
    }

    // --- KYC (Aadhaar OTP) ----------------------------------------------------------------------
    private fun kycSend(c: ApiCall): Reply {
        val u = c.user
        val aadhaar = c["aadhaarNo"].filter(Char::isDigit)
        // Any 12 digits not starting with 0 or 1 pass here, whereas real Aadhaar numbers end in a
        // Verhoeff check digit that this test does not verify.
        if (aadhaar.length != 12 || aadhaar[0] < '2') fail("102", "Please enter a valid 12-digit Aadhaar number.")
        if (u.kycVerified) fail("102", "Your KYC is already verified.")
        val st = c.state
        val k = Kyc(st.randomHex(8), u.id, aadhaar, st.otp(), st.now())
        // The OTP is made here and texted to the account's own phone. A real Aadhaar OTP is sent
        // by UIDAI to the mobile number registered with that Aadhaar, which is the number the
        // reply's message names.
        st.kycs.add(k); st.lastOtp[u.phone] = k.otp
        st.sms(u.phone, "${k.otp} is the OTP to verify Aadhaar XXXX XXXX ${aadhaar.takeLast(4)}.")
        return ok("OTP sent to the mobile number linked with your Aadhaar.", c.common("requestId" to k.requestId))
    }

    private fun kycVerify(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val k = st.kycs.lastOrNull { it.requestId == c["requestId"] && it.user == u.id }
        if (k == null || st.now() - k.time > 600_000 || k.aadhaar != c["aadhaarNo"].filter(Char::isDigit))
            fail("204", "This verification has expired. Please enter your Aadhaar number again.")
        if (k.otp != c["otp"].trim()) fail("102", "The OTP is wrong. Please try again.")
        st.kycs.remove(k); u.kycVerified = true
        return ok("Your Aadhaar is verified.")
    }

    // --- documents and hub requests ---------------------------------------------------------------
    private fun documents(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        if (c["action"] != "upload") return ok("Document types", c.common("documentTypes" to st.seed.documentTypes.map(::docType)))
        val type = st.seed.documentTypes.firstOrNull { it.id == c.int("id") } ?: fail("102", "Please choose a document type.")
        if (type.idNumberMandatory == "true" && c["idNumber"].isBlank()) fail("102", "Please enter the ${type.idNumber}.")
        if (c.files.isEmpty()) fail("102", "Please add a photo of the document.")
        val names = c.files.mapIndexed { i, (n, bytes) ->
            val name = "doc_${u.id}_${st.id()}_$i." + n.substringAfterLast('.', "jpg")
            st.media[name] = bytes; c.server.media(name)
        }
        st.docs.add(Doc(u.id, type.id, c["idNumber"].trim(), names, st.now()))
        return ok("Your ${type.name} is uploaded. We will check it shortly.", c.common("document_upload_error" to ""))
    }

    private fun hubRequest(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        if (c["action"] == "locationlist") return ok("Locations", c.common(
            "state_list" to st.seed.states.map { mapOf("stateID" to it.id, "stateName" to it.name) },
            "city_list" to st.seed.cities.map { mapOf("idCity" to it.id, "idState" to it.state, "name" to it.name, "status" to "Active") }))
        for ((f, label) in listOf("personName" to "your name", "mobileNumber" to "a mobile number", "address" to "the address", "pincode" to "the pincode"))
            if (c[f].isBlank()) fail("102", "Please enter $label.")
        if (c["stateID"].let { it.isEmpty() || it == "0" } || c["cityID"].let { it.isEmpty() || it == "0" }) fail("102", "Please choose the state and city.")
        if (!Regex("^[0-9]{6}$").matches(c["pincode"])) fail("102", "Please enter a 6-digit pincode.")
        val images = c.files.mapIndexed { i, (n, bytes) ->
            val name = "hubreq_${u.id}_${st.id()}_$i." + n.substringAfterLast('.', "jpg"); st.media[name] = bytes; name
        }
        st.hubRequests.add(c.fields + mapOf("user" to u.id.toString(), "images" to images.joinToString(",")))
        return ok("Thank you, ${c["personName"]}! We have received your request for a hub at ${c["societyName"].ifBlank { c["area"] }} and will contact you soon.")
    }
}
