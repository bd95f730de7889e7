/*
 * Takes the Paytm option off the server's settings, signs in, and makes the gateway class answer
 * paid. It then adds 200 from the wallet tab and waits for the success dialog. Finally it checks
 * that one payment was recorded with gateway PAYUMONEY and status PAID, and that the balance is
 * 700 on both the server and the wallet screen.
 */
package com.payu.checkoutpro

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

/** Add money through PayU when the server shows only PayU; the test lets the PayU stand-in answer paid. */
@RunWith(RobolectricTestRunner::class)
class PaidPayUTopUpTest {
    /**
     * The flag is static, so it is reset after the test to keep later tests on the unpaid answer.
     */
    @After fun unpaid() { PayUCheckoutPro.paidForTests = false }

    @Test fun payUIsChosenSignedAndPaid() {
        val server = AppHost.start()
        // The server answers on its own thread, so its state is changed under its lock.
        synchronized(server) { server.state.settings.paytm = false }
        AppHost.signIn(RuntimeEnvironment.getApplication(), server)
        PayUCheckoutPro.paidForTests = true
        addMoney200(openWalletTab())
        AppHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txtProcessName)?.text == "Money Added Successfully" }
        assertEquals("PAYUMONEY" to "PAID", server.state.payments.single().let { it.gateway to it.status })
        assertEquals(700, server.state.users.first().balance)
        // A newly opened wallet tab loads the balance again from the server.
        assertEquals("₹700", textOf(openWalletTab(), R.id.txtMoney))
    }
}
