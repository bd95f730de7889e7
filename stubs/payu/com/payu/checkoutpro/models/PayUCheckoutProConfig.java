// Stand-in for com.payu.checkoutpro.models.PayUCheckoutProConfig of the PayU CheckoutPro SDK: how
// the checkout screen would look and behave. It only holds what the app sets.
package com.payu.checkoutpro.models;

import com.payu.base.models.PaymentMode;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Only stores what the app sets; no shown code reads any of it back, so, unlike the SDK's
 * checkout, nothing here changes what open does.
 */
public class PayUCheckoutProConfig {
  private String merchantName;
  private int merchantLogo;
  private int waitingTime;
  private int merchantResponseTimeout;
  private ArrayList<PaymentMode> paymentModesOrder;
  private ArrayList<HashMap<String, String>> enforcePaymentList;
  private boolean showExitConfirmationOnPaymentScreen;

  public void setMerchantName(String merchantName) {
    this.merchantName = merchantName;
  }

  public void setMerchantLogo(int merchantLogo) {
    this.merchantLogo = merchantLogo;
  }

  public void setWaitingTime(int waitingTime) {
    this.waitingTime = waitingTime;
  }

  public void setMerchantResponseTimeout(int merchantResponseTimeout) {
    this.merchantResponseTimeout = merchantResponseTimeout;
  }

  public void setPaymentModesOrder(ArrayList<PaymentMode> paymentModesOrder) {
    this.paymentModesOrder = paymentModesOrder;
  }

  public void setEnforcePaymentList(ArrayList<HashMap<String, String>> enforcePaymentList) {
    this.enforcePaymentList = enforcePaymentList;
  }

  public void setShowExitConfirmationOnPaymentScreen(boolean show) {
    this.showExitConfirmationOnPaymentScreen = show;
  }
}
