// The backend replacement, wallet area: balance and credits, wallet promo codes, money added
// through a checkout (orders, the Paytm checksum and callback, the PayU hash), plan charges after
// a top-up, transactions, and withdrawals (refunds with their OTP and their progress).
package `in`.albeza.mybyk.server

import `in`.albeza.mybyk.server.Account.fail
import `in`.albeza.mybyk.server.Account.ok
import `in`.albeza.mybyk.server.State.Companion.date
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object Wallet {
    private const val MERCHANT_ID = "CYCLES00000000000001"
    private const val MERCHANT_KEY = "merchant-key-0001"
    private const val PAYU_KEY = "payu-key"
    private const val PAYU_SALT = "payu-salt-0001"

    fun register(s: BackendServer, r: HashMap<String, (ApiCall) -> Reply>) {
        r["WsAddBalance.php"] = { c ->
            when {
                c.has("promo_code") -> promo(c)
                c.has("amount") -> order(c)
                c.has("recharge_amount") -> planAfterTopUp(c)
                else -> balance(c)
            }
        }
        r["WsPayUHashGeneration.php"] = { c ->
            val u = c.user
            if (c["hashString"].isEmpty()) fail("102", "Nothing to sign.")
            val hash = sha512(c["hashString"] + PAYU_SALT)
            ok("Hash generated", c.common("payment_hash" to hash, "emi_hash" to hash, "get_merchant_ibibo_codes_hash" to hash,
                "payment_related_details_for_mobile_sdk_hash" to hash, "send_sms_hash" to hash, "vas_for_mobile_sdk_hash" to hash,
                "verify_payment_hash" to hash, "idUsers" to u.id))
        }
        r["WsUserAccountTxnDetails.php"] = ::transactions
        r["WsRefundDetails.php"] = ::refundDetails
        r["WsRefund.php"] = { c ->
            when {
                c.has("cancelRefund") -> cancelRefund(c)
                c.has("verifyRefundOTP") -> verifyRefund(c)
                else -> requestRefund(c)
            }
        }
        r["WsRefundRequestOTP.php"] = { c ->
            val u = c.user
            val rf = c.state.refunds.lastOrNull { it.user == u.id && it.verified == 0L && !it.cancelled && (c["refundID"].isEmpty() || it.id.toString() == c["refundID"]) }
                ?: fail("102", "There is no withdrawal waiting for an OTP.")
            rf.otp = c.state.otp(); c.state.lastOtp[u.phone] = rf.otp
            c.state.sms(u.phone, "${rf.otp} is your OTP to confirm the withdrawal of ${c.state.settings.currency}${rf.amount}.")
            ok("OTP sent again by ${if (c["smsType"] == "whatsapp") "WhatsApp" else "SMS"}.")
        }
        r["WsRefundRequestStatus.php"] = { c ->
            val rf = c.state.refunds.firstOrNull { it.user == c.user.id && it.id == c.int("refundRequestID") } ?: fail("102", "This request does not exist.")
            ok("Refund status", c.common() + refundFields(c, rf))
        }
    }

    private fun shown(on: Boolean) = if (on) "1" else "0"

    fun sha512(s: String) = MessageDigest.getInstance("SHA-512").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun balanceData(c: ApiCall, u: User, vararg more: Pair<String, Any?>) = c.common("balance" to u.balance,
        "is_paytm_show" to shown(c.state.settings.paytm), "is_payu_show" to shown(c.state.settings.payu), "referralPoints" to u.credits,
        "maintain_balance_msg" to "Keep at least <b>${c.state.settings.currency}${c.state.settings.minBalance}</b> in your wallet to ride.",
        "refer_and_earn" to "Refer and earn", "refer_friend" to "Invite friends and earn credits", "transactions_title" to "Transactions",
        "transactions_msg" to "Money added, rides and refunds", "wallet_screen" to "true", "is_deactivated" to "false",
        "received_request" to "false", "display_add_money_button" to 1, "refundRequestID" to 0, "requestID" to 0,
        "refundStatus" to "", "refundAmount" to "", "accountHolderName" to "", "accountNumber" to "", "bankIFSC" to "",
        "requestDate" to "", "refundProcessData" to emptyList<Any>(), *more)

    private fun balance(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        if (c.int("isRefundScreenVisited") == 1) st.refunds.firstOrNull { it.user == u.id && it.id == c.int("refundRequestID") }
            ?.let { if (status(st, it) in listOf("Successful", "Failed", "Cancelled")) it.visited = true }
        st.openRefund(u.id)?.let { rf ->
            throw Refused("102", "Your withdrawal request is in progress.", balanceData(c, u, "wallet_screen" to "false", "refundRequestID" to rf.id))
        }
        return ok("Wallet", balanceData(c, u))
    }

    private fun promo(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val pr = st.seed.promos.firstOrNull { it.code.equals(c["promo_code"].trim(), true) && it.kind == "wallet" }
            ?: fail("102", "This promo code is not valid.")
        if (!st.usedPromos.add("${u.id}:${pr.code}")) fail("102", "You have already used this code.")
        st.book(u, "credit", 0, pr.value, "Promo code ${pr.code}")
        return ok(pr.message, balanceData(c, u))
    }

    private fun order(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val amount = c["amount"].toDoubleOrNull()?.toInt() ?: 0
        if (amount < 1 || amount > st.settings.walletMax) fail("102", "Enter an amount from ${st.settings.currency}1 to ${st.settings.currency}${st.settings.walletMax}.")
        val gateway = if (c["txnType"] == "PAYUMONEY") "PAYUMONEY" else "PAYTM"
        val p = Payment(st.id(), u.id, amount, gateway, c.int("addRenew"))
        st.payments.add(p)
        val root = c.server.root
        return ok("Order created", c.common("idOnlinePaymentTxnDetails" to p.id, "idUsers" to u.id, "is_paytm_show" to shown(st.settings.paytm),
            "is_payu_show" to shown(st.settings.payu), "total_amount" to amount, "user_amount" to amount.toFloat(), "user_balance" to u.balance,
            "paytmdetails" to mapOf("CALLBACK_URL" to c.server.baseUrl + "paytmCallback.php?ORDER_ID=${p.id}", "PAYTM_BASE_URL" to root + "theia/",
                "email" to u.email, "key" to "", "merchantID" to MERCHANT_ID, "mobile" to u.phone, "productinfo" to "Wallet top-up",
                "sandbox" to true, "username" to u.name, "website" to "WEBSTAGING", "channelId" to "WAP", "industryTypeId" to "Retail",
                "showPaymentURLPaytm" to root + "theia/api/v1/showPaymentPage"),
            "payudetails" to mapOf("PAYU_BASE_URL" to root + "payu/", "email" to u.email, "key" to PAYU_KEY, "merchantID" to MERCHANT_ID,
                "mobile" to u.phone, "productinfo" to "Wallet top-up", "salt" to "", "sandbox" to true, "username" to u.name)))
    }

    /** The gateway's word that an order was paid: the money reaches the wallet once. */
    fun settle(s: BackendServer, orderId: Int): Boolean {
        val st = s.state
        val p = st.payments.firstOrNull { it.id == orderId && it.status == "PENDING" } ?: return false
        val u = st.user(p.user) ?: return false
        p.status = "PAID"
        st.book(u, "topup", p.amount, 0, "Money added to wallet", method = s.media(p.gateway.lowercase() + ".png"))
        return true
    }

    /** generateChecksum_v1.php: signs the order for the Paytm checkout (answers the Checksum model, no envelope). */
    fun checksum(s: BackendServer, f: Map<String, String>): Map<String, String> {
        val p = s.state.payments.firstOrNull { it.id.toString() == f["ORDER_ID"] && it.status == "PENDING" }
        val amountOk = p != null && (f["TXN_AMOUNT"]?.toDoubleOrNull()?.toInt() ?: -1) == p.amount && f["MID"] == MERCHANT_ID
        if (p == null || !amountOk) return mapOf("CHECKSUMHASH" to "", "ORDER_ID" to (f["ORDER_ID"] ?: ""), "payt_STATUS" to "0", "txnToken" to "")
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(MERCHANT_KEY.toByteArray(), "HmacSHA256")) }
        // The signature is an HMAC-SHA256 of the values, sorted by key and joined by "|". Paytm's
        // checksum library sorts and joins the values the same way, but it then adds a random
        // salt, takes a SHA-256 hash and encrypts it with AES under the merchant key, so that
        // library would not verify this signature.
        val signed = Base64.getEncoder().encodeToString(mac.doFinal(f.toSortedMap().values.joinToString("|").toByteArray()))
        p.token = s.state.randomHex(16)
        return mapOf("CHECKSUMHASH" to signed, "ORDER_ID" to p.id.toString(), "payt_STATUS" to "1", "txnToken" to p.token)
    }

    /** paytmCallback.php: the gateway posts the outcome of a checkout here. */
    fun callback(s: BackendServer, f: Map<String, String>): Map<String, String> {
        val id = (f["ORDERID"] ?: f["ORDER_ID"])?.toIntOrNull() ?: 0
        val paid = f["STATUS"] == "TXN_SUCCESS" && s.state.payments.any { it.id == id && it.amount == (f["TXNAMOUNT"]?.toDoubleOrNull()?.toInt() ?: it.amount) }
        if (paid) settle(s, id) else s.state.payments.firstOrNull { it.id == id && it.status == "PENDING" }?.status = "FAILED"
        return mapOf("ORDERID" to id.toString(), "STATUS" to if (paid) "TXN_SUCCESS" else "TXN_FAILURE")
    }

    /**
     * payuWebhook.php: PayU posts a paid checkout here. The hash is the one this server signed for the
     * checkout (WsPayUHashGeneration), so it must match the posted fields and this server's salt.
     */
    fun payuWebhook(s: BackendServer, f: Map<String, String>): Map<String, String> {
        // The hash is checked with PayU's request formula (key first, the udf fields, six empty
        // fields, then the salt). PayU's own success posts carry the reverse hash instead (salt,
        // then status, the empty fields, the udf fields in reverse order, and the key last), so a
        // post made by PayU itself would not match here.
        val signed = listOf("key", "txnid", "amount", "productinfo", "firstname", "email", "udf1", "udf2", "udf3", "udf4", "udf5")
            .joinToString("|") { f[it] ?: "" } + "||||||"
        val id = f["txnid"]?.removePrefix("mybyk")?.toIntOrNull() ?: 0
        val p = s.state.payments.firstOrNull { it.id == id && it.gateway == "PAYUMONEY" }
        val paid = f["status"] == "success" && f["key"] == PAYU_KEY && f["hash"] == sha512(signed + PAYU_SALT) &&
            p != null && f["amount"]?.toDoubleOrNull()?.toInt() == p.amount
        if (paid) settle(s, id) else p?.takeIf { it.status == "PENDING" }?.status = "FAILED"
        return mapOf("txnid" to (f["txnid"] ?: ""), "status" to if (paid) "success" else "failure")
    }

    private fun planAfterTopUp(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val p = st.plan(c.int("idUserSubscriptions")) ?: fail("102", "This plan does not exist.")
        val renew = c.int("addRenew") == 1
        val x = Hubs.planX(c, u, p, null, st.activeSubs(u.id).lastOrNull { it.plan == p.id }, renew)
        val keys = listOf("creditLabel", "netCharges", "netChargesLabel", "rechargeAmountLabel", "securityDepositPaid", "securityDepositPaidLabel",
            "subscriptionDepositAmountLabel", "userCreditPoints", "walletBalance", "subscriptionDepositAmount", "securityDepositAmount",
            "walletBalanceLabel", "previousDueLabel", "previousDueAmount", "previousDueNote", "renewalPlanStartDate", "discountAppliedLabel", "discountValue")
        val details = keys.associateWith { x[it]!! } + ("recharge_amount" to (x["recharge_amount"] as String).toInt())
        return ok("Charges updated", c.common("subscription_details" to details))
    }

    // --- transactions ----------------------------------------------------------------------------
    private fun txnFields(c: ApiCall, t: Txn): Map<String, Any> {
        val st = c.state
        val rf = st.refunds.firstOrNull { it.id == t.refund }
        val ride = st.rides.firstOrNull { it.id == t.ride }
        return linkedMapOf("wallet_amount" to "${kotlin.math.abs(t.amount)}", "amount_refund" to (t.kind == "refund" && t.amount < 0).toString(),
            "balance2" to t.balanceAfter.toString(), "buy_subscription" to (t.kind == "subscription" || t.kind == "deposit").toString(),
            "credit" to kotlin.math.abs(t.credit), "total_amount" to kotlin.math.abs(t.amount) + kotlin.math.abs(t.credit),
            "credit2" to t.creditAfter.toString(), "credit_added" to (t.kind == "credit" && t.credit > 0).toString(),
            "cycle_charge" to (t.kind == "ride").toString(), "idTxn" to "T${t.id}", "withdraw_account_no" to (rf?.account?.takeLast(4) ?: ""),
            "money_added_wallet" to (t.kind == "topup" || t.kind == "deposit_return" || (t.kind == "refund" && t.amount > 0)).toString(), "note" to t.title,
            "operatorName" to "", "payment_method" to t.method, "rideID" to (ride?.id?.toString() ?: ""),
            "terminalName" to (ride?.let { st.hub(it.endHub)?.name } ?: ""), "title" to t.title, "txnDate" to date(t.time),
            "txnName" to t.kind, "txnTime" to date(t.time, "hh:mm a")) + (rf?.let { refundFields(c, it) } ?: mapOf("refundRequestID" to "",
            "requestID" to 0, "refundStatus" to "", "refundAmount" to "", "accountHolderName" to "", "accountNumber" to "", "bankIFSC" to "",
            "requestDate" to "", "refundProcessData" to emptyList<Any>()))
    }

    private fun transactions(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val page = c.int("page").coerceAtLeast(1)
        val all = st.txns.filter { it.user == u.id }.sortedByDescending { it.id }
        val list = all.drop((page - 1) * 10).take(10)
        val last = list.lastOrNull()
        val data = c.common("final_balance" to u.balance, "final_credit" to u.credits, "financial_txn_details" to list.map { txnFields(c, it) },
            "last_balance" to (last?.balanceAfter ?: c.int("last_balance")), "last_credit" to (last?.creditAfter ?: c.int("last_credit")),
            "last_date" to (last?.let { date(it.time, "yyyy-MM-dd HH:mm:ss") } ?: c["last_date"]), "txnEnd" to (page > 1).toString())
        return ok(when { list.isNotEmpty() -> "Transactions"; page > 1 -> "No more transactions"; else -> "No transactions yet." }, data)
    }

    // --- refunds -----------------------------------------------------------------------------------
    fun status(st: State, r: Refund) = when {
        r.cancelled -> "Cancelled"
        r.verified == 0L -> "Initiated"
        r.status.isNotEmpty() -> r.status
        st.now() - r.verified < st.backOfficeMillis / 2 -> "Pending"
        st.now() - r.verified < st.backOfficeMillis -> "In Progress"
        else -> "Successful"
    }

    private fun refundFields(c: ApiCall, r: Refund): Map<String, Any> {
        val st = c.state
        val s = status(st, r)
        val steps = mutableListOf(mapOf("title" to "Withdrawal requested", "date" to date(r.created, "dd MMM yyyy, hh:mm a"), "refundStatus" to "Pending"))
        if (s == "In Progress" || s == "Successful") steps.add(mapOf("title" to "Sent to your bank", "date" to date(r.verified + st.backOfficeMillis / 2, "dd MMM yyyy, hh:mm a"), "refundStatus" to "In Progress"))
        if (s == "Failed" || s == "On Hold") steps.add(mapOf("title" to if (s == "Failed") "The bank returned the transfer" else "Held for a check", "date" to "", "refundStatus" to s))
        if (s == "Successful") steps.add(mapOf("title" to "Completed", "date" to date(r.verified + st.backOfficeMillis, "dd MMM yyyy, hh:mm a"), "refundStatus" to "Successful"))
        return mapOf("refundRequestID" to r.id.toString(), "requestID" to r.id, "refundStatus" to s, "refundAmount" to r.amount.toString(),
            "accountHolderName" to r.holder, "accountNumber" to r.account.takeLast(4), "bankIFSC" to r.ifsc,
            "requestDate" to date(r.created, "dd MMM yyyy"), "refundProcessData" to steps)
    }

    /** The back office's word on a confirmed withdrawal ("Failed", "On Hold"); a failed transfer returns the money to the wallet. */
    fun review(st: State, r: Refund, status: String) {
        r.status = status
        if (status == "Failed") st.book(st.user(r.user)!!, "refund", r.amount, 0, "Withdrawal failed", refund = r.id)
    }

    private fun refundable(st: State, u: User) = u.balance.coerceAtLeast(0) + u.depositPaid

    private fun refundDetails(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        if (c.int("isRefundScreenVisited") == 1) st.refunds.firstOrNull { it.user == u.id && it.id == c.int("refundRequestID") }
            ?.let { if (status(st, it) == "Failed") it.visited = true }
        if (st.openRefund(u.id) != null) fail("102", "A withdrawal is already in progress.")
        val amount = refundable(st, u)
        val lastR = st.refunds.lastOrNull { it.user == u.id }
        val data = c.common("RefundMethods" to listOf("NEFT"),
            "refund_reasons" to st.seed.refundReasons.map { mapOf("idRefundRequestReasons" to it.id.toString(), "refundAmountReason" to it.text) },
            "bankACName" to (lastR?.holder ?: ""), "bankACNo" to (lastR?.account ?: ""), "bankBranch" to "", "bankName" to "",
            "ifscCode" to (lastR?.ifsc ?: ""), "received_request" to "false", "is_deactivated" to "false", "refundType" to "NEFT",
            "editReq" to (lastR != null).toString(), "balance_transfer" to amount.toString(), "refundID" to "")
        if (amount <= 0) fail("102", "There is no balance to withdraw.", data)
        if (st.currentRide(u.id) != null) fail("102", "Please end your ride before withdrawing.", data)
        return ok("Withdraw ${st.settings.currency}$amount", data)
    }

    private fun requestRefund(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        if (st.openRefund(u.id) != null) fail("102", "A withdrawal is already in progress.")
        if (st.currentRide(u.id) != null) fail("102", "Please end your ride before withdrawing.")
        if (!Regex("^[0-9]{9,18}$").matches(c["bankACNo"].trim())) fail("102", "Please enter a valid account number.")
        if (!Regex("^[A-Z]{4}0[A-Z0-9]{6}$").matches(c["ifscCode"].trim().uppercase())) fail("102", "Please enter a valid IFSC code.")
        if (c["userbankACName"].isBlank()) fail("102", "Please enter the account holder's name.")
        if (c["refundRequestReason"].trim(',', ' ').isEmpty()) fail("102", "Please choose a reason.")
        val amount = refundable(st, u)
        if (amount <= 0) fail("102", "There is no balance to withdraw.")
        val rf = Refund(st.id(), u.id, amount, c["bankACNo"].trim(), c["ifscCode"].trim().uppercase(), c["userbankACName"].trim(),
            c["refundRequestReason"], c["refundType"].ifEmpty { "NEFT" }, st.now(), st.otp())
        st.refunds.add(rf); st.lastOtp[u.phone] = rf.otp
        st.sms(u.phone, "${rf.otp} is your OTP to confirm the withdrawal of ${st.settings.currency}$amount.")
        return ok("Enter the OTP sent to ${u.phone}.", c.common("refundID" to rf.id.toString(), "balance_transfer" to amount.toString()))
    }

    private fun verifyRefund(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val rf = st.refunds.firstOrNull { it.user == u.id && it.id.toString() == c["refundRequestID"] && it.verified == 0L && !it.cancelled }
            ?: fail("102", "This withdrawal request does not exist.")
        if (rf.otp != c["otp"].trim() || st.now() - rf.created > 600_000) fail("102", "The OTP is wrong or has expired.")
        val amount = refundable(st, u)
        if (amount <= 0) fail("102", "There is no balance to withdraw.")
        if (u.depositPaid > 0) { st.book(u, "deposit_return", u.depositPaid, 0, "Security deposit returned"); u.depositPaid = 0 }
        rf.amount = amount; rf.verified = st.now()
        st.book(u, "refund", -amount, 0, "Withdrawal to bank", refund = rf.id)
        return ok("Your withdrawal of ${st.settings.currency}$amount is confirmed. It reaches your bank in 3-5 working days.", c.common("refundID" to rf.id.toString()))
    }

    private fun cancelRefund(c: ApiCall): Reply {
        val u = c.user
        val st = c.state
        val rf = st.openRefund(u.id)
        if (rf == null || status(st, rf) !in listOf("Pending", "In Progress")) fail("105", "There is no withdrawal to cancel.")
        rf.cancelled = true
        st.book(u, "refund", rf.amount, 0, "Withdrawal cancelled", refund = rf.id)
        return ok("Your withdrawal is cancelled and ${st.settings.currency}${rf.amount} is back in your wallet.")
    }
}
