/*
 * Carries a payment transactions record as one immutable value: per-platform update flags and
 * messages, balance and credit amounts, a list of FinancialTxnDetail entries and several string
 * fields.
 */
package `in`.albeza.mybyk.ui.activity.payment.model

import java.util.ArrayList

/**
 * Every property is non-nullable, and the data class derives equality from all of them. The list
 * itself stays mutable because it is a java.util.ArrayList.
 */
data class Transactions(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val authkey: String,
    val currency_symbol: String,
    val final_balance: Int,
    val final_credit: Int,
    val financial_txn_details: ArrayList<FinancialTxnDetail>,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val last_balance: Int,
    val last_credit: Int,
    val last_date: String,
    val params: String,
    val redirect: String,
    val txnEnd: String
)
