// Stand-in for com.payu.checkoutpro.PayUCheckoutPro of the PayU CheckoutPro SDK. It is a billing
// service, so no checkout screen opens and no money moves. As the checkout does, it first asks the
// app for the payment hash (generateHash, which the app gets signed by its server); once the hash
// arrives every payment is answered unpaid through onPaymentFailure, on the main looper. Only a
// test can make a payment answer paid, by setting paidForTests from a test class in this package;
// no main code sets it. A paid payment is first posted, with the hash, to the webhook the
// merchant's server registered (system property payu.webhook_url), as the gateway tells the
// merchant's server.
package com.payu.checkoutpro;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;
import com.payu.ui.model.listeners.PayUCheckoutProListener;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public final class PayUCheckoutPro {
  /** Test seam: stays false (unpaid) unless a test in package com.payu.checkoutpro sets it. */
  static boolean paidForTests;

  private PayUCheckoutPro() {
  }

  public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProConfig config,
      PayUCheckoutProListener listener) {
    final boolean paid = paidForTests;
    final Handler main = new Handler(Looper.getMainLooper());
    main.post(() -> {
      Map<String, String> fields = params.hashFields();
      StringBuilder hashString = new StringBuilder();
      for (String value : fields.values()) hashString.append(value).append('|');
      hashString.append("|||||");
      HashMap<String, String> ask = new HashMap<>();
      ask.put("hashName", "payment_hash");
      ask.put("hashString", hashString.toString());
      listener.generateHash(ask, hashes -> {
        String hash = hashes.get("payment_hash");
        if (paid) {
          Thread post = new Thread(() -> postToWebhook(fields, hash));
          post.start();
          try {
            post.join();
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
          }
        }
        main.post(() -> {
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
      });
    });
  }

  private static void postToWebhook(Map<String, String> fields, String hash) {
    String url = System.getProperty("payu.webhook_url");
    if (url == null) return;
    try {
      Map<String, String> form = new LinkedHashMap<>(fields);
      form.put("status", "success");
      form.put("hash", hash == null ? "" : hash);
      StringBuilder body = new StringBuilder();
      for (Map.Entry<String, String> e : form.entrySet()) {
        if (body.length() > 0) body.append('&');
        body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
      }
      HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
      c.setRequestMethod("POST");
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      try (OutputStream out = c.getOutputStream()) {
        out.write(body.toString().getBytes("UTF-8"));
      }
      c.getResponseCode();
      c.disconnect();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
