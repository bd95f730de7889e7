/*
 * Holds one wallet-balance record: the balance and referral points, flags that decide whether each
 * payment option is shown (kept as strings), on-screen texts, and the details of a single refund
 * request together with its list of refund steps.
 */
package `in`.albeza.mybyk.ui.activity.payment.model.balance

import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.model.RefundStepFlow

/**
 * As a data class it gets value equality and copy(). Only the text fields declared var can be
 * reassigned after construction; the rest stay fixed.
 */
data class BalanceData(
    val authkey: String,
    val balance: Int,
    val idUsers: Int,
    val is_paytm_show: String,
    val is_payu_show: String,
    val keymessage: String,
    val redirect: String,
    val referralPoints: Int,
    var maintain_balance_msg:String,
    var refer_and_earn:String,
    var refer_friend:String,
    var transactions_title:String,
    var transactions_msg:String,
    var wallet_screen:String,
    var is_deactivated:String,
    var received_request:String,
    var currency_symbol:String,
    val display_add_money_button:Int,
    val refundRequestID: Int,
    val requestID: Int,
    val refundStatus: String,
    val refundAmount: String,
    val accountHolderName: String,
    val accountNumber: String,
    val bankIFSC: String,
    val requestDate: String,
    val refundProcessData: ArrayList<RefundStepFlow>
    )
