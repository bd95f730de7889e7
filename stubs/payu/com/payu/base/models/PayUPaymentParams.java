// Stand-in for com.payu.base.models.PayUPaymentParams of the PayU CheckoutPro SDK: the payment a
// checkout is opened for, made with its Builder. It holds what the app passes in and
// hands the checkout the fields its payment hash signs.
package com.payu.base.models;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayUPaymentParams {
  String amount;
  boolean isProduction;
  String key;
  String productInfo;
  String transactionId;
  String firstName;
  String email;
  String phone;
  String surl;
  String furl;
  String userCredential;
  HashMap<String, Object> additionalParams;

  public String getAmount() {
    return amount;
  }

  public String getTransactionId() {
    return transactionId;
  }

  /** The fields a payment hash signs, in PayU's order: key|txnid|amount|productinfo|firstname|email|udf1..udf5. */
  public LinkedHashMap<String, String> hashFields() {
    LinkedHashMap<String, String> f = new LinkedHashMap<>();
    f.put("key", key);
    f.put("txnid", transactionId);
    f.put("amount", amount);
    f.put("productinfo", productInfo);
    f.put("firstname", firstName);
    f.put("email", email);
    for (int i = 1; i <= 5; i++) {
      Object udf = additionalParams == null ? null : additionalParams.get("udf" + i);
      f.put("udf" + i, udf == null ? "" : udf.toString());
    }
    for (Map.Entry<String, String> e : f.entrySet()) if (e.getValue() == null) e.setValue("");
    return f;
  }

  public static class Builder {
    private final PayUPaymentParams params = new PayUPaymentParams();

    public Builder setAmount(String amount) {
      params.amount = amount;
      return this;
    }

    public Builder setIsProduction(boolean isProduction) {
      params.isProduction = isProduction;
      return this;
    }

    public Builder setKey(String key) {
      params.key = key;
      return this;
    }

    public Builder setProductInfo(String productInfo) {
      params.productInfo = productInfo;
      return this;
    }

    public Builder setTransactionId(String transactionId) {
      params.transactionId = transactionId;
      return this;
    }

    public Builder setFirstName(String firstName) {
      params.firstName = firstName;
      return this;
    }

    public Builder setEmail(String email) {
      params.email = email;
      return this;
    }

    public Builder setPhone(String phone) {
      params.phone = phone;
      return this;
    }

    public Builder setSurl(String surl) {
      params.surl = surl;
      return this;
    }

    public Builder setFurl(String furl) {
      params.furl = furl;
      return this;
    }

    public Builder setUserCredential(String userCredential) {
      params.userCredential = userCredential;
      return this;
    }

    public Builder setAdditionalParams(HashMap<String, Object> additionalParams) {
      params.additionalParams = additionalParams;
      return this;
    }

    public PayUPaymentParams build() {
      return params;
    }
  }
}
