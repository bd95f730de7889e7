package com.paytm.pgsdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The Paytm stand-in answers unpaid; only a test (here, through paidForTests) makes it paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransactionManagerTest {
    @After fun unpaidAgain() { TransactionManager.paidForTests = false }

    private fun status(): String? {
        var status: String? = "no answer"
        val callback = object : PaytmPaymentTransactionCallback {
            override fun onTransactionResponse(bundle: Bundle?) { status = bundle?.getString("STATUS") }
            override fun networkNotAvailable() {}
            override fun onErrorProceed(message: String?) {}
            override fun clientAuthenticationFailed(message: String?) {}
            override fun someUIErrorOccurred(message: String?) {}
            override fun onErrorLoadingWebPage(errorCode: Int, description: String?, failingUrl: String?) {}
            override fun onBackPressedCancelTransaction() {}
            override fun onTransactionCancel(message: String?, bundle: Bundle?) {}
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TransactionManager(PaytmOrder("7", "mid", "token", "100", "http://127.0.0.1/cb"), callback)
            .startTransaction(activity, 1002)
        assertEquals("answers later, on the main looper", "no answer", status)
        ShadowLooper.idleMainLooper()
        return status
    }

    @Test fun unpaidByDefault() = assertEquals("TXN_FAILURE", status())

    @Test fun paidOnlyWhenATestSaysSo() {
        TransactionManager.paidForTests = true
        assertEquals("TXN_SUCCESS", status())
    }
}
