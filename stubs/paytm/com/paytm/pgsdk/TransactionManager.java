// Stand-in for com.paytm.pgsdk.TransactionManager of the Paytm All-in-One payments SDK. It is a
// billing service, so no payment page opens and no money moves: every transaction is answered
// unpaid (STATUS "TXN_FAILURE") through the callback, later on the main looper, as the SDK
// answers after its checkout closes. Only a test can make a transaction answer paid, by setting
// paidForTests from a test class in this package; no main code sets it. A paid transaction is
// first posted to the order's callback URL, as the gateway tells the merchant's server.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
    if (paid) {
      Thread post = new Thread(this::postToCallback);
      post.start();
      try {
        post.join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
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

  private void postToCallback() {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(order.callbackUrl).openConnection();
      c.setRequestMethod("POST");
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      String body = "ORDERID=" + URLEncoder.encode(order.orderId, "UTF-8") + "&MID=" + URLEncoder.encode(order.mid, "UTF-8")
          + "&TXNAMOUNT=" + URLEncoder.encode(order.amount, "UTF-8") + "&STATUS=TXN_SUCCESS";
      try (OutputStream out = c.getOutputStream()) {
        out.write(body.getBytes("UTF-8"));
      }
      c.getResponseCode();
      c.disconnect();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
