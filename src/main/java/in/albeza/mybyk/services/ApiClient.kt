/*
 * Turns each server endpoint into a one-call method: the caller passes plain values, a bearer and
 * usually an authKey, plus an ApiRequestCallback. Each method reads the client getter, which
 * builds the shared Retrofit instance on first use and returns an ApiInterface proxy. The method
 * then asks that proxy for a Call and enqueues it, so the request runs asynchronously. The
 * Callback made by parseResponse folds every outcome, HTTP or network, into onResponse or
 * onFailure on the caller's callback. Arguments go to ApiInterface unchanged; nothing here
 * validates, stores or retries them.
 */
package `in`.albeza.mybyk.services

import java.util.concurrent.TimeUnit

import okhttp3.Dispatcher
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Because this is an object, its retrofit field exists once per process, so every method below
 * shares one Retrofit instance and its OkHttp client once they exist.
 */
object ApiClient {
    /**
     * Stays null until the client getter first runs. It is never reset, so a later change to
     * BASE_URL would not reach any request.
     */
    private var retrofit: Retrofit? = null
    /**
     * Read from the JVM system property mybyk.base_url when the object initialises, falling back
     * to the literal default. Retrofit rejects a base URL that does not end in a slash, so any
     * override must keep the trailing slash.
     */
    private var BASE_URL = System.getProperty("mybyk.base_url", "https://api.cycleshare.example/webservices21/v2/")
    /**
     * Read the same way from mybyk.checksum_url but never handed to Retrofit, so no request made
     * through this object goes to it. It is public so that code outside this object can read it.
     */
    val CHECKSUM_URL : String = System.getProperty("mybyk.checksum_url", "https://pay.cycleshare.example/thirdparty/paytm/");

    /**
     * Every read runs this whole body again: it builds the OkHttp setup, creates Retrofit only if
     * needed, and returns a fresh ApiInterface proxy. The result is typed nullable because
     * retrofit is a nullable var; once the builder below has run, the field holds a value.
     */
    private val client: ApiInterface?
        get() {
            var apiInterface: ApiInterface? = null
            // request bodies carry passwords, OTPs and bank details, so they are not logged
            val loggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
            // With maxRequests set to 1, OkHttp's dispatcher runs only one asynchronous call at a
            // time on the client Retrofit is built with; the rest wait in enqueue order. For
            // example, if a hub list request and a balance request are enqueued together, the
            // balance request starts only after the hub list call finishes or fails.
            val dispatcher = Dispatcher()
            dispatcher.maxRequests = 1

            // Each timeout is 60 seconds and applies per operation, not to the whole exchange:
            // connecting, the gap between reads, and the gap between writes. Because calls queue
            // one behind another, a stalled request can hold up the next one until these limits
            // trip. cache(null) gives the client no HTTP response cache, so every call goes to the
            // network.
            val httpClient = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .addInterceptor(loggingInterceptor)
                .cache(null)
                .build()
            // Retrofit is built only while the field is still null, and later reads reuse it.
            // GsonConverterFactory turns JSON response bodies into the ApiResponse objects that
            // parseResponse reads.
            if (retrofit == null) {
                retrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build()
            }
            // create returns a proxy that implements ApiInterface. Its methods only build Call
            // objects; nothing goes over the network until enqueue is called on one of them.
            apiInterface = retrofit?.create(ApiInterface::class.java)
            return apiInterface
        }

