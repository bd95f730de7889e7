/*
 * Drives a password reset by phone OTP in three stages: request a code for the prefilled number,
 * verify the six-digit code, then submit a new password with its confirmation. Every server call
 * goes through getDynamicBearer, which fetches and encrypts a bearer and then dispatches by action
 * code to getOTP, resendOTP, resetPassword or verifyOTP. Shared fields carry the flow forward:
 * authKey is filled by a successful verification and sent with the reset, isTextOTP picks the
 * resend channel, and one CountDownTimer field holds whichever countdown is running. An SMS User
 * Consent receiver, registered in onStart and removed in onStop, can fill the OTP boxes from an
 * incoming message through the consent activity result.
 */
package `in`.albeza.mybyk.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.Gson

import `in`.aabhasjindal.otptextview.OTPListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityForgotPasswordBinding
import `in`.albeza.mybyk.googleSmsService.MySMSBroadcastReceiver
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.ui.login.model.LoginData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.ReallyHideMyPassword
import `in`.albeza.mybyk.util.UtilsClass

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Every clickable view is routed to the single onClick below. Stage changes (number, OTP,
 * password) are made by toggling view visibility inside the API callbacks.
 */
class ForgotPassword : AppCompatActivity(), View.OnClickListener {
    private var binding: ActivityForgotPasswordBinding? = null
    /**
     * Set in init from the launching intent; getOTP and resendOTP read the "countryCode",
     * "contactNumber" and "isRegister" extras from it with !!, so a launch without them throws.
     */
    private lateinit var intentData: Intent
    /**
     * Replaced with a new instance on each registerBroadcastReceiver call; the resend branches
     * unregister the current instance before registering a fresh one.
     */
    var mySMSBroadcastReceiver: MySMSBroadcastReceiver? = null
    /**
     * Recomputed by checkValidatePassword on every edit of the password field; isValid refuses the
     * reset until all four password rules pass.
     */
    private var passwordProceed = false
    /**
     * Holds whichever countdown started last, either the 30-second initial resend wait or the
     * 50-second post-resend wait. It is cancelled on verification, reset success, channel switch
     * and destroy.
     */
    private var yourCountDownTimer: CountDownTimer? = null
    /**
     * Empty until verifyOTP succeeds and stores LoginData.authkey here; resetPassword sends this
     * value.
     */
    private var authKey: String = ""

    //regex for strong password
    private var regexAtoZ: Pattern = Pattern.compile("^(?=.*[A-Z]).+\$")
    /**
     * The lookahead accepts any string containing at least one of ! @ $ % &. Other symbols such as
     * # do not satisfy this rule.
     */
    private var regexSpecialChar = Pattern.compile("^(?=.*[!@$%&]).+\$")
    private var regex0to9 = Pattern.compile("^(?=.*[0-9]).+\$")
    /**
     * Anchored at both ends, so the whole input must be 8 to 16 characters even though the check
     * uses find(): 16 characters pass, 17 fail.
     */
    private var regex8to16 = Pattern.compile("^.{8,16}\$")

