/*
 * Shows a list of subscription plans inside a fragment and routes each plan tap either straight to
 * a plan-details dialog or through an Aadhaar OTP verification dialog first. The host sets the
 * plan data on the public fields before the view is built, and onViewCreated binds the list from
 * them. The KYC dialog is a chain of calls: a button fetches a dynamic bearer, encrypts it, then
 * either requests an OTP or verifies one. The OTP request stores a request id that the later
 * verify call sends back. The dialog's sections are swapped between entry, verifying, verified and
 * error states as responses arrive, and a resend timer is kept in a field so cancelling the dialog
 * can stop it.
 */
package `in`.albeza.mybyk.ui.activity.newPlanFlow

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.google.gson.Gson
import com.google.gson.JsonElement
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentDynamicBinding
import `in`.albeza.mybyk.databinding.KycVerifyLayoutBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newSelectBikeFlow.model.AadhaarModel
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan.PlanNewDetailsDialogFragment
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import kotlin.properties.Delegates

/**
 * Plan list fragment that also acts as the adapter's click listener; planItemClickAadhaar is told
 * to reload plans once a KYC check finishes.
 */
class DynamicPlanFragment(private var planItemClickAadhaar: PlanItemClickAadhaar) : Fragment(),PlanListAdapter.PlanClick {