    /**
     * Builds the Callback that every public method passes to enqueue, mapping Retrofit results
     * onto ApiRequestCallback. A null callback is accepted: each branch checks it before calling,
     * so every outcome is then silently dropped.
     */
    private fun parseResponse(callback: ApiRequestCallback?): Callback<ApiResponse> {
        return object : Callback<ApiResponse> {
            /**
             * Retrofit leaves body() null for responses outside the 2xx range. Such a reply skips
             * every branch that needs a body and ends as onFailure with a null code. Every branch
             * uses the same fixed user-facing message.
             */
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                // The 104 check comes first, so a body with that error_code fails even if it also
                // carries data or a bearer. Only the exact string matches; a value such as " 104"
                // falls through to the checks below.
                if(response.body()?.error_code == "104"){
                    if (callback != null)
                        callback.onFailure(104, "Oh no!\nSomething went wrong.", null)
                } else {
                    // Any other body with non-null data counts as success whatever its error_code.
                    // The whole ApiResponse goes to onResponse for the caller to unpack.
                    if (response.body()?.data != null) {
                        if (callback != null) callback.onResponse(response.body())
                    } else {
                        // without data, a response carrying a bearer still counts as success
                        if (response.body()?.bearer.isNullOrBlank()) {
                            if (callback != null) {
                                // The code passed on is error_code parsed as an Int. An error_code
                                // of "101" arrives as 101, while a missing or non-numeric one such
                                // as "E1" arrives as null. The response argument is always null
                                // here, so callers cannot inspect the failed body.
                                callback.onFailure(response.body()?.error_code?.toIntOrNull(), "Oh no!\nSomething went wrong.", null)
                            }
                        } else {
                            if (callback != null) callback.onResponse(response.body())
                        }
                    }
                }
            }

            /**
             * Reached when there is no usable response, such as a connection failure, a timeout,
             * or a body Gson cannot parse. The Throwable is dropped and every such case is
             * reported as code 408, so callers cannot tell them apart.
             */
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                if (callback != null)
                    callback.onFailure(408, "Oh no!\nSomething went wrong.", null)
            }

        }
    }

    /**
     * The contract between this object and its callers. Through parseResponse, onFailure always
     * gets a null response and the same message, so only the code tells failures apart, and that
     * code can be null.
     */
    interface ApiRequestCallback {
        fun onResponse(response: ApiResponse?)
        fun onFailure(code: Int?, message: String?, response: ApiResponse?)
    }

    /**
     * The only request here that takes no bearer. When its response has no data, parseResponse
     * still reports success if the body carries a non-blank bearer.
     */
    fun getDynamicBearer(callback: ApiRequestCallback?) {
        val apiInterface = client
        // As in every method below, a null ApiInterface or a null Call means nothing is enqueued
        // and the callback is never called, so the caller gets no signal at all.
        if (apiInterface != null) {
            apiInterface.wsGetDynamicBearer()?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Sends the contact number in three forms: country code, local number and
     * completeContactNumber, each as given. Nothing here checks that they agree. Like most sign-in
     * steps, it takes a bearer but no authKey.
     */
    fun submitIsUserExist(countryCode: String, contactNumber: String, completeContactNumber: String, loginWithPassword: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsIsUserExist(countryCode, contactNumber, completeContactNumber, loginWithPassword, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Password and token go out as given. The login result comes back only through the callback;
     * nothing from it is kept in this object.
     */
    fun loginUser(contactNumber: String, password: String, token: String, bearer: String, callback: ApiRequestCallback?){
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsUserLogin(contactNumber, password, token, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Forwards every registration field to ApiInterface.wsRegisterUser; languagePreference is the
     * only non-String field. The arguments are positional and most share the String type, so their
     * order here must match the interface method, or values land in the wrong fields without a
     * compile error.
     */
    fun wsRegisterUser(contactNumber: String, firstName: String, lastName: String, email: String,
                        password: String, confirmPassword: String, token: String, userLat: String,
                        userLong: String, termsAndCondition: String, gender: String,
                        languagePreference: Int, screenName: String,
                        bearer: String, callback: ApiRequestCallback?){
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsRegisterUser(contactNumber, firstName, lastName, email,
                password, confirmPassword, token, userLat,
                userLong, termsAndCondition, gender,
                languagePreference, screenName,
                bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * idUser is an Int, and this request takes no authKey, only the bearer.
     */
    fun wsReferralCode(referralCode: String, idUser: Int, bearer: String, callback: ApiRequestCallback?){
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsReferralCode(referralCode, idUser, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * The code is only relayed; checking it is left to the server. A rejected code still reaches
     * onResponse if the server's body carries data, because parseResponse looks at data before
     * error_code.
     */
    fun verifyOTP(contactNumber: String, otp: String, bearer: String, callback: ApiRequestCallback?){
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.verifyOTP(contactNumber, otp, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * resendOTPReg is an Int, while isRegistered and smsType are Strings. All are forwarded
     * unchanged, with no authKey.
     */
    fun resendOTP(contactNumber: String, resendOTPReg: Int, isRegistered: String, smsType: String, bearer: String, callback: ApiRequestCallback?){
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.resendOTP(contactNumber, resendOTPReg, isRegistered, smsType, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * The getCountryCode value is sent as a request field and not used locally; whatever the
     * server returns arrives in the ApiResponse body.
     */
    fun wsGetCountryCode(getCountryCode: String, bearer: String, callback: ApiRequestCallback?){
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsGetCountryCode(getCountryCode, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Uses the same three-part contact number as submitIsUserExist, plus the forgotPassword and
     * sendOTP values exactly as the caller formats them.
     */
    fun wsGetOTPReset(countryCode: String, contactNumber: String, completeContactNumber: String, forgotPassword: String, sendOTP: String, bearer: String, callback: ApiRequestCallback?){
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsGetOTPReset(countryCode, contactNumber, completeContactNumber, forgotPassword, sendOTP, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Differs from verifyOTP by also sending forgotPassword and verifyOTP values, all as Strings.
     */
    fun verifyOTPForgot(contactNumber: String, otp: String, forgotPassword: String, verifyOTP: String, bearer: String, callback: ApiRequestCallback?){
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.verifyOTPForgot(contactNumber, otp, forgotPassword, verifyOTP, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Both newPassword and confirmNewPassword are sent, and this method does not compare them.
     * Unlike the earlier forgot-password steps, it takes an authKey.
     */
    fun wsResetPassword(newPassword: String, confirmNewPassword: String, authKey: String, bearer: String, callback: ApiRequestCallback?){
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsResetPassword(newPassword, confirmNewPassword, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Logout is just another queued request. Nothing held in this object is cleared, and the
     * shared Retrofit instance stays in place for later calls.
     */
    fun logoutUser(token: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.logoutUser(token, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * new_register is forwarded as a String exactly as the caller formats it, together with the
     * token and bearer.
     */
    fun loginUserViaOTP(contactNumber: String, new_register: String, token: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.loginUserViaOTP(contactNumber, new_register, token, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Keeps the Call in a local and checks it for null before enqueuing. This has the same effect
     * as the ?.enqueue form used by the other methods.
     */
    fun getHubList(userLat: Double, userLong: Double, token: String, screenName: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getHubList(userLat, userLong, token, screenName, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * The same request shape as getHubList, with idStation added as a String between token and
     * screenName.
     */
    fun getHubMessages(userLat: Double, userLong: Double, token: String, idStation: String, screenName: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getHubMessages(userLat, userLong, token, idStation, screenName, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * Sends the user's position and then the searched place's position as four Doubles. Since all
     * four share a type, swapping a latitude with a longitude would still compile and be sent.
     */
    fun getSearchedHubList(userLat: Double, userLong: Double, searchPlaceLat: Double, searchPlaceLong: Double, token: String, screenName: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getSearchedHubList(userLat, userLong, searchPlaceLat, searchPlaceLong, token, screenName, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * idStations is a String here but an Int in searchCycles and getNewPlanList, so callers must
     * supply it in the form each method expects.
     */
    fun getCycleList(idStations: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getCycleList(idStations, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * cycleCategoryID and cycleLockQRCode are Strings passed through unchanged alongside the Int
     * station id.
     */
    fun searchCycles(idStations: Int, cycleCategoryID: String, cycleLockQRCode: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.searchCycles(idStations, cycleCategoryID, cycleLockQRCode, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * addRenew is an Int, sent beside the station id and the lock QR code.
     */
    fun getNewPlanList(idStations: Int, addRenew: Int, cycleLockQRCode: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getNewPlanList(idStations, addRenew, cycleLockQRCode, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * startDate, userSubscribed and rechargeAmount are Strings sent exactly as the caller formats
     * them, so no date or amount formatting happens here.
     */
    fun wsAddSubscription(idUserSubscriptions: Int, idStations: Int, startDate: String, userSubscribed: String, rechargeAmount: String, appliedPromoCode: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsAddSubscription(idUserSubscriptions, idStations, startDate, userSubscribed, rechargeAmount, appliedPromoCode, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Takes the same fields as wsAddSubscription, plus addRenewSubscription and the current
     * position placed between rechargeAmount and appliedPromoCode in the argument list.
     */
    fun wsAddSubscriptionRenew(idUserSubscriptions: Int, idStations: Int, startDate: String, userSubscribed: String, rechargeAmount: String, addRenewSubscription: Int, lat: Double, longitude: Double, appliedPromoCode: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsAddSubscriptionRenew(idUserSubscriptions, idStations, startDate, userSubscribed, rechargeAmount, addRenewSubscription, lat, longitude, appliedPromoCode, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * The getBalance value and the addRenew Int are both forwarded as request fields.
     */
    fun getBalance(getBalance: String,addRenew: Int, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getBalance(getBalance,addRenew ,authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * isPaytmNew is the only Boolean argument in this object and is passed through without
     * conversion. The amount is a String.
     */
    fun addBalance(amount: String, deviceType: String, txnType: String, isPaytmNew: Boolean, addRenew: Int, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.addBalance(amount, deviceType, txnType, isPaytmNew, addRenew, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * recharge_amount is a Float here, while addBalance and wsAddSubscription take their amounts
     * as Strings.
     */
    fun checkBalanceAmount(idUserSubscriptions: Int, recharge_amount: Float, deviceType: String, addRenew: Int, appliedPromoCode: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.checkBalanceAmount(idUserSubscriptions, recharge_amount, deviceType, addRenew, appliedPromoCode, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Adds previousDueAmount, an Int, and previousDueNote to the fields of checkBalanceAmount,
     * ahead of deviceType.
     */
    fun checkBalanceAmountRenew(idUserSubscriptions: Int, recharge_amount: Float, previousDueAmount: Int, previousDueNote: String, deviceType: String, addRenew: Int, appliedPromoCode: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.checkBalanceAmountRenew(idUserSubscriptions, recharge_amount, previousDueAmount, previousDueNote, deviceType, addRenew, appliedPromoCode, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * userLat and userLong are Strings here, while most location-based methods in this object take
     * Doubles.
     */
    fun updateTerms(userLat: String, userLong: String, termsAndCondition: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.updateTerms(userLat, userLong, termsAndCondition, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * page is a String here, but an Int in getTransactionList, getEventList and getTrips.
     */
    fun getRideList(action: String, page: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getRideList(action, page, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * startDate and endDate pass through as given; this method does no ordering or range check on
     * them.
     */
    fun applyFilterForRideData(action: String, page: String, startDate: String, endDate: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.applyFilterForRideData(action, page, startDate, endDate, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * All four ride identifiers and rideCharges are Strings relayed unchanged.
     */
    fun getRideDetails(cycleTxnStartID: String, cycleTxnEndID: String, rideID: String, rideCharges: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getRideDetails(cycleTxnStartID, cycleTxnEndID, rideID, rideCharges, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * Only the action value, authKey and bearer are sent, and the null Call check follows the
     * getHubList pattern.
     */
    fun getOnGoingRide(action: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getOnGoingRide(action, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * Forwards the action with credentials. Any subscription change happens on the server; nothing
     * local is updated.
     */
    fun checkAndUpdateSubscription(action: String,authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.checkAndUpdateSubscription(action,authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * hashString is relayed unchanged, and the server's answer comes back through onResponse in
     * the ApiResponse.
     */
    fun getHashFromServer(hashString: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getHashFromServer(hashString, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * Sends the QRCode with the user's position and subscription context. idUserSubscriptions is a
     * String here, though several subscription and balance methods take it as an Int.
     */
    fun cycleBuzzRequest(QRCode: String, lat: Double, longitude: Double, payAsYouGo: Int, idUserSubscriptions: String, home: String, buzz: String, appliedPromoCode: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.cycleBuzzRequest(QRCode, lat, longitude, payAsYouGo, idUserSubscriptions, home, buzz, appliedPromoCode, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Shares its leading fields with cycleBuzzRequest, with lockType and screenName in place of
     * buzz.
     */
    fun cycleOutViaGPRS(QRCode: String, lat: Double, longitude: Double, payAsYouGo: Int, idUserSubscriptions: String, home: String, lockType: String, screenName: String, appliedPromoCode: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.cycleOutViaGPRS(QRCode, lat, longitude, payAsYouGo, idUserSubscriptions, home, lockType, screenName, appliedPromoCode, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Takes the fields of cycleOutViaGPRS without lockType and appliedPromoCode.
     */
    fun cycleValidateBLE(QRCode: String, lat: Double, longitude: Double, payAsYouGo: Int, idUserSubscriptions: String, home: String, screenName: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.cycleValidateBLE(QRCode, lat, longitude, payAsYouGo, idUserSubscriptions, home, screenName, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Takes sixteen values besides the callback, all positional. Adjacent Strings such as voltage,
     * timestamp, bikeBattery and estimateRange can be swapped by a caller without a compile error.
     */
    fun cycleOutViaBT(QRCode: String, lat: Double, longitude: Double, note: String, payAsYouGo: Int, terminalID: Int, idUserSubscriptions: String, isUnlock: String, voltage: String, timestamp: String, bikeBattery: String, estimateRange: String, screenName: String, appliedPromoCode: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.cycleOutViaBT(QRCode, lat, longitude, note, payAsYouGo, terminalID, idUserSubscriptions, isUnlock, voltage, timestamp, bikeBattery, estimateRange, screenName, appliedPromoCode, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * The Int page is sent with five further values, last_date being the only String among them,
     * all passed as given.
     */
    fun getTransactionList(page: Int, final_balance: Int, final_credit: Int, last_date: String, last_credit: Int, last_balance: Int, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getTransactionList(page, final_balance, final_credit, last_date, last_credit, last_balance, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * Only the QRCode and credentials are sent. Whether anything is actually cancelled is decided
     * by the server's response.
     */
    fun cancelOutRequestForRide(QRCode: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.cancelOutRequestForRide(QRCode, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * lockType, cycleStatus, note and screenName are Strings, sent after the position.
     */
    fun endRideGPRS(lat: Double, longitude: Double, lockType: String, cycleStatus: String, note: String, screenName: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.endRideGPRS(lat, longitude, lockType, cycleStatus, note, screenName, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * macAddressList is a single String, so any list formatting must be done by the caller before
     * this call.
     */
    fun endRideBT(lat: Double, longitude: Double, lockType: String, cycleStatus: String,
                  note: String, isUnlock: String, voltage: String, timestamp: String, macAddressList: String, bikeBattery: String, estimateRange: String, screenName: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.endRideBT(lat, longitude, lockType, cycleStatus, note, isUnlock, voltage, timestamp, macAddressList, bikeBattery, estimateRange, screenName, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * The unlock value is forwarded as given with authKey and bearer.
     */
    fun unlockGPRS(unlock: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.unlockGPRS(unlock, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Sends the position first, then the lock command fields in the same order as the interface
     * method.
     */
    fun wsBTLockCommands(lat: Double, longitude: Double, unlock: String, isUnlock: String, voltage: String, timestamp: String, bikeBattery: String, estimateRange: String, screenName: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsBTLockCommands(lat, longitude, unlock, isUnlock, voltage, timestamp, bikeBattery, estimateRange, screenName, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * The navigate value is relayed unchanged with credentials.
     */
    fun navigateLockGPRS(navigate: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.navigateLockGPRS(navigate, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * getDetails is forwarded as a String request field.
     */
    fun wsRefundDetails(getDetails: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsRefundDetails(getDetails, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Bank account number, IFSC code and account holder name go out as plain Strings, unchecked
     * here.
     */
    fun wsRequestRefund(refundType: String, bankACNo: String, ifscCode: String, userBankACName: String, refundRequestReason: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsRequestRefund(refundType, bankACNo, ifscCode, userBankACName, refundRequestReason, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * verifyRefundOTP is an Int sent with the refund request id and the otp.
     */
    fun wsRequestRefundVerify(verifyRefundOTP: Int, refundRequestID: String, otp: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsRequestRefundVerify(verifyRefundOTP, refundRequestID, otp, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Mirrors resendOTP's shape for refunds: an Int flag, an id and smsType.
     */
    fun wsRequestRefundResendOTP(resendRefundOTP: Int, refundID: String, smsType: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsRequestRefundResendOTP(resendRefundOTP, refundID, smsType, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * categoryId and getCycleIssueTypes are both Strings, and the Call is null-checked before
     * enqueuing.
     */
    fun getCycleIssueTypes(categoryId: String, getCycleIssueTypes: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getCycleIssueTypes(categoryId, getCycleIssueTypes, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * The cancelRefund value is forwarded unchanged.
     */
    fun cancelRefundRequest(cancelRefund: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.cancelRefundRequest(cancelRefund, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * The cycleStatus value is sent and the Call is null-checked before enqueuing.
     */
    fun getCycleStatus(cycleStatus: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getCycleStatus(cycleStatus, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * Multipart upload in which each text field is a caller-built RequestBody and the file is a
     * MultipartBody.Part. Every part is nullable and nulls reach the interface unchanged.
     */
    fun submitBikeIssue(rideId: RequestBody?, reportIssue: RequestBody?, cycleStatus: RequestBody?,
                        note: RequestBody?, cycle_issue_media_type: RequestBody?,
                        report_issue_file: MultipartBody.Part?, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.submitBikeIssue(rideId, reportIssue, cycleStatus,
                note, cycle_issue_media_type, report_issue_file, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * popupLat and popupLong are Doubles, and page is a String here.
     */
    fun getNotificationList(getNotifications: String, page: String, popupLat: Double, popupLong: Double, screenName: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getNotificationList(getNotifications, page, popupLat, popupLong, screenName, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * faqsCategories is relayed unchanged.
     */
    fun getFAQList(faqsCategories: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getFAQList(faqsCategories, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * faqCategoryID is a String relayed unchanged.
     */
    fun getFAQCategoriesList(faqCategoryID: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getFAQCategoriesList(faqCategoryID, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * The userGuide value is forwarded and the Call is null-checked before enqueuing.
     */
    fun getUserGuideList(userGuide: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getUserGuideList(userGuide, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * rideFromDate and rideToDate are Strings sent as given, with no date parsing here.
     */
    fun getUserProfile(action: String, rideFromDate: String, rideToDate: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getUserProfile(action, rideFromDate, rideToDate, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * Sends only the action value with credentials.
     */
    fun getAppMenu(action: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getAppMenu(action, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * Sends through ApiInterface.uploadPrescriptionImage, so the endpoint reached is whatever that
     * interface method declares. action must already be a RequestBody.
     */
    fun uploadUserProfile(action: RequestBody, photograph: MultipartBody.Part, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.uploadPrescriptionImage(action, photograph, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Every profile field, including alternateContactNumber and bloodGroup, is a String forwarded
     * unchanged.
     */
    fun editUserProfile(action: String, firstName: String, lastName: String, email: String, alternateContactNumber: String, bloodGroup: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.editUserProfile(action, firstName, lastName, email, alternateContactNumber, bloodGroup, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * The current password and both new values are sent as given, with no comparison here.
     */
    fun changePassword(action: String, currentPassword: String, newPassword: String, confirmNewPassword: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.changePassword(action, currentPassword, newPassword, confirmNewPassword, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * page is an Int here, sent after the position.
     */
    fun getEventList(userLat: Double, userLong: Double, page: Int, screenName: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.getEventList(userLat, userLong, page, screenName, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * searchEvent is a String placed between the position and page.
     */
    fun getSearchEventList(userLat: Double, userLong: Double, searchEvent: String, page: Int, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.getSearchEventList(userLat, userLong, searchEvent, page, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * eventID is relayed unchanged with credentials.
     */
    fun getEventInfo(eventID: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.getEventInfo(eventID, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * nearestHub is an Int sent after the position.
     */
    fun getNearestHub(userLat: Double, userLong: Double, nearestHub: Int, screenName: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.getNearestHub(userLat, userLong, nearestHub, screenName, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * The user's and searched place's positions are sent in that order, then nearestHub.
     */
    fun getSearchNearestHub(userLat: Double, userLong: Double, searchPlaceLat: Double, searchPlaceLong: Double, nearestHub: Int, screenName: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.getSearchNearestHub(userLat, userLong, searchPlaceLat, searchPlaceLong, nearestHub, screenName, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Takes a bearer but no authKey, unlike the content requests around it.
     */
    fun getTermsBanner(action: String,bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.getTermsBanner(action,bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * promoCode and deviceType are relayed unchanged.
     */
    fun wsPromoCodeWallet(promoCode: String, deviceType: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsPromoCodeWallet(promoCode, deviceType, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    //region Video Options Related Requests
    fun videoIdRideRequest(
        lat: Double,
        longitude: Double,
        cycleStatus: String,
        authKey: String,
        bearer: String,
        callback: ApiRequestCallback?
    ) {
        // Position and cycleStatus are forwarded with credentials; nothing else is sent.
        val apiInterface = client

        if (apiInterface != null){
            apiInterface.videoIdRideRequest(lat,longitude,cycleStatus,authKey,bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Multipart: the video is a MultipartBody.Part, and every other field, lat and longitude
     * included, is a RequestBody the caller has already encoded. The 60-second write timeout trips
     * only if no bytes are written for that long, not if the whole upload takes longer.
     */
    fun uploadVideoToEndRide(endRideReqId: RequestBody,lat: RequestBody,longitude: RequestBody,
        video: MultipartBody.Part,
        errorMsg: RequestBody, modelName: RequestBody,
        deviceName: RequestBody, authKey: String, bearer: String, callback: ApiRequestCallback?
    ) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.uploadVideoToEndRide(endRideReqId,lat,longitude,video,errorMsg, modelName, deviceName, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * endRideReqId is a plain String here, while uploadVideoToEndRide takes it as a RequestBody.
     */
    fun cancelVideoRequest(endRideReqId: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.cancelVideoRequest(endRideReqId, authKey, bearer)
                ?.enqueue(parseResponse(callback))
        }
    }

    //endregion

    //region Hub, Document and Trip Requests

    fun submitHUBRequest(
        action: RequestBody,
        personName: RequestBody,
        contactNumber: RequestBody,
        societyName: RequestBody,
        noOfApartment: RequestBody,
        address: RequestBody,
        landmark: RequestBody,
        area: RequestBody,
        state: RequestBody,
        city: RequestBody,
        pincode: RequestBody,
        message: RequestBody,
        lat: RequestBody,
        longitude: RequestBody,
        hubImages: Array<MultipartBody.Part?>,
        screenName: RequestBody,
        authKey: String,
        bearer: String,
        callback: ApiRequestCallback?
    ) {
        // Every text field arrives as a RequestBody. hubImages is an array whose entries may be
        // null, and it is passed to the interface whole.
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.submitHUBRequest(
                action,
                personName,
                contactNumber,
                societyName,
                noOfApartment,
                address,
                landmark,
                area,
                state,
                city,
                pincode,
                message,
                lat,
                longitude,
                hubImages,
                screenName,
                authKey,
                bearer
            )?.enqueue(parseResponse(callback))
        }
    }

    /**
     * Sends only the action value with credentials.
     */
    fun newHubRequestList(action: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.newHubRequestList(action, authKey, bearer)
                ?.enqueue(parseResponse(callback))
        }
    }

    /**
     * documentType and idStations are Strings, idStations being in String form as in getCycleList.
     */
    fun getDocList(action: String, documentType: String, idStations: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.getDocList(action, documentType, idStations, authKey, bearer)
                ?.enqueue(parseResponse(callback))
        }
    }

    fun uploadDocument(
        action: RequestBody,
        id: RequestBody,
        idNumberTrue: RequestBody,
        requestID: RequestBody,
        idNumber: RequestBody,
        docImages: Array<MultipartBody.Part?>,
        authKey: String,
        bearer: String,
        callback: ApiRequestCallback?
    ) {
        // docImages is passed as a whole array of nullable parts, like hubImages in
        // submitHUBRequest.
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.uploadDocument(
                action,
                id,
                idNumberTrue,
                requestID,
                idNumber,
                docImages,
                authKey,
                bearer
            )?.enqueue(parseResponse(callback))
        }
    }

    /**
     * getReferralDetails is relayed unchanged, and the Call is null-checked before enqueuing.
     */
    fun getReferCodeDetail(getReferralDetails: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            val call = apiInterface.getReferCodeDetail(getReferralDetails, authKey, bearer)
            if (call != null) {
                call.enqueue(parseResponse(callback))
            }
        }
    }

    /**
     * rideDistance and rideSpeed are Floats and calories an Int. latlongData is one String, so any
     * point list must be serialised by the caller.
     */
    fun sendRideTrackData(rideID: String, rideDistance: Float, rideDuration: String, rideSpeed: Float, calories: Int, tag: String, latlongData: String,
                          otherTag: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.sendRideTrackData(rideID, rideDistance, rideDuration, rideSpeed, calories, tag, latlongData, otherTag, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    /**
     * isFilter is an Int sent with page and the action value.
     */
    fun getTrips(action: String, page: Int, isFilter: Int, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.getTrips(action, page, isFilter, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    fun getFilterTrips(
        action: String,
        page: Int,
        isFilter: Int,
        startDisRange: String,
        endDisRange: String,
        startTimeRange: String,
        endTimeRange: String,
        startFilterDate: String,
        endFilterDate: String,
        categoryFilter: JSONArray,
        authKey: String,
        bearer: String,
        callback: ApiRequestCallback?
    ) {
        // categoryFilter is an org.json JSONArray, the only org.json value this object sends. It
        // goes to the interface unchanged.
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.getFilterTrips(
                action,
                page,
                isFilter,
                startDisRange,
                endDisRange,
                startTimeRange,
                endTimeRange,
                startFilterDate,
                endFilterDate,
                categoryFilter,
                authKey,
                bearer
            )?.enqueue(parseResponse(callback))
        }
    }

    fun sendTrackingFeedback(idUsers: Int, idRide: String, reason: String,
                             describedReason: String, rating: Int, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        // idUsers and rating are Ints, and the reasons are Strings, all forwarded in order.
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.sendTrackingFeedback(
                idUsers, idRide, reason,
                describedReason, rating, authKey,bearer
            )?.enqueue(parseResponse(callback))
        }
    }

    //endregion

    //region Refund Flow Requests

    fun getRefundStatus(refundRequestID: Int, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        // refundRequestID is an Int here.
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.getRefundStatus(refundRequestID, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    fun gotoWalletScreen(getBalance: String, isRefundScreenVisited: Int, refundRequestID: Int, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        // isRefundScreenVisited and refundRequestID are Ints sent with the getBalance value.
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.gotoWalletScreen(getBalance, isRefundScreenVisited, refundRequestID, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    fun wsRefundRequestAgain(getDetails: String, refundRequestID: Int, isRefundScreenVisited: Int, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        // The same refund id and visit flag as gotoWalletScreen, but with getDetails in first
        // place.
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsRefundRequestAgain(getDetails, refundRequestID, isRefundScreenVisited, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    //endregion

    //region KYC Flow Requests

    fun wsKarzaKycVerificationSendOTP(aadhaarNo: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        // Sends aadhaarNo with credentials. The verify method below sends the same number again
        // with an otp and a requestId.
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsKarzaKycVerificationSendOTP(aadhaarNo, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    fun wsKarzaKycVerificationAadhaar(aadhaarNo: String, otp: String, requestId: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        // aadhaarNo, otp and requestId are Strings relayed unchanged.
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.wsKarzaKycVerificationAadhaar(aadhaarNo, otp, requestId, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    //endregion

    //region Other Services Requests

    fun WsDeleteUserAccount(isDeleteConfirm: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        // isDeleteConfirm is forwarded as given. Nothing local is removed by this call.
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.WsDeleteUserAccount(isDeleteConfirm, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    fun WsEbikeBatteryUpdate(action: String, QRCode: String, ebike_battery: String, estimate_range: String, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        // ebike_battery and estimate_range are Strings sent with the QRCode.
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.WsEbikeBatteryUpdate(action, QRCode, ebike_battery, estimate_range, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }

    fun WsSubscriptionPlanPromo(action: String, promoCode: String, idUserSubscriptions: Int, isRenew: Int, authKey: String, bearer: String, callback: ApiRequestCallback?) {
        // idUserSubscriptions and isRenew are Ints sent after the promoCode.
        val apiInterface = client
        if (apiInterface != null) {
            apiInterface.WsSubscriptionPlanPromo(action, promoCode, idUserSubscriptions, isRenew, authKey, bearer)?.enqueue(parseResponse(callback))
        }
    }
    //endregion
}
