// The backend replacement's memory: the seed (stubs/server/seed.json) and everything the app's
// requests create or change. Test code only; the tests and the start command read it directly.
package `in`.albeza.mybyk.server

import com.google.gson.Gson
import java.io.File
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class Settings(
    var currency: String = "₹", var unlockDistance: Int = 200, var stationRadius: Int = 150,
    var serviceRadiusKm: Int = 30, var referralCredit: Int = 25, var referralScheme: Int = 1,
    var minBalance: Int = 50, var bleKey: String = "", var supportName: String = "",
    var supportEmail: String = "", var supportPhone: String = "", var endRideTimer: Int = 30,
    var walletMax: Int = 4999, var paytm: Boolean = true, var payu: Boolean = true
)
class Hub(var id: Int = 0, var name: String = "", var lat: Double = 0.0, var long: Double = 0.0,
          var restricted: Boolean = false, var logo: String = "", var adUrl: String = "")
class Category(var id: Int = 0, var name: String = "")
class Bike(var id: Int = 0, var qr: String = "", var sin: String = "", var category: Int = 1,
           var lockType: String = "GPRS", var mac: String = "", var imei: String = "", var lockKey: String = "",
           var battery: Int = 100, var bikeBattery: Int = 0, var range: Double = 0.0, var hub: Int = 0,
           var malfunction: String = "", var blocked: Boolean = false, var batteryTime: Long = 0,
           var locked: Boolean = true)
class PlanType(var id: Int = 0, var name: String = "", var details: String = "")
class Plan(var id: Int = 0, var type: Int = 0, var name: String = "", var amount: Int = 0,
           var originalAmount: Int = 0, var hours: Int = 24, var deposit: Int = 0, var freeMinutes: Int = 0,
           var rideAmount: Int = 0, var rideMinutes: Int = 30, var lateFee: Int = 0,
           var categories: List<Int> = emptyList(), var payAsYouGo: Boolean = false, var timeBased: Int = 0,
           var kyc: Boolean = false, var tagLine: String = "", var description: String = "")
class Promo(var code: String = "", var kind: String = "", var value: Int = 0, var percent: Boolean = false,
            var message: String = "")
class Banner(var id: Int = 0, var place: String = "", var image: String = "", var url: String = "",
             var text: String = "", var lat: Double = 0.0, var long: Double = 0.0, var radius: Int = 0)
class Named(var id: Int = 0, var name: String = "", var title: String = "", var text: String = "")
class Faq(var id: Int = 0, var category: Int = 0, var question: String = "", var answer: String = "")
class Guide(var title: String = "", var screen: String = "", var image: String = "", var description: String = "")
class Event(var id: Int = 0, var name: String = "", var short: String = "", var description: String = "",
            var city: String = "", var venue: String = "", var lat: Double = 0.0, var long: Double = 0.0,
            var start: String = "", var end: String = "", var price: String = "0", var tickets: Int = 0,
            var organiser: String = "", var email: String = "", var phone: String = "", var photo: String = "",
            var link: String = "")
class IssueType(var id: Int = 0, var name: String = "", var image: String = "", var categories: List<Int> = emptyList())
class DocType(var id: Int = 0, var name: String = "", var description: String = "", var idNumber: String = "",
              var idNumberMandatory: String = "false")
class Place(var id: String = "", var name: String = "", var state: String = "")

class User(var id: Int = 0, var phone: String = "", var firstName: String = "", var lastName: String = "",
           var email: String = "", var password: String = "", var gender: String = "", var language: Int = 1,
           var balance: Int = 0, var credits: Int = 0, var referralCode: String = "", var photo: String = "",
           var bloodGroup: String = "", var altNumber: String = "", var lat: String = "", var long: String = "",
           var termsAccepted: Boolean = true, var kycVerified: Boolean = false, var depositPaid: Int = 0,
           var token: String = "", var referredBy: Int = 0, var referralAsked: Boolean = false,
           var joined: Long = System.currentTimeMillis()) {
    val name get() = "$firstName $lastName".trim()
}
class Subscription(val id: Int, val user: Int, val plan: Int, val start: Long, var end: Long,
                   val paid: Int, val promo: String)
class Ride(val id: Int, val user: Int, val bike: Int, val sub: Int, val startHub: Int, val start: Long,
           var end: Long = 0, var endHub: Int = 0, var charges: Int = 0, var lateCharges: Int = 0,
           var endLat: Double = 0.0, var endLong: Double = 0.0, var promo: String = "")
