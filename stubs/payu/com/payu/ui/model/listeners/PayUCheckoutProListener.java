// Stand-in for com.payu.ui.model.listeners.PayUCheckoutProListener of the PayU CheckoutPro SDK:
// how a checkout reports back to the app.
package com.payu.ui.model.listeners;

import android.webkit.WebView;
import com.payu.base.models.ErrorResponse;
import java.util.HashMap;

public interface PayUCheckoutProListener {
  void onPaymentSuccess(Object response);

  void onPaymentFailure(Object response);

  void onPaymentCancel(boolean isTxnInitiated);

  void onError(ErrorResponse errorResponse);

  void setWebViewProperties(WebView webView, Object bank);

  void generateHash(HashMap<String, String> valueMap, PayUHashGenerationListener hashGenerationListener);
}
