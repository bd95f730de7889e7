/*
 * Collects bank details for withdrawing wallet money as a refund, checks them, asks the user to
 * confirm, then submits the request and hands off to an OTP bottom sheet. onViewCreated calls
 * init, which reads the optional "refundResponse" JSON argument, sets input filters and fills the
 * reason spinner, and then initListener, which wires the withdraw button and the watchers that
 * clear field errors. A withdraw click runs validate, checks that the first four IFSC characters
 * are letters, and opens the confirmation dialog. Confirming leads through getDynamicBearer to
 * submitRefundRequest and then verifyRefundOTP, and callbackMethod(1) from the bottom sheet closes
 * the screen. The binding, selectedReason and regex set here are shared by these steps, and clicks
 * are debounced by SingleClickListener.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.gson.Gson

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentWithdrawMoneyBinding
import `in`.albeza.mybyk.databinding.ReConfirmRefundLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike.CallBackForBike
import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.model.RefundDetails
import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.model.RefundReason
import `in`.albeza.mybyk.util.EmojiFilter
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class WithdrawMoneyFragment : Fragment(),View.OnClickListener, CallBackForBike {
    private var sessionManager: SessionManager? = null
    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep a destroyed
     * view hierarchy; the bearer callback checks it for null before touching views.
     */
    private var _binding: FragmentWithdrawMoneyBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Holds this fragment once init runs, and is passed to the OTP bottom sheet so it can report
     * back through callbackMethod.
     */
    private var callback: CallBackForBike? = null
    /**
     * Parsed from the "refundResponse" argument; may stay null, in which case the built-in reason
     * list is used.
     */
    private var refundResponse: RefundDetails?=null
    /**
     * Matches any string that contains at least one ASCII letter. It is applied to single
     * characters, so for one character it means "is a letter": "A" matches, "7" does not.
     */
    private var regex: Regex? = null
    /**
     * Id of the reason picked in the spinner. It stays empty until a pick is made, and validate
     * refuses to pass while it is empty.
     */
    private var selectedReason:String =""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentWithdrawMoneyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initListener()
    }

    private fun init(){
        binding.headerLayout.txtHeaderTitle.text = getString(R.string.withdraw_money);
        binding.headerLayout.imgBackArrow.setOnClickListener(this)
        if (arguments!=null)
        {
            // A missing key falls back to the empty default, so Gson gets no JSON and
            // refundResponse can end up null. The reason code below uses safe calls for that case.
            val refundDetails= arguments?.getString("refundResponse","").toString()
            refundResponse= Gson().fromJson(refundDetails,RefundDetails::class.java)
        }
        sessionManager = SessionManager(requireActivity())
        callback=this
        regex = Regex(".*[a-zA-Z]+.*")//setting regex for if edit text contains alphabets

        // Filters run in array order. The custom filter drops the whole inserted chunk by
        // returning "" if any character is a non-spacing mark, surrogate or other symbol, and
        // returning null keeps the input as typed. AllCaps then upper-cases it, and LengthFilter
        // caps it at 11 characters, the length validate requires.
        binding.editIFSCCode.filters = arrayOf(
            InputFilter { cs, start, end, spanned, dStart, dEnd ->
                // Rejects input containing non-spacing marks, surrogate characters or other symbols
                for (i in start until end) {
                    val type = Character.getType(cs[i])
                    if (type == Character.NON_SPACING_MARK.toInt()
                        || type == Character.SURROGATE.toInt()
                        || type == Character.OTHER_SYMBOL.toInt()
                    ) {
                        return@InputFilter ""
                    }
                }
                null
            }
            ,InputFilter.AllCaps(),InputFilter.LengthFilter(11)
        )
        binding.editBankName.filters = EmojiFilter.filter
        binding.editBeneficiaryName.filters = EmojiFilter.filter
        binding.editBankBranch.filters = EmojiFilter.filter
        binding.editNote.filters = EmojiFilter.filter
        binding.editBeneficiaryName.filters = EmojiFilter.filter
        binding.editNote.filters = EmojiFilter.filter
        // When the beneficiary field gains focus while the bank name is still empty, only a toast
        // is shown. Focus is not moved back and nothing is blocked.
        binding.editBeneficiaryName.onFocusChangeListener = View.OnFocusChangeListener { v: View, b: Boolean ->
            if (b) {
                val bankNameEntered = binding.editBankName.text != null && !binding.editBankName.text!!.toString().equals("")
                if (!bankNameEntered) Toast.makeText(
                    requireActivity(),
                    getString(R.string.bank_name_error_msg),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        val reason:ArrayList<RefundReason> = ArrayList()
        // A non-empty list from the refund response is used as is. Otherwise a fixed list with ids
        // "1" to "13" is shown.
        if (refundResponse?.refund_reasons != null && refundResponse?.refund_reasons!!.isNotEmpty())
        {
            refundResponse?.refund_reasons!!.forEach {
                reason.add(it)

            }
        }
        else{
            reason.add(RefundReason("1","Have another account"))
            reason.add(RefundReason("2","Support/Customer service was unsatisfactory"))
            reason.add(RefundReason("3","No hubs in my city"))
            reason.add(RefundReason("4","Hub is Far"))
            reason.add(RefundReason("5","Leaving city"))
            reason.add(RefundReason("6","Maintenance Issue"))
            reason.add(RefundReason("7","Purchased own bicycle"))
            reason.add(RefundReason("8","Did not like the bicycle"))
            reason.add(RefundReason("9","Application not working/supporting"))
            reason.add(RefundReason("10","Health Issues"))
            reason.add(RefundReason("11","One-time User"))
            reason.add(RefundReason("12","It was difficult to use"))
            reason.add(RefundReason("13","App is only in English"))
        }
        // The spinner callback stores the reason id, not its text, and hides any earlier reason
        // error.
        binding.spinnerReason.buildCheckedSpinner(reason) { position, reasonStr, reasonID ->
            binding.llReasonError.visibility=View.GONE
            Log.d("reason",reasonID)
            Log.d("reason",reasonStr)
            selectedReason=reasonID
        }


    }

    private fun initListener(){
        // The debounced listener stops a quick double tap from opening two confirmation dialogs.
        binding.btnWithdraw.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View?) {
                if (validate())
                {
                    // validate has already ensured the trimmed code is at least 11 characters, so
                    // taking the first four cannot go out of range. Each of the four must be a
                    // letter: "ABCD0123456" passes, while "AB1D0123456" fails on the third
                    // character and shows the letter error.
                    val ifscCode=binding.editIFSCCode.text.toString().trim().substring(0,4)
                    val boolean1=regex?.matches(ifscCode[0].toString())
                    val boolean2=regex?.matches(ifscCode[1].toString())
                    val boolean3=regex?.matches(ifscCode[2].toString())
                    val boolean4=regex?.matches(ifscCode[3].toString())
                    if (boolean1==true && boolean2==true && boolean3==true && boolean4==true)
                    {
                        binding.editIFSCCode.setBackgroundResource(
                            R.drawable.bg_edittext)
                        // Only the confirmation dialog opens here. Nothing is sent until the user
                        // confirms in it.
                        reconfirmRefundRequest(binding.editAccNumber.text.toString().trim(),
                            binding.editIFSCCode.text.toString().trim(),binding.editBankName.text.toString().trim()
                            ,binding.editBankBranch.text.toString().trim(),binding.editBeneficiaryName.text.toString().trim())
                    }
                    else
                    {
                        binding.editIFSCCode.setBackgroundResource(R.drawable.bg_error_edittext)
                        binding.llIFSCError.visibility=View.VISIBLE
                        binding.txtIFSCError.text=getString(R.string.ifsc_code_letter_error)
                    }


                }

            }

        })
        // Each watcher below resets its field's background and hides its error row as soon as the
        // text changes, so an error from validate disappears once the user edits.
        binding.editAccNumber.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                binding.editAccNumber.setBackgroundResource(R.drawable.bg_edittext)
                binding.llAccountNumber.visibility=View.GONE
            }
        })
        binding.editReEnterAccNum.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                binding.editReEnterAccNum.setBackgroundResource(R.drawable.bg_edittext)
                binding.llReAccountNumber.visibility=View.GONE
            }
        })
        binding.editIFSCCode.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
               binding.editIFSCCode.setBackgroundResource(R.drawable.bg_edittext)
               binding.llIFSCError.visibility=View.GONE
            }
        })
        binding.editBankName.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                binding.editBankName.setBackgroundResource(R.drawable.bg_edittext)
                binding.llBankNameError.visibility=View.GONE
            }
        })
        binding.editBeneficiaryName.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                binding.editBeneficiaryName.setBackgroundResource(R.drawable.bg_edittext)
                binding.llBeneficiaryNameError.visibility=View.GONE
            }
        })
        binding.editBankBranch.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                binding.editBankBranch.setBackgroundResource(R.drawable.bg_edittext)
                binding.llBranchNameError.visibility=View.GONE
            }
        })
        binding.editNote.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                binding.editBankBranch.setBackgroundResource(R.drawable.bg_edittext)
                binding.llNoteError.visibility=View.GONE
            }
        })
    }

    /**
     * Only the header back arrow is registered with this listener in init, so other ids are
     * ignored.
     */
    override fun onClick(view: View?) {
        if (view?.id==R.id.imgBackArrow)
        {
            findNavController().popBackStack()
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Each failure marks only that
     * field and returns false. The order is account number, re-entered account number, their
     * match, IFSC presence, IFSC length, the fifth IFSC character, beneficiary name, and finally
     * the reason.
     */
    private fun validate():Boolean
    {
        if (binding.editAccNumber.text.toString().trim().isEmpty())
        {
            binding.editAccNumber.setBackgroundResource(R.drawable.bg_error_edittext)
            binding.llAccountNumber.visibility=View.VISIBLE
            return false
        }
        if (binding.editReEnterAccNum.text.toString().trim().isEmpty())
        {
            binding.editReEnterAccNum.setBackgroundResource(R.drawable.bg_error_edittext)
            binding.llReAccountNumber.visibility=View.VISIBLE
            return false
        }
        if (binding.editAccNumber.text.toString().trim()!=binding.editReEnterAccNum.text.toString().trim())
        {
            binding.editReEnterAccNum.setBackgroundResource(R.drawable.bg_error_edittext)
            binding.txtReEnterAccountError.text=getString(R.string.account_number_not_match_error)
            binding.llReAccountNumber.visibility=View.VISIBLE
            return false
        }
        if (binding.editIFSCCode.text.toString().trim().isEmpty())
        {
            binding.editIFSCCode.setBackgroundResource(R.drawable.bg_error_edittext)
            binding.llIFSCError.visibility=View.VISIBLE
            return false
        }
        if (binding.editIFSCCode.text.toString().trim().length<11)
        {
            binding.editIFSCCode.setBackgroundResource(R.drawable.bg_error_edittext)
            binding.llIFSCError.visibility=View.VISIBLE
            binding.txtIFSCError.text=getString(R.string.ifsc_code_length_error)
            return false
        }
        // The code is at least 11 characters here, so substring(0, 5) is safe. lastLetter is the
        // fifth character: "ABCD0123456" gives "ABCD0" and "0", which passes, while "ABCD1123456"
        // gives "1" and falls to the invalid-IFSC branch.
        val ifscValidation=binding.editIFSCCode.text.toString().substring(0, 5)
        val lastLetter=ifscValidation.substring(ifscValidation.length-1)
        if (binding.editIFSCCode.text.toString().isNotEmpty() && binding.editIFSCCode.text.toString().length>=11 && lastLetter.equals("0",true))
        {
            // The beneficiary name and reason are only checked after the IFSC passes. A bad IFSC
            // therefore hides these two errors until it is corrected.
            if (binding.editBeneficiaryName.text.toString().trim().isEmpty())
            {
                binding.editBeneficiaryName.setBackgroundResource(R.drawable.bg_error_edittext)
                binding.llBeneficiaryNameError.visibility=View.VISIBLE
                return false
            }
            else if (selectedReason.isEmpty())
            {
                binding.llReasonError.visibility=View.VISIBLE
                return false
            }
            return true
        }
        else
        {
            binding.editIFSCCode.setBackgroundResource(R.drawable.bg_error_edittext)
            binding.txtIFSCError.text=getString(R.string.invalid_ifsc_code_error)
            binding.llIFSCError.visibility=View.VISIBLE
            return false
        }
    }

    private fun reconfirmRefundRequest(accNumber:String,ifscCode:String,bankName:String
                                       ,bankBranch:String,beneficiaryName:String)
    {
        // The dialog only shows the values passed in. The request itself later reads the fields
        // again from the binding.
        val mBinding = ReConfirmRefundLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(requireActivity())
        dialog.setContentView(mBinding.root)
        // Full width with a transparent window background, so only the inflated layout's own
        // drawing shows.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mBinding.txtConfirmAccountNumber.text=accNumber
        mBinding.txtConfirmIFSC.text=ifscCode
        mBinding.txtConfirmBankName.text=bankName
        mBinding.txtConfirmBranchName.text=bankBranch
        mBinding.txtConfirmBeneficiaryName.text=beneficiaryName
        mBinding.btnConfirm.setOnClickListener(object : SingleClickListener() {
            // The dialog is closed before the network check, so a missing connection shows the
            // popup on its own.
            override fun performClick(v: View?) {
                dialog.dismiss()
                val isInternetAvailable = UtilsClass(requireActivity()).isNetworkStatusAvailable(
                    requireActivity())
                if (isInternetAvailable) {
                    getDynamicBearer()
                } else {
                    UtilsClass(requireActivity()).popup(getString(R.string.check_internet),
                        getString(R.string.ok))
                }
            }

        })
        // Cancel only closes the dialog and leaves the form as entered.
        mBinding.btnCancel.setOnClickListener(View.OnClickListener { v -> dialog.dismiss() })
        dialog.show()
    }

    /**
     * Shows the loader, fetches a bearer value, encrypts it with UtilsClass's initVector and
     * saltKey, and passes it to submitRefundRequest. That method is responsible for stopping the
     * loader on the success path.
     */
    fun getDynamicBearer() {
        val isInternetAvailable = UtilsClass(requireActivity()).isNetworkStatusAvailable(
            requireActivity())
        if (isInternetAvailable) {
            LoaderAnimation.showLoading(requireActivity(), "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The response can arrive after the user has left the screen. The steps below
                    // need an attached activity and a live binding, so they are skipped in that
                    // case.
                    if (!isAdded || _binding == null) return
                    var enc = UtilsClass(requireActivity()).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(requireActivity()).initVector,
                        UtilsClass(requireActivity()).saltKey,
                    )
                    // Line breaks and surrounding whitespace are removed from the encrypted text
                    // before it is sent as the bearer.
                    enc = enc?.replace("\n", "")?.trim()
                    submitRefundRequest(enc.toString())
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    // requireActivity would throw once the fragment is detached, so nothing is
                    // shown then.
                    if (!isAdded) return
                    LoaderAnimation.stopLoading(requireActivity())
                    Toast.makeText(
                        requireActivity(),
                        message.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })
        } else {
            // Stops any loader left running before showing the no-connection popup.
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Sends the refund as "NEFT" with the account number, IFSC, beneficiary name, reason id, the
     * stored auth key and the encrypted bearer. Each server answer stops the loader before it is
     * handled.
     */
    private fun submitRefundRequest(bearer:String)
    {
        val isInternetAvailable = UtilsClass(requireActivity()).isNetworkStatusAvailable(
            requireActivity())
        if (isInternetAvailable) {
            val authKey = sessionManager?.storedAuthKey
            // selectedReason is a non-null String, so reason is never null here and the null
            // branch is not taken.
            val reason=methodRemoveLastCharacter(selectedReason)
            // Without a stored auth key nothing is sent and only the loader is stopped.
            if (authKey != null) {
                if (reason != null) {
                    ApiClient.wsRequestRefund("NEFT",binding.editAccNumber.text.toString().trim()
                        ,binding.editIFSCCode.text.toString().trim(),binding.editBeneficiaryName.text.toString().trim()
                        ,reason,authKey,bearer,object :ApiClient.ApiRequestCallback{
                            override fun onResponse(response: ApiResponse?) {
                                LoaderAnimation.stopLoading(requireActivity())
                                // is_error is compared as a string. On success the data JSON is
                                // parsed for the refund id, which the OTP step needs.
                                if (response?.is_error == "false") {
                                    val refundDetails= Gson().fromJson(
                                        response?.data,
                                        RefundDetails::class.java
                                    )
                                    verifyRefundOTP(refundDetails.refundID)



                                } else if (response?.error_code == "404") {
                                    //log out session
                                    sessionManager?.clearAllData(requireActivity())

                                } else if (response?.error_code=="104")
                                {
                                    Toast.makeText(requireActivity(),response?.message.toString(),
                                        Toast.LENGTH_SHORT).show()
                                }
                                else {

                                    UtilsClass(requireActivity()).popup(response?.message!!,
                                        getString(R.string.ok))
                                }

                            }

                            override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                LoaderAnimation.stopLoading(requireActivity())
                                // A 404 failure code clears the session the same way as the "404"
                                // error code in onResponse.
                                if (code==404)
                                {
                                    sessionManager?.clearAllData(requireActivity())
                                }
                                else{
                                    Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT).show()
                                }
                            }

                        })
                }
            } else {
                LoaderAnimation.stopLoading(requireActivity())
            }

        } else {
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }

    }
    /**
     * Removes one trailing comma, if there is one. For example "3," becomes "3" and "3,," becomes
     * "3,". A string with no trailing comma, an empty string or null is returned unchanged.
     */
    fun methodRemoveLastCharacter(str: String?): String? {
        var finalString = str
        if (str != null) {
            if (str.length > 0 && str.get(str.length - 1) == ',') {
                finalString = str.substring(0, str.length - 1)
            }
        }
        return finalString
    }
    /**
     * The refund id is passed to the bottom sheet in its arguments bundle under "refundID".
     */
    private fun verifyRefundOTP(refundID:String?){
        val refundOtpBottomSheet = RefundOtpBottomSheet.newInstance(callback)
        val bundle = Bundle()
        bundle.putString("refundID", refundID)
        refundOtpBottomSheet.arguments = bundle
        // Showing is delayed until the lifecycle is resumed, because committing the bottom sheet's
        // fragment transaction after state has been saved would throw.
        lifecycleScope.launchWhenResumed {
            refundOtpBottomSheet.show(requireActivity().supportFragmentManager, "refundOtpBottomSheet")
        }
    }

    /**
     * Only the value 1 closes this screen. Any other value is ignored.
     */
    override fun callbackMethod(data: Int) {
        if (data==1)
        {
            findNavController().popBackStack()
        }
    }
    /**
     * Debounces clicks. A click is passed on to performClick only if at least defaultInterval
     * milliseconds of SystemClock.elapsedRealtime have passed since the last accepted click. With
     * the default of 1000, clicks at 5000 and 6100 are accepted, while one at 5600 is dropped.
     */
    abstract class SingleClickListener() : View.OnClickListener {
        private var lastTimeClicked: Long = 0
        protected var defaultInterval: Int = 1000
        constructor(defaultInterval : Int) : this() {
            this.defaultInterval = defaultInterval;
        }


        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
                return;
            }
            // The timestamp is updated only for accepted clicks. A burst of rapid taps therefore
            // does not keep extending the lockout.
            lastTimeClicked = SystemClock.elapsedRealtime();
            performClick(v)
        }
        abstract fun performClick(v: View?)

    }

}
