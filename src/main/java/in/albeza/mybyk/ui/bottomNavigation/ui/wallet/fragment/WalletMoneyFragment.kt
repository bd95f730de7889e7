/*
 * Runs the wallet screen, which shows the balance and referral credits, redeems promo codes,
 * starts the add-money flow and shows the status of a refund request in place of the wallet while
 * a refund is open. Every server call starts in getDynamicBearer, which fetches a bearer, encrypts
 * it and passes it on by mode number: 0 redeem, 1 balance, 2 refund details, 3 cancel refund and 4
 * return to wallet. Each request method checks the network and the stored auth key, and its
 * callback stops the shared loader and shows one of four panels: wallet, refund view, no-internet
 * or empty/error. Error code 404 from any of these calls clears all session data. Taps go through
 * SingleClickListener, which drops repeats within a second.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentWalletMoneyBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.databinding.PromoCodeLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.payment.AddMoneyActivity
import `in`.albeza.mybyk.ui.activity.payment.TransactionsActivity
import `in`.albeza.mybyk.ui.activity.payment.model.balance.BalanceData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.adapter.RefundStepFlowAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.model.RefundStepFlow
import `in`.albeza.mybyk.util.EmojiFilter
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.util.ArrayList

/**
 * Keeps no flag for what was last loaded. Which of the four panels is visible is the screen's only
 * record of its state, and each display method sets all four visibilities together.
 */
class WalletMoneyFragment : Fragment() {
    /**
     * Assigned in onCreateView. Network callbacks reach it only after their isAdded check, so a
     * late response does not touch views of a detached fragment.
     */
    private lateinit var binding: FragmentWalletMoneyBinding
    /**
     * Created in init(). Until then, sessionManager?.getStoredAuthKey() yields null and every
     * request method quietly skips its call. This is why onViewCreated runs init() before the
     * first fetch.
     */
    private var sessionManager: SessionManager? = null
    /**
     * Default symbol. setWalletData overwrites it with the server's currency_symbol and falls back
     * to this value when the server sends an empty string.
     */
    private var currencySymbol = "₹"

    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * created, which the Activity Result API requires before the STARTED state. Only RESULT_OK
     * with the extra "success" equal to 1 reloads the balance through mode 1. Any other result
     * leaves the screen unchanged.
     */
    private val resultLauncherAddMoney = registerForActivityResult(StartActivityForResult())
    { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                val extras = data.extras
                // getInt defaults to 0, so a result with no "success" extra does not reload.
                if (extras!!.getInt("success", 0) == 1) {
                    getDynamicBearer(mode = 1, 0, 0)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment system adds the returned root to the
        // container itself.
        binding = FragmentWalletMoneyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: init() creates sessionManager, which getBalanceInfo reads after the
        // bearer arrives. It also wires the buttons before any panel becomes visible.
        init()
        getDynamicBearer(mode = 1, 0, 0)
    }

    /**
     * Entry point for every request. It shows the loader here, and the method chosen by mode stops
     * it in its own callback, so one loader covers both the bearer request and the follow-up.
     * isRefundScreenVisited and refundRequestID reach only modes 2 and 4; the other callers pass
     * zeros. Example: the Failed status button calls mode 2 with 1 and the request ID, which sends
     * getRefundDetails down its wsRefundRequestAgain branch.
     */
    fun getDynamicBearer(mode:Int,isRefundScreenVisited:Int,refundRequestID:Int){
        if(UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            LoaderAnimation.showLoading(requireActivity(),"")
            ApiClient.getDynamicBearer( object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The bearer response can arrive after the fragment is detached. In that case
                    // requireActivity() would throw, so nothing is done.
                    if (isAdded) {
                        val uc = UtilsClass(requireActivity())
                        // The raw bearer is encrypted with the initVector and saltKey held by
                        // UtilsClass before any follow-up request sees it.
                        val encryptedBearer = uc.encrypt(response?.bearer.toString(), UtilsClass(requireActivity()).initVector, UtilsClass(requireActivity()).saltKey)
                        when (mode) {
                            0 -> {
                                // Every branch passes the same form of the encrypted bearer:
                                // newlines removed and surrounding whitespace trimmed, so the
                                // follow-up receives one line of text.
                                redeemReferralCode(encryptedBearer.toString().replace("\n", "").trim())
                            }
                            1 -> {
                                getBalanceInfo(encryptedBearer.toString().replace("\n", "").trim())
                            }
                            2 -> {
                                getRefundDetails(encryptedBearer.toString().replace("\n", "").trim(),isRefundScreenVisited,refundRequestID)
                            }
                            3 -> {
                                cancelRefundRequest(encryptedBearer.toString().replace("\n", "").trim())
                            }
                            4 -> {
                                gotoWalletScreen(encryptedBearer.toString().replace("\n", "").trim(),isRefundScreenVisited,refundRequestID)
                            }
                        }
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    // Stopping the loader waits until the fragment is resumed, and this is queued
                    // before the isAdded check below. The loader is therefore dismissed even when
                    // the message is not shown.
                    lifecycleScope.launchWhenResumed {
                        LoaderAnimation.stopLoading(requireActivity())
                    }
                    if (!isAdded) return
                    // A failed balance load (mode 1) swaps the whole screen for the timeout empty
                    // layout and its Refresh button. Any other mode keeps the current panel and
                    // shows only a popup.
                    if(mode == 1) {
                        visibleEmpty404(message.toString())
                    }
                    else{
                        UtilsClass(requireActivity()).popup(message.toString(), getString(R.string.ok))
                    }
                }

            })

        }else{
            // This branch never showed a loader. Stopping it here is harmless and mirrors the
            // other no-network paths.
            LoaderAnimation.stopLoading(requireActivity())
            if(mode == 1) {
                // For the balance load, the no-internet panel replaces the screen and its Refresh
                // button retries mode 1. Other modes leave the current panel and only show a
                // popup.
                noInternet()
            }
            else{
                UtilsClass(requireActivity()).popup(getString(R.string.check_internet),getString(R.string.ok))
            }
        }
    }