    /**
     * Backing field for view binding; it is non-null only between onCreateView and onDestroyView,
     * and binding throws outside that window.
     */
    private var _binding: FragmentDynamicBinding? = null
    private val binding get() = _binding!!
    private var sessionManager: SessionManager? = null
    /**
     * Holds only the most recently started resend countdown; a new send-OTP success replaces it,
     * and dialog cancel stops it.
     */
    private var resendOTPTimer: CountDownTimer? = null
    /**
     * Set from the send-OTP response and read by the Verify OTP button, so an OTP must be
     * requested before verification can succeed.
     */
    private var requestIdAadhaar:String? = null
    /**
     * Uses a notNull delegate, so reading it before the first assignment throws
     * IllegalStateException; it is only assigned after a successful verification.
     */
    private var isKycVerify:Boolean by Delegates.notNull()
    /**
     * Set by the host before the view is created; openPlanDetail reads its station, terminal
     * coordinates, distance and currency symbol.
     */
    var subscriptionPlan: SubscriptionPlan? = null
    /**
     * The adapter is only created when both this list and planId are non-null, otherwise the list
     * stays empty.
     */
    var itemArrayList: ArrayList<SubscriptionPlanX>? = null
    private var allCycleDetail:AllCycleDetail? = null
    /**
     * Taken from the activity intent with a default of 0 and forwarded unchanged to the
     * plan-details dialog.
     */
    private var renew:Int? = 0
    private var qrCode:String = ""
    var planId:String? = null
    /**
     * Optional HTML note shown above the list; null or empty hides the note view.
     */
    var planTypeDetails:String? = null
    /**
     * Debounce counter for plan taps; only a tap that finds it at zero is handled.
     */
    private var saveClickCounter = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentDynamicBinding.inflate(layoutInflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()

        // Pulls the QR code, renew flag and serialized cycle details that the hosting activity
        // received, so they can be passed on to the plan-details dialog.
        if (activity != null && activity?.intent != null) {
            qrCode = requireActivity().intent.getStringExtra("qrCode").toString()
            renew = requireActivity().intent.getIntExtra("renew",0)
            val gson:Gson = Gson()
            // The !! means the hosting intent must carry a cycleDetails extra; Gson parses it into
            // AllCycleDetail here and it is re-serialized in openPlanDetail.
            allCycleDetail = gson.fromJson(requireActivity().intent.getStringExtra("cycleDetails")!!,AllCycleDetail::class.java)
        }

        // Legacy HTML mode turns the note's markup into styled text; the visibility is set in both
        // branches so a reused view never keeps an old state.
        if (planTypeDetails!=null && planTypeDetails!!.isNotEmpty()){
            binding.txtPlanNote.visibility = View.VISIBLE
            binding.txtPlanNote.text = Html.fromHtml(planTypeDetails,Html.FROM_HTML_MODE_LEGACY)
        }else{
            binding.txtPlanNote.visibility = View.GONE
        }

        val planRecyclerData = LinearLayoutManager(activity,RecyclerView.VERTICAL,false)
        binding.rcDynamicPlan.layoutManager = planRecyclerData
        binding.rcDynamicPlan.adapter = if ((itemArrayList!=null) && (planId!=null)) {
            PlanListAdapter(requireActivity(), planId!!,itemArrayList!!, this)
        } else {
            null
        }
        // Turning off motion-event splitting stops touches on two rows at once from reaching two
        // children, so two plans cannot be tapped together.
        binding.rcDynamicPlan.setMotionEventSplittingEnabled(false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree while the fragment instance itself may live
        // on.
        _binding = null
    }

    private fun init(){
        sessionManager = SessionManager(requireActivity())
    }

    /**
     * Post-increment returns the old value, so the first tap sees 0 and is handled while any tap
     * in the next second sees 1, 2 and so on and is ignored. Example: three quick taps handle only
     * the first; the delayed reset lets a tap after 1000 ms through again.
     */
    override fun onPlanClick(subscriptionDetail: SubscriptionPlanX) {
        val pp = saveClickCounter++
        if(pp == 0) {
            Log.d("kycc", "onPlanClick: 1 ${subscriptionDetail.subscriptionName}")
            Log.d("kycc", "onPlanClick: 2 ${subscriptionDetail.isUserKycVerify}")
            Log.d("kycc", "onPlanClick: 2 ${subscriptionDetail.isKycVerify}")
            Log.d("kycc", "```````````````````````````````````````````````````")
            // The KYC popup opens only when both fields are exactly the string "true"; any other
            // value, including null, goes straight to the plan details.
            if (subscriptionDetail.isUserKycVerify == "true" && subscriptionDetail.isKycVerify == "true") {
                showKYCPopup(subscriptionDetail)
            } else {
                openPlanDetail(subscriptionDetail)
            }

            Handler(Looper.getMainLooper()).postDelayed({
                saveClickCounter = 0
            }, 1000)
        }
    }

    /**
     * Packs everything the details dialog needs into its arguments, serializing the chosen plan
     * and cycle details to JSON strings with Gson.
     */
    private fun openPlanDetail(subscriptionDetail:SubscriptionPlanX){
        val subscriptionDialog = PlanNewDetailsDialogFragment.newInstance()
        val gson = Gson()
        val bundle = Bundle()
        subscriptionPlan?.let { bundle.putInt("idStations", it.idStations) }
        renew?.let { bundle.putInt("renew",it) }
        bundle.putString("subscriptionDetails", gson.toJson(subscriptionDetail))
        bundle.putString("qrCode", qrCode)
        // These !! calls require subscriptionPlan and its terminalLat, terminalLong and distance
        // to be non-null; distance is truncated to an Int.
        bundle.putDouble("terminalLat", subscriptionPlan?.terminalLat!!.toDouble())
        bundle.putDouble("terminalLong", subscriptionPlan?.terminalLong!!.toDouble())
        bundle.putInt("distance", subscriptionPlan?.distance!!.toInt())
        bundle.putString("cycleDetails", gson.toJson(allCycleDetail))
        bundle.putString("currency_symbol",subscriptionPlan?.currency_symbol)
        bundle.putString("planId",planId)
        subscriptionDialog.arguments = bundle
        // The dialog is shown only while the fragment is attached to an activity; otherwise
        // nothing happens.
        activity?.supportFragmentManager?.let { it1 ->
            subscriptionDialog.show(it1, "PlanDetailsFragment")
        }
    }

    /**
     * Asks the input method manager to hide the soft keyboard for the window that holds view; any
     * exception is printed and swallowed so a button handler keeps going.
     */
    private fun hideKeyboard(view: View, activity: Activity) {
        try {
            val inputMethodManager = activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Builds and shows the KYC dialog, wiring every button to the shared request chain. Get OTP
     * and Resend call with flag 0 and blank OTP and request id. Verify calls with flag 1 and the
     * stored request id. Got It reloads the plan list through the constructor callback.
     */
    private fun showKYCPopup(subscriptionDetail:SubscriptionPlanX){

        val dialogBinding = KycVerifyLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(requireActivity())
        dialog.setContentView(dialogBinding.root) //Set content view to dialog using viewBinding
        val window = dialog.window!!
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A transparent window background means only the inflated layout's own background is drawn
        // around the content.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        /*---KYC Implementation---*/

        /*---Adding TextWatcher and Formatting EditField---*/

        dialogBinding.edtAadhaarCard.addTextChangedListener(AadhaarTextWatcher(dialogBinding,this))
        dialogBinding.edtOTP.addTextChangedListener(OtpTextWatcher(dialogBinding))

        // The first tap only reveals the Aadhaar entry section; no request is made here.
        dialogBinding.linearEnterAadhaarClick.setOnClickListener {
            dialogBinding.linearAadhaarEnterView.visibility = View.VISIBLE
            dialogBinding.linearEnterAadhaarClick.visibility = View.GONE
        }

        dialogBinding.btnGetOTP.setOnClickListener { 
            hideKeyboard(dialogBinding.root, requireActivity())
            if(validateAadhaar(dialogBinding)) {
                // Dashes inserted by the text watcher are stripped, so the request gets the 12 raw
                // digits that validateAadhaar just checked.
                getDynamicBearerAadhaar(
                    0,
                    dialogBinding.edtAadhaarCard.text.toString().replace("-", ""),
                    "",
                    "",
                    dialogBinding,
                    dialog
                )
            }
        }

        dialogBinding.btnVerifyOTP.setOnClickListener {
            hideKeyboard(dialogBinding.root, requireActivity())
            if(validateOTP(dialogBinding)) {
                // requestIdAadhaar is converted with toString, so it must have been set by a
                // successful send-OTP response beforehand.
                getDynamicBearerAadhaar(
                    1,
                    dialogBinding.edtAadhaarCard.text.toString().replace("-", ""),
                    dialogBinding.edtOTP.text.toString(),
                    requestIdAadhaar.toString(),
                    dialogBinding,
                    dialog
                )
            }
        }

        // Local to this dialog instance, so each new popup starts its resend count at zero.
        var limitOTP = 0
        dialogBinding.btnResendOTP.setOnClickListener {
            hideKeyboard(dialogBinding.root, requireActivity())
            // The button is disabled until a response or error path re-enables it, which blocks
            // repeat sends while one is in flight.
            dialogBinding.btnResendOTP.isEnabled = false
            // Example: presses one to three send and raise the count to 1, 2, 3; the fourth shows
            // the limit message and resets to 0, so a fifth press sends again.
            if(limitOTP == 3){
                limitOTP = 0
                dialogBinding.btnResendOTP.isEnabled = true
                dialogBinding.llErrorLayout.visibility = View.VISIBLE
                dialogBinding.txtError.text = "You have reached to resend OTP limit,\nPlease try after some time."
            }else {
                limitOTP++
                getDynamicBearerAadhaar(
                    0,
                    dialogBinding.edtAadhaarCard.text.toString().replace("-", ""),
                    "",
                    "",
                    dialogBinding,
                    dialog
                )
            }
        }

        dialogBinding.btnGotIt.setOnClickListener {
            hideKeyboard(dialogBinding.root, requireActivity())
            // Tells the host to reload the plan list before closing, so the list reflects the new
            // verification state.
            planItemClickAadhaar.callPlanListAPI(true)
            dialog.dismiss()
        }

        // Cancelling the dialog stops any running countdown so it no longer ticks against this
        // dialog's views.
        dialog.setOnCancelListener { dialogInterface ->
            if (resendOTPTimer != null) {
                Log.e("setOnCancelListener", "called setOnCancelListener")
                resendOTPTimer?.cancel()
            } else {
                Log.e("setOnCancelListener", "not called setOnCancelListener")
            }
        }
        dialog.show()
    }

    /**
     * Makes the dialog non-cancelable while verification runs so back or outside taps cannot
     * dismiss it mid-request, and plays the looping progress animation.
     */
    private fun showVerifyingView(dialogBinding:KycVerifyLayoutBinding,dialog: Dialog){
        dialog.setCancelable(false)
        dialogBinding.linearAadhaarView.visibility = View.GONE
        dialogBinding.linearVerifyingView.visibility = View.VISIBLE
        dialogBinding.linearVerifiedView.visibility = View.GONE
        dialogBinding.lottieViewVerifying.setAnimation("kyc_progress.json")
        dialogBinding.lottieViewVerifying.repeatCount = LottieDrawable.INFINITE
        dialogBinding.lottieViewVerifying.playAnimation()
    }

    /**
     * Stays non-cancelable, so the Got It button is the way out of this state.
     */
    private fun showVerifiedView(dialogBinding:KycVerifyLayoutBinding,dialog: Dialog){
        dialog.setCancelable(false)
        dialogBinding.linearAadhaarView.visibility = View.GONE
        dialogBinding.linearVerifyingView.visibility = View.GONE
        dialogBinding.linearVerifiedView.visibility = View.VISIBLE
        dialogBinding.lottieViewVerified.setAnimation("kyc_verified.json")
        dialogBinding.lottieViewVerified.repeatCount = LottieDrawable.INFINITE
        dialogBinding.lottieViewVerified.playAnimation()
    }

    /**
     * Shows the Aadhaar section again and makes the dialog cancelable, without touching its inner
     * entry and OTP subsections, so whichever one was visible stays visible.
     */
    private fun showAadhaarViewAfterError(dialogBinding:KycVerifyLayoutBinding,dialog: Dialog){
        dialog.setCancelable(true)
        dialogBinding.linearAadhaarView.visibility = View.VISIBLE
        dialogBinding.linearVerifyingView.visibility = View.GONE
        dialogBinding.linearVerifiedView.visibility = View.GONE
    }

    /**
     * Unlike the error view, this resets the inner subsections to the number entry and hides the
     * OTP entry, so the user starts over from the Aadhaar number.
     */
    private fun showAadhaarViewRetry(dialogBinding:KycVerifyLayoutBinding,dialog: Dialog){
        dialog.setCancelable(true)
        dialogBinding.linearAadhaarView.visibility = View.VISIBLE
        dialogBinding.linearEnterAadhaarClick.visibility = View.GONE
        dialogBinding.linearAadhaarEnterView.visibility = View.VISIBLE
        dialogBinding.linearEnterOTPView.visibility = View.GONE
        dialogBinding.linearVerifyingView.visibility = View.GONE
        dialogBinding.linearVerifiedView.visibility = View.GONE
    }

    /**
     * Counts digits after removing dashes; exactly 12 passes and clears the error. Example:
     * "1234-5678-901" gives 11 digits and shows the invalid message, "---" gives an empty string
     * and shows the empty-field message, and more than 12 also shows the empty-field message.
     */
    private fun validateAadhaar(dialogBinding: KycVerifyLayoutBinding): Boolean {
        if (dialogBinding.edtAadhaarCard.text != null && dialogBinding.edtAadhaarCard.text!!.isNotEmpty()) {
            val onlyNumberAadhaar = dialogBinding.edtAadhaarCard.text.toString().replace("-", "")
            if (onlyNumberAadhaar.isEmpty()) {
                dialogBinding.llErrorLayoutAadhaar.visibility = View.VISIBLE
                dialogBinding.txtErrorAadhaar.text = getString(R.string.field_cannot_be_empty)
                return false
            } else if(onlyNumberAadhaar.length < 12) {
                dialogBinding.llErrorLayoutAadhaar.visibility = View.VISIBLE
                dialogBinding.txtErrorAadhaar.text = getString(R.string.enter_valid_aadhaar)
                return false
            }else if(onlyNumberAadhaar.length == 12){
                dialogBinding.llErrorLayoutAadhaar.visibility = View.GONE
                return true
            }else {
                dialogBinding.llErrorLayoutAadhaar.visibility = View.VISIBLE
                dialogBinding.txtErrorAadhaar.text = getString(R.string.field_cannot_be_empty)
                return false
            }
        } else {
            dialogBinding.llErrorLayoutAadhaar.visibility = View.VISIBLE
            dialogBinding.txtErrorAadhaar.text = getString(R.string.field_cannot_be_empty)
            return false
        }
    }

    /**
     * Same shape as validateAadhaar but without stripping: exactly 6 characters pass, fewer show
     * the invalid-OTP message, and empty or longer show the empty-field message.
     */
    private fun validateOTP(dialogBinding: KycVerifyLayoutBinding): Boolean {
        if (dialogBinding.edtOTP.text != null && dialogBinding.edtOTP.text!!.isNotEmpty()) {
            val onlyNumberOTP = dialogBinding.edtOTP.text.toString()
            if (onlyNumberOTP.isEmpty()) {
                dialogBinding.llErrorLayout.visibility = View.VISIBLE
                dialogBinding.txtError.text = getString(R.string.field_cannot_be_empty)
                return false
            } else if(onlyNumberOTP.length < 6) {
                dialogBinding.llErrorLayout.visibility = View.VISIBLE
                dialogBinding.txtError.text = getString(R.string.enter_valid_otp)
                return false
            }else if(onlyNumberOTP.length == 6){
                dialogBinding.llErrorLayout.visibility = View.GONE
                return true
            }else {
                dialogBinding.llErrorLayout.visibility = View.VISIBLE
                dialogBinding.txtError.text = getString(R.string.field_cannot_be_empty)
                return false
            }
        } else {
            dialogBinding.llErrorLayout.visibility = View.VISIBLE
            dialogBinding.txtError.text = getString(R.string.field_cannot_be_empty)
            return false
        }
    }

    /**
     * Each '#' takes one digit and any other character is copied as a separator.
     */
    private val formatPattern = "####-####-####"
    /**
     * Drops every non-digit, then walks the pattern placing digits. Example: "123456789012"
     * becomes "1234-5678-9012", "12a345" becomes "1234-5", and digits past the twelfth are
     * discarded because the pattern ends.
     */
    fun formatAadhaarNumber(input: String): String {
        val cleanedInput = input.replace("\\D+".toRegex(), "") // Remove non-digit characters
        val formattedOutput = StringBuilder()

        var index = 0
        for (char in formatPattern) {
            // This check runs before each pattern character, so no trailing dash is added: "1234"
            // stays "1234" rather than "1234-".
            if (index >= cleanedInput.length) break
            if (char == '#') {
                formattedOutput.append(cleanedInput[index])
                index++
            } else {
                formattedOutput.append(char)
            }
        }
        return formattedOutput.toString()
    }

    /**
     * Stores the timer in the field before starting it so the dialog's cancel listener can reach
     * it.
     */
    private fun startResendTimer(dialogBinding:KycVerifyLayoutBinding) {
        resendOTPTimer = ResendOtpTimer(dialogBinding)
        resendOTPTimer!!.start()
    }

    /**
     * First step of both KYC requests: fetches a bearer, then hands it to the OTP send call when
     * flag is 0 or to the OTP verify call when flag is 1. The network check runs before anything
     * is shown, so offline only shows a popup and re-enables Resend.
     */
    private fun getDynamicBearerAadhaar(
        flag: Int,
        aadhaar: String,
        otp: String,
        requestId: String,
        dialogBinding:KycVerifyLayoutBinding,
        dialog: Dialog
    ){
        if(UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            // Verification swaps the dialog into its verifying view, while sending an OTP shows
            // the global loader instead.
            if(flag == 1){
                showVerifyingView(dialogBinding,dialog)
            }else {
                LoaderAnimation.showLoading(requireActivity(),"")
            }
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback{
                override fun onResponse(response: ApiResponse?) {
                    // The bearer is encrypted with the vector and salt taken from UtilsClass, and
                    // newlines and edge spaces are removed before it is passed on.
                    val passBearer = UtilsClass(requireActivity()).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(requireActivity()).initVector,
                        UtilsClass(requireActivity()).saltKey
                    )?.replace("\n","")?.trim()
                    if(flag == 1){
                        verifyAadhaarViaOTP(
                            passBearer.toString(),
                            aadhaar,
                            otp,
                            requestId,
                            dialogBinding,
                            dialog
                        )
                    }else {
                        getOTPViaAadhaar(passBearer.toString(), aadhaar,dialogBinding,dialog)
                    }
                }

                // Any bearer failure stops the loader, shows the message and returns the dialog to
                // the Aadhaar section in a cancelable state.
                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    LoaderAnimation.stopLoading(requireActivity())
                    UtilsClass(requireActivity()).popup(message.toString(), getString(R.string.ok))
                    dialogBinding.btnResendOTP.isEnabled = true
                    showAadhaarViewAfterError(dialogBinding,dialog)
                }

            })
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(getString(R.string.check_internet), getString(R.string.dismiss))
            dialogBinding.btnResendOTP.isEnabled = true
        }
    }

