/*
 * Declares the app's Retrofit service contract. Each method describes one HTTP request to a PHP
 * script, resolved against the Retrofit base URL, and returns an unexecuted Call that the caller
 * must enqueue or execute. Endpoint paths are compile-time constants in the companion, so the
 * shared query suffix is built into nearly every path at compile time. Most methods post
 * form-encoded fields plus two credential headers, authkey and bearer. Some pre-login calls send
 * only bearer, and the key-fetching GET and the checksum POST send neither. Several scripts are
 * reached by more than one method that differ only in their field sets, and file uploads use
 * multipart requests whose parts follow parameter order.
 */
package `in`.albeza.mybyk.services

import `in`.albeza.mybyk.ui.activity.payment.model.balance.Checksum

import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONArray

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Stops Kotlin from writing wildcard generic types into the JVM signatures of these methods.
 * Retrofit rejects parameter types that contain wildcards or type variables when it builds a
 * method.
 */
@JvmSuppressWildcards
interface ApiInterface {

    companion object {
        /**
         * Appended to every path below except generateChecksum. Because all of these are const
         * val, the concatenation happens at compile time. Example: WsLogin becomes
         * "WsLogin.php?android=true&version=11.1". Changing this one value changes the query
         * string of every request that uses these paths.
         */
        private const val versionCode: String = "?android=true&version=11.1"
        /**
         * Paths are relative, so Retrofit resolves them against the base URL set when the instance
         * is built. A leading slash would make them replace the base URL's path instead. The part
         * after ? is sent as static query parameters, alongside whatever the method puts in the
         * body.
         */
        const val WsBTCycleValidate:String = "WsBTCycleValidate.php$versionCode"
        const val WsBTEndRideRequest:String = "WsBTEndRideRequest.php$versionCode"
        const val WsBTLockCommands:String = "WsBTLockCommands.php$versionCode"
        /**
         * Not the same script as WsCycleOut further down. cycleOutViaBT posts here, while the GPRS
         * cycle-out and buzz methods post to WsCycleOut.
         */
        const val WsBTCycleOut:String = "WsBTCycleOut.php$versionCode"
        const val WsBTEndRide:String = "WsBTEndRide.php$versionCode"
        const val WsKarzaKycVerificationAadhaar:String = "WsKarzaKycVerificationAadhaar.php$versionCode"
        const val WsKarzaKycVerificationSendOTP:String = "WsKarzaKycVerificationSendOTP.php$versionCode"
        /**
         * From here on most constants omit the explicit String type. It is inferred from the
         * template, and they stay compile-time constants usable in annotations.
         */
        const val WsRefundDetails = "WsRefundDetails.php$versionCode"
        const val WsRequestOTP = "WsRequestOTP.php$versionCode"
        const val WsGetDocumentTypes = "WsGetDocumentTypes.php$versionCode"
        /**
         * Not the same script as WsBTLockCommands. unlockGPRS and navigateLockGPRS post here,
         * while wsBTLockCommands posts to the other one.
         */
        const val WsLockCommands = "WsLockCommands.php$versionCode"
        const val WsOngoingRide = "WsOngoingRide.php$versionCode"
        const val WsSubscriptionPlans = "WsSubscriptionPlans.php$versionCode"
        const val WsRegister = "WsRegister.php$versionCode"
        const val WsRides = "WsRides.php$versionCode"
        const val WsAppMenu = "WsAppMenu.php$versionCode"
        const val WsNewHubRequest = "WsNewHubRequest.php$versionCode"
        const val WsAllPushNotifications = "WsAllPushNotifications.php$versionCode"
        const val WsLogin = "WsLogin.php$versionCode"
        const val WsAddSubscription = "WsAddSubscription.php$versionCode"
        const val WsResetPassword = "WsResetPassword.php$versionCode"
        const val WsFAQsCategories = "WsFAQsCategories.php$versionCode"
        const val WsFAQs = "WsFAQs.php$versionCode"
        const val WsLoginAndSignupBanners = "WsLoginAndSignupBanners.php$versionCode"
        const val WsUserGuide = "WsUserGuide.php$versionCode"
        const val WsCountryCodeList = "WsCountryCodeList.php$versionCode"
        const val WsEndCycleOut = "WsEndCycleOut.php$versionCode"
        const val WsReportCycleIssue = "WsReportCycleIssue.php$versionCode"
        const val WsCheckAndUpdateSubscription = "WsCheckAndUpdateSubscription.php$versionCode"
        const val WsPayUHashGeneration = "WsPayUHashGeneration.php$versionCode"
        const val WsEbikeBatteryUpdate = "WsEbikeBatteryUpdate.php$versionCode"
        const val WsEvents = "WsEvents.php$versionCode"
        const val WsEndRide = "WsEndRide.php$versionCode"
        const val WsUpdateTermsAndConditions = "WsUpdateTermsAndConditions.php$versionCode"
        const val WsEventInfo = "WsEventInfo.php$versionCode"
        /**
         * Target of five methods: getHubList, getSearchedHubList, getHubMessages, getNearestHub
         * and getSearchNearestHub. They differ only in which fields they send.
         */
        const val WsIndex = "WsIndex.php$versionCode"
        const val WsRideTracking = "WsRideTracking.php$versionCode"
        const val WsUserTrackingList = "WsUserTrackingList.php$versionCode"
        const val WsRideDetails = "WsRideDetails.php$versionCode"
        const val WsRefundRequestStatus = "WsRefundRequestStatus.php$versionCode"
        const val WsDeleteUserAccount = "WsDeleteUserAccount.php$versionCode"
        const val WsRefund = "WsRefund.php$versionCode"
        const val WsRefundRequestOTP = "WsRefundRequestOTP.php$versionCode"
        const val WsUserAccountTxnDetails = "WsUserAccountTxnDetails.php$versionCode"
        const val WsCycleIssueTypes = "WsCycleIssueTypes.php$versionCode"
        const val WsAddTrackingFeedback = "WsAddTrackingFeedback.php$versionCode"
        /**
         * Target of six methods: addBalance, checkBalanceAmount, checkBalanceAmountRenew,
         * getBalance, gotoWalletScreen and wsPromoCodeWallet. The field set in the body is the
         * only thing that separates their requests.
         */
        const val WsAddBalance = "WsAddBalance.php$versionCode"
        const val WsLogout = "WsLogout.php$versionCode"
        const val WsCycleList = "WsCycleList.php$versionCode"
        const val WsVerifyOTP = "WsVerifyOTP.php$versionCode"
        const val WsEndRideVideoSubmit = "WsEndRideVideoSubmit.php$versionCode"
        const val WsCancelEndRideRequest = "WsCancelEndRideRequest.php$versionCode"
        const val WsChangePassword = "WsChangePassword.php$versionCode"
        const val WsEditUserProfile = "WsEditUserProfile.php$versionCode"
        const val WsIsUser = "WsIsUser.php$versionCode"
        const val WsCycleStatus = "WsCycleStatus.php$versionCode"
        const val WsReferralDetails = "WsReferralDetails.php$versionCode"
        /**
         * The only path without versionCode, so getChecksum requests carry no query string at all.
         */
        const val generateChecksum = "generateChecksum_v1.php"
        const val WsSubscriptionPlanPromo = "WsSubscriptionPlanPromo.php$versionCode"
        /**
         * Fetched with GET by wsGetDynamicBearer. The explicit String type here makes no
         * difference to the value.
         */
        const val getUniqueKey: String = "getUniqueKey.php$versionCode"
        const val WsCycleOut: String = "WsCycleOut.php$versionCode"
    }