    /**
     * Called once from onViewCreated. It sets the header and attaches every listener; none of
     * these handlers do network work until clicked.
     */
    @SuppressLint("SetTextI18n")
    private fun init() {
        if (isAdded) {
            sessionManager = SessionManager(requireActivity())
            binding.headerLayout.txtHeaderTitle.text = getString(R.string.title_wallet)
            binding.headerLayout.imgBackArrow.visibility = View.INVISIBLE
            // Assigning the array replaces any input filters the layout declared on this field.
            binding.referralViewWallet.filters = EmojiFilter.filter

            binding.referralViewWallet.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                // Any edit clears the error state that the Apply button sets for an empty code,
                // restoring the normal field background.
                override fun afterTextChanged(arg0: Editable) {
                    binding.txtPromoError.visibility = View.GONE
                    binding.referralViewWallet.setBackgroundResource(R.drawable.bg_edittext)
                }
            })
            binding.btnApplyPromo.setOnClickListener(object : SingleClickListener() {
                override fun performClick(v: View) {
                    // The text is trimmed, so a code of only spaces counts as empty: it shows the
                    // error and sends no request.
                    if (binding.referralViewWallet.text.toString().trim().isEmpty()) {
                        binding.txtPromoError.visibility = View.VISIBLE
                        binding.txtPromoError.text = HtmlCompat.fromHtml(getString(R.string.error_promo_text),HtmlCompat.FROM_HTML_MODE_LEGACY)
                        binding.referralViewWallet.setBackgroundResource(R.drawable.bg_error_edittext)
                    } else {
                        binding.referralViewWallet.setBackgroundResource(R.drawable.bg_edittext)
                        binding.txtPromoError.visibility = View.GONE

                        // redeemReferralCode reads the field again when the bearer arrives, so it
                        // sends the text present at that moment, not the text at the time of the
                        // click.
                        getDynamicBearer(mode = 0, 0, 0)

                    }
                }
            })
            binding.btnWithdraw.setOnClickListener(object : SingleClickListener() {
                override fun performClick(v: View) {
                    // Passes isRefundScreenVisited 0, so getRefundDetails uses wsRefundDetails
                    // rather than the request-again call.
                    getDynamicBearer(mode = 2, 0, 0)
                }
            })
            binding.btnHelp.setOnClickListener(StartChatClickListener())
            // Retry from the no-internet panel repeats the initial balance load.
            binding.includeInternet.btnRefreshAgain.setOnClickListener(object : SingleClickListener() {
                override fun performClick(v: View) {
                    getDynamicBearer(mode = 1, 0, 0)
                }
            })

