package com.payu.checkoutpro

import android.app.Activity
import android.app.Application
import android.webkit.WebView
import com.payu.base.models.ErrorResponse
import com.payu.base.models.PayUPaymentParams
import com.payu.checkoutpro.models.PayUCheckoutProConfig
import com.payu.ui.model.listeners.PayUCheckoutProListener
import com.payu.ui.model.listeners.PayUHashGenerationListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The PayU stand-in answers unpaid; only a test (here, through paidForTests) makes it paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayUCheckoutProTest {
    @After fun unpaidAgain() { PayUCheckoutPro.paidForTests = false }

    private fun answer(): Pair<String, Any?> {
        var answer: Pair<String, Any?> = "none" to null
        val listener = object : PayUCheckoutProListener {
            override fun onPaymentSuccess(response: Any) { answer = "success" to response }
            override fun onPaymentFailure(response: Any) { answer = "failure" to response }
            override fun onPaymentCancel(isTxnInitiated: Boolean) { answer = "cancel" to null }
            override fun onError(errorResponse: ErrorResponse) { answer = "error" to errorResponse }
            override fun setWebViewProperties(webView: WebView?, bank: Any?) {}
            override fun generateHash(valueMap: HashMap<String, String?>, hashGenerationListener: PayUHashGenerationListener) {}
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val params = PayUPaymentParams.Builder().setAmount("100").setTransactionId("mybyk7").build()
        PayUCheckoutPro.open(activity, params, PayUCheckoutProConfig(), listener)
        assertEquals("none", answer.first)
        ShadowLooper.idleMainLooper()
        return answer
    }

    @Test fun unpaidByDefault() {
        val (kind, response) = answer()
        assertEquals("failure", kind)
        assertTrue((response as HashMap<*, *>)["payuResponse"].toString().contains("\"status\":\"failure\""))
    }

    @Test fun paidOnlyWhenATestSaysSo() {
        PayUCheckoutPro.paidForTests = true
        assertEquals("success", answer().first)
    }
}
