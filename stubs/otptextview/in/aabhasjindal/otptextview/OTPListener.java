// Replacement for in.aabhasjindal.otptextview.OTPListener of the OTPTextView library (no matching
// version is served): what an OtpTextView reports while the code is typed.
package in.aabhasjindal.otptextview;

public interface OTPListener {
  /** Called on every change of the typed code. */
  void onInteractionListener();

  /** Called when the last digit is in, with the whole code. */
  void onOTPComplete(String otp);
}