    /**
     * Has no parameters and no headers, so the caller needs no authkey or bearer value to issue
     * it. The body is decoded into ApiResponse by the converter registered on the Retrofit
     * instance.
     */
    @GET(getUniqueKey)
    fun wsGetDynamicBearer(): Call<ApiResponse>

    @FormUrlEncoded
    @POST(WsSubscriptionPlans)
    fun getNewPlanList(@Field("idStations") idStations: Int, @Field("addRenew") addRenew: Int,
                       @Field("cyclelockQRcode") cycleLockQRCode: String,@Header("authkey") key: String?,
                       @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Shares the lock-command script with unlockGPRS. The two requests differ only in whether the
     * body carries a navigate field or an unlock field.
     */
    @FormUrlEncoded
    @POST(WsLockCommands)
    fun navigateLockGPRS(@Field("navigate") navigate: String,@Header("authkey") key: String?,
                         @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The hash string goes URL-encoded in the form body. Characters such as & or = inside it are
     * escaped and cannot split it into extra fields.
     */
    @FormUrlEncoded
    @POST(WsPayUHashGeneration)
    fun getHashFromServer(@Field("hashString") hashString: String, @Header("authkey") key: String?,
                          @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The only method returning Call<Checksum>, and the only POST with neither authkey nor bearer.
     * IS_RENEW and USER_SUBSCRIPTION_ID are nullable: a null argument drops that field from the
     * body entirely rather than sending it empty. All other fields are non-null Strings and are
     * always sent, even when blank.
     */
    @FormUrlEncoded
    @POST(generateChecksum)
    fun getChecksum(@Field("MID") mId: String, @Field("ORDER_ID") orderId: String,
                    @Field("CUST_ID") custId: String, @Field("CHANNEL_ID") channelId: String,
                    @Field("TXN_AMOUNT") txnAmount: String, @Field("WEBSITE") website: String,
                    @Field("CALLBACK_URL") callbackUrl: String, @Field("INDUSTRY_TYPE_ID") industryTypeId: String,
                    @Field("MERC_UNQ_REF") merchUnRefId: String, @Field("EMAIL") email: String,
                    @Field("MOBILE_NO") mobileNo: String, @Field("IS_RENEW") isRenew: Int?,
                    @Field("USER_SUBSCRIPTION_ID") userSubscriptionId: Int?,
                    @Field("APPLIED_PROMO_CODE") appliedPromoCode: String): Call<Checksum>

    /**
     * Double fields are written with Double.toString. For example, 12.9716 gives lat=12.9716, but
     * a magnitude below 0.001 such as 0.0005 is written in exponent form as 5.0E-4.
     * idUserSubscriptions is a String here and an Int in other methods; both end up as text in the
     * body.
     */
    @FormUrlEncoded
    @POST(WsBTCycleValidate)
    fun cycleValidateBLE(@Field("QRCode") qRCodeValidate: String, @Field("lat") latitudeValidate: Double,
                         @Field("long") longitudeValidate: Double, @Field("payasyougo") payAsYouGoValidate: Int,
                         @Field("idUserSubscriptions") idUserSubscriptionsValidate: String,
                         @Field("home") homeValidate:String, @Field("screenName") screenName: String,
                         @Header("authkey") key: String?, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Same script as navigateLockGPRS; here the unlock field is present instead of navigate.
     */
    @FormUrlEncoded
    @POST(WsLockCommands)
    fun unlockGPRS(@Field("unlock") unlock: String, @Header("authkey") key: String?,
                   @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Apart from lat and long, every value is a String. The caller therefore formats voltage,
     * timestamp, battery and range itself before the call, and the server receives exactly that
     * text.
     */
    @FormUrlEncoded
    @POST(WsBTLockCommands)
    fun wsBTLockCommands(@Field("lat") lat: Double, @Field("long") long: Double,@Field("unlock") unlock: String,
                         @Field("isUnlock") isUnlock: String, @Field("voltage") voltage: String,
                         @Field("timestamp") timestamp: String, @Field("ebike_battery") bikeBattery: String,
                         @Field("estimate_range") estimateRange: String, @Field("screenName") screenName: String,
                         @Header("authkey") key: String?, @Header("bearer") bearer: String?): Call<ApiResponse>


    /**
     * Sends position and cycle status to the end-ride request script. Unlike endRideBT it carries
     * no lock readings.
     */
    @FormUrlEncoded
    @POST(WsBTEndRideRequest)
    fun videoIdRideRequest(@Field("lat") lat: Double, @Field("long") long: Double,
                           @Field("cycleStatus") cycleStatus: String,@Header("authkey") key: String?,
                           @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Posts the ID number again together with otp and requestId. The send-OTP method below posts
     * only the number, so the two form a send-then-verify pair against separate scripts.
     */
    @FormUrlEncoded
    @POST(WsKarzaKycVerificationAadhaar)
    fun wsKarzaKycVerificationAadhaar(@Field("aadhaarNo") aadhaarNo: String, @Field("otp") otp: String,
                                      @Field("requestId") requestId: String, @Header("authkey") key: String?,
                                      @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Carries only the number field besides the headers.
     */
    @FormUrlEncoded
    @POST(WsKarzaKycVerificationSendOTP)
    fun wsKarzaKycVerificationSendOTP(@Field("aadhaarNo") aadhaarNo: String, @Header("authkey") key: String?,
                                      @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Has the most fields of the ride-ending calls. nearest_lock_macaddress is a single String, so
     * any list of addresses has to arrive already joined into one value.
     */
    @FormUrlEncoded
    @POST(WsBTEndRide)
    fun endRideBT(@Field("lat") lat: Double, @Field("long") long: Double,
                  @Field("lockType") lockType: String,@Field("cycleStatus") cycleStatus: String,
                  @Field("note") note: String, @Field("isUnlock") isUnlock: String,
                  @Field("voltage") voltage: String, @Field("timestamp") timestamp: String,
                  @Field("nearest_lock_macaddress") macAddressList: String, @Field("ebike_battery") bikeBattery: String,
                  @Field("estimate_range") estimateRange: String, @Field("screenName") screenName: String,
                  @Header("authkey") key: String?, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * wsRefundDetails and wsRefundRequestAgain share this script. The second adds refundRequestID
     * and isRefundScreenVisited as Int fields, so the same getDetails value can come with or
     * without them.
     */
    @FormUrlEncoded
    @POST(WsRefundDetails)
    fun wsRefundDetails(@Field("getDetails") detailsType: String, @Header("authkey") key: String?,
                        @Header("bearer") bearer: String?): Call<ApiResponse>

    @FormUrlEncoded
    @POST(WsRefundDetails)
    fun wsRefundRequestAgain(@Field("getDetails") detailsType: String,
                             @Field("refundRequestID") refundRequestID: Int,
                             @Field("isRefundScreenVisited") isRefundScreenVisited: Int,
                             @Header("authkey") key: String?, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * refundID is nullable and is left out of the body when null. resendRefundOTP is an Int flag
     * written as decimal text, for example 1 gives resendRefundOTP=1.
     */
    @FormUrlEncoded
    @POST(WsRefundRequestOTP)
    fun wsRequestRefundResendOTP(@Field("resendRefundOTP") resendRefundOTP: Int,
                                 @Field("refundID") refundID: String?,
                                 @Field("smsType") smsType: String,
                                 @Header("authkey") key: String?, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Three methods post to WsRefund: this OTP check, cancelRefundRequest and wsRequestRefund.
     * Each sends a different set of field names.
     */
    @FormUrlEncoded
    @POST(WsRefund)
    fun wsRequestRefundVerify(@Field("verifyRefundOTP") verifyRefundOTP: Int, @Field("refundRequestID") refundRequestID: String,
                              @Field("otp") otp: String, @Header("authkey") key: String?,
                              @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The text-only counterpart of uploadDocument. Both hit the document-types script, but this
     * one is form-encoded and carries no files.
     */
    @FormUrlEncoded
    @POST(WsGetDocumentTypes)
    fun getDocList(@Field("action") type: String, @Field("documentType") docType: String,
                   @Field("idStations") stationIDS: String, @Header("authkey") key: String?,
                   @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Sends bearer but no authkey. resendOTPReg is an Int and goes as its decimal text.
     */
    @FormUrlEncoded
    @POST(WsRequestOTP)
    fun resendOTP(@Field("contactNumber") otpNumber: String, @Field("resendOTPReg") resend:Int,
                  @Field("isuserregister") isuserregister: String, @Field("smsType") smsType: String,
                  @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The action value is what this request sends to the ongoing-ride script; nothing else is in
     * the body.
     */
    @FormUrlEncoded
    @POST(WsOngoingRide)
    fun getOnGoingRide(@Field("action") getRide: String,@Header("authkey") key: String?,
                       @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * page is a String here, but an Int in getTrips and getEventList. Either way a value of two is
     * sent as page=2.
     */
    @FormUrlEncoded
    @POST(WsRides)
    fun getRideList(@Field("action") getRide: String, @Field("page") page: String,
                    @Header("authkey") key: String?, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Password and confirmation are sent as two separate fields and nothing here compares them.
     * languagePreference is an Int and the location goes as userlat and userlong Strings. Only
     * bearer is sent.
     */
    @FormUrlEncoded
    @POST(WsRegister)
    fun wsRegisterUser(@Field("contactNumber") contactNo: String, @Field("firstName") firstNm:String,
                       @Field("lastName") lastNm: String, @Field("email") email: String,
                       @Field("password") password: String,@Field("confirmpassword") confirmPass:String,
                       @Field("token") token:String, @Field("userlat") userLatitude: String,
                       @Field("userlong") userLongitude: String,
                       @Field("termsandcondition") termsAndContn: String, @Field("gender") gender: String,
                       @Field("languagePreference") languageID: Int, @Field("screenName") screenName: String,
                       @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Also posts to the register script but with only referralCode and idUser. The two register
     * requests share no fields.
     */
    @FormUrlEncoded
    @POST(WsRegister)
    fun wsReferralCode(@Field("referralCode") referralCode: String,
                       @Field("idUser") idUser: Int,
                       @Header("bearer") bearer: String?): Call<ApiResponse>

    @Multipart
    @POST(WsReferralDetails)
    fun getReferCodeDetail(@Part("getReferralDetails") getReferralDetails: String,
                           @Header("authkey") key: String?,
                           @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * countrycode, contactnumber and completecontactnumber are three separate String fields, all
     * sent on every call. loginwithpassword is a String flag, and only bearer goes as a header.
     */
    @FormUrlEncoded
    @POST(WsIsUser)
    fun wsIsUserExist(@Field("countrycode") countryCode: String, @Field("contactnumber") contactNo: String,
                      @Field("completecontactnumber") completecontactnumber: String,
                      @Field("loginwithpassword") loginwithpassword: String,
                      @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * One of four methods posting to the login script. Besides the three number fields, this
     * request is marked by forgotPassword and sendOTP.
     */
    @FormUrlEncoded
    @POST(WsLogin)
    fun wsGetOTPReset(@Field("countrycode") countryCode: String, @Field("contactNumber") contactNo: String,
                      @Field("completecontactnumber") completecontactnumber: String,
                      @Field("forgotPassword") forgotPassword: String,
                      @Field("sendOTP") sendOTP: String, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Needs authkey, unlike the other pre-login password calls. Both password values are sent as
     * given.
     */
    @FormUrlEncoded
    @POST(WsResetPassword)
    fun wsResetPassword(@Field("newPassword") newPassword: String,
                        @Field("confirmNewPassword") confirmNewPassword: String,
                        @Header("authkey") key: String?,
                        @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * cycleOutViaGPRS and cycleBuzzRequest post to the same script with nearly the same fields.
     * This one sends lockType and screenName, while the other sends buzz in their place.
     */
    @FormUrlEncoded
    @POST(WsCycleOut)
    fun cycleOutViaGPRS(@Field("QRCode") qrCode: String, @Field("lat") latitude: Double,
                        @Field("long") longitude: Double, @Field("payasyougo") payAsYouGo: Int,
                        @Field("idUserSubscriptions") idUserSubscriptions:String,@Field("home") home: String,
                        @Field("lockType") lockType:String, @Field("screenName") screenName:String,
                        @Field("appliedPromoCode") appliedPromoCode:String, @Header("authkey") key: String?,
                        @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The buzz field takes the place of lockType and screenName. The other cycle-out fields are
     * the same, so the same QR code and subscription values can be reused.
     */
    @FormUrlEncoded
    @POST(WsCycleOut)
    fun cycleBuzzRequest(@Field("QRCode") qrCode: String, @Field("lat") latitude: Double,
                         @Field("long") longitude: Double, @Field("payasyougo") payAsYouGo: Int,
                         @Field("idUserSubscriptions") idUserSubscriptions:String,@Field("home") home: String,
                         @Field("buzz") buzz:String,
                         @Field("appliedPromoCode") appliedPromoCode:String, @Header("authkey") key: String?,
                         @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Both categoryId and getcycleissuetypes are Strings.
     */
    @FormUrlEncoded
    @POST(WsCycleIssueTypes)
    fun getCycleIssueTypes(@Field("categoryId") categoryId: String,
                           @Field("getcycleissuetypes") getcycleissuetypes: String,
                           @Header("authkey") key: String?,@Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Bluetooth cycle-out posts to WsBTCycleOut. payasyougo and terminalID are Int, lat and long
     * are Double, and every other reading is a caller-formatted String.
     */
    @FormUrlEncoded
    @POST(WsBTCycleOut)
    fun cycleOutViaBT(@Field("QRCode") qrCode: String, @Field("lat") latitude: Double,
                      @Field("long") longitude: Double,@Field("note") note:String,
                      @Field("payasyougo") payAsYouGo: Int,@Field("terminalID") terminalID: Int,
                      @Field("idUserSubscriptions") idUserSubscriptions:String, @Field("isUnlock") isUnlock: String,
                      @Field("voltage") voltage: String, @Field("timestamp") timestamp: String,
                      @Field("ebike_battery") bikeBattery: String, @Field("estimate_range") estimateRange: String,
                      @Field("screenName") screenName: String,
                      @Field("appliedPromoCode") appliedPromoCode: String, @Header("authkey") key: String?,
                      @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The Boolean field is written as true or false, and addRenew as decimal text. amount is a
     * String, so it reaches the server in whatever format the caller produced.
     */
    @FormUrlEncoded
    @POST(WsAddBalance)
    fun addBalance(@Field("amount") amount: String, @Field("deviceType") deviceType: String,
                   @Field("txnType") txnType: String, @Field("isPaytmNew") isPaytmNew: Boolean,
                   @Field("addRenew") addRenew: Int,
                   @Header("authkey") key: String?, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * recharge_amount is a Float written with Float.toString, so 100f goes out as 100.0 and 99.5f
     * as 99.5. Any rounding must be done before the call.
     */
    @FormUrlEncoded
    @POST(WsAddBalance)
    fun checkBalanceAmount(@Field("idUserSubscriptions") userSubsID: Int,
                           @Field("recharge_amount") amount:Float,
                           @Field("deviceType") deviceType:String,@Field("addRenew") addRenew: Int,
                           @Field("appliedPromoCode") appliedPromoCode: String,
                           @Header("authkey") key: String?, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Renewal form of checkBalanceAmount: the same fields plus previousDueAmount as an Int and
     * previousDueNote as a String.
     */
    @FormUrlEncoded
    @POST(WsAddBalance)
    fun checkBalanceAmountRenew(@Field("idUserSubscriptions") userSubsID: Int,
                                @Field("recharge_amount") amount:Float,
                                @Field("previousDueAmount") previousDueAmount:Int,
                                @Field("previousDueNote") previousDueNote:String,
                                @Field("deviceType") deviceType:String,@Field("addRenew") addRenew: Int,
                                @Field("appliedPromoCode") appliedPromoCode: String,
                                @Header("authkey") key: String?, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Shares the cycle-list script with getCycleList. Here idStations is an Int and there it is a
     * String; 7 and "7" produce the same idStations=7.
     */
    @FormUrlEncoded
    @POST(WsCycleList)
    fun searchCycles(@Field("idStations") stationIds: Int, @Field("cyclecategoryID") cycleCategoryID: String,
                     @Field("cyclelockQRcode") cycleLockQRCode: String,@Header("authkey") key: String?,
                     @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Sends the user's position under userLat and userLong. getNearestHub posts to the same script
     * but uses userplace_lat and userplace_long instead.
     */
    @FormUrlEncoded
    @POST(WsIndex)
    fun getHubList(@Field("userLat") latitude: Double, @Field("userLong") longitude: Double,
                   @Field("token") token: String, @Field("screenName") screenName: String,
                   @Header("authkey") key: String?, @Header("bearer") bearer: String?):
            Call<ApiResponse>

    /**
     * Adds the searched position as searchplace_lat and searchplace_long next to the user's own
     * userLat and userLong.
     */
    @FormUrlEncoded
    @POST(WsIndex)
    fun getSearchedHubList(@Field("userLat") latitude: Double,@Field("userLong") longitude: Double,
                           @Field("searchplace_lat") searchLat: Double,
                           @Field("searchplace_long") searchLong: Double, @Field("token") token: String,
                           @Field("screenName") screenName: String,@Header("authkey") key: String?,
                           @Header("bearer") bearer: String?):Call<ApiResponse>

    /**
     * The id argument is sent under the name checkRestrictedHub.
     */
    @FormUrlEncoded
    @POST(WsIndex)
    fun getHubMessages(@Field("userLat") latitude: Double,@Field("userLong") longitude: Double,
                       @Field("token") token: String, @Field("checkRestrictedHub") id:String,
                       @Field("screenName") screenName: String,@Header("authkey") key: String?,
                       @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Only an action String is sent.
     */
    @FormUrlEncoded
    @POST(WsAppMenu)
    fun getAppMenu(@Field("action") action: String,@Header("authkey") key: String?,
                   @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Same script as submitHUBRequest. This call is form-encoded with only action, while that one
     * is multipart with images.
     */
    @FormUrlEncoded
    @POST(WsNewHubRequest)
    fun newHubRequestList(@Field("action") action: String,@Header("authkey") key: String?,
                          @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * idStations goes as a String here.
     */
    @FormUrlEncoded
    @POST(WsCycleList)
    fun getCycleList(@Field("idStations") idStations: String,@Header("authkey") key: String?,
                     @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Sends the token field so it travels with the logout request.
     */
    @FormUrlEncoded
    @POST(WsLogout)
    fun logoutUser(@Field("token") token: String,@Header("authkey") key: String?,
                   @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Field names, not parameter names, decide the body. The argument named page goes out as
     * getnotifications, and pageCount goes out as page.
     */
    @FormUrlEncoded
    @POST(WsAllPushNotifications)
    fun getNotificationList(@Field("getnotifications") page: String, @Field("page") pageCount:String,
                            @Field("popupLat") latitude: Double, @Field("popupLong") longitude: Double,
                            @Field("screenName") screenName: String,@Header("authkey") key: String?,
                            @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The argument named countryCode is sent as contactNumber and the one named contactNo is sent
     * as otp. Callers must pass the number first and the code second.
     */
    @FormUrlEncoded
    @POST(WsLogin)
    fun verifyOTPForgot(@Field("contactNumber") countryCode: String,
                        @Field("otp") contactNo: String,
                        @Field("forgotPassword") forgotPassword: String,
                        @Field("verifyOTP") verifyOTP: String,
                        @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Same mapping as verifyOTPForgot, posted to the verify script: the first argument becomes
     * contactNumber and the second becomes otp.
     */
    @FormUrlEncoded
    @POST(WsVerifyOTP)
    fun verifyOTP(@Field("contactNumber") countryCode: String,
                  @Field("otp") contactNo: String,
                  @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The argument named contactNo goes out as new_register, not as a number. Only bearer is sent.
     */
    @FormUrlEncoded
    @POST(WsLogin)
    fun loginUserViaOTP(@Field("contactNumber") countryCode: String,
                        @Field("new_register") contactNo: String,
                        @Field("token") token: String, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The argument named contactNo goes out as password, and the one named countryCode as
     * contactNumber. Only bearer is sent.
     */
    @FormUrlEncoded
    @POST(WsLogin)
    fun wsUserLogin(@Field("contactNumber") countryCode: String,
                    @Field("password") contactNo: String,
                    @Field("token") token: String, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The single userguide field is passed through as given.
     */
    @FormUrlEncoded
    @POST(WsUserGuide)
    fun getUserGuideList(@Field("userguide") userGuideList: String,@Header("authkey") key: String?,
                         @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Banner request carrying only bearer, with no authkey.
     */
    @FormUrlEncoded
    @POST(WsLoginAndSignupBanners)
    fun getTermsBanner(@Field("action") action: String, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The QR code is the only field sent.
     */
    @FormUrlEncoded
    @POST(WsEndCycleOut)
    fun cancelOutRequestForRide(@Field("QRCode") qrCode: String,@Header("authkey") key: String?,
                                @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Only an action String is sent.
     */
    @FormUrlEncoded
    @POST(WsCheckAndUpdateSubscription)
    fun checkAndUpdateSubscription(@Field("action") action: String,@Header("authkey") key: String?,
                                   @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The method shares its name with a companion constant. A function name is not a value in
     * Kotlin, so the annotation resolves to the constant path.
     */
    @FormUrlEncoded
    @POST(WsEbikeBatteryUpdate)
    fun WsEbikeBatteryUpdate(@Field("action") action: String, @Field("QRCode") QrCode: String,
                             @Field("ebike_battery") ebikeBattery: String,
                             @Field("estimate_range") estimateRange: String, @Header("authkey") key: String?,
                             @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Both date fields are nullable and are left out when null, so passing null for both sends
     * only action.
     */
    @FormUrlEncoded
    @POST(WsEditUserProfile)
    fun getUserProfile(@Field("action") action: String, @Field("ride_fromdate") fromRideDate: String?,
                       @Field("ride_todate") toRideDate: String?,@Header("authkey") key: String?,
                       @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Shares the profile script with getUserProfile and uploadPrescriptionImage. The action field
     * and the field set separate the three requests.
     */
    @FormUrlEncoded
    @POST(WsEditUserProfile)
    fun editUserProfile(@Field("action") action: String, @Field("firstName") firstName: String,
                        @Field("lastName") lastName: String, @Field("email") email: String,
                        @Field("alternateContactNumber") contactNumber: String,
                        @Field("bloodGroup") bloodGroup: String,
                        @Header("authkey") key: String?,
                        @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Posts to the FAQ categories script. getFAQCategoriesList posts to the FAQs script with a
     * category id, so the method names and paths are crossed.
     */
    @FormUrlEncoded
    @POST(WsFAQsCategories)
    fun getFAQList(@Field("faqscategories") getFAQList: String, @Header("authkey") key: String?,
                   @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * faqCategoryID is sent as a String.
     */
    @FormUrlEncoded
    @POST(WsFAQs)
    fun getFAQCategoriesList(@Field("faqCategoryID") faqCategoryID: String,
                             @Header("authkey") key: String?,
                             @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * currentPassword, newPassword and confirmNewPassword are sent as three separate fields, with
     * nothing here checking them against each other.
     */
    @FormUrlEncoded
    @POST(WsChangePassword)
    fun changePassword(@Field("action") action: String, @Field("currentPassword") currentPassword: String,
                       @Field("newPassword") newPassword: String, @Field("confirmNewPassword") newConfirmNewPassword: String,
                       @Header("authkey") key: String?, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The request id goes under the field name endridereqid, the same part name
     * uploadVideoToEndRide uses.
     */
    @FormUrlEncoded
    @POST(WsCancelEndRideRequest)
    fun cancelVideoRequest(@Field("endridereqid") rideReqID: String,@Header("authkey") key: String?,
                           @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * One of three methods posting to WsRefund; this one sends only cancelRefund.
     */
    @FormUrlEncoded
    @POST(WsRefund)
    fun cancelRefundRequest(@Field("cancelRefund") cancelRefund: String, @Header("authkey") key: String?,
                            @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * categoryFilter is a JSONArray turned into text by the configured string converter. By
     * default that calls toString, so a two-item array is sent as compact JSON such as ["a","b"],
     * and null drops the field. The six range fields are Strings passed through unchanged.
     */
    @FormUrlEncoded
    @POST(WsUserTrackingList)
    fun getFilterTrips(@Field("action") action: String, @Field("page") pageCount: Int,
                       @Field("isFilter") isFilter: Int,
                       @Field("startDisRange") distanceRange: String,
                       @Field("endDisRange") toDistanceRange: String,
                       @Field("startTimeRange") tripTimeRange: String,
                       @Field("endTimeRange") toTripTimeRange: String,
                       @Field("startFilterDate") fromDateRange: String,
                       @Field("endFilterDate") toDateRange: String,
                       @Field("categoryFilter") categoryFilter: JSONArray?,
                       @Header("authkey") key: String?,
                       @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Same script as getFilterTrips but without any range or category fields. isFilter still goes
     * as its Int value.
     */
    @FormUrlEncoded
    @POST(WsUserTrackingList)
    fun getTrips(@Field("action") action: String, @Field("page") pageCount: Int,
                 @Field("isFilter") isFilter: Int,
                 @Header("authkey") key: String?,
                 @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * All paging values are Int except last_date, which is a String. All six fields are sent on
     * every call, so the caller must supply values even for a first page.
     */
    @FormUrlEncoded
    @POST(WsUserAccountTxnDetails)
    fun getTransactionList(@Field("page") pageCount: Int, @Field("final_balance") final_Balance: Int,
                           @Field("final_credit") final_Credit: Int,@Field("last_date") last_date: String,
                           @Field("last_credit") last_Credit: Int, @Field("last_balance") last_Balance: Int,
                           @Header("authkey") key: String?, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Shares its name with the companion constant, which the annotation resolves to. isRenew and
     * idUserSubscriptions go as decimal text.
     */
    @FormUrlEncoded
    @POST(WsSubscriptionPlanPromo)
    fun WsSubscriptionPlanPromo(@Field("action") action: String, @Field("promoCode") promoCode: String,
                                @Field("idUserSubscriptions") idUserSubscriptions: Int, @Field("isRenew") isRenew: Int,
                                @Header("authkey") key: String?, @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Same script as getRideList, with startDate and endDate added. The date format is whatever
     * the caller passes.
     */
    @FormUrlEncoded
    @POST(WsRides)
    fun applyFilterForRideData(@Field("action") action: String, @Field("page") page: String,
                               @Field("startDate") startDate: String,
                               @Field("endDate") endDate: String,
                               @Header("authkey") key: String?,
                               @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * addRenew is sent with getBalance.
     */
    @FormUrlEncoded
    @POST(WsAddBalance)
    fun getBalance(@Field("getBalance") getBalance: String,@Field("addRenew") addRenew: Int,
                   @Header("authkey") key: String?,
                   @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Same script and getBalance field as getBalance, but it sends isRefundScreenVisited and
     * refundRequestID instead of addRenew.
     */
    @FormUrlEncoded
    @POST(WsAddBalance)
    fun gotoWalletScreen(@Field("getBalance") getBalance: String,
                         @Field("isRefundScreenVisited") isRefundScreenVisited: Int,
                         @Field("refundRequestID") refundRequestID: Int,
                         @Header("authkey") key: String?,
                         @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * All four identifiers, including rideCharges, are Strings sent as given.
     */
    @FormUrlEncoded
    @POST(WsRideDetails)
    fun getRideDetails(@Field("cycleTxnStartID") cycleTxnStartID: String,
                       @Field("cycleTxnEndID") cycleTxnEndID: String,
                       @Field("rideID") rideID: String,
                       @Field("rideCharges") rideCharges: String,
                       @Header("authkey") key: String?,
                       @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * refundRequestID is an Int here, though wsRequestRefundVerify takes it as a String; both give
     * the same text for the same number.
     */
    @FormUrlEncoded
    @POST(WsRefundRequestStatus)
    fun getRefundStatus(@Field("refundRequestID") refundRequestID: Int,
                        @Header("authkey") key: String?,
                        @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The request sends only the isDeleteConfirm String.
     */
    @FormUrlEncoded
    @POST(WsDeleteUserAccount)
    fun WsDeleteUserAccount(@Field("isDeleteConfirm") isDeleteConfirm: String,
                            @Header("authkey") key: String?,
                            @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * idUsers and rating are Int, and both reason fields are Strings.
     */
    @FormUrlEncoded
    @POST(WsAddTrackingFeedback)
    fun sendTrackingFeedback(@Field("idUsers") idUsers: Int,
                             @Field("idRide") idRide: String,
                             @Field("reason") reason: String,
                             @Field("described_reason") describedReason: String,
                             @Field("rating") rating: Int,
                             @Header("authkey") key: String?,
                             @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Bank account number, IFSC code and account name go in the form body, not in the query
     * string, because the method is form-encoded.
     */
    @FormUrlEncoded
    @POST(WsRefund)
    fun wsRequestRefund(@Field("refundType") refundType: String, @Field("bankACNo") bankACNo: String,
                        @Field("ifscCode") ifscCode: String,
                        @Field("userbankACName") userbankACName: String,
                        @Field("refundRequestReason") refundRequestReason: String,
                        @Header("authkey") key: String?,
                        @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * page is an Int here and is written as decimal text.
     */
    @FormUrlEncoded
    @POST(WsEvents)
    fun getEventList(@Field("userplace_lat") userplace_lat: Double,
                     @Field("userplace_long") userplace_long: Double,
                     @Field("page") page: Int,
                     @Field("screenName") screenName: String,
                     @Header("authkey") key: String?,
                     @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Adds searchevent to the event-list fields and drops screenName.
     */
    @FormUrlEncoded
    @POST(WsEvents)
    fun getSearchEventList(@Field("userplace_lat") userplace_lat: Double,
                           @Field("userplace_long") userplace_long: Double,
                           @Field("searchevent") searchevent: String,
                           @Field("page") page: Int,
                           @Header("authkey") key: String?,
                           @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Only eventID is sent.
     */
    @FormUrlEncoded
    @POST(WsEventInfo)
    fun getEventInfo(@Field("eventID") eventID: String,
                     @Header("authkey") key: String?,
                     @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Uses userplace_lat and userplace_long and the nearestHub Int, which separates it from
     * getHubList on the same script.
     */
    @FormUrlEncoded
    @POST(WsIndex)
    fun getNearestHub(@Field("userplace_lat") userplace_lat: Double, @Field("userplace_long") userplace_long: Double,
                      @Field("nearestHub") nearestHub: Int,
                      @Field("screenName") screenName: String,
                      @Header("authkey") key: String?,
                      @Header("bearer") bearer: String?):Call<ApiResponse>

    /**
     * The searched-position variant of getNearestHub, with searchplace_lat and searchplace_long
     * added.
     */
    @FormUrlEncoded
    @POST(WsIndex)
    fun getSearchNearestHub(@Field("userplace_lat") userplace_lat: Double,
                            @Field("userplace_long") userplace_long: Double,
                            @Field("searchplace_lat") searchplace_lat: Double,
                            @Field("searchplace_long") searchplace_long: Double,
                            @Field("nearestHub") nearestHub: Int,
                            @Field("screenName") screenName: String,
                            @Header("authkey") key: String?,
                            @Header("bearer") bearer: String?):Call<ApiResponse>

    /**
     * GPRS end-ride. Unlike endRideBT it sends no lock readings, only position, lockType,
     * cycleStatus, note and screenName.
     */
    @FormUrlEncoded
    @POST(WsEndRide)
    fun endRideGPRS(@Field("lat") latitude: Double,
                    @Field("long") longitude: Double,
                    @Field("lockType") lockType: String,
                    @Field("cycleStatus") cycleStatus: String,
                    @Field("note") note: String,
                    @Field("screenName") screenName: String,
                    @Header("authkey") key: String?,
                    @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Location goes as userlat and userlong Strings here, not as Doubles as in most location
     * calls.
     */
    @FormUrlEncoded
    @POST(WsUpdateTermsAndConditions)
    fun updateTerms(@Field("userlat") userlat: String,
                    @Field("userlong") userlong: String,
                    @Field("termsandcondition") termsandcondition: String,
                    @Header("authkey") key: String?,
                    @Header("bearer") bearer: String?): Call<ApiResponse>

    @Multipart
    @POST(WsReportCycleIssue)
    fun submitBikeIssue(@Part("rideId") rideId: RequestBody?,
                        @Part("QRCode") qrCode: RequestBody?,
                        @Part("cycleStatus") cycleStatus: RequestBody?,
                        @Part("note") note: RequestBody?,
                        @Part("cycle_issue_media_type") cycle_issue_media_type: RequestBody?,
                        @Part report_issue_file: MultipartBody.Part?,
                        @Header("authkey") key: String?,
                        @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Images come as an array of parts. Retrofit adds each non-null element in order and skips
     * null ones, so a fixed-size array with empty slots sends only the filled ones.
     */
    @Multipart
    @POST(WsGetDocumentTypes)
    fun uploadDocument(@Part("action") action: RequestBody,
                       @Part("id") id: RequestBody,
                       @Part("idNumberTrue") idNumberTrue: RequestBody,
                       @Part("requestID") requestID: RequestBody,
                       @Part("idNumber") idNumber: RequestBody,
                       @Part docImages: Array<MultipartBody.Part?>,
                       @Header("authkey") key: String?,
                       @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Every text value is a RequestBody the caller builds, including lat and long, so the caller
     * sets their formatting and content type. Parts are written in parameter order, so screenName
     * follows the image parts. Null entries in hubImages are skipped.
     */
    @Multipart
    @POST(WsNewHubRequest)
    fun submitHUBRequest(@Part("action") action:RequestBody,
                         @Part("personName") personName: RequestBody,
                         @Part("mobileNumber") contactNumber: RequestBody,
                         @Part("societyName") societyName: RequestBody,
                         @Part("numberofApartments") noOfApartment: RequestBody,
                         @Part("address") address: RequestBody,
                         @Part("landmark") landmark: RequestBody,
                         @Part("area") area: RequestBody,
                         @Part("stateID") state: RequestBody,
                         @Part("cityID") city: RequestBody,
                         @Part("pincode") pincode: RequestBody,
                         @Part("message") message: RequestBody,
                         @Part("lat") lat: RequestBody,
                         @Part("long") long: RequestBody,
                         @Part hubImages: Array<MultipartBody.Part?>,
                         @Part("screenName") screenName: RequestBody,
                         @Header("authkey") key: String?,
                         @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Both parts are non-null here, so the photograph part is always sent.
     */
    @Multipart
    @POST(WsEditUserProfile)
    fun uploadPrescriptionImage(@Part("action") action: RequestBody,
                                @Part photograph: MultipartBody.Part,
                                @Header("authkey") key: String?,
                                @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The video part sits between lat/long and the text parts, and the body keeps this order.
     * Every part is non-null, so all seven are always sent.
     */
    @Multipart
    @POST(WsEndRideVideoSubmit)
    fun uploadVideoToEndRide(@Part("endridereqid") endRideReqId: RequestBody,
                             @Part("lat") lat: RequestBody,
                             @Part("long") long: RequestBody,
                             @Part video: MultipartBody.Part,
                             @Part("error_message") errorMessage: RequestBody,
                             @Part("model_name") modelName: RequestBody,
                             @Part("device_name") deviceName: RequestBody,
                             @Header("authkey") key: String?,
                             @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Only cycleStatus is sent.
     */
    @FormUrlEncoded
    @POST(WsCycleStatus)
    fun getCycleStatus(@Field("cycleStatus") cycleStatus: String,
                       @Header("authkey") key:String?,
                       @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * rideDistance and rideSpeed are Floats written with Float.toString, for example 3.5f gives
     * 3.5. calories is an Int, and the whole track goes as the single latlongData String.
     */
    @FormUrlEncoded
    @POST(WsRideTracking)
    fun sendRideTrackData(@Field("rideID") rideID: String,
                          @Field("rideDistance") rideDistance: Float,
                          @Field("rideDuration") rideDuration: String,
                          @Field("rideSpeed") rideSpeed: Float,
                          @Field("calories") calories: Int,
                          @Field("tag") tag: String,
                          @Field("latlongData") latlongData: String,
                          @Field("other_tag") other_tag: String,
                          @Header("authkey") key:String?,
                          @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The renewal form of wsAddSubscription: it adds addRenewSubscription as an Int and lat and
     * long as Doubles. recharge_amount is a String here, unlike the Float in checkBalanceAmount.
     */
    @FormUrlEncoded
    @POST(WsAddSubscription)
    fun wsAddSubscriptionRenew(@Field("idUserSubscriptions") idUserSubscriptions: Int,
                               @Field("idStations") idStations: Int,
                               @Field("startDate") startDate: String,
                               @Field("user_subscribed") user_subscribed: String,
                               @Field("recharge_amount") recharge_amount: String,
                               @Field("addRenewSubscription") addRenewSubscription: Int,
                               @Field("lat") lat: Double,
                               @Field("long") long: Double,
                               @Field("appliedPromoCode") appliedPromoCode: String,
                               @Header("authkey") key:String?,
                               @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Same script as wsAddSubscriptionRenew, without the renewal flag or position.
     */
    @FormUrlEncoded
    @POST(WsAddSubscription)
    fun wsAddSubscription(@Field("idUserSubscriptions") idUserSubscriptions: Int,
                          @Field("idStations") idStations: Int,
                          @Field("startDate") startDate: String,
                          @Field("user_subscribed") user_subscribed: String,
                          @Field("recharge_amount") recharge_amount: String,
                          @Field("appliedPromoCode") appliedPromoCode: String,
                          @Header("authkey") key:String?,
                          @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * Needs only bearer, so it carries no authkey.
     */
    @FormUrlEncoded
    @POST(WsCountryCodeList)
    fun wsGetCountryCode(@Field("getcountrycode") getcountrycode: String,
                         @Header("bearer") bearer: String?): Call<ApiResponse>

    /**
     * The argument named isPromoApplied is sent as promo_code, together with deviceType.
     */
    @FormUrlEncoded
    @POST(WsAddBalance)
    fun wsPromoCodeWallet(@Field("promo_code") isPromoApplied: String,
                          @Field("deviceType") deviceType: String,
                          @Header("authkey") key: String?,
                          @Header("bearer") bearer: String?): Call<ApiResponse>
}