            // btnOtherHub is the Refresh button that visibleEmpty and visibleEmpty404 label and
            // show. In either case, tapping it reloads the balance.
            binding.emptyLayoutWallet.btnOtherHub.setOnClickListener(object : SingleClickListener() {
                override fun performClick(v: View) {
                    getDynamicBearer(mode = 1, 0, 0)
                }
            })
            binding.clTransaction.setOnClickListener(object : SingleClickListener() {
                override fun performClick(v: View) {
                    startActivity(
                        Intent(
                            requireActivity(),
                            TransactionsActivity::class.java
                        )
                    )
                }
            })
            // Extras mark this as a wallet top-up: idSub 0, wallet 1, renew 0 and an empty applied
            // promo code. Launching through resultLauncherAddMoney lets a successful payment
            // refresh the balance.
            binding.btnAddMoney.setOnClickListener(object : SingleClickListener() {
                override fun performClick(v: View) {
                    val intent = Intent(requireActivity(), AddMoneyActivity::class.java)
                    intent.putExtra("idSub", 0)
                    intent.putExtra("wallet", 1)
                    intent.putExtra("renew", 0)
                    intent.putExtra("appliedPromoCode", "")
                    resultLauncherAddMoney.launch(intent)
                }
            })
        }
    }

    /**
     * Loads the balance with the bearer from getDynamicBearer. The body is parsed before the error
     * flag is checked because the error branch also needs wallet_screen and refundRequestID.
     * Outcomes: is_error "false" shows the wallet; error_code 404 clears the session;
     * wallet_screen "false" moves on to getRefundStatus; anything else shows the empty layout with
     * the server message.
     */
    private fun getBalanceInfo(encryptedBearer:String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                val token = sessionManager?.getStoredAuthKey()
                if (token != null) {
                    ApiClient.getBalance( "1",0,token,encryptedBearer,object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (isAdded) {
                                val balanceData = Gson().fromJson<BalanceData>(response?.data, BalanceData::class.java)
                                // is_error and error_code are compared as strings, so a missing
                                // flag becomes "null" and falls through to the later branches.
                                if (response?.is_error.toString() == "false") {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    setWalletData(balanceData)
                                }
                                else if (response?.error_code.toString() == "404") {
                                   LoaderAnimation.stopLoading(requireActivity())
                                    sessionManager?.clearAllData(requireActivity())
                                }
                                else{
                                    // An open refund takes the place of the wallet. The loader is
                                    // left running here because getRefundStatus stops it when its
                                    // own request finishes.
                                    if(balanceData?.wallet_screen == "false") {
                                        getRefundStatus(balanceData.refundRequestID,encryptedBearer)
                                    }
                                    else {
                                        LoaderAnimation.stopLoading(requireActivity())
                                        visibleEmpty(
                                            response?.message.toString()
                                        )
                                    }
                                }
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            if (isAdded) {
                               LoaderAnimation.stopLoading(requireActivity())
                                // A transport-level 404 is treated like the 404 error_code and
                                // clears the session. Any other failure shows the timeout empty
                                // layout.
                                if (code?.toInt() == 404) {
                                   sessionManager?.clearAllData(requireActivity())
                                }
                                else {
                                    visibleEmpty404(message.toString())
                                }
                            }
                        }

                    })
                }
            }
            else{
                noInternet()
            }
        }
    }

    /**
     * Fetches one refund request by ID and switches the screen to the refund panel, with the
     * header retitled to refund status. Each optional field either fills its view or hides its row
     * when the server sends an empty string. It then hands off to setRefundStatus for the status
     * icon, the action button and the step list.
     */
    private fun getRefundStatus(refundRequestID: Int,encryptedBearer: String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                val token = sessionManager?.getStoredAuthKey()
                if (token != null) {
                    ApiClient.getRefundStatus( refundRequestID,token,encryptedBearer,
                        object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                if (isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())

                                    if (response?.is_error.toString() == "false") {
                                        binding.headerLayout.txtHeaderTitle.text = getString(R.string.refund_status)
                                        val balanceData = Gson().fromJson<BalanceData>(response?.data, BalanceData::class.java)
                                        binding.constraintRefundView.visibility = View.VISIBLE
                                        binding.linearWallet.visibility = View.GONE
                                        binding.includeInternet.root.visibility = View.GONE
                                        binding.emptyLayoutWallet.root.visibility = View.GONE

                                        // The same rule applies to each field below: a non-empty
                                        // value fills the view and an empty string hides the row.
                                        if(balanceData.refundStatus.isNotEmpty()) {
                                            binding.txtRefundStatus.text = balanceData.refundStatus
                                        }
                                        else{
                                            binding.linearRefundStatus.visibility = View.GONE
                                        }

                                        // Always shown, with a '#' prefix: requestID 57 displays
                                        // as "#57".
                                        binding.txtRefundRequestId.text = "#"+balanceData.requestID

                                        if(balanceData.refundAmount.isNotEmpty()) {
                                            // Symbol and amount are joined with no space: "₹" and
                                            // "250" give "₹250".
                                            binding.txtRefundAmount.text =
                                                balanceData.currency_symbol + balanceData.refundAmount
                                        }
                                        else{
                                            binding.linearRefundAmount.visibility = View.GONE
                                        }

                                        if(balanceData.accountHolderName.isNotEmpty()) {
                                            binding.txtRefundAccountName.text =
                                                balanceData.accountHolderName
                                        }
                                        else{
                                            // Only the name text view is hidden here, not a
                                            // surrounding row as with the other fields.
                                            binding.txtRefundAccountName.visibility = View.GONE
                                        }

                                        if(balanceData.accountNumber.isNotEmpty()) {
                                            // A value containing "NA" is shown as sent. Any other
                                            // value gets the mask prefix, so "1234" displays as
                                            // "**** **** **** 1234".
                                            if(balanceData.accountNumber.contains("NA")){
                                                binding.txtRefundAccountNumber.text = balanceData.accountNumber
                                            }
                                            else {
                                                binding.txtRefundAccountNumber.text =
                                                    "**** **** **** " + balanceData.accountNumber
                                            }
                                        }
                                        else{
                                            binding.linearAccountNumber.visibility = View.GONE
                                        }

                                        if(balanceData.bankIFSC.isNotEmpty()) {
                                            binding.txtIFSCCode.text = balanceData.bankIFSC
                                        }
                                        else{
                                            binding.linearIFSCCode.visibility = View.GONE
                                        }

                                        // The list passed is the same object as
                                        // balanceData.refundProcessData. Steps that
                                        // setRefundStatus appends are therefore also seen by its
                                        // own empty check.
                                        setRefundStatus(balanceData,balanceData.refundProcessData)
                                    } else {
                                        // 404 clears the session. Any other error replaces the
                                        // screen with the empty layout and the server message,
                                        // whose Refresh button reloads the balance.
                                        if (response?.error_code.toString() == "404") {
                                            sessionManager?.clearAllData(requireActivity())
                                        }
                                        else{
                                            visibleEmpty(
                                                response?.message.toString()
                                            )
                                        }
                                    }
                                }
                            }

                            override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                if (isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    if (code?.toInt() == 404) {
                                        sessionManager?.clearAllData(requireActivity())
                                    }
                                    else {
                                        visibleEmpty404(
                                            message.toString()
                                        )
                                    }
                                }
                            }

                        })
                }
            } else {
                noInternet()
            }
        }
    }

    /**
     * Styles the refund view from the exact status string. Each known status sets the icon and the
     * action button's look and label. "In Progress" appends one RefundStepFlow("Completed", "",
     * "Initiated"). "Pending" appends RefundStepFlow("Initiated", "", "Initiated") and then the
     * same "Completed" entry. An unlisted status matches no branch and leaves the button as the
     * layout defines it.
     */
    private fun setRefundStatus(balanceData: BalanceData,refundProcessData: ArrayList<RefundStepFlow>) {
        if(balanceData.refundStatus.isNotEmpty()){
            when(balanceData.refundStatus){
                "In Progress" ->{
                    binding.btnCancelRequest.visibility = View.VISIBLE
                    binding.imgRefundStatus.setImageResource(R.drawable.ic_refund_progress)
                    // The append changes the list held in balanceData. With an empty server list
                    // and status "In Progress", the list has one entry by the check below, so the
                    // step list is shown.
                    refundProcessData.add(RefundStepFlow("Completed","","Initiated"))
                    binding.btnCancelRequest.setBackgroundResource(R.drawable.rectangle_button_light)
                    binding.txtCancelRequest.setTextColor(ContextCompat.getColor(requireActivity(),
                        R.color.natural_dark_500)
                    )
                    binding.txtCancelRequest.setText(R.string.cancel_request)
                }
                "Pending" ->{
                    binding.btnCancelRequest.visibility = View.VISIBLE
                    binding.imgRefundStatus.setImageResource(R.drawable.ic_refund_pending)
                    refundProcessData.add(RefundStepFlow("Initiated","","Initiated"))
                    refundProcessData.add(RefundStepFlow("Completed","","Initiated"))
                    binding.btnCancelRequest.setBackgroundResource(R.drawable.rectangle_button_white)
                    binding.txtCancelRequest.setTextColor(ContextCompat.getColor(requireActivity(),
                        R.color.colorPrimary)
                    )
                    binding.txtCancelRequest.setText(R.string.cancel_request)
                }
                "On Hold" ->{
                    binding.imgRefundStatus.setImageResource(R.drawable.ic_refund_hold)
                    // "On Hold" hides the action button, so no cancel or retry is offered in that
                    // state.
                    binding.btnCancelRequest.visibility = View.GONE
                }
                "Successful" ->{
                    binding.btnCancelRequest.visibility = View.VISIBLE
                    binding.imgRefundStatus.setImageResource(R.drawable.ic_refund_success)
                    binding.btnCancelRequest.setBackgroundResource(R.drawable.rectangle_button_white)
                    binding.txtCancelRequest.setTextColor(ContextCompat.getColor(requireActivity(),
                        R.color.colorPrimary)
                    )
                    // "Successful" labels the button go-to-wallet; the click handler below sends
                    // it to mode 4.
                    binding.txtCancelRequest.setText(R.string.go_to_wallet)
                }
                "Failed" ->{
                    binding.btnCancelRequest.visibility = View.VISIBLE
                    binding.imgRefundStatus.setImageResource(R.drawable.ic_refund_fail)
                    binding.btnCancelRequest.setBackgroundResource(R.drawable.rectangle_button_white)
                    binding.txtCancelRequest.setTextColor(ContextCompat.getColor(requireActivity(),
                        R.color.colorPrimary)
                    )
                    // "Failed" labels the button request-again; the click handler sends it to mode
                    // 2 with isRefundScreenVisited 1.
                    binding.txtCancelRequest.setText(R.string.request_again)
                }
            }
        }
        else{
            // An empty status hides only its row. The click listener and step list below are still
            // set up.
            binding.linearRefundStatus.visibility = View.GONE
        }

        // The same button goes back to the wallet, requests again or cancels, depending on the status
        binding.btnCancelRequest.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                // Mode 4 and mode 2 both carry 1 and the refund request ID. Every other status,
                // including "In Progress" and "Pending", opens the cancel confirmation instead.
                when (balanceData.refundStatus) {
                    "Successful" -> getDynamicBearer(mode = 4, 1, balanceData.refundRequestID)
                    "Failed" -> getDynamicBearer(mode = 2, 1, balanceData.refundRequestID)
                    else -> submittedRequestDialog()
                }
            }
        })
        // isNullOrEmpty also covers a list missing from the JSON. viewRefund becomes INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        if(balanceData.refundProcessData.isNullOrEmpty()) {
            binding.recyclerViewRefundFlow.visibility = View.GONE
            binding.viewRefund.visibility = View.INVISIBLE
        }
        else {
            binding.recyclerViewRefundFlow.visibility = View.VISIBLE
            binding.viewRefund.visibility = View.VISIBLE
            val linearLayoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            binding.recyclerViewRefundFlow.layoutManager = linearLayoutManager
            // A new layout manager and adapter are set on each call, so reloading the status
            // replaces the previous list.
            binding.recyclerViewRefundFlow.adapter = RefundStepFlowAdapter(requireActivity(),refundProcessData)
        }
    }

    /**
     * Tells the server the refund screen was visited (mode 4, after a successful refund). On
     * success, it clears the local refund flag and shows the wallet. Otherwise it follows the same
     * fallback as getBalanceInfo, including the move to getRefundStatus when wallet_screen is
     * "false".
     */
    private fun gotoWalletScreen(encryptedBearer:String,isRefundScreenVisited:Int,refundRequestID:Int) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                val token = sessionManager?.getStoredAuthKey()
                if (token != null) {
                    ApiClient.gotoWalletScreen( "1",isRefundScreenVisited,refundRequestID,token,encryptedBearer,object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (isAdded) {
                                val balanceData = Gson().fromJson<BalanceData>(response?.data, BalanceData::class.java)

                                if (response?.is_error.toString() == "false") {
                                    // The local refund flag is cleared before the wallet is drawn,
                                    // so later screens reading SessionManager no longer see an
                                    // open refund.
                                    sessionManager?.addRefundRequest(isAdded = false)
                                    LoaderAnimation.stopLoading(requireActivity())
                                    setWalletData(balanceData)
                                } else {
                                    if (response?.error_code.toString() == "404") {
                                       LoaderAnimation.stopLoading(requireActivity())
                                        sessionManager?.clearAllData(requireActivity())
                                    }
                                    else {
                                        if(balanceData?.wallet_screen == "false") {
                                            // The loader stays up through this hand-off and is
                                            // stopped in getRefundStatus's callback.
                                            getRefundStatus(balanceData.refundRequestID, encryptedBearer)
                                        }
                                        else {
                                            LoaderAnimation.stopLoading(requireActivity())
                                            visibleEmpty(
                                                response?.message.toString()
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                if (code?.toInt() == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                }
                                else {
                                    visibleEmpty404(
                                        message.toString()
                                    )
                                }
                            }
                        }

                    })
                }
            } else {
                noInternet()
            }
        }
    }

    /**
     * Like the other display methods, it sets all four panels so exactly one is visible.
     */
    private fun noInternet() {
        binding.includeInternet.root.visibility = View.VISIBLE
        binding.linearWallet.visibility = View.GONE
        binding.constraintRefundView.visibility = View.GONE
        binding.emptyLayoutWallet.root.visibility = View.GONE
    }

    /**
     * Shows the empty layout for timeouts and failures, with a timeout image and a Refresh button.
     * The views are found by ID from the root, which returns the first view with that ID in the
     * hierarchy.
     */
    private fun visibleEmpty404(
        message: String
    ) {
        binding.includeInternet.root.visibility = View.GONE
        binding.linearWallet.visibility = View.GONE
        binding.constraintRefundView.visibility = View.GONE
        binding.emptyLayoutWallet.root.visibility = View.VISIBLE
        binding.root.findViewById<AppCompatImageView>(R.id.imgEmptyPlace)
            .setImageResource(R.drawable.ic_timeout)
        binding.root.findViewById<AppCompatButton>(R.id.btnOtherHub)
            .text = getString(R.string.refresh_again)
        binding.root.findViewById<AppCompatButton>(R.id.btnOtherHub)
            .visibility = View.VISIBLE
        binding.root.findViewById<AppCompatTextView>(R.id.txtEmptyCycle)
            .text = HtmlCompat.fromHtml(
            message,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Same panel switch as visibleEmpty404, but the image is not set, so it shows whatever the
     * layout defines or whatever an earlier visibleEmpty404 call left.
     */
    private fun visibleEmpty(
        message: String
    ) {
        binding.includeInternet.root.visibility = View.GONE
        binding.linearWallet.visibility = View.GONE
        binding.constraintRefundView.visibility = View.GONE
        binding.emptyLayoutWallet.root.visibility = View.VISIBLE
        binding.emptyLayoutWallet.btnOtherHub.text = getString(R.string.refresh_again)
        binding.emptyLayoutWallet.btnOtherHub.visibility = View.VISIBLE
        binding.emptyLayoutWallet.txtEmptyCycle.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Draws the wallet panel from a parsed balance. The header is reset to the wallet title
     * because getRefundStatus may have changed it to refund status.
     */
    @SuppressLint("SetTextI18n")
    private fun setWalletData(jsonObject: BalanceData) {
        if (isAdded) {

            binding.headerLayout.txtHeaderTitle.text = getString(R.string.title_wallet)
            binding.linearWallet.visibility = View.VISIBLE
            binding.constraintRefundView.visibility = View.GONE
            binding.includeInternet.root.visibility = View.GONE
            binding.emptyLayoutWallet.root.visibility = View.GONE

            // currencySymbol is shared state. Reading the server value first and replacing it when
            // empty means a stale symbol from an earlier load never survives.
            currencySymbol = jsonObject.currency_symbol
            if(jsonObject.currency_symbol.isEmpty()){
                currencySymbol = "₹"
            }

            // Balance has no space after the symbol ("₹120"); credits below have one ("₹ 40").
            if(jsonObject.balance.toString().isNotEmpty()) {
                binding.txtMoney.text = currencySymbol + jsonObject.balance
            }
            if(jsonObject.referralPoints.toString().isNotEmpty()) {
               binding.txtCredits.text = "$currencySymbol ${jsonObject.referralPoints}"
            }
            // These three texts are HTML from the server. When a field is empty, the view keeps
            // whatever text it already had.
            if(jsonObject.maintain_balance_msg.isNotEmpty()) {
                binding.txtTermCondition.text = HtmlCompat.fromHtml(
                    jsonObject.maintain_balance_msg,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
            if(jsonObject.transactions_title.isNotEmpty()) {
                binding.txtTransactionsLabel.text = HtmlCompat.fromHtml(
                    jsonObject.transactions_title,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
            if(jsonObject.transactions_msg.isNotEmpty()) {
                binding.txtTransaction.text = HtmlCompat.fromHtml(
                    jsonObject.transactions_msg,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
            // Only 0 hides the button, and INVISIBLE keeps its space. Any other value shows it.
            if(jsonObject.display_add_money_button == 0){
                binding.btnAddMoney.visibility = View.INVISIBLE
            }
            else{
                binding.btnAddMoney.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Picks one of two refund endpoints. With isRefundScreenVisited 1 (only from the Failed status
     * button) it calls wsRefundRequestAgain for refundRequestID. Otherwise it calls
     * wsRefundDetails. Both paths share the same handling: on success it navigates to the
     * withdraw-money destination; error code 404 clears the session, 104 shows a toast and any
     * other error shows a popup.
     */
    private fun getRefundDetails(encryptedBearer: String, isRefundScreenVisited: Int, refundRequestID: Int) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {

                if(isRefundScreenVisited == 1){
                    val token = sessionManager?.getStoredAuthKey()
                    if (token != null) {
                        ApiClient.wsRefundRequestAgain( "true",refundRequestID,1,token,encryptedBearer,object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                if (isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())

                                    if (response?.is_error.toString() == "false") {
                                        val bundle = Bundle()
                                        // The destination receives the response data as a string
                                        // under "refundResponse" and must parse it itself.
                                        bundle.putString("refundResponse",response?.data.toString())
                                        findNavController().navigate(R.id.navigation_withdraw_money,bundle)
                                    } else {
                                        if (response?.error_code.toString() == "404") {
                                            sessionManager?.clearAllData(requireActivity())
                                        }
                                        else if (response?.error_code.toString() == "104") {
                                            Toast.makeText(
                                                requireActivity(),
                                                response?.message.toString(),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        else {
                                            UtilsClass(requireActivity()).popup(
                                                response?.message.toString(),
                                                getString(R.string.ok)
                                            )
                                        }
                                    }
                                }
                            }

                            override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                if (isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    if (code?.toInt() == 404) {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else if (code?.toInt() == 104) {
                                        Toast.makeText(
                                            requireActivity(),
                                            message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        UtilsClass(requireActivity()).popup(
                                            message.toString(),
                                            getString(R.string.ok)
                                        )
                                    }
                                }
                            }

                        })
                    }
                }
                else {
                    val token = sessionManager?.getStoredAuthKey()
                    if (token != null) {
                        ApiClient.wsRefundDetails( "true",token,encryptedBearer,object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                if (isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())

                                    if (response?.is_error.toString() == "false") {
                                        val bundle = Bundle()
                                        bundle.putString("refundResponse",response?.data.toString())
                                        findNavController().navigate(R.id.navigation_withdraw_money,bundle)
                                    } else {
                                        if (isAdded) {
                                            if (response?.error_code.toString() == "404") {
                                                sessionManager?.clearAllData(requireActivity())
                                            }
                                            else if (response?.error_code.toString() == "104") {
                                                Toast.makeText(
                                                    requireActivity(),
                                                    response?.message.toString(),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                            else {
                                                UtilsClass(requireActivity()).popup(
                                                    response?.message.toString(),
                                                    getString(R.string.ok)
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                if (isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    if (code?.toInt() == 404) {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else if (code?.toInt() == 104) {
                                        Toast.makeText(
                                            requireActivity(),
                                            message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        UtilsClass(requireActivity()).popup(
                                            message.toString(),
                                            getString(R.string.ok)
                                        )
                                    }
                                }
                            }

                        })
                    }
                }
            } else {
                // No network here keeps the current panel and only shows a popup, unlike the
                // balance path, which switches to the no-internet panel.
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Confirmation before cancelling a refund. btnOk is labelled "no" and only closes the dialog.
     * btnStay is labelled "yes"; it closes the dialog first and then starts mode 3.
     * setCancelable(false) means back and outside taps do not close it.
     */
    fun submittedRequestDialog() {
        if(isAdded) {
            val bindingPopup = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(bindingPopup.root)
            val window = dialog.window!!
            // Full width with a transparent window background, so only the popup layout's own
            // shape is visible.
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            dialog.setCancelable(false)
            bindingPopup.txtMsg.text = HtmlCompat.fromHtml(
                "<h3>Are you sure?</h3>\n <font color='#555555'> You are trying to cancel your refund request." + "</font>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            bindingPopup.btnOk.text = getString(R.string.no)
            bindingPopup.btnStay.text = getString(R.string.yes)
            bindingPopup.imgPopup.setImageResource(R.drawable.ic_warning_cancel_request)
            // LayoutParams sizes are in pixels, so 190 is raw pixels, not dp.
            bindingPopup.imgPopup.layoutParams.height = 190
            bindingPopup.imgPopup.layoutParams.width = 190
            bindingPopup.btnStay.setOnClickListener(object : SingleClickListener() {
                override fun performClick(v: View) {
                    dialog.dismiss()
                    getDynamicBearer(mode = 3, 0, 0)
                }
            })
            bindingPopup.btnOk.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Sends the cancel request. The session flag is cleared and the balance reloaded when is_error
     * is "false" or error_code is "105". In those two cases the loader stays up until
     * getBalanceInfo's callback stops it.
     */
    private fun cancelRefundRequest(encryptedBearer: String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                val token = sessionManager?.getStoredAuthKey()
                if (token != null) {
                    ApiClient.cancelRefundRequest( "1",token,encryptedBearer,object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (isAdded) {
                                if(response?.is_error.toString() == "false" || response?.error_code.toString() == "105") {
                                    sessionManager?.addRefundRequest(isAdded = false)
                                    // Reuses the same encrypted bearer rather than fetching a new
                                    // one through getDynamicBearer.
                                    getBalanceInfo(encryptedBearer)
                                }
                                else if (response?.error_code.toString() == "404") {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    sessionManager?.clearAllData(requireActivity())
                                }
                                else if (response?.error_code.toString() == "104") {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    Toast.makeText(
                                        requireActivity(),
                                        response?.message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                else {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    UtilsClass(requireActivity()).popup(
                                        response?.message.toString(),
                                        getString(R.string.ok)
                                    )
                                }
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                if (code?.toInt() == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                } else {
                                    UtilsClass(requireActivity()).popup(
                                        message.toString(),
                                        getString(R.string.ok)
                                    )
                                }
                            }
                        }

                    })
                }
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Sends the trimmed promo field text. On success it clears the field and shows the success
     * dialog with the server message. Error code 404 clears the session, 104 shows a toast and any
     * other error shows a popup with a dismiss label.
     */
    private fun redeemReferralCode(encryptedBearer: String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                val token = sessionManager?.getStoredAuthKey()
                if (token != null) {
                    ApiClient.wsPromoCodeWallet( binding.referralViewWallet.text.toString().trim(),"1",token,encryptedBearer,object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())

                                if (response?.is_error.toString() == "false") {
                                    binding.referralViewWallet.text?.clear()
                                    showPromoCodeSuccess(response?.message.toString())
                                } else if (response?.error_code.toString() == "404") {
                                    sessionManager?.clearAllData(requireActivity())
                                } else if (response?.error_code.toString() == "104") {
                                    Toast.makeText(
                                        requireActivity(),
                                        response?.message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    UtilsClass(requireActivity()).popup(
                                        response?.message.toString(),
                                        getString(R.string.dismiss)
                                    )
                                }
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                if (code?.toInt() == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                } else if (code?.toInt() == 104) {
                                    Toast.makeText(
                                        requireActivity(),
                                        message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    UtilsClass(requireActivity()).popup(
                                        message.toString(),
                                        getString(R.string.dismiss)
                                    )
                                }
                            }
                        }

                    })
                }
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Success dialog for a redeemed code: an animation that loops while the dialog is open, the
     * server's HTML message and an OK button that closes it. Back and outside taps do not close
     * it.
     */
    private fun showPromoCodeSuccess(message:String) {
        if(isAdded) {
            // This local binding shadows the fragment's field, so inside this method binding
            // refers to the dialog's layout.
            val binding = PromoCodeLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(binding.root)
            val window = dialog.window!!
            window.setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            dialog.setCancelable(false)
            binding.lottieAnimationView.setAnimation("success_lottie_promo.json")
            binding.lottieAnimationView.playAnimation()
            // A repeat count of -1 makes Lottie repeat the animation indefinitely.
            binding.lottieAnimationView.repeatCount = -1

            binding.txtMsg.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)

            binding.btnOk.text = getString(R.string.ok)

            binding.btnOk.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    // Ignores clicks that follow the previous one within defaultInterval milliseconds
    abstract class SingleClickListener(protected var defaultInterval: Int = 1000) : View.OnClickListener {
        /**
         * Each listener instance keeps its own timestamp, so throttling applies per button, not
         * across buttons. The timestamp changes only when a click is accepted.
         */
        private var lastTimeClicked: Long = 0

        override fun onClick(v: View) {
            // elapsedRealtime is monotonic and ignores wall-clock changes. Example: an accepted
            // click at 5000 ms, then one at 5600 gives 600 < 1000 and is dropped, while one at
            // 6100 gives 1100 and runs.
            if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
                return
            }
            lastTimeClicked = SystemClock.elapsedRealtime()
            performClick(v)
        }

        /**
         * Subclasses put their handler here. It runs only for clicks that pass the interval check.
         */
        abstract fun performClick(v: View)
    }
}