class EndRequest(val id: Int, val ride: Int, val lat: Double, val long: Double, val time: Long,
                 var status: String = "requested", var video: String = "", var note: String = "")
class Txn(val id: Int, val user: Int, val time: Long, val kind: String, val amount: Int, val credit: Int,
          val balanceAfter: Int, val creditAfter: Int, val title: String, val ride: Int = 0,
          val refund: Int = 0, val method: String = "")
class Refund(val id: Int, val user: Int, var amount: Int, val account: String, val ifsc: String,
             val holder: String, val reasons: String, val type: String, val created: Long,
             var otp: String = "", var verified: Long = 0, var cancelled: Boolean = false,
             var visited: Boolean = false, var status: String = "")
class Trip(val id: Int, val user: Int, val ride: String, val distance: Float, val duration: String,
           val speed: Float, val calories: Int, val tags: List<String>, val points: List<Pair<String, String>>,
           val time: Long)
class Note(val user: Int, val time: Long, val kind: Int, val title: String, val message: String,
           val icon: Int, val image: String = "", val url: String = "")
class Doc(val user: Int, val type: Int, val idNumber: String, val files: List<String>, val time: Long)
class Payment(val id: Int, val user: Int, val amount: Int, val gateway: String, val renew: Int,
              var status: String = "PENDING", var token: String = "")
class Kyc(val requestId: String, val user: Int, val aadhaar: String, val otp: String, val time: Long)

/** A number as the app parses it back (dot decimals whatever the default locale). */
fun num(x: Double, digits: Int = 1): String = String.format(Locale.US, "%.${digits}f", x)

/** Everything the seed file holds, read with Gson. */
class Seed(
    var settings: Settings = Settings(), var countryCodes: List<String> = emptyList(),
    var hubs: List<Hub> = emptyList(), var categories: List<Category> = emptyList(),
    var bikes: List<Bike> = emptyList(), var planTypes: List<PlanType> = emptyList(),
    var plans: List<Plan> = emptyList(), var promos: List<Promo> = emptyList(),
    var banners: List<Banner> = emptyList(), var faqCategories: List<Named> = emptyList(),
    var faqs: List<Faq> = emptyList(), var userGuide: List<Guide> = emptyList(),
    var events: List<Event> = emptyList(), var issueTypes: List<IssueType> = emptyList(),
    var documentTypes: List<DocType> = emptyList(), var refundReasons: List<Named> = emptyList(),
    var menu: List<Named> = emptyList(), var states: List<Place> = emptyList(),
    var cities: List<Place> = emptyList(), var users: List<User> = emptyList()
)

class State(val seed: Seed) {
    val settings = seed.settings
    val hubs = seed.hubs.toMutableList()
    val bikes = seed.bikes.toMutableList()
    val plans = seed.plans
    val users = seed.users.toMutableList()
    val sessions = LinkedHashMap<String, Int>()          // authkey -> user id
    val bearers = HashMap<String, Long>()                 // issued bearer -> time issued
    val otps = HashMap<String, Pair<String, Long>>()      // number -> (otp, time sent)
    val lastOtp = HashMap<String, String>()               // number -> last otp sent, kept after use
    val verifiedNumbers = HashMap<String, Long>()         // numbers that passed an OTP check
    val subscriptions = mutableListOf<Subscription>()
    val rides = mutableListOf<Ride>()
    val endRequests = mutableListOf<EndRequest>()
    val txns = mutableListOf<Txn>()
    val refunds = mutableListOf<Refund>()
    val trips = mutableListOf<Trip>()
    val notes = mutableListOf<Note>()
    val docs = mutableListOf<Doc>()
    val payments = mutableListOf<Payment>()
    val kycs = mutableListOf<Kyc>()
    val pendingBuzz = HashMap<Int, Int>()                 // user -> bike asked to beep, not yet taken
    val usedPromos = HashSet<String>()                    // "userId:code"
    val appliedPlanPromo = HashMap<Int, String>()         // user -> plan promo code applied, not yet used
    val issueReports = mutableListOf<Map<String, String>>()
    val feedback = mutableListOf<Map<String, String>>()
    val hubRequests = mutableListOf<Map<String, String>>()
    val media = HashMap<String, ByteArray>()              // uploaded files, served under /media/
    val log = mutableListOf<String>()                     // the SMS and mail stand-in
    /** A refund or a document waits this long for the back office (bank transfer, ID check). */
    var backOfficeMillis = 30_000L
    private var nextId = 1000
    private val random = SecureRandom()

