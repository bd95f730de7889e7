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
import org.robolectric.shadows.ShadowDialog

/** Add money (J21) on the paid path: the test lets the Paytm stand-in answer paid. */
@RunWith(RobolectricTestRunner::class)
class PaidTopUpTest {
    @After fun unpaid() { TransactionManager.paidForTests = false }

    @Test fun paidTopUpGrowsTheBalance() {
        val server = AppHost.start()
        AppHost.signIn(RuntimeEnvironment.getApplication(), server)
        TransactionManager.paidForTests = true
        addMoney200(openWalletTab())
        AppHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txtProcessName)?.text == "Money Added Successfully" }
        assertEquals("PAID", server.state.payments.single().status)
        assertEquals(700, server.state.users.first().balance)
        assertEquals("₹700", textOf(openWalletTab(), R.id.txtMoney))
    }
}
