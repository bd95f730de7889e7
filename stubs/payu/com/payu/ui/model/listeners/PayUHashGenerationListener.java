// Stand-in for com.payu.ui.model.listeners.PayUHashGenerationListener of the PayU CheckoutPro SDK:
// how the app hands a hash it asked its server for back to the checkout.
package com.payu.ui.model.listeners;

import java.util.HashMap;

public interface PayUHashGenerationListener {
  void onHashGenerated(HashMap<String, String> hashes);
}
