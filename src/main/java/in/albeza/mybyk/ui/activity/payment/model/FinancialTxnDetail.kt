/*
 * Holds one transaction record as a plain value type with no behaviour, mixing text fields, three
 * integer fields and a list of refund steps.
 */
package `in`.albeza.mybyk.ui.activity.payment.model

import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.model.RefundStepFlow

/**
 * As a data class, equality, hashCode, toString and copy cover all these properties; copy is
 * shallow, so a copy shares the same refundProcessData ArrayList, and adding to that list changes
 * both instances.
 */
data class FinancialTxnDetail(
    val wallet_amount:String,
    val amount_refund:String,
    val balance2:String,
    val buy_subscription:String,
    val credit: Int,
    val total_amount: Int,
    val credit2:String,
    val credit_added:String,
    val cycle_charge:String,
    val idTxn:String,
    val withdraw_account_no:String,
    val money_added_wallet:String,
    val note:String,
    val operatorName:String,
    val payment_method:String,
    val rideID:String,
    val terminalName:String,
    val title:String,
    val txnDate:String,
    val txnName:String,
    val txnTime:String,
    val refundRequestID: String,
    val requestID: Int,
    val refundStatus: String,
    val refundAmount: String,
    val accountHolderName: String,
    val accountNumber: String,
    val bankIFSC: String,
    val requestDate: String,
    val refundProcessData: ArrayList<RefundStepFlow>,
)
