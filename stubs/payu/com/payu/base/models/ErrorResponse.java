// Stand-in for com.payu.base.models.ErrorResponse of the PayU CheckoutPro SDK: an error the
// checkout reports.
package com.payu.base.models;

public class ErrorResponse {
  private final String errorMessage;

  public ErrorResponse(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  @Override
  public String toString() {
    return "ErrorResponse(" + errorMessage + ")";
  }
}
