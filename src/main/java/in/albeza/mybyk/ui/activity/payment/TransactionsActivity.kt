/*
 * Shows the user's paged transaction history and, for refund entries, a bottom sheet with that
 * refund's status. Every server call starts in getDynamicBearer: it fetches a bearer value,
 * encrypts it through UtilsClass, then either loads the next transaction page or, when flag is 1,
 * fetches one refund's status. Paging state lives in index, isLoading and isLastPage, plus five
 * cursor fields that are copied from each successful response and sent back with the next request.
 * PaginationScrollListener reads isLoading and isLastPage to decide when to ask for more.
 * showList, hideList and noInternet each make exactly one of three layouts visible: the list
 * frame, the empty layout or the no-internet layout.
 */
package `in`.albeza.mybyk.ui.activity.payment

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityTransactionsBinding
import `in`.albeza.mybyk.databinding.RefundTransactionLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiClient.ApiRequestCallback
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.payment.adapter.TransactionListAdapter
import `in`.albeza.mybyk.ui.activity.payment.adapter.TransactionListAdapter.ItemTransactionClick
import `in`.albeza.mybyk.ui.activity.payment.model.FinancialTxnDetail
import `in`.albeza.mybyk.ui.activity.payment.model.Transactions
import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.adapter.RefundStepFlowAdapter
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.LoaderAnimation.Companion.stopLoading
import `in`.albeza.mybyk.util.PaginationScrollListener
import `in`.albeza.mybyk.util.UtilsClass

class TransactionsActivity : AppCompatActivity(), View.OnClickListener, ItemTransactionClick {
    /**
     * Backing list handed to the adapter in init; later pages reach the adapter through addData in
     * getMoreItems, not through this field.
     */
    private var transactionList: ArrayList<FinancialTxnDetail>? = null
    private var transactionListAdapter: TransactionListAdapter? = null
    /**
     * Page number sent with each list request. It starts at 1, loadMoreItems increments it, and
     * undoPageLoad rolls it back when a page fetch fails or comes back empty.
     */
    private var index = 1
    private var sessionManager: SessionManager? = null
    private var binding: ActivityTransactionsBinding? = null
    /**
     * These five cursor fields stay at their defaults for the first request. After each successful
     * response they hold the values the server returned, and they are passed back unchanged with
     * the next page request.
     */
    private var finalBalance: Int = 0
    private var finalCredit: Int = 0
    private var lastDate: String = ""
    private var lastCredit: Int = 0
    private var lastBalance: Int = 0
    /**
     * Set true when the scroll listener starts a page fetch. It is cleared by getMoreItems on
     * success or by undoPageLoad otherwise, so it also tells undoPageLoad whether there is an
     * index increment to roll back.
     */
    private var isLoading: Boolean = false
    /**
     * Once set it is never cleared, so the scroll listener stops asking for pages for the rest of
     * this activity's life.
     */
    private var isLastPage: Boolean = false
    /**
     * Replaced by the symbol from each successful list response and reset to this default when
     * that symbol is blank. onItemClick passes the current value to the detail sheet.
     */
    private var currencySymbol : String = "₹"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransactionsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        init()
        // The first page is loaded as an initial load, so it shows the full-screen loader and any
        // failure replaces the list with the empty or no-internet layout.
        getDynamicBearer(isInitialLoad = true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so that callbacks arriving after destruction reach no views; the ?. chains
        // throughout turn those view updates into no-ops.
        binding = null
    }

