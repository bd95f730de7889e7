/*
 * Runs the one-time-password step of login inside a bottom sheet. A code typed into the OTP view,
 * or filled in from an SMS the user agrees to share, first fetches a dynamic bearer from ApiClient
 * and encrypts it through UtilsClass, then is verified against the joined country code and number.
 * A known user is logged in with a second call, while a new registrant goes to SetProfileActivity,
 * both after a confirmation animation. The resend buttons use the same bearer step to request a
 * fresh code by text or WhatsApp, and a single CountDownTimer field paces them. The fragment
 * arguments, the SessionManager, the view binding and the isTextOTP flag are shared by all these
 * steps.
 */
package `in`.albeza.mybyk.ui.login.bottomSheet

import android.animation.Animator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

import `in`.aabhasjindal.otptextview.OTPListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.AnimationLayoutBinding
import `in`.albeza.mybyk.databinding.OtpBottomSheetBinding
import `in`.albeza.mybyk.googleSmsService.MySMSBroadcastReceiver
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.ui.login.SetProfileActivity
import `in`.albeza.mybyk.ui.login.model.LoginData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

import java.util.regex.Pattern

/**
 * Reads the strings countryCode, contactNumber and isRegister from its arguments Bundle. Each
 * request joins the first two, and resendOTP throws if isRegister is absent because of its !!
 * unwrap.
 */
class OtpBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {
    companion object {
        const val TAG = "OtpBottomSheet"
        /**
         * Attaches no arguments, so the caller sets the Bundle before showing the sheet; without
         * it each missing value is turned into the text "null" when the number is joined.
         */
        fun newInstance(): OtpBottomSheet {
            return OtpBottomSheet()
        }
    }

    /**
     * Created in init from the host activity and used to read and store the device token, the
     * refund flag, the login state, the auth key and the user data.
     */
    var session: SessionManager? = null
    private var _binding: OtpBottomSheetBinding? = null

    /**
     * Throws once onDestroyView has set _binding to null, which is why every asynchronous callback
     * below checks isAdded before touching views.
     */
    private val binding get() = _binding!!
    private var viewLayout: View? = null
    /**
     * Starts as the token kept in the session and may be replaced later by the asynchronous FCM
     * fetch in init; loginUserViaOTP sends whatever value it holds at the moment it is called.
     */
    private var deviceToken: String = ""
    /**
     * Holds whichever countdown is running, the 30-second one from initTimer or the 50-second one
     * from remainingTimer. The close and resend handlers, a successful verify and onDestroy cancel
     * it, and the resend handlers do so before remainingTimer puts a new timer in this field.
     */
    private var yourCountDownTimer: CountDownTimer? = null
    /**
     * True selects the SMS channel and false selects WhatsApp; resendOTP's type string, the
     * highlighted button and the remaining-time title all read it.
     */
    private var isTextOTP: Boolean = true
    /**
     * Written only by loginUserViaOTP; showLottieDialog reads it to store the auth key and user
     * data when isUser is true.
     */
    var loginData: LoginData? = null

