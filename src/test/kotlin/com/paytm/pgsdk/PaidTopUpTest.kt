package com.paytm.pgsdk

import android.widget.TextView
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.wallet.addMoney200
import `in`.albeza.mybyk.wallet.openWalletTab
import `in`.albeza.mybyk.wallet.textOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Add money on the paid path: the test lets the Paytm stand-in answer paid. */
@RunWith(RobolectricTestRunner::class)
class PaidTopUpTest {
    @After fun unpaid() { TransactionManager.paidForTests = false }

    @Test fun paidTopUpGrowsTheBalance() {
        val server = AppHost.start()
        AppHost.signIn(RuntimeEnvironment.getApplication(), server)
        TransactionManager.paidForTests = true
        val wallet = openWalletTab()
        val add = addMoney200(wallet)
        AppHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txtProcessName)?.text == "Money Added Successfully" }
        assertEquals("PAID", server.state.payments.single().status)
        assertEquals(700, server.state.users.first().balance)
        // The screen closes once the dialog has played; the wallet tab reloads its balance from the result.
        AppHost.waitUntil { add.isFinishing }
        shadowOf(wallet).receiveResult(add.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        AppHost.waitUntil { textOf(wallet, R.id.txtMoney) == "₹700" }
    }
}
