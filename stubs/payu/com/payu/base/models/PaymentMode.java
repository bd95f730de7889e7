// Stand-in for com.payu.base.models.PaymentMode of the PayU CheckoutPro SDK: one entry of the
// payment options order.
package com.payu.base.models;

public class PaymentMode {
  private final PaymentType type;

  public PaymentMode(PaymentType type) {
    this.type = type;
  }
}
