// Replacement for in.aabhasjindal.otptextview.OtpTextView of the OTPTextView library (no matching
// version is served): a one-time-code field. One number-only EditText takes up to `length` digits
// (the optional integer attribute "length" of the layout, 6 by default); each change calls
// onInteractionListener, and the last digit calls onOTPComplete with the code. showError and
// showSuccess colour the digits and the underline until the next change.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class OtpTextView extends LinearLayout {
  private static final int ERROR_COLOR = Color.rgb(0xE5, 0x39, 0x35);
  private static final int SUCCESS_COLOR = Color.rgb(0x43, 0xA0, 0x47);

  private final EditText input;
  private final int length;
  private final ColorStateList normalTextColors;
  private OTPListener otpListener;

  public OtpTextView(Context context) {
    this(context, null);
  }

  public OtpTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    length = readLength(attrs);
    input = new EditText(context);
    input.setInputType(InputType.TYPE_CLASS_NUMBER);
    input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
    input.setGravity(Gravity.CENTER);
    input.setLetterSpacing(0.5f);
    normalTextColors = input.getTextColors();
    addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    input.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        input.setTextColor(normalTextColors);
        input.setBackgroundTintList(null);
        if (otpListener == null) return;
        otpListener.onInteractionListener();
        if (s.length() == length) otpListener.onOTPComplete(s.toString());
      }
    });
  }

  private static int readLength(AttributeSet attrs) {
    if (attrs != null) {
      for (int i = 0; i < attrs.getAttributeCount(); i++) {
        if ("length".equals(attrs.getAttributeName(i))) return attrs.getAttributeIntValue(i, 6);
      }
    }
    return 6;
  }

  public OTPListener getOtpListener() {
    return otpListener;
  }

  public void setOtpListener(OTPListener otpListener) {
    this.otpListener = otpListener;
  }

  /** The digits typed so far. */
  public String getOtp() {
    return input.getText().toString();
  }

  /** Puts a code in the field (as if typed); "" clears it. */
  public void setOTP(String otp) {
    input.setText(otp);
    input.setSelection(input.length());
  }

  public void showError() {
    paint(ERROR_COLOR);
  }

  public void showSuccess() {
    paint(SUCCESS_COLOR);
  }

  private void paint(int color) {
    input.setTextColor(color);
    input.setBackgroundTintList(ColorStateList.valueOf(color));
  }
}
