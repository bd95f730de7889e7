// Stand-in for com.payu.custombrowser.PayUWebChromeClient of the PayU CheckoutPro SDK: the
// WebChromeClient for a bank page. JavaScript dialogs keep WebChromeClient's default handling.
package com.payu.custombrowser;

import android.webkit.WebChromeClient;

public class PayUWebChromeClient extends WebChromeClient {
  private final Bank bank;

  public PayUWebChromeClient(Bank bank) {
    this.bank = bank;
  }
}