    init {
        for (p in seed.promos) notes.add(Note(0, now(), 3, "Use code ${p.code}", p.message, if (p.kind == "wallet") 2 else 1))
    }

    fun id() = ++nextId
    fun now() = System.currentTimeMillis()
    fun randomHex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    fun otp() = (100000 + random.nextInt(900000)).toString()

    fun user(id: Int) = users.firstOrNull { it.id == id }
    fun hub(id: Int) = hubs.firstOrNull { it.id == id }
    fun bike(id: Int) = bikes.firstOrNull { it.id == id }
    fun plan(id: Int) = plans.firstOrNull { it.id == id }
    fun bikeByCode(code: String) = bikes.firstOrNull { it.qr.equals(code, true) || it.sin.equals(code, true) }
    fun currentRide(user: Int) = rides.lastOrNull { it.user == user && it.end == 0L }
    fun activeSubs(user: Int) = subscriptions.filter { it.user == user && it.end > now() }
    fun activeSub(user: Int, category: Int) = activeSubs(user).lastOrNull { plan(it.plan)?.categories?.contains(category) == true }
    fun bikesAt(hub: Int) = bikes.filter { it.hub == hub && rides.none { r -> r.bike == it.id && r.end == 0L } }
    fun openRefund(user: Int) = refunds.lastOrNull { it.user == user && !it.cancelled && !it.visited && it.verified > 0 }
    fun docsVerified(user: Int) = docs.any { it.user == user && now() - it.time >= backOfficeMillis }

    fun sms(number: String, text: String) {
        val line = "[sms to $number] $text"
        synchronized(log) { log.add(line) }
        println("BackendServer $line")
    }

    fun sendOtp(number: String, purpose: String): String {
        val code = otp()
        otps[number] = code to now(); lastOtp[number] = code
        sms(number, "$code is your one-time password for $purpose. It is valid for 10 minutes.")
        return code
    }

    /** True once for a matching OTP sent within ten minutes; the code is then spent. */
    fun checkOtp(number: String, code: String): Boolean {
        val sent = otps[number] ?: return false
        if (sent.first != code.trim() || now() - sent.second > 600_000) return false
        otps.remove(number); verifiedNumbers[number] = now()
        return true
    }

    /** Moves money: amount (rupees) from or to the wallet, credit from or to the credits. */
    fun book(user: User, kind: String, amount: Int, credit: Int, title: String, ride: Int = 0,
             refund: Int = 0, method: String = ""): Txn {
        user.balance += amount; user.credits += credit
        val t = Txn(id(), user.id, now(), kind, amount, credit, user.balance, user.credits, title, ride, refund, method)
        txns.add(t)
        val sym = settings.currency
        val text = if (amount != 0) "$sym${kotlin.math.abs(amount)} ${if (amount > 0) "added to" else "paid from"} your wallet"
                   else "$sym${kotlin.math.abs(credit)} credits ${if (credit > 0) "added" else "used"}"
        notes.add(Note(user.id, t.time, 2, title, "$text. Balance $sym${user.balance}.", if (kind == "refund") 6 else 2))
        return t
    }

    /** Pays a charge from credits first, then the wallet; returns (wallet part, credit part). */
    fun charge(user: User, total: Int, kind: String, title: String, ride: Int = 0): Pair<Int, Int> {
        if (total <= 0) return 0 to 0
        val fromCredit = minOf(user.credits, total)
        val fromWallet = total - fromCredit
        book(user, kind, -fromWallet, -fromCredit, title, ride)
        return fromWallet to fromCredit
    }

    companion object {
        fun load(file: File): State = State(Gson().fromJson(file.readText(), Seed::class.java))

        /** Metres between two points (haversine). */
        fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val r = 6371000.0
            val dLat = Math.toRadians(lat2 - lat1); val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2) * sin(dLat / 2) +
                    cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
            return r * 2 * atan2(sqrt(a), sqrt(1 - a))
        }
        fun date(ms: Long, pattern: String = "dd MMM yyyy"): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(ms))
        fun minutes(ms: Long) = ((ms + 59_999) / 60_000).toInt()
        fun duration(ms: Long): String { val m = (ms / 60_000).toInt(); return if (m >= 60) "${m / 60} hr ${m % 60} min" else "$m min" }
    }
}
