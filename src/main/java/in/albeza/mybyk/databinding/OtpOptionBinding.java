/*
 * Holds typed references to the views of the otp_option layout, a LinearLayoutCompat root holding
 * two clickable groups, each with an icon and a text view. It is used standalone through inflate
 * or, as the otp bottom sheet does, by binding an included copy through bind. bind looks up six
 * children by id. The root is stored twice: as the private root and as llMessageOption.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class OtpOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Declared as LinearLayoutCompat, not a Button, so click handling is set on the group as a
   * whole.
   */
  @NonNull
  public final LinearLayoutCompat btnResend;

  @NonNull
  public final LinearLayoutCompat btnWhatsapp;

  @NonNull
  public final AppCompatImageView ivTextMessage;

  @NonNull
  public final AppCompatImageView ivWhatsapp;

  /**
   * Refers to the same object as rootView; the root element of the layout carries this id, so it
   * is taken from the root instead of being searched for.
   */
  @NonNull
  public final LinearLayoutCompat llMessageOption;

  @NonNull
  public final AppCompatTextView tvTextOtp;

  @NonNull
  public final AppCompatTextView tvWhatsapp;

  private OtpOptionBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayoutCompat btnResend,
      @NonNull LinearLayoutCompat btnWhatsapp, @NonNull AppCompatImageView ivTextMessage,
      @NonNull AppCompatImageView ivWhatsapp, @NonNull LinearLayoutCompat llMessageOption,
      @NonNull AppCompatTextView tvTextOtp, @NonNull AppCompatTextView tvWhatsapp) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnWhatsapp = btnWhatsapp;
    this.ivTextMessage = ivTextMessage;
    this.ivWhatsapp = ivWhatsapp;
    this.llMessageOption = llMessageOption;
    this.tvTextOtp = tvTextOtp;
    this.tvWhatsapp = tvWhatsapp;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view returned is the layout's own root.
    View root = inflater.inflate(R.layout.otp_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind is called by OtpBottomSheetBinding with the included view, so any id missing here makes
   * that outer bind fail too.
   */
  @NonNull
  public static OtpOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The six lookups run in field order, and the first null stops the rest.
      id = R.id.btnResend;
      LinearLayoutCompat btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      LinearLayoutCompat btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.ivTextMessage;
      AppCompatImageView ivTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivTextMessage == null) {
        break missingId;
      }

      id = R.id.ivWhatsapp;
      AppCompatImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      // findChildViewById skips the view it starts from, so the root's own id could never be found
      // that way. The root is cast directly instead, and no null check is needed.
      LinearLayoutCompat llMessageOption = (LinearLayoutCompat) rootView;

      id = R.id.tvTextOtp;
      AppCompatTextView tvTextOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvTextOtp == null) {
        break missingId;
      }

      id = R.id.tvWhatsapp;
      AppCompatTextView tvWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsapp == null) {
        break missingId;
      }

      // rootView and llMessageOption are passed as the same instance, so either field can be used
      // to change the root.
      return new OtpOptionBinding((LinearLayoutCompat) rootView, btnResend, btnWhatsapp,
          ivTextMessage, ivWhatsapp, llMessageOption, tvTextOtp, tvWhatsapp);
    }
    // Names the first missing child by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