    /**
     * Sends the Aadhaar number with the stored auth key and encrypted bearer. On success it saves
     * the request id, switches to the OTP entry view and starts the resend timer; a 404 clears the
     * session, and other errors show the message under the Aadhaar field.
     */
    private fun getOTPViaAadhaar(encryptedBearer:String, aadhaar: String,dialogBinding:KycVerifyLayoutBinding,dialog: Dialog){
        if(UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {

            // If no auth key is stored, the let block does nothing and no request is made.
            sessionManager?.storedAuthKey?.let {
                ApiClient.wsKarzaKycVerificationSendOTP(
                    aadhaar,
                    it, encryptedBearer,object :ApiClient.ApiRequestCallback{
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(requireActivity())
                            val element: JsonElement? = response?.data
                            // is_error is compared to "false" case-sensitively; a null response
                            // gives null, which does not equal "false", so it takes the error
                            // branch.
                            if (response?.is_error().equals("false", false)) {
                                val gson = Gson()
                                val model: AadhaarModel = gson.fromJson(element, AadhaarModel::class.java)
                                // This id is what the Verify OTP button later sends back, tying
                                // the OTP to this request.
                                requestIdAadhaar = model.requestId
                                dialogBinding.linearEnterAadhaarClick.visibility = View.GONE
                                dialogBinding.linearAadhaarEnterView.visibility = View.GONE
                                dialogBinding.linearEnterOTPView.visibility = View.VISIBLE
                                dialogBinding.linearTimer.visibility = View.VISIBLE
                                startResendTimer(dialogBinding)
                            }else {
                                dialogBinding.btnResendOTP.isEnabled = true
                                if(response?.error_code.equals("404")){
                                    sessionManager?.clearAllData(requireActivity())
                                }else {
                                    dialogBinding.llErrorLayoutAadhaar.visibility = View.VISIBLE
                                    dialogBinding.txtErrorAadhaar.text =
                                        response?.message.toString()
                                    showAadhaarViewAfterError(dialogBinding,dialog)
                                }
                            }
                        }

                        // Transport failures follow the same split: a 404 code clears the session,
                        // and any other code shows the message and restores the Aadhaar section.
                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            response: ApiResponse?
                        ) {
                            dialogBinding.btnResendOTP.isEnabled = true
                            LoaderAnimation.stopLoading(requireActivity())
                            if (code != 404) {
                                dialogBinding.llErrorLayoutAadhaar.visibility = View.VISIBLE
                                dialogBinding.txtErrorAadhaar.text =
                                    message.toString()
                                showAadhaarViewAfterError(dialogBinding,dialog)
                            }else {
                                sessionManager?.clearAllData(requireActivity())
                            }
                        }

                    })
            }
        } else {
            dialogBinding.btnResendOTP.isEnabled = true
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(getString(R.string.check_internet), getString(R.string.dismiss))
        }
    }

    /**
     * Sends the number, OTP and request id with the auth key and encrypted bearer, then moves the
     * dialog to its verified, retry or error state based on the response.
     */
    private fun verifyAadhaarViaOTP(
        encryptedBearer:String,
        aadhaar: String,
        otp: String,
        requestId: String,
        dialogBinding:KycVerifyLayoutBinding,
        dialog: Dialog
    ){
        if(UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {

            sessionManager?.storedAuthKey?.let {
                ApiClient.wsKarzaKycVerificationAadhaar(
                    aadhaar,
                    otp,
                    requestId,
                    it, encryptedBearer,object :ApiClient.ApiRequestCallback{
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(requireActivity())
                            if (response?.is_error().equals("false", false)) {
                                // After this assignment the delegate holds a value, so isKycVerify
                                // can be read without throwing.
                                isKycVerify = false
                                showVerifiedView(dialogBinding,dialog)
                            } else {
                                if(response?.error_code.equals("404")){
                                    sessionManager?.clearAllData(requireActivity())
                                }else if(response?.error_code.equals("204")) {
                                    dialogBinding.llErrorLayoutAadhaar.visibility = View.VISIBLE
                                    dialogBinding.txtErrorAadhaar.text =
                                        response?.message.toString()
                                    showAadhaarViewRetry(dialogBinding,dialog)
                                }else {
                                    // Other error codes show the message in the OTP error area and
                                    // leave the OTP entry in place for another try.
                                    dialogBinding.llErrorLayout.visibility = View.VISIBLE
                                    dialogBinding.txtError.text =
                                        response?.message.toString()
                                    showAadhaarViewAfterError(dialogBinding,dialog)
                                }
                            }
                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            response: ApiResponse?
                        ) {
                            LoaderAnimation.stopLoading(requireActivity())
                            if (code != 404) {
                                dialogBinding.llErrorLayout.visibility = View.VISIBLE
                                dialogBinding.txtError.text = message.toString()
                                showAadhaarViewAfterError(dialogBinding,dialog)
                            }else {
                                sessionManager?.clearAllData(requireActivity())
                            }
                        }

                    })
            }

        } else {
            // Offline, the verifying view must be undone, which is why this branch restores the
            // Aadhaar section that the other offline branches do not.
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(getString(R.string.check_internet), getString(R.string.dismiss))
            showAadhaarViewAfterError(dialogBinding,dialog)
        }
    }

    /**
     * Shows a non-cancelable message with HTML markup and a single OK button; OK closes it and
     * resets the KYC dialog to the Aadhaar entry so another number can be tried.
     */
    fun showAlreadyAadhaarPopup(msg: String,dialogBindingKyc: KycVerifyLayoutBinding,dialogs:Dialog) {
        val binding: PopupLayoutBinding = PopupLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(requireActivity())
        dialog.setContentView(binding.root) //Set content view to dialog using viewBinding
        dialog.setCancelable(false)
        val window = dialog.window!!
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.txtMsg.text = HtmlCompat.fromHtml(msg,HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.btnOk.text = getString(R.string.ok)

        binding.btnStay.visibility = View.GONE
        binding.btnOk.setOnClickListener {
            dialog.dismiss()
            showAadhaarViewRetry(dialogBindingKyc,dialogs)
        }
        dialog.show()
    }
}
