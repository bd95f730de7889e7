// Stand-in for com.paytm.pgsdk.TransactionManager of the Paytm All-in-One payments SDK. It is a
// billing service, so no payment page opens and no money moves: every transaction is answered
// unpaid (STATUS "TXN_FAILURE") through the callback, later on the main looper, as the SDK
// answers after its checkout closes. Only a test can make a transaction answer paid, by setting
// paidForTests from a test class in this package; no main code sets it.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TransactionManager {
  /** Test seam: stays false (unpaid) unless a test in package com.paytm.pgsdk sets it. */
  static boolean paidForTests;

  private final PaytmOrder order;
  private final PaytmPaymentTransactionCallback callback;
  private String showPaymentUrl;

  public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
    this.order = order;
    this.callback = callback;
  }

  public void setShowPaymentUrl(String url) {
    this.showPaymentUrl = url;
  }

  public void startTransaction(Activity activity, int requestCode) {
    final boolean paid = paidForTests;
    new Handler(Looper.getMainLooper()).post(() -> {
      Bundle response = new Bundle();
      response.putString("ORDERID", order.orderId);
      response.putString("MID", order.mid);
      response.putString("TXNAMOUNT", order.amount);
      response.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
      response.putString("RESPMSG", paid ? "Txn Success" : "No payment was made");
      callback.onTransactionResponse(response);
    });
  }
}
