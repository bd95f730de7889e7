// Stand-in for com.payu.base.models.PaymentType of the PayU CheckoutPro SDK: the kinds of payment
// the app lists.
package com.payu.base.models;

public enum PaymentType {
  CARD, NB, WALLET, UPI
}