    /**
     * Request code for the consent activity; onActivityResult only reads the SMS when the result
     * comes back with this code.
     */
    private val REQ_USER_CONSTANT = 200
    /**
     * true selects the text channel and false selects WhatsApp. It drives resendOTP's otpType, the
     * selected-button styling and the remaining-time title.
     */
    private var isTextOTP = true
    /**
     * init must run before any click or API path, because it assigns intentData, which getOTP and
     * resendOTP read. startSmartUserConstant starts the first consent request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        init()
        initClick()
        startSmartUserConstant()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its ticks and finish handler no longer run once the activity is
        // gone.
        yourCountDownTimer?.cancel()
        // Cleared so callbacks that outlive the activity reach no views; every view
        // access goes through a safe call.
        binding = null
    }

    private fun init() {
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.forgot_password_title)
        intentData = intent

        // Reassigns the same four patterns as the field initializers. Here the special-character
        // class writes $ as an escaped template character, which produces the same regex text.
        regexAtoZ = Pattern.compile("^(?=.*[A-Z]).+\$")
        regexSpecialChar = Pattern.compile("^(?=.*[!@\$%&]).+\$")
        regex0to9 = Pattern.compile("^(?=.*[0-9]).+\$")
        regex8to16 = Pattern.compile("^.{8,16}\$")

        // Prefills the number field by concatenating the two extras. For example, "+1" and
        // "5550100" give "+15550100". Later calls send whatever this field then holds, so an
        // edited number is what gets verified and reset. A missing extra throws through !!.
        binding?.edtForgotNumber?.setText(
            StringBuilder().append(intentData.getStringExtra("countryCode")!!)
                .append(intentData.getStringExtra("contactNumber")!!).toString()
        )
        //Hiding Text transformation
        binding?.editPassword?.transformationMethod = ReallyHideMyPassword()
        binding?.editPasswordConfirm?.transformationMethod = ReallyHideMyPassword()
    }

    //function for Extract out OTP digits
    private fun parseCode(message: String): String {
        // \b on both sides accepts only a standalone run of six digits, so "1234567" yields
        // nothing. The loop keeps the last match: "Use 123456, ref 654321" returns "654321". With
        // no match, the result stays empty.
        val pattern: Pattern = Pattern.compile("\\b\\d{6}\\b")
        val matcher: Matcher = pattern.matcher(message)
        var code = ""
        while (matcher.find()) {
            code = matcher.group(0)
        }
        return code
    }

    private fun initClick() {
        // Each listener registered here is this activity; onClick tells the views apart by id.
        binding?.btnGetOTP?.setOnClickListener(this)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        binding?.otpOption?.btnResend?.setOnClickListener(this)
        binding?.btnVerify?.setOnClickListener(this)
        binding?.otpOption?.btnWhatsapp?.setOnClickListener(this)
        //OTP EditText Error or Success View
        binding?.otpViewReset?.otpListener = object : OTPListener {
            // Any typing in the OTP boxes hides the password and OTP error rows left from an
            // earlier failure.
            override fun onInteractionListener() {
                binding?.llPasswordErrorLayout?.visibility = View.GONE
                binding?.llErrorOtpLayout?.visibility = View.GONE
            }

            // Filling the last box submits immediately through action 104, the same verify path as
            // the Verify button, with no tap needed.
            override fun onOTPComplete(otp: String) {
                binding?.llPasswordErrorLayout?.visibility = View.GONE
                binding?.llErrorOtpLayout?.visibility = View.GONE
                binding?.otpViewReset?.showSuccess()
                getDynamicBearer(104)
            }
        }

        //password editText text change listener
        binding?.editPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Revalidates on each change so that the four rule icons and passwordProceed always
            // reflect the current text.
            override fun afterTextChanged(e: Editable) {
                checkValidatePassword(e.toString())
            }
        })

        //confirm password editText text change listener
        binding?.editPasswordConfirm?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Hides the confirm-password error row as soon as the user edits that field again.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding?.llConfPassErrorLayout?.visibility = View.GONE
            }

            // Restores the normal background and clears the text-input layout error, undoing what
            // isValid set.
            override fun afterTextChanged(arg0: Editable) {
                binding?.editPasswordConfirm?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.layoutPasswordConfirm?.error = null
                binding?.layoutPasswordConfirm?.isErrorEnabled = false
            }
        })
    }

    override fun onClick(v: View?) {
        // v may be null; the safe call then matches no branch and the click is ignored.
        when (v?.id) {
            //Get OTP Button Click
            R.id.btnGetOTP -> {
                // An empty number marks the field and layout in error and sends no request.
                // Otherwise the OTP error row is hidden and the code request starts through action
                // 101.
                val contactNumber: String? = binding?.edtForgotNumber?.text.toString().trim()
                if (TextUtils.isEmpty(contactNumber)) {
                    binding?.otpViewReset?.showError()
                    binding?.edtForgotNumber?.setBackgroundResource(R.drawable.bg_error_edittext)
                    binding?.layoutMobileNo?.error = getString(R.string.field_cannot_be_empty)
                } else {
                    binding?.llErrorOtpLayout?.visibility = View.GONE
                    getDynamicBearer(101)
                }
            }

            //Resend OTP by Whatsapp
            R.id.btnWhatsapp -> {
                // Clears any half-typed code and stops the running countdown before asking for a
                // WhatsApp resend.
                binding?.otpViewReset?.setOTP("")
                binding?.llErrorOtpLayout?.visibility = View.GONE
                if (yourCountDownTimer != null) {
                    yourCountDownTimer!!.cancel()
                }
                // A fresh consent request and a new receiver are needed to catch the next SMS. The
                // old receiver is unregistered first so the replaced instance is not left
                // registered.
                if (mySMSBroadcastReceiver != null) {
                    unregisterReceiver(mySMSBroadcastReceiver)
                    startSmartUserConstant()
                    registerBroadcastReceiver()
                }
                // Must be set before action 102, because resendOTP reads it to choose otpType and
                // changeButtonBackground reads it to style the chosen channel.
                isTextOTP = false
                getDynamicBearer(102)
                changeButtonBackground()
            }

            //Resend OTP by Text
            R.id.btnResend -> {
                // Same sequence as the WhatsApp branch, with the text channel selected.
                binding?.otpViewReset?.setOTP("")
                binding?.llErrorOtpLayout?.visibility = View.GONE
                if (yourCountDownTimer != null) {
                    yourCountDownTimer!!.cancel()
                }
                if (mySMSBroadcastReceiver != null) {
                    unregisterReceiver(mySMSBroadcastReceiver)
                    startSmartUserConstant()
                    registerBroadcastReceiver()
                }
                isTextOTP = true
                getDynamicBearer(102)
                changeButtonBackground()
            }

            //Reset Password verification OTP Button Click
            R.id.btnVerify -> {
                // The mode is chosen by the button's label. After a successful verification,
                // verifyOTP sets the label from R.string.reset_password, and this branch runs when
                // the displayed text equals "RESET PASSWORD"; any other label takes the OTP-verify
                // path.
                if (binding?.btnVerify?.text.toString() == "RESET PASSWORD") {
                    if (isValid()) {
                        getDynamicBearer(103)
                    }
                } else {
                    // Only a code of exactly six characters after trimming is submitted. Anything
                    // shorter shows the valid-OTP error without a request.
                    val otp: String = binding?.otpViewReset?.otp.toString()
                    if (otp.trim().length == 6) {
                        binding?.otpViewReset?.showSuccess()
                        binding?.llErrorOtpLayout?.visibility = View.GONE
                        binding?.txtOtpError?.text = ""
                        getDynamicBearer(104)
                    } else {
                        binding?.otpViewReset?.showError()
                        binding?.llErrorOtpLayout?.visibility = View.VISIBLE
                        binding?.txtOtpError?.text = getString(R.string.enter_valid_otp)
                    }
                }
            }

            //Back Button
            R.id.imgBackArrow -> onBackPressed()
        }
    }

    /**
     * Common API Call for fetching Dynamic Bearer
     * @param action request to run with the encrypted bearer
     */
    private fun getDynamicBearer(action: Int) {
        // The loader shown here is stopped by the callbacks of the dispatched request or by the
        // failure paths below, so every action handler is responsible for stopping it.
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // Encrypts the bearer text with UtilsClass's initVector and saltKey before any
                    // request uses it; a null response or bearer is passed on as the text "null".
                    val encryptedBearer: String? = UtilsClass(this@ForgotPassword).encrypt(
                        response?.getBearer().toString(), UtilsClass(this@ForgotPassword).initVector,
                        UtilsClass(this@ForgotPassword).saltKey
                    )
                    // Action codes map one to one: 101 getOTP, 102 resendOTP, 103 resetPassword,
                    // 104 verifyOTP. Newlines and outer whitespace are stripped from the encrypted
                    // text first. If encrypt returns null, the chain yields the text "null".
                    when (action) {
                        101 -> getOTP(encryptedBearer?.replace("\n", "")?.trim().toString())
                        102 -> resendOTP(encryptedBearer?.replace("\n", "")?.trim().toString())
                        103 -> resetPassword(encryptedBearer?.replace("\n", "")?.trim().toString())
                        104 -> verifyOTP(encryptedBearer?.replace("\n", "")?.trim().toString())
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    // A bearer failure means no action request ran, so Get OTP is re-enabled and
                    // the loader stopped here before the message is shown as a toast.
                    binding?.btnGetOTP?.isEnabled = true
                    LoaderAnimation.stopLoading(this@ForgotPassword)
                    Toast.makeText(this@ForgotPassword, message.toString(), Toast.LENGTH_SHORT)
                        .show()
                }
            })
        } else {
            // Offline: no bearer is requested; Get OTP is re-enabled and the connectivity popup is
            // shown.
            LoaderAnimation.stopLoading(this)
            binding?.btnGetOTP?.isEnabled = true
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Reached only after isValid passes. It sends the trimmed new password, its trimmed
     * confirmation, the authKey stored by verifyOTP and the encrypted bearer.
     */
    private fun resetPassword(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            ApiClient.wsResetPassword(binding?.editPassword?.text.toString().trim(),
                binding?.editPasswordConfirm?.text.toString().trim(),
                authKey,
                encryptedBearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@ForgotPassword)
                        // is_error() is compared as text, so only the exact string "false" counts
                        // as success. A null response compares as not equal and takes the error
                        // path.
                        if (response?.is_error().equals("false")) {
                            if (yourCountDownTimer != null) {
                                yourCountDownTimer!!.cancel()
                            }
                            // Success cancels any countdown and closes the screen, returning to
                            // whatever launched it.
                            finish()
                        } else {
                            val error_code = response?.getError_code()
                            var isTokenInvalid = false
                            // An error code of "104" shows the message as a toast. Any other code
                            // shows it as HTML in the password error row, with both password
                            // fields marked in error.
                            if (error_code != null && error_code.equals("104")) {
                                isTokenInvalid = true
                            }
                            if (isTokenInvalid) {
                                Toast.makeText(
                                    this@ForgotPassword,
                                    response?.getMessage(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                linearPasswordErrorView(response?.getMessage().toString(), true)
                            }
                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?,
                    ) {
                        LoaderAnimation.stopLoading(this@ForgotPassword)
                        // Transport failures follow the same split: code 104 gives a toast, and
                        // anything else gives a popup with the message, which is asserted
                        // non-null.
                        if (code != null && code == 104) {
                            Toast.makeText(
                                this@ForgotPassword,
                                message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            UtilsClass(this@ForgotPassword).popup(
                                message!!,
                                getString(R.string.ok)
                            )
                        }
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
     * @param encryptedBearer Dynamic Bearer type
     */
    private fun getOTP(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // Disabled before the request so repeated taps cannot send duplicates. Both callbacks
            // re-enable it.
            binding?.btnGetOTP?.isEnabled = false //button is not enabled for multiple time call API
            // Sends both launch extras and the possibly edited number field, then the fixed "1",
            // "1" arguments and the bearer.
            ApiClient.wsGetOTPReset(
                intentData.getStringExtra("countryCode")!!,
                intentData.getStringExtra("contactNumber")!!,
                binding?.edtForgotNumber?.text.toString().trim(),
                "1", "1", encryptedBearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@ForgotPassword)
                        binding?.btnGetOTP?.isEnabled = true //button is enabled after the api call
                        // Success swaps the number stage for the OTP stage. It hides the first
                        // info text and Get OTP, shows the OTP boxes, timer and Verify button,
                        // then starts the 30-second resend wait.
                        if (response?.is_error().equals("false")) {
                            binding?.txtOTPInfo1?.visibility = View.GONE
                            binding?.txtOTPInfo2?.visibility = View.VISIBLE
                            binding?.linearOtpViewReset?.visibility = View.VISIBLE
                            binding?.linearTimer?.visibility = View.VISIBLE
                            binding?.btnVerify?.visibility = View.VISIBLE
                            binding?.btnGetOTP?.visibility = View.GONE

                            startResendTimer()
                        } else {
                            val error_code = response?.getError_code()
                            var isTokenInvalid = false
                            if (error_code != null && error_code.equals("104")) {
                                isTokenInvalid = true
                            }
                            if (isTokenInvalid) {
                                Toast.makeText(
                                    this@ForgotPassword,
                                    response?.getMessage(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // Other errors render the server message as HTML in the password
                                // error row, which this stage reuses for number errors. The
                                // message is asserted non-null with !!.
                                binding?.llPasswordErrorLayout?.visibility = View.VISIBLE
                                binding?.txtFPassError?.text =
                                    HtmlCompat.fromHtml(response?.getMessage()!!,
                                        HtmlCompat.FROM_HTML_MODE_LEGACY)
                            }
                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?,
                    ) {
                        LoaderAnimation.stopLoading(this@ForgotPassword)
                        binding?.btnGetOTP?.isEnabled = true
                        if (code != null && code == 104) {
                            Toast.makeText(
                                this@ForgotPassword,
                                message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            UtilsClass(this@ForgotPassword).popup(
                                message!!,
                                getString(R.string.ok)
                            )
                        }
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
     * @param encryptedBearer Dynamic Bearer type
     */
    private fun verifyOTP(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // Sends the number field and the trimmed code from the OTP view, plus the same fixed
            // arguments and bearer as getOTP.
            ApiClient.verifyOTPForgot(
                binding?.edtForgotNumber?.text.toString().trim(),
                binding?.otpViewReset?.otp.toString().trim(),
                "1", "1", encryptedBearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@ForgotPassword)
                        if (response?.is_error().equals("false")) {
                            // The success payload is parsed with Gson into LoginData, and its
                            // authkey is kept for resetPassword. The UI then hides every OTP
                            // element, shows the password fields, and relabels Verify so that the
                            // next tap takes the reset branch in onClick.
                            val userData: LoginData =
                                Gson().fromJson(response?.getData(), LoginData::class.java)
                            authKey = userData.authkey

                            binding?.txtOTPInfo1?.visibility = View.GONE
                            binding?.txtOTPInfo2?.visibility = View.GONE
                            binding?.linearOtpViewReset?.visibility = View.GONE
                            binding?.linearTimer?.visibility = View.GONE
                            binding?.txtResendInfo?.visibility = View.GONE
                            binding?.llPassword?.visibility = View.VISIBLE
                            binding?.llPasswordErrorLayout?.visibility = View.VISIBLE
                            binding?.llPasswordConfirm?.visibility = View.VISIBLE
                            binding?.otpOption?.btnResend?.visibility = View.GONE
                            binding?.otpOption?.root?.visibility = View.GONE
                            binding?.btnGetOTP?.visibility = View.GONE
                            binding?.btnVerify?.setText(R.string.reset_password)

                            // Stops the resend countdown because the OTP stage is no longer shown.
                            if (yourCountDownTimer != null) {
                                yourCountDownTimer!!.cancel()
                            }
                        } else {
                            val error_code = response?.getError_code()
                            var isTokenInvalid = false
                            if (error_code != null && error_code.equals("104")) {
                                isTokenInvalid = true
                            }
                            if (isTokenInvalid) {
                                Toast.makeText(
                                    this@ForgotPassword,
                                    response?.getMessage(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // A rejected code clears the boxes and shows the server message as
                                // HTML, so the user retypes from empty.
                                binding?.otpViewReset?.setOTP("")
                                binding?.otpViewReset?.showError()
                                binding?.llErrorOtpLayout?.visibility = View.VISIBLE
                                binding?.txtOtpError?.text =
                                    HtmlCompat.fromHtml(response?.getMessage()!!,
                                        HtmlCompat.FROM_HTML_MODE_LEGACY)
                            }
                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?,
                    ) {
                        LoaderAnimation.stopLoading(this@ForgotPassword)
                        if (code != null && code == 104) {
                            Toast.makeText(
                                this@ForgotPassword,
                                message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            UtilsClass(this@ForgotPassword).popup(
                                message!!,
                                getString(R.string.ok)
                            )
                        }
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
     * @param encryptedBearer Dynamic Bearer type
     */
    private fun resendOTP(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // Both resend buttons are disabled while the request is in flight so that a second
            // resend cannot start.
            binding?.otpOption?.btnResend?.isEnabled = false
            binding?.otpOption?.btnWhatsapp?.isEnabled = false
            // 'text' resends the OTP by Text, 'whatsapp' resends it by Whatsapp
            val otpType = if (isTextOTP) "text" else "whatsapp"
            // Sends the number field, a fixed 1, the required "isRegister" extra (asserted with
            // !!), the channel and the bearer.
            ApiClient.resendOTP(
                binding?.edtForgotNumber?.text.toString().trim(),
                1, intentData.getStringExtra("isRegister")!!,
                otpType, encryptedBearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@ForgotPassword)
                        if (response?.is_error().equals("false")) {
                            // Success keeps both buttons disabled and starts the 50-second
                            // remaining-time countdown; its finish handler re-enables them.
                            binding?.otpOption?.btnResend?.isEnabled = false
                            binding?.otpOption?.btnWhatsapp?.isEnabled = false
                            remainingTimer()
                        } else {
                            // Any error re-enables both channels and restores neutral styling. The
                            // non-104 path also hides the timer row and shows the message as HTML
                            // in the OTP error row.
                            binding?.otpOption?.btnResend?.isEnabled = true
                            binding?.otpOption?.btnWhatsapp?.isEnabled = true
                            setNormalButtonBackground()

                            val error_code = response?.getError_code()
                            var isTokenInvalid = false
                            if (error_code != null && error_code.equals("104")) {
                                isTokenInvalid = true
                            }
                            if (isTokenInvalid) {
                                Toast.makeText(
                                    this@ForgotPassword,
                                    response?.getMessage(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                binding?.otpOption?.btnResend?.isEnabled = true
                                binding?.otpOption?.btnWhatsapp?.isEnabled = true
                                setNormalButtonBackground()
                                binding?.linearTimer?.visibility = View.INVISIBLE
                                binding?.llErrorOtpLayout?.visibility = View.VISIBLE
                                binding?.txtOtpError?.text =
                                    HtmlCompat.fromHtml(response?.getMessage().toString(),
                                        HtmlCompat.FROM_HTML_MODE_LEGACY)
                            }
                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?,
                    ) {
                        // Transport failure re-enables both channels before reporting, so the user
                        // can retry at once.
                        binding?.otpOption?.btnResend?.isEnabled = true
                        binding?.otpOption?.btnWhatsapp?.isEnabled = true
                        setNormalButtonBackground()
                        LoaderAnimation.stopLoading(this@ForgotPassword)
                        if (code != null && code == 104) {
                            Toast.makeText(
                                this@ForgotPassword,
                                message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            UtilsClass(this@ForgotPassword).popup(
                                message!!,
                                getString(R.string.ok)
                            )
                        }
                    }
                })
        } else {
            LoaderAnimation.stopLoading(this)
            binding?.otpOption?.btnResend?.isEnabled = true
            binding?.otpOption?.btnWhatsapp?.isEnabled = true
            setNormalButtonBackground()
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Validate Password/Confirm Password fields
     * @return true if both fields are valid and match
     */
    private fun isValid(): Boolean {
        //Validation for Password
        if (TextUtils.isEmpty(binding?.editPassword?.text.toString().trim())) {
            // Checks run in order and return at the first failure, so each tap shows only one
            // error: empty password, unmet password rules, empty confirmation, then mismatch.
            binding?.editPassword?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.llPasswordErrorLayout?.visibility = View.VISIBLE
            return false
        } else if (!passwordProceed) {
            // passwordProceed reflects the last checkValidatePassword run on the untrimmed text.
            // This branch puts the rules message back in the error row.
            binding?.editPassword?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.llPasswordErrorLayout?.visibility = View.VISIBLE
            binding?.txtFPassError?.text = getString(R.string.password_must_contain)
            return false
        }

        //Validation for Confirm Password
        if (TextUtils.isEmpty(binding?.editPasswordConfirm?.text.toString().trim())) {
            binding?.editPasswordConfirm?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.llConfPassErrorLayout?.visibility = View.VISIBLE
            return false
        } else if (binding?.editPassword?.text.toString()
                .trim() != binding?.editPasswordConfirm?.text.toString().trim()
        ) {
            // The comparison uses trimmed values, so "Abcdef1! " and "Abcdef1!" count as matching.
            binding?.editPasswordConfirm?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.llConfPassErrorLayout?.visibility = View.VISIBLE
            binding?.txtConPassError?.text = getString(R.string.password_not_match)
            return false
        }
        return true
    }

    /**
     * OTP resent timer
     */
    private fun startResendTimer() {
        // Runs for 30 seconds, ticking once per second. The text has no zero padding: 29.9 seconds
        // left shows " 0:29" and 5.4 seconds shows " 0:5".
        yourCountDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding?.txtResendTime?.text = (" 0:" + millisUntilFinished / 1000)
            }

            // When the wait ends, the resend options row is shown with both channels enabled and
            // neutral styling, and the resend info text is hidden.
            override fun onFinish() {
                binding?.otpOption?.btnResend?.visibility = View.VISIBLE
                binding?.otpOption?.root?.visibility = View.VISIBLE
                binding?.otpOption?.btnResend?.isEnabled = true
                binding?.otpOption?.btnWhatsapp?.isEnabled = true
                binding?.txtResendInfo?.visibility = View.GONE
                binding?.btnVerify?.visibility = View.VISIBLE
                binding?.btnGetOTP?.visibility = View.GONE
                setNormalButtonBackground()
            }
        }.start()
    }

    /**
     * Show remaining time after resend OTP
     */
    private fun remainingTimer() {
        // Runs for 50 seconds, ticking once per second. The title is reset on every tick from
        // isTextOTP, and the time is shown in whole seconds: 12,400 ms left gives " 12".
        yourCountDownTimer = object : CountDownTimer(50000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                if (isTextOTP) {
                    binding?.txtResendTitle?.setText(R.string.remaining_otp_text)
                } else {
                    binding?.txtResendTitle?.setText(R.string.remaining_otp_whatsapp)
                }
                binding?.txtResendTime?.text = (" " + millisUntilFinished / 1000)
                binding?.txtResendTime?.typeface =
                    ResourcesCompat.getFont(this@ForgotPassword, R.font.rubik_bold)
                binding?.txtResendTitle?.typeface =
                    ResourcesCompat.getFont(this@ForgotPassword, R.font.rubik_regular)
            }

            // Re-enables both channels and restores the neutral title, cleared count and styling,
            // making another resend possible.
            override fun onFinish() {
                binding?.otpOption?.btnResend?.isEnabled = true
                binding?.otpOption?.btnWhatsapp?.isEnabled = true
                setNormalButtonBackground()
            }
        }.start()
    }

    /**
     * Error view for Password/Confirm Password field
     * @param error Error message as string type
     * @param visible ErrorView needs to be visible or gone type Boolean
     */
    private fun linearPasswordErrorView(error: String, visible: Boolean) {
        // With visible true, the message is shown as HTML in the password error row and both
        // fields are marked in error. With false, the row is only hidden.
        if (visible) {
            binding?.llPasswordErrorLayout?.visibility = View.VISIBLE
            binding?.editPassword?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.editPasswordConfirm?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.txtFPassError?.text =
                HtmlCompat.fromHtml(error, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            binding?.llPasswordErrorLayout?.visibility = View.GONE
        }
    }

    /**
     * Each rule is tested separately so that its icon updates on its own. passwordProceed is true
     * only when all four pass. For example, "Abcdef1!" passes all four, while "abcdef1!" fails
     * only the uppercase rule.
     */
    private fun checkValidatePassword(password: String) {
        var isUpperCaseProceed = false
        var isDigitProceed = false
        var isSpecialCharacterProceed = false
        var isCharacterProceed = false

        val hasUppercase: Matcher = regexAtoZ.matcher(password)
        if (hasUppercase.find()) {
            isUpperCaseProceed = true
            binding?.imgCapitalLetter?.setImageResource(R.drawable.ic_refund_success)
        } else {
            binding?.imgCapitalLetter?.setImageResource(R.drawable.ic_refund_fail)
        }

        val specialString: Matcher = regexSpecialChar.matcher(password)
        if (specialString.find()) {
            isSpecialCharacterProceed = true
            binding?.imgSpecialChar?.setImageResource(R.drawable.ic_refund_success)
        } else {
            binding?.imgSpecialChar?.setImageResource(R.drawable.ic_refund_fail)
        }

        val hasDigit: Matcher = regex0to9.matcher(password)
        if (hasDigit.find()) {
            isDigitProceed = true
            binding?.imgDigitLength?.setImageResource(R.drawable.ic_refund_success)
        } else {
            binding?.imgDigitLength?.setImageResource(R.drawable.ic_refund_fail)
        }

        val oValidCharacterSize: Matcher = regex8to16.matcher(password)
        if (oValidCharacterSize.find()) {
            isCharacterProceed = true
            binding?.imgCharacterSize?.setImageResource(R.drawable.ic_refund_success)
        } else {
            binding?.imgCharacterSize?.setImageResource(R.drawable.ic_refund_fail)
        }
        passwordProceed =
            isUpperCaseProceed && isSpecialCharacterProceed && isDigitProceed && isCharacterProceed
        // Also restores the normal field background and the rules text that isValid or a server
        // error may have replaced.
        binding?.editPassword?.setBackgroundResource(R.drawable.bg_edittext)
        binding?.txtFPassError?.text = getString(R.string.password_must_contain)
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so the receiver is attached only while the
        // activity is visible.
        registerBroadcastReceiver()
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the instance the field currently holds, which the resend branches may have
        // replaced since onStart.
        unregisterReceiver(mySMSBroadcastReceiver)
    }

    private fun startSmartUserConstant() {
        // Starts listening for one incoming SMS through the SMS User Consent API
        val client = SmsRetriever.getClient(this)
        // A null sender accepts a message from any number. The resend branches call this again to
        // listen for the next code.
        client.startSmsUserConsent(null)
    }

    private fun registerBroadcastReceiver() {
        mySMSBroadcastReceiver = MySMSBroadcastReceiver()
        // onSuccess receives the consent intent and launches it, and the chosen SMS returns in
        // onActivityResult under REQ_USER_CONSTANT. onFailure takes no action.
        mySMSBroadcastReceiver!!.setSmsBroadcastReceiverListener(object :
            MySMSBroadcastReceiver.SmsBroadcastReceiverListener {
            override fun onSuccess(intent: Intent?) {
                if (intent != null) {
                    startActivityForResult(intent, REQ_USER_CONSTANT)
                }
            }

            override fun onFailure() {
            }
        })
        // Only SMS_RETRIEVED_ACTION broadcasts from senders holding SmsRetriever.SEND_PERMISSION
        // reach the receiver. It is registered as exported so Play services, which runs outside
        // this app, can deliver them.
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        ContextCompat.registerReceiver(this,
            mySMSBroadcastReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requires the consent request code, an OK result and non-null data. A denied consent
        // returns without touching the OTP view.
        if (requestCode == REQ_USER_CONSTANT && resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            getOTPFromMessage(message)
        }
    }

    private fun getOTPFromMessage(message: String?) {
        // A message without a standalone six-digit code sets an empty OTP. A null message is
        // parsed as the text "null", which also yields an empty code.
        val otp = parseCode(message.toString())
        binding?.otpViewReset?.setOTP(otp.toString())
    }

    private fun changeButtonBackground() {
        // Marks the chosen channel with the select stroke, primary text colour and full icon. The
        // other channel gets the unselect stroke, natural_dark_500 text and the unselect icon.
        if (isTextOTP) {
            binding?.otpOption?.btnResend?.background =
                getDrawable(R.drawable.stroke_line_select)
            binding?.otpOption?.tvTextOtp?.setTextColor(getColor(R.color.colorPrimary))
            binding?.otpOption?.ivTextMessage?.setImageDrawable(getDrawable(R.drawable.ic_message)!!)
            binding?.otpOption?.btnWhatsapp?.background = getDrawable(R.drawable.stroke_line_unselect)
            binding?.otpOption?.tvWhatsapp?.setTextColor(getColor(R.color.natural_dark_500))
            binding?.otpOption?.ivWhatsapp?.setImageDrawable(getDrawable(R.drawable.ic_whatsapp_unselect)!!)
        } else {
            binding?.otpOption?.btnWhatsapp?.background =
                getDrawable(R.drawable.stroke_line_select)
            binding?.otpOption?.tvWhatsapp?.setTextColor(getColor(R.color.colorPrimary))
            binding?.otpOption?.ivWhatsapp?.setImageDrawable(getDrawable(R.drawable.ic_whatsapp)!!)
            binding?.otpOption?.btnResend?.background =
                getDrawable(R.drawable.stroke_line_unselect)
            binding?.otpOption?.tvTextOtp?.setTextColor(getColor(R.color.natural_dark_500))
            binding?.otpOption?.ivTextMessage?.setImageDrawable(getDrawable(R.drawable.ic_message_unselect)!!)
        }
    }

    private fun setNormalButtonBackground() {
        // Neutral state used whenever resend becomes available again: both channels get the same
        // stroke, primary colour and full icons, and the remaining-time title and count are reset.
        binding?.txtResendTitle?.setText(R.string.resend_info_register)
        binding?.txtResendTime?.text = ""
        binding?.otpOption?.btnWhatsapp?.background =
            getDrawable(R.drawable.stroke_line_otp)
        binding?.otpOption?.tvWhatsapp?.setTextColor(getColor(R.color.colorPrimary))
        binding?.otpOption?.ivWhatsapp?.setImageDrawable(getDrawable(R.drawable.ic_whatsapp)!!)
        binding?.otpOption?.btnResend?.background =
            getDrawable(R.drawable.stroke_line_otp)
        binding?.otpOption?.tvTextOtp?.setTextColor(getColor(R.color.colorPrimary))
        binding?.otpOption?.ivTextMessage?.setImageDrawable(getDrawable(R.drawable.ic_message)!!)
    }
}
