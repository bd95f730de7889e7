/*
 * Shows a non-cancellable bottom sheet that asks for a six-digit OTP to confirm a refund request
 * and reports the outcome through the callback: 0 when closed and 1 when verified. On view
 * creation a 30-second countdown starts, and when it ends the resend options appear. SMS User
 * Consent is also started then. From onStart to onStop a broadcast receiver waits for the
 * retrieved SMS, launches the consent screen, and onActivityResult parses the code into the OTP
 * view. Every server call first goes through getDynamicBearer, which fetches and encrypts a bearer
 * and then routes to resendOTP (type 0) or verifyOTP (type 1). The countdown field is shared by
 * both timers and is cancelled before it is replaced or the sheet goes away.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.fragment

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import `in`.aabhasjindal.otptextview.OTPListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.RefundRequestOtpLayoutBinding
import `in`.albeza.mybyk.googleSmsService.MySMSBroadcastReceiver
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike.CallBackForBike
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The no-arg constructor lets the fragment manager re-create the sheet; an instance made that way
 * has a null callback, so the callbackMethod calls are skipped.
 */
class RefundOtpBottomSheet(private var callback : CallBackForBike?) : BottomSheetDialogFragment() {
    constructor() : this(null)
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws outside that
     * window, which is why the async callbacks below check isAdded before touching views.
     */
    private var _binding: RefundRequestOtpLayoutBinding? = null
    var mySMSBroadcastReceiver: MySMSBroadcastReceiver? = null
    private var session: SessionManager? = null
    private val binding get() = _binding!!
    /**
     * Holds whichever countdown is running, either the 30-second one from initTimer or the
     * 50-second one from remainingTimer.
     */
    private var yourCountDownTimer: CountDownTimer? = null
    /**
     * Filled from the "refundID" argument in init and sent with both the resend and verify
     * requests; stays empty when the sheet has no arguments.
     */
    private var refundID = ""
    /**
     * Chooses the delivery channel: true sends "text" and false sends "whatsapp" in resendOTP; it
     * also picks the highlighted button and the countdown title.
     */
    private var isTextOTP = true
    /**
     * Request code for the consent activity started by the receiver listener, matched again in
     * onActivityResult.
     */
    private val REQ_USER_CONSTANT = 200

    companion object {
        /**
         * Creates the sheet without an arguments Bundle, so refundID stays empty unless the caller
         * sets arguments before the view is created.
         */
        fun newInstance(callback: CallBackForBike?): RefundOtpBottomSheet{
            return RefundOtpBottomSheet(callback)
        }
    }

    override fun getTheme(): Int {
        return R.style.DialogStyle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and no parent rather than the passed
        // inflater and container.
        _binding = RefundRequestOtpLayoutBinding.inflate(layoutInflater)
        val view: View = binding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs first because it loads session and refundID, which the later steps use; the
        // SMS receiver itself is registered separately in onStart.
        init()
        initClick()
        initTimer()
        startSmartUserConstant()
    }

    private fun init() {
        // Back presses and outside taps do not dismiss the sheet, so the close icon is the only
        // user exit and it reports 0.
        this.isCancelable = false
        session = SessionManager(requireActivity())

        if(arguments != null) {
            // Callers that pass arguments must include a "refundID" string for this read to
            // succeed.
            refundID = arguments?.getString("refundID")!!
        }
    }

