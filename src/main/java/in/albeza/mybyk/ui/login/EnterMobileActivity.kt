/*
 * Collects a mobile number, checks it with the server and opens either an OTP or a password bottom
 * sheet to continue sign-in. Every server call first fetches a bearer through getDynamicBearer,
 * encrypts it, and dispatches on a flag: 103 loads country codes at startup, 101 checks the user
 * for password login and 102 checks the user for OTP login. At startup the calls run as a chain:
 * country codes, then the terms link and banners, then the phone-number hint picker, with one
 * loading animation held across the whole chain. Most callbacks apply their results through
 * lifecycleScope.launchWhenResumed. The isDestroy flag, set on pause, stop and destroy and cleared
 * on resume, suppresses dialogs, login requests and banner rotation while the screen is not in
 * front.
 */
package `in`.albeza.mybyk.ui.login

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieDrawable
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.google.gson.Gson
import com.rajat.pdfviewer.PdfViewerActivity
import com.zoho.livechat.android.ZohoLiveChat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityEnterMobileBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiClient.ApiRequestCallback
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.ui.login.adapter.LoginViewPagerAdapter
import `in`.albeza.mybyk.ui.login.bottomSheet.OtpBottomSheet
import `in`.albeza.mybyk.ui.login.bottomSheet.PasswordBottomSheet
import `in`.albeza.mybyk.ui.login.model.Banner
import `in`.albeza.mybyk.ui.login.model.BannerData
import `in`.albeza.mybyk.ui.login.model.LoginData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as its own click listener for btnGetOTP, btnPassword and the header back arrow, and onClick
 * routes between them by view id.
 */
class EnterMobileActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Nullable so onDestroy can drop it. Every later access goes through ?. so a network callback
     * that arrives after destroy reaches no views.
     */
    private var binding: ActivityEnterMobileBinding? = null
    /**
     * Country code sent with each user check and prefixed to the typed number. It starts as +91
     * and is replaced whenever the spinner reports a selection.
     */
    private var countryCode = "+91"
    /**
     * Mirrors the terms checkbox and is written only by that checkbox's change listener.
     */
    private var isTerm = false
    /**
     * Request code for the hint picker. onActivityResult reads a credential only when the returned
     * code matches this value.
     */
    private var RESOLVE_HINT = 100
    /**
     * Filled from the terms-banner response. The Terms of Use link reads it when tapped, so a tap
     * before that response arrives opens the viewer with the initial value.
     */
    private var termsConditionUrl=""
    /**
     * Despite its name, this is true whenever the activity is paused, stopped or destroyed, and
     * false again after onResume. popup, both login calls, getCountryCodeList and the banner timer
     * all check it.
     */
    private var isDestroy = false
    /**
     * Index the banner auto-rotation moves to next. The page-change callbacks set it and the
     * timer's update advances it.
     */
    private var currentPage = 0
    /**
     * Banner count, used as the wrap-around bound for currentPage.
     */
    private var numberOfPages = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEnterMobileBinding.inflate(layoutInflater)
        // The layout must be set before init and initClick run, because both reach their views
        // through binding.
        setContentView(binding!!.root)
        init()
        initClick()
    }

    private fun init() {
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.enter_mobile_number)
        // A numeric input class with the password variation brings up a digit keypad. The
        // transformation method set next controls how the typed digits are drawn.
        binding?.edtNumber?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        binding?.edtNumber?.transformationMethod = NumericKeyBoardTransformationMethod()
        // Turns the phrase Terms of Use inside txtTermCondition into a link that opens
        // termsConditionUrl in the PDF viewer. The layout text must contain that exact phrase for
        // makeLinks to find it.
        binding?.txtTermCondition?.let {
            this.makeLinks(
                it, Pair("Terms of Use", View.OnClickListener {
                    startActivity(
                        PdfViewerActivity.launchPdfFromUrl(
                            this,
                            termsConditionUrl,
                            "Terms & Conditions",
                            "",
                            false
                        )
                    )
                })
            )
        }
        // Loops the chat animation shown on the live-chat entry, which initClick wires to open the
        // chat.
        binding?.lottieView?.setAnimation("chat_animation.json")
        binding?.lottieView?.playAnimation()
        binding?.lottieView?.repeatCount = LottieDrawable.INFINITE
        // The tooltip is hidden from hour 0 up to, but not including, hour 6, and during hour 23.
        // For example, at 05:59 and at 23:10 it is invisible, while at 06:00 and at 22:59 it
        // shows.
        val tooltipsDisableStartTime = 0
        val tooltipsDisableEndTime = 6
        val calendar = Calendar.getInstance()
        val currentHour = calendar[Calendar.HOUR_OF_DAY]
        if ((currentHour in tooltipsDisableStartTime until tooltipsDisableEndTime) || currentHour == 23) {
            binding?.linearToolTips?.visibility = View.INVISIBLE
        } else {
            binding?.linearToolTips?.visibility = View.VISIBLE
        }
        // Closing hides the tooltip only for this activity instance. init runs again on the next
        // create and applies the hour rule afresh.
        binding?.imgCloseToolTip?.setOnClickListener { view: View? ->
            binding?.linearToolTips?.visibility = View.INVISIBLE
        }

        // Starts the startup chain: bearer, then country codes, then the terms banner, then the
        // hint picker. The loader shown inside getDynamicBearer stays up until a later link in the
        // chain stops it.
        getDynamicBearer(103,false)


    }

    /**
     * Receives the phone-number hint picked in the dialog that requestHint launched. Any other
     * request code, and any result other than OK, leaves the field untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESOLVE_HINT) {
            if (resultCode == RESULT_OK) {
                val credential: Credential =
                    data!!.getParcelableExtra<Parcelable>(Credential.EXTRA_KEY) as Credential
                credential.id?.let {
                    // Drops the +91 prefix so that only the local digits reach edtNumber. For
                    // example, +91 followed by ten digits becomes those ten digits, which fires
                    // the text watcher's ten-character check.
                    val onlyMobileNumber = credential.id!!.replace("+91", "")
                    binding?.edtNumber?.setText(onlyMobileNumber)
                }
            }
        }
    }

    /**
     * Opens the platform phone-number hint picker through the legacy Credentials API. The picked
     * number comes back through onActivityResult under RESOLVE_HINT.
     */
    private fun requestHint() {
        try {
            val mGoogleApiClient = GoogleApiClient.Builder(this)
                .addApi(Auth.CREDENTIALS_API)
                .build()
            val hintRequest = HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
            val intent = Auth.CredentialsApi.getHintPickerIntent(mGoogleApiClient, hintRequest)
            // Any exception while building or launching the picker is swallowed, so the screen
            // simply continues with an empty number field.
            startIntentSenderForResult(
                intent.intentSender, RESOLVE_HINT,
                null, 0, 0, 0
            )
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Rebuilds the parts as "hh:mm a" and reformats them as 24-hour time. For example, "07", "30"
     * and "PM" give "19:30". The AM/PM text must match the default locale's markers, or parse
     * throws ParseException.
     */
    @Throws(ParseException::class)
    fun convert12To24(hour12: String, minute: String, amPm: String): String? {
        val time = "$hour12:$minute $amPm"
        val sdf12 = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val sdf24 = SimpleDateFormat("HH:mm", Locale.getDefault())
        val date = sdf12.parse(time)
        return if (date != null) {
            sdf24.format(date)
        } else null
    }

    /**
     * Adds one ClickableSpan per pair, over the first occurrence of its text that lies after the
     * previous link's start. Links must therefore be passed in the order they appear. A phrase
     * that is absent gives an index of -1, which setSpan rejects.
     */
    private fun makeLinks(textView: TextView, vararg links: Pair<String, View.OnClickListener>) {
        val spannableString = SpannableString(textView.text)
        var startIndexOfLink = -1
        for (link in links) {
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    link.second.onClick(view)
                }
            }
            // Starting the search one past the previous match lets the same phrase be linked
            // twice, for example two "Terms of Use" pairs mapping to the first and second
            // occurrences.
            startIndexOfLink = textView.text.toString().indexOf(link.first, startIndexOfLink + 1)
            spannableString.setSpan(
                clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * Wires every interactive view except the terms link, which init sets up.
     */
    private fun initClick() {
        binding?.linearChatView?.setOnClickListener(View.OnClickListener {
            ZohoLiveChat.Chat.open()
        })

        binding?.btnGetOTP?.setOnClickListener(this)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        binding?.btnPassword?.setOnClickListener(this)
        // Reacts after each edit. Exactly ten characters marks the number as complete and triggers
        // a background user check. Any other length only greys the OTP button.
        binding?.edtNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(arg0: Editable) {
                // This fires each time the text becomes exactly ten characters long, so deleting
                // and retyping the last digit sends a fresh check.
                if (arg0.length == 10) {
                    if (arg0.isNotEmpty()) {
                        binding?.let {
                            it.btnGetOTP.setBackgroundResource(R.drawable.rectangle_button_green)
                        }
                        binding?.llErrorLayout?.visibility = View.GONE
                        binding?.llWarningLayout?.visibility = View.GONE
                        binding?.linearNumber?.setBackgroundResource(R.drawable.bg_edittext)
                        // Flag 101 with isButtonVisible true runs the password-path user check.
                        // For a registered number it reveals btnPassword instead of opening the
                        // password sheet; for an unregistered number it still opens the OTP sheet.
                        getDynamicBearer(101,true)
                    }
                } else {
                    // Nine characters or fewer, or anything past ten, switches the OTP button back
                    // to the dark background. The error and warning layouts are left as they are.
                    binding?.let {
                        it.btnGetOTP.setBackgroundResource(R.drawable.rectangle_button_dark)
                    }

                }
            }
        })
        // Only records the checkbox state. Neither button handler below reads it.
        binding?.checkboxTerm?.setOnCheckedChangeListener { buttonView, isChecked ->
            isTerm = isChecked
        }
    }

    /**
     * Both action buttons run the same three-way validation on the trimmed number before asking
     * for a bearer. The back arrow just delegates to onBackPressed.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnPassword -> {
                if (UtilsClass(this@EnterMobileActivity).isNetworkStatusAvailable(this)) {
                    // Trimming first means a field holding only spaces counts as empty and shows
                    // the error layout.
                    if (binding?.edtNumber?.text.toString().trim().isEmpty()) {
                        binding?.txtError?.setText(R.string.field_cannot_be_empty)
                        binding?.llErrorLayout?.visibility = View.VISIBLE
                        binding?.llWarningLayout?.visibility = View.GONE
                        binding?.linearNumber?.setBackgroundResource(R.drawable.bg_error_edittext)
                    } else if (binding?.edtNumber?.text.toString().trim().length < 10) {
                        binding?.txtWarning?.setText(R.string.enter_valid_number)
                        binding?.llErrorLayout?.visibility = View.GONE
                        binding?.llWarningLayout?.visibility = View.VISIBLE
                        binding?.linearNumber?.setBackgroundResource(R.drawable.bg_warning_edittext)
                    } else {
                        binding?.llErrorLayout?.visibility = View.GONE
                        binding?.llWarningLayout?.visibility = View.GONE
                        binding?.linearNumber?.setBackgroundResource(R.drawable.bg_edittext)
                        // Flag 101 with isButtonVisible false takes the password path. A
                        // registered user gets the password sheet here, rather than only having
                        // the button revealed.
                        getDynamicBearer(101,false)
                    }
                } else {
                    // Finish flag 0 keeps the screen open after OK, so the user can retry once
                    // connected.
                    popup(getString(R.string.check_internet), 0)
                }
            }
            R.id.btnGetOTP -> {
                if (UtilsClass(this@EnterMobileActivity).isNetworkStatusAvailable(this)) {
                    if (binding?.edtNumber?.text.toString().trim().isEmpty()) {
                        binding?.txtError?.setText(R.string.field_cannot_be_empty)
                        binding?.llErrorLayout?.visibility = View.VISIBLE
                        binding?.llWarningLayout?.visibility = View.GONE
                        binding?.linearNumber?.setBackgroundResource(R.drawable.bg_error_edittext)
                    } else if (binding?.edtNumber?.text.toString().trim().length < 10) {
                        binding?.txtWarning?.setText(R.string.enter_valid_number)
                        binding?.llErrorLayout?.visibility = View.GONE
                        binding?.llWarningLayout?.visibility = View.VISIBLE
                        binding?.linearNumber?.setBackgroundResource(R.drawable.bg_warning_edittext)
                    } else {
                        binding?.llErrorLayout?.visibility = View.GONE
                        binding?.llWarningLayout?.visibility = View.GONE
                        binding?.linearNumber?.setBackgroundResource(R.drawable.bg_edittext)
                        // Flag 102 takes the OTP path, which always opens the OTP sheet when the
                        // user check succeeds.
                        getDynamicBearer(102,false)
                    }
                } else {
                    popup(getString(R.string.check_internet), 0)
                }
            }

            R.id.imgBackArrow -> {
                onBackPressed()
            }
        }
    }

    /**
     * Fetches a bearer, encrypts it with UtilsClass's initVector and saltKey, and passes it to the
     * request chosen by flag: 101 loginWithPassword, 102 loginWithOTP, 103 getCountryCodeList. Any
     * other flag runs no request, and the loader stays up.
     */
    private fun getDynamicBearer(flag:Int,isButtonVisible:Boolean) {
        if (UtilsClass(this@EnterMobileActivity).isNetworkStatusAvailable(this)) {
            // Shown here and stopped by whichever downstream callback finishes the flow, so every
            // branch below must end with stopLoading.
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // Defers handling until the activity is resumed, so a response that arrives
                    // while the screen is in the background waits instead of touching views.
                    this@EnterMobileActivity.lifecycleScope.launchWhenResumed {
                        val basicAuth = UtilsClass(this@EnterMobileActivity).encrypt(
                            response?.bearer.toString(),
                            UtilsClass(this@EnterMobileActivity).initVector,
                            UtilsClass(this@EnterMobileActivity).saltKey
                        )
                        // Strips any line breaks from the encrypted string, so the value passed on
                        // is a single line.
                        val dynamicBasicAuth = basicAuth?.replace("\n", "")?.trim()
                        when(flag){
                            101->{
                                loginWithPassword(dynamicBasicAuth.toString(),isButtonVisible)
                            }
                            102->{
                                loginWithOTP(dynamicBasicAuth.toString())
                            }
                            103->{
                                getCountryCodeList(dynamicBasicAuth.toString())
                            }

                        }
                    }
                }
                // A bearer failure re-enables both buttons and shows the message with finish flag
                // 1, so pressing OK closes this screen.
                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    this@EnterMobileActivity.lifecycleScope.launchWhenResumed {
                        binding?.btnPassword?.isEnabled = true
                        binding?.btnGetOTP?.isEnabled = true
                        LoaderAnimation.stopLoading(this@EnterMobileActivity)
                        popup(message.toString(), 1)
                    }
                }
            })
        } else {
            // Offline with the screen in front: stop the loader, re-enable the buttons, and close
            // the screen once the dialog is acknowledged.
            if (!isDestroy) {
                LoaderAnimation.stopLoading(this)
                binding?.btnPassword?.isEnabled = true
                binding?.btnGetOTP?.isEnabled = true
                popup(getString(R.string.check_internet), 1)
            }
        }
    }

    /**
     * Asks the server whether the number exists, with "true" as the fourth argument. An
     * unregistered number goes to the OTP sheet. A registered number either reveals btnPassword
     * (typing path) or opens the password sheet with the returned auth key (button path).
     */
    private fun loginWithPassword(encryptedBearer:String,isButtonVisible:Boolean) {
        if(!isDestroy) {
            if (UtilsClass(this@EnterMobileActivity).isNetworkStatusAvailable(this)) {
                // Only the OTP button is disabled while this request runs. Both buttons are
                // re-enabled in every callback branch.
                binding?.btnGetOTP?.isEnabled = false
                // Sends the code and number separately and also joined, for example "+91" followed
                // by ten digits as one string.
                ApiClient.submitIsUserExist(countryCode,
                    binding?.edtNumber?.text.toString().trim(),
                    countryCode + binding?.edtNumber?.text.toString().trim(),
                    "true",
                    encryptedBearer,
                    object : ApiRequestCallback {
                        override fun onResponse(apiResponse: ApiResponse?) {
                            this@EnterMobileActivity.lifecycleScope.launchWhenResumed {
                                LoaderAnimation.stopLoading(this@EnterMobileActivity)
                                binding?.btnPassword?.isEnabled = true
                                binding?.btnGetOTP?.isEnabled = true
                                // is_error is a string, so only the exact text "false" counts as
                                // success. A null response falls through to the error branch.
                                if (apiResponse?.is_error == "false") {
                                    val loginData = Gson().fromJson<LoginData>(
                                        apiResponse?.data,
                                        LoginData::class.java
                                    )
                                    val bundle = Bundle()
                                    bundle.putString(
                                        "contactNumber",
                                        binding?.edtNumber?.text.toString()
                                            .trim())
                                    // An unregistered number is sent to OTP even on the password
                                    // path, with isRegister passed along so the sheet knows the
                                    // user is new.
                                    if (loginData.isregistered == "false") {
                                        val otpBottomSheet = OtpBottomSheet.newInstance()
                                        bundle.putString("countryCode", countryCode)
                                        bundle.putString(
                                            "contactNumber",
                                            binding?.edtNumber?.text.toString()
                                                .trim())
                                        bundle.putString("isRegister", loginData.isregistered)
                                        otpBottomSheet.arguments = bundle
                                        // Waiting for resume and checking the tag keeps a second
                                        // OTP sheet from stacking over one already shown.
                                        lifecycleScope.launchWhenResumed {
                                            if (supportFragmentManager.findFragmentByTag(
                                                    OtpBottomSheet.TAG
                                                ) == null
                                            ) {
                                                otpBottomSheet.show(
                                                    supportFragmentManager,
                                                    OtpBottomSheet.TAG
                                                )
                                            }
                                        }
                                    }
                                    else {
                                        // isButtonVisible is true only on the text-watcher path,
                                        // where a registered number just reveals the password
                                        // button without opening anything.
                                        if (isButtonVisible) {
                                            binding?.btnPassword?.visibility = View.VISIBLE
                                        }
                                        else{
                                            val passwordBottomSheet = PasswordBottomSheet.newInstance()
                                            bundle.putString("countryCode", countryCode)
                                            bundle.putString(
                                                "contactNumber",
                                                binding?.edtNumber?.text.toString()
                                                    .trim())
                                            bundle.putString(
                                                "isRegister", loginData.isregistered)
                                            // authKey is passed only to the password sheet. The
                                            // OTP path never forwards it.
                                            bundle.putString("authKey", loginData.authkey)
                                            passwordBottomSheet.arguments = bundle
                                            lifecycleScope.launchWhenResumed {
                                                if (supportFragmentManager.findFragmentByTag(
                                                        PasswordBottomSheet.TAG
                                                    ) == null
                                                ) {
                                                    passwordBottomSheet.show(
                                                        supportFragmentManager,
                                                        PasswordBottomSheet.TAG
                                                    )
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Error code "104" gets a brief toast. Any other error shows
                                    // the dialog with finish flag 0, keeping the user on this
                                    // screen.
                                    if (apiResponse!= null && apiResponse.error_code == "104") {
                                        Toast.makeText(
                                            this@EnterMobileActivity,
                                            apiResponse.message,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        popup(
                                            apiResponse?.message.toString(),
                                            0
                                        )
                                    }
                                }
                            }
                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            apiResponse: ApiResponse?
                        ) {
                            this@EnterMobileActivity.lifecycleScope.launchWhenResumed {
                                binding?.btnPassword?.isEnabled = true
                                binding?.btnGetOTP?.isEnabled = true
                                LoaderAnimation.stopLoading(this@EnterMobileActivity)
                                // Mirrors the response path: code 104 shows a toast, and
                                // everything else shows a dialog that leaves the screen open.
                                if (code!= null && code == 104) {
                                    Toast.makeText(
                                        this@EnterMobileActivity,
                                        message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    popup(message.toString(), 0)
                                }
                            }
                        }
                    })
            } else {
                // Offline after the bearer arrived: clean up and keep the screen open.
                LoaderAnimation.stopLoading(this)
                binding?.btnPassword?.isEnabled = true
                binding?.btnGetOTP?.isEnabled = true
                popup(getString(R.string.check_internet), 0)
            }
        }
    }

    /**
     * Runs the same user check as loginWithPassword with "false" as the fourth argument. On
     * success it always opens the OTP sheet, whether or not the number is registered.
     */
    private fun loginWithOTP(encryptedBearer:String) {
        if(!isDestroy) {
            if (UtilsClass(this@EnterMobileActivity).isNetworkStatusAvailable(this)) {
                // Only the password button is disabled while this request runs, the mirror of
                // loginWithPassword.
                binding?.btnPassword?.isEnabled = false
                ApiClient.submitIsUserExist(countryCode,
                    binding?.edtNumber?.text.toString().trim(),
                    countryCode + binding?.edtNumber?.text.toString().trim(),
                    "false",
                    encryptedBearer,
                    object : ApiRequestCallback {
                        override fun onResponse(apiResponse: ApiResponse?) {
                            this@EnterMobileActivity.lifecycleScope.launchWhenResumed {
                                LoaderAnimation.stopLoading(this@EnterMobileActivity)
                                binding?.btnPassword?.isEnabled = true
                                binding?.btnGetOTP?.isEnabled = true
                                if (apiResponse?.is_error == "false") {
                                    val loginData = Gson().fromJson<LoginData>(
                                        apiResponse?.data,
                                        LoginData::class.java
                                    )
                                    // Unlike the password path there is no registration branch.
                                    // The registration status travels to the sheet as isRegister.
                                    val otpBottomSheet = OtpBottomSheet.newInstance()
                                    val bundle = Bundle()
                                    bundle.putString("countryCode", countryCode)
                                    bundle.putString(
                                        "contactNumber",
                                        binding?.edtNumber?.text.toString().trim())
                                    bundle.putString("isRegister", loginData.isregistered)
                                    otpBottomSheet.arguments = bundle
                                    lifecycleScope.launchWhenResumed {
                                        if (supportFragmentManager.findFragmentByTag(OtpBottomSheet.TAG) == null) {
                                            otpBottomSheet.show(
                                                supportFragmentManager,
                                                OtpBottomSheet.TAG
                                            )
                                        }
                                    }
                                } else {
                                    // Error code "104" gets a brief toast, and other errors a
                                    // dialog that keeps the screen open.
                                    if (apiResponse !=null && apiResponse.error_code == "104") {
                                        Toast.makeText(
                                            this@EnterMobileActivity,
                                            apiResponse.message,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        popup(
                                            apiResponse?.message.toString(),
                                            0
                                        )
                                    }
                                }
                            }
                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            apiResponse: ApiResponse?
                        ) {
                            this@EnterMobileActivity.lifecycleScope.launchWhenResumed {
                                binding?.btnPassword?.isEnabled = true
                                binding?.btnGetOTP?.isEnabled = true
                                LoaderAnimation.stopLoading(this@EnterMobileActivity)
                                if (code!= null && code == 104) {
                                    Toast.makeText(
                                        this@EnterMobileActivity,
                                        message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    popup(message.toString(), 0)
                                }
                            }
                        }
                    })
            } else {
                LoaderAnimation.stopLoading(this)
                binding?.btnPassword?.isEnabled = true
                binding?.btnGetOTP?.isEnabled = true
                popup(getString(R.string.check_internet), 0)
            }
        }
    }

    /**
     * Loads the country codes into the spinner and, on success, continues the startup chain into
     * getTermsBanner. Every failure still fills the spinner with +91, except a network failure
     * reported through onFailure, which leaves the spinner unset.
     */
    private fun getCountryCodeList(encryptedBearer:String) {
        if(!isDestroy) {
            if (UtilsClass(this@EnterMobileActivity).isNetworkStatusAvailable(this)) {
                ApiClient.wsGetCountryCode("1", encryptedBearer,object :
                    ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        // This response handler updates the spinner directly, while its onFailure
                        // goes through launchWhenResumed.
                        if (response?.is_error == "false") {
                            val loginData = Gson().fromJson(
                                response?.data,
                                LoginData::class.java
                            )
                            // An empty list falls back to a single +91 entry, so the spinner
                            // always has at least one code.
                            if (loginData.countrycodelist.isNotEmpty()) {
                                setSpinner(loginData.countrycodelist)
                            } else {
                                val list = ArrayList<String>()
                                list.add("+91")
                                setSpinner(list)
                            }
                            // The loader is deliberately left running here, and getTermsBanner
                            // stops it.
                            getTermsBanner(encryptedBearer)

                        } else {
                            // A server-side error ends the chain: the loader stops, the +91
                            // default is set, and no terms URL or banners load.
                            LoaderAnimation.stopLoading(this@EnterMobileActivity)
                            val list = ArrayList<String>()
                            list.add("+91")
                            setSpinner(list)
                            if (response?.error_code == "104") {
                                Toast.makeText(
                                    this@EnterMobileActivity, response?.message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // Finish flag 1 closes this screen after OK, unlike the login
                                // errors.
                                popup(response?.message.toString(), 1)
                            }
                        }
                    }
                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?
                    ) {
                        this@EnterMobileActivity.lifecycleScope.launchWhenResumed {
                            LoaderAnimation.stopLoading(this@EnterMobileActivity)
                            if (code != null && code == 104) {
                                Toast.makeText(
                                    this@EnterMobileActivity, message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                popup(message.toString(), 1)
                            }
                        }
                    }
                })
            } else {
                // Offline at startup: show the +91 default, then close the screen once the dialog
                // is dismissed.
                LoaderAnimation.stopLoading(this)
                val list = ArrayList<String>()
                list.add("+91")
                setSpinner(list)
                popup(getString(R.string.check_internet), 1)
            }
        }
    }

    /**
     * Final server step of the startup chain. It stores the terms PDF URL, shows the login
     * banners, and then opens the phone-number hint picker. Every branch stops the loader started
     * in getDynamicBearer.
     */
    private fun getTermsBanner(encryptedBearer: String) {
        if (UtilsClass(this@EnterMobileActivity).isNetworkStatusAvailable(this)) {
            ApiClient.getTermsBanner("LOGIN",encryptedBearer,
                object :
                    ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@EnterMobileActivity)
                        if (response?.is_error == "false") {
                            val loginData = Gson().fromJson(
                                response?.data,
                                BannerData::class.java
                            )
                            // After this line the Terms of Use link opens the server's URL.
                            termsConditionUrl=loginData.termsandconditionURL
                            // Any non-empty list shows the banner area and starts setDataGuide. An
                            // empty list hides the area but keeps its space, since INVISIBLE is
                            // used.
                            if (loginData.banner_list.isNotEmpty() && loginData.banner_list.size > 0) {
                                binding?.constraintBanner?.visibility = View.VISIBLE
                                binding?.viewPagerLogin?.visibility = View.VISIBLE
                                setDataGuide(loginData.banner_list)
                            } else {
                                binding?.constraintBanner?.visibility = View.INVISIBLE
                            }
                            // The hint picker is offered only after a successful banner response,
                            // so any earlier failure in the chain skips it.
                            requestHint()
                        } else {
                            if (response?.error_code == "104") {
                                Toast.makeText(
                                    this@EnterMobileActivity, response?.message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            else {
                                // Finish flag 1: acknowledging the error closes the screen.
                                popup(response?.message.toString(), 1)
                            }
                        }
                    }
                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?
                    ) {
                        // Loader stopped first so the toast or dialog is not covered.
                        LoaderAnimation.stopLoading(this@EnterMobileActivity)
                        if (code!= null && code == 104) {
                            Toast.makeText(
                                this@EnterMobileActivity, message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            popup(message.toString(), 1)
                        }
                    }
                })
        } else {
            // Offline here hides the banner area and closes the screen after the dialog.
            LoaderAnimation.stopLoading(this)
            binding?.constraintBanner?.visibility = View.INVISIBLE
            popup(getString(R.string.check_internet), 1)
        }
    }


    /**
     * The list must be non-null, because the !! throws otherwise. Each call replaces the adapter
     * and the selection listener.
     */
    private fun setSpinner(countryCodeList: List<String?>?) {
        val dataAdapter: ArrayAdapter<String?> =
            ArrayAdapter<String?>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                countryCodeList!!
            )
        binding?.spinnerCode?.adapter = dataAdapter
        binding?.spinnerCode?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>, arg1: View?, position: Int, arg3: Long) {
                // The item's text becomes the country code used by both login requests, for
                // example "+91".
                countryCode = arg0.getItemAtPosition(position).toString()

            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }
    }

    /**
     * Shows a non-cancelable message dialog whose only way out is OK. finish equal to 1 also
     * closes the activity; any other value only dismisses. Nothing is shown while isDestroy is
     * set, so messages that arrive after pause are dropped.
     */
    fun popup(msg: String, finish: Int) {
        if(!isDestroy) {
            // This local binding shadows the activity's field inside popup, and it refers to the
            // dialog's own layout.
            val binding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(binding.root)
            dialog.setCancelable(false)
            val width = WindowManager.LayoutParams.MATCH_PARENT
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            // Full width and content height, with a transparent window background so that only the
            // layout's own shape shows.
            dialog.window!!.setLayout(width, height)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The message is rendered as HTML, so server messages may carry simple markup. Plain
            // text passes through unchanged.
            binding.txtMsg.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.btnOk.text = getString(R.string.ok)
            // Only the OK button is used. The layout's second button is hidden.
            binding.btnStay.visibility = View.GONE
            binding.btnOk.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                if (finish == 1) {
                    finish()
                }
            })
            dialog.show()
        }
    }

    /**
     * Fills the banner pager and, for two or more banners, shows the dot indicator and starts
     * auto-rotation. The caller passes only non-empty lists.
     */
    private fun setDataGuide(list: ArrayList<Banner>) {
        val adapter = LoginViewPagerAdapter(list, this)
        this.binding?.viewPagerLogin?.adapter = adapter
        // A single banner needs no dots. For two or more, the dots are linked to the pager.
        if (list.size != 1) {
            binding?.tabDots?.visibility = View.VISIBLE
            binding?.tabDots?.setupWithViewPager(binding?.viewPagerLogin, true)
        } else {
            binding?.tabDots?.visibility = View.GONE
        }
        // Both callbacks keep currentPage in step with the page shown, including manual swipes, so
        // rotation continues from wherever the user left it.
        binding?.viewPagerLogin?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                currentPage = position
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // One banner: no rotation timer is started.
        if (list.size ==1) {
            return
        }
        numberOfPages = list.size
        val handler = Handler(Looper.getMainLooper())
        // Moves to currentPage and then advances it, wrapping at numberOfPages. With 3 banners the
        // sequence is pages 0, 1 and 2; then currentPage reaches 3, is reset to 0, and page 0
        // shows again.
        val update = Runnable {
            if (currentPage == numberOfPages) {
                currentPage = 0
            }
            binding?.viewPagerLogin?.setCurrentItem(currentPage++, true)
        }
        // The TimerTask runs on the Timer's own thread, so it posts the update to the main looper.
        // The first run comes after 5000 ms and then every 1000 ms.
        val swipeTimer = Timer()
        swipeTimer.schedule(object : TimerTask() {
            override fun run() {
                // The first tick that sees isDestroy cancels the timer for good. Rotation does not
                // restart on resume unless setDataGuide runs again.
                if (isDestroy) {
                    handler.removeCallbacks(update)
                    swipeTimer.cancel()
                }
                else {
                    handler.post(update)
                }
            }
        }, 5000, 1000)
    }

    /**
     * Dropping binding here makes every later ?. access on it a no-op for callbacks that are still
     * pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        isDestroy = true
        binding = null
    }
    /**
     * Stopping also raises the flag. onResume is the only place that clears it.
     */
    override fun onStop() {
        super.onStop()
        isDestroy = true
    }

    /**
     * Raising the flag on pause already blocks popups and new login requests while another window
     * is in front.
     */
    override fun onPause() {
        super.onPause()
        isDestroy = true
    }
    /**
     * Re-allows popups and login requests once the screen is in front again. A banner timer that
     * was already cancelled stays cancelled.
     */
    override fun onResume() {
        super.onResume()
        isDestroy = false
    }
}
