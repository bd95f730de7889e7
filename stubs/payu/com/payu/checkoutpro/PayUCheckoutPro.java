// Stand-in for com.payu.checkoutpro.PayUCheckoutPro of the PayU CheckoutPro SDK. It is a billing
// service, so no checkout screen opens and no money moves: every payment is answered unpaid
// through onPaymentFailure, later on the main looper, as the checkout answers after it closes.
// Only a test can make a payment answer paid, by setting paidForTests from a test class in this
// package; no main code sets it.
package com.payu.checkoutpro;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;
import com.payu.ui.model.listeners.PayUCheckoutProListener;
import java.util.HashMap;
import org.json.JSONObject;

public final class PayUCheckoutPro {
  /** Test seam: stays false (unpaid) unless a test in package com.payu.checkoutpro sets it. */
  static boolean paidForTests;

  private PayUCheckoutPro() {
  }

  public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProConfig config,
      PayUCheckoutProListener listener) {
    final boolean paid = paidForTests;
    new Handler(Looper.getMainLooper()).post(() -> {
      HashMap<String, String> payuResponse = new HashMap<>();
      payuResponse.put("txnid", params.getTransactionId());
      payuResponse.put("amount", params.getAmount());
      payuResponse.put("status", paid ? "success" : "failure");
      HashMap<String, Object> response = new HashMap<>();
      response.put("payuResponse", new JSONObject(payuResponse).toString());
      response.put("merchantResponse", null);
      if (paid) listener.onPaymentSuccess(response);
      else listener.onPaymentFailure(response);
    });
  }
}