    /**
     * isInitialLoad chooses how loading and failure are shown: full-screen loader and layout swap
     * when true, the small progress bar and a toast or popup when false. flag 1 sends the
     * encrypted token to getRefundStatus with refundRequestId; any other value sends it to
     * getTransactionList.
     */
    private fun getDynamicBearer(
        isInitialLoad: Boolean,
        refundRequestId: Int = 0,
        flag: Int = 0
    ) {
        val utilsClass = UtilsClass(this)
        if (utilsClass.isNetworkStatusAvailable(this)) {
            // The refund lookup always uses the full-screen loader, whatever isInitialLoad is.
            if (flag == 1) {
                LoaderAnimation.showLoading(this, "")
            } else {
                if (isInitialLoad) {
                    LoaderAnimation.showLoading(this, "")
                } else {
                    binding?.progressBar?.let {
                        binding?.progressBar!!.visibility = View.VISIBLE
                    }
                }
            }
            ApiClient.getDynamicBearer(object : ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The bearer from the response is encrypted using UtilsClass's initVector and
                    // saltKey, and the result is used as the request token.
                    val bearerToken = UtilsClass(this@TransactionsActivity).encrypt(
                        response?.bearer.toString(), UtilsClass(
                            this@TransactionsActivity
                        ).initVector, UtilsClass(
                            this@TransactionsActivity
                        ).saltKey
                    )
                    // Newlines are removed and the result trimmed so the token travels as a single
                    // line in either request.
                    if (flag == 1) {
                        getRefundStatus(
                            refundRequestId,
                            bearerToken?.replace("\n", "")?.trim().toString()
                        )
                    } else {
                        getTransactionList(
                            bearerToken?.replace("\n", "")?.trim().toString()
                        )
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    stopLoading(this@TransactionsActivity)
                    binding?.progressBar?.visibility = View.GONE
                    // Only page loads moved index, so a refund lookup (flag 1) skips the rollback.
                    if (flag != 1) undoPageLoad()
                    if (isInitialLoad) {
                        // On the first load a failure replaces the list with the empty layout.
                        // Later failures, including refund lookups, only show a toast and keep the
                        // list that is already loaded.
                        hideList(message.toString())
                    } else {
                        Toast.makeText(this@TransactionsActivity,message.toString(),Toast.LENGTH_SHORT).show()
                    }
                }

            })
        } else {
            stopLoading(this)
            binding?.progressBar?.visibility = View.GONE
            // Same rollback rule as the failure callback above. Without it, index would stay one
            // page ahead and the next scroll would skip a page.
            if (flag != 1) undoPageLoad()
            if (isInitialLoad) {
                noInternet()
            } else {
                utilsClass.popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    private fun init() {
        binding?.include2?.txtHeaderTitle?.text = getString(R.string.transaction)
        binding?.include2?.imgBackArrow?.setOnClickListener(this)
        binding?.internetLayoutTransactions?.btnRefreshAgain?.setOnClickListener(this)
        binding?.emptyLayoutTransactions?.btnOtherHub?.setOnClickListener(this)

        sessionManager = SessionManager(this)

        transactionList = ArrayList()
        // The adapter and scroll listener are attached once, here, to an empty list, before any
        // response has arrived.
        setTransactionList(transactionList!!)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBackArrow -> {
                onBackPressed()
            }

            R.id.btnRefreshAgain -> {
                // Retries reuse the current index and cursor fields. Nothing resets them, so the
                // request carries whatever page state the last success left.
                getDynamicBearer(isInitialLoad = true)
            }
            R.id.btnOtherHub ->{
              getDynamicBearer(isInitialLoad = true)
            }
        }
    }

    override fun onItemClick(financialTxnDetail: FinancialTxnDetail) {
        // The three flags are compared as the string "true". A row with any of them opens the
        // detail sheet, and the row itself is passed to it as JSON.
        if (financialTxnDetail.buy_subscription == "true" || financialTxnDetail.cycle_charge == "true" || financialTxnDetail.money_added_wallet == "true") {
            val transactionDetails = TransactionDetails.newInstance()
            val bundle = Bundle()
            bundle.putString(
                "financialTxnDetail",
                Gson().toJson(financialTxnDetail)
            )
            bundle.putString("currency_symbol", currencySymbol)
            transactionDetails.arguments = bundle
            transactionDetails.show(supportFragmentManager, "TransactionDetails")

        } else {
            // Rows without the three flags open the refund sheet only when they carry a non-empty
            // refundRequestID. Any other row ignores the tap. The id is converted with toInt
            // before the lookup.
            if (financialTxnDetail.refundRequestID != null && financialTxnDetail.refundRequestID != "") {

               getDynamicBearer(
                    isInitialLoad = false,
                    refundRequestId = financialTxnDetail.refundRequestID.toInt(),
                    flag = 1
                )
            }
        }
    }

    private fun getRefundStatus(refundRequestId: Int, encrptedToken: String) {

        // Checks the network again because the callback runs after a round trip. The request is
        // sent only when both sessionManager and its storedAuthKey are non-null.
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {

            sessionManager?.let {
                val authKey = it.storedAuthKey
                authKey?.let {
                    ApiClient.getRefundStatus(refundRequestId,
                        authKey,
                        encrptedToken,
                        object : ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                stopLoading(this@TransactionsActivity)
                                // is_error is compared as the string "false". On success the data
                                // is parsed as a FinancialTxnDetail and shown in the refund sheet.
                                if (response?.is_error == "false") {

                                    val transactionStatus: FinancialTxnDetail =
                                        Gson().fromJson(
                                            response.data, FinancialTxnDetail::class.java
                                        )
                                    showRefundStatusView(transactionStatus)
                                } else if (response?.error_code == "404") {
                                    sessionManager?.clearAllData(this@TransactionsActivity)
                                } else {
                                    UtilsClass(this@TransactionsActivity).popup(
                                        response?.message.toString(),
                                        getString(R.string.ok)
                                    )
                                }
                            }

                            override fun onFailure(
                                code: Int?,
                                message: String?,
                                response: ApiResponse?
                            ) {
                                stopLoading(this@TransactionsActivity)
                                when (code) {
                                    404 -> {
                                        sessionManager?.clearAllData(this@TransactionsActivity)
                                    }
                                    else -> {
                                        UtilsClass(this@TransactionsActivity).popup(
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
            stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet), getString(
                    R.string.ok
                )
            )
        }
    }

    private fun showRefundStatusView(transactionStatus: FinancialTxnDetail) {
        // The response can arrive after the activity is destroyed, so the sheet is built only
        // while it is still alive.
        if (!isDestroyed) {

            // This local binding shadows the activity's binding field, so every binding reference
            // in this method points at the sheet's own views.
            val binding: RefundTransactionLayoutBinding =
                RefundTransactionLayoutBinding.inflate(layoutInflater)
            val bottomSheetDialog = BottomSheetDialog(this, R.style.DialogStyle)
            bottomSheetDialog.setContentView(binding.root)
            val refundStatus = transactionStatus.refundStatus

            if (refundStatus != null && refundStatus.isNotEmpty()) {
                binding.txtRefundStatus.text = refundStatus
                // Each of the five listed statuses gets its own icon. Any other non-empty status
                // still shows its text but keeps the layout's default image.
                when (refundStatus) {
                    "Failed" -> {
                        binding.imgRefundStatus.setImageResource(R.drawable.ic_refund_fail)
                    }
                    "In Progress" -> {
                        binding.imgRefundStatus.setImageResource(R.drawable.ic_refund_progress)
                    }
                    "On Hold" -> {
                        binding.imgRefundStatus.setImageResource(R.drawable.ic_refund_hold)
                    }
                    "Pending" -> {
                        binding.imgRefundStatus.setImageResource(R.drawable.ic_refund_pending)
                    }
                    "Successful" -> {
                        binding.imgRefundStatus.setImageResource(R.drawable.ic_refund_success)
                    }
                }
            } else {
                binding.linearRefundStatus.visibility =
                    View.GONE
            }

            // refundRequestId is assigned but not read again; the label uses requestID directly,
            // shown after "#".
            val refundRequestId = transactionStatus.requestID
            binding.txtRefundRequestId.text = "#${transactionStatus.requestID}"

            // The same rule is used for each field below: a filled value is shown, and an empty
            // one hides its whole row.
            if (transactionStatus.refundAmount.isNotEmpty()) {
                binding.txtRefundAmount.text =
                    "${currencySymbol}${transactionStatus.refundAmount}"
            } else {
                binding.linearRefundAmount.visibility = View.GONE
            }

            if (transactionStatus.accountHolderName.isNotEmpty()) {
                binding.txtRefundAccountName.text = transactionStatus.accountHolderName
            } else {
                binding.linearAccountName.visibility = View.GONE
            }
            if (transactionStatus.accountNumber.isNotEmpty()) {
                // A value containing "NA" is shown as-is. Any other value gets a fixed masked
                // prefix, so "1234" appears as "**** **** **** 1234".
                if (transactionStatus.accountNumber.contains("NA")) {
                    binding.txtRefundAccountNumber.text =
                        transactionStatus.accountNumber
                } else {
                    binding.txtRefundAccountNumber.text =
                        "**** **** **** ${transactionStatus.accountNumber}"
                }
            } else {
                binding.linearAccountNumber.visibility = View.GONE
            }
            if (transactionStatus.bankIFSC.isNotEmpty()) {
                binding.txtIFSCCode.text = transactionStatus.bankIFSC
            } else {
                binding.linearIFSCCode.visibility = View.GONE
            }

            // When there are no process steps the list is hidden with GONE, while the divider is
            // only made INVISIBLE and so keeps its space in the layout.
            if (transactionStatus.refundProcessData != null && transactionStatus.refundProcessData.isNotEmpty()) {
                binding.recyclerViewRefundFlow.visibility = View.VISIBLE
                binding.viewRefund.visibility = View.VISIBLE
                val linearLayoutManager: LinearLayoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                binding.recyclerViewRefundFlow.layoutManager = linearLayoutManager
                val refundStepFlowAdapter =
                    RefundStepFlowAdapter(this, transactionStatus.refundProcessData)
                binding.recyclerViewRefundFlow.adapter = refundStepFlowAdapter
            } else {
                binding.recyclerViewRefundFlow.visibility = View.GONE
                binding.viewRefund.visibility = View.INVISIBLE
            }

            binding.imgArrow.setOnClickListener {
                bottomSheetDialog.dismiss()
            }


            bottomSheetDialog.show()
        }
    }

    /**
     * Fetches the page at index along with the five cursor fields. The response then updates the
     * cursors and either appends rows, marks the last page, or shows the empty layout.
     */
    private fun getTransactionList(encryptedToken: String) {


        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            /*************check if authKey is not null start  *****************/

            sessionManager?.let {
                val authKey = it.storedAuthKey
                authKey?.let {
                    ApiClient.getTransactionList(index,
                        finalBalance,
                        finalCredit,
                        lastDate,
                        lastCredit,
                        lastBalance,
                        authKey,
                        encryptedToken,
                        object : ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                binding?.progressBar?.visibility = View.GONE
                                stopLoading(this@TransactionsActivity)
                                // The list frame is made visible before the response is inspected,
                                // and any error branch below then swaps it for the empty layout.
                                showList()

                                val transactions: Transactions = Gson().fromJson(
                                    response?.data,
                                    Transactions::class.java
                                )
                                // An error or an empty page rolls back a scroll-triggered
                                // increment. On the first load isLoading is false, so index stays
                                // at 1.
                                if (response?.is_error != "false" || transactions.financial_txn_details.isEmpty()) {
                                    undoPageLoad()
                                }
                                // The cursor fields and currency symbol are updated only on
                                // success, so a failed page keeps the previous cursors for the
                                // retry.
                                if (response?.is_error == "false") {
                                    finalBalance = transactions.final_balance
                                    finalCredit = transactions.final_credit
                                    lastDate = transactions.last_date
                                    lastCredit = transactions.last_credit
                                    lastBalance = transactions.last_balance

                                    if(transactions.currency_symbol.isNotEmpty()) {
                                        currencySymbol = transactions.currency_symbol
                                    }else{
                                        currencySymbol = "₹"
                                    }

                                    // A non-empty page is appended. An empty page with txnEnd
                                    // "true" ends paging with a toast. Any other empty page shows
                                    // the server message in the empty layout.
                                    if (transactions.financial_txn_details.size > 0) {
                                        getMoreItems(transactions.financial_txn_details)
                                    } else if (transactions.txnEnd == "true") {
                                        isLastPage = true

                                        Toast.makeText(
                                            this@TransactionsActivity,
                                            response.message,
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    } else {
                                        hideList(response.message.toString())
                                    }
                                }  else if (response?.error_code == "404") {
                                    sessionManager?.clearAllData(this@TransactionsActivity)
                                } else if (response?.error_code == "104") {
                                    Toast.makeText(
                                        this@TransactionsActivity,
                                        response.message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {

                                    // txnEnd is read from the parsed data even when the response
                                    // is an error, so an error can still end paging.
                                    if (transactions.txnEnd == "true") {
                                        isLastPage = true

                                        Toast.makeText(
                                            this@TransactionsActivity,
                                            response?.message.toString(),
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    } else {
                                        hideList(response?.message.toString())
                                    }

                                }
                            }

                            override fun onFailure(
                                code: Int?,
                                message: String?,
                                response: ApiResponse?
                            ) {
                                binding?.progressBar?.visibility = View.GONE
                                stopLoading(this@TransactionsActivity)
                                // Always rolled back here, because a failed request never appended
                                // anything.
                                undoPageLoad()
                                when (code) {
                                    104 -> {
                                        Toast.makeText(
                                            this@TransactionsActivity,
                                            message.toString(),
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    }
                                    404 -> {
                                        sessionManager?.clearAllData(this@TransactionsActivity)
                                    }
                                    else -> {
                                        // Codes other than 104 and 404, including a null code,
                                        // replace the list with the empty layout even when pages
                                        // are already shown.
                                        hideList(message.toString())
                                    }
                                }
                            }
                        })
                }
            }
        } else {
            binding?.progressBar?.visibility = View.GONE
            stopLoading(this)
            // Same rollback as the failure paths. Here the no-internet layout is shown whether or
            // not this was the first load.
            undoPageLoad()
            noInternet()
        }
    }

    private fun setTransactionList(transactionList: ArrayList<FinancialTxnDetail>) {
        val linearLayoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )
        binding?.rcTransaction?.layoutManager = linearLayoutManager

        // The listener asks for a page only while isLoading and isLastPage are both false. Setting
        // isLoading before the request stops a second fetch while this one is still pending.
        binding?.rcTransaction?.addOnScrollListener(object :
            PaginationScrollListener(linearLayoutManager) {
            override fun isLastPage(): Boolean = isLastPage

            override fun isLoading(): Boolean = isLoading

            override fun loadMoreItems() {
                isLoading = true
                index += 1
                getDynamicBearer(isInitialLoad = false)
            }
        })

        transactionListAdapter =
            TransactionListAdapter(this@TransactionsActivity, transactionList, currencySymbol, this@TransactionsActivity)

        binding?.rcTransaction?.adapter = transactionListAdapter
    }


    /**
     * Clearing isLoading here lets the scroll listener request the following page once these rows
     * are in the adapter.
     */
    fun getMoreItems(transactionList: ArrayList<FinancialTxnDetail>) {
        isLoading = false
        transactionListAdapter?.addData(transactionList)
    }

    /**
     * Rolls back only when a scroll-triggered fetch is still pending. Index 3 becomes 2, so the
     * next scroll asks for page 3 again. A second call finds isLoading false and changes nothing.
     */
    private fun undoPageLoad() {
        if (isLoading) {
            isLoading = false
            index -= 1
        }
    }

    private fun hideList(msg: String) {
        binding?.frameTransactions?.visibility = View.GONE
        binding?.internetLayoutTransactions?.root?.visibility = View.GONE
        binding?.emptyLayoutTransactions?.root?.visibility = View.VISIBLE

        binding?.progressBar?.visibility = View.GONE
        // The message is parsed as HTML in legacy mode, so the server can send simple markup for
        // the empty layout.
        binding?.emptyLayoutTransactions?.txtEmptyCycle?.text =
            HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The empty layout's button is hidden here while staying in the layout, so it cannot be
        // tapped from this screen.
        binding?.emptyLayoutTransactions?.btnOtherHub?.visibility = View.INVISIBLE
    }

    private fun showList() {
        binding?.frameTransactions?.visibility = View.VISIBLE
        binding?.emptyLayoutTransactions?.root?.visibility = View.GONE
        binding?.internetLayoutTransactions?.root?.visibility = View.GONE
    }

    private fun noInternet() {
        binding?.internetLayoutTransactions?.root?.visibility = View.VISIBLE
        binding?.frameTransactions?.visibility = View.GONE
        binding?.emptyLayoutTransactions?.root?.visibility = View.GONE
    }
}