    private fun initClick() {
        binding.imgCloseRefund.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                // Stops the countdown so its ticks no longer run once the sheet is dismissed.
                if(yourCountDownTimer != null) {
                    yourCountDownTimer?.cancel()
                }
                callback?.callbackMethod(0)
                dismiss()
            }
        })

        binding.otpOption.btnResend.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                if (yourCountDownTimer != null) {
                    yourCountDownTimer?.cancel()
                }

                // Clears the entered code and any error before a new code is requested, so a stale
                // value cannot be verified.
                binding.otpViewRefund.setOTP("")
                binding.llOTPErrorLayoutRefund.visibility = View.GONE

                // Runs only when a receiver exists: the old one is unregistered, consent is
                // restarted, and registerBroadcastReceiver stores a fresh instance so the next SMS
                // is caught.
                mySMSBroadcastReceiver?.let {
                    context?.unregisterReceiver(it)
                    startSmartUserConstant()
                    registerBroadcastReceiver()
                }
                isTextOTP = true
                getDynamicBearer(0)
                changeButtonBackground()
            }
        })

        // Same flow as resend, except isTextOTP becomes false so resendOTP asks for "whatsapp"
        // delivery.
        binding.otpOption.btnWhatsapp.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                if (yourCountDownTimer != null) {
                    yourCountDownTimer?.cancel()
                }

                binding.otpViewRefund.setOTP("")
                binding.llOTPErrorLayoutRefund.visibility = View.GONE

                mySMSBroadcastReceiver?.let {
                    context?.unregisterReceiver(it)
                    startSmartUserConstant()
                    registerBroadcastReceiver()
                }
                isTextOTP = false
                getDynamicBearer(0)
                changeButtonBackground()
            }
        })

        binding.btnVerifyRefund.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                // Sends verification only when the trimmed code has exactly six characters;
                // "12345" shows the enter_valid_otp error and sends nothing.
                if (binding.otpViewRefund.otp.toString().trim().length == 6) {
                    binding.otpViewRefund.elevation = 5F
                    binding.otpViewRefund.showSuccess()
                    getDynamicBearer(1)
                } else {
                    binding.otpViewRefund.showError()
                    binding.llOTPErrorLayoutRefund.visibility = View.VISIBLE
                    binding.txtOTPErrorRefund.text = getString(R.string.enter_valid_otp)
                }
            }
        })

        // Typing clears the error, and when the view reports a complete code verification is sent
        // at once without the verify button.
        binding.otpViewRefund.otpListener = object : OTPListener {
            override fun onInteractionListener() {
                binding.llOTPErrorLayoutRefund.visibility = View.GONE
            }

            override fun onOTPComplete(otp: String) {
                binding.llOTPErrorLayoutRefund.visibility = View.GONE
                binding.otpViewRefund.showSuccess()
                getDynamicBearer(1)
            }
        }
    }

    private fun initTimer() {
        // Runs for 30 s with 1 s ticks and shows " 0:" plus whole seconds, for example 25400 ms
        // gives " 0:25" and 9000 ms gives " 0:9" with no zero padding.
        yourCountDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val context = this@RefundOtpBottomSheet
                if (context.isAdded) {
                    binding.txtResendTimeRefund.text = (" 0:" + millisUntilFinished / 1000)
                }
            }

            // When the countdown ends, the resend and WhatsApp options become visible and the
            // resend info text is hidden.
            override fun onFinish() {
                val context = this@RefundOtpBottomSheet
                if (context.isAdded) {
                    binding.otpOption.btnResend.visibility = View.VISIBLE
                    binding.otpOption.root.visibility = View.VISIBLE
                    binding.txtResendInfoRefund.visibility = View.GONE
                }
            }
        }
        yourCountDownTimer?.start()
    }

    private fun getDynamicBearer(type: Int) {
        val utilsClass = UtilsClass(requireActivity())

        if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
            // The loader shown here is stopped by whichever verify or resend callback finishes the
            // chain.
            LoaderAnimation.showLoading(requireActivity(), "")

            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    if (isAdded) {
                        val utilsClass = UtilsClass(requireActivity())
                        // The fetched bearer is encrypted with UtilsClass's init vector and salt
                        // key. Newlines are then removed and characters up to space trimmed from
                        // both ends, so the value passed on is a single line.
                        val bearer = response?.getBearer().toString()
                        val initVector = UtilsClass(requireActivity()).getInitVector()
                        val saltKey = UtilsClass(requireActivity()).getSaltKey()
                        val encryptBearerCode = utilsClass.encrypt(bearer, initVector, saltKey)
                        val newEnBrBeCOd = encryptBearerCode?.replace("\n", "")
                        val etworXB = newEnBrBeCOd?.trim { it <= ' ' }

                        // type 0 requests a new code and type 1 verifies the entered one.
                        if (type == 0) {
                            resendOTP(etworXB.toString())
                        } else if (type == 1) {
                            verifyOTP(etworXB.toString())
                        }
                    }
                }

                // A failed bearer fetch stops the loader and shows the error message as a toast.
                override fun onFailure(statusCode: Int?, message: String?, response: ApiResponse?) {
                    if (isAdded) {
                        LoaderAnimation.stopLoading(requireActivity())
                        Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        } else {
            // When offline, no request is made and an internet popup is shown instead.
            if (isAdded) {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Verification sends refundID, the trimmed code, the stored auth key and the encrypted bearer.
     * Nothing is sent when the session holds no auth key.
     */
    private fun verifyOTP(encBearCode: String) {
        val utilsClass = UtilsClass(requireActivity())

        if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
            session?.getStoredAuthKey()?.let {
                ApiClient.wsRequestRefundVerify(1, refundID, binding.otpViewRefund.otp.toString().trim(),
                    it, encBearCode, object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            val context = this@RefundOtpBottomSheet
                            if (context.isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())

                                // is_error is compared as the string "false". On success the
                                // refund request is recorded in the session, the timer is
                                // cancelled, 1 is reported, and dismiss is deferred until the
                                // fragment is resumed.
                                if (response?.is_error().equals("false")) {
                                    session?.addRefundRequest(true)
                                    if(yourCountDownTimer != null) {
                                        yourCountDownTimer?.cancel()
                                    }
                                    callback?.callbackMethod(1)
                                    lifecycleScope.launchWhenResumed {
                                        dismiss()
                                    }
                                } else {
                                    // When the server rejects the code, its message is shown under
                                    // the OTP view.
                                    binding.otpViewRefund.showError()
                                    binding.llOTPErrorLayoutRefund.visibility = View.VISIBLE
                                    binding.txtOTPErrorRefund.setText(response?.getMessage())
                                }
                            }
                        }

                        override fun onFailure(statusCode: Int?, message: String?, response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }

                    })
            }
        } else {
            if (isAdded) {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Both channel buttons are disabled before the request so a second resend cannot start while
     * this one is pending.
     */
    private fun resendOTP(encBearCode: String) {
        val utilsClass = UtilsClass(requireActivity())
        if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
            binding.otpOption.btnResend.isEnabled = false
            binding.otpOption.btnWhatsapp.isEnabled = false

            var otpType = ""
            if (isTextOTP) {
                otpType = "text"
            } else {
                otpType = "whatsapp"
            }
            session?.getStoredAuthKey()?.let {
                ApiClient.wsRequestRefundResendOTP(1, refundID, otpType,
                    it, encBearCode, object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            val context = this@RefundOtpBottomSheet
                            if (context.isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                // On success the timer row is shown and the buttons stay disabled
                                // until remainingTimer finishes its 50-second countdown.
                                if (response?.is_error().equals("false")) {
                                    Toast.makeText(context.context, response?.getMessage(), Toast.LENGTH_SHORT).show()
                                    binding.linearTimerRefund.visibility = View.VISIBLE
                                    binding.otpOption.btnResend.isEnabled = false
                                    binding.otpOption.btnWhatsapp.isEnabled = false
                                    remainingTimer()
                                } else {
                                    binding.otpOption.btnResend.isEnabled = true
                                    binding.otpOption.btnWhatsapp.isEnabled = true
                                    setNormalButtonBackground()
                                    binding.linearTimerRefund.visibility = View.INVISIBLE

                                    UtilsClass(requireActivity()).popup(
                                        response?.getMessage()!!,
                                        getString(R.string.ok)
                                    )
                                }
                            }
                        }

                        // A transport failure restores the buttons just like a rejection and then
                        // shows the message as a toast.
                        override fun onFailure(statusCode: Int?, message: String?, response: ApiResponse?) {
                            if (isAdded) {
                                binding.otpOption.btnResend.isEnabled = true
                                binding.otpOption.btnWhatsapp.isEnabled = true
                                setNormalButtonBackground()
                                LoaderAnimation.stopLoading(requireActivity())
                                Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
            }
        } else {
            // When offline, the buttons are restored and the internet popup is shown without any
            // request.
            if (isAdded) {
                LoaderAnimation.stopLoading(requireActivity())
                binding.otpOption.btnResend.isEnabled = true
                binding.otpOption.btnWhatsapp.isEnabled = true
                setNormalButtonBackground()
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running countdown so no ticks arrive after the fragment is destroyed.
        if (yourCountDownTimer != null) {
            yourCountDownTimer?.cancel()
        }
    }

    private fun remainingTimer() {
        // Runs for 50 s with the title chosen by channel and the bare seconds, so 42300 ms shows "
        // 42". On finish setNormalButtonBackground resets the title and clears the time.
        yourCountDownTimer = object : CountDownTimer(50000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val context = this@RefundOtpBottomSheet
                if (context.isAdded) {
                    if(isTextOTP) {
                        binding.txtResendTitleRefund.setText(R.string.remaining_otp_text)
                    } else {
                        binding.txtResendTitleRefund.setText(R.string.remaining_otp_whatsapp)
                    }

                    binding.txtResendTimeRefund.text = (" " + millisUntilFinished / 1000)
                    binding.txtResendTimeRefund.typeface = ResourcesCompat.getFont(context.activity!!, R.font.rubik_bold)
                    binding.txtResendTitleRefund.typeface = ResourcesCompat.getFont(context.activity!!, R.font.rubik_regular)
                }
            }

            override fun onFinish() {
                val context = this@RefundOtpBottomSheet
                if (context.isAdded) {
                    binding.otpOption.btnResend.isEnabled = true
                    binding.otpOption.btnWhatsapp.isEnabled = true
                    setNormalButtonBackground()
                }
            }
        }
        yourCountDownTimer?.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results for this request code that carry data are handled; a cancelled consent
        // screen leaves the OTP view untouched.
        if (requestCode == REQ_USER_CONSTANT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                getOTPFromMessage(message)
            }
        }
    }

    private fun getOTPFromMessage(message: String?) {
        // A null message becomes the text "null", which has no six-digit run, so the view is set
        // to "".
        val otp = parseCode(message.toString())
        binding.otpViewRefund.setOTP(otp)
    }

    // Returns the last six-digit number found in the message, or "" if none.
    private fun parseCode(message: String): String {
        // Word boundaries mean only standalone six-digit runs match. "Ref 123456 code 654321"
        // yields "654321", while "1234567" yields nothing.
        val p: Pattern = Pattern.compile("\\b\\d{6}\\b")
        val m: Matcher = p.matcher(message)
        var code = ""

        while (m.find()) {
            code = m.group(0).toString()
        }

        return code
    }

    private fun startSmartUserConstant() {
        val client: SmsRetrieverClient = SmsRetriever.getClient(requireActivity())
        // Passing null as the sender accepts a consent prompt for a message from any sender.
        client.startSmsUserConsent(null)
    }

    private fun registerBroadcastReceiver() {
        // A new receiver is created on each call and replaces the field; its success path launches
        // the consent intent, and its failure path does nothing.
        mySMSBroadcastReceiver = MySMSBroadcastReceiver()
        mySMSBroadcastReceiver?.setSmsBroadcastReceiverListener(object :
            MySMSBroadcastReceiver.SmsBroadcastReceiverListener {
            override fun onSuccess(intent: Intent?) {
                startActivityForResult(intent!!, REQ_USER_CONSTANT)
            }

            override fun onFailure() {
            }
        })

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Registration requires the sender to hold SmsRetriever.SEND_PERMISSION and is exported so
        // Play services can deliver the broadcast.
        ContextCompat.registerReceiver(requireContext(), mySMSBroadcastReceiver, intentFilter,
            SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, so the receiver listens only while
        // the sheet is started.
        registerBroadcastReceiver()
    }

    override fun onStop() {
        super.onStop()
        context?.unregisterReceiver(mySMSBroadcastReceiver)
    }

    private fun changeButtonBackground() {
        // Highlights the chosen channel's button, text and icon and greys out the other channel.
        if (isTextOTP) {
            binding.otpOption.btnResend.background = context?.getDrawable(R.drawable.stroke_line_select)
            binding.otpOption.tvTextOtp.setTextColor(context?.getColor(R.color.colorPrimary)!!)
            binding.otpOption.ivTextMessage.setImageDrawable(context?.getDrawable(R.drawable.ic_message)!!)

            binding.otpOption.btnWhatsapp.background = context?.getDrawable(R.drawable.stroke_line_unselect)
            binding.otpOption.tvWhatsapp.setTextColor(context?.getColor(R.color.natural_dark_500)!!)
            binding.otpOption.ivWhatsapp.setImageDrawable(context?.getDrawable(R.drawable.ic_whatsapp_unselect)!!)

        } else {
            binding.otpOption.btnWhatsapp.background = context?.getDrawable(R.drawable.stroke_line_select)
            binding.otpOption.tvWhatsapp.setTextColor(context?.getColor(R.color.colorPrimary)!!)
            binding.otpOption.ivWhatsapp.setImageDrawable(context?.getDrawable(R.drawable.ic_whatsapp)!!)

            binding.otpOption.btnResend.background = context?.getDrawable(R.drawable.stroke_line_unselect)
            binding.otpOption.tvTextOtp.setTextColor(context?.getColor(R.color.natural_dark_500)!!)
            binding.otpOption.ivTextMessage.setImageDrawable(context?.getDrawable(R.drawable.ic_message_unselect)!!)
        }
    }

    private fun setNormalButtonBackground() {
        // Puts both channel buttons in the same neutral style and restores the resend title with
        // an empty time.
        binding.txtResendTitleRefund.setText(R.string.resend_info_register)
        binding.txtResendTimeRefund.setText("")
        binding.otpOption.btnWhatsapp.background = context?.getDrawable(R.drawable.stroke_line_otp)
        binding.otpOption.tvWhatsapp.setTextColor(context?.getColor(R.color.colorPrimary)!!)
        binding.otpOption.ivWhatsapp.setImageDrawable(context?.getDrawable(R.drawable.ic_whatsapp)!!)
        binding.otpOption.btnResend.background = context?.getDrawable(R.drawable.stroke_line_otp)
        binding.otpOption.tvTextOtp.setTextColor(context?.getColor(R.color.colorPrimary)!!)
        binding.otpOption.ivTextMessage.setImageDrawable(context?.getDrawable(R.drawable.ic_message)!!)
    }

    /**
     * Debounces clicks: a click within defaultInterval milliseconds (1000 by default) of the last
     * accepted click is dropped. With clicks at 0, 600 and 1200 ms only the first and third run.
     * Each listener instance keeps its own lastTimeClicked, so each button is debounced
     * separately.
     */
    abstract class SingleClickListener @JvmOverloads constructor(defaultInterval: Int = 1000) :
        View.OnClickListener {
        private var lastTimeClicked: Long = 0
        protected var defaultInterval: Int

        abstract fun performClick(v: View)

        override fun onClick(v: View) {
            // elapsedRealtime counts up from boot, so the first click always passes against the
            // initial zero.
            if ((SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval)) {
                return
            }
            lastTimeClicked = SystemClock.elapsedRealtime()
            performClick(v)
        }

        init {
            this.defaultInterval = defaultInterval
        }
    }
}
