// Stand-in for com.payu.custombrowser.Bank of the PayU CheckoutPro SDK: the bank page session
// the checkout hands to setWebViewProperties. The stand-in opens no bank page, so it holds nothing.
package com.payu.custombrowser;

public class Bank {
}
