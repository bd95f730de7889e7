/*
 * Groups string and Int values with two lists of AddBalMsg entries, and compares by value across
 * every field.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.plan

import java.util.ArrayList

/**
 * Both message lists are typed as java.util.ArrayList, not Kotlin List, so they stay mutable and
 * keep their insertion order.
 */
data class AddSubscriptionData(
    val ANDROID_FORCE_UPDATE: String,
    val ANDROID_UPDATE_MESSAGE: String,
    val IOS_FORCE_UPDATE: String,
    val IOS_UPDATE_MESSAGE: String,
    val add_bal_title: String,
    val add_bal_msg: ArrayList<AddBalMsg>,
    val add_balance_title: String,
    val add_balance_msg: ArrayList<AddBalMsg>,
    val add_balance: String,
    val renewPlanAddBalance: Int,
    val amount: Int,
    val authkey: String,
    val docError: String,
    val docVerifyError: String,
    val headers: String,
    val idUsers: Int,
    val keymessage: String,
    val params: String,
    val redirect: String
)