    /**
     * Replaced with a new instance each time registerBroadcastReceiver runs, and onStop
     * unregisters whichever instance is current.
     */
    var mySMSBroadcastReceiver: MySMSBroadcastReceiver? = null
    /**
     * Request code that links the consent intent launched from the receiver listener to the check
     * in onActivityResult.
     */
    private val REQ_USER_CONSTANT: Int = 200

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = OtpBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run first so the session and device token exist. initTimer then starts the
        // first countdown, and consent listening begins here, before onStart registers the
        // receiver that delivers the SMS.
        init()
        initClick()
        initTimer()
        startSmartUserConstant()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding when the view is gone; the timers and network callbacks rely on their
        // isAdded checks after this point.
        _binding = null
    }

    private fun init() {
        // Blocks dismissal by back press or outside tap, so only the close icon or the success
        // path in showLottieDialog closes the sheet.
        isCancelable = false
        session = SessionManager(requireActivity())
        // The !! throws if the session has no stored token at all; the text "null" and the empty
        // string, checked next, are treated as a missing token.
        deviceToken = session!!.storedDeviceToken!!
        if (deviceToken ==  null || deviceToken == "null" || deviceToken == "") {
            // The token request is asynchronous. On failure it logs and keeps the old value; on
            // success it keeps the new token in the field and in the session for later use.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.w(
                            "TAG",
                            "Fetching FCM registration token failed",
                            task.exception
                        )
                        return@OnCompleteListener
                    }
                    // Get new FCM registration token
                    deviceToken = task.result

                    session!!.storeDeviceToken(deviceToken)

                })
        }
    }


    private fun initClick() {
        binding.imgClose.setOnClickListener(this)
        binding.otpOption.btnResend.setOnClickListener(this)
        binding.btnVerify.setOnClickListener(this)
        binding.otpOption.btnWhatsapp.setOnClickListener(this)

        // Any interaction hides the error row and enables the verify button. Completing all digits
        // also marks the view as successful and starts verification at once with flag 1, the same
        // path the verify button takes.
        binding.otpView.otpListener = object : OTPListener {
            override fun onInteractionListener() {
                binding.llOTPErrorLayout.visibility = View.GONE
                binding.btnVerify.isEnabled = true
            }

            override fun onOTPComplete(otp: String) {
                binding.llOTPErrorLayout.visibility = View.GONE
                binding.btnVerify.isEnabled = true
               binding.otpView.showSuccess()
                getDynamicBearer(1)
            }

        }
    }

    private fun initTimer() {
        // Runs 30 000 ms with a tick every 1 000 ms and shows whole seconds after " 0:". For
        // example, 29 400 ms left shows " 0:29" and 5 000 ms shows " 0:5", since integer division
        // drops the remainder and no padding is added.
        yourCountDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks can arrive after the sheet has been detached, when the binding is already
                // null, so views are only touched while the fragment is added.
                if (isAdded) {
                    binding.txtResendTime.text = " 0:" + millisUntilFinished / 1000
                }
            }

            // When time runs out, the resend options appear, the info text is hidden, and
            // setNormalButtonBackground restores both buttons to the neutral style and clears the
            // time text.
            override fun onFinish() {
                if (isAdded) {
                    binding.txtResendTitle.text = context?.getString(R.string.resend_info_register)
                    binding.otpOption.btnResend.visibility = View.VISIBLE
                    binding.otpOption.root.visibility = View.VISIBLE
                    binding.txtResendInfo.visibility = View.GONE
                    setNormalButtonBackground()


                }
            }
        }
        yourCountDownTimer?.start()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgClose -> {
                // Stops the countdown so it does not keep running after the sheet is dismissed.
                yourCountDownTimer?.cancel()
                dismiss()
            }
            R.id.btnResend -> {
                yourCountDownTimer?.cancel()
                binding.otpView.setOTP("")
                binding.llOTPErrorLayout.visibility = View.GONE

                // A receiver exists only after onStart has run once. It is unregistered and
                // replaced, and consent listening is restarted, so the SMS carrying the new code
                // can be captured.
                if (mySMSBroadcastReceiver != null) {
                    context?.unregisterReceiver(mySMSBroadcastReceiver)
                    startSmartUserConstant()
                    registerBroadcastReceiver()
                }

                // Must be set before getDynamicBearer(0) and changeButtonBackground, because
                // resendOTP sends it as the type and the button styling reads it.
                isTextOTP = true
                getDynamicBearer(0)
                changeButtonBackground()
            }
            R.id.btnWhatsapp -> {
                yourCountDownTimer?.cancel()
                binding.otpView.setOTP("")
                binding.llOTPErrorLayout.visibility = View.GONE
                // Same receiver and consent reset as the text resend path, so a fallback SMS can
                // still be picked up after choosing WhatsApp.
                if (mySMSBroadcastReceiver != null) {
                    context?.unregisterReceiver(mySMSBroadcastReceiver)
                    startSmartUserConstant()
                    registerBroadcastReceiver()
                }
                isTextOTP = false
                getDynamicBearer(0)
                changeButtonBackground()
            }
            R.id.btnVerify -> {
                // Only exactly six characters after trimming are sent; for example "12345" shows
                // the enter_valid_otp error instead of calling the server.
                if (binding.otpView.otp.toString().trim().length == 6) {
                    binding.otpView.elevation = 5F
                    binding.otpView.showSuccess()
                    getDynamicBearer(1)
                }else {
                  binding.otpView.showError()
                    binding.llOTPErrorLayout.visibility = View.VISIBLE
                    binding.txtOTPError.text = getString(R.string.enter_valid_otp)
                }
            }
        }

    }

    /**
     * Flag 1 leads to verifyOTP and any other value leads to resendOTP. The loader shown here is
     * not stopped in the success callback, because the chosen follow-up method stops it when its
     * own request ends.
     */
    private fun getDynamicBearer(flag: Int) {
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            LoaderAnimation.showLoading(requireActivity(), "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(statusResponse: ApiResponse?) {
                    if (isAdded) {
                        // Encrypts the returned bearer with the UtilsClass initVector and saltKey,
                        // then removes every line break and the outer whitespace before handing it
                        // on.
                        val encryptedBearer =
                            UtilsClass(requireActivity()).encrypt(
                                statusResponse?.bearer.toString(),
                                UtilsClass(requireActivity()).initVector,
                                UtilsClass(requireActivity()).saltKey
                            )?.replace("\n", "")?.trim().toString()

                        if (flag == 1) {
                            verifyOTP(encryptedBearer)
                        } else {
                            resendOTP(encryptedBearer)
                        }
                    }
                }

                override fun onFailure(
                    code: Int?,
                    displayMessage: String?,
                    statusResponse: ApiResponse?
                ) {
                    // The loader is stopped here because no later step runs after a failed bearer
                    // request.
                    if (isAdded) {
                        LoaderAnimation.stopLoading(requireActivity())
                        Toast.makeText(requireActivity(), displayMessage.toString(), Toast.LENGTH_SHORT).show()

                    }
                }

            })
        } else {
            // Offline, the loader is stopped before the popup, even though this path did not show
            // it.
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    private fun verifyOTP(encryptedBearer: String) {
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            // The phone key is countryCode followed directly by contactNumber; for example "+1"
            // and "5550100" give "+15550100".
            ApiClient.verifyOTP(
                arguments?.getString("countryCode").toString()
                        + arguments?.getString("contactNumber").toString(),
                binding.otpView.otp.toString().trim(),
                encryptedBearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(statusResponse: ApiResponse?) {
                        if (isAdded) {
                            // is_error is compared with the string "false", so any other value,
                            // including a null response, takes the error branch.
                            if (statusResponse?.is_error == "false") {
                                yourCountDownTimer?.cancel()
                                // This local value hides the loginData field, which stays
                                // unchanged here; only loginUserViaOTP fills the field that
                                // showLottieDialog reads.
                                val loginData: LoginData = Gson().fromJson(
                                    statusResponse?.data,
                                    LoginData::class.java
                                )

                                // Only the exact string "true" stores true; any other value,
                                // including null, stores false.
                                if (loginData.refundRequest == "true") {
                                    session?.addRefundRequest(true)
                                } else {
                                    session?.addRefundRequest(false)
                                }

                                // A new registrant stops the loader and gets the animation with
                                // isUser false, which leads to SetProfileActivity. Otherwise the
                                // loader stays up while loginUserViaOTP runs with the same bearer.
                                if (loginData.new_register == "true") {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    showLottieDialog(
                                        statusResponse?.message!!,
                                        false,
                                        loginData.currentRide
                                    )
                                } else {
                                    loginUserViaOTP(loginData.new_register, encryptedBearer)
                                }
                            } else {
                                LoaderAnimation.stopLoading(requireActivity())
                                // An error code of "104" is only toasted. Any other error marks
                                // the OTP view and shows the server message inline, so the user
                                // can correct the digits.
                                if (statusResponse?.error_code == "104") {
                                    Toast.makeText(
                                        requireActivity(),
                                        statusResponse?.message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    binding.otpView.showError()
                                    binding.llOTPErrorLayout.visibility = View.VISIBLE
                                    binding.txtOTPError.text = statusResponse?.message
                                }
                            }
                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        displayMessage: String?,
                        statusResponse: ApiResponse?
                    ) {
                        if (isAdded) {
                            LoaderAnimation.stopLoading(requireActivity())

                            // Transport failures use the same split: code 104 gives a toast, and
                            // anything else gives a blocking popup. The popup's !! throws if
                            // displayMessage is null.
                            if (code == 104) {
                                Toast.makeText(
                                    requireActivity(),
                                    displayMessage.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                UtilsClass(requireActivity()).popup(
                                    displayMessage!!,
                                    getString(R.string.ok)
                                )
                            }
                        }
                    }

                })
        } else {

            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )

        }
    }

    private fun loginUserViaOTP(newRegister: String, encryptedBearer: String) {
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            val contactNumber = arguments?.getString("countryCode")
                .toString() + arguments?.getString("contactNumber").toString()
            ApiClient.loginUserViaOTP(contactNumber,
                newRegister, deviceToken, encryptedBearer, object : ApiClient.ApiRequestCallback {
                    override fun onResponse(statusResponse: ApiResponse?) {
                        if (isAdded) {
                            LoaderAnimation.stopLoading(requireActivity())
                            if (statusResponse?.is_error == "false") {
                                // Stored in the field because showLottieDialog reads it after the
                                // animation; the !! on currentRide throws if the response lacks
                                // it.
                                loginData = Gson().fromJson(
                                    statusResponse?.data,
                                    LoginData::class.java
                                )
                                showLottieDialog(
                                    statusResponse?.message!!,
                                    true,
                                    loginData?.currentRide!!
                                )

                            } else {
                                if (statusResponse?.error_code == "104") {
                                    Toast.makeText(
                                        requireActivity(),
                                        statusResponse?.message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    // On errors other than 104, the timer row is hidden and the
                                    // resend options are shown, so the user can request a new
                                    // code.
                                    binding.linearTimer.visibility = View.INVISIBLE
                                    binding.otpOption.btnResend.visibility = View.VISIBLE
                                    binding.otpOption.root.visibility = View.VISIBLE
                                    binding.txtResendInfo.visibility = View.GONE
                                    UtilsClass(requireActivity()).popup(
                                        statusResponse?.message!!,
                                        getString(R.string.ok)
                                    )
                                }
                            }
                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        displayMessage: String?,
                        statusResponse: ApiResponse?
                    ) {
                        if (isAdded) {
                            LoaderAnimation.stopLoading(requireActivity())

                            if (code == 104) {
                                Toast.makeText(
                                    requireActivity(),
                                    displayMessage.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                UtilsClass(requireActivity()).popup(
                                    displayMessage!!,
                                    getString(R.string.ok)
                                )
                            }
                        }
                    }

                })
        } else {

            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )

        }
    }

    private fun resendOTP(encryptedBearer: String) {
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            // Both channel buttons are disabled before the request to prevent a second request.
            // Every failure path re-enables them, while success keeps them disabled until
            // remainingTimer finishes.
            binding.otpOption.btnResend.isEnabled = false
            binding.otpOption.btnWhatsapp.isEnabled = false
            val otpAuthKey =
                arguments?.getString("countryCode")
                    .toString() + arguments?.getString("contactNumber").toString()
            val isRegister = arguments?.getString("isRegister")
            // The server receives "text" or "whatsapp", depending on which button set isTextOTP.
            val type :String = if(isTextOTP){
                "text"
            }else{
                "whatsapp"
            }

            ApiClient.resendOTP(otpAuthKey, 1, isRegister!!, type ,encryptedBearer,  object : ApiClient.ApiRequestCallback {
                override fun onResponse(statusResponse: ApiResponse?) {
                    if (isAdded) {
                        LoaderAnimation.stopLoading(requireActivity())
                        if (statusResponse?.is_error == "false") {
                            Toast.makeText(
                                context,
                                statusResponse?.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            binding.otpOption.btnResend.isEnabled = false
                            binding.otpOption.btnWhatsapp.isEnabled = false
                            // Starts the 50-second wait before another resend is allowed.
                            remainingTimer()

                        } else {
                            // On a server error, both buttons are re-enabled, the neutral style is
                            // restored, and the timer row is hidden.
                            binding.otpOption.btnResend.isEnabled = true
                            binding.otpOption.btnWhatsapp.isEnabled = true
                            setNormalButtonBackground()
                            binding.linearTimer.visibility = View.INVISIBLE
                            if (statusResponse?.error_code == "104") {
                                Toast.makeText(
                                    requireActivity(),
                                    statusResponse?.message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                UtilsClass(requireActivity()).popup(
                                    statusResponse?.message!!,
                                    getString(R.string.ok)
                                )
                            }
                        }
                    }
                }

                override fun onFailure(
                    code: Int?,
                    displayMessage: String?,
                    statusResponse: ApiResponse?
                ) {
                    if (isAdded) {
                        binding.otpOption.btnResend.isEnabled = true
                        binding.otpOption.btnWhatsapp.isEnabled = true
                        setNormalButtonBackground()
                        LoaderAnimation.stopLoading(requireActivity())
                        if (code == 104) {
                            Toast.makeText(
                                requireActivity(),
                                displayMessage.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            UtilsClass(requireActivity()).popup(
                                displayMessage!!,
                                getString(R.string.ok)
                            )
                        }
                    }
                }

            })
        } else {

            binding.otpOption.btnResend.isEnabled = true
            binding.otpOption.btnWhatsapp.isEnabled = true
            setNormalButtonBackground()
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any countdown still running when the fragment is destroyed.
        yourCountDownTimer?.cancel()
    }

    private fun remainingTimer() {
        // Runs 50 000 ms with 1 000 ms ticks and shows the seconds after a space, for example 49
        // 000 ms as " 49". The title and both fonts are set again on each tick, and the finish
        // handler re-enables both channel buttons in the neutral style.
        yourCountDownTimer = object : CountDownTimer(50000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (isAdded) {
                    if (isTextOTP) {
                        binding.txtResendTitle.setText(R.string.remaining_otp_text)
                    } else {
                        binding.txtResendTitle.setText(R.string.remaining_otp_whatsapp)
                    }
                    binding.txtResendTime.text = " " + millisUntilFinished / 1000
                    binding.txtResendTime.typeface =
                        ResourcesCompat.getFont(activity!!, R.font.rubik_bold)
                    binding.txtResendTitle.typeface =
                        ResourcesCompat.getFont(activity!!, R.font.rubik_regular)

                }
            }

            override fun onFinish() {
                if (isAdded) {
                    binding.otpOption.btnResend.isEnabled = true
                    binding.otpOption.btnWhatsapp.isEnabled = true
                    setNormalButtonBackground()
                }
            }

        }
        yourCountDownTimer?.start()
    }

    /**
     * Shows a full-screen, non-cancelable dialog that plays confirmation_tick.json with the server
     * message as its title, then navigates once the animation ends.
     */
    private fun showLottieDialog(title: String, isUser: Boolean, currentRide: String) {
        if (isAdded) {
            val binding = AnimationLayoutBinding.inflate(layoutInflater)

            val dialog = Dialog(requireActivity())
            dialog.setContentView(binding.root)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.setCancelable(false)
            binding.txtInfo.visibility = View.INVISIBLE
            binding.txtTitle.text = title
            binding.lottieView.setAnimation("confirmation_tick.json")
            binding.lottieView.playAnimation()
            binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // launchWhenResumed holds the navigation until the fragment's lifecycle is
                    // resumed, so the sheet is dismissed and activities are started only while it
                    // is in the foreground.
                    lifecycleScope.launchWhenResumed {
                        if (isAdded) {
                            dismiss()
                            dialog.dismiss()


                            // For a logged-in user, the session is marked logged in and gets the
                            // auth key and user data. A currentRide of "true" also records the
                            // ride and opens OnGoingActivity with the ride extra set to 1;
                            // otherwise BNMainActivity opens. Both intents clear the task, so the
                            // login screens leave the back stack.
                            if (isUser) {
                                // Is User
                                session?.loggedIn(true)
                                loginData?.authkey?.let { session?.storedAuthKey(it) }
                                loginData?.let { session?.setUserData(it) }

                                if (currentRide == "true") {
                                    session?.addRide(true)
                                    val i = Intent(requireActivity(), OnGoingActivity::class.java)
                                    i.putExtra(
                                        UtilsClass(requireActivity()).ride,
                                        1
                                    )
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(i)

                                } else {
                                    val i = Intent(requireActivity(), BNMainActivity::class.java)
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(i)
                                }
                            } else {

                                // A new registrant gets SetProfileActivity with the joined number
                                // under "contactNumber". No clear-task flags are set, so the host
                                // activity stays beneath it.
                                val intent = Intent(requireActivity(),SetProfileActivity::class.java)
                                intent.putExtra("contactNumber",arguments?.getString("countryCode").toString() + arguments?.getString("contactNumber").toString())
                                startActivity(intent)
                            }
                        }
                    }


                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            dialog.show()

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the consent request code, an OK result and a non-null intent are handled;
        // EXTRA_SMS_MESSAGE carries the full text of the approved SMS.
        if (requestCode == REQ_USER_CONSTANT && resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            getOTPFromMessage(message)
        }
    }

    private fun getOTPFromMessage(message: String?) {
        // A null message becomes the text "null", which contains no six-digit run, so the OTP view
        // is set to an empty string.
        val otp = parseCode(message.toString())
        binding.otpView.setOTP(
            otp.toString())
    }

    /**
     * Returns the last standalone run of exactly six digits, or "" when there is none. For
     * example, "Code 123456 ref 654321" gives "654321", while "1234567" gives "" because the word
     * boundaries reject a seventh digit.
     */
    private fun parseCode(message: String): String {
        val p = Pattern.compile("\\b\\d{6}\\b")
        val m = p.matcher(message)
        var otp = ""
        while (m.find()) {
            otp = m.group(0)
        }

        return otp
    }

    private fun startSmartUserConstant() {
        val client = SmsRetriever.getClient(requireActivity())
        // A null sender lets an SMS from any number be offered for consent; the result arrives
        // through the receiver registered below.
        client.startSmsUserConsent(null)
    }

    private fun registerBroadcastReceiver() {

        mySMSBroadcastReceiver = MySMSBroadcastReceiver()

        // On success the receiver's consent intent is launched with REQ_USER_CONSTANT, so the
        // approved message comes back in onActivityResult; failures are ignored.
        mySMSBroadcastReceiver!!.setSmsBroadcastReceiverListener(
            object : MySMSBroadcastReceiver.SmsBroadcastReceiverListener {
                override fun onSuccess(intent: Intent?) {
                    startActivityForResult(intent!!, REQ_USER_CONSTANT)
                }

                override fun onFailure() {}
            })

        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Accepts only SMS_RETRIEVED_ACTION broadcasts from a sender holding
        // SmsRetriever.SEND_PERMISSION. It is exported because that broadcast comes from outside
        // this app.
        ContextCompat.registerReceiver(
            context!!, mySMSBroadcastReceiver, intentFilter,
            SmsRetriever.SEND_PERMISSION, null,
            ContextCompat.RECEIVER_EXPORTED
        )

    }



    override fun onStart() {
        super.onStart()
        // Pairs with onStop, so a receiver is registered only while the fragment is started.
        registerBroadcastReceiver()
    }

    override fun onStop() {
        super.onStop()
        context?.unregisterReceiver(mySMSBroadcastReceiver)
    }

    /**
     * Highlights the chosen channel with the selected stroke, primary text color and colored icon,
     * and dims the other channel with the unselected stroke, dark text and grey icon.
     */
    private fun changeButtonBackground(){


        if (isTextOTP){
            binding.otpOption.btnResend.background = context?.getDrawable(R.drawable.stroke_line_select)
            binding.otpOption.tvTextOtp.setTextColor(context!!.getColor(R.color.colorPrimary))
            binding.otpOption.ivTextMessage.setImageDrawable(context!!.getDrawable(R.drawable.ic_message))

            binding.otpOption.btnWhatsapp.background = context?.getDrawable(R.drawable.stroke_line_unselect)
            binding.otpOption.tvWhatsapp.setTextColor(context!!.getColor(R.color.natural_dark_500))
            binding.otpOption.ivWhatsapp.setImageDrawable(context!!.getDrawable(R.drawable.ic_whatsapp_unselect))

        }else{


            binding.otpOption.btnWhatsapp.background = context?.getDrawable(R.drawable.stroke_line_select)
            binding.otpOption.tvWhatsapp.setTextColor(context!!.getColor(R.color.colorPrimary))
            binding.otpOption.ivWhatsapp.setImageDrawable(context!!.getDrawable(R.drawable.ic_whatsapp))

                binding.otpOption.btnResend.background = context?.getDrawable(R.drawable.stroke_line_unselect)
                binding.otpOption.tvTextOtp.setTextColor(context!!.getColor(R.color.natural_dark_500))
                binding.otpOption.ivTextMessage.setImageDrawable(context!!.getDrawable(R.drawable.ic_message_unselect))

        }
    }

    /**
     * Puts both channel buttons back to the shared neutral stroke with primary colors, restores
     * the resend title and clears the time text; it is used whenever resending becomes possible
     * again.
     */
    private fun setNormalButtonBackground(){
        binding.txtResendTitle.setText(R.string.resend_info_register)

        binding.txtResendTime.text = ""


        binding.otpOption.btnWhatsapp.background = context?.getDrawable(R.drawable.stroke_line_otp)
        binding.otpOption.tvWhatsapp.setTextColor(context!!.getColor(R.color.colorPrimary))
        binding.otpOption.ivWhatsapp.setImageDrawable(context!!.getDrawable(R.drawable.ic_whatsapp))

        binding.otpOption.btnResend.background = context?.getDrawable(R.drawable.stroke_line_otp)
        binding.otpOption.tvTextOtp.setTextColor(context!!.getColor(R.color.colorPrimary))
        binding.otpOption.ivTextMessage.setImageDrawable(context!!.getDrawable(R.drawable.ic_message))


    }

    /**
     * Applies DialogStyle to the bottom sheet's dialog.
     */
    override fun getTheme(): Int = R.style.DialogStyle

}
