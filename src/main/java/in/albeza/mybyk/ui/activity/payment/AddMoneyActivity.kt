/*
 * Lets the user top up a wallet or pay for a subscription through the Paytm or PayU SDK, then
 * reports the outcome to the screen that launched it. The ApiClient requests for balance, top-up,
 * PayU hashes and the subscription check each take a bearer fetched just before by
 * getDynamicBearer or getDynamicBearerForHash. That bearer is encrypted with UtilsClass and
 * stripped of line breaks. The balance call sets transactionType, which addBalance reads to branch
 * into the Paytm token request or PayU Checkout Pro. A successful payment shows the success
 * dialog; when wallet is 0 it also runs mode 2, so checkBalanceAmount can send the updated
 * subscription back through setResult. Intent extras read in init fill the fields that shape the
 * layout and every request.
 */
package `in`.albeza.mybyk.ui.activity.payment

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.paytm.pgsdk.TransactionManager
import com.payu.base.models.ErrorResponse
import com.payu.base.models.PayUPaymentParams
import com.payu.base.models.PaymentMode
import com.payu.base.models.PaymentType
import com.payu.checkoutpro.PayUCheckoutPro
import com.payu.checkoutpro.models.PayUCheckoutProConfig
import com.payu.custombrowser.Bank
import com.payu.custombrowser.PayUWebChromeClient
import com.payu.ui.model.listeners.PayUCheckoutProListener
import com.payu.ui.model.listeners.PayUHashGenerationListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityAddMoneyBinding
import `in`.albeza.mybyk.databinding.DialogLoaderSubscriptionBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiInterface
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.payment.model.NewDataPayment
import `in`.albeza.mybyk.ui.activity.payment.model.PaytmResponse
import `in`.albeza.mybyk.ui.activity.payment.model.balance.BalanceData
import `in`.albeza.mybyk.ui.activity.payment.model.balance.Checksum
import `in`.albeza.mybyk.ui.activity.payment.model.balance.PaymentData
import `in`.albeza.mybyk.ui.activity.payment.model.balance.PaymentHash
import `in`.albeza.mybyk.ui.activity.payment.model.balance.Payudetails
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Serves as its own click listener for the back arrow and the five preset amount chips. The add
 * button and the refresh button use SingleClickListener instead, so a second tap within one second
 * is dropped and cannot start a second payment request.
 */
class AddMoneyActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy. Most uses go through ?. so that views are not
     * touched once it is null, for example when a network callback arrives after the screen has
     * closed.
     */
    private var binding: ActivityAddMoneyBinding? = null
    private var sessionManager: SessionManager? = null
    /**
     * Holds the amount parsed after a preset chip is tapped, and is used only for the over-5000
     * warning in addFixedAmount.
     */
    private var value: Int? = 0
    /**
     * Comes from the "wallet" extra. With 1, the amount is typed freely and a successful payment
     * ends the screen when the success animation finishes. With 0, the field is locked to the
     * caller's amount and a successful payment also runs the subscription check (mode 2).
     */
    var wallet = 0
    /**
     * Identifies the subscription; it is sent to the Paytm checksum request and to both
     * subscription check endpoints.
     */
    private var idUserSubscriptions = 0
    /**
     * Due amount and note from the launching screen; they are sent only through
     * checkBalanceAmountRenew, that is, only when renew is 1.
     */
    private var previousDueAmount = 0
    private var previousDueNote: String = ""
    /**
     * Promo code sent with the checksum request and with both subscription checks.
     */
    private var appliedPromoCode: String = ""
    /**
     * Sent with every balance, top-up, checksum and subscription request; the value 1 also selects
     * the renew variant in checkBalanceAmount.
     */
    private var renew = 0
    /**
     * Starts as PAYTM and is overwritten by getBalanceInfo from the server's gateway flags before
     * the add button becomes visible; addBalance sends it and branches on it.
     */
    private var transactionType: String = "PAYTM"
    /**
     * Filled from idUsers in the addBalance response. It is required for the Paytm checksum call,
     * sent as udf1 to PayU, and used as the fallback value in getIMEINum.
     */
    private var userID: String? = null
    /**
     * Caches the last value returned by getIMEINum; each call overwrites it.
     */
    private var imeiCode: String? = null
    /**
     * Scratch text for the new sum in addFixedAmount when a chip adds to an amount already
     * entered.
     */
    private var amt: String? = null
    /**
     * Keeps the last payment_hash received in getHashFromServer, including an empty one.
     */
    private var hashFromServer: String? = null

    /**
     * init must run before the first bearer request, because it reads the intent extras (renew,
     * wallet) that getBalanceInfo and the layout rely on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddMoneyBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        init()
        getDynamicBearer(0)

    }

    /**
     * Dropping the binding here releases the view tree; callbacks that still arrive see null and
     * skip their ?. view updates.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    // mode: 0 = load balance, 1 = add balance, 2 = update subscription after payment
    private fun getDynamicBearer(mode: Int) {
        // Each mode fetches a fresh bearer before its request. The loader shown here is stopped by
        // the callbacks of the step that follows, or by the failure and offline branches below.
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            when (mode) {
                // Mode 2 always follows showLottieDialog, whose full-screen dialog is already
                // visible, so no loader is added on top of it.
                2 -> {}
                // Mode 1 starts the top-up. The warning text stays up until addBalance or the
                // Paytm token call stops the loader.
                1 -> LoaderAnimation.showLoading(
                    this,
                    "Please don't close the app until the transaction is done"
                )
                else -> LoaderAnimation.showLoading(this, "")
            }
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The raw bearer is encrypted with UtilsClass's initVector and saltKey. A null
                    // result turns into the text "null" through toString in the branches below.
                    val encryptedData = UtilsClass(this@AddMoneyActivity).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(this@AddMoneyActivity).initVector,
                        UtilsClass(this@AddMoneyActivity).saltKey
                    )
                    // Line breaks are removed and the ends trimmed before the encrypted text is
                    // passed on as the bearer argument; the mode picks which request receives it.
                    when (mode) {
                        1 -> addBalance(encryptedData?.replace("\n", "")?.trim().toString())
                        2 -> checkBalanceAmount(encryptedData?.replace("\n", "")?.trim().toString())
                        else -> getBalanceInfo(encryptedData?.replace("\n", "")?.trim().toString())
                    }
                }

                // In mode 0 no balance has been shown yet, so the whole screen is replaced by the
                // message. Modes 1 and 2 keep the entered amount on screen and only show a toast.
                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@AddMoneyActivity)
                    if (mode==0) hideLayout(message.toString())
                    else Toast.makeText(this@AddMoneyActivity, message.toString(), Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            // Offline in mode 0 switches to the no-internet layout, whose refresh button retries
            // mode 0. The other modes keep the current screen and show a popup.
            LoaderAnimation.stopLoading(this)
            if (mode==0) noInternet()
            else UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Sets up the header, reads the launch extras and wires every listener. The balance itself is
     * loaded afterwards by getDynamicBearer(0).
     */
    private fun init() {
        binding?.headerLayout?.apply {
            txtHeaderTitle.setText(R.string.add_money)
            imgBackArrow.setOnClickListener(this@AddMoneyActivity)
        }
        this.sessionManager = SessionManager(this)

        // Missing integer extras fall back to 0, which means a new subscription (renew 0) and the
        // locked-amount layout (wallet 0).
        if (intent != null) {
            this.idUserSubscriptions = intent.getIntExtra("idSub", 0)
            this.wallet = intent.getIntExtra("wallet", 0)
            this.previousDueAmount = intent.getIntExtra("previousDueAmount", 0)
            // When a string extra is missing, toString on the null gives the text "null", and that
            // text is what is stored and sent onward.
            this.previousDueNote= (intent.getStringExtra("previousDueNote") as String?).toString()
            this.appliedPromoCode= (intent.getStringExtra("appliedPromoCode") as String?).toString()
            this.renew = intent.getIntExtra("renew", 0)
        }

        // Only wallet mode shows the preset chips and lets the user type. Otherwise the field is
        // disabled and gets its value from the "amount" extra once the balance has loaded.
        if (this.wallet == 1) {
            binding?.linearExtraMoneyButton?.visibility = View.VISIBLE
            binding?.edtAmount?.isEnabled = true
        } else {
            binding?.linearExtraMoneyButton?.visibility = View.GONE
            binding?.edtAmount?.isEnabled= false
            binding?.edtAmount?.isClickable= false
            binding?.edtAmount?.isFocusable= false
        }

        // These chips are routed through onClick to addFixedAmount, which adds to any amount
        // already entered.
        binding?.txt100?.setOnClickListener(this)
        binding?.txt200?.setOnClickListener(this)
        binding?.txt500?.setOnClickListener(this)
        binding?.txt600?.setOnClickListener(this)
        binding?.txt1000?.setOnClickListener(this)
        // Checks run in order and only the first match applies. "" shows the empty error, "1,000"
        // the comma error, "0" the invalid-amount error, and "5000" the balance_error_msg. "4999"
        // passes every check and starts mode 1.
        binding?.btnAddToMoney?.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                // The empty case shows the error layout but keeps whatever text txtError already
                // holds.
                if (TextUtils.isEmpty(binding?.edtAmount?.text.toString().trim())) {
                    binding?.edtAmount?.setBackgroundResource(R.drawable.bg_error_edittext)
                    binding?.amountErrorLayout?.visibility = View.VISIBLE
                } else {
                    when {
                        binding?.edtAmount?.text.toString().trim().contains(",") -> {
                            binding?.amountErrorLayout?.visibility = View.VISIBLE
                            binding?.txtError?.text = getString(R.string.invalid_amount)
                            binding?.edtAmount?.setBackgroundResource(R.drawable.bg_error_edittext)
                        }
                        binding?.edtAmount?.text.toString().contains(" ") -> {
                            binding?.amountErrorLayout?.visibility = View.VISIBLE
                            binding?.txtError?.text = getString(R.string.invalid_amount)
                            binding?.edtAmount?.setBackgroundResource(R.drawable.bg_error_edittext)
                        }
                        // This parse is reached only after the comma and space checks have passed;
                        // the field's input type is the numeric class.
                        binding?.edtAmount?.text.toString().toInt() <= 0 -> {
                            binding?.amountErrorLayout?.visibility = View.VISIBLE
                            binding?.txtError?.text = getString(R.string.invalid_amount)
                            binding?.edtAmount?.setBackgroundResource(R.drawable.bg_error_edittext)
                        }
                        // The upper bound is inclusive, so exactly 5000 is rejected here, whereas
                        // addFixedAmount only warns above 5000.
                        binding?.edtAmount?.text.toString().toInt() >= 5000 -> {
                            binding?.amountErrorLayout?.visibility = View.VISIBLE
                            binding?.txtError?.text = getString(R.string.balance_error_msg)
                            binding?.edtAmount?.setBackgroundResource(R.drawable.bg_error_edittext)
                        }
                        else -> {
                            getDynamicBearer(1)
                        }
                    }

                }
            }
        })
        // Retries the balance load after the no-internet or failure layout was shown.
        binding?.internetLayout?.btnRefreshAgain?.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                getDynamicBearer(0)
            }
        })

        // Restricts the keyboard to digits for both the typed and the chip-filled amount.
        binding?.edtAmount?.inputType = InputType.TYPE_CLASS_NUMBER
        binding?.edtAmount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Any edit clears the error styling and hides the message, so a stale error never
            // stays next to a changed amount.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding?.edtAmount?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.amountErrorLayout?.visibility = View.GONE
            }

            override fun afterTextChanged(arg0: Editable) {
                binding?.edtAmount?.setBackgroundResource(R.drawable.bg_edittext)
            }
        })
    }

    /**
     * Loads the balance and the gateway flags, then reveals the main layout. The "amount" extra is
     * applied only after this succeeds.
     */
    private fun getBalanceInfo(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // Without a stored auth key the method returns without sending anything.
            val storedAuthKey = this.sessionManager?.storedAuthKey ?: return
            ApiClient.getBalance(
                "1",
                this.renew,
                storedAuthKey,
                encryptedBearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@AddMoneyActivity)
                        // The server reports success as the string "false" in is_error rather than
                        // as a boolean.
                        if (response?.is_error() == "false") {
                            visibleLayout()
                            val jsonObject: BalanceData = Gson().fromJson(
                                response.data,
                                BalanceData::class.java
                            )
                            // The response carries a new auth key that replaces the stored one;
                            // later requests read it from sessionManager.
                            sessionManager?.storedAuthKey(jsonObject.authkey)
                            // PayU is chosen only when Paytm is not flagged and PayU is. Paytm "0"
                            // with PayU "1" gives PAYUMONEY; both "1" or both "0" give PAYTM.
                            transactionType =
                                if (jsonObject.is_paytm_show != "1" && jsonObject.is_payu_show == "1") "PAYUMONEY" else "PAYTM"
                            binding?.txtBalance?.text =
                                "${jsonObject.currency_symbol}${jsonObject.balance}"
                            // The amount extra is applied only when it is present and not empty,
                            // which is how the locked field gets its value in subscription mode.
                            if (intent != null && intent.getStringExtra("amount")
                                    ?.isNotEmpty() == true
                            ) binding?.edtAmount?.setText(intent.getStringExtra("amount"))
                        } else if (response?.error_code == "404") {
                            sessionManager?.clearAllData(this@AddMoneyActivity)
                        } else {
                            // Any other server error replaces the screen with its message through
                            // hideLayout.
                            hideLayout(response?.message.toString())
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@AddMoneyActivity)
                        when (code) {
                            404 -> sessionManager?.clearAllData(this@AddMoneyActivity)
                            else -> hideLayout(message.toString())
                        }
                    }
                }
            )
        } else {
            LoaderAnimation.stopLoading(this)
            noInternet()
        }
    }

    /**
     * Exactly one of three states is visible at a time: main content with the add button, the
     * no-internet layout, or the message layout. Each of these three helpers sets all four views.
     */
    private fun noInternet() {
        binding?.internetLayout?.root?.visibility = View.VISIBLE
        binding?.mainLayoutAddMoney?.visibility = View.GONE
        binding?.btnAddToMoney?.visibility = View.GONE
        binding?.emtpyLayoutMoney?.root?.visibility = View.GONE
    }

    /**
     * Shown once the balance loads; the add button appears only here, so it cannot be pressed
     * before transactionType is set.
     */
    private fun visibleLayout() {
        binding?.mainLayoutAddMoney?.visibility = View.VISIBLE
        binding?.btnAddToMoney?.visibility = View.VISIBLE
        binding?.emtpyLayoutMoney?.root?.visibility = View.GONE
        binding?.internetLayout?.root?.visibility = View.GONE

    }

    /**
     * The message layout is reused for errors. Its other-hub button is made INVISIBLE rather than
     * GONE, so its space is kept.
     */
    private fun hideLayout(message: String) {
        binding?.emtpyLayoutMoney?.root?.visibility = View.VISIBLE
        binding?.internetLayout?.root?.visibility = View.GONE
        binding?.mainLayoutAddMoney?.visibility = View.GONE
        binding?.btnAddToMoney?.visibility = View.GONE
        binding?.emtpyLayoutMoney?.btnOtherHub?.visibility = View.INVISIBLE
        // The message is parsed as HTML in legacy mode, so tags from the server render as
        // formatting.
        binding?.emtpyLayoutMoney?.txtEmptyCycle?.text = HtmlCompat.fromHtml(
            message,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Ids not listed here are ignored. The add and refresh buttons have their own
     * SingleClickListener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBackArrow -> onBackPressed()
            R.id.txt100 -> addFixedAmount("100", 100)
            R.id.txt200 -> addFixedAmount("200", 200)
            R.id.txt500 -> addFixedAmount("500", 500)
            R.id.txt600 -> addFixedAmount("600", 600)
            R.id.txt1000 -> addFixedAmount("1000", 1000)
        }
    }

    /**
     * An empty field takes the chip's value; otherwise the chip adds to the current amount. With
     * "200" entered, tapping 500 gives "700"; tapping 1000 on "4500" gives 5500, which triggers
     * the warning below.
     */
    private fun addFixedAmount(fixed: String, increment: Int) {
        if (binding?.edtAmount?.text.isNullOrEmpty()) binding?.edtAmount?.setText(fixed)
        else {
            // The current text is parsed as an integer and the increment added to it.
            amt = (binding!!.edtAmount.text.toString().toInt() + increment).toString()
            binding!!.edtAmount.setText(amt)
        }
        // The amount is parsed again after setText, so both branches are checked the same way.
        value = binding?.edtAmount?.text.toString().toInt()
        // This only warns: values of 5000 and above are blocked when the add button runs its
        // validation.
        if (value!!> 5000) {
            binding?.txtError?.text = getString(R.string.balance_error_msg)
            binding?.amountErrorLayout?.visibility = View.VISIBLE
            binding?.edtAmount?.setBackgroundResource(R.drawable.bg_error_edittext)
        }
    }

    /**
     * Answers one PayU hash request. The hash string goes to the server, and the returned
     * payment_hash is handed to PayU's listener under the hash name it asked for.
     */
    private fun getHashFromServer(hashString: String, hashName: String, hashGenerationListener: PayUHashGenerationListener, encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // Without a stored auth key the request is dropped and the listener is not called.
            val storedAuthKey = this.sessionManager?.storedAuthKey ?: return
            ApiClient.getHashFromServer(
                hashString,
                storedAuthKey,
                encryptedBearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@AddMoneyActivity)
                        if (response?.is_error() == "false") {
                            val jsonObject: PaymentHash = Gson().fromJson(
                                response.data,
                                PaymentHash::class.java
                            )
                            // The hash is stored before the empty check, so hashFromServer may
                            // hold an empty value.
                            hashFromServer = jsonObject.payment_hash
                            // An empty hash ends the callback here, without calling
                            // onHashGenerated.
                            if (TextUtils.isEmpty(jsonObject.payment_hash)) return
                            // PayU expects a map keyed by the hash name it supplied in
                            // generateHash, with the hash as the value.
                            val hashMap = HashMap<String, String?>()
                            hashMap[hashName] = jsonObject.payment_hash
                            hashGenerationListener.onHashGenerated(hashMap)
                        } else if (response?.error_code == "404") {
                            sessionManager?.clearAllData(this@AddMoneyActivity)
                        } else {
                            UtilsClass(this@AddMoneyActivity).popup(
                                response?.message.toString(),
                                getString(R.string.ok)
                            )
                        }
                    }

                    // Network failures follow the same 404 rule as a server error, and any other
                    // failure shows a popup.
                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@AddMoneyActivity)
                        when (code) {
                            404 -> sessionManager?.clearAllData(this@AddMoneyActivity)
                            else -> UtilsClass(this@AddMoneyActivity).popup(
                                message.toString(),
                                getString(R.string.ok)
                            )
                        }
                    }
                }
            )
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Creates the payment transaction on the server for the entered amount and chosen gateway. The
     * response supplies the gateway details used by both payment paths.
     */
    private fun addBalance(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // The amount is read from the field again here, after validation, so it must not be
            // changed between the click and this request.
            ApiClient.addBalance(
                binding?.edtAmount?.text.toString().trim(),
                "1",
                transactionType,
                true,
                this.renew,
                this.sessionManager?.storedAuthKey!!,
                encryptedBearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        // Success stores the new auth key and the user id before branching; both
                        // the checksum request and the PayU parameters read userID.
                        if (response?.is_error() == "false") {
                            val paytmData = Gson().fromJson(
                                response.data,
                                PaymentData::class.java
                            )
                            sessionManager?.storedAuthKey(paytmData.authkey)
                            userID = paytmData.idUsers.toString()
                            // For Paytm the loader stays up until the checksum response arrives.
                            // For PayU it is stopped first because the checkout screen takes over.
                            when (transactionType) {
                                "PAYTM" -> getTxnTokenForPaytm(paytmData)
                                "PAYUMONEY" -> {
                                    LoaderAnimation.stopLoading(this@AddMoneyActivity)
                                    callForPayUMoney(paytmData)
                                }
                            }
                        } else {
                            LoaderAnimation.stopLoading(this@AddMoneyActivity)
                            // Error code "104" gets a short toast, "404" clears the session, and
                            // every other code shows a popup that must be dismissed.
                            when (response?.error_code) {
                                "404" -> sessionManager?.clearAllData(this@AddMoneyActivity)
                                "104" -> Toast.makeText(
                                    this@AddMoneyActivity,
                                    response?.message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                                else -> UtilsClass(this@AddMoneyActivity).popup(
                                    response?.message.toString(),
                                    getString(R.string.ok)
                                )
                            }
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@AddMoneyActivity)
                        when (code) {
                            404 -> sessionManager?.clearAllData(this@AddMoneyActivity)
                            else -> Toast.makeText(
                                this@AddMoneyActivity,
                                message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            )
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Requests a Paytm transaction token through a separate Retrofit client on
     * ApiClient.CHECKSUM_URL, then starts the Paytm SDK with it. It takes no bearer and sends the
     * gateway fields from the addBalance response.
     */
    private fun getTxnTokenForPaytm(paytmData: PaymentData) {
        // Logging level NONE keeps the request and response bodies out of the log.
        val interceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
        val dispatcher = Dispatcher()
        // A dispatcher limited to one request runs at most one call at a time on this client; the
        // timeouts allow 60 seconds for each phase, and no cache is used.
        dispatcher.maxRequests = 1
        val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .addInterceptor(interceptor)
            .cache(null)
            .build()
        val mRetrofit = Retrofit.Builder()
            .baseUrl(ApiClient.CHECKSUM_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        val retrofitInterface = mRetrofit.create(
            ApiInterface::class.java
        )
        // This local shadows the value field and holds the trimmed amount text; the same text goes
        // to the checksum request and to the PaytmOrder.
        val value = binding?.edtAmount?.text.toString().trim()
        // For userID 42 this reads channelCode-5_IMEI-…_idUsers-42, where the middle part is
        // whatever getIMEINum returns.
        val extraInfoforSubss = "channelCode-5_IMEI-${getIMEINum()}_idUsers-${this.userID}"
        // The call is built only when userID is set; otherwise nothing is enqueued.
        val call = userID?.let {
            retrofitInterface.getChecksum(
                paytmData.paytmdetails.merchantID,
                paytmData.idOnlinePaymentTxnDetails.toString(),
                it,
                paytmData.paytmdetails.channelId,
                value,
                paytmData.paytmdetails.website,
                paytmData.paytmdetails.CALLBACK_URL,
                paytmData.paytmdetails.industryTypeId,
                extraInfoforSubss,
                paytmData.paytmdetails.email,
                paytmData.paytmdetails.mobile,
                this.renew,
                this.idUserSubscriptions,
                this.appliedPromoCode)
        }
        call?.enqueue(object : Callback<Checksum?> {
            override fun onResponse(call: Call<Checksum?>, response: Response<Checksum?>) {
                LoaderAnimation.stopLoading(this@AddMoneyActivity)
                // Paytm is started only with a non-null, non-empty txnToken; any other body ends
                // with a generic error toast.
                if (response.body() != null && response.body()?.txnToken != null && response.body()?.txnToken!!.isNotEmpty())
                    response.body()?.let { this@AddMoneyActivity.callPaytm(paytmData, it.txnToken, value) }
                else Toast.makeText(
                    this@AddMoneyActivity,
                    getString(R.string.some_error_occurred),
                    Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(call: Call<Checksum?>, t: Throwable) {
                LoaderAnimation.stopLoading(this@AddMoneyActivity)
                t.printStackTrace()
                Toast.makeText(
                    this@AddMoneyActivity,
                    getString(R.string.some_error_occurred),
                    Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The Paytm order id is idOnlinePaymentTxnDetails, the same id that forms the PayU transaction
     * id, so the server can match either gateway's result to the transaction created in
     * addBalance.
     */
    private fun callPaytm(paytmData: PaymentData, txnToken: String?, value: String) {
        val paytmOrder = PaytmOrder(
            paytmData.idOnlinePaymentTxnDetails.toString(),
            paytmData.paytmdetails.merchantID,
            txnToken,
            value,
            paytmData.paytmdetails.CALLBACK_URL
        )
        val transactionManager = TransactionManager(
            paytmOrder,
            object : PaytmPaymentTransactionCallback {
                override fun someUIErrorOccurred(data: String?) {
                    Log.d("PaytmData", "someUIErrorOccurred:- $data")
                }

                // Success is recognised only by STATUS equal to TXN_SUCCESS. Other statuses and a
                // null bundle are logged without any message to the user.
                override fun onTransactionResponse(data: Bundle?) {
                    Log.d("PaytmData", "onTransactionResponse $data")
                    if (data != null) {
                        if (data.getString("STATUS") == "TXN_SUCCESS") {
                            showLottieDialog()
                            // Only subscription mode needs the server check. Wallet mode finishes
                            // when the success animation ends.
                            if (wallet == 0) getDynamicBearer(2)
                        } else Log.d("PaytmData", getString(R.string.some_error_occurred) + " " + data.getString("STATUS"))
                    } else Log.d("PaytmData", getString(R.string.some_error_occurred))
                }

                // This and the remaining callbacks only write to the log; the user sees no message
                // for them.
                override fun networkNotAvailable() {
                    Log.d("PaytmData", "networkNotAvailable")
                }

                override fun clientAuthenticationFailed(data: String?) {
                    Log.d("PaytmData", "clientAuthenticationFailed:- $data")
                }

                override fun onErrorLoadingWebPage(data: Int, p1: String?, p2: String?) {
                    Log.d("PaytmData", "onErrorLoadingWebPage:- $p1 , $p2")
                }

                override fun onErrorProceed(p0: String?) {
                    Log.d("PaytmData", "onErrorProceed:- $p0")
                }

                override fun onBackPressedCancelTransaction() {
                    Log.d("PaytmData", "onBackPressedCancelTransaction")
                }

                override fun onTransactionCancel(p0: String?, data: Bundle?) {
                    Log.d("PaytmData", "onTransactionCancel:- $p0")
                }

            })
        // Whether the SDK shows its payment URL comes from the server's showPaymentURLPaytm.
        transactionManager.setShowPaymentUrl(paytmData.paytmdetails.showPaymentURLPaytm)
        // Request code 1002 must match the check in onActivityResult, where results returned
        // through the activity route are read.
        transactionManager.startTransaction(this, 1002)
    }

    /**
     * Handles a Paytm result that arrives as an activity result. The "response" extra is parsed as
     * PaytmResponse, and a TXN_SUCCESS status is handled the same way as in onTransactionResponse.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, including PayU's, and a null intent are only logged.
        if (requestCode == 1002 && data != null) {
            if (data.getStringExtra("response")?.isNotEmpty() == true) {
                val paytmResponse = Gson().fromJson(data.getStringExtra("response"), PaytmResponse::class.java)
                if (paytmResponse.sTATUS == "TXN_SUCCESS") {
                    showLottieDialog()
                    if (wallet == 0) getDynamicBearer(2)
                }
                else Log.d("PaytmData", getString(R.string.some_error_occurred) + paytmResponse.sTATUS)
            } else Log.d("PaytmData", getString(R.string.some_error_occurred))
        } else Log.d("PaytmData", getString(R.string.some_error_occurred))
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, or userID if reading it throws. The result is stored in
     * imeiCode and sent to both gateways.
     */
    @SuppressLint("HardwareIds")
    fun getIMEINum(): String? {
        try {
            imeiCode = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            // The fallback can be null when userID has not been set yet.
            imeiCode = userID
        }
        return imeiCode
    }

    /**
     * Builds the PayU payment parameters from the addBalance response and opens Checkout Pro. Hash
     * requests, success and failure all come back through the listener below.
     */
    private fun callForPayUMoney(paytmData: PaymentData) {
        // The five udf fields are passed to PayU with the payment: udf1 is the user id, udf4 is
        // "1" and udf5 is the device id from getIMEINum.
        val addtionalParamsMap: HashMap<String, Any?> = HashMap()
        addtionalParamsMap["udf1"] = userID
        addtionalParamsMap["udf2"] = ""
        addtionalParamsMap["udf3"] = ""
        addtionalParamsMap["udf4"] = "1"
        addtionalParamsMap["udf5"] = getIMEINum()

        // For idOnlinePaymentTxnDetails 1234 this gives the transaction id mybyk1234, which ties
        // the PayU payment to the server transaction.
        val randomNumberString = "mybyk" + paytmData.idOnlinePaymentTxnDetails

        // This is a production payment. The phone drops its first three characters, so a
        // 13-character mobile value keeps its last 10. The user credential is key and email joined
        // by a colon, and the success and failure URLs are fixed strings.
        val payUpaymentParam = PayUPaymentParams.Builder()
            .setAmount(binding?.edtAmount?.text.toString().trim())
            .setIsProduction(true)
            .setKey(paytmData.payudetails.key)
            .setProductInfo(paytmData.payudetails.productinfo)
            .setTransactionId(randomNumberString)
            .setFirstName(paytmData.payudetails.username)
            .setEmail(paytmData.payudetails.email)
            .setPhone(paytmData.payudetails.mobile.drop(3))
            .setSurl("https://payu.herokuapp.com/success")
            .setFurl("https://payu.herokuapp.com/failure")
            .setUserCredential(paytmData.payudetails.key+":"+paytmData.payudetails.email)
            .setAdditionalParams(addtionalParamsMap)
            .build()

        // Checkout Pro runs on top of this activity; no result code is used here, since every
        // outcome arrives through the listener.
        PayUCheckoutPro.open(
            this,
            payUpaymentParam,
            getCheckoutProConfig(paytmData.payudetails),
            object : PayUCheckoutProListener {
                override fun onPaymentSuccess(response: Any) {
                    // Response we get from server on payment success
                    Log.d("PAYUMONEY", "onPaymentSuccess: $response")
                    showLottieDialog()
                    // Same follow-up as the Paytm success path: the server check runs only in
                    // subscription mode.
                    if (wallet == 0) getDynamicBearer(2)
                }

                // The failure response is cast to a HashMap and its payuResponse and
                // merchantResponse entries are logged before a toast is shown.
                override fun onPaymentFailure(response: Any) {
                    val payUResponse = (response as HashMap<*, *>)["payuResponse"]
                    val merchantResponse = response["merchantResponse"]
                    Log.d("PAYUMONEY", "payUResponse Fail: $payUResponse")
                    Log.d("PAYUMONEY", "merchantResponse Fail: $merchantResponse")
                    Toast.makeText(this@AddMoneyActivity, "PayUMoney Payment Failure", Toast.LENGTH_SHORT).show()
                }

                // Cancelling only logs, so the amount stays entered and the user can tap add
                // again.
                override fun onPaymentCancel(isTxnInitiated: Boolean) {
                    Log.d("PAYUMONEY", "isTxnInitiated Fail: $isTxnInitiated")
                }

                override fun onError(errorResponse: ErrorResponse) {
                    Log.d("PAYUMONEY", "onError: $errorResponse")
                    Toast.makeText(this@AddMoneyActivity, "PayUMoney " + errorResponse.errorMessage, Toast.LENGTH_SHORT).show()
                }

                // Installs the chrome client for the bank page, casting the bank argument to Bank.
                override fun setWebViewProperties(webView: WebView?, bank: Any?) {
                    webView?.webChromeClient = CheckoutProWebChromeClient(bank as Bank)
                }

                // PayU may ask for several hashes. Each request is forwarded only when both
                // hashString and hashName are present and not null; otherwise the listener is not
                // called.
                override fun generateHash(
                    valueMap: HashMap<String, String?>,
                    hashGenerationListener: PayUHashGenerationListener
                ) {
                    Log.d("PAYUMONEY", "generateHash: $valueMap")
                    if (valueMap.containsKey("hashString") && valueMap.containsKey("hashName")) {
                        val hashString = valueMap["hashString"]
                        val hashName = valueMap["hashName"]
                        if (hashString != null && hashName != null) getDynamicBearerForHash(hashString, hashName, hashGenerationListener)
                    }
                }

            }
        )
    }

    /**
     * Fetches a fresh bearer for one hash request and passes it to getHashFromServer. The it
     * argument carries the hash string and it1 the hash name, as forwarded from generateHash.
     */
    private fun getDynamicBearerForHash(
        it: String,
        it1: String,
        hashGenerationListener: PayUHashGenerationListener
    ) {
        // The loader shown here is stopped in getHashFromServer's callbacks or in the failure
        // branch below.
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    val encryptedData = UtilsClass(this@AddMoneyActivity).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(this@AddMoneyActivity).initVector,
                        UtilsClass(this@AddMoneyActivity).saltKey
                    )
                    // The bearer is prepared the same way as in getDynamicBearer: encrypted, then
                    // stripped of line breaks and trimmed.
                    getHashFromServer(it, it1, hashGenerationListener, encryptedData?.replace("\n", "")?.trim().toString())
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@AddMoneyActivity)
                    UtilsClass(this@AddMoneyActivity).popup(message!!, getString(R.string.ok))
                }
            })
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Configures Checkout Pro with a fixed set of payment modes, the merchant name taken from
     * productinfo, the app logo, and the waiting and response timeouts in milliseconds.
     */
    private fun getCheckoutProConfig(payuData: Payudetails): PayUCheckoutProConfig {
        // Keep this list and the enforced list below in step: each names CARD, NB, WALLET and UPI
        // in that order.
        val paymentModesOrder = ArrayList<PaymentMode>()
        paymentModesOrder.add(PaymentMode(PaymentType.CARD))
        paymentModesOrder.add(PaymentMode(PaymentType.NB))
        paymentModesOrder.add(PaymentMode(PaymentType.WALLET))
        paymentModesOrder.add(PaymentMode(PaymentType.UPI))

        val enforcePaymentOrder = ArrayList<HashMap<String, String>>()
        enforcePaymentOrder.add(hashMapOf("payment_type" to PaymentType.CARD.name))
        enforcePaymentOrder.add(hashMapOf("payment_type" to PaymentType.NB.name))
        enforcePaymentOrder.add(hashMapOf("payment_type" to PaymentType.WALLET.name))
        enforcePaymentOrder.add(hashMapOf("payment_type" to PaymentType.UPI.name))

        // Settings not set here keep PayUCheckoutProConfig's defaults.
        val payUCheckoutProConfig = PayUCheckoutProConfig()

        payUCheckoutProConfig.setMerchantName(payuData.productinfo) // Merchant Name provided by MerchantApp.
        payUCheckoutProConfig.setMerchantLogo(R.drawable.mybyklogo) // Merchant Logo provided by MerchantApp.
        payUCheckoutProConfig.setWaitingTime(30000) // Maximum waiting time for payment options (Cards/Netbanking/Upi/Wallet) being fetched from server.
        payUCheckoutProConfig.setMerchantResponseTimeout(15000) // Sets the timeout for the response from merchant's backend.
        payUCheckoutProConfig.setPaymentModesOrder(paymentModesOrder)
        payUCheckoutProConfig.setEnforcePaymentList(enforcePaymentOrder) // This enforces card order and card list.
        payUCheckoutProConfig.setShowExitConfirmationOnPaymentScreen(true) // This shows dialog for confirmation of cancellation of the transaction.

        return payUCheckoutProConfig
    }

    /**
     * Both overrides call only super, so JavaScript confirms and alerts on the bank page behave as
     * in PayUWebChromeClient.
     */
    class CheckoutProWebChromeClient(bank: Bank) : PayUWebChromeClient(bank) {

        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            return super.onJsConfirm(view, url, message, result)
        }

        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            return super.onJsAlert(view, url, message, result)
        }

    }

    /**
     * Shows the full-screen success dialog after either gateway reports success. The activity ends
     * here only in wallet mode; in subscription mode updateData ends it.
     */
    private fun showLottieDialog() {
        // Nothing is shown on a destroyed activity, whose window can no longer host a dialog.
        if (!isDestroyed) {
            // Three empty labels give the step view three unlabelled steps; position 0 is marked
            // complete.
            val mSteps = arrayOf("", "", "")
            val binder = DialogLoaderSubscriptionBinding.inflate(layoutInflater)
            val renewProcessDialog = Dialog(this).apply {
                setContentView(binder.root)
                // The dialog cannot be dismissed with back; only the animation-end listener
                // dismisses it.
                setCancelable(false)
                window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            binder.txtProcessName.text = "Money Added Successfully"
            // The animation is loaded from the asset file named here, and playback starts before
            // the dialog is shown.
            binder.lottieView.apply { setAnimation("renew_money_added_in_wallet.json") }
            binder.txtProcessDescription.visibility = View.VISIBLE
            // resources.getColor without a theme is used for the step bar, progress and label
            // colours.
            binder.stepView.setCompletedPosition(0).setLabels(mSteps)
                .setBarColorIndicator(resources.getColor(R.color.material_blue_grey_800))
                .setProgressColorIndicator(resources.getColor(R.color.colorPrimary))
                .setLabelColorIndicator(resources.getColor(R.color.colorPrimary)).drawView()
            binder.txtProcessDescription.text = "Please Don't Close The App Until\nthe transaction is finished"
            binder.lottieView.playAnimation()
            binder.lottieView.addAnimatorListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // launchWhenResumed defers the dismissal until the activity is resumed
                        // again, so it waits while a payment screen is still in front. In wallet
                        // mode the activity then finishes with success 1, so the wallet reloads
                        // its balance; in subscription mode updateData does the finishing.
                        lifecycleScope.launchWhenResumed {
                            renewProcessDialog.dismiss()
                            if (wallet == 1) { setResult(Activity.RESULT_OK, Intent().putExtra("success", 1)); finish() }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                }
            )
            // The dialog is shown only after the listener is attached, so the end of the animation
            // is always handled.
            renewProcessDialog.show()
        }
    }

    /**
     * Confirms the paid amount against the subscription on the server. Renewals also send the
     * previous due amount and note. Both branches pass a successful response to updateData.
     */
    private fun checkBalanceAmount(encodedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // Without a stored auth key nothing is sent, and the success dialog stays up.
            val storedAuthKey = this.sessionManager?.storedAuthKey ?: return
            // renew 1 uses the renew endpoint with the due fields; every other value uses
            // checkBalanceAmount.
            if(this.renew==1) {
                // The amount text is sent as a Float, so "450" becomes 450.0.
                ApiClient.checkBalanceAmountRenew(
                    this.idUserSubscriptions,
                    binding?.edtAmount?.text.toString().trim().toFloat(),
                    this.previousDueAmount,
                    this.previousDueNote,
                    "1",
                    this.renew,
                    this.appliedPromoCode,
                    storedAuthKey,
                    encodedBearer,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@AddMoneyActivity)
                            if (response?.is_error() == "false") {
                                // The response body is parsed as NewDataPayment and passed on to
                                // finish the screen.
                                updateData(Gson().fromJson(
                                    response.data,
                                    NewDataPayment::class.java
                                ))
                            } else {
                                when (response?.error_code) {
                                    "404" -> sessionManager?.clearAllData(this@AddMoneyActivity)
                                    else -> UtilsClass(this@AddMoneyActivity).popup(
                                        response?.message.toString(),
                                        getString(R.string.ok)
                                    )
                                }
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@AddMoneyActivity)
                            when (code) {
                                404 -> sessionManager?.clearAllData(this@AddMoneyActivity)
                                else -> UtilsClass(this@AddMoneyActivity).popup(
                                    message.toString(),
                                    getString(R.string.ok)
                                )
                            }
                        }
                    }
                )
            }else{
            // A new subscription sends the same fields as a renewal, except the previous due
            // amount and note.
            ApiClient.checkBalanceAmount(
                this.idUserSubscriptions,
                binding?.edtAmount?.text.toString().trim().toFloat(),
                "1",
                this.renew,
                this.appliedPromoCode,
                storedAuthKey,
                encodedBearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@AddMoneyActivity)
                        if (response?.is_error() == "false") {
                            updateData(Gson().fromJson(
                                response.data,
                                NewDataPayment::class.java
                            ))
                        } else {
                            when (response?.error_code) {
                                "404" -> sessionManager?.clearAllData(this@AddMoneyActivity)
                                else -> UtilsClass(this@AddMoneyActivity).popup(
                                    response?.message.toString(),
                                    getString(R.string.ok)
                                )
                            }
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@AddMoneyActivity)
                        when (code) {
                            404 -> sessionManager?.clearAllData(this@AddMoneyActivity)
                            else -> UtilsClass(this@AddMoneyActivity).popup(
                                message.toString(),
                                getString(R.string.ok)
                            )
                        }
                    }
                }
            )
        }}else{
            // Offline at this stage shows a popup; the payment has already succeeded and the
            // success dialog remains.
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Returns RESULT_OK with success 1 and the subscription details serialised as JSON in
     * data_sub_update, then finishes.
     */
    private fun updateData(jsonObject: NewDataPayment) {
        val gson = Gson()
        val intent = Intent()
        intent.apply {
            putExtra("success", 1)
            // A fresh Gson serialises only subscription_details, not the whole response.
            putExtra("data_sub_update",  gson.toJson(jsonObject.subscription_details))
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Drops clicks that come within defaultInterval milliseconds of the last accepted one. With
     * 1000, taps at 5000, 5600 and 6200 ms run, are dropped and run: the 600 ms gap is too short,
     * while 6200 is measured from 5000.
     */
    abstract class SingleClickListener(protected var defaultInterval: Int = 1000) : View.OnClickListener {
        /**
         * Starts at 0. elapsedRealtime counts from boot, so the first click passes unless the
         * device booted less than one interval ago.
         */
        private var lastTimeClicked: Long = 0

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval){
                return
            }
            // The time is updated only for accepted clicks, so dropped taps do not extend the
            // blocking window.
            lastTimeClicked = SystemClock.elapsedRealtime()
            performClick(v)
        }

        /**
         * Subclasses put their action here; it runs only for clicks that pass the interval check.
         */
        abstract fun performClick(v: View)
    }

}
